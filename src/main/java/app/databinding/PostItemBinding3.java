/*
 * Binds one post row to a PostViewModel: views are mapped once, click and menu callbacks are
 * created once, and each rebind reads the view model's LiveData, ObservableBoolean and plain
 * properties to set text, images, padding and visibility. Changes come in through onFieldChange,
 * which turns a registration id into a bit in mDirtyFlags_0, while setViewModel and invalidateAll
 * set their own bits. executeBindings takes and clears those bits under the lock, recomputes only
 * the values whose bits are set, writes the views, and then runs the two included bindings and any
 * inflated stub binding. User input goes back out through onClick, onItemClick, onPersonaSelected,
 * onUriSelected and inverseListener, each of which calls the current view model only when it is
 * non-null.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.talrania.content.post.model.LinkMedia;
import com.talrania.content.post.model.VideoMedia;
import com.talrania.persona.model.Persona;
import com.talrania.ui.widget.BorderedRoundedImageView;
import com.talrania.ui.widget.EllipsizeFixTextView;
import com.talrania.util.image.model.Photo;

import app.badge.BorderedImageBindings;
import app.binding.BindingAdaptersKt;
import app.binding.MenuAdapter;
import app.binding.MenuInfo;
import app.factory.CommentSummary;
import app.factory.CommentUserInfo;
import app.post.ui.LinkPreview;
import app.post.ui.PersonaCallback;
import app.post.ui.PostBindings;
import app.post.ui.PostViewModel;
import app.post.ui.UriCallback;
import org.threeten.bp.OffsetDateTime;

import java.util.List;

/**
 * The binding is its own callback target. Each listener object built in the constructor holds this
 * binding and a numeric source id. The four callback methods at the end either switch on that id
 * or ignore it, and then call the view model held in the viewModel field.
 */
public class PostItemBinding3 extends PostItemBinding2 implements listeners.ClickListener.ClickCallback, listeners.ActionCallback.LongClickCallback, listeners.ItemClickListener.ItemClickCallback, listeners.ToggleHandler.ToggleCallback {

