package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talrania.ui.widget.RoundedImageView;
import app.profile.MediaItemViewModel;

/**
 * Base binding for an avatar group row. It exposes five image views as public final fields and
 * holds the bound view model. The subclass owns dirty tracking and rebinding.
 */
public abstract class AvatarGroupBinding extends ViewDataBinding {
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final RoundedImageView avatarImage;
    @NonNull
    public final RoundedImageView thumbImage;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final ImageView iconImage;
    @Bindable
    protected MediaItemViewModel detail;

    /**
     * A subclass passes the views in this fixed order, already resolved from the inflated layout.
     */
    protected AvatarGroupBinding(Object bindingComponent, View root, int localFieldCount,
                                 ImageView coverImage, RoundedImageView avatarImage, RoundedImageView thumbImage,
                                 ImageView badgeImage, ImageView iconImage) {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.thumbImage = thumbImage;
        this.badgeImage = badgeImage;
        this.iconImage = iconImage;
    }
}
