/*
 * Ties the post row layout (item_post) to its views and to one PostViewModel. The constructor only
 * stores the view references it is handed, so each field points at a view of that inflated row.
 * The static inflate methods build an instance from the layout. A concrete subclass implements
 * setViewModel and so decides how the views refresh. Callers inflate first, then set a view model
 * before the row shows any data.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.emoji.widget.EmojiAppCompatTextView;

import app.post.ui.PostViewModel;

import com.talrania.ui.widget.BorderedRoundedImageView;
import com.talrania.ui.widget.EllipsizeFixTextView;

public abstract class PostItemBinding2 extends ViewDataBinding {

    @NonNull
    public final BorderedRoundedImageView avatarImage;
    @NonNull
    public final ImageView likeIcon;
    @NonNull
    public final ImageView commentIcon;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final FrameLayout mediaContainer;
    @NonNull
    public final EmojiAppCompatTextView bodyText;
    @NonNull
    public final Space spacer;
    @NonNull
    public final EllipsizeFixTextView descriptionText;
    @NonNull
    public final EllipsizeFixTextView captionText;
    @NonNull
    public final ImageView moreIcon;
    /**
     * Binding of a layout included in the row, so its own views are reached through it rather than
     * as fields here.
     */
    @NonNull
    public final CreationBlockBinding headerBinding;
    @NonNull
    public final ImageView badgeIcon;
    @NonNull
    public final IconGridBinding footerBinding;
    @NonNull
    public final ImageView pinIcon;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final ImageView flagIcon;
    @NonNull
    public final ImageView muteIcon;
    @NonNull
    public final ImageView deleteIcon;
    @NonNull
    public final TextView countText;
    /**
     * The stub's view exists only once the stub is inflated; before that only the proxy is usable.
     */
    @NonNull
    public final ViewStubProxy extraStub;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView menuIcon;
    @NonNull
    public final EmojiAppCompatTextView contentText;
    @NonNull
    public final ImageView bookmarkIcon;
    @NonNull
    public final ImageView repostIcon;
    @NonNull
    public final ImageView reactionIcon;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final ImageView starIcon;
    /**
     * The only bound variable; it stays null until setViewModel is called with a view model.
     */
    @Bindable
    protected PostViewModel viewModel;

    /**
     * Only the base constructor uses _localFieldCount: it is the count of observables the binding
     * tracks. The view arguments must match the fields one to one in this order.
     */
    protected PostItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                              BorderedRoundedImageView avatarImage, ImageView likeIcon,
                              ImageView commentIcon, ImageView shareIcon, TextView titleText,
                              FrameLayout mediaContainer, EmojiAppCompatTextView bodyText,
                              Space spacer, EllipsizeFixTextView descriptionText,
                              EllipsizeFixTextView captionText, ImageView moreIcon,
                              CreationBlockBinding headerBinding,
                              ImageView badgeIcon, IconGridBinding footerBinding,
                              ImageView pinIcon, TextView timeText, ImageView flagIcon,
                              ImageView muteIcon, ImageView deleteIcon, TextView countText,
                              ViewStubProxy extraStub, TextView nameText, ImageView menuIcon,
                              EmojiAppCompatTextView contentText,
                              ImageView bookmarkIcon, ImageView repostIcon, ImageView reactionIcon,
                              TextView dateText, ImageView starIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.likeIcon = likeIcon;
        this.commentIcon = commentIcon;
        this.shareIcon = shareIcon;
        this.titleText = titleText;
        this.mediaContainer = mediaContainer;
        this.bodyText = bodyText;
        this.spacer = spacer;
        this.descriptionText = descriptionText;
        this.captionText = captionText;
        this.moreIcon = moreIcon;
        this.headerBinding = headerBinding;
        this.badgeIcon = badgeIcon;
        this.footerBinding = footerBinding;
        this.pinIcon = pinIcon;
        this.timeText = timeText;
        this.flagIcon = flagIcon;
        this.muteIcon = muteIcon;
        this.deleteIcon = deleteIcon;
        this.countText = countText;
        this.extraStub = extraStub;
        this.nameText = nameText;
        this.menuIcon = menuIcon;
        this.contentText = contentText;
        this.bookmarkIcon = bookmarkIcon;
        this.repostIcon = repostIcon;
        this.reactionIcon = reactionIcon;
        this.dateText = dateText;
        this.starIcon = starIcon;
    }

    @NonNull
    public static PostItemBinding2 inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean parentConnection) {
        // Uses DataBindingUtil's default component, so a component set there with
        // setDefaultComponent reaches this row too. parentConnection attaches the root to parent
        // at once, as in LayoutInflater.inflate.
        return inflateWithComponent(inflater, parent, parentConnection, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PostItemBinding2 inflateWithComponent(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean parentConnection, @Nullable Object
                                                               binderComponent) {
        // inflateInternal resolves item_post through the registered binder mappers; the cast holds
        // only while that layout maps to a subclass of this class.
        return (PostItemBinding2) ViewDataBinding.inflateInternal(inflater, com.talrania.R.layout.item_post, parent,
                parentConnection, binderComponent);
    }

    /**
     * Only a concrete subclass can give the row its data; without a call here the bound
     * expressions have no view model to read.
     */
    public abstract void setViewModel(@Nullable PostViewModel viewModel);
}
