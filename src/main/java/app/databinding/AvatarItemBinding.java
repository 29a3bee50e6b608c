package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.profile.PersonaItemViewModel;

import com.talrania.ui.widget.RoundedImageView;

/**
 * Base for a persona row: a background image and an avatar. The subclass owns dirty flags,
 * LiveData observation and clicks.
 * Item cell with a background image and a rounded avatar. item has no setter in this class.
 */
public abstract class AvatarItemBinding extends ViewDataBinding {

	@Bindable
	protected PersonaItemViewModel item;

	@NonNull
	public final ImageView backgroundImage;
	@NonNull
	public final RoundedImageView avatarImage;

	protected AvatarItemBinding(
			Object _bindingComponent, View _root, int _localFieldCount,
			ImageView backgroundImage, RoundedImageView avatarImage) {
		super(_bindingComponent, _root, _localFieldCount);
		this.backgroundImage = backgroundImage;
		this.avatarImage = avatarImage;
	}

}
