package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.profile.MediaItemViewModel;

import com.talrania.ui.widget.RoundedImageView;

/**
 * Base binding for an avatar group row. It exposes five image views as public final fields and
 * holds the bound view model. The subclass owns dirty tracking and rebinding.
 * Five image views driven by one detail variable. Only avatarImage and thumbImage are
 * RoundedImageView, so rounding settings apply to those two alone.
 */
public abstract class AvatarGroupBinding extends ViewDataBinding {

	@Bindable
	protected MediaItemViewModel detail;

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

	/**
	 * A subclass passes the views in this fixed order, already resolved from the inflated layout.
	 * coverImage, badgeImage and iconImage share the ImageView type. Swapping their argument
	 * positions still compiles but stores the wrong view.
	 */
	protected AvatarGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
															 ImageView coverImage, RoundedImageView avatarImage,
															 RoundedImageView thumbImage, ImageView badgeImage,
															 ImageView iconImage) {
		super(_bindingComponent, _root, _localFieldCount);
		this.coverImage = coverImage;
		this.avatarImage = avatarImage;
		this.thumbImage = thumbImage;
		this.badgeImage = badgeImage;
		this.iconImage = iconImage;
	}

}
