/*
 * Holds the avatar RoundedImageView and the ImageView of a layout together with a bindable
 * PersonaItemViewModel; a subclass passes in the mapped views and handles setting the view model
 * and rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.persona.search.PersonaItemViewModel;

import com.talrania.ui.widget.RoundedImageView;

public abstract class AvatarBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView image;

  @Bindable
  protected PersonaItemViewModel viewModel;

  protected AvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatar, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.image = image;
  }
}
