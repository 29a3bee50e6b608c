/*
 * Binds a PostDetailViewModel's observable state to a post-composition screen: the anonymity
 * switch, the included edit block, the image views, the overlay and touch blocker, and the
 * progress and refresh views. Observers registered in executeBindings report changes to
 * onFieldChange, which sets one bit in mDirtyFlags; setViewModel and invalidateAll set two higher
 * bits. requestRebind later leads to executeBindings, which takes and clears the bits and updates
 * only the views whose bits are set. Taps on two views reach onClick by source id, and the switch
 * writes its checked state back through an inverse listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.BindingAdaptersKt;
import compose.PostComposeViewModel;
import app.post.PostDetailViewModel;
import com.talrania.R;
import com.talrania.ui.widget.NoTouchView;
import com.talrania.util.image.model.Image;

/**
 * Extends the base binding that holds the views with ids, and serves as the click callback for the
 * two ClickListener instances made in the constructor.
 */
public class CreationBinding extends ListFragmentBinding implements listeners.ClickListener.ClickCallback {

    /**
     * Describes the one included layout, which is attached under root slot 0 and stored at slot 10
     * of the bindings array.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to their slots in the bindings array so mapBindings can place those
     * views; slots 11 to 16 are passed to the superclass constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Views without an id are held here by their slot in the bindings array; the number in each
     * name is that slot.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final Group mboundView4;
    @NonNull
    private final ImageView mboundView7;
    @NonNull
    private final NoTouchView mboundView8;
    @NonNull
    private final FrameLayout mboundView9;
    /**
     * Fires onClick with source id 1; executeBindings attaches it to the image view in slot 7.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * Fires onClick with source id 2; executeBindings attaches it to the touch blocker in slot 8.
     */
    @Nullable
    private final View.OnClickListener mCallback4;
    // Writes the switch state back into viewModel.isAnonymous()
    private InverseBindingListener toggleSwitchcheckedAttrChanged = new InverseBindingListener() {
        // Runs when the switch's checked state changes; if the view model or its isAnonymous
        // observable is null, the new state is dropped.
        @Override
        public void onChange() {
            boolean callbackArg_0 = toggleSwitch.isChecked();
            PostDetailViewModel viewModel = CreationBinding.this.viewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelToggleChecked = viewModel.isAnonymous();
                if (viewModelToggleChecked != null) {
                    viewModelToggleChecked.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Pending-update bits, as listed in the flag mapping at the end; it starts as -1 with every
     * bit set, and it is read and written under synchronized(this) so bits set by observers are
     * not lost during a rebind.
     */
    private long mDirtyFlags = -1;

    static {
        // 17 is the total slot count, the same number passed to mapBindings, so valid indices run
        // from 0 to 16.
        sIncludes = new IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[]{"widget_content_creation_block"}, new int[]{10}, new int[]{R.layout.widget_content_creation_block});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.recyclerView, 12);
        sViewsWithIds.put(R.id.suggestions_list, 13);
        sViewsWithIds.put(R.id.spoiler_background, 14);
        sViewsWithIds.put(R.id.spoiler_text, 15);
        sViewsWithIds.put(R.id.identity_selection, 16);
    }

    public CreationBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view hierarchy and returns an array of views and included
        // bindings, indexed by the slots set up in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private CreationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observed local fields, matching cases 0 to 7 in onFieldChange; each
        // cast follows its slot index, so a view of another type at that slot throws
        // ClassCastException here.
        super(bindingComponent, root, 8
                , (android.widget.FrameLayout) bindings[16]
                , (android.widget.ImageView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (app.databinding.CommentEditBinding) bindings[10]
                , (android.widget.ProgressBar) bindings[2]
                , (android.view.View) bindings[14]
                , (androidx.appcompat.widget.SwitchCompat) bindings[3]
                , (android.widget.TextView) bindings[15]
                , (com.talrania.ui.tag.TagRecyclerView) bindings[13]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
                , (androidx.appcompat.widget.Toolbar) bindings[11]
        );
        // Tags on bound views are cleared once the views are mapped.
        this.imageView.setTag(null);
        this.contentLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.Group) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.talrania.ui.widget.NoTouchView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Links the included edit block to this binding so that it takes part in this binding's
        // pending-binding checks and rebinds.
        setContainedBinding(this.creationBlock);
        this.progressBar.setTag(null);
        this.toggleSwitch.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 are the cases onClick switches on.
        mCallback3 = new listeners.ClickListener(this, 1);
        mCallback4 = new listeners.ClickListener(this, 2);
        // Sets the initial-bind bit so the first executeBindings attaches the click and switch
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so any pending bits are replaced by 0x200 alone;
            // every mask tested in executeBindings includes 0x200, so this single bit forces a
            // full refresh.
            mDirtyFlags = 0x200L;
        }
        // The included block is invalidated too, so it redraws in the same pass.
        creationBlock.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The binding counts as pending if any of its own bits is set or if the included block
            // has pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (creationBlock.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 21 is the only variable id this binding accepts; any other id returns false so the
        // caller knows the value was not applied.
        if (21 == variableId) {
            setViewModel((PostDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PostDetailViewModel ViewModel) {
        // The field is set before the bit. 0x100 is part of every per-property mask (for example,
        // 0x304 for loading), so a new view model causes all seven properties to be read again and
        // their observers to be moved to the new objects.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData registrations observe only while a lifecycle owner is set, so the owner is
        // passed on to the included block as well.
        creationBlock.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that executeBindings passed to updateRegistration or
        // updateLiveDataRegistration; a return of true asks for a rebind, and unknown ids return
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelToggleChecked((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelEditable((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelOverlayVisible((LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelContentVisible((LiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelTouchBlockerVisible((LiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeViewModelImage((LiveData<Image>) object, fieldId);
            case 7:
                return onChangeCreationBlock((app.databinding.CommentEditBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelToggleChecked(ObservableBoolean object, int fieldId) {
        // Only fieldId 0, meaning the whole object changed, sets bit 0x1; changes reported for
        // other property ids are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeViewModelEditable(MutableLiveData<Boolean> object, int fieldId) {
        // The value is not read here; only bit 0x2 is set, and executeBindings reads the value
        // later.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeViewModelLoading(ObservableBoolean object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeViewModelOverlayVisible(LiveData<Boolean> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onChangeViewModelContentVisible(LiveData<Boolean> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeViewModelTouchBlockerVisible(LiveData<Boolean> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean onChangeViewModelImage(LiveData<Image> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }

    /**
     * Bit 0x80 lies outside mask 0x37f, so a change in the block alone skips every view-model read
     * and only reaches executeBindingsOn.
     */
    private boolean onChangeCreationBlock(app.databinding.CommentEditBinding object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared in one locked step; changes that arrive during the pass
        // set fresh bits for the next pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PostDetailViewModel viewModel = CreationBinding.this.viewModel;
        PostComposeViewModel viewModelReply;
        boolean viewModelLoading;
        boolean viewModelNotLoading;
        boolean viewModelOverlayVisible;
        boolean viewModelTouchBlockerVisible;
        Image viewModelImage;
        boolean viewModelToggleChecked;
        boolean viewModelEditable;
        boolean viewModelContentVisible;

        // 0x37f covers every bit except 0x80. For example, with dirtyFlags 0x80 this block is
        // skipped and the defaults below are used, but no view is updated, because each update
        // after this point checks its own mask.
        if ((dirtyFlags & 0x37fL) != 0) {
            // The reply model is fetched only when the view model changed or on the initial bind,
            // since no observer tracks it.
            viewModelReply = (dirtyFlags & 0x300L) != 0 && viewModel != null ? viewModel.getContentManager() : null;
            if ((dirtyFlags & 0x301L) != 0) {
                ObservableBoolean toggleChecked = viewModel != null ? viewModel.isAnonymous() : null;
                // updateRegistration moves the observer in slot 0 to the new object, or removes it
                // when the object is null, so an observable from an old view model stops causing
                // rebinds.
                updateRegistration(0, toggleChecked);
                viewModelToggleChecked = toggleChecked != null ? toggleChecked.get() : false;
            } else {
                viewModelToggleChecked = false;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                LiveData<Boolean> editable = viewModel != null ? viewModel.getCanViewPost() : null;
                updateLiveDataRegistration(1, editable);
                // safeUnbox turns a null LiveData value into false.
                viewModelEditable = ViewDataBinding.safeUnbox(editable != null ? editable.getValue() : null);
            } else {
                viewModelEditable = false;
            }
            if ((dirtyFlags & 0x304L) != 0) {
                ObservableBoolean loading = viewModel != null ? viewModel.getInitialLoading() : null;
                updateRegistration(2, loading);
                viewModelLoading = loading != null ? loading.get() : false;
                // When the view model is null, loading is false and notLoading is true, so the
                // refresh layout is shown and the progress bar is hidden.
                viewModelNotLoading = !viewModelLoading;
            } else {
                viewModelLoading = false;
                viewModelNotLoading = false;
            }
            if ((dirtyFlags & 0x308L) != 0) {
                LiveData<Boolean> overlayVisible = viewModel != null ? viewModel.isPostDeleted() : null;
                updateLiveDataRegistration(3, overlayVisible);
                viewModelOverlayVisible = ViewDataBinding.safeUnbox(overlayVisible != null ? overlayVisible.getValue() : null);
            } else {
                viewModelOverlayVisible = false;
            }
            if ((dirtyFlags & 0x310L) != 0) {
                LiveData<Boolean> contentVisible = viewModel != null ? viewModel.getHasSelectedImage() : null;
                updateLiveDataRegistration(4, contentVisible);
                viewModelContentVisible = ViewDataBinding.safeUnbox(contentVisible != null ? contentVisible.getValue() : null);
            } else {
                viewModelContentVisible = false;
            }
            if ((dirtyFlags & 0x320L) != 0) {
                LiveData<Boolean> touchBlockerVisible = viewModel != null ? viewModel.isReplying() : null;
                updateLiveDataRegistration(5, touchBlockerVisible);
                viewModelTouchBlockerVisible = ViewDataBinding.safeUnbox(touchBlockerVisible != null ? touchBlockerVisible.getValue() : null);
            } else {
                viewModelTouchBlockerVisible = false;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                LiveData<Image> image = viewModel != null ? viewModel.getSelectedImage() : null;
                updateLiveDataRegistration(6, image);
                viewModelImage = image != null ? image.getValue() : null;
            } else {
                viewModelImage = null;
            }
        } else {
            viewModelImage = null;
            viewModelReply = null;
            viewModelEditable = false;
            viewModelToggleChecked = false;
            viewModelTouchBlockerVisible = false;
            viewModelOverlayVisible = false;
            viewModelContentVisible = false;
            viewModelLoading = false;
            viewModelNotLoading = false;
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // All four views share the hasSelectedImage value, so they appear and disappear
            // together.
            BindingAdaptersKt.setVisible(this.imageView, viewModelContentVisible);
            BindingAdaptersKt.setVisible(this.contentLayout, viewModelContentVisible);
            BindingAdaptersKt.setVisible(this.mboundView4, viewModelContentVisible);
            BindingAdaptersKt.setVisible(this.mboundView7, viewModelContentVisible);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            BindingAdaptersKt.setImage(this.imageView, viewModelImage);
        }
        // Listeners are attached only on the initial bind; they read the current view model when a
        // click happens, so changing the view model does not require attaching them again.
        if ((dirtyFlags & 0x200L) != 0) {
            this.mboundView7.setOnClickListener(mCallback3);
            this.mboundView8.setOnClickListener(mCallback4);
            // No plain checked-change listener is set; the inverse listener sends each checked
            // change back to isAnonymous.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.toggleSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, toggleSwitchcheckedAttrChanged);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            BindingAdaptersKt.setVisible(this.mboundView8, viewModelTouchBlockerVisible);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            BindingAdaptersKt.setVisible(this.mboundView9, viewModelOverlayVisible);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            this.creationBlock.setEditable(viewModelEditable);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // The edit block gets the view model's content manager, or null once the view model is
            // cleared.
            this.creationBlock.setCommentModel(viewModelReply);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // Loading and notLoading are opposites when a view model is present, so the progress
            // bar and the refresh layout take turns being visible.
            BindingAdaptersKt.setVisible(this.progressBar, viewModelLoading);
            BindingAdaptersKt.setVisible(this.refreshLayout, viewModelNotLoading);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // CompoundButtonBindingAdapter.setChecked changes the view only when the state
            // differs, which stops the inverse listener from writing the same value back in a
            // loop.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, viewModelToggleChecked);
        }
        // The included block's pending bindings run after this binding's own view updates.
        executeBindingsOn(creationBlock);
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 2: {
                PostDetailViewModel viewModel = CreationBinding.this.viewModel;
                if (viewModel != null) {
                    LiveData<Boolean> viewModelTouchBlockerVisible = viewModel.isReplying();
                    // The view model is reset only while the reply state is true; in any other
                    // state a tap on the blocker does nothing.
                    if (viewModelTouchBlockerVisible != null && viewModelTouchBlockerVisible.getValue().booleanValue()) {
                        viewModel.resetState();
                    }
                }
                break;
            }
            case 1: {
                PostDetailViewModel viewModel = CreationBinding.this.viewModel;
                if (viewModel != null) {
                    // The view model decides what the image button does; this method only forwards
                    // the tap when a view model is set.
                    viewModel.onImageButtonClicked();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isAnonymous()
        flag 1 (0x2L): viewModel.getCanViewPost()
        flag 2 (0x4L): viewModel.getInitialLoading()
        flag 3 (0x8L): viewModel.isPostDeleted()
        flag 4 (0x10L): viewModel.getHasSelectedImage()
        flag 5 (0x20L): viewModel.isReplying()
        flag 6 (0x40L): viewModel.getSelectedImage()
        flag 7 (0x80L): creationBlock
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): initial bind
    flag mapping end*/
}
