/*
 * Abstract binding base holding a bindable MemberRelationItem in viewModel, with no view fields;
 * subclasses supply all binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.persona.ui.MemberRelationItem;

public abstract class TutorialBinding extends ViewDataBinding {

  @Bindable
  protected MemberRelationItem viewModel;

  protected TutorialBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
