/*
 * Binds a multi-root layout of avatar and badge images, a progress bar and next/previous buttons
 * to a ProfileHeaderModel. Five observer slots follow the model's cover, busy, avatar and
 * editable-state LiveData and its follow-state ObservableBoolean; each change sets its own dirty
 * bit. executeBindings re-reads only the values whose masks meet the pending bits, then updates
 * the matching views. Four click listeners, created once and attached on a full pass, call back
 * into onClick, which forwards each tap to a model method.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.persona2.ProfileHeaderModel;

/**
 * Implementing the callback lets each ClickListener built with this binding and an id route taps
 * to onClick.
 */
public class PlayerControlsBindingImpl extends ItemAvatarProgressBinding implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id; all five are found by their binding tags, so both tables are
     * null.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.ImageView nextButton;
    @NonNull
    private final android.widget.ImageView previousButton;
    /**
     * Each listener carries a fixed id: 1 badge, 2 previous button, 3 avatar, 4 next button, as
     * wired in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener3;
    @Nullable
    private final android.view.View.OnClickListener clickListener1;
    @Nullable
    private final android.view.View.OnClickListener clickListener4;
    @Nullable
    private final android.view.View.OnClickListener clickListener2;

    /**
     * The layout has several top-level views, so mapBindings scans the whole roots array into five
     * slots: 0 badge, 1 previous button, 2 avatar, 3 next button, 4 progress bar.
     */
    public PlayerControlsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private PlayerControlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The first root becomes the binding root; local field count 5 reserves observer slots 0
        // to 4 used by onFieldChange.
        super(bindingComponent, roots[0], 5
            , (com.talrania.ui.widget.BorderedRoundedImageView) bindings[2]
            , (android.widget.ImageView) bindings[0]
            , (android.widget.ProgressBar) bindings[4]
            );
        this.avatar.setTag(null);
        this.badge.setTag(null);
        this.nextButton = (android.widget.ImageView) bindings[3];
        this.nextButton.setTag(null);
        this.previousButton = (android.widget.ImageView) bindings[1];
        this.previousButton.setTag(null);
        this.progress.setTag(null);
        // Every root is tagged, not just the first, so each top-level view maps back to this
        // binding.
        setRootTag(roots);
        // Listeners are built before invalidateAll so they are ready when the first pass, which
        // carries bit 0x40, attaches them.
        this.clickListener3 = new listeners.ClickListener(this, 3);
        this.clickListener1 = new listeners.ClickListener(this, 1);
        this.clickListener4 = new listeners.ClickListener(this, 4);
        this.clickListener2 = new listeners.ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone sets off every branch in executeBindings, since each mask (0x61,
                // 0x64, 0x68, 0x72) includes it. It is also the only bit that attaches the click
                // listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 21 is the only variable accepted, matching the id setViewModel announces.
        if (21 == variableId) {
            setViewModel((ProfileHeaderModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProfileHeaderModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 is part of every read mask, so a new model re-reads all four values and
            // re-registers each observer against the new model's objects.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must match the updateLiveDataRegistration and updateRegistration calls in
        // executeBindings: 0 cover, 1 follow state, 2 busy, 3 avatar, 4 editable state.
        switch (localFieldId) {
            case 0 :
                return onCoverChanged((androidx.lifecycle.LiveData<com.talrania.util.image.model.Image>) object, fieldId);
            case 1 :
                return onEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onBusyChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onAvatarChanged((androidx.lifecycle.LiveData<com.talrania.util.image.model.Image>) object, fieldId);
            case 4 :
                return onStateChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onCoverChanged(androidx.lifecycle.LiveData<com.talrania.util.image.model.Image> Cover, int fieldId) {
        // Field id 0 is a change of the whole value; only then is bit 0x1 set and true returned to
        // request a rebind. The four handlers below follow the same rule with bits 0x2, 0x4, 0x8
        // and 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onEnabledChanged(androidx.databinding.ObservableBoolean Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onBusyChanged(androidx.lifecycle.LiveData<java.lang.Boolean> Busy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onAvatarChanged(androidx.lifecycle.LiveData<com.talrania.util.image.model.Image> Avatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onStateChanged(androidx.lifecycle.LiveData<java.lang.Boolean> State, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null or false, which is what the views get when the model or one of its
        // values is missing; safeUnbox also turns a null Boolean into false.
        boolean stateValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnabledInt = false;
        androidx.lifecycle.LiveData<com.talrania.util.image.model.Image> viewModelAvatar = null;
        boolean stateGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnabledGet = false;
        androidx.databinding.ObservableBoolean viewModelEnabled = null;
        androidx.lifecycle.LiveData<com.talrania.util.image.model.Image> viewModelCover = null;
        com.talrania.util.image.model.Image viewModelAvatarGet = null;
        com.talrania.util.image.model.Image viewModelCoverGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> state = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> busy = null;
        app.persona2.ProfileHeaderModel viewModel = this.viewModel;

        // 0x7f covers every base bit, so the state-dependent bits 0x80 and 0x100 can only be set
        // inside this block.
        if ((dirtyFlags & 0x7fL) != 0) {

                // 0x61 is invalidate-all, model or cover. Example: a busy change sets only 0x4;
                // 0x4 & 0x61 is 0 while 0x4 & 0x64 is 0x4, so only the busy value is re-read and
                // only the progress bar is touched.
                if ((dirtyFlags & 0x61L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.cover
                            viewModelCover = viewModel.getCover();
                        }
                        // Registration runs even with a null LiveData, so a model swap drops the
                        // old observer in slot 0; the other slots below follow the same pattern.
                        updateLiveDataRegistration(0, viewModelCover);

                        if (viewModelCover != null) {
                            // read viewModel.cover.getValue()
                            viewModelCoverGet = viewModelCover.getValue();
                        }
                }
                // The busy value is stored in stateGet, which later sets only the progress bar's
                // visibility.
                if ((dirtyFlags & 0x64L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.busy
                            busy = viewModel.getBusy();
                        }
                        updateLiveDataRegistration(2, busy);

                        if (busy != null) {
                            // read viewModel.busy.getValue()
                            stateGet = androidx.databinding.ViewDataBinding.safeUnbox(busy.getValue());
                        }
                }
                if ((dirtyFlags & 0x68L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.avatar
                            viewModelAvatar = viewModel.getAvatar();
                        }
                        updateLiveDataRegistration(3, viewModelAvatar);

                        if (viewModelAvatar != null) {
                            // read viewModel.avatar.getValue()
                            viewModelAvatarGet = viewModelAvatar.getValue();
                        }
                }
                // 0x72 joins a follow-state change (0x2) with editable state, model and
                // invalidate-all, because the buttons' visibility depends on both values.
                if ((dirtyFlags & 0x72L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.state
                            state = viewModel.isEditable();
                        }
                        updateLiveDataRegistration(4, state);

                        if (state != null) {
                            // read viewModel.state.getValue()
                            stateValue = androidx.databinding.ViewDataBinding.safeUnbox(state.getValue());
                        }
                        // the enabled flag is only read while the state is true
                        if (stateValue) {
                            // These extra bits live only in the local copy for this pass and are
                            // never written back to mDirtyFlags.
                            dirtyFlags |= 0x100L;
                        } else {
                            dirtyFlags |= 0x80L;
                        }
                }
        }
        // The follow state is read and registered in slot 1 only when the editable state is true;
        // otherwise the buttons' value stays false.
        if ((dirtyFlags & 0x100L) != 0) {

                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.getFollowState();
                }
                updateRegistration(1, viewModelEnabled);

                if (viewModelEnabled != null) {
                    // read viewModel.enabled.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEnabledGet = viewModelEnabled.get();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enabled.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelEnabledInt = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelEnabledGet);
        }
        if ((dirtyFlags & 0x72L) != 0) {
            // Both buttons get state && follow state. Example: state true with follow state false
            // gives false; state false gives false whatever the follow state is.
            app.binding.BindingAdaptersKt.setVisible(this.nextButton, androidxDatabindingViewDataBindingSafeUnboxViewModelEnabledInt);
            app.binding.BindingAdaptersKt.setVisible(this.previousButton, androidxDatabindingViewDataBindingSafeUnboxViewModelEnabledInt);
        }
        // Listeners read this.viewModel at click time, so they are attached on a full pass rather
        // than on every model change.
        if ((dirtyFlags & 0x40L) != 0) {
            this.avatar.setOnClickListener(clickListener3);
            this.badge.setOnClickListener(clickListener1);
            this.nextButton.setOnClickListener(clickListener4);
            this.previousButton.setOnClickListener(clickListener2);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The avatar view gets the avatar LiveData's image, which may be null.
            app.badge.BorderedImageBindings.bindImage(this.avatar, viewModelAvatarGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The cover image is bound into the badge view, not the avatar.
            app.binding.BindingAdaptersKt.setProfileCover(this.badge, viewModelCoverGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            app.binding.BindingAdaptersKt.setVisible(this.progress, stateGet);
        }
    }

    /**
     * A null model means the tap does nothing, so taps before a model is set are dropped. Ids map
     * 1 badge to onEditAvatar, 2 previous button to refresh, 3 avatar to onOpenProfile, 4 next
     * button to onEditCover.
     */
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                app.persona2.ProfileHeaderModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onEditAvatar();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                app.persona2.ProfileHeaderModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.refresh();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                app.persona2.ProfileHeaderModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onOpenProfile();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                app.persona2.ProfileHeaderModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onEditCover();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.cover
        flag 1 (0x2L): viewModel.enabled
        flag 2 (0x4L): viewModel.busy
        flag 3 (0x8L): viewModel.avatar
        flag 4 (0x10L): viewModel.state
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L): viewModel.state is false
        flag 8 (0x100L): viewModel.state is true
    flag mapping end*/
}
