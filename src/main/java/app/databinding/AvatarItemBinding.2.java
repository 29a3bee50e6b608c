package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talrania.ui.widget.RoundedImageView;
import app.profile.PersonaItemViewModel;

/**
 * Base for a persona row: a background image and an avatar. The subclass owns dirty flags,
 * LiveData observation and clicks.
 */
public abstract class AvatarItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final RoundedImageView avatarImage;
    @Bindable
    protected PersonaItemViewModel item;

    protected AvatarItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView backgroundImage, RoundedImageView avatarImage) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundImage = backgroundImage;
        this.avatarImage = avatarImage;
    }
}
