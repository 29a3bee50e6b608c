/*
 * Keeps a comment row's views in step with a CommentItemViewModel and routes the row's taps back
 * to it. Changes from the model's LiveData and observable fields arrive through onFieldChange,
 * which only sets one bit per source in mDirtyFlags. setViewModel and invalidateAll set the bits
 * that mean every source is stale. executeBindings later takes those bits under the lock, rereads
 * and re-registers just the dirty sources, derives visibility flags such as the embed, YouTube,
 * video and show-more states, and calls only the setters whose inputs changed, then runs the two
 * included bindings. Listener objects built in the constructor carry source ids back into onClick
 * and the other callback methods, each of which does nothing while no view model is set.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.BindingAdaptersKt;
import app.binding.MenuAdapter;
import app.binding.MenuInfo;
import app.factory.CommentSummary;
import app.factory.CommentUserInfo;
import app.post.CommentItemViewModel;
import app.post.ui.LinkPreview;
import app.post.ui.PersonaCallback;
import app.post.ui.PostBindings;
import app.post.ui.UriCallback;
import org.threeten.bp.OffsetDateTime;

import com.talrania.content.post.model.LinkMedia;
import com.talrania.content.post.model.VideoMedia;
import com.talrania.persona.model.Persona;
import com.talrania.ui.widget.RoundedImageView;
import com.talrania.util.image.model.Photo;

import java.util.List;

/**
 * Extends ProfileCardBinding2, which receives the typed views from the constructor and holds
 * mViewModel. Each listener object built in the constructor is given this instance, so clicks,
 * persona picks, URI picks and menu picks come back into the callback methods at the end of the
 * class.
 */
public class CommentItemBinding extends ProfileCardBinding2 implements listeners.ClickListener.ClickCallback, listeners.ActionCallback.LongClickCallback, listeners.ToggleHandler.ToggleCallback, listeners.ItemClickListener.ItemClickCallback {
    /**
     * Describes the 24 binding slots that mapBindings fills. The view in slot 3 hosts two included
     * layouts, whose bindings land in slots 21 and 22 and are cast in the constructor to
     * IconGridBinding and CreationBlockBinding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(24);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Layout names, slot numbers and layout ids are matched by position:
        // widget_image_container goes to slot 21 and widget_embed_link to slot 22, so all three
        // arrays must stay in the same order.
        sIncludes.setIncludes(3, new String[]{"widget_image_container", "widget_embed_link"}, new int[]{21, 22},
                new int[]{com.talrania.R.layout.widget_image_container, com.talrania.R.layout.widget_embed_link});
        // Lets mapBindings find the play_video_mp4 view by its id and put it in slot 23, which the
        // constructor passes to the superclass as an ImageView.
        sViewsWithIds.put(com.talrania.R.id.play_video_mp4, 23);
    }

    /**
     * Root ConstraintLayout from slot 0; its left padding is set per model, with a different
     * dimension for answers than for top-level comments.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Group whose visibility follows showVideo, together with bannerIcon.
     */
    @NonNull
    private final Group mboundView12;
    /**
     * Group whose visibility follows showYoutube, together with badgeIcon.
     */
    @NonNull
    private final Group mboundView9;
    /**
     * Carries the ellipsis state from nameText back into the model. setEllipsized receives this
     * listener, and on change it measures nameText with isEllipsized and writes the result into
     * getEllipsized(). If the stored value differs, the ObservableBoolean notifies local field 21,
     * which marks bit 0x200000 and reruns the show-more logic.
     */
    private InverseBindingListener textInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.ellipsized
            boolean ellipsized = BindingAdaptersKt.isEllipsized(CommentItemBinding.this.nameText);
            // localize variables for thread safety
            // viewModel.ellipsized != null
            boolean viewModelEllipsizedJavaLangObjectNull = false;
            // viewModel.ellipsized
            ObservableBoolean viewModelEllipsized = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            CommentItemViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelEllipsized = viewModel.getEllipsized();

