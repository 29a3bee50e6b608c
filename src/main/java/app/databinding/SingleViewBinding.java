/*
 * Base binding that exposes a single view and a bindable NativeAdItem for a concrete subclass to
 * bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ads2.NativeAdItem;

public abstract class SingleViewBinding extends ViewDataBinding {

  @NonNull
  public final View rootView;

  @Bindable
  protected NativeAdItem viewModel;

  /**
   * Stores the one view after the required superclass setup.
   */
  protected SingleViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
  }
}
