/*
 * Binds a CommentViewModel to a post-editor screen. The model's observable and LiveData fields
 * drive view visibility, an image, a switch and an embedded comment-entry binding, and the switch
 * writes its state back to the model. Each source change sets one bit in mDirtyFlags.
 * executeBindings takes and clears those bits under the lock, then updates only the views whose
 * masks match. Two click callbacks route taps on mboundView7 and mboundView8 to onClick, which
 * calls back into the view model. The constructor's final invalidateAll sets the full-rebind bit,
 * so the first pass reads every value and installs the listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.BindingAdaptersKt;
import app.comment.CommentViewModel;
import compose.PostComposeViewModel;
import com.talrania.R;
import com.talrania.util.image.model.Image;

/**
 * Implements ClickCallback so that the ClickListener instances made in the constructor can hand
 * clicks, each tagged with a source id, back to onClick.
 */
public class PostEditorBinding extends ContentListBinding implements listeners.ClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final com.talrania.ui.widget.NoTouchView mboundView8;
    /**
     * Bit mask of pending work, starting with every bit set. Bits 0x1 to 0x20 are set by the
     * handlers for local fields 0 to 5, 0x40 by the handler for the included binding, 0x80 by
     * setViewModel and 0x100 by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        // The root layout, slot 0, includes widget_content_creation_block, and its binding goes
        // into slot 9 of the 16-slot bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"widget_content_creation_block"},
            new int[] {9},
            new int[] {R.layout.widget_content_creation_block});
        // Views located by id rather than by tag fill slots 10 to 15. For example, the toolbar
        // lands in slot 10 and is passed to the superclass from there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.recyclerView, 11);
        sViewsWithIds.put(R.id.suggestions_list, 12);
        sViewsWithIds.put(R.id.spoiler_background, 13);
        sViewsWithIds.put(R.id.spoiler_text, 14);
        sViewsWithIds.put(R.id.identity_selection, 15);
    }
    public PostEditorBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns a 16-element array of views and included
        // bindings, which the private constructor casts by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PostEditorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots, matching the local field ids 0 to 6 that
        // onFieldChange handles.
        super(bindingComponent, root, 7
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (app.databinding.CommentEditBinding) bindings[9]
            , (android.widget.ProgressBar) bindings[2]
            , (android.view.View) bindings[13]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (com.talrania.ui.tag.TagRecyclerView) bindings[12]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            );
        // Clears the layout tags that mapBindings used to locate these views.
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
        // Ties the included comment-entry binding to this one as its container.
        setContainedBinding(this.includedBinding);
        this.progressBar.setTag(null);
        this.switchView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new listeners.ClickListener(this, 1);
        mCallback3 = new listeners.ClickListener(this, 2);
        // Sets the full-rebind bit and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x100 alone is enough: every mask tested in
                // executeBindings includes it, so all values are read and the listeners are set.
                mDirtyFlags = 0x100L;
        }
        // The included binding is invalidated as well, so it refreshes when executeBindings
        // reaches executeBindingsOn.
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked under the lock and the included binding is asked next, so
            // pending work in either one returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is the same id that setViewModel passes to notifyPropertyChanged. Any other id leaves
        // the binding unchanged and returns false; for example, setVariable(5, x) does nothing.
        if (21 == variableId) {
            setViewModel((CommentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CommentViewModel ViewModel) {
        // Stores into viewState, the field that every read in executeBindings, onClick and the
        // inverse listener uses. It then sets bit 0x80, which every mask includes, so each
        // model-dependent value is read again.
        this.viewState = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding that variable 21 changed, then asks for a rebind.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData read by the included binding is observed against the same
        // lifecycle.
        includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings. The slots hold: 0 isAnonymous, 1 canReply, 2 the loading flag, 3
        // hasSelectedImage, 4 isEditing, 5 selectedImage and 6 the included binding. Handler names
        // are not a guide; for example, slot 2 goes to onSelectedChanged, which sets bit 0x4.
        switch (localFieldId) {
            case 0 :
                return onEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onSelectedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onSuggestionsChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onSpoilerChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onAvatarChanged((androidx.lifecycle.LiveData<com.talrania.util.image.model.Image>) object, fieldId);
            case 6 :
                return onCreationBlockChanged((app.databinding.CommentEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onEnabledChanged(androidx.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        // fieldId 0 means the whole observable changed. Only then is bit 0x1 set and true
        // returned, which lets the library schedule a rebind; any other fieldId returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Slot 1, the canReply LiveData, sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelectedChanged(androidx.databinding.ObservableBoolean ViewModelIsAnonymous, int fieldId) {
        // Slot 2, the loading flag, sets bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onSuggestionsChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasSelectedImage, int fieldId) {
        // Slot 3, hasSelectedImage, sets bit 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onSpoilerChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEditing, int fieldId) {
        // Slot 4, isEditing, sets bit 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onAvatarChanged(androidx.lifecycle.LiveData<com.talrania.util.image.model.Image> ViewModelSelectedImage, int fieldId) {
        // Slot 5, selectedImage, sets bit 0x20.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onCreationBlockChanged(app.databinding.CommentEditBinding includedBinding, int fieldId) {
        // Slot 6, the included binding, sets bit 0x40.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so a change that arrives mid-pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewState is read once, so every view in this pass sees the same model.
        CommentViewModel viewModel = viewState;
        PostComposeViewModel viewModelCommentModel;
        boolean loadingGet;
        boolean loadingBoolean;
        Image viewModelSelectedImageValue;
        boolean viewModelIsAnonymousBoolean;
        boolean viewModelIsEditingBoolean;
        boolean viewModelHasSelectedImageBoolean;
        boolean viewModelCanReplyBoolean;

        // 0x1bf covers bits 0x1 to 0x20 plus 0x80 and 0x100. If none of them is set, every value
        // takes its default in the else branch.
        if ((dirtyFlags & 0x1bfL) != 0) {
            // read viewModel.getCommentModel()
            viewModelCommentModel = (dirtyFlags & 0x180L) != 0 && viewModel != null ? viewModel.getPersonaSelector() : null;
            if ((dirtyFlags & 0x181L) != 0) {
                // read viewModel.isAnonymous.get()
                ObservableBoolean viewModelIsAnonymous = viewModel != null ? viewModel.isAnonymous() : null;
                // Registering slot 0 with the current observable replaces any earlier one, so a
                // replaced model's flag no longer reaches onFieldChange.
                updateRegistration(0, viewModelIsAnonymous);
                viewModelIsAnonymousBoolean = (viewModelIsAnonymous != null) ? viewModelIsAnonymous.get() : false;
            } else {
                viewModelIsAnonymousBoolean = false;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                // read safeUnbox(viewModel.canReply.getValue())
                MutableLiveData<Boolean> viewModelCanReply = viewModel != null ? viewModel.getCanReply() : null;
                updateLiveDataRegistration(1, viewModelCanReply);
                // safeUnbox turns a null LiveData value into false, for example before canReply
                // holds any value.
                viewModelCanReplyBoolean = ViewDataBinding.safeUnbox(viewModelCanReply != null ? viewModelCanReply.getValue() : null);
            } else {
                viewModelCanReplyBoolean = false;
            }
            if ((dirtyFlags & 0x184L) != 0) {
                // read viewModel.isLoading.get() and its negation
                ObservableBoolean loading = viewModel != null ? viewModel.getLoadingObservable() : null;
                updateRegistration(2, loading);
                loadingGet = loading != null ? loading.get() : false;
                // loadingBoolean is the inverse of loadingGet. Loading true passes true for
                // progressBar and false for refreshLayout; loading false does the reverse.
                loadingBoolean = !loadingGet;
            } else {
                loadingGet = false;
                loadingBoolean = false;
            }
            if ((dirtyFlags & 0x188L) != 0) {
                // read safeUnbox(viewModel.hasSelectedImage.getValue())
                LiveData<Boolean> viewModelHasSelectedImage = viewModel != null ? viewModel.getHasSelectedImage() : null;
                updateLiveDataRegistration(3, viewModelHasSelectedImage);
                viewModelHasSelectedImageBoolean = ViewDataBinding.safeUnbox(viewModelHasSelectedImage != null ? viewModelHasSelectedImage.getValue() : null);
            } else {
                viewModelHasSelectedImageBoolean = false;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                // read safeUnbox(viewModel.isEditing.getValue())
                LiveData<Boolean> viewModelIsEditing = viewModel != null ? viewModel.isEditing() : null;
                updateLiveDataRegistration(4, viewModelIsEditing);
                viewModelIsEditingBoolean = ViewDataBinding.safeUnbox(viewModelIsEditing != null ? viewModelIsEditing.getValue() : null);
            } else {
                viewModelIsEditingBoolean = false;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                // read viewModel.selectedImage.getValue()
                LiveData<Image> viewModelSelectedImage = viewModel != null ? viewModel.getSelectedImage() : null;
                updateLiveDataRegistration(5, viewModelSelectedImage);
                viewModelSelectedImageValue = viewModelSelectedImage != null ? viewModelSelectedImage.getValue() : null;
            } else {
                viewModelSelectedImageValue = null;
            }
        } else {
            // These defaults only satisfy definite assignment, because every mask tested below is
            // inside 0x1bf and so no update block runs.
            viewModelSelectedImageValue = null;
            viewModelCommentModel = null;
            viewModelIsEditingBoolean = false;
            viewModelCanReplyBoolean = false;
            viewModelIsAnonymousBoolean = false;
            viewModelHasSelectedImageBoolean = false;
            loadingGet = false;
            loadingBoolean = false;
        }
        // hasSelectedImage sets the visibility of four views together. For example, if only that
        // flag changes, dirtyFlags is 0x8, and of the update blocks only this one runs.
        if ((dirtyFlags & 0x188L) != 0) {
            BindingAdaptersKt.setVisible(this.imageView, viewModelHasSelectedImageBoolean);
            BindingAdaptersKt.setVisible(this.contentLayout, viewModelHasSelectedImageBoolean);
            BindingAdaptersKt.setVisible(this.mboundView4, viewModelHasSelectedImageBoolean);
            BindingAdaptersKt.setVisible(this.mboundView7, viewModelHasSelectedImageBoolean);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            BindingAdaptersKt.setImage(this.imageView, viewModelSelectedImageValue);
        }
        // Listeners are set only on a full rebind. They read viewState when a click happens, so a
        // newly set model needs no re-registration.
        if ((dirtyFlags & 0x100L) != 0) {
            this.mboundView7.setOnClickListener(mCallback2);
            this.mboundView8.setOnClickListener(mCallback3);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchView, null, switchViewAndroidCheckedAttrChanged);
        }
        // For example, if only isEditing changes, dirtyFlags is 0x10 and only mboundView8's
        // visibility is updated.
        if ((dirtyFlags & 0x190L) != 0) {
            BindingAdaptersKt.setVisible(this.mboundView8, viewModelIsEditingBoolean);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // canReply decides whether the included comment block is editable.
            this.includedBinding.setEditable(viewModelCanReplyBoolean);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.includedBinding.setCommentModel(viewModelCommentModel);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            BindingAdaptersKt.setVisible(this.progressBar, loadingGet);
            BindingAdaptersKt.setVisible(this.refreshLayout, loadingBoolean);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchView, viewModelIsAnonymousBoolean);
        }
        // Runs the included binding's pending work after setEditable and setCommentModel above, so
        // their values are applied in this same pass.
        executeBindingsOn(includedBinding);
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 comes from mCallback2 on mboundView7 and sourceId 2 from mCallback3 on
        // mboundView8. With no view model set, either click does nothing.
        switch(sourceId) {
            case 1: {
                // ViewModel.clearPendingImages()
                boolean viewModelJavaLangObjectNull = false;

                // ViewModel
                CommentViewModel viewModel = viewState;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.clearPendingImages();
                }
                break;
            }
            case 2: {
                // ViewModel.resetState() while editing
                CommentViewModel viewModel = viewState;
                if (viewModel != null) {
                    LiveData<Boolean> viewModelIsEditing = viewModel.isEditing();
                    // resetState runs only while isEditing holds true; for example, a tap on
                    // mboundView8 while it is false is ignored.
                    if (viewModelIsEditing != null && viewModelIsEditing.getValue().booleanValue()) {
                        viewModel.resetState();
                    }
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener switchViewAndroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the switch state back to ViewModel.isAnonymous
            boolean isAnonymousGet = switchView.isChecked();
            CommentViewModel ViewModel = viewState;
            if (ViewModel != null) {
                ObservableBoolean viewModelIsAnonymous = ViewModel.isAnonymous();
                if (viewModelIsAnonymous != null) {
                    viewModelIsAnonymous.set(isAnonymousGet);
                }
            }
        }
    };
}
