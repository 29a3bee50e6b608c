/*
 * Keeps typed references to an auto-complete input and a hint label from an inflated layout. It
 * also holds a bindable GameEditViewModel slot, which a concrete subclass fills and binds to those
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.persona.ui.GameEditViewModel;

public abstract class AutoCompleteBinding extends ViewDataBinding {

  @NonNull
  public final AutoCompleteTextView inputField;

  @NonNull
  public final TextView hintText;

  @Bindable
  protected GameEditViewModel viewModel;

  /**
   * The superclass gets the binding component, the root view and the number of observed local
   * fields before the two view references are kept.
   */
  protected AutoCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView inputField, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputField = inputField;
    this.hintText = hintText;
  }
}
