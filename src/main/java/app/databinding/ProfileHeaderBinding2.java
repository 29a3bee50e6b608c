/*
 * Binds a profile-edit header layout to a PersonaEditViewModel. The title and content are shown
 * only while the model's creating flag is false, and a cover plus progress bar are shown while its
 * saving flag is true. setViewModel, invalidateAll and the observable callbacks record changes as
 * bits in mDirtyFlags. executeBindings later reads and clears those bits and updates only the
 * views whose bits are set. Taps on the avatar and the subtitle come back through onClick, which
 * forwards them to whatever view model is current at tap time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import app.binding.BindingAdaptersKt;
import app.persona.ui.PersonaEditViewModel;

import com.talrania.R;
import com.talrania.ui.widget.NoTouchView;
import com.talrania.ui.widget.RoundedImageView;

public class ProfileHeaderBinding2 extends ToolbarBinding3 implements listeners.ClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @Nullable
    private final View.OnClickListener clickListenerOne;
    @Nullable
    private final View.OnClickListener clickListenerTwo;
    /**
     * Bits: 1 creating changed, 2 saving state changed, 4 view model replaced, 8 full rebind. The
     * initial -1 is overwritten by invalidateAll in the constructor before any bind runs.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ConstraintLayout contentLayout;
    @NonNull
    private final NoTouchView coverView;
    @NonNull
    private final ProgressBar progressBar;

    static {
        viewIdMap.put(R.id.toolbar, 7);
        viewIdMap.put(R.id.specific_content, 8);
        viewIdMap.put(R.id.cover, 9);
    }

    public ProfileHeaderBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }

    private ProfileHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots used by updateRegistration: slot 0 for creating,
        // slot 1 for saving. Indices 7 to 9 of the bindings array are the ids listed in
        // viewIdMap.
        super(bindingComponent, root, 2
                , (RoundedImageView) bindings[3]
                , (TextView) bindings[1]
                , (ImageView) bindings[9]
                , (TextView) bindings[4]
                , new ViewStubProxy((ViewStub) bindings[8])
                , (Toolbar) bindings[7]
        );
        // Clearing the tags that mapBindings used to locate these views frees the views' tags once
        // the mapping is done.
        this.avatarImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.coverView = (NoTouchView) bindings[5];
        this.coverView.setTag(null);
        this.progressBar = (ProgressBar) bindings[6];
        this.progressBar.setTag(null);
        // Links the stub to this binding so that a layout inflated from it later can be bound;
        // executeBindings forwards to that child binding.
        this.emptyStub.setContainingBinding(this);
        setRootTag(root);
        this.clickListenerOne = new listeners.ClickListener(this, 1);
        this.clickListenerTwo = new listeners.ClickListener(this, 2);
        // Schedules the first bind with only bit 8 set, which every mask in executeBindings
        // includes, so the first pass reads both flags and attaches both click listeners.
        invalidateAll();
    }

    // Bit 8 forces a full bind, including the click listeners.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, even the full-rebind bit 8 alone, means executeBindings still has work
            // to do.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 21 is accepted; any other id returns false so the caller knows the
        // value was not taken here.
        if (21 == variableId) {
            setViewModel((PersonaEditViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PersonaEditViewModel viewModel) {
        // The field is written before the bit is set, so a bind that is already queued reads the
        // new model; bit 4 is part of both masks 13 and 14, so both observables are re-registered
        // against the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class that a rebind is needed; an unknown slot returns
        // false and triggers nothing.
        switch (localFieldId) {
            case 0:
                return onFirstFlagChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onSecondFlagChanged((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onFirstFlagChanged(ObservableBoolean object, int fieldId) {
        // Only field id 0, the id an ObservableBoolean reports when its value is set, marks bit 1;
        // other ids are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onSecondFlagChanged(ObservableBoolean object, int fieldId) {
        // Same rule as onFirstFlagChanged, but for bit 2.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean visible;
        boolean visible3;
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PersonaEditViewModel viewModel = this.viewModel;
        // 13 is bits 1, 4 and 8 (creating); 14 is bits 2, 4 and 8 (saving); 15 is any of them.
        // Example: if only saving changed, flags are 2, so 13 & 2 is 0 and the title and content
        // keep their state, while 14 & 2 is 2 and the cover and progress bar update.
        if ((15 & dirtyFlags) != 0) {
            if ((13 & dirtyFlags) != 0) {
                ObservableBoolean creating = viewModel != null ? viewModel.getCreating() : null;
                updateRegistration(0, creating);
                // With no view model or no creating field the flag counts as false, so the title
                // and content are shown.
                visible = !(creating != null ? creating.get() : false);
            } else {
                visible = false;
            }
            if ((14 & dirtyFlags) != 0) {
                ObservableBoolean loading = viewModel != null ? viewModel.getSavingState() : null;
                updateRegistration(1, loading);
                visible3 = loading != null ? loading.get() : false;
            } else {
                visible3 = false;
            }
        } else {
            visible = false;
            visible3 = false;
        }
        // The listeners read this.viewModel at tap time, so replacing the model does not require
        // attaching them again.
        if ((8 & dirtyFlags) != 0) {
            this.avatarImage.setOnClickListener(this.clickListenerOne);
            this.subtitleText.setOnClickListener(this.clickListenerTwo);
        }
        if ((13 & dirtyFlags) != 0) {
            BindingAdaptersKt.setVisible(this.titleText, visible);
            BindingAdaptersKt.setVisible(this.contentLayout, visible);
        }
        if ((dirtyFlags & 14) != 0) {
            BindingAdaptersKt.setVisible(this.coverView, visible3);
            BindingAdaptersKt.setVisible(this.progressBar, visible3);
        }
        // The stub's layout is bound only after it has been inflated; before that there is no
        // child binding.
        if (this.emptyStub.getBinding() != null) {
            executeBindingsOn(this.emptyStub.getBinding());
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackView) {
        // A tap that arrives while no view model is set does nothing.
        switch (sourceId) {
            case 1:
                PersonaEditViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    viewModel2.onEditCover();
                    return;
                }
                return;
            case 2:
                PersonaEditViewModel viewModel3 = this.viewModel;
                if (viewModel3 != null) {
                    viewModel3.refresh();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