                viewModelEllipsizedJavaLangObjectNull = (viewModelEllipsized) != (null);
                if (viewModelEllipsizedJavaLangObjectNull) {

                    // The measured value is stored only when both the model and its ellipsized
                    // field exist; otherwise it is dropped.
                    viewModelEllipsized.set(((boolean) (ellipsized)));
                }
            }
        }
    };
    /**
     * Bit set of pending work. Bits 0 to 22 match the local field ids in onFieldChange, bit 23
     * (0x800000) marks a new view model and bit 24 (0x1000000) marks a full rebind. It starts as
     * all ones, but the constructor's invalidateAll call narrows it to bit 24 before any binding
     * runs. Each access in the methods below happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * The listener fields are created once in the constructor and never replaced; each one carries
     * the source id that its callback method receives.
     */
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback16;
    @Nullable
    private final View.OnClickListener mCallback18;
    /**
     * Passed to PostBindings.setPostContent as the persona callback for nameText; it is built with
     * source id 10.
     */
    @Nullable
    private final PersonaCallback mCallback14;
    /**
     * Passed to PostBindings.setPostContent as the URI callback for nameText; it is built with
     * source id 9.
     */
    @Nullable
    private final UriCallback mCallback15;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback19;
    @Nullable
    private final View.OnClickListener mCallback17;
    @Nullable
    private final View.OnClickListener mCallback23;
    @Nullable
    private final View.OnClickListener mCallback25;
    @Nullable
    private final View.OnClickListener mCallback26;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback20;
    @Nullable
    private final View.OnClickListener mCallback24;
    /**
     * Passed to setOverflowMenu for coverIcon and built with source id 12; onItemClick forwards
     * the picked value to onMenuAction.
     */
    @Nullable
    private final MenuAdapter mCallback21;

    /**
     * mapBindings walks the inflated root using sIncludes and sViewsWithIds and returns 24 slots,
     * which the private constructor casts into typed fields.
     */
    public CommentItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private CommentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 23 is the local field count, matching ids 0 to 22 in onFieldChange. The slot indices
        // in the casts must stay in step with sIncludes and sViewsWithIds, or a view would be cast
        // to the wrong type.
        super(bindingComponent, root, 23
                , (ImageView) bindings[20]
                , (RoundedImageView) bindings[2]
                , (ImageView) bindings[6]
                , (ImageView) bindings[10]
                , (EmojiAppCompatTextView) bindings[13]
                , (ConstraintLayout) bindings[3]
                , (TextView) bindings[16]
                , (CreationBlockBinding) bindings[22]
                , (IconGridBinding) bindings[21]
                , (EmojiAppCompatTextView) bindings[4]
                , (ImageView) bindings[18]
                , (TextView) bindings[19]
                , (ImageView) bindings[17]
                , (ImageView) bindings[23]
                , (TextView) bindings[14]
                , (TextView) bindings[1]
                , (ImageView) bindings[15]
                , (ImageView) bindings[5]
                , (ImageView) bindings[11]
                , (TextView) bindings[7]
                , (ImageView) bindings[8]
        );
        // Clears the tags that mark these views for binding lookup, now that they have been found.
        this.actionsIcon.setTag(null);
        this.avatar.setTag(null);
        this.badgeIcon.setTag(null);
        this.bannerIcon.setTag(null);
        this.nameText.setTag(null);
        this.root.setTag(null);
        this.subtitleText.setTag(null);
        // Makes this binding the container of both included bindings, so their rebind handling
        // goes through this one.
        setContainedBinding(this.embedLink);
        setContainedBinding(this.includedActions);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (Group) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView9 = (Group) bindings[9];
        this.mboundView9.setTag(null);
        this.bioText.setTag(null);
        this.clockIcon.setTag(null);
        this.labelText.setTag(null);
        this.coverIcon.setTag(null);
        this.detailText.setTag(null);
        this.infoText.setTag(null);
        this.leadingIcon.setTag(null);
        this.trailingIcon.setTag(null);
        this.overlayIcon.setTag(null);
        this.footerText.setTag(null);
        this.verifiedIcon.setTag(null);
        // Tags the root with this binding so it can be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback10 = new listeners.ClickListener(this, 5);
        // Source ids 1 to 8, 11, 13, 14 and 15 belong to ClickListeners and are the cases matched
        // in onClick. Ids 9, 10 and 12 belong to the URI, persona and menu listeners.
        mCallback16 = new listeners.ClickListener(this, 8);
        mCallback18 = new listeners.ClickListener(this, 6);
        mCallback14 = new listeners.ActionCallback(this, 10);
        mCallback15 = new listeners.ToggleHandler(this, 9);
        mCallback11 = new listeners.ClickListener(this, 3);
        mCallback19 = new listeners.ClickListener(this, 15);
        mCallback17 = new listeners.ClickListener(this, 4);
        mCallback23 = new listeners.ClickListener(this, 1);
        mCallback25 = new listeners.ClickListener(this, 13);
        mCallback26 = new listeners.ClickListener(this, 14);
        mCallback12 = new listeners.ClickListener(this, 2);
        mCallback20 = new listeners.ClickListener(this, 11);
        mCallback24 = new listeners.ClickListener(this, 7);
        mCallback21 = new listeners.ItemClickListener(this, 12);
        // Queues the first full binding; the views keep their inflated state until executeBindings
        // runs.
        invalidateAll();
    }

    /**
     * Replaces the pending flags with bit 24 rather than adding to them. Every per-source check in
     * executeBindings includes that bit, so all sources are reread and the click listeners are
     * reattached. Both included bindings are invalidated as well, then a single rebind is
     * requested.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1000000L;
        }
        includedActions.invalidateAll();
        embedLink.invalidateAll();
        requestRebind();
    }

    /**
     * True when this binding or either included binding has work queued. The own flags are read
     * under the lock, and the children are asked afterwards, outside it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedActions.hasPendingBindings()) {
            return true;
        }
        if (embedLink.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 21, which goes to setViewModel. Any other id returns false, so the
     * caller knows the variable was not taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((app.post.CommentItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model in the inherited mViewModel without binding at once. Bit 23 is part of
     * every per-source mask in executeBindings, so the next pass rereads every model source.
     * notifyPropertyChanged(21) tells outer observers that the variable changed. A null model is
     * allowed: sources then read as null, false or 0, and taps are ignored.
     */
    public void setViewModel(@Nullable app.post.CommentItemViewModel ViewModel) {
        mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * Passes the same owner to both included bindings, so their LiveData observation follows the
     * same lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedActions.setLifecycleOwner(lifecycleOwner);
        embedLink.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps a local field id n to dirty bit 1 << n; for example, id 6 sets 0x40. The registrations
     * in executeBindings decide what each id observes: id 3 is getMediaTypeLive and id 21 is
     * getEllipsized, whatever the handler is called. Ids 5 and 9 carry the included
     * IconGridBinding and CreationBlockBinding. Unknown ids return false, so they schedule
     * nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelStateData((LiveData<CommentSummary>) object, fieldId);
            case 1:
                return onChangeViewModelUserListData((LiveData<SparseArray<MenuInfo>>) object, fieldId);
            case 2:
                return onChangeViewModelCommentData((LiveData<LinkPreview>) object, fieldId);
            case 3:
                return onChangeViewModelNameData((LiveData<String>) object, fieldId);
            case 4:
                return onChangeViewModelTagsData((LiveData<List<Object>>) object, fieldId);
            case 5:
                return onChangeActionsView((app.databinding.IconGridBinding) object, fieldId);
            case 6:
                return onChangeViewModelAnswerCountData((LiveData<Integer>) object, fieldId);
            case 7:
                return onChangeViewModelReadFlag((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeViewModelAvatarData((LiveData<CommentUserInfo>) object, fieldId);
            case 9:
                return onChangeInnerBinding((app.databinding.CreationBlockBinding) object, fieldId);
            case 10:
                return onChangeViewModelTitleData((LiveData<String>) object, fieldId);
            case 11:
                return onChangeViewModelLoadingData((LiveData<Boolean>) object, fieldId);
            case 12:
                return onChangeViewModelDetailFlag((MutableLiveData<Boolean>) object, fieldId);
            case 13:
                return onChangeViewModelVisibleFlag((ObservableBoolean) object, fieldId);
            case 14:
                return onChangeViewModelLinkData((LiveData<LinkMedia>) object, fieldId);
            case 15:
                return onChangeViewModelTextData((LiveData<String>) object, fieldId);
            case 16:
                return onChangeViewModelPhotoData((LiveData<Photo>) object, fieldId);
            case 17:
                return onChangeViewModelEditableFlag((ObservableBoolean) object, fieldId);
            case 18:
                return onChangeViewModelSubtitleData((LiveData<String>) object, fieldId);
            case 19:
                return onChangeViewModelFieldText((ObservableField<String>) object, fieldId);
            case 20:
                return onChangeViewModelEnabledData((LiveData<Boolean>) object, fieldId);
            case 21:
                return onChangeViewModelExpandedFlag((ObservableBoolean) object, fieldId);
            case 22:
                return onChangeViewModelVideoData((LiveData<VideoMedia>) object, fieldId);
        }
        return false;
    }

    /**
     * Local field 0 observes getThumbnailLive. fieldId 0 signals a whole-value change and sets
     * 0x1, which rebinds the overlayIcon image. Any other fieldId returns false and marks nothing.
     */
    private boolean onChangeViewModelStateData(LiveData<CommentSummary> ViewModelStateData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1 observes getMenuItemsLive; bit 0x2 rebuilds the coverIcon overflow menu.
     */
    private boolean onChangeViewModelUserListData(LiveData<SparseArray<MenuInfo>> ViewModelUserListData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2 observes getLinkPreviewLive; bit 0x4 passes the new preview to
     * embedLink.setModel.
     */
    private boolean onChangeViewModelCommentData(LiveData<LinkPreview> ViewModelCommentData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3 observes getMediaTypeLive. Bit 0x8 is also part of the link, YouTube and video
     * masks, so a type change recomputes all three visibilities as well as isPicture.
     */
    private boolean onChangeViewModelNameData(LiveData<String> ViewModelNameData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4 observes getMediaListLive. Bit 0x10 shares one nameText content update with
     * the text source on id 15.
     */
    private boolean onChangeViewModelTagsData(LiveData<List<Object>> ViewModelTagsData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 5 is the included IconGridBinding. Bit 0x20 lies outside the 0x1fffddf mask and
     * drives no setter here, but it leaves mDirtyFlags nonzero, so hasPendingBindings reports
     * true.
     */
    private boolean onChangeActionsView(IconGridBinding ActionsView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 6 observes getNbUpsLiveData; bit 0x40 updates the count text on labelText.
     */
    private boolean onChangeViewModelAnswerCountData(LiveData<Integer> ViewModelAnswerCountData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 7 observes getHasMoreAnswers; bit 0x80 sets whether infoText is enabled.
     */
    private boolean onChangeViewModelReadFlag(ObservableBoolean ViewModelReadFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 8 observes getYoutubeVideoLive; bit 0x100 updates the trailingIcon image.
     */
    private boolean onChangeViewModelAvatarData(LiveData<CommentUserInfo> ViewModelAvatarData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 9 is the included CreationBlockBinding. Like bit 0x20, bit 0x200 drives no
     * setter in this binding.
     */
    private boolean onChangeInnerBinding(CreationBlockBinding InnerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 10 observes getLinkTitleLive; bit 0x400 updates footerText.
     */
    private boolean onChangeViewModelTitleData(LiveData<String> ViewModelTitleData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 11 observes getHasLinkLive; bit 0x800 recomputes showEmbed for the embed block's
     * selected state.
     */
    private boolean onChangeViewModelLoadingData(LiveData<Boolean> ViewModelLoadingData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 12 observes getOneUpValue; bit 0x1000 sets the activated state of both clockIcon
     * and labelText.
     */
    private boolean onChangeViewModelDetailFlag(MutableLiveData<Boolean> ViewModelDetailFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 13 observes getShowSeeAllAnswers; bit 0x2000 sets infoText visibility.
     */
    private boolean onChangeViewModelVisibleFlag(ObservableBoolean ViewModelVisibleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 14 observes getLinkMediaLive; bit 0x4000 recomputes showYoutube for badgeIcon
     * and mboundView9.
     */
    private boolean onChangeViewModelLinkData(LiveData<LinkMedia> ViewModelLinkData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 15 observes getContentLive; bit 0x8000 rebinds nameText content together with
     * the entity list.
     */
    private boolean onChangeViewModelTextData(LiveData<String> ViewModelTextData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 16 observes getAvatarLive; bit 0x10000 updates the avatar image.
     */
    private boolean onChangeViewModelPhotoData(LiveData<Photo> ViewModelPhotoData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 17 observes getExpanded; bit 0x20000 recomputes maxLines and feeds the show-more
     * check.
     */
    private boolean onChangeViewModelEditableFlag(ObservableBoolean ViewModelEditableFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 18 observes getNameLive; bit 0x40000 updates bioText.
     */
    private boolean onChangeViewModelSubtitleData(LiveData<String> ViewModelSubtitleData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 19 observes getSeeAllText; bit 0x80000 updates the infoText text.
     */
    private boolean onChangeViewModelFieldText(ObservableField<String> ViewModelFieldText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 20 observes getVideoInChannelLive; bit 0x100000 swaps the play drawables on
     * badgeIcon and bannerIcon.
     */
    private boolean onChangeViewModelEnabledData(LiveData<Boolean> ViewModelEnabledData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 21 observes getEllipsized, the same field that textInverseListener writes. Bit
     * 0x200000 reapplies setEllipsized and recomputes show-more.
     */
    private boolean onChangeViewModelExpandedFlag(ObservableBoolean ViewModelExpandedFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 22 observes getVideoMediaLive; bit 0x400000 recomputes showVideo for bannerIcon
     * and mboundView12.
     */
    private boolean onChangeViewModelVideoData(LiveData<VideoMedia> ViewModelVideoData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the pending bits under the lock, so changes that arrive during the pass
     * stay pending for the next one. The pass works in three stages. First, each dirty source is
     * re-registered and read into locals, and branch bits above bit 24 are added to the local copy
     * only to record which way a condition went. Then derived flags combine several sources. Last,
     * each view setter runs only if one of its inputs was dirty.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommentItemViewModel viewModel = mViewModel;
        float paddingLeft = 0.0F;
        float avatarSize = 0.0F;
        OffsetDateTime timestamp = null;
        String badgeType = null;
        boolean canReply = false;
        boolean showLinkPreview = false;
        ObservableBoolean viewModelExpanded = null;
        boolean expanded = false;
        int maxLines = 0;
        SparseArray<MenuInfo> menuItems = null;
        LiveData<String> viewModelMediaType = null;
        String mediaType = null;
        boolean isPicture = false;
        int likeCount = 0;
        boolean liked = false;
        CommentSummary linkThumbnail = null;
        String linkTitle = null;
        CommentSummary videoThumbnail = null;
        boolean headerVisible = false;
        boolean headerEnabled = false;
        String headerText = null;
        Photo avatarPhoto = null;
        String authorName = null;
        List<Object> textEntities = null;
        String text = null;
        LinkPreview linkPreview = null;
        Drawable linkPlayDrawable = null;
        Drawable videoPlayDrawable = null;
        boolean ellipsized = false;
        boolean hasLinkMedia = false;
        boolean hasVideoMedia = false;

        // Skips all source reads when only bit 5 or bit 9 (the included bindings) is dirty, since
        // 0x1fffddf covers every other bit from 0 to 24.
        if ((dirtyFlags & 0x1fffddfL) != 0) {

            // Each block tests its own bit plus 0x1800000, so a new model or a full invalidate
            // rereads every source. Re-registering with the current LiveData moves the observer
            // when the model hands out a different instance. A null model registers null, which
            // leaves that slot unobserved.
            if ((dirtyFlags & 0x1800001L) != 0) {
                LiveData<CommentSummary> viewModelVideoThumbnail = null;
                if (viewModel != null) {
                    viewModelVideoThumbnail = viewModel.getThumbnailLive();
                }
                updateLiveDataRegistration(0, viewModelVideoThumbnail);
                if (viewModelVideoThumbnail != null) {
                    videoThumbnail = viewModelVideoThumbnail.getValue();
                }
            }
            if ((dirtyFlags & 0x1800002L) != 0) {
                LiveData<SparseArray<MenuInfo>> viewModelMenuItems = null;
                if (viewModel != null) {
                    viewModelMenuItems = viewModel.getMenuItemsLive();
                }
                updateLiveDataRegistration(1, viewModelMenuItems);
                if (viewModelMenuItems != null) {
                    menuItems = viewModelMenuItems.getValue();
                }
            }
            if ((dirtyFlags & 0x1800004L) != 0) {
                LiveData<LinkPreview> viewModelLinkPreview = null;
                if (viewModel != null) {
                    viewModelLinkPreview = viewModel.getLinkPreviewLive();
                }
                updateLiveDataRegistration(2, viewModelLinkPreview);
                if (viewModelLinkPreview != null) {
                    linkPreview = viewModelLinkPreview.getValue();
                }
            }
            if ((dirtyFlags & 0x1800008L) != 0) {
                if (viewModel != null) {
                    viewModelMediaType = viewModel.getMediaTypeLive();
                }
                updateLiveDataRegistration(3, viewModelMediaType);
                if (viewModelMediaType != null) {
                    mediaType = viewModelMediaType.getValue();
                }
                // isPicture is used only by includedActions.setSelectedState, which runs under the
                // same mask.
                isPicture = mediaType == "picture";
            }
            // Text and its entity list share one block and one setter, so a change to either bit 4
            // or bit 15 rebinds nameText with both current values.
            if ((dirtyFlags & 0x1808010L) != 0) {
                LiveData<List<Object>> viewModelTextEntities = null;
                LiveData<String> viewModelText = null;
                if (viewModel != null) {
                    viewModelTextEntities = viewModel.getMediaListLive();
                    viewModelText = viewModel.getContentLive();
                }
                updateLiveDataRegistration(4, viewModelTextEntities);
                updateLiveDataRegistration(15, viewModelText);
                if (viewModelTextEntities != null) {
                    textEntities = viewModelTextEntities.getValue();
                }
                if (viewModelText != null) {
                    text = viewModelText.getValue();
                }
            }
            if ((dirtyFlags & 0x1800040L) != 0) {
                LiveData<Integer> viewModelLikeCount = null;
                if (viewModel != null) {
                    viewModelLikeCount = viewModel.getNbUpsLiveData();
                }
                updateLiveDataRegistration(6, viewModelLikeCount);
                // safeUnbox turns a null value into 0, so a missing LiveData or an unset count
                // displays as zero.
                likeCount = ViewDataBinding.safeUnbox(viewModelLikeCount != null ? viewModelLikeCount.getValue() : null);
            }
            if ((dirtyFlags & 0x1800080L) != 0) {
                ObservableBoolean viewModelHeaderEnabled = null;
                if (viewModel != null) {
                    viewModelHeaderEnabled = viewModel.getHasMoreAnswers();
                }
                updateRegistration(7, viewModelHeaderEnabled);
                if (viewModelHeaderEnabled != null) {
                    headerEnabled = viewModelHeaderEnabled.get();
                }
            }
            // These values are read from the model but not observed, so they refresh only through
            // setViewModel or invalidateAll. The reply icon uses isNotAnswer, while padding and
            // avatar size use isAnswer.
            if ((dirtyFlags & 0x1800000L) != 0) {
                boolean isAnswer = false;
                if (viewModel != null) {
                    timestamp = viewModel.getCreatedAt();
                    badgeType = viewModel.getProfileType();
                    isAnswer = viewModel.isAnswer();
                    canReply = viewModel.isNotAnswer();
                }
                if (isAnswer) {
                    dirtyFlags |= 0x4000000L | 0x400000000L;
                } else {
                    dirtyFlags |= 0x2000000L | 0x200000000L;
                }
                // answers are indented and get a smaller avatar
                paddingLeft = mboundView0.getResources().getDimension(isAnswer
                        ? com.talrania.R.dimen.comment_answer_left_padding
                        : com.talrania.R.dimen.comment_left_padding);
                // The same dimension is later applied to both the avatar's width and its height,
                // keeping it square.
                avatarSize = avatar.getResources().getDimension(isAnswer
                        ? com.talrania.R.dimen.comment_answer_avatar_size
                        : com.talrania.R.dimen.comment_avatar_size);
            }
            if ((dirtyFlags & 0x1800100L) != 0) {
                LiveData<CommentSummary> viewModelLinkThumbnail = null;
                if (viewModel != null) {
                    viewModelLinkThumbnail = viewModel.getYoutubeVideoLive();
                }
                updateLiveDataRegistration(8, viewModelLinkThumbnail);
                if (viewModelLinkThumbnail != null) {
                    linkThumbnail = viewModelLinkThumbnail.getValue();
                }
            }
            if ((dirtyFlags & 0x1800400L) != 0) {
                LiveData<String> viewModelLinkTitle = null;
                if (viewModel != null) {
                    viewModelLinkTitle = viewModel.getLinkTitleLive();
                }
                updateLiveDataRegistration(10, viewModelLinkTitle);
                if (viewModelLinkTitle != null) {
                    linkTitle = viewModelLinkTitle.getValue();
                }
            }
            // Bit 3 is part of this mask, so a media-type change also recomputes showLinkPreview.
            // Its true branch sets 0x40000000, which later allows the link type check to run; a
            // null value unboxes to false.
            if ((dirtyFlags & 0x1800808L) != 0) {
                LiveData<Boolean> viewModelShowLinkPreview = null;
                if (viewModel != null) {
                    viewModelShowLinkPreview = viewModel.getHasLinkLive();
                }
                updateLiveDataRegistration(11, viewModelShowLinkPreview);
                showLinkPreview = ViewDataBinding.safeUnbox(viewModelShowLinkPreview != null ? viewModelShowLinkPreview.getValue() : null);
                if (showLinkPreview) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            if ((dirtyFlags & 0x1801000L) != 0) {
                LiveData<Boolean> viewModelLiked = null;
                if (viewModel != null) {
                    viewModelLiked = viewModel.getOneUpValue();
                }
                updateLiveDataRegistration(12, viewModelLiked);
                // A null like value unboxes to false, which leaves both like views inactive.
                liked = ViewDataBinding.safeUnbox(viewModelLiked != null ? viewModelLiked.getValue() : null);
            }
            if ((dirtyFlags & 0x1802000L) != 0) {
                ObservableBoolean viewModelHeaderVisible = null;
                if (viewModel != null) {
                    viewModelHeaderVisible = viewModel.getShowSeeAllAnswers();
                }
                updateRegistration(13, viewModelHeaderVisible);
                if (viewModelHeaderVisible != null) {
                    headerVisible = viewModelHeaderVisible.get();
                }
            }
            // Only the presence of a LinkMedia matters here. A non-null value sets 0x4000000000,
            // which later allows the YouTube type check to run.
            if ((dirtyFlags & 0x1804008L) != 0) {
                LiveData<LinkMedia> viewModelLinkMedia = null;
                if (viewModel != null) {
                    viewModelLinkMedia = viewModel.getLinkMediaLive();
                }
                updateLiveDataRegistration(14, viewModelLinkMedia);
                hasLinkMedia = (viewModelLinkMedia != null ? viewModelLinkMedia.getValue() : null) != null;
                dirtyFlags |= hasLinkMedia ? 0x4000000000L : 0x2000000000L;
            }
            if ((dirtyFlags & 0x1810000L) != 0) {
                LiveData<Photo> viewModelAvatar = null;
                if (viewModel != null) {
                    viewModelAvatar = viewModel.getAvatarLive();
                }
                updateLiveDataRegistration(16, viewModelAvatar);
                if (viewModelAvatar != null) {
                    avatarPhoto = viewModelAvatar.getValue();
                }
            }
            // expanded picks maxLines: collapsed text is capped at 5 lines, and expanded text gets
            // Integer.MAX_VALUE, which is effectively no cap.
            if ((dirtyFlags & 0x1820000L) != 0) {
                if (viewModel != null) {
                    viewModelExpanded = viewModel.getExpanded();
                }
                updateRegistration(17, viewModelExpanded);
                if (viewModelExpanded != null) {
                    expanded = viewModelExpanded.get();
                }
                dirtyFlags |= expanded ? 0x100000000L : 0x80000000L;
                maxLines = expanded ? Integer.MAX_VALUE : 5;
            }
            if ((dirtyFlags & 0x1840000L) != 0) {
                LiveData<String> viewModelAuthorName = null;
                if (viewModel != null) {
                    viewModelAuthorName = viewModel.getNameLive();
                }
                updateLiveDataRegistration(18, viewModelAuthorName);
                if (viewModelAuthorName != null) {
                    authorName = viewModelAuthorName.getValue();
                }
            }
            if ((dirtyFlags & 0x1880000L) != 0) {
                ObservableField<String> viewModelHeaderText = null;
                if (viewModel != null) {
                    viewModelHeaderText = viewModel.getSeeAllText();
                }
                updateRegistration(19, viewModelHeaderText);
                if (viewModelHeaderText != null) {
                    headerText = viewModelHeaderText.get();
                }
            }
            // The play flag picks one of two drawables, and both icons get the same choice; each
            // drawable is resolved with its own view's context. A null value counts as not
            // playing.
            if ((dirtyFlags & 0x1900000L) != 0) {
                LiveData<Boolean> viewModelPlaying = null;
                if (viewModel != null) {
                    viewModelPlaying = viewModel.getVideoInChannelLive();
                }
                updateLiveDataRegistration(20, viewModelPlaying);
                boolean playing = ViewDataBinding.safeUnbox(viewModelPlaying != null ? viewModelPlaying.getValue() : null);
                if (playing) {
                    dirtyFlags |= 0x10000000L | 0x40000000000L;
                } else {
                    dirtyFlags |= 0x8000000L | 0x20000000000L;
                }
                linkPlayDrawable = AppCompatResources.getDrawable(badgeIcon.getContext(), playing ? 2131231086 : 2131231085);
                videoPlayDrawable = AppCompatResources.getDrawable(bannerIcon.getContext(), playing ? 2131231086 : 2131231085);
            }
            // The mask includes bit 17 as well as bit 21, so expanding or collapsing also rereads
            // ellipsized. The true branch sets 0x1000000000, which later opens the show-more
            // computation.
            if ((dirtyFlags & 0x1a20000L) != 0) {
                ObservableBoolean viewModelEllipsized = null;
                if (viewModel != null) {
                    viewModelEllipsized = viewModel.getEllipsized();
                }
                updateRegistration(21, viewModelEllipsized);
                if (viewModelEllipsized != null) {
                    ellipsized = viewModelEllipsized.get();
                }
                if (ellipsized) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            // Bit 3 is in this mask too. A non-null VideoMedia sets 0x10000000000, which later
            // allows the video_mp4 type check to run.
            if ((dirtyFlags & 0x1c00008L) != 0) {
                LiveData<VideoMedia> viewModelVideoMedia = null;
                if (viewModel != null) {
                    viewModelVideoMedia = viewModel.getVideoMediaLive();
                }
                updateLiveDataRegistration(22, viewModelVideoMedia);
                hasVideoMedia = (viewModelVideoMedia != null ? viewModelVideoMedia.getValue() : null) != null;
                if (hasVideoMedia) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
        }

        boolean isVideoMp4 = false;
        boolean isLink = false;
        boolean isYoutube = false;
        // Runs when any presence flag came out true in this pass: showLinkPreview at 0x40000000,
        // link media at 0x4000000000 or video media at 0x10000000000. The media type is fetched
        // again because those flags can be dirty without bit 3, and then the earlier block never
        // read mediaType. Each type test is gated by its own true bit, so no type result is set
        // for a source whose flag was false.
        if ((dirtyFlags & 0x14040000000L) != 0) {
            LiveData<String> viewModelMediaType2 = viewModel != null ? viewModel.getMediaTypeLive() : viewModelMediaType;
            updateLiveDataRegistration(3, viewModelMediaType2);
            if (viewModelMediaType2 != null) {
                mediaType = viewModelMediaType2.getValue();
            }
            isLink = (dirtyFlags & 0x40000000L) != 0 && mediaType == "link";
            isVideoMp4 = (dirtyFlags & 0x10000000000L) != 0 && mediaType == "video_mp4";
            isYoutube = (dirtyFlags & 0x4000000000L) != 0 && mediaType == "video_youtube";
        }

        boolean notExpanded = false;
        // expanded is read again only when ellipsized came out true, because a change to bit 21
        // alone skips the expanded block. Otherwise notExpanded stays false, which is enough,
        // since showMore also needs ellipsized.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            ObservableBoolean viewModelExpanded2 = viewModel != null ? viewModel.getExpanded() : viewModelExpanded;
            updateRegistration(17, viewModelExpanded2);
            if (viewModelExpanded2 != null) {
                expanded = viewModelExpanded2.get();
            }
            // Records the expanded branch again when the expanded block also ran in this pass.
            if ((dirtyFlags & 0x1820000L) != 0) {
                dirtyFlags |= expanded ? 0x100000000L : 0x80000000L;
            }
            notExpanded = !expanded;
        }

        // Each derived visibility keeps its own mask, so its setter runs only when one of its
        // inputs was dirty. For example, if only bit 11 changed, linkPreviewFlags is 0x800, and
        // showEmbed is true only if showLinkPreview and isLink are both true.
        long linkPreviewFlags = dirtyFlags & 0x1800808L;
        boolean showEmbed = linkPreviewFlags != 0 && showLinkPreview && isLink;
        long showMoreFlags = dirtyFlags & 0x1a20000L;
        // For example, ellipsized true with expanded false gives showMore true, which shows
        // detailText. Once expanded turns true, showMore is false even while the text is still
        // marked ellipsized.
        boolean showMore = showMoreFlags != 0 && ellipsized && notExpanded;
        long linkMediaFlags = dirtyFlags & 0x1804008L;
        boolean showYoutube = linkMediaFlags != 0 && hasLinkMedia && isYoutube;
        long videoMediaFlags = dirtyFlags & 0x1c00008L;
        boolean showVideo = videoMediaFlags != 0 && hasVideoMedia && isVideoMp4;

        // Click listeners are attached only on a full rebind (bit 24), since the listener objects
        // never change after construction. onClick shows where each view's taps go.
        if ((dirtyFlags & 0x1000000L) != 0) {
            this.actionsIcon.setOnClickListener(this.mCallback19);
            this.avatar.setOnClickListener(this.mCallback12);
            this.badgeIcon.setOnClickListener(this.mCallback10);
            this.bannerIcon.setOnClickListener(this.mCallback24);
            this.bioText.setOnClickListener(this.mCallback11);
            this.clockIcon.setOnClickListener(this.mCallback25);
            this.labelText.setOnClickListener(this.mCallback26);
            this.detailText.setOnClickListener(this.mCallback20);
            this.infoText.setOnClickListener(this.mCallback23);
            this.trailingIcon.setOnClickListener(this.mCallback17);
            this.overlayIcon.setOnClickListener(this.mCallback16);
            this.verifiedIcon.setOnClickListener(this.mCallback18);
        }
        // Applies the values that are read once per model: reply icon visibility, avatar size,
        // relative creation date, root left padding and the sender-type icon. The included grid
        // receives the view model itself.
        if ((dirtyFlags & 0x1800000L) != 0) {
            BindingAdaptersKt.setVisible(this.actionsIcon, canReply);
            BindingAdaptersKt.setLayoutWidth(this.avatar, avatarSize);
            BindingAdaptersKt.setLayoutHeight(this.avatar, avatarSize);
            BindingAdaptersKt.setRelativeDate(this.subtitleText, timestamp);
            includedActions.setIconModel(viewModel);
            ViewBindingAdapter.setPaddingLeft(this.mboundView0, paddingLeft);
            PostBindings.setSenderType(this.leadingIcon, badgeType);
        }
        // The avatar image updates on its own bit, independent of the avatar size set above.
        if ((dirtyFlags & 0x1810000L) != 0) {
            BindingAdaptersKt.setImage(this.avatar, avatarPhoto);
        }
        if ((dirtyFlags & 0x1900000L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.badgeIcon, linkPlayDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.bannerIcon, videoPlayDrawable);
        }
        // linkMediaFlags covers bits 3, 14, 23 and 24, so the YouTube icon and its group always
        // change visibility together.
        if (linkMediaFlags != 0) {
            BindingAdaptersKt.setVisible(this.badgeIcon, showYoutube);
            BindingAdaptersKt.setVisible(this.mboundView9, showYoutube);
        }
        // The same pairing applies to the video icon and mboundView12, driven by bits 3, 22, 23
        // and 24.
        if (videoMediaFlags != 0) {
            BindingAdaptersKt.setVisible(this.bannerIcon, showVideo);
            BindingAdaptersKt.setVisible(this.mboundView12, showVideo);
        }
        if ((dirtyFlags & 0x1820000L) != 0) {
            this.nameText.setMaxLines(maxLines);
        }
        if ((dirtyFlags & 0x1808010L) != 0) {
            PostBindings.setPostContent(this.nameText, text, textEntities, this.mCallback14, this.mCallback15);
        }
        // This runs after maxLines and the content have been set in the same pass.
        // textInverseListener is handed over here so that a measured ellipsis can flow back into
        // the model.
        if ((dirtyFlags & 0x1a00000L) != 0) {
            BindingAdaptersKt.setEllipsized(this.nameText, textInverseListener, ellipsized);
        }
        // The embed block's selected state carries showEmbed, while its model is set separately
        // whenever the preview LiveData changes.
        if (linkPreviewFlags != 0) {
            embedLink.setSelected(showEmbed);
        }
        if ((dirtyFlags & 0x1800004L) != 0) {
            embedLink.setModel(linkPreview);
        }
        if ((dirtyFlags & 0x1800008L) != 0) {
            includedActions.setSelectedState(isPicture);
        }
        if ((dirtyFlags & 0x1840000L) != 0) {
            TextViewBindingAdapter.setText(this.bioText, authorName);
        }
        // One like flag activates both the clock icon and the label, and both of them also share
        // the toggleOneUp2 tap action.
        if ((dirtyFlags & 0x1801000L) != 0) {
            BindingAdaptersKt.setActivated(this.clockIcon, liked);
            BindingAdaptersKt.setActivated(this.labelText, liked);
        }
        if ((dirtyFlags & 0x1800040L) != 0) {
            // Shows likeCount on labelText; a missing count arrives here as 0 because of
            // safeUnbox.
            BindingAdaptersKt.setQuantityText(this.labelText, 0, likeCount);
        }
        if ((dirtyFlags & 0x1800002L) != 0) {
            // Combines the comment menu resource with the menuItems from the model. Picks come
            // back through mCallback21 to onItemClick.
            BindingAdaptersKt.setOverflowMenu(this.coverIcon, com.talrania.R.menu.comment, menuItems, this.mCallback21);
        }
        // detailText is shown only while showMore holds, and it is the only view wired to expand.
        if (showMoreFlags != 0) {
            BindingAdaptersKt.setVisible(this.detailText, showMore);
        }
        // infoText takes its text, enabled state and visibility from three separate sources, each
        // updated only when its own bit is dirty.
        if ((dirtyFlags & 0x1880000L) != 0) {
            TextViewBindingAdapter.setText(this.infoText, headerText);
        }
        if ((dirtyFlags & 0x1800080L) != 0) {
            this.infoText.setEnabled(headerEnabled);
        }
        if ((dirtyFlags & 0x1802000L) != 0) {
            BindingAdaptersKt.setVisible(this.infoText, headerVisible);
        }
        // trailingIcon takes its image from getYoutubeVideoLive, and overlayIcon takes its image
        // from getThumbnailLive.
        if ((dirtyFlags & 0x1800100L) != 0) {
            BindingAdaptersKt.setImage(this.trailingIcon, linkThumbnail);
        }
        if ((dirtyFlags & 0x1800001L) != 0) {
            BindingAdaptersKt.setImage(this.overlayIcon, videoThumbnail);
        }
        if ((dirtyFlags & 0x1800400L) != 0) {
            TextViewBindingAdapter.setText(this.footerText, linkTitle);
        }
        // The included bindings run after this binding's own setters, including the embedLink and
        // includedActions calls above, so they bind with the values just pushed.
        executeBindingsOn(includedActions);
        executeBindingsOn(embedLink);
    }

    /**
     * Dispatches by the source id the listener was built with. Id 1 (infoText) goes to
     * onHeaderClick, 2 (avatar) and 3 (bioText) to openPersona, 4 (trailingIcon) and 6
     * (verifiedIcon) to onContentClick, 5 (badgeIcon) and 7 (bannerIcon) to toggleChannelVideo,
     * and 8 (overlayIcon) to onVideoClick. Id 11 (detailText) goes to expand, 13 (clockIcon) and
     * 14 (labelText) to toggleOneUp2, and 15 (actionsIcon) to reply. With no model set, each case
     * does nothing, and unknown ids fall through without effect.
     */
    @Override
    public final void onClick(int sourceId, View view) {

        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                app.post.CommentItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onHeaderClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                app.post.CommentItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openPersona();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                app.post.CommentItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openPersona();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                app.post.CommentItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onContentClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                app.post.CommentItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Both play icons reach this same action, and each shows the drawable chosen
                    // from getVideoInChannelLive.
                    viewModel.toggleChannelVideo();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                app.post.CommentItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onContentClick();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                app.post.CommentItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.toggleChannelVideo();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel
                app.post.CommentItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Reached only from overlayIcon, whose image comes from getThumbnailLive.
                    viewModel.onVideoClick();
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // viewModel
                app.post.CommentItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Reachable only while detailText is visible, that is, while showMore holds.
                    viewModel.expand();
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                // viewModel
                app.post.CommentItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // The icon and the label share this action, so a tap on either has the same
                    // effect.
                    viewModel.toggleOneUp2();
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // viewModel
                app.post.CommentItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.toggleOneUp2();
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                // viewModel
                app.post.CommentItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Reached from actionsIcon, which is visible only when isNotAnswer was true
                    // for the current model.
                    viewModel.reply();
                }
                break;
            }
        }
    }
    /**
     * sourceId is not checked here, so any persona pick goes to openPersonaProfile when a model is
     * set and is dropped otherwise.
     */
    @Override
    public final void onPersonaSelected(int sourceId, com.talrania.persona.model.Persona persona) {
        // localize variables for thread safety
        // viewModel
        app.post.CommentItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.openPersonaProfile(persona);
        }
    }
    /**
     * sourceId is not checked here; a picked URI goes to openUri when a model is set and is
     * dropped otherwise.
     */
    @Override
    public final void onUriSelected(int sourceId, android.net.Uri uri) {
        // localize variables for thread safety
        // viewModel
        app.post.CommentItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.openUri(uri);
        }
    }
    /**
     * The int carries the picked menu value and is passed unchanged to onMenuAction; sourceId is
     * not checked, and with no model the pick is dropped.
     */
    @Override
    public final void onItemClick(int sourceId, int progress) {
        // localize variables for thread safety
        // viewModel
        app.post.CommentItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onMenuAction(progress);
        }
    }
}
