/*
 * Holds the views of a profile card as fixed fields: avatar, name, bio, followers and status
 * texts, a spacer and the root layout. It also keeps a bindable NativeAdItem slot, filled by the
 * concrete subclass through setProfile.
 */
package app.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import app.ads2.NativeAdItem;

import com.talrania.ui.widget.RoundedImageView;

public abstract class ProfileCardBinding3 extends ViewDataBinding {
    @NonNull
    public final Space spacer;
    @NonNull
    public final RoundedImageView avatarImage;
    @NonNull
    public final EmojiAppCompatTextView nameText;
    @NonNull
    public final EmojiAppCompatTextView bioText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final EmojiAppCompatTextView followersText;
    @NonNull
    public final TextView statusText;
    @Bindable
    protected NativeAdItem profileModel;

    protected ProfileCardBinding3(Object bindingComponent, View view, int localFieldCount, Space spacer, RoundedImageView avatarImage, EmojiAppCompatTextView nameText, EmojiAppCompatTextView bioText, ConstraintLayout rootLayout, EmojiAppCompatTextView followersText, TextView statusText) {
        super(bindingComponent, view, localFieldCount);
        this.spacer = spacer;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.bioText = bioText;
        this.rootLayout = rootLayout;
        this.followersText = followersText;
        this.statusText = statusText;
    }

    /**
     * The implementation stores the item in profileModel and schedules a rebind; null clears what
     * the card shows.
     */
    public abstract void setProfile(@Nullable NativeAdItem profile);
}
