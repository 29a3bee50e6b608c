/*
 * Abstract binding base for an avatar layout: it keeps a plain ImageView and a RoundedImageView as
 * final view references and a bindable PersonaItemViewModel named avatarModel for subclasses to
 * bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talrania.ui.widget.RoundedImageView;

import app.profile.PersonaItemViewModel;

public abstract class AvatarBinding3 extends ViewDataBinding {
    @Bindable
    protected PersonaItemViewModel avatarModel;
    @NonNull
    public final RoundedImageView avatar;
    @NonNull
    public final ImageView image;

    /**
     * Callers pass the image before the avatar, the reverse of the field declarations.
     */
    protected AvatarBinding3(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, RoundedImageView avatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.avatar = avatar;
    }
}
