/*
 * Abstract binding for an avatar row that exposes name, subtitle and badge views plus a
 * RoundedImageView avatar. It holds a NotificationItemViewModel in mModel for a concrete subclass
 * to fill. All four views are final and are assigned once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.talrania.ui.widget.RoundedImageView;
import app.notifications.NotificationItemViewModel;

public abstract class ItemAvatarBinding extends ViewDataBinding {

    @NonNull
    public final TextView nameText;

    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final EmojiAppCompatTextView subtitleText;

    @NonNull
    public final ImageView badgeImage;

    @Bindable
    protected NotificationItemViewModel mModel;

    protected ItemAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView nameText
        , RoundedImageView avatarImage
        , EmojiAppCompatTextView subtitleText
        , ImageView badgeImage
        ) {
        // The superclass receives the root and local field count first, and only then are the four
        // views stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.subtitleText = subtitleText;
        this.badgeImage = badgeImage;
    }
}
