/*
 * Abstract binding base holding a bindable GamerTagItem in viewModel, with no view fields;
 * subclasses supply all binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.event.GamerTagItem;

public abstract class EventBinding extends ViewDataBinding {

  @Bindable
  protected GamerTagItem viewModel;

  protected EventBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
