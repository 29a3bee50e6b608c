/*
 * Abstract base for a binding with an avatar image, name and level text views, and a bindable
 * ProItem that subclasses read when binding. The constructor forwards the component, root and
 * observed-field count to ViewDataBinding and stores the three views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.register.ProItem;

import com.talrania.ui.widget.RoundedImageView;

public abstract class AvatarItemBinding2 extends ViewDataBinding {
  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView levelView;

  @Bindable
  protected ProItem avatarState;

  protected AvatarItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarImage, TextView nameView, TextView levelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nameView = nameView;
    this.levelView = levelView;
  }
}
