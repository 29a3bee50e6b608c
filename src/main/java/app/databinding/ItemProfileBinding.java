/*
 * Abstract base for a binding with an avatar image and a name text view plus a bindable ItemState;
 * the constructor passes component, root and observed-field count to ViewDataBinding and stores
 * both views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import profile.ItemState;

public abstract class ItemProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView nameView;

  @Bindable
  protected ItemState itemState;

  protected ItemProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarView, TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.nameView = nameView;
  }
}