    /**
     * Describes the two included layouts so mapBindings can create their child bindings. The size
     * 32 matches the 32 binding slots that both constructors pass to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no binding expression, so mapBindings finds them by id rather
     * than by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes =
                new ViewDataBinding.IncludedLayouts(32);
        // Slot 0 is the root that hosts both includes. Their bindings land in slots 28 and 29,
        // which the private constructor casts to IconGridBinding and CreationBlockBinding.
        sIncludes.setIncludes(
                0, new String[]{"widget_image_container", "widget_embed_link"},
                new int[]{28, 29},
                new int[]{
                        com.talrania.R.layout.widget_image_container,
                        com.talrania.R.layout.widget_embed_link});
        sViewsWithIds = new SparseIntArray();
        // Slot 30 becomes an ImageView, and slot 31 a ViewStub that the private constructor wraps
        // in a ViewStubProxy.
        sViewsWithIds.put(com.talrania.R.id.play_video_mp4, 30);
        sViewsWithIds.put(com.talrania.R.id.reposted_post, 31);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * The two groups in slots 12 and 15 are not passed to the superclass constructor, so they are
     * held here. executeBindings shows or hides each group as one unit.
     */
    @NonNull
    private final Group imageGroup;
    @NonNull
    private final Group videoGroup;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final View.OnClickListener clickListener4;
    @Nullable
    private final View.OnClickListener clickListener1;
    /**
     * An ActionCallback with id 13 that is handed to setPostContent. A persona picked inside the
     * body text arrives at onPersonaSelected and is opened through the view model.
     */
    @Nullable
    private final PersonaCallback mediaCallback;
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener14;
    @Nullable
    private final View.OnClickListener clickListener15;
    @Nullable
    private final View.OnClickListener clickListener16;
    @Nullable
    private final View.OnClickListener clickListener19;
    @Nullable
    private final View.OnClickListener clickListener7;
    @Nullable
    private final View.OnClickListener clickListener8;
    @Nullable
    private final View.OnClickListener clickListener20;
    @Nullable
    private final View.OnClickListener clickListener17;
    /**
     * An ItemClickListener with id 5 that is given to setOverflowMenu on flagIcon. A chosen menu
     * item arrives at onItemClick as its item id.
     */
    @Nullable
    private final MenuAdapter menuItemListener;
    @Nullable
    private final View.OnClickListener clickListener6;
    @Nullable
    private final View.OnClickListener clickListener18;
    @Nullable
    private final View.OnClickListener clickListener11;
    /**
     * A ToggleHandler with id 12 that is handed to setPostContent next to the persona callback. A
     * link tapped in the body arrives at onUriSelected and is passed to viewModel.openUri.
     */
    @Nullable
    private final UriCallback bindingCallback;
    @Nullable
    private final View.OnClickListener clickListener21;
    @Nullable
    private final View.OnClickListener clickListener9;
    @Nullable
    private final View.OnClickListener clickListener10;
    @Nullable
    private final View.OnClickListener clickListener22;
    /**
     * This is the inverse half of the two-way ellipsized binding. setEllipsized receives this
     * listener in executeBindings, and when the adapter reports a change, the measured state of
     * bodyText is copied into the view model's ObservableBoolean. Setting that observable fires
     * registration 25, which sets bit 0x2000000 and reruns the ellipsized block. ObservableBoolean
     * only notifies when its value actually changes, so the loop stops once the view and the model
     * agree.
     */
    private InverseBindingListener inverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ellipsized: viewModel.getEllipsized().set(bodyText.isEllipsized)
            boolean ellipsized = BindingAdaptersKt.isEllipsized(bodyText);
            // viewModel
            final PostViewModel viewModel = PostItemBinding3.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model, or with a null observable, there is nowhere to store the state,
            // so the measured value is dropped.
            if (viewModelJavaLangObjectNull) {
                ObservableBoolean viewModelEllipsized = viewModel.getEllipsized();
                // viewModel.getEllipsized() != null
                boolean viewModelEllipsizedJavaLangObjectNull = (viewModelEllipsized) != (null);
                if (viewModelEllipsizedJavaLangObjectNull) {
                    viewModelEllipsized.set(ellipsized);
                }
            }
        }
    };
    // Dirty flags
    private  long mDirtyFlags_0 = -0x1L;
    /**
     * The low 28 bits of mDirtyFlags_0 hold one bit per input. Registration ids 0 to 25 map to
     * bits 0x1 to 0x2000000, setViewModel adds 0x4000000 and invalidateAll adds 0x8000000. The
     * all-ones initial values are overwritten by the constructor's call to invalidateAll. Higher
     * bits of the first word, and every bit of the second, are set only on the local copies inside
     * executeBindings, where they record which branch a condition took. After its initializer,
     * only zero is ever stored in this field.
     */
    private  long mDirtyFlags_1 = -0x1L;

    /**
     * mapBindings walks the root view and fills 32 slots with views, included bindings and id-only
     * views. The private constructor then distributes those slots.
     */
    public PostItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private PostItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 26 is the number of local field ids the superclass tracks, matching cases 0 to 25 in
        // onFieldChange.
        super(bindingComponent, root, 26
            , (BorderedRoundedImageView) bindings[1]
            , (ImageView) bindings[9]
            , (ImageView) bindings[13]
            , (ImageView) bindings[22]
            , (TextView) bindings[23]
            , (FrameLayout) bindings[18]
            , (EmojiAppCompatTextView) bindings[16]
            , (Space) bindings[19]
            , (EllipsizeFixTextView) bindings[4]
            , (EllipsizeFixTextView) bindings[6]
            , (ImageView) bindings[5]
            , (CreationBlockBinding) bindings[29]
            , (ImageView) bindings[27]
            , (IconGridBinding) bindings[28]
            , (ImageView) bindings[20]
            , (TextView) bindings[21]
            , (ImageView) bindings[7]
            , (ImageView) bindings[30]
            , (ImageView) bindings[24]
            , (TextView) bindings[25]
            , new ViewStubProxy((ViewStub) bindings[31])
            , (TextView) bindings[17]
            , (ImageView) bindings[26]
            , (EmojiAppCompatTextView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[8]
            , (ImageView) bindings[14]
            , (TextView) bindings[10]
            , (ImageView) bindings[11]
            );
        // Clearing each tag removes the marker that mapBindings used to locate the view, leaving
        // the tag free once mapping is done.
        this.avatarImage.setTag(null);
        this.likeIcon.setTag(null);
        this.commentIcon.setTag(null);
        this.shareIcon.setTag(null);
        this.titleText.setTag(null);
        this.mediaContainer.setTag(null);
        this.bodyText.setTag(null);
        this.spacer.setTag(null);
        this.descriptionText.setTag(null);
        this.captionText.setTag(null);
        this.moreIcon.setTag(null);
        // Registers the included binding as a child, so its rebind requests are routed through
        // this binding.
        setContainedBinding(this.headerBinding);
        this.badgeIcon.setTag(null);
        setContainedBinding(this.footerBinding);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageGroup = (Group) bindings[12];
        this.imageGroup.setTag(null);
        this.videoGroup = (Group) bindings[15];
        this.videoGroup.setTag(null);
        this.pinIcon.setTag(null);
        this.timeText.setTag(null);
        this.flagIcon.setTag(null);
        this.deleteIcon.setTag(null);
        this.countText.setTag(null);
        // The stub is not inflated yet. Linking it lets a binding created on inflation attach to
        // this one, and executeBindings runs that binding only once getBinding() returns non-null.
        this.extraStub.setContainingBinding(this);
        this.nameText.setTag(null);
        this.menuIcon.setTag(null);
        this.contentText.setTag(null);
        this.bookmarkIcon.setTag(null);
        this.repostIcon.setTag(null);
        this.reactionIcon.setTag(null);
        this.dateText.setTag(null);
        this.starIcon.setTag(null);
        // Stores this binding on the root view so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        clickListener3 = new listeners.ClickListener(this, 3);
        // Each id given here is the sourceId that the matching callback receives later. Ids 1 to
        // 22 are spread over four listener types: 5, 12 and 13 go to the menu, uri and persona
        // callbacks, and every other id is a click.
        clickListener4 = new listeners.ClickListener(this, 4);
        clickListener1 = new listeners.ClickListener(this, 1);
        mediaCallback = new listeners.ActionCallback(this, 13);
        clickListener2 = new listeners.ClickListener(this, 2);
        clickListener14 = new listeners.ClickListener(this, 14);
        clickListener15 = new listeners.ClickListener(this, 15);
        clickListener16 = new listeners.ClickListener(this, 16);
        clickListener19 = new listeners.ClickListener(this, 19);
        clickListener7 = new listeners.ClickListener(this, 7);
        clickListener8 = new listeners.ClickListener(this, 8);
        clickListener20 = new listeners.ClickListener(this, 20);
        clickListener17 = new listeners.ClickListener(this, 17);
        menuItemListener = new listeners.ItemClickListener(this, 5);
        clickListener6 = new listeners.ClickListener(this, 6);
        clickListener18 = new listeners.ClickListener(this, 18);
        clickListener11 = new listeners.ClickListener(this, 11);
        bindingCallback = new listeners.ToggleHandler(this, 12);
        clickListener21 = new listeners.ClickListener(this, 21);
        clickListener9 = new listeners.ClickListener(this, 9);
        clickListener10 = new listeners.ClickListener(this, 10);
        clickListener22 = new listeners.ClickListener(this, 22);
        // This call must come last. It marks everything dirty and schedules the first
        // executeBindings, and that first pass is also the one that attaches the click listeners
        // created just above.
        invalidateAll();
    }

    /**
     * Marks everything dirty by storing bit 0x8000000 alone. That bit is part of every
     * 0xc000000-based mask in executeBindings, so every block reruns. Both included bindings are
     * invalidated as well, because these flags do not cover their own state.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags_0 = 0x8000000L;
                mDirtyFlags_1 = 0x0L;
        }
        footerBinding.invalidateAll();
        headerBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding's two words under the lock first, then asks each child, so pending work
     * in the row or in either include counts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags_0 != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 21, the view model, is accepted. Any other id leaves the state unchanged
     * and returns false. A value of another type under id 21 fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((PostViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the dirty bit is set, and executeBindings reads the field only
     * after taking the bits, so a pass triggered by this call sees the new model. Null is
     * accepted: every derived value then falls back to null, false or 0.
     */
    @Override
    public void setViewModel(@Nullable PostViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags_0 |= 0x4000000L;
        }
        // Notifies observers of property 21 and schedules a pass. Bit 0x4000000 reruns every block
        // whose mask includes 0xc000000, but not the listener setup, which is gated on 0x8000000
        // alone.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * Passes the owner down to both included bindings, so the LiveData they observe follows the
     * same lifecycle as this row.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        footerBinding.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from a registered observable to the handler for its local id. That id is the
     * first argument given to updateLiveDataRegistration or updateRegistration in executeBindings.
     * A handler returns true only for fieldId 0, the whole-value change, and a true result makes
     * the superclass request a rebind. Ids outside 0 to 25 return false. The casts are unchecked,
     * so each id must stay paired with the type registered under it.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onMediaListChanged((LiveData<List<Object>>) object, fieldId);
            case 1 :
                return onImageContainerChanged((IconGridBinding) object, fieldId);
            case 2 :
                return onContentChanged((LiveData<CommentUserInfo>) object, fieldId);
            case 3 :
                return onEmbedLinkChanged((CreationBlockBinding) object, fieldId);
            case 4 :
                return onExpandedChanged((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onViewCountChanged((LiveData<Integer>) object, fieldId);
            case 6 :
                return onLikedChanged((LiveData<Boolean>) object, fieldId);
            case 7 :
                return onLinkMediaChanged((LiveData<LinkMedia>) object, fieldId);
            case 8 :
                return onBookmarkedChanged((LiveData<Boolean>) object, fieldId);
            case 9 :
                return onVisibleChanged((LiveData<Boolean>) object, fieldId);
            case 10 :
                return onVideoMediaChanged((LiveData<VideoMedia>) object, fieldId);
            case 11 :
                return onLikeCountChanged((LiveData<Integer>) object, fieldId);
            case 12 :
                return onStatusChanged((LiveData<CommentSummary>) object, fieldId);
            case 13 :
                return onMenuChanged((LiveData<SparseArray<MenuInfo>>) object, fieldId);
            case 14 :
                return onStateChanged((LiveData<LinkPreview>) object, fieldId);
            case 15 :
                return onAuthorChanged((LiveData<String>) object, fieldId);
            case 16 :
                return onCommentCountChanged((LiveData<Integer>) object, fieldId);
            case 17 :
                return onShareCountChanged((LiveData<Integer>) object, fieldId);
            case 18 :
                return onSubtitleChanged((LiveData<String>) object, fieldId);
            case 19 :
                return onTitleChanged((LiveData<String>) object, fieldId);
            case 20 :
                return onLoadingChanged((LiveData<Boolean>) object, fieldId);
            case 21 :
                return onPhotoUrlChanged((LiveData<String>) object, fieldId);
            case 22 :
                return onPhotoChanged((LiveData<Photo>) object, fieldId);
            case 23 :
                return onDateChanged((LiveData<String>) object, fieldId);
            case 24 :
                return onPinnedChanged((ObservableBoolean) object, fieldId);
            case 25 :
                return onSelectedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 tracks getMediaListLive (registration 0). The mask 0xc200001 tests it together with
     * bit 0x200000, and that mask feeds setPostContent.
     */
    private boolean onMediaListChanged(LiveData<List<Object>> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies outside the 0xffffff5 mask that opens the main block of executeBindings, and no
     * later mask includes it. Setting it therefore only causes a pass, and the included bindings
     * still execute during that pass.
     */
    private boolean onImageContainerChanged(IconGridBinding imageContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 tracks getLinkChannelLive (registration 2), the CommentUserInfo bound as
     * repostIcon's image.
     */
    private boolean onContentChanged(LiveData<CommentUserInfo> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Like bit 0x2, bit 0x8 is excluded by the 0xffffff5 mask and is not read by any later test.
     */
    private boolean onEmbedLinkChanged(CreationBlockBinding embedLink, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 tracks getHasContent (registration 4). Together with isAllowMedia, it decides
     * whether bodyText is visible.
     */
    private boolean onExpandedChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 tracks getUpvoteCountLive (registration 5), the number shown in countText.
     */
    private boolean onViewCountChanged(LiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 tracks getHasLink (registration 6), the first condition for the link preview and
     * for selecting headerBinding.
     */
    private boolean onLikedChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 tracks getLinkMedia (registration 7). Whether that value is non-null gates
     * imageGroup and likeIcon.
     */
    private boolean onLinkMediaChanged(LiveData<LinkMedia> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 tracks getMenuHidden (registration 8). Its value is read only for rows that are
     * not compact.
     */
    private boolean onBookmarkedChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 tracks getVideoInChannel (registration 9), which picks the drawables of likeIcon
     * and commentIcon.
     */
    private boolean onVisibleChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 tracks getVideoMedia (registration 10). A non-null value is what makes hasVideo
     * true.
     */
    private boolean onVideoMediaChanged(LiveData<VideoMedia> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 tracks getCommentCount (registration 11), one half of the total shown in
     * titleText.
     */
    private boolean onLikeCountChanged(LiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 tracks getReplyCount (registration 16). It is summed with the comment count
     * under the mask 0xc010800.
     */
    private boolean onCommentCountChanged(LiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 tracks getShareCountLive (registration 17), the number shown in timeText.
     */
    private boolean onShareCountChanged(LiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 tracks getCommentCountLive (registration 12), the CommentSummary bound as
     * reactionIcon's image.
     */
    private boolean onStatusChanged(LiveData<CommentSummary> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 tracks getSparseLive (registration 13), the menu entries handed to
     * setOverflowMenu.
     */
    private boolean onMenuChanged(LiveData<SparseArray<MenuInfo>> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 tracks getLinkViewModelLive (registration 14), which is passed straight to
     * headerBinding.setModel.
     */
    private boolean onStateChanged(LiveData<LinkPreview> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 tracks getMediaTypeLive (registration 15). Many masks include it because the
     * media type feeds the picture, link and video checks.
     */
    private boolean onAuthorChanged(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000 tracks getLinkTargetLive (registration 19), the text of dateText.
     */
    private boolean onTitleChanged(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 tracks getDestinationNameLive (registration 18), the text of captionText.
     */
    private boolean onSubtitleChanged(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100000 tracks getReposted (registration 20), which sets the activated state of pinIcon
     * and timeText.
     */
    private boolean onLoadingChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200000 tracks getContentLive (registration 21), the text handed to setPostContent.
     */
    private boolean onPhotoUrlChanged(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800000 tracks getAuthorNameLive (registration 23), the text of contentText.
     */
    private boolean onDateChanged(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400000 tracks getAuthorImage (registration 22), the Photo bound into avatarImage.
     */
    private boolean onPhotoChanged(LiveData<Photo> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000000 tracks the getOnePressed ObservableBoolean (registration 24), which activates
     * deleteIcon and countText.
     */
    private boolean onPinnedChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000000 tracks getEllipsized (registration 25). inverseListener writes that same
     * observable, so a measured change on bodyText comes back in through this handler.
     */
    private boolean onSelectedChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags_0 |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in phases. First it computes the values whose input bits are set. Next it combines
     * them into visibility flags. Last it writes to views where the matching mask is set. An input
     * that matters only under one branch is read lazily: a computed boolean sets one of a pair of
     * marker bits, such as 2048L or 1024L, and later code reads the extra input only when its
     * marker is present. A value whose block is skipped takes a default of null, false or 0, and
     * the view writes test masks as well.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags_0;
        long dirtyFlags_1;
        // Copying and zeroing both words under the lock means a change that lands during this pass
        // sets fresh bits and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags_0 = mDirtyFlags_0;
            mDirtyFlags_0 = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Read once, so every block in this pass works with the same model even if setViewModel
        // runs at the same time.
        PostViewModel viewModel = PostItemBinding3.this.viewModel;
        LiveData<LinkMedia> linkMediaData = null;
        boolean contentVisible;
        CommentUserInfo commentUser;
        int likeCount;
        String iconUrl;
        SparseArray<MenuInfo> menuItems;
        int repostCount;
        boolean hasCaption;
        boolean linkPreviewVisible;
        Drawable commentIconDrawable;
        LinkPreview linkPreview;
        String caption;
        String authorName;
        String content;
        Drawable likeIconDrawable;
        boolean hasVideo;
        boolean fullText;
        boolean repost;
        String title;
        CommentSummary commentSummary;
        List<Object> mediaList;
        Photo avatar;
        int commentTotal;
        boolean compact;
        boolean countsVisible;
        Drawable verifiedDrawable;
        float sidePadding;
        float bottomPadding;
        float topPadding;
        boolean ellipsized;
        boolean notCompact;
        boolean badgeVisible;
        OffsetDateTime expandInfo;
        boolean reposted;
        boolean liked;
        // 0xffffff5 covers all 28 input bits except 0x2 and 0x8. When none of them is set, every
        // value takes its default in the else branch at the end of this block.
        if ((dirtyFlags_0 & 0xffffff5L) != 0L) {
            // 0xc000000 combines setViewModel's bit with invalidateAll's. Plain properties that
            // have no observable behind them are read only under this mask, because nothing else
            // signals that they changed.
            long viewModelDirty = dirtyFlags_0 & 0xc000000L;
            if (viewModelDirty != 0L) {
                boolean verified;
                if (viewModel != null) {
                    countsVisible = viewModel.isShowFooter();
                    badgeVisible = viewModel.isPrivateGroup();
                    fullText = viewModel.isFullText();
                    repost = viewModel.getHasParent();
                    verified = viewModel.isCertified();
                    hasCaption = viewModel.isShowHeader();
                    expandInfo = viewModel.getCreatedAt();
                    iconUrl = viewModel.getProfileType();
                } else {
                    expandInfo = null;
                    iconUrl = null;
                    countsVisible = false;
                    badgeVisible = false;
                    fullText = false;
                    repost = false;
                    verified = false;
                    hasCaption = false;
                }
                if (viewModelDirty != 0L) {
                    // Sets a marker bit in the local second word: 2048L (0x800) when the footer
                    // counts are shown, 1024L otherwise. 0x800 later makes isCompact be read so
                    // that statsVisible can combine both values.
                    dirtyFlags_1 |= countsVisible ? 2048L : 1024L;
                }
                if (viewModelDirty != 0L) {
                    // 0x1000 in the second word means collapsed text, which later chooses
                    // collapsedMaxLines. 0x2000 means full text and needs nothing more.
                    if (fullText) {
                        dirtyFlags_1 |= 0x2000L;
                    } else {
                        dirtyFlags_1 |= 0x1000L;
                    }
                }
                if (viewModelDirty != 0L) {
                    // Bit 55 marks a repost and bit 54 the opposite. Bit 55 is part of the
                    // 0x80020020000000 mask that later rereads isAllowMedia.
                    dirtyFlags_0 |= repost ? 36028797018963968L : 18014398509481984L;
                }
                long viewModelStillDirty = dirtyFlags_0 & 0xc000000L;
                if (viewModelStillDirty != 0L) {
                    dirtyFlags_1 |= verified ? 134217728L : 67108864L;
                }
                if (viewModelStillDirty != 0L) {
                    // 0x800000 in the second word, set when the header is shown, is what later
                    // makes captionVisible depend on isDestinationMatch.
                    dirtyFlags_1 |= hasCaption ? 8388608L : 4194304L;
                }
                // The drawable is fetched with contentText's context so that context's theme
                // applies. A non-certified author gets null, and that null is written as
                // contentText's right drawable.
                if (verified) {
                    verifiedDrawable = AppCompatResources.getDrawable(contentText.getContext(), 2131231144);
                } else {
                    verifiedDrawable = null;
                }
            } else {
                verifiedDrawable = null;
                expandInfo = null;
                iconUrl = null;
                countsVisible = false;
                badgeVisible = false;
                fullText = false;
                repost = false;
                hasCaption = false;
            }
            // Content and media list share one block because setPostContent needs both.
            // Registering each LiveData under its id routes its later changes to onFieldChange,
            // and registering null removes any earlier observer under that id.
            if ((dirtyFlags_0 & 0xc200001L) != 0L) {
                LiveData<List<Object>> mediaListData;
                LiveData<String> contentData;
                if (viewModel != null) {
                    mediaListData = viewModel.getMediaListLive();
                    contentData = viewModel.getContentLive();
                } else {
                    mediaListData = null;
                    contentData = null;
                }
                updateLiveDataRegistration(0, mediaListData);
                updateLiveDataRegistration(21, contentData);
                if (mediaListData != null) {
                    mediaList = mediaListData.getValue();
                } else {
                    mediaList = null;
                }
                if (contentData != null) {
                    content = contentData.getValue();
                } else {
                    content = null;
                }
            } else {
                mediaList = null;
                content = null;
            }
            if ((dirtyFlags_0 & 0xc000004L) != 0L) {
                LiveData<CommentUserInfo> commentUserData;
                if (viewModel != null) {
                    commentUserData = viewModel.getLinkChannelLive();
                } else {
                    commentUserData = null;
                }
                updateLiveDataRegistration(2, commentUserData);
                if (commentUserData != null) {
                    commentUser = commentUserData.getValue();
                } else {
                    commentUser = null;
                }
            } else {
                commentUser = null;
            }
            if ((dirtyFlags_0 & 0xc000020L) != 0L) {
                LiveData<Integer> likeCountData;
                if (viewModel != null) {
                    likeCountData = viewModel.getUpvoteCountLive();
                } else {
                    likeCountData = null;
                }
                updateLiveDataRegistration(5, likeCountData);
                // safeUnbox turns a null Integer, whether from a missing LiveData or an unset
                // value, into 0.
                likeCount = ViewDataBinding.safeUnbox(likeCountData != null ? likeCountData.getValue() : null);
            } else {
                likeCount = 0;
            }
            long linkPreviewVisibleDirty = dirtyFlags_0 & 0xc008040L;
            if (linkPreviewVisibleDirty != 0L) {
                LiveData<Boolean> linkPreviewVisibleData;
                if (viewModel != null) {
                    linkPreviewVisibleData = viewModel.getHasLink();
                } else {
                    linkPreviewVisibleData = null;
                }
                updateLiveDataRegistration(6, linkPreviewVisibleData);
                linkPreviewVisible = ViewDataBinding.safeUnbox(linkPreviewVisibleData != null ? linkPreviewVisibleData.getValue() : null);
                if (linkPreviewVisibleDirty != 0L) {
                    // 35184372088832 is bit 45 (0x200000000000), set when a link exists. It is the
                    // condition that makes the second phase compute notRepost from getHasParent.
                    dirtyFlags_0 |= linkPreviewVisible ? 35184372088832L : 17592186044416L;
                }
            } else {
                linkPreviewVisible = false;
            }
            long playingDirty = dirtyFlags_0 & 0xc000200L;
            if (playingDirty != 0L) {
                LiveData<Boolean> playingData;
                if (viewModel != null) {
                    playingData = viewModel.getVideoInChannel();
                } else {
                    playingData = null;
                }
                updateLiveDataRegistration(9, playingData);
                boolean playing = ViewDataBinding.safeUnbox(playingData != null ? playingData.getValue() : null);
                if (playingDirty != 0L) {
                    long playingFlag;
                    if (playing) {
                        dirtyFlags_0 |= 0x2000000000L;
                        playingFlag = 33554432L;
                    } else {
                        dirtyFlags_0 |= 0x1000000000L;
                        playingFlag = 16777216L;
                    }
                    dirtyFlags_1 |= playingFlag;
                }
                // Both icons use the same pair of drawables, chosen by the playing flag. Toggling
                // getVideoInChannel with click 7 or 9 therefore swaps the image on both icons at
                // once.
                likeIconDrawable = AppCompatResources.getDrawable(likeIcon.getContext(), playing ? 2131231086 : 2131231085);
                commentIconDrawable = AppCompatResources.getDrawable(commentIcon.getContext(), playing ? 2131231086 : 2131231085);
            } else {
                commentIconDrawable = null;
                likeIconDrawable = null;
            }
            long videoMediaDirty = dirtyFlags_0 & 0xc008400L;
            if (videoMediaDirty != 0L) {
                LiveData<VideoMedia> videoMediaData;
                if (viewModel != null) {
                    videoMediaData = viewModel.getVideoMedia();
                } else {
                    videoMediaData = null;
                }
                updateLiveDataRegistration(10, videoMediaData);
                // At this point hasVideo only says that a VideoMedia value exists. It is later
                // masked by isAllowMedia and combined with the media type before any view is
                // shown.
                hasVideo = (videoMediaData != null ? videoMediaData.getValue() : null) != null;
                if (videoMediaDirty != 0L) {
                    // 2251799813685248 is bit 51 (0x8000000000000), which makes the second phase
                    // read the media type for isMp4.
                    dirtyFlags_0 |= hasVideo ? 2251799813685248L : 1125899906842624L;
                }
            } else {
                hasVideo = false;
            }
            if ((dirtyFlags_0 & 0xc010800L) != 0L) {
                LiveData<Integer> commentCountData;
                LiveData<Integer> replyCountData;
                if (viewModel != null) {
                    commentCountData = viewModel.getCommentCount();
                    replyCountData = viewModel.getReplyCount();
                } else {
                    commentCountData = null;
                    replyCountData = null;
                }
                updateLiveDataRegistration(11, commentCountData);
                updateLiveDataRegistration(16, replyCountData);
                Integer commentCountValue = commentCountData != null ? commentCountData.getValue() : null;
                Integer replyCountValue = replyCountData != null ? replyCountData.getValue() : null;
                int commentCount = ViewDataBinding.safeUnbox(commentCountValue);
                // The sum of comments and replies, with each null treated as 0. For example, 3
                // comments and no reply value give 3.
                commentTotal = ViewDataBinding.safeUnbox(Integer.valueOf(ViewDataBinding.safeUnbox(replyCountValue) + commentCount));
            } else {
                commentTotal = 0;
            }
            if ((dirtyFlags_0 & 0xc001000L) != 0L) {
                LiveData<CommentSummary> commentSummaryData;
                if (viewModel != null) {
                    commentSummaryData = viewModel.getCommentCountLive();
                } else {
                    commentSummaryData = null;
                }
                updateLiveDataRegistration(12, commentSummaryData);
                if (commentSummaryData != null) {
                    commentSummary = commentSummaryData.getValue();
                } else {
                    commentSummary = null;
                }
            } else {
                commentSummary = null;
            }
            if ((dirtyFlags_0 & 0xc002000L) != 0L) {
                LiveData<SparseArray<MenuInfo>> menuItemsData;
                if (viewModel != null) {
                    menuItemsData = viewModel.getSparseLive();
                } else {
                    menuItemsData = null;
                }
                updateLiveDataRegistration(13, menuItemsData);
                if (menuItemsData != null) {
                    menuItems = menuItemsData.getValue();
                } else {
                    menuItems = null;
                }
            } else {
                menuItems = null;
            }
            if ((dirtyFlags_0 & 0xc004000L) != 0L) {
                LiveData<LinkPreview> linkPreviewData;
                if (viewModel != null) {
                    linkPreviewData = viewModel.getLinkViewModelLive();
                } else {
                    linkPreviewData = null;
                }
                updateLiveDataRegistration(14, linkPreviewData);
                if (linkPreviewData != null) {
                    linkPreview = linkPreviewData.getValue();
                } else {
                    linkPreview = null;
                }
            } else {
                linkPreview = null;
            }
            if ((dirtyFlags_0 & 0xc020000L) != 0L) {
                LiveData<Integer> repostCountData;
                if (viewModel != null) {
                    repostCountData = viewModel.getShareCountLive();
                } else {
                    repostCountData = null;
                }
                updateLiveDataRegistration(17, repostCountData);
                repostCount = ViewDataBinding.safeUnbox(repostCountData != null ? repostCountData.getValue() : null);
            } else {
                repostCount = 0;
            }
            if ((dirtyFlags_0 & 0xc040000L) != 0L) {
                LiveData<String> captionData;
                if (viewModel != null) {
                    captionData = viewModel.getDestinationNameLive();
                } else {
                    captionData = null;
                }
                updateLiveDataRegistration(18, captionData);
                if (captionData != null) {
                    caption = captionData.getValue();
                } else {
                    caption = null;
                }
            } else {
                caption = null;
            }
            if ((dirtyFlags_0 & 0xc080000L) != 0L) {
                LiveData<String> titleData;
                if (viewModel != null) {
                    titleData = viewModel.getLinkTargetLive();
                } else {
                    titleData = null;
                }
                updateLiveDataRegistration(19, titleData);
                if (titleData != null) {
                    title = titleData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            if ((dirtyFlags_0 & 0xc100000L) != 0L) {
                LiveData<Boolean> repostedData;
                if (viewModel != null) {
                    repostedData = viewModel.getReposted();
                } else {
                    repostedData = null;
                }
                updateLiveDataRegistration(20, repostedData);
                reposted = ViewDataBinding.safeUnbox(repostedData != null ? repostedData.getValue() : null);
            } else {
                reposted = false;
            }
            if ((dirtyFlags_0 & 0xc400000L) != 0L) {
                LiveData<Photo> avatarData;
                if (viewModel != null) {
                    avatarData = viewModel.getAuthorImage();
                } else {
                    avatarData = null;
                }
                updateLiveDataRegistration(22, avatarData);
                if (avatarData != null) {
                    avatar = avatarData.getValue();
                } else {
                    avatar = null;
                }
            } else {
                avatar = null;
            }
            if ((dirtyFlags_0 & 0xc800000L) != 0L) {
                LiveData<String> authorNameData;
                if (viewModel != null) {
                    authorNameData = viewModel.getAuthorNameLive();
                } else {
                    authorNameData = null;
                }
                updateLiveDataRegistration(23, authorNameData);
                if (authorNameData != null) {
                    authorName = authorNameData.getValue();
                } else {
                    authorName = null;
                }
            } else {
                authorName = null;
            }
            if ((dirtyFlags_0 & 0xd000000L) != 0L) {
                ObservableBoolean likedObservable;
                if (viewModel != null) {
                    likedObservable = viewModel.getOnePressed();
                } else {
                    likedObservable = null;
                }
                // updateRegistration is the ObservableBoolean counterpart of
                // updateLiveDataRegistration and uses local id 24 here.
                updateRegistration(24, likedObservable);
                if (likedObservable != null) {
                    liked = likedObservable.get();
                } else {
                    liked = false;
                }
            } else {
                liked = false;
            }
            long ellipsizedDirty = dirtyFlags_0 & 0xe000000L;
            if (ellipsizedDirty != 0L) {
                ObservableBoolean ellipsizedObservable;
                if (viewModel != null) {
                    ellipsizedObservable = viewModel.getEllipsized();
                } else {
                    ellipsizedObservable = null;
                }
                updateRegistration(25, ellipsizedObservable);
                if (ellipsizedObservable != null) {
                    ellipsized = ellipsizedObservable.get();
                } else {
                    ellipsized = false;
                }
                if (ellipsizedDirty != 0L) {
                    // 524288L (0x80000) in the second word, set when the text is ellipsized, later
                    // causes isAllowMedia to be read for nameTextVisible.
                    dirtyFlags_1 |= ellipsized ? 524288L : 262144L;
                }
            } else {
                ellipsized = false;
            }
            // isAllowMedia is a plain property. It is read here when the view-model bits or the
            // link, content, video or media-type bits are set, and each result sets marker bits
            // for the blocks that depend on it.
            if ((dirtyFlags_0 & 0xc008490L) != 0L) {
                if (viewModel != null) {
                    contentVisible = viewModel.isAllowMedia();
                } else {
                    contentVisible = false;
                }
                if ((dirtyFlags_0 & 0xc008080L) != 0L) {
                    dirtyFlags_0 |= contentVisible ? 0x8000000000L : 0x4000000000L;
                }
                if ((dirtyFlags_0 & 0xc008000L) != 0L) {
                    dirtyFlags_0 |= contentVisible ? 0x800000000000L : 0x400000000000L;
                }
                if ((dirtyFlags_0 & 0xc000010L) != 0L) {
                    dirtyFlags_0 |= contentVisible ? 0x8000000000000000L : 0x4000000000000000L;
                }
                if ((dirtyFlags_0 & 0xc008400L) != 0L) {
                    dirtyFlags_1 |= contentVisible ? 2L : 1L;
                }
            } else {
                contentVisible = false;
            }
            // isCompact is read when the view model, link media, menu-hidden or media-type input
            // changed, since each of these combines with it below.
            if ((dirtyFlags_0 & 0xc008180L) != 0L) {
                if (viewModel != null) {
                    compact = viewModel.isCompact();
                } else {
                    compact = false;
                }
                if ((dirtyFlags_0 & 0xc000000L) != 0L) {
                    if (compact) {
                        dirtyFlags_0 |= 0x800000000L;
                        dirtyFlags_1 = dirtyFlags_1 | 0x80L | 0x20000000L;
                    } else {
                        dirtyFlags_0 |= 0x400000000L;
                        dirtyFlags_1 = dirtyFlags_1 | 0x40L | 0x10000000L;
                    }
                }
                if ((dirtyFlags_1 & 0x1000L) != 0L) {
                    dirtyFlags_1 |= compact ? 32L : 16L;
                }
                // Otherwise left and right both use post_side_padding, while top and bottom each
                // use their own dimension, all as pixel values returned by getDimension.
                long paddingDirty = dirtyFlags_0 & 0xc000000L;
                if (paddingDirty != 0L) {
                    // compact posts drop the surrounding padding
                    if (compact) {
                        sidePadding = 0.0F;
                    } else {
                        sidePadding = rootLayout.getResources().getDimension(com.talrania.R.dimen.post_side_padding);
                    }
                    if (compact) {
                        bottomPadding = 0.0F;
                    } else {
                        bottomPadding = rootLayout.getResources().getDimension(com.talrania.R.dimen.post_bottom_padding);
                    }
                    if (compact) {
                        topPadding = 0.0F;
                    } else {
                        topPadding = rootLayout.getResources().getDimension(com.talrania.R.dimen.post_top_padding);
                    }
                } else {
                    sidePadding = 0.0F;
                    topPadding = 0.0F;
                    bottomPadding = 0.0F;
                }
                notCompact = !compact;
                if (paddingDirty != 0L) {
                    if (notCompact) {
                        dirtyFlags_0 = dirtyFlags_0 | 0x2000000000000L | 9007199254740992L;
                    } else {
                        dirtyFlags_0 = dirtyFlags_0 | 0x1000000000000L | 4503599627370496L;
                    }
                }
                if ((dirtyFlags_0 & 0xc000100L) != 0L) {
                    if (notCompact) {
                        dirtyFlags_1 |= 8L;
                    } else {
                        dirtyFlags_1 |= 4L;
                    }
                }
                if ((dirtyFlags_0 & 0xc008080L) != 0L) {
                    dirtyFlags_1 |= notCompact ? 2097152L : 1048576L;
                }
            } else {
                sidePadding = 0.0F;
                notCompact = false;
                bottomPadding = 0.0F;
                topPadding = 0.0F;
                compact = false;
            }
        } else {
            // Reached when none of the covered input bits is set, for example in a pass caused
            // only by bit 0x2 or 0x8. Every value defaults, no later mask matches, and the pass
            // only runs the included and stub bindings.
            avatar = null;
            commentIconDrawable = null;
            expandInfo = null;
            likeIconDrawable = null;
            verifiedDrawable = null;
            title = null;
            commentSummary = null;
            authorName = null;
            menuItems = null;
            linkPreview = null;
            caption = null;
            content = null;
            mediaList = null;
            commentUser = null;
            iconUrl = null;
            bottomPadding = 0.0F;
            topPadding = 0.0F;
            sidePadding = 0.0F;
            ellipsized = false;
            badgeVisible = false;
            countsVisible = false;
            liked = false;
            fullText = false;
            repost = false;
            compact = false;
            linkPreviewVisible = false;
            hasVideo = false;
            notCompact = false;
            hasCaption = false;
            commentTotal = 0;
            contentVisible = false;
            likeCount = 0;
            reposted = false;
            repostCount = 0;
        }
        boolean notRepost;
        boolean isMp4;
        int collapsedMaxLines;
        LiveData<String> postTypeData;
        String postType;
        boolean captionVisible;
        // The second phase is skipped unless a marker set above asks for it: bit 45 (link present)
        // or bit 51 (video present) in the first word, or, in the second word, 0x800 (counts
        // shown), 0x1000 (collapsed), 0x80000 (ellipsized) or 0x800000 (header shown).
        if ((dirtyFlags_0 & 0x8200000000000L) == 0L && (dirtyFlags_1 & 0x881800L) == 0L) {
            postTypeData = null;
            postType = null;
            captionVisible = false;
            notRepost = false;
            isMp4 = false;
            collapsedMaxLines = 0;
        } else {
            // captionVisible starts as the negation of isDestinationMatch when the header is
            // shown. The statsDirty block later forces it to false whenever hasCaption is false.
            captionVisible = (dirtyFlags_1 & 0x800000L) != 0L ? !(viewModel != null ? viewModel.isDestinationMatch() : false) : false;
            if ((dirtyFlags_0 & 0x200000000000L) != 0L) {
                if (viewModel != null) {
                    repost = viewModel.getHasParent();
                }
                if ((dirtyFlags_0 & 0xc000000L) != 0L) {
                    dirtyFlags_0 |= repost ? 36028797018963968L : 18014398509481984L;
                }
                notRepost = !repost;
            } else {
                notRepost = false;
            }
            if ((dirtyFlags_0 & 0x8000000000000L) != 0L) {
                if (viewModel != null) {
                    postTypeData = viewModel.getMediaTypeLive();
                } else {
                    postTypeData = null;
                }
                updateLiveDataRegistration(15, postTypeData);
                if (postTypeData != null) {
                    postType = postTypeData.getValue();
                } else {
                    postType = null;
                }
                isMp4 = postType == "video_mp4";
            } else {
                postTypeData = null;
                postType = null;
                isMp4 = false;
            }
            // The ellipsized marker needs isAllowMedia even when the first phase did not read it,
            // so the value is read again here and its marker bits are repeated.
            if ((dirtyFlags_1 & 0x80000L) != 0L) {
                if (viewModel != null) {
                    contentVisible = viewModel.isAllowMedia();
                }
                if ((dirtyFlags_0 & 0xc008080L) != 0L) {
                    dirtyFlags_0 |= contentVisible ? 0x8000000000L : 0x4000000000L;
                }
                if ((dirtyFlags_0 & 0xc008000L) != 0L) {
                    dirtyFlags_0 |= contentVisible ? 0x800000000000L : 0x400000000000L;
                }
                if ((dirtyFlags_0 & 0xc000010L) != 0L) {
                    dirtyFlags_0 |= contentVisible ? 0x8000000000000000L : 0x4000000000000000L;
                }
                if ((dirtyFlags_0 & 0xc008400L) != 0L) {
                    dirtyFlags_1 |= contentVisible ? 2L : 1L;
                }
            }
            // The counts-shown and collapsed markers both depend on compact. notCompact is derived
            // only for the counts case, and collapsedMaxLines only for the collapsed case.
            if ((dirtyFlags_1 & 0x1800L) != 0L) {
                if (viewModel != null) {
                    compact = viewModel.isCompact();
                }
                if ((dirtyFlags_0 & 0xc000000L) != 0L) {
                    if (compact) {
                        dirtyFlags_0 |= 0x800000000L;
                        dirtyFlags_1 = dirtyFlags_1 | 0x80L | 0x20000000L;
                    } else {
                        dirtyFlags_0 |= 0x400000000L;
                        dirtyFlags_1 = dirtyFlags_1 | 0x40L | 0x10000000L;
                    }
                }
                if ((dirtyFlags_1 & 0x1000L) != 0L) {
                    dirtyFlags_1 |= compact ? 32L : 16L;
                }
                if ((dirtyFlags_1 & 0x800L) != 0L) {
                    notCompact = !compact;
                    if ((dirtyFlags_0 & 0xc000000L) != 0L) {
                        if (notCompact) {
                            dirtyFlags_0 = dirtyFlags_0 | 0x2000000000000L | 9007199254740992L;
                        } else {
                            dirtyFlags_0 = dirtyFlags_0 | 0x1000000000000L | 4503599627370496L;
                        }
                    }
                    if ((dirtyFlags_0 & 0xc000100L) != 0L) {
                        if (notCompact) {
                            dirtyFlags_1 |= 8L;
                        } else {
                            dirtyFlags_1 |= 4L;
                        }
                    }
                    if ((dirtyFlags_0 & 0xc008080L) != 0L) {
                        dirtyFlags_1 |= notCompact ? 2097152L : 1048576L;
                    }
                }
                if ((dirtyFlags_1 & 0x1000L) != 0L) {
                    // A collapsed body shows 2 lines when compact and 5 otherwise. In full-text
                    // mode the 0 left here is replaced by Integer.MAX_VALUE below.
                    collapsedMaxLines = compact ? 2 : 5;
                } else {
                    collapsedMaxLines = 0;
                }
            } else {
                collapsedMaxLines = 0;
            }
        }
        // A link preview is offered only when getHasLink is true and the post is not a repost. For
        // example, a link with getHasParent true gives linkPreviewShown false.
        long linkPreviewDirty = dirtyFlags_0 & 0xc008040L;
        boolean linkPreviewShown;
        if (linkPreviewDirty != 0L) {
            if (linkPreviewVisible) {
                linkPreviewShown = notRepost;
            } else {
                linkPreviewShown = false;
            }
            if (linkPreviewDirty != 0L) {
                dirtyFlags_0 |= linkPreviewShown ? 2199023255552L : 1099511627776L;
            }
        } else {
            linkPreviewShown = false;
        }
        boolean commentIconVisible;
        if ((dirtyFlags_0 & 0xc008400L) != 0L) {
            // commentIcon needs a VideoMedia value and the mp4 media type. Unlike videoGroup, it
            // does not also require isAllowMedia.
            commentIconVisible = hasVideo ? isMp4 : false;
        } else {
            commentIconVisible = false;
        }
        long statsDirty = dirtyFlags_0 & 0xc000000L;
        int maxLines;
        boolean statsVisible;
        // statsVisible needs footer counts on a row that is not compact. With countsVisible true
        // and compact false, titleText and timeText show. With compact true, both are hidden.
        if (statsDirty != 0L) {
            if (countsVisible) {
                statsVisible = notCompact;
            } else {
                statsVisible = false;
            }
            // Full text removes the line limit. Otherwise the 2 or 5 chosen above applies.
            maxLines = fullText ? Integer.MAX_VALUE : collapsedMaxLines;
            if (!hasCaption) {
                captionVisible = false;
            }
            if (statsDirty != 0L) {
                dirtyFlags_0 |= statsVisible ? 8589934592L : 4294967296L;
            }
        } else {
            maxLines = 0;
            captionVisible = false;
            statsVisible = false;
        }
        long ellipsizedContentDirty = dirtyFlags_0 & 0xe000000L;
        boolean ellipsizedWithContent;
        // ellipsizedWithContent is true only for ellipsized text on a row where isAllowMedia is
        // true. Its marker bit 0x20000000 later triggers a fresh isCompact read.
        if (ellipsizedContentDirty != 0L) {
            if (ellipsized) {
                ellipsizedWithContent = contentVisible;
            } else {
                ellipsizedWithContent = false;
            }
            if (ellipsizedContentDirty != 0L) {
                if (ellipsizedWithContent) {
                    dirtyFlags_0 |= 0x20000000L;
                } else {
                    dirtyFlags_0 |= 0x10000000L;
                }
            }
        } else {
            ellipsizedWithContent = false;
        }
        // A catch-up step. Bits 55 and 41 request isAllowMedia and bit 29 requests isCompact,
        // covering paths where the earlier phases skipped those reads.
        if ((dirtyFlags_0 & 0x80020020000000L) != 0L) {
            if ((dirtyFlags_0 & 0x80020000000000L) != 0L) {
                if (viewModel != null) {
                    contentVisible = viewModel.isAllowMedia();
                }
                if ((dirtyFlags_0 & 0xc008080L) != 0L) {
                    dirtyFlags_0 |= contentVisible ? 0x8000000000L : 0x4000000000L;
                }
                if ((dirtyFlags_0 & 0xc008000L) != 0L) {
                    dirtyFlags_0 |= contentVisible ? 0x800000000000L : 0x400000000000L;
                }
                if ((dirtyFlags_0 & 0xc000010L) != 0L) {
                    dirtyFlags_0 |= contentVisible ? 0x8000000000000000L : 0x4000000000000000L;
                }
                if ((dirtyFlags_0 & 0xc008400L) != 0L) {
                    dirtyFlags_1 |= contentVisible ? 2L : 1L;
                }
            }
            if ((dirtyFlags_0 & 0x20000000L) != 0L) {
                if (viewModel != null) {
                    compact = viewModel.isCompact();
                }
                if ((dirtyFlags_0 & 0xc000000L) != 0L) {
                    if (compact) {
                        dirtyFlags_0 |= 0x800000000L;
                        dirtyFlags_1 = dirtyFlags_1 | 0x80L | 0x20000000L;
                    } else {
                        dirtyFlags_0 |= 0x400000000L;
                        dirtyFlags_1 = dirtyFlags_1 | 0x40L | 0x10000000L;
                    }
                }
                if ((dirtyFlags_1 & 0x1000L) != 0L) {
                    dirtyFlags_1 |= compact ? 32L : 16L;
                }
                notCompact = !compact;
                if ((dirtyFlags_0 & 0xc000000L) != 0L) {
                    if (notCompact) {
                        dirtyFlags_0 = dirtyFlags_0 | 0x2000000000000L | 9007199254740992L;
                    } else {
                        dirtyFlags_0 = dirtyFlags_0 | 0x1000000000000L | 4503599627370496L;
                    }
                }
                if ((dirtyFlags_0 & 0xc000100L) != 0L) {
                    if (notCompact) {
                        dirtyFlags_1 |= 8L;
                    } else {
                        dirtyFlags_1 |= 4L;
                    }
                }
                if ((dirtyFlags_0 & 0xc008080L) != 0L) {
                    dirtyFlags_1 |= notCompact ? 2097152L : 1048576L;
                }
            }
        }
        // 0x200000000 is bit 33, which is set when statsVisible is true. A row with visible stats
        // therefore gets notRepost recomputed from repost.
        if ((dirtyFlags_0 & 0x200000000L) != 0L) {
            notRepost = !repost;
        }
        // nameText shows only for ellipsized text in a row that is not compact and allows media.
        boolean nameTextVisible = (dirtyFlags_0 & 0xe000000L) != 0L ? ellipsizedWithContent ? notCompact : false : false;
        long originalStatsDirty = dirtyFlags_0 & 0xc000000L;
        boolean originalStatsVisible;
        boolean mediaContainerVisible;
        // originalStatsVisible needs visible stats on a post that is not a repost. Together with
        // isShowActions, it gates countText.
        if (originalStatsDirty != 0L) {
            if (statsVisible) {
                originalStatsVisible = notRepost;
            } else {
                originalStatsVisible = false;
            }
            // mediaContainer is visible only for reposts that allow media, and its click opens the
            // parent post.
            mediaContainerVisible = repost ? contentVisible : false;
            if (originalStatsDirty != 0L) {
                dirtyFlags_0 |= originalStatsVisible ? 2305843009213693952L : 1152921504606846976L;
            }
        } else {
            mediaContainerVisible = false;
            originalStatsVisible = false;
        }
        long linkPreviewContentDirty = dirtyFlags_0 & 0xc008040L;
        boolean linkPreviewWithContent;
        // linkPreviewWithContent adds isAllowMedia to linkPreviewShown, and it is the base of
        // headerVisible.
        if (linkPreviewContentDirty != 0L) {
            if (linkPreviewShown) {
                linkPreviewWithContent = contentVisible;
            } else {
                linkPreviewWithContent = false;
            }
            if (linkPreviewContentDirty != 0L) {
                dirtyFlags_1 |= linkPreviewWithContent ? 131072L : 65536L;
            }
        } else {
            linkPreviewWithContent = false;
        }
        LinkMedia linkMedia;
        boolean isLink;
        boolean canLike;
        boolean textVisible;
        boolean hasLinkMedia;
        boolean menuNotHidden;
        boolean isPicture;
        boolean hasSecondaryAction;
        // This block reads getHasContent, getLinkMedia, getMenuHidden, isShowActions and the media
        // type only when a marker from above says the result will be used.
        if ((dirtyFlags_0 & 0xa020808000000000L) == 0L && (dirtyFlags_1 & 0x20008L) == 0L) {
            linkMedia = null;
            isPicture = false;
            isLink = false;
            canLike = false;
            textVisible = false;
            hasLinkMedia = false;
            menuNotHidden = false;
            hasSecondaryAction = false;
        } else {
            if ((dirtyFlags_0 & 0x8000000000000000L) != 0L) {
                LiveData<Boolean> textVisibleData;
                if (viewModel != null) {
                    textVisibleData = viewModel.getHasContent();
                } else {
                    textVisibleData = null;
                }
                updateLiveDataRegistration(4, textVisibleData);
                textVisible = ViewDataBinding.safeUnbox(textVisibleData != null ? textVisibleData.getValue() : null);
            } else {
                textVisible = false;
            }
            if ((dirtyFlags_0 & 0x8000000000L) != 0L) {
                if (viewModel != null) {
                    linkMediaData = viewModel.getLinkMedia();
                } else {
                    linkMediaData = null;
                }
                updateLiveDataRegistration(7, linkMediaData);
                if (linkMediaData != null) {
                    linkMedia = linkMediaData.getValue();
                } else {
                    linkMedia = null;
                }
                hasLinkMedia = linkMedia != null;
            } else {
                linkMedia = null;
                linkMediaData = null;
                hasLinkMedia = false;
            }
            long menuHiddenDirty = dirtyFlags_1 & 8L;
            if (menuHiddenDirty != 0L) {
                LiveData<Boolean> menuHiddenData;
                if (viewModel != null) {
                    menuHiddenData = viewModel.getMenuHidden();
                } else {
                    menuHiddenData = null;
                }
                updateLiveDataRegistration(8, menuHiddenData);
                // A null menu-hidden value unboxes to false, so the menu then counts as not
                // hidden.
                menuNotHidden = !ViewDataBinding.safeUnbox(menuHiddenData != null ? menuHiddenData.getValue() : null);
                if (menuHiddenDirty != 0L) {
                    // 512L marks a visible menu and 256L a hidden one. 256L later lets
                    // isMenuForced decide.
                    dirtyFlags_1 |= menuNotHidden ? 512L : 256L;
                }
            } else {
                menuNotHidden = false;
            }
            // Bit 61 is set only when originalStatsVisible is true, so isShowActions is read for
            // countText only in that case.
            if ((dirtyFlags_0 & 0x2000000000000000L) != 0L && viewModel != null) {
                canLike = viewModel.isShowActions();
            } else {
                canLike = false;
            }
            long pictureDirty = dirtyFlags_0 & 0x800000000000L;
            if (pictureDirty == 0L && (dirtyFlags_1 & 0x20000L) == 0L) {
                isPicture = false;
                isLink = false;
            } else {
                if (viewModel != null) {
                    postTypeData = viewModel.getMediaTypeLive();
                }
                updateLiveDataRegistration(15, postTypeData);
                if (postTypeData != null) {
                    postType = postTypeData.getValue();
                }
                isLink = (dirtyFlags_1 & 0x20000L) != 0L && postType == "link";
                isPicture = pictureDirty != 0L && postType == "picture";
            }
            // Bit 53, set for rows that are not compact, causes isShowActions to be read for
            // menuIcon. Compact rows clear it further down in any case.
            if ((dirtyFlags_0 & 0x20000000000000L) != 0L && viewModel != null) {
                hasSecondaryAction = viewModel.isShowActions();
            } else {
                hasSecondaryAction = false;
            }
        }
        if ((dirtyFlags_0 & 0x2000000000000L) != 0L) {
            notRepost = !repost;
        }
        // From here on, hasVideo also requires isAllowMedia, which is the form that videoGroup
        // uses.
        long videoDirty = dirtyFlags_0 & 0xc008400L;
        if (videoDirty != 0L) {
            if (!contentVisible) {
                hasVideo = false;
            }
            if (videoDirty != 0L) {
                dirtyFlags_0 |= hasVideo ? 8796093022208L : 4398046511104L;
            }
        } else {
            hasVideo = false;
        }
        // contentVisibleNotCompact later clears hasLinkMedia for compact rows and for rows without
        // media, which hides likeIcon there.
        long linkDirty = dirtyFlags_0 & 0xc008080L;
        boolean contentVisibleNotCompact;
        if (linkDirty != 0L) {
            if (notCompact) {
                contentVisibleNotCompact = contentVisible;
            } else {
                contentVisibleNotCompact = false;
            }
            if (linkDirty != 0L) {
                dirtyFlags_1 |= contentVisibleNotCompact ? 32768L : 16384L;
            }
        } else {
            contentVisibleNotCompact = false;
        }
        // linkMediaShown means a LinkMedia value exists on a row that allows media. Its marker bit
        // 31 leads to the media type being read for isYoutube.
        boolean linkMediaShown;
        if (linkDirty != 0L) {
            if (contentVisible) {
                linkMediaShown = hasLinkMedia;
            } else {
                linkMediaShown = false;
            }
            if (linkDirty != 0L) {
                dirtyFlags_0 |= linkMediaShown ? 2147483648L : 1073741824L;
            }
        } else {
            linkMediaShown = false;
        }
        // isPicture is cleared when media is not allowed, so footerBinding's selected state stays
        // false for such rows.
        if ((dirtyFlags_0 & 0xc008000L) == 0L || !contentVisible) {
            isPicture = false;
        }
        long actionsDirty = dirtyFlags_0 & 0xc000000L;
        boolean countTextVisible;
        if (actionsDirty != 0L) {
            // Compact rows lose both the repost-dependent actions and the secondary menu, because
            // both are forced to false when notCompact is false.
            if (!notCompact) {
                notRepost = false;
            }
            if (!notCompact) {
                hasSecondaryAction = false;
            }
            // countText needs visible stats, a post that is not a repost, and isShowActions.
            countTextVisible = originalStatsVisible ? canLike : false;
            if (actionsDirty != 0L) {
                // Bit 57 marks notRepost and triggers the isShowActions read used for deleteIcon.
                dirtyFlags_0 |= notRepost ? 144115188075855872L : 72057594037927936L;
            }
        } else {
            hasSecondaryAction = false;
            countTextVisible = false;
            notRepost = false;
        }
        // bodyText shows only when media is allowed and getHasContent is true. A null content flag
        // unboxes to false and hides it.
        boolean bodyTextVisible = (dirtyFlags_0 & 0xc000010L) != 0L ? !contentVisible ? false : textVisible : false;
        // headerBinding is selected for a link preview that is shown, with media allowed and a
        // link media type.
        boolean headerVisible = (dirtyFlags_0 & 0xc008040L) != 0L ? !linkPreviewWithContent ? false : isLink : false;
        // 0x8000 in the second word is set for rows that are not compact and allow media. There
        // hasLinkMedia is needed but may not have been read yet.
        if ((dirtyFlags_1 & 0x8000L) != 0L) {
            LiveData<LinkMedia> currentLinkMediaData = viewModel != null ? viewModel.getLinkMedia() : linkMediaData;
            updateLiveDataRegistration(7, currentLinkMediaData);
            hasLinkMedia = (currentLinkMediaData != null ? currentLinkMediaData.getValue() : linkMedia) != null;
        }
        if ((dirtyFlags_0 & 0x200000000000000L) != 0L && viewModel != null) {
            canLike = viewModel.isShowActions();
        }
        boolean isYoutube;
        if ((dirtyFlags_0 & 0x80080000000L) != 0L) {
            if (viewModel != null) {
                postTypeData = viewModel.getMediaTypeLive();
            }
            updateLiveDataRegistration(15, postTypeData);
            if (postTypeData != null) {
                postType = postTypeData.getValue();
            }
            isYoutube = (dirtyFlags_0 & 0x80000000L) != 0L && postType == "video_youtube";
            if ((dirtyFlags_0 & 0x80000000000L) != 0L) {
                isMp4 = postType == "video_mp4";
            }
        } else {
            isYoutube = false;
        }
        boolean menuVisible;
        // isMenuForced is read only when the menu-hidden value is true, which lets the menu show
        // anyway.
        if ((dirtyFlags_1 & 0x100L) != 0L && viewModel != null) {
            menuVisible = viewModel.isMenuForced();
        } else {
            menuVisible = false;
        }
        long youtubeDirty = dirtyFlags_0 & 0xc008080L;
        boolean imageGroupVisible;
        if (youtubeDirty != 0L) {
            imageGroupVisible = linkMediaShown ? isYoutube : false;
            if (!contentVisibleNotCompact) {
                hasLinkMedia = false;
            }
            if (youtubeDirty != 0L) {
                dirtyFlags_0 |= hasLinkMedia ? 576460752303423488L : 288230376151711744L;
            }
        } else {
            imageGroupVisible = false;
            hasLinkMedia = false;
        }
        long videoGroupDirty = dirtyFlags_0 & 0xc008400L;
        boolean videoGroupVisible;
        if (videoGroupDirty != 0L) {
            videoGroupVisible = !hasVideo ? false : isMp4;
        } else {
            videoGroupVisible = false;
        }
        long viewModelViewsDirty = dirtyFlags_0 & 0xc000000L;
        boolean deleteIconVisible = viewModelViewsDirty != 0L ? !notRepost ? false : canLike : false;
        // The resulting rule: in a row that is not compact, the menu shows when getMenuHidden is
        // not true or isMenuForced is true. Compact rows lack bit 8, which leaves it false.
        if ((dirtyFlags_1 & 8L) != 0L) {
            if (menuNotHidden) {
                menuVisible = true;
            }
        } else {
            menuVisible = false;
        }
        long flagIconDirty = 0xc000100L & dirtyFlags_0;
        boolean flagIconVisible;
        // flagIcon carries the overflow menu and appears under that menu rule, and only in rows
        // that are not compact.
        if (flagIconDirty != 0L) {
            flagIconVisible = !notCompact ? false : menuVisible;
        } else {
            flagIconVisible = false;
        }
        // Bit 59 marks hasLinkMedia after the compact check. The media type is read again here
        // because the earlier read may have been skipped.
        if ((dirtyFlags_0 & 0x800000000000000L) != 0L) {
            LiveData<String> currentPostTypeData = viewModel != null ? viewModel.getMediaTypeLive() : postTypeData;
            updateLiveDataRegistration(15, currentPostTypeData);
            isYoutube = (currentPostTypeData != null ? currentPostTypeData.getValue() : postType) == "video_youtube";
        }
        long likeIconDirty = dirtyFlags_0 & 0xc008080L;
        // likeIcon needs link media in a row that is not compact and allows media, plus the
        // matching media type.
        boolean likeIconVisible = likeIconDirty != 0L ? !hasLinkMedia ? false : isYoutube : false;
        // Listeners are attached only when invalidateAll's bit is set, which includes the first
        // pass from the constructor. setViewModel alone does not reattach them.
        if ((dirtyFlags_0 & 0x8000000L) != 0L) {
            this.avatarImage.setOnClickListener(this.clickListener2);
            this.likeIcon.setOnClickListener(this.clickListener7);
            this.commentIcon.setOnClickListener(this.clickListener9);
            this.shareIcon.setOnClickListener(this.clickListener18);
            this.titleText.setOnClickListener(this.clickListener19);
            this.mediaContainer.setOnClickListener(this.clickListener15);
            this.bodyText.setOnClickListener(this.clickListener11);
            this.captionText.setOnClickListener(this.clickListener4);
            this.rootLayout.setOnClickListener(this.clickListener1);
            this.pinIcon.setOnClickListener(this.clickListener16);
            this.timeText.setOnClickListener(this.clickListener17);
            this.deleteIcon.setOnClickListener(this.clickListener20);
            this.countText.setOnClickListener(this.clickListener21);
            this.nameText.setOnClickListener(this.clickListener14);
            this.menuIcon.setOnClickListener(this.clickListener22);
            this.contentText.setOnClickListener(this.clickListener3);
            this.repostIcon.setOnClickListener(this.clickListener6);
            this.reactionIcon.setOnClickListener(this.clickListener10);
            this.starIcon.setOnClickListener(this.clickListener8);
        }
        if ((dirtyFlags_0 & 0xc400000L) != 0L) {
            // avatarImage receives null when the author-image block was skipped or holds no value.
            BorderedImageBindings.bindImage(this.avatarImage, avatar);
        }
        if ((dirtyFlags_0 & 0xc000200L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.likeIcon, likeIconDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.commentIcon, commentIconDrawable);
        }
        if (likeIconDirty != 0L) {
            BindingAdaptersKt.setVisible(this.likeIcon, likeIconVisible);
            BindingAdaptersKt.setVisible(this.imageGroup, imageGroupVisible);
        }
        if (videoGroupDirty != 0L) {
            BindingAdaptersKt.setVisible(this.commentIcon, commentIconVisible);
            BindingAdaptersKt.setVisible(this.videoGroup, videoGroupVisible);
        }
        // Everything in this block depends on plain view-model properties, so it is rewritten
        // whenever the model is set or all bindings are invalidated.
        if (viewModelViewsDirty != 0L) {
            BindingAdaptersKt.setVisible(this.shareIcon, notCompact);
            BindingAdaptersKt.setVisible(this.titleText, statsVisible);
            BindingAdaptersKt.setVisible(this.mediaContainer, mediaContainerVisible);
            this.bodyText.setMaxLines(maxLines);
            BindingAdaptersKt.setVisible(this.spacer, notCompact);
            BindingAdaptersKt.setRelativeDate(this.descriptionText, expandInfo);
            BindingAdaptersKt.setVisible(this.captionText, captionVisible);
            BindingAdaptersKt.setVisible(this.moreIcon, captionVisible);
            BindingAdaptersKt.setVisible(this.badgeIcon, badgeVisible);
            this.footerBinding.setIconModel(viewModel);
            // Left and right take the same side padding. A compact row writes 0 on all four sides.
            ViewBindingAdapter.setPaddingLeft(this.rootLayout, sidePadding);
            ViewBindingAdapter.setPaddingTop(this.rootLayout, topPadding);
            ViewBindingAdapter.setPaddingRight(this.rootLayout, sidePadding);
            ViewBindingAdapter.setPaddingBottom(this.rootLayout, bottomPadding);
            BindingAdaptersKt.setVisible(this.pinIcon, notCompact);
            BindingAdaptersKt.setVisible(this.timeText, statsVisible);
            BindingAdaptersKt.setVisible(this.deleteIcon, deleteIconVisible);
            BindingAdaptersKt.setVisible(this.countText, countTextVisible);
            BindingAdaptersKt.setVisible(this.menuIcon, hasSecondaryAction);
            TextViewBindingAdapter.setDrawableRight(this.contentText, verifiedDrawable);
            PostBindings.setSenderType(this.bookmarkIcon, iconUrl);
        }
        // titleText shows the comment-plus-reply total computed above.
        if ((dirtyFlags_0 & 0xc010800L) != 0L) {
            BindingAdaptersKt.setQuantityText(this.titleText, 0, commentTotal);
        }
        if ((dirtyFlags_0 & 0xc000010L) != 0L) {
            BindingAdaptersKt.setVisible(this.bodyText, bodyTextVisible);
        }
        // Content and media list are rebound together, along with the two callbacks that route
        // persona and link taps back to this binding.
        if ((dirtyFlags_0 & 0xc200001L) != 0L) {
            PostBindings.setPostContent(this.bodyText, content, mediaList, this.mediaCallback, this.bindingCallback);
        }
        if ((dirtyFlags_0 & 0xe000000L) != 0L) {
            // Passing inverseListener lets the adapter report the view's ellipsized state back to
            // the model. With a null observable, false is pushed to the view.
            BindingAdaptersKt.setEllipsized(this.bodyText, inverseListener, ellipsized);
            BindingAdaptersKt.setVisible(this.nameText, nameTextVisible);
        }
        if ((dirtyFlags_0 & 0xc040000L) != 0L) {
            TextViewBindingAdapter.setText(this.captionText, caption);
        }
        if ((dirtyFlags_0 & 0xc008040L) != 0L) {
            this.headerBinding.setSelected(headerVisible);
        }
        if ((dirtyFlags_0 & 0xc004000L) != 0L) {
            this.headerBinding.setModel(linkPreview);
        }
        // footerBinding's selected state reflects a picture post on a row that allows media.
        if ((dirtyFlags_0 & 0xc008000L) != 0L) {
            this.footerBinding.setSelectedState(isPicture);
        }
        // getReposted activates pinIcon and timeText together.
        if ((dirtyFlags_0 & 0xc100000L) != 0L) {
            BindingAdaptersKt.setActivated(this.pinIcon, reposted);
            BindingAdaptersKt.setActivated(this.timeText, reposted);
        }
        if ((dirtyFlags_0 & 0xc020000L) != 0L) {
            BindingAdaptersKt.setQuantityText(this.timeText, 0, repostCount);
        }
        if (flagIconDirty != 0L) {
            BindingAdaptersKt.setVisible(this.flagIcon, flagIconVisible);
        }
        // flagIcon gets the post menu resource, the current items from getSparseLive, and the item
        // listener with id 5.
        if ((dirtyFlags_0 & 0xc002000L) != 0L) {
            BindingAdaptersKt.setOverflowMenu(this.flagIcon, com.talrania.R.menu.post, menuItems, this.menuItemListener);
        }
        // getOnePressed activates deleteIcon and countText, and clicking either one calls
        // toggleUpvote.
        if ((dirtyFlags_0 & 0xd000000L) != 0L) {
            BindingAdaptersKt.setActivated(this.deleteIcon, liked);
            BindingAdaptersKt.setActivated(this.countText, liked);
        }
        if ((dirtyFlags_0 & 0xc000020L) != 0L) {
            BindingAdaptersKt.setQuantityText(this.countText, 0, likeCount);
        }
        if ((dirtyFlags_0 & 0xc800000L) != 0L) {
            TextViewBindingAdapter.setText(this.contentText, authorName);
        }
        if ((dirtyFlags_0 & 0xc000004L) != 0L) {
            BindingAdaptersKt.setImage(this.repostIcon, commentUser);
        }
        if ((dirtyFlags_0 & 0xc001000L) != 0L) {
            BindingAdaptersKt.setImage(this.reactionIcon, commentSummary);
        }
        if ((dirtyFlags_0 & 0xc080000L) != 0L) {
            TextViewBindingAdapter.setText(this.dateText, title);
        }
        // The children run after this binding's own updates, so values such as setIconModel and
        // setModel, applied above, take effect in this same pass.
        ViewDataBinding.executeBindingsOn(this.footerBinding);
        ViewDataBinding.executeBindingsOn(this.headerBinding);
        // The stub's binding exists only after inflation, so before that there is nothing to run.
        if (this.extraStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.extraStub.getBinding());
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, int itemId) {
        // The source id is not needed because the single ItemClickListener built in the
        // constructor is the one that calls this. The chosen item id goes to onMenuItemSelected
        // when a model is bound.
        PostViewModel viewModel = PostItemBinding3.this.viewModel;
        if (viewModel != null) {
            viewModel.onMenuItemSelected(itemId);
        }
    }

    @Override
    public final void onPersonaSelected(int sourceId, Persona persona) {
        // Reached from the persona callback handed to setPostContent. The persona is passed on
        // unchanged, and nothing happens when no model is bound.
        PostViewModel viewModel = PostItemBinding3.this.viewModel;
        if (viewModel != null) {
            viewModel.openPersona(persona);
        }
    }

    @Override
    public final void onUriSelected(int sourceId, Uri uri) {
        // Reached from the uri callback handed to setPostContent. A tap while no model is bound is
        // dropped.
        PostViewModel viewModel = PostItemBinding3.this.viewModel;
        if (viewModel != null) {
            viewModel.openUri(uri);
        }
    }

    /**
     * Each case works on the single local read of the model and does nothing when it is null, so
     * taps made while no model is bound are ignored. Several views share one action: ids 16 and 17
     * both call onOpenComments, and ids 20 and 21 both call toggleUpvote.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        final PostViewModel viewModel = this.viewModel;
        // The ids match the listeners attached in executeBindings. 1 is rootLayout, 11 bodyText
        // and 14 nameText. 2 is avatarImage and 3 contentText. 6 is repostIcon and 8 starIcon.
        // 7 is likeIcon and 9 commentIcon. 16 is pinIcon and 17 timeText. 18 is shareIcon and 19
        // titleText. 20 is deleteIcon and 21 countText.
        switch (sourceId) {
            // Taps on the row, the body and the name all lead to the post detail.
            case 1:
            case 11:
            case 14:
                if (viewModel != null) {
                    viewModel.openPostDetail();
                }
                return;
            case 2:
            case 3:
                // Header taps are ignored while isLocked is true, and ids 6 and 8 use the same
                // guard.
                if (viewModel != null && !viewModel.isLocked()) {
                    viewModel.onHeaderClick();
                }
                return;
            // Id 4 is captionText, which opens the persona returned by getDestination.
            case 4:
                if (viewModel != null) {
                    viewModel.openPersona(viewModel.getDestination());
                }
                return;
            case 6:
            case 8:
                if (viewModel != null && !viewModel.isLocked()) {
                    viewModel.onLinkClick();
                }
                return;
            case 7:
            case 9:
                if (viewModel != null) {
                    viewModel.toggleVideoInChannel();
                }
                return;
            // Id 10 is reactionIcon.
            case 10:
                if (viewModel != null) {
                    viewModel.onVideoClick();
                }
                return;
            // Id 15 is mediaContainer, which is visible only for reposts, so this tap opens the
            // parent post.
            case 15:
                if (viewModel != null) {
                    viewModel.openParentPost();
                }
                return;
            case 16:
            case 17:
                if (viewModel != null) {
                    viewModel.onOpenComments();
                }
                return;
            case 18:
            case 19:
                if (viewModel != null) {
                    viewModel.openPost();
                }
                return;
            case 20:
            case 21:
                if (viewModel != null) {
                    viewModel.toggleUpvote();
                }
                return;
            case 22:
                if (viewModel != null) {
                    viewModel.sharePost();
                }
                return;
            default:
                return;
        }
    }
}
