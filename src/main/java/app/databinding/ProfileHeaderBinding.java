/*
 * Abstract base for a profile header layout, exposing the avatar, name, image and subtitle views
 * plus a bindable ProfileItem. A subclass passes the mapped views to the constructor, which stores
 * each in a public final field for direct access.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.register.ProfileItem;

import com.talrania.ui.widget.RoundedImageView;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  @Bindable
  protected ProfileItem viewModel;

  protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatar, TextView name, ImageView image, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.name = name;
    this.image = image;
    this.subtitle = subtitle;
  }
}
