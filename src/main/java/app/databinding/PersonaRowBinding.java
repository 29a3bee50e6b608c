/*
 * Abstract row binding that exposes name, handle and count text views that can show emoji, avatar
 * and lock images, a followers label and a nested follow-button binding. A concrete subclass fills
 * these from the ProViewModel in mViewModel, styled by the ProFollowButtonStyle in mPresenter.
 * Every view reference is final and set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import app.persona2.ProFollowButtonStyle;
import app.persona2.ProViewModel;

/**
 * Row binding for a ProViewModel styled by ProFollowButtonStyle. followButtonLayout is a nested
 * ProfileStatsBinding binding, not a view, and is the same include type that ProfileHeaderBinding4
 * drives with GroupFollowButtonStyle.
 */
public abstract class PersonaRowBinding extends ViewDataBinding {

    @NonNull
    public final EmojiAppCompatTextView nameText;

    @NonNull
    public final EmojiAppCompatTextView handleText;

    /**
     * Because it is a binding and not a view, it has its own variables and pending-binding state,
     * which the owning binding has to drive alongside its own views.
     */
    @NonNull
    public final ProfileStatsBinding followButtonLayout;

    @NonNull
    public final EmojiAppCompatTextView countText;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView lockImage;

    @NonNull
    public final TextView followersText;

    @Bindable
    protected ProViewModel mViewModel;
    @Bindable
    protected ProFollowButtonStyle mPresenter;

    protected PersonaRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EmojiAppCompatTextView nameText
        , EmojiAppCompatTextView handleText
        , ProfileStatsBinding followButtonLayout
        , EmojiAppCompatTextView countText
        , ImageView avatarImage
        , ImageView lockImage
        , TextView followersText
        ) {
        // The views are stored only after the superclass has taken the root and the local field
        // count.
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.handleText = handleText;
        this.followButtonLayout = followButtonLayout;
        this.countText = countText;
        this.avatarImage = avatarImage;
        this.lockImage = lockImage;
        this.followersText = followersText;
    }
}
