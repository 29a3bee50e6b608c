/*
 * Abstract binding base whose only state is a bindable FriendUserItem in viewModel. It exposes no
 * view fields, so subclasses supply all binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.feed.FriendUserItem;

public abstract class DetailBinding extends ViewDataBinding {

  @Bindable
  protected FriendUserItem viewModel;

  protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
