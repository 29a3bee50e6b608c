/*
 * Holds the views of a group profile block as fixed fields: name, bio, status and followers texts,
 * avatar, badge and verified icons. It also holds passionsInclude, a nested ProfileStatsBinding.
 * Two bindable slots, infoModel and headerModel, hold the style and view model a concrete subclass
 * binds to these views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import app.persona2.GroupFollowButtonStyle;
import app.persona2.GroupProfileViewModel;

import com.talrania.ui.widget.RoundedImageView;

public abstract class ProfileInfoBinding extends ViewDataBinding {
    // UI COMPONENTS
    @NonNull
    public final EmojiAppCompatTextView nameText;

    @NonNull
    public final ProfileStatsBinding passionsInclude;

    @NonNull
    public final EmojiAppCompatTextView bioText;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final TextView followersText;

    @NonNull
    public final ImageView verifiedIcon;

    @NonNull
    public final TextView statusText;
    @Bindable
    protected GroupFollowButtonStyle infoModel;
    @Bindable
    protected GroupProfileViewModel headerModel;

    /**
     * Views arrive already resolved from the layout; passionsInclude is a binding object, not a
     * view.
     */
    protected ProfileInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, EmojiAppCompatTextView nameText, ProfileStatsBinding passionsInclude, EmojiAppCompatTextView bioText, ImageView badgeIcon, RoundedImageView avatarImage, TextView followersText, ImageView verifiedIcon, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.passionsInclude = passionsInclude;
        this.bioText = bioText;
        this.badgeIcon = badgeIcon;
        this.avatarImage = avatarImage;
        this.followersText = followersText;
        this.verifiedIcon = verifiedIcon;
        this.statusText = statusText;
    }
}
