/*
 * Base binding with two text views and two separate bindable variables, a BaseListViewModel and a
 * ListSetup, which a concrete subclass binds to those views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.list.BaseListViewModel;
import app.list.ListSetup;

public abstract class TitleSubtitleBinding3 extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @Bindable
  protected BaseListViewModel titleViewModel;

  @Bindable
  protected ListSetup subtitleViewModel;

  /**
   * Only the views are passed in, so both bindable fields stay null until something assigns them.
   */
  protected TitleSubtitleBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
