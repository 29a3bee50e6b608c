/*
 * Binds a recycler list to two bindable values, an observable progress float and an identity
 * picker view model. Only the list view comes through the constructor; the progress value arrives
 * through the abstract setProgress.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableFloat;
import androidx.recyclerview.widget.RecyclerView;

import identity.picker.IdentityPickerViewModel;

public abstract class ProgressListBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final RecyclerView listView;

  @Bindable
  protected ObservableFloat progressValue;

  @Bindable
  protected IdentityPickerViewModel itemViewModel;

  protected ProgressListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
  }

  /**
   * Abstract; the subclass decides how the given value reaches progressValue and leads to
   * rebinding, null included.
   */
  public abstract void setProgress(@Nullable ObservableFloat progress);
}
