/*
 * Abstract base that only carries a bindable IdentityItem for subclasses and exposes no views of
 * its own.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import identity.picker.IdentityItem;

public abstract class ItemBinding extends ViewDataBinding {
  @Bindable
  protected IdentityItem viewModel;

  protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
