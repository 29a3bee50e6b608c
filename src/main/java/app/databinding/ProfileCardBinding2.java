/*
 * Declares typed references to a card layout with an avatar, several icons and text views, and two
 * nested bindings for included layouts, plus a bindable CommentItemViewModel property. A subclass
 * finds every view and nested binding and passes them to the single constructor. The constructor
 * stores each one in a public final field, so callers reach any part of the card without looking
 * it up again.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.talrania.ui.widget.RoundedImageView;

import app.post.CommentItemViewModel;

public abstract class ProfileCardBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView actionsIcon;
    @NonNull
    public final RoundedImageView avatar;
    @NonNull
    public final ImageView badgeIcon;
    @NonNull
    public final ImageView bannerIcon;
    @NonNull
    public final EmojiAppCompatTextView bioText;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView subtitleText;
    /**
     * Unlike the view fields, this is a nested binding for an included layout, so its own views
     * are reached through this object.
     */
    @NonNull
    public final CreationBlockBinding embedLink;
    /**
     * Also a nested binding for an included layout, so it is not a single view.
     */
    @NonNull
    public final IconGridBinding includedActions;
    @NonNull
    public final EmojiAppCompatTextView nameText;
    @NonNull
    public final ImageView clockIcon;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final ImageView coverIcon;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final ImageView leadingIcon;
    @NonNull
    public final ImageView trailingIcon;
    @NonNull
    public final ImageView overlayIcon;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final ImageView verifiedIcon;
    @Bindable
    protected CommentItemViewModel mViewModel;

    /**
     * The parameters arrive in the order the subclass passes them, and each is assigned to the
     * field with the same name. _localFieldCount tells ViewDataBinding how many observable slots
     * the subclass watches.
     */
    protected ProfileCardBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView actionsIcon
        , RoundedImageView avatar
        , ImageView badgeIcon
        , ImageView bannerIcon
        , EmojiAppCompatTextView bioText
        , ConstraintLayout root
        , TextView subtitleText
        , CreationBlockBinding embedLink
        , IconGridBinding includedActions
        , EmojiAppCompatTextView nameText
        , ImageView clockIcon
        , TextView labelText
        , ImageView coverIcon
        , ImageView playIcon
        , TextView detailText
        , TextView infoText
        , ImageView leadingIcon
        , ImageView trailingIcon
        , ImageView overlayIcon
        , TextView footerText
        , ImageView verifiedIcon
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionsIcon = actionsIcon;
        this.avatar = avatar;
        this.badgeIcon = badgeIcon;
        this.bannerIcon = bannerIcon;
        this.bioText = bioText;
        this.root = root;
        this.subtitleText = subtitleText;
        this.embedLink = embedLink;
        this.includedActions = includedActions;
        this.nameText = nameText;
        this.clockIcon = clockIcon;
        this.labelText = labelText;
        this.coverIcon = coverIcon;
        this.playIcon = playIcon;
        this.detailText = detailText;
        this.infoText = infoText;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.overlayIcon = overlayIcon;
        this.footerText = footerText;
        this.verifiedIcon = verifiedIcon;
    }
}
