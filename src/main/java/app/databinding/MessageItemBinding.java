/*
 * Binds one chat message row to a MessageItem view model: the constructor finds the views, builds
 * the listeners and requests a full bind, and executeBindings later copies the model's values into
 * the views. One long bitmask records what changed. Bits 0x1 to 0x20 come from the six observed
 * local fields (five LiveData values and the included link binding), 0x40 from setViewModel and
 * 0x80 from invalidateAll. Each view block refreshes only when its mask meets those bits.
 * onFieldChange turns observer callbacks into bits, and onClick, onLongClick and onUriSelected
 * forward view events to the current view model, doing nothing while it is null.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.talrania.R;
import com.talrania.content.post.model.Link;
import com.talrania.ui.widget.RoundedImageView;
import com.talrania.util.image.model.Image;
import com.talrania.util.image.model.Photo;

import app.binding.BindingAdaptersKt;
import app.chat.LinkPreviewBindingAdapter;
import app.chat.MessageItem;
import app.post.ui.LinkPreview;
import app.post.ui.UriCallback;
import org.threeten.bp.OffsetDateTime;

import java.util.List;

public class MessageItemBinding extends UserRowBinding implements listeners.ItemLongClickListeners.ItemLongClickHandler, listeners.ClickListener.ClickCallback, listeners.ToggleHandler.ToggleCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * No views are looked up by id alone, so mapBindings receives null here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Pending-change bitmask, read and written only under synchronized(this); it starts with every
     * bit set, but the constructor's invalidateAll overwrites it with 0x80 before any pass.
     */
    private long mDirtyFlags = -1L;

    /**
     * Root layout from slot 0; each full bind sets its top and bottom padding from the view model.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Group from slot 11; its visibility follows getHasLink.
     */
    @NonNull
    private final Group mboundView5;

    /**
     * Progress bar from slot 5, shown only for an image message whose loading LiveData is true.
     */
    @NonNull
    private final ProgressBar mboundView1;

    /**
     * Container from slot 6 that holds the included link widget; it takes the message background
     * and horizontal bias, and hides for image messages.
     */
    @NonNull
    private final ConstraintLayout mboundView13;

    /**
     * Long-click listener for this.avatar, dispatched to onLongClick with source id 2.
     */
    @Nullable
    private final View.OnLongClickListener mCallback22;

    /**
     * Each click listener carries the source id that onClick switches on: 6 avatarIcon, 3
     * badgeIcon, 1 this.avatar, 5 arrowIcon, 4 dividerIcon.
     */
    @Nullable
    private final View.OnClickListener mCallback17;

    @Nullable
    private final View.OnClickListener mCallback15;

    /**
     * Passed into the message text binding so tapped URIs reach onUriSelected with id 7.
     */
    @Nullable
    private final UriCallback mCallback20;

    @Nullable
    private final View.OnClickListener mCallback18;

    @Nullable
    private final View.OnClickListener mCallback14;

    @Nullable
    private final View.OnClickListener mCallback16;

    static {
        // The view in slot 6 includes the embed-link layout, whose binding fills slot 14 of the
        // 15-slot bindings array and becomes bottomLink.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(6,
                new String[]{"widget_embed_link"},
                new int[]{14},
                new int[]{R.layout.widget_embed_link});
        sViewsWithIds = null;
    }

    public MessageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and fills a 15-slot array with the tagged views and
        // the included binding; the private constructor then casts each slot to its type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private MessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of locally observed fields and matches ids 0 to 5 handled in
        // onFieldChange.
        super(bindingComponent, root, 6
                , (EmojiAppCompatTextView) bindings[13]
                , (ImageView) bindings[10]
                , (CreationBlockBinding) bindings[14]
                , (RoundedImageView) bindings[4]
                , (ImageView) bindings[12]
                , (RoundedImageView) bindings[3]
                , (RoundedImageView) bindings[2]
                , (TextView) bindings[1]
                , (ImageView) bindings[7]
                , (TextView) bindings[9]
                , (ImageView) bindings[8]
        );
        // Each setTag(null) clears the binding tag by which mapBindings found that view.
        this.nameText.setTag(null);
        this.arrowIcon.setTag(null);
        // Registers the included link binding as a child; it is also bound explicitly at the end
        // of every executeBindings pass.
        setContainedBinding(this.bottomLink);
        this.avatar.setTag(null);
        this.avatarIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (Group) bindings[11];
        this.mboundView5.setTag(null);
        this.mboundView1 = (ProgressBar) bindings[5];
        this.mboundView1.setTag(null);
        this.mboundView13 = (ConstraintLayout) bindings[6];
        this.mboundView13.setTag(null);
        this.coverAvatar.setTag(null);
        this.thumbnail.setTag(null);
        this.countText.setTag(null);
        this.badgeIcon.setTag(null);
        this.statusText.setTag(null);
        this.dividerIcon.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        this.mCallback22 = new listeners.ItemLongClickListeners(this, 2);
        // Listeners are created once here, but they are attached to views only in a pass where bit
        // 0x80 is set.
        this.mCallback17 = new listeners.ClickListener(this, 6);
        this.mCallback15 = new listeners.ClickListener(this, 3);
        this.mCallback20 = new listeners.ToggleHandler(this, 7);
        this.mCallback18 = new listeners.ClickListener(this, 1);
        this.mCallback14 = new listeners.ClickListener(this, 5);
        this.mCallback16 = new listeners.ClickListener(this, 4);
        // Must run last, after every field above is assigned, because the scheduled pass reads all
        // of them.
        invalidateAll();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the included link binding still
     * has bindings pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomLink.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites the mask with 0x80, which every top-level mask in executeBindings contains, so
     * the next pass refreshes every view and reattaches listeners; the included binding is
     * invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        bottomLink.invalidateAll();
        requestRebind();
    }

    /**
     * Local field 0, the image-loading LiveData: sets bit 0x1. A fieldId of 0 means the whole
     * value changed; any other id returns false and leaves the mask alone.
     */
    private boolean onChangeViewModelLive(LiveData<Boolean> ViewModelLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2, the isSender LiveData read for avatar visibility: sets bit 0x4.
     */
    private boolean onChangeUnreadLive(LiveData<Boolean> UnreadLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1, the sender avatar LiveData: sets bit 0x2.
     */
    private boolean onChangePhotoLive(LiveData<Photo> PhotoLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 5, the getVideoInChannel LiveData that picks the arrowIcon drawable: sets bit
     * 0x20.
     */
    private boolean onChangeSelectedLive(LiveData<Boolean> SelectedLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4, the included link binding: sets bit 0x10, which lies outside the 0xef value
     * mask, so a pass runs but only the child binding is refreshed.
     */
    private boolean onChangeEmbedLink(CreationBlockBinding EmbedLink, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3, the isSender LiveData read for bubble background and bias: sets bit 0x8.
     */
    private boolean onChangeOwnerLive(LiveData<Boolean> OwnerLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 21, the view model; other ids return false so the caller knows
     * nothing was set. A value of another type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((MessageItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only marks bit 0x40 and requests a rebind instead of binding at once, so several setter
     * calls can collapse into one pass.
     */
    public void setViewModel(@Nullable MessageItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * Routes a change to the handler for its local id. The ids are the ones passed to
     * updateLiveDataRegistration in executeBindings, so the two numberings must stay in step.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLive((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangePhotoLive((LiveData<Photo>) object, fieldId);
            case 2:
                return onChangeUnreadLive((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeOwnerLive((LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeEmbedLink((CreationBlockBinding) object, fieldId);
            case 5:
                return onChangeSelectedLive((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Hands the owner to the included binding too, since LiveData registrations only observe
     * changes while a lifecycle owner is set.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.bottomLink.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * One bind pass. It computes every value whose inputs are dirty and records the branch each
     * condition took as higher bits in the local mask. It then applies values to views in blocks
     * guarded by those same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen together under the lock, so changes that arrive during this
        // pass set fresh bits and trigger another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MessageItem viewModel = this.mViewModel;
        boolean linkPhotoVisible;
        boolean groupVisible;
        float bodyPaddingTop;
        boolean hasLink;
        boolean fromMe;
        LinkPreview link;
        OffsetDateTime timestamp;
        boolean contentVisible;
        boolean dateVisible;
        float paddingBottom;
        List<Link> links;
        Drawable selectionDrawable;
        String text;
        String title;
        Drawable bodyBackground;
        boolean hasImage;
        float bodyBias;
        Image image;
        Image mediaPreviewValue;
        Photo linkPhotoValue;
        Photo avatar;

        // 0xef is every bit except 0x10, so a change to the included binding alone skips all value
        // computation.
        if ((dirtyFlags & 0xefL) != 0L) {
            // 0xc0 means a new view model or a full invalidate; only then are the plain,
            // non-LiveData getters read again.
            if ((dirtyFlags & 0xc0L) != 0L) {
                boolean internalPadding;
                boolean first;
                // With a null view model every value falls back to null, false or zero, which
                // clears the views.
                if (viewModel != null) {
                    linkPhotoVisible = viewModel.isPhotoLink();
                    groupVisible = viewModel.getHasLink();
                    internalPadding = viewModel.getShowAttachment();
                    link = viewModel.getLinkCard();
                    mediaPreviewValue = viewModel.getLinkPreview();
                    title = viewModel.getLinkTitle();
                    first = viewModel.isLast();
                    text = viewModel.getContent();
                    image = viewModel.getImage();
                    linkPhotoValue = viewModel.getLinkPhoto();
                    dateVisible = viewModel.getShowTimestamp();
                    links = viewModel.getLinks();
                    timestamp = viewModel.getCreatedAt();
                } else {
                    link = null;
                    mediaPreviewValue = null;
                    title = null;
                    text = null;
                    image = null;
                    linkPhotoValue = null;
                    links = null;
                    timestamp = null;
                    linkPhotoVisible = false;
                    groupVisible = false;
                    internalPadding = false;
                    first = false;
                    dateVisible = false;
                }
                // branch flags for the expressions that depend on these values
                dirtyFlags |= internalPadding ? 0x80000000L : 0x40000000L;
                // Branch bits: 0x8000/0x4000 record isLast, 0x80000/0x40000 record whether the
                // timestamp shows; 0x40000 is read again for defaultMargin.
                dirtyFlags |= first ? 0x8000L : 0x4000L;
                dirtyFlags |= dateVisible ? 0x80000L : 0x40000L;
                // Example: getShowAttachment true gives nameText a top padding of
                // message_internal_padding, false gives 0.
                bodyPaddingTop = internalPadding ? nameText.getResources().getDimension(R.dimen.message_internal_padding) : 0.0F;
                hasLink = link != null;
                // Example: isLast true gives the root a bottom padding of message_first_margin;
                // otherwise 0.
                paddingBottom = first ? mboundView0.getResources().getDimension(R.dimen.message_first_margin) : 0.0F;
                // Bit 0x200 (link card present) is what later allows linkVisible to become true.
                dirtyFlags |= hasLink ? 0x200L : 0x100L;
            } else {
                link = null;
                mediaPreviewValue = null;
                title = null;
                text = null;
                image = null;
                linkPhotoValue = null;
                links = null;
                timestamp = null;
                linkPhotoVisible = false;
                groupVisible = false;
                bodyPaddingTop = 0.0F;
                hasLink = false;
                paddingBottom = 0.0F;
                dateVisible = false;
            }
            // Re-registers the sender avatar LiveData as local field 1 so its later emissions set
            // bit 0x2; its current value feeds both avatar image views.
            if ((dirtyFlags & 0xc2L) != 0L) {
                LiveData<Photo> avatarLive = viewModel != null ? viewModel.getSenderAvatar() : null;
                updateLiveDataRegistration(1, avatarLive);
                avatar = avatarLive != null ? avatarLive.getValue() : null;
            } else {
                avatar = null;
            }
            // isSender() is registered here as local field 2 and again below as local field 3, so
            // it drives two separate bits: 0x4 for avatar visibility and 0x8 for bubble styling.
            if ((dirtyFlags & 0xc4L) != 0L) {
                LiveData<Boolean> fromMeLive = viewModel != null ? viewModel.isSender() : null;
                updateLiveDataRegistration(2, fromMeLive);
                // safeUnbox turns a null LiveData or null value into false.
                fromMe = safeUnbox(fromMeLive != null ? fromMeLive.getValue() : null);
                // Either branch sets a bit inside 0x6000000, so avatarVisibility is recomputed
                // whenever fromMe is.
                dirtyFlags |= fromMe ? (0x2000000L | 0x8000000L) : (0x1000000L | 0x4000000L);
            } else {
                fromMe = false;
            }
            if ((dirtyFlags & 0xc8L) != 0L) {
                LiveData<Boolean> ownerLive = viewModel != null ? viewModel.isSender() : null;
                updateLiveDataRegistration(3, ownerLive);
                boolean owner = safeUnbox(ownerLive != null ? ownerLive.getValue() : null);
                dirtyFlags |= owner ? (0x800L | 0x200000L) : (0x400L | 0x100000L);
                // Example: owner true picks message_body_from_me_background with bias 0.0; false
                // picks message_body_background with bias 1.0.
                bodyBackground = AppCompatResources.getDrawable(mboundView13.getContext(),
                        owner ? R.drawable.message_body_from_me_background : R.drawable.message_body_background);
                bodyBias = owner ? 0.0F : 1.0F;
            } else {
                bodyBackground = null;
                bodyBias = 0.0F;
            }
            // Bit 0x20000000 (hasImage true) is the only way the image-loading LiveData gets
            // registered further down.
            if ((dirtyFlags & 0xc1L) != 0L) {
                hasImage = viewModel != null && viewModel.getHasImage();
                dirtyFlags |= hasImage ? 0x20000000L : 0x10000000L;
                // The bubble container is visible only for messages without an image; its
                // visibility is applied only under 0xc0 anyway.
                contentVisible = (dirtyFlags & 0xc0L) != 0L && !hasImage;
            } else {
                contentVisible = false;
                hasImage = false;
            }
            // Registers getVideoInChannel as local field 5 and unboxes null as false.
            if ((dirtyFlags & 0xe0L) != 0L) {
                LiveData<Boolean> selectedLive = viewModel != null ? viewModel.getVideoInChannel() : null;
                updateLiveDataRegistration(5, selectedLive);
                boolean selected = safeUnbox(selectedLive != null ? selectedLive.getValue() : null);
                dirtyFlags |= selected ? 0x2000L : 0x1000L;
                Context context = arrowIcon.getContext();
                // one of two drawables, picked by the selection state
                selectionDrawable = AppCompatResources.getDrawable(context, selected ? 2131231086 : 2131231085);
            } else {
                selectionDrawable = null;
            }
        } else {
            // Only the included binding changed: every value keeps its default, and every guarded
            // view block below is skipped.
            text = null;
            link = null;
            links = null;
            linkPhotoValue = null;
            image = null;
            avatar = null;
            bodyBackground = null;
            selectionDrawable = null;
            title = null;
            mediaPreviewValue = null;
            timestamp = null;
            linkPhotoVisible = false;
            groupVisible = false;
            fromMe = false;
            bodyPaddingTop = 0.0F;
            hasLink = false;
            hasImage = false;
            dateVisible = false;
            bodyBias = 0.0F;
            contentVisible = false;
            paddingBottom = 0.0F;
        }
        // Bit 0x40000 means the timestamp is hidden, and only then is getShowSenderName consulted,
        // because a shown timestamp forces the default margin below regardless.
        boolean defaultMargin = (dirtyFlags & 0x40000L) != 0L && viewModel != null && viewModel.getShowSenderName();
        boolean imageLoading;
        // With no image this is skipped, the loading LiveData is not registered, and imageLoading
        // stays false.
        if ((dirtyFlags & 0x20000000L) != 0L) {
            LiveData<Boolean> loadingLive = viewModel != null ? viewModel.getImageLoading() : null;
            updateLiveDataRegistration(0, loadingLive);
            imageLoading = safeUnbox(loadingLive != null ? loadingLive.getValue() : null);
        } else {
            imageLoading = false;
        }
        // True only when a link card exists (bit 0x200) and getHasLink is false, so the embedded
        // card and the Group are never both shown.
        boolean linkVisible = (dirtyFlags & 0x200L) != 0L && !groupVisible;
        int avatarVisibility;
        // Example: getShowSenderName false gives INVISIBLE, which hides the avatar but keeps its
        // space in the layout.
        if ((dirtyFlags & 0x6000000L) != 0L) {
            boolean avatarShown = viewModel != null && viewModel.getShowSenderName();
            dirtyFlags |= avatarShown ? 0x20000L : 0x10000L;
            avatarVisibility = avatarShown ? View.VISIBLE : View.INVISIBLE;
        } else {
            avatarVisibility = View.VISIBLE;
        }
        float paddingTop;
        // Example: timestamp shown gives message_default_margin; timestamp hidden but sender name
        // shown also gives it; neither gives message_small_margin.
        if ((dirtyFlags & 0xc0L) != 0L) {
            if (!hasLink) {
                linkVisible = false;
            }
            if (dateVisible) {
                defaultMargin = true;
            }
            dirtyFlags |= defaultMargin ? 0x800000L : 0x400000L;
            if (defaultMargin) {
                paddingTop = mboundView0.getResources().getDimension(R.dimen.message_default_margin);
            } else {
                paddingTop = mboundView0.getResources().getDimension(R.dimen.message_small_margin);
            }
        } else {
            paddingTop = 0.0F;
            linkVisible = false;
        }
        boolean avatarsChanged = (dirtyFlags & 0xc4L) != 0L;
        int ownAvatarVisibility;
        int otherAvatarVisibility;
        // Example: fromMe true with avatarVisibility INVISIBLE makes coverAvatar INVISIBLE and
        // thumbnail GONE; fromMe false swaps the two roles.
        if (avatarsChanged) {
            ownAvatarVisibility = fromMe ? avatarVisibility : View.GONE;
            otherAvatarVisibility = fromMe ? View.GONE : avatarVisibility;
        } else {
            ownAvatarVisibility = 0;
            otherAvatarVisibility = 0;
        }
        boolean imageChanged = (dirtyFlags & 0xc1L) != 0L;
        // The spinner shows only for an image message whose loading LiveData reports true.
        boolean progressVisible = imageChanged && hasImage && imageLoading;

        // Views fed by plain getters refresh only on a new view model or a full invalidate;
        // LiveData-driven views follow in their own blocks.
        if ((dirtyFlags & 0xc0L) != 0L) {
            ViewBindingAdapter.setPaddingTop(nameText, bodyPaddingTop);
            // mCallback20 lets URIs tapped inside the message text reach onUriSelected.
            LinkPreviewBindingAdapter.bindMessageContent(nameText, text, false, links, mCallback20);
            bottomLink.setSelected(linkVisible);
            bottomLink.setModel(link);
            BindingAdaptersKt.setImage(this.avatar, image);
            BindingAdaptersKt.setVisible(this.avatar, hasImage);
            BindingAdaptersKt.setImage(avatarIcon, linkPhotoValue);
            BindingAdaptersKt.setVisible(avatarIcon, linkPhotoVisible);
            ViewBindingAdapter.setPaddingBottom(mboundView0, paddingBottom);
            ViewBindingAdapter.setPaddingTop(mboundView0, paddingTop);
            BindingAdaptersKt.setVisible(mboundView5, groupVisible);
            BindingAdaptersKt.setVisible(mboundView13, contentVisible);
            LinkPreviewBindingAdapter.bindMessageTimestamp(countText, timestamp);
            BindingAdaptersKt.setVisible(countText, dateVisible);
            BindingAdaptersKt.setImage(badgeIcon, mediaPreviewValue);
            TextViewBindingAdapter.setText(statusText, title);
        }
        // Listeners read mViewModel at event time, so a new view model needs no reattachment; they
        // are set only after invalidateAll.
        if ((dirtyFlags & 0x80L) != 0L) {
            arrowIcon.setOnClickListener(mCallback14);
            this.avatar.setOnClickListener(mCallback18);
            this.avatar.setOnLongClickListener(mCallback22);
            avatarIcon.setOnClickListener(mCallback17);
            badgeIcon.setOnClickListener(mCallback15);
            dividerIcon.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(arrowIcon, selectionDrawable);
        }
        if (imageChanged) {
            BindingAdaptersKt.setVisible(mboundView1, progressVisible);
        }
        // Bubble background and bias follow the owner flag computed under mask 0xc8.
        if ((dirtyFlags & 0xc8L) != 0L) {
            ViewBindingAdapter.setBackground(mboundView13, bodyBackground);
            BindingAdaptersKt.setHorizontalBias(mboundView13, bodyBias);
        }
        if (avatarsChanged) {
            coverAvatar.setVisibility(ownAvatarVisibility);
            thumbnail.setVisibility(otherAvatarVisibility);
        }
        // Both avatar views get the same image, and the visibility block above decides which one
        // appears.
        if ((dirtyFlags & 0xc2L) != 0L) {
            BindingAdaptersKt.setImage(coverAvatar, avatar);
            BindingAdaptersKt.setImage(thumbnail, avatar);
        }
        // Runs on every pass, even when this binding had nothing dirty, so pending changes in the
        // included link widget are applied.
        executeBindingsOn(bottomLink);
    }

    /**
     * Dispatches on the source id given to each ClickListener in the constructor. Ids 3, 4 and 6
     * (badgeIcon, dividerIcon, avatarIcon) all open the link. A null view model or an unlisted id
     * does nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                MessageItem viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // viewModel.openPhotoMedia()
                    viewModel.openPhotoMedia();
                }
                break;
            }
            case 3: {
                MessageItem viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // viewModel.openLink()
                    viewModel.openLink();
                }
                break;
            }
            case 4: {
                MessageItem viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // viewModel.openLink()
                    viewModel.openLink();
                }
                break;
            }
            case 5: {
                MessageItem viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // viewModel.toggleVideoInChannel()
                    viewModel.toggleVideoInChannel();
                }
                break;
            }
            case 6: {
                MessageItem viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // viewModel.openLink()
                    viewModel.openLink();
                }
                break;
            }
        }
    }

    /**
     * Only the long-click listener on this.avatar reaches here, so sourceId is not checked. The
     * view model's openImage result is returned as the consumed flag; with no view model it
     * returns false and the press counts as unhandled.
     */
    @Override
    public final boolean onLongClick(int sourceId, View callbackArg_0) {
        MessageItem viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelNotNull = viewModel != null;
        // viewModel != null ? viewModel.openImage() : false
        boolean result = viewModelNotNull ? viewModel.openImage() : false;
        return result;
    }

    /**
     * Forwards a URI tapped in the message text to the view model; sourceId is ignored, and
     * nothing happens when no view model is set.
     */
    @Override
    public final void onUriSelected(int sourceId, Uri uri) {
        MessageItem viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            // viewModel.openUri(uri)
            viewModel.openUri(uri);
        }
    }
}
