/*
 * Base binding for a row whose only referenced view is a check box, with a bindable
 * UserItemViewModel for a concrete subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.friends.suggest.UserItemViewModel;

public abstract class CheckableItemBinding2 extends ViewDataBinding {

  @NonNull
  public final CheckBox checkBox;

  @Bindable
  protected UserItemViewModel viewModel;

  /**
   * The local field count tells ViewDataBinding how many observable slots the subclass will
   * register.
   */
  protected CheckableItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
  }
}
