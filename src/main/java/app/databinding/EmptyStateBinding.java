/*
 * Abstract binding base with no view fields, only a bindable MemberRelationItem, whose constructor
 * forwards its arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.persona.ui.MemberRelationItem;

public abstract class EmptyStateBinding extends ViewDataBinding {
  @Bindable
  protected MemberRelationItem emptyState;

  protected EmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
