/*
 * Declares typed references to a message row layout, with a name text, several icons and rounded
 * images, count and status texts, and a nested binding for an included layout, plus a bindable
 * MessageItem property. A subclass finds the views and passes them to the constructor, which
 * assigns each one to its same-named final field.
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

import app.chat.MessageItem;

public abstract class UserRowBinding extends ViewDataBinding {

    @NonNull
    public final EmojiAppCompatTextView nameText;
    @NonNull
    public final ImageView arrowIcon;
    /**
     * This is a nested binding for an included layout, so its own views are reached through it
     * rather than through this class.
     */
    @NonNull
    public final CreationBlockBinding bottomLink;
    @NonNull
    public final RoundedImageView avatar;
    @NonNull
    public final ImageView avatarIcon;
    @NonNull
    public final RoundedImageView coverAvatar;
    @NonNull
    public final RoundedImageView thumbnail;
    @NonNull
    public final TextView countText;
    @NonNull
    public final ImageView badgeIcon;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ImageView dividerIcon;
    /**
     * The MessageItem that the subclass reads when it evaluates the row's expressions.
     */
    @Bindable
    protected MessageItem mViewModel;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observable slots the subclass
     * tracks, and the remaining arguments are stored in declaration order.
     */
    protected UserRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EmojiAppCompatTextView nameText
        , ImageView arrowIcon
        , CreationBlockBinding bottomLink
        , RoundedImageView avatar
        , ImageView avatarIcon
        , RoundedImageView coverAvatar
        , RoundedImageView thumbnail
        , TextView countText
        , ImageView badgeIcon
        , TextView statusText
        , ImageView dividerIcon
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.arrowIcon = arrowIcon;
        this.bottomLink = bottomLink;
        this.avatar = avatar;
        this.avatarIcon = avatarIcon;
        this.coverAvatar = coverAvatar;
        this.thumbnail = thumbnail;
        this.countText = countText;
        this.badgeIcon = badgeIcon;
        this.statusText = statusText;
        this.dividerIcon = dividerIcon;
    }
}
