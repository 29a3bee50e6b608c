/*
 * Binds a group edit form to a GroupEditViewModel in both directions. Six observable fields
 * (description, owner, private flag, website, name, loading) fill three text inputs and a switch
 * and set the visibility of several views, while inverse listeners copy user edits back into the
 * matching fields. Each source change sets one bit in mDirtyFlags and queues a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose bits are set. Setting the view model or invalidating everything sets bits that every
 * read mask includes, so all fields are reread. Two click callbacks route taps back to the view
 * model through onClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.talrania.R;

import app.binding.BindingAdaptersKt;
import app.persona.ui.GroupEditViewModel;
import app.persona.ui.PersonaEditViewModel;

/**
 * Implements the click callback, so listeners created with numeric ids below arrive in onClick
 * with those ids as sourceId.
 */
@SuppressWarnings("unchecked")
public class DetailBinding2 extends SettingsFormBinding implements listeners.ClickListener.ClickCallback {

    /**
     * No included layouts are bound, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expressions get fixed slots 13 and 14 of the 15-slot
     * bindings array, after the tagged views in slots 0 to 12.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toggle_detail_text, 13);
        sViewsWithIds.put(R.id.gamemaster_name, 14);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView10;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final RelativeLayout mboundView6;
    /**
     * Attached to mboundView12; its source id 2 makes onClick call navigateToGroup.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * Attached to mboundView10; its source id 1 makes onClick call dispatchClose.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    @NonNull
    private final TextView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    @NonNull
    private final LinearLayout mboundView11;

    /**
     * Runs on every text change in firstInput once the first full bind installs it, and writes the
     * text into viewModel.description; with no view model or a null field the edit is dropped.
     */
    private InverseBindingListener nameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.description.get()
            String nameValue = TextViewBindingAdapter.getTextString(firstInput);
            GroupEditViewModel viewModel = DetailBinding2.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelDescription = viewModel.getDescription();
                if (viewModelDescription != null) {
                    viewModelDescription.set(nameValue);
                }
            }
        }
    };
    /**
     * Same pattern for secondInput, writing its text into viewModel.name.
     */
    private InverseBindingListener titleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.get()
            String nameValue = TextViewBindingAdapter.getTextString(secondInput);
            GroupEditViewModel viewModel = DetailBinding2.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelName = viewModel.getName();
                if (viewModelName != null) {
                    viewModelName.set(nameValue);
                }
            }
        }
    };
    /**
     * Writes the switch's checked state into the isPrivate() field each time the switch toggles,
     * boxing the primitive into the Boolean field.
     */
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.privateGroup.get()
            boolean privateGroupValue = enabledSwitch.isChecked();
            GroupEditViewModel viewModel = DetailBinding2.this.viewModel;
            if (viewModel != null) {
                ObservableField<Boolean> viewModelPrivateGroup = viewModel.isPrivate();
                if (viewModelPrivateGroup != null) {
                    viewModelPrivateGroup.set(privateGroupValue);
                }
            }
        }
    };
    /**
     * Copies thirdInput's text into viewModel.website, dropping it when the view model or field is
     * null.
     */
    private InverseBindingListener subtitleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.website.get()
            String websiteValue = TextViewBindingAdapter.getTextString(thirdInput);
            GroupEditViewModel viewModel = DetailBinding2.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelWebsite = viewModel.getWebsite();
                if (viewModelWebsite != null) {
                    viewModelWebsite.set(websiteValue);
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 15-slot array with the views, which the private
     * constructor then assigns to fields.
     */
    public DetailBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private DetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots this binding tracks, matching localFieldId 0 to
        // 5 in onFieldChange; the cast views become the inherited inputs, switch and labels.
        super(bindingComponent, root, 6, (TextInputEditText) bindings[2], (TextView) bindings[14], (TextInputEditText) bindings[1], (SwitchCompat) bindings[7], (TextView) bindings[13], (TextInputEditText) bindings[3]);
        // Clearing a view's tag removes the marker mapBindings used to locate it.
        this.firstInput.setTag(null);
        // Slot indices and field suffixes differ (slot 0 goes to mboundView11, slot 10 to
        // mboundView0), so code below must go by field, not slot number.
        this.mboundView11 = (LinearLayout) bindings[0];
        this.mboundView11.setTag(null);
        this.mboundView0 = (TextView) bindings[10];
        this.mboundView0.setTag(null);
        this.mboundView10 = (ConstraintLayout) bindings[11];
        this.mboundView10.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView1 = (TextView) bindings[4];
        this.mboundView1.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.secondInput.setTag(null);
        this.enabledSwitch.setTag(null);
        this.thirdInput.setTag(null);
        // Stores this binding on the root so it can be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback3 = new listeners.ClickListener(this, 2);
        // Ids 1 and 2 are the sourceId values onClick switches on.
        mCallback2 = new listeners.ClickListener(this, 1);
        // Queues the first full bind, which also installs the text watchers, switch listener and
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is the full-refresh bit; every read mask in executeBindings includes it, and it
            // alone gates installing the listeners.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 21 is accepted; any other id returns false so the caller knows it was
        // not applied, and a value that is not a GroupEditViewModel fails the cast.
        if (21 == variableId) {
            setViewModel((GroupEditViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable GroupEditViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x40 marks the view model as replaced, which makes every field block reread and
            // re-register its observable.
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of property 21 on this binding, then queues a rebind instead of
        // binding at once.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings (0 description, 1
        // owner, 2 private flag, 3 website, 4 name, 5 loading), and each handler sets bit 1 <<
        // slot.
        switch (localFieldId) {
            case 0:
                return onTextChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onCheckedChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onVisibleChanged((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onNameChanged((ObservableField<String>) object, fieldId);
            case 4:
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 5:
                return onLoadingChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onTextChanged(ObservableField<String> ViewModelDescription, int fieldId) {
        // Only field id 0 marks the bit; other property ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Owner changes set 0x2, which also falls in 0xe2, the mask for the combined loading-and-owner
     * visibility.
     */
    private boolean onCheckedChanged(ObservableBoolean ViewModelOwner, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x4 drives only the switch's checked state.
     */
    private boolean onVisibleChanged(ObservableField<Boolean> ViewModelPrivateGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8, which gates rereading the website field and thirdInput's text.
     */
    private boolean onNameChanged(ObservableField<String> ViewModelWebsite, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x10, which gates rereading the name field and secondInput's text.
     */
    private boolean onTitleChanged(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x20 reaches both the combined owner visibility (0xe2) and the not-loading group (0xe0).
     */
    private boolean onLoadingChanged(ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared together under the lock, so a change arriving during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupEditViewModel viewModel = this.viewModel;
        // field declarations
        ObservableField<String> viewModelDescription = null;
        String viewModelDescriptionGet = null;
        ObservableBoolean viewModelOwner = null;
        boolean viewModelOwnerGet = false;
        ObservableField<Boolean> viewModelPrivateGroup = null;
        boolean viewModelPrivateGroupGet = false;
        ObservableField<String> viewModelWebsite = null;
        String viewModelWebsiteGet = null;
        ObservableField<String> viewModelName = null;
        String viewModelNameGet = null;
        ObservableBoolean viewModelLoading = null;
        boolean viewModelLoadingGet = false;
        boolean temViewModelLoadingGet = false;
        boolean touchesExtremity1 = false;

        // 0xff covers the six field bits plus 0x40 and 0x80; each inner mask is its field bit(s)
        // plus 0xc0, so a new view model or a full refresh rereads everything.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                // read viewModel.description
                viewModelDescription = viewModel != null ? viewModel.getDescription() : null;
                // Registering slot 0 with the current field makes that object, and not an earlier
                // view model's, notify onFieldChange.
                updateRegistration(0, viewModelDescription);
                if (viewModelDescription != null) {
                    viewModelDescriptionGet = viewModelDescription.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                // read viewModel.owner
                viewModelOwner = viewModel != null ? viewModel.getOwner() : null;
                updateRegistration(1, viewModelOwner);
                if (viewModelOwner != null) {
                    viewModelOwnerGet = viewModelOwner.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                // read viewModel.privateGroup
                viewModelPrivateGroup = viewModel != null ? viewModel.isPrivate() : null;
                updateRegistration(2, viewModelPrivateGroup);
                // safeUnbox turns a null Boolean, or a missing field, into false.
                viewModelPrivateGroupGet = ViewDataBinding.safeUnbox(viewModelPrivateGroup != null ? viewModelPrivateGroup.get() : null);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                // read viewModel.website
                viewModelWebsite = viewModel != null ? viewModel.getWebsite() : null;
                updateRegistration(3, viewModelWebsite);
                if (viewModelWebsite != null) {
                    viewModelWebsiteGet = viewModelWebsite.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                // read viewModel.name
                viewModelName = viewModel != null ? viewModel.getName() : null;
                updateRegistration(4, viewModelName);
                if (viewModelName != null) {
                    viewModelNameGet = viewModelName.get();
                }
            }
            // Loading is reread when either loading or owner changed, because the combined
            // visibility below depends on both.
            if ((dirtyFlags & 0xe2L) != 0) {
                // read viewModel.loading
                viewModelLoading = viewModel != null ? viewModel.getLoading() : null;
                updateRegistration(5, viewModelLoading);
                if (viewModelLoading != null) {
                    viewModelLoadingGet = viewModelLoading.get();
                }
                // 0x200 and 0x100 are set on the local copy only and record for this pass whether
                // loading is true or false.
                if (viewModelLoadingGet) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
                // The negation is computed only when loading, the view model or a full refresh is
                // dirty; an owner-only change leaves it false, and it is then not applied, because
                // the views that use it also need 0xe0.
                if ((dirtyFlags & 0xe0L) != 0) {
                    // read !viewModel.loading.get()
                    temViewModelLoadingGet = !viewModelLoadingGet;
                }
            }
        }
        // while loading, the owner flag is needed for the combined visibility below
        if ((dirtyFlags & 0x200L) != 0) {
            // Example: loading flips to true while owner is unchanged, so the owner block above
            // was skipped; without this reread the owner value would stay false and mboundView0
            // and mboundView10 would be hidden.
            if (viewModel != null) {
                viewModelOwner = viewModel.getOwner();
            }
            updateRegistration(1, viewModelOwner);
            if (viewModelOwner != null) {
                viewModelOwnerGet = viewModelOwner.get();
            }
        }
        // Example: loading true and owner true give true; loading false gives false whatever owner
        // holds.
        if ((dirtyFlags & 0xe2L) != 0) {
            // read viewModel.loading.get() ? viewModel.owner.get() : false
            touchesExtremity1 = viewModelLoadingGet ? viewModelOwnerGet : false;
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.firstInput, viewModelDescriptionGet);
        }
        // Listeners are attached only on the full-refresh pass, not on every field change.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, nameListener);
            this.mboundView10.setOnClickListener(mCallback2);
            this.mboundView12.setOnClickListener(mCallback3);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, titleListener);
            CompoundButtonBindingAdapter.setListeners(this.enabledSwitch, null, checkedListener);
            TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, null, null, subtitleListener);
        }
        // mboundView0 and mboundView10 show only while loading and owned.
        if ((dirtyFlags & 0xe2L) != 0) {
            BindingAdaptersKt.setVisible(this.mboundView0, touchesExtremity1);
            BindingAdaptersKt.setVisible(this.mboundView10, touchesExtremity1);
        }
        // mboundView12, the target that navigates to the group, follows owner alone.
        if ((dirtyFlags & 0xc2L) != 0) {
            BindingAdaptersKt.setVisible(this.mboundView12, viewModelOwnerGet);
        }
        // These five views show only when not loading.
        if ((dirtyFlags & 0xe0L) != 0) {
            BindingAdaptersKt.setVisible(this.mboundView1, temViewModelLoadingGet);
            BindingAdaptersKt.setVisible(this.mboundView5, temViewModelLoadingGet);
            BindingAdaptersKt.setVisible(this.mboundView6, temViewModelLoadingGet);
            BindingAdaptersKt.setVisible(this.mboundView8, temViewModelLoadingGet);
            BindingAdaptersKt.setVisible(this.mboundView9, temViewModelLoadingGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.secondInput, viewModelNameGet);
        }
        // The switch follows the private flag; a null field leaves it unchecked.
        if ((dirtyFlags & 0xc4L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.enabledSwitch, viewModelPrivateGroupGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.thirdInput, viewModelWebsiteGet);
        }
    }

    /**
     * sourceId is the id given when the callback was created: 1 comes from mboundView10 and
     * closes, 2 comes from mboundView12 and navigates; with no view model either tap does nothing.
     */
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
            switch(sourceId) {
                case 1: {
                    PersonaEditViewModel viewModelJavaLangObjectNull = this.viewModel;
                    if (viewModelJavaLangObjectNull != null) {
                        viewModelJavaLangObjectNull.dispatchClose();
                    }
                    break;
                }
                case 2: {
                    GroupEditViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.navigateToGroup();
                    }
                    break;
                }
            }
    }
}
