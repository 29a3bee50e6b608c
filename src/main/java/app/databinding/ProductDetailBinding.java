/*
 * Keeps an edit form in step with a ProEditViewModel. Four text inputs are two-way bound to the
 * model's string fields, and clicks are forwarded to the model. Labels, two buttons and a close
 * area are shown or hidden from three booleans: getFollowState, getOwner and certifiedField. Each
 * observable sits in one of seven numbered slots; a change in a slot, a new model or invalidateAll
 * ORs a bit into dirtyFlags and requests a rebind. executeBindings snapshots the bits, re-reads
 * only what they touch and writes the views. Text watchers and click listeners, attached on the
 * full-rebind pass, carry edits and taps back to the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.BindingAdaptersKt;
import app.persona.ui.PersonaEditViewModel;
import app.persona.ui.ProEditViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.talrania.R;

/**
 * Bit map: slot 0 descriptionField bit 1, slot 1 getOwner bit 2, slot 2 websiteField bit 4, slot 3
 * activityField bit 8, slot 4 nameField bit 16, slot 5 getFollowState bit 32, slot 6
 * certifiedField bit 64. Bit 128 marks a new model and bit 256 a full rebind. Bits 0x200 to 0x1000
 * exist only on the local copy inside executeBindings.
 */
public class ProductDetailBinding extends EditFieldsBinding implements listeners.ClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView certificationButton;
    @NonNull
    private final TextView proButton;
    @NonNull
    private final ConstraintLayout closeLayout;
    /**
     * The three click listeners are built in the constructor with source ids 3, 1 and 2, and each
     * calls back into onClick with its id.
     */
    @Nullable
    private final View.OnClickListener proClickListener;
    @Nullable
    private final View.OnClickListener certificationClickListener;
    @Nullable
    private final View.OnClickListener closeClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener firstFieldandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when firstField's text changes and copies the text into activityField; with no
        // model or no field the edit is dropped. The set fires slot 3 (bit 8), which later writes
        // the same text back, and TextViewBindingAdapter.setText skips that when the text is
        // unchanged.
        @Override
        public void onChange() {
            // Inverse of viewModel.activityField.get()
            //         is viewModel.activityField.set((java.lang.String) text)
            String text = TextViewBindingAdapter.getTextString(firstField);
            // localize variables for thread safety
            // viewModel.activityField != null
            boolean viewModelActivityFieldJavaLangObjectNull = false;
            // viewModel
            ProEditViewModel viewModel = ProductDetailBinding.this.mViewModel;
            // viewModel.activityField
            androidx.databinding.ObservableField<java.lang.String> viewModelActivityField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelActivityField = viewModel.getActivityField();

                viewModelActivityFieldJavaLangObjectNull = (viewModelActivityField) != (null);
                if (viewModelActivityFieldJavaLangObjectNull) {




                    viewModelActivityField.set(((java.lang.String) (text)));
                }
            }
        }
    };
    private InverseBindingListener secondFieldandroidTextAttrChanged = new InverseBindingListener() {
        // Same path for secondField into descriptionField, slot 0, bit 1.
        @Override
        public void onChange() {
            // Inverse of viewModel.descriptionField.get()
            //         is viewModel.descriptionField.set((java.lang.String) text)
            String text = TextViewBindingAdapter.getTextString(secondField);
            // localize variables for thread safety
            // viewModel
            ProEditViewModel viewModel = ProductDetailBinding.this.mViewModel;
            // viewModel.descriptionField
            androidx.databinding.ObservableField<java.lang.String> viewModelDescriptionField = null;
            // viewModel.descriptionField != null
            boolean viewModelDescriptionFieldJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelDescriptionField = viewModel.getDescriptionField();

                viewModelDescriptionFieldJavaLangObjectNull = (viewModelDescriptionField) != (null);
                if (viewModelDescriptionFieldJavaLangObjectNull) {




                    viewModelDescriptionField.set(((java.lang.String) (text)));
                }
            }
        }
    };
    private InverseBindingListener thirdFieldandroidTextAttrChanged = new InverseBindingListener() {
        // Same path for thirdField into websiteField, slot 2, bit 4.
        @Override
        public void onChange() {
            // Inverse of viewModel.websiteField.get()
            //         is viewModel.websiteField.set((java.lang.String) text)
            String text = TextViewBindingAdapter.getTextString(thirdField);
            // localize variables for thread safety
            // viewModel.websiteField
            androidx.databinding.ObservableField<java.lang.String> viewModelWebsiteField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ProEditViewModel viewModel = ProductDetailBinding.this.mViewModel;
            // viewModel.websiteField != null
            boolean viewModelWebsiteFieldJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelWebsiteField = viewModel.getWebsiteField();

                viewModelWebsiteFieldJavaLangObjectNull = (viewModelWebsiteField) != (null);
                if (viewModelWebsiteFieldJavaLangObjectNull) {




                    viewModelWebsiteField.set(((java.lang.String) (text)));
                }
            }
        }
    };
    private InverseBindingListener inputFieldandroidTextAttrChanged = new InverseBindingListener() {
        // Same path for inputField into nameField, slot 4, bit 16.
        @Override
        public void onChange() {
            // Inverse of viewModel.nameField.get()
            //         is viewModel.nameField.set((java.lang.String) text)
            String text = TextViewBindingAdapter.getTextString(inputField);
            // localize variables for thread safety
            // viewModel
            ProEditViewModel viewModel = ProductDetailBinding.this.mViewModel;
            // viewModel.nameField
            androidx.databinding.ObservableField<java.lang.String> viewModelNameField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.nameField != null
            boolean viewModelNameFieldJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelNameField = viewModel.getNameField();

                viewModelNameFieldJavaLangObjectNull = (viewModelNameField) != (null);
                if (viewModelNameFieldJavaLangObjectNull) {




                    viewModelNameField.set(((java.lang.String) (text)));
                }
            }
        }
    };
    // dirty flag
    private  long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 11 is reached by the gamemaster_name id; indices 0 to 10 are the views this
        // binding writes to.
        sViewsWithIds.put(R.id.gamemaster_name, 11);
    }
    @NonNull
    private final TextInputEditText inputField;
    @NonNull
    private final TextView labelOne;
    @NonNull
    private final TextView labelThree;
    @NonNull
    private final TextView labelTwo;

    public ProductDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: 0 root, 1 certificationButton, 2 inputField, 3 to 5 the other three text
        // fields, 6 to 8 the labels, 9 closeLayout, 10 proButton, 11 gamemaster_name.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ProductDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, 0 through 6, that executeBindings registers with
        // updateRegistration.
        super(bindingComponent, root, 7
                , (com.google.android.material.textfield.TextInputEditText) bindings[3]
                , (com.google.android.material.textfield.TextInputEditText) bindings[4]
                , (android.widget.TextView) bindings[11]
                , (com.google.android.material.textfield.TextInputEditText) bindings[5]
        );
        this.firstField.setTag(null);
        this.secondField.setTag(null);
        this.thirdField.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.certificationButton = (TextView) bindings[1];
        this.certificationButton.setTag(null);
        this.proButton = (TextView) bindings[10];
        this.proButton.setTag(null);
        this.inputField = (TextInputEditText) bindings[2];
        this.inputField.setTag(null);
        this.labelOne = (TextView) bindings[6];
        this.labelOne.setTag(null);
        this.labelThree = (TextView) bindings[7];
        this.labelThree.setTag(null);
        this.labelTwo = (TextView) bindings[8];
        this.labelTwo.setTag(null);
        this.closeLayout = (ConstraintLayout) bindings[9];
        this.closeLayout.setTag(null);
        setRootTag(root);
        // listeners
        proClickListener = new listeners.ClickListener(this, 3);
        certificationClickListener = new listeners.ClickListener(this, 1);
        closeClickListener = new listeners.ClickListener(this, 2);
        // Bit 256 makes the first pass read every field and attach the watchers and listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because every mask in executeBindings except the derived
            // 0x400 and 0x1000 includes 0x100. That one bit forces every read and every write.
            dirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is the one executeBindings passes to updateRegistration for that
        // observable; an unknown slot returns false and requests nothing.
        switch (localFieldId) {
            case 0:
                return markTitleDirty((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return markEnabledDirty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return markSubtitleDirty((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return markLabelDirty((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return markHintDirty((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return markExpandedDirty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6:
                return markVisibleDirty((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean markTitleDirty(androidx.databinding.ObservableField<java.lang.String> ProEditViewModelDescriptionField, int fieldId) {
        // Slot 0 is descriptionField; only fieldId 0 sets bit 1, which refreshes secondField.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean markEnabledDirty(androidx.databinding.ObservableBoolean ProEditViewModelCertificationVisible, int fieldId) {
        // Slot 1 is the getOwner boolean; bit 2 refreshes proButton, labelTwo and closeLayout.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean markSubtitleDirty(androidx.databinding.ObservableField<java.lang.String> ProEditViewModelWebsiteField, int fieldId) {
        // Slot 2 is websiteField; bit 4 refreshes thirdField.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean markLabelDirty(androidx.databinding.ObservableField<java.lang.String> ProEditViewModelActivityField, int fieldId) {
        // Slot 3 is activityField; bit 8 refreshes firstField.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean markHintDirty(androidx.databinding.ObservableField<java.lang.String> ProEditViewModelNameField, int fieldId) {
        // Slot 4 is nameField; bit 16 refreshes inputField.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean markExpandedDirty(androidx.databinding.ObservableBoolean ProEditViewModelEditable, int fieldId) {
        // Slot 5 is the getFollowState boolean used as editable. Bit 32 re-derives every
        // visibility that depends on it, under masks 0x1a0, 0x1a2 and 0x1e0.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean markVisibleDirty(androidx.databinding.ObservableBoolean ProEditViewModelCertifiedField, int fieldId) {
        // Slot 6 is certifiedField; bit 64 affects only certificationButton, through mask 0x1e0.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable ProEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 128 is in every field mask, so a new model re-reads and re-registers every slot
            // on the next pass.
            dirtyFlags |= 128;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // Only variable id 21 is handled, cast to ProEditViewModel; false tells the caller any
        // other id was not set here.
        if (21 == variableId) {
            setViewModel((ProEditViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock, so bits set by a callback during this pass wait for
            // the next one instead of vanishing.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.certifiedField
        androidx.databinding.ObservableBoolean viewModelCertifiedField = null;
        // viewModel.descriptionField
        androidx.databinding.ObservableField<java.lang.String> viewModelDescriptionField1 = null;
        // viewModel
        ProEditViewModel viewModel = this.mViewModel;
        // viewModel.editable.get()
        boolean viewModelEditable = false;
        // viewModel.editable
        androidx.databinding.ObservableBoolean viewModelEditable1 = null;
        // viewModel.certificationVisible
        androidx.databinding.ObservableBoolean viewModelCertificationVisible = null;
        // viewModel.certificationVisible.get()
        boolean viewModelCertificationVisible1 = false;
        // viewModel.descriptionField.get()
        java.lang.String viewModelDescriptionFieldGet = null;
        // viewModel.editable.get() ? viewModel.certificationVisible.get() : false
        boolean viewModelEditableViewModelCertificationVisible = false;
        // viewModel.editable.get() ? !viewModel.certifiedField.get() : false
        boolean viewModelEnabled = false;
        // viewModel.websiteField
        androidx.databinding.ObservableField<java.lang.String> viewModelWebsiteField1 = null;
        // viewModel.nameField
        androidx.databinding.ObservableField<java.lang.String> viewModelNameField1 = null;
        // viewModel.activityField.get()
        java.lang.String viewModelActivityFieldGet = null;
        // viewModel.certifiedField.get()
        boolean viewModelCertifiedFieldGet = false;
        // !viewModel.certifiedField.get()
        boolean viewModelCertifiedFieldGetInverse = false;
        // viewModel.nameField.get()
        java.lang.String viewModelNameFieldGet = null;
        // viewModel.activityField
        androidx.databinding.ObservableField<java.lang.String> viewModelActivityField1 = null;
        // !viewModel.editable.get()
        boolean visibleBooleanInverseViewModelEditable = false;
        // viewModel.websiteField.get()
        java.lang.String viewModelWebsiteFieldGet = null;

        // 0x1ff covers the nine stored bits; when none of them is set, nothing below is read or
        // written.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each block re-reads one field when its own bit, 128 or 256 is set. For example,
            // 0x181 = 256 + 128 + 1 for descriptionField.
            if ((dirtyFlags & 0x181L) != 0) {

                if (viewModel != null) {
                    // read viewModel.descriptionField
                    viewModelDescriptionField1 = viewModel.getDescriptionField();
                }
                // Registers slot 0 on the current field, or on null when there is no model, so
                // later sets on that field reach onFieldChange.
                updateRegistration(0, viewModelDescriptionField1);


                if (viewModelDescriptionField1 != null) {
                    // read viewModel.descriptionField.get()
                    viewModelDescriptionFieldGet = viewModelDescriptionField1.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                if (viewModel != null) {
                    // read viewModel.certificationVisible
                    viewModelCertificationVisible = viewModel.getOwner();
                }
                updateRegistration(1, viewModelCertificationVisible);
                if (viewModelCertificationVisible != null) {
                    // read viewModel.certificationVisible.get()
                    viewModelCertificationVisible1 = viewModelCertificationVisible.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                if (viewModel != null) {
                    // read viewModel.websiteField
                    viewModelWebsiteField1 = viewModel.getWebsiteField();
                }
                updateRegistration(2, viewModelWebsiteField1);


                if (viewModelWebsiteField1 != null) {
                    // read viewModel.websiteField.get()
                    viewModelWebsiteFieldGet = viewModelWebsiteField1.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                if (viewModel != null) {
                    // read viewModel.activityField
                    viewModelActivityField1 = viewModel.getActivityField();
                }
                updateRegistration(3, viewModelActivityField1);


                if (viewModelActivityField1 != null) {
                    // read viewModel.activityField.get()
                    viewModelActivityFieldGet = viewModelActivityField1.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                if (viewModel != null) {
                    // read viewModel.nameField
                    viewModelNameField1 = viewModel.getNameField();
                }
                updateRegistration(4, viewModelNameField1);


                if (viewModelNameField1 != null) {
                    // read viewModel.nameField.get()
                    viewModelNameFieldGet = viewModelNameField1.get();
                }
            }
            // 0x1e2 collects every bit whose derived value needs editable: its own 32, certified
            // 64, owner 2, plus 128 and 256.
            if ((dirtyFlags & 0x1e2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.editable
                    viewModelEditable1 = viewModel.getFollowState();
                }
                updateRegistration(5, viewModelEditable1);
                if (viewModelEditable1 != null) {
                    // read viewModel.editable.get()
                    viewModelEditable = viewModelEditable1.get();
                }


                if ((dirtyFlags & 0x1a2L) != 0) {

                        // Branch bits on the local copy only. When editable is true, 0x400 is
                        // added so the owner flag is read for the ternary below; when it is false,
                        // 0x200 is added and that ternary yields false.
                        dirtyFlags |= viewModelEditable ? 0x400L : 0x200L;
                }
                if ((dirtyFlags & 0x1e0L) != 0) {

                        // When editable is true, 0x1000 is added so certifiedField is read and
                        // registered; when it is false, 0x800 is added and certificationButton
                        // gets false.
                        dirtyFlags |= viewModelEditable ? 0x1000L : 0x800L;
                }

                if ((dirtyFlags & 0x1a0L) != 0) {
                    // read !viewModel.editable.get()
                    visibleBooleanInverseViewModelEditable = !viewModelEditable;
                }
            }
        }
        // Reads getOwner again even if the 0x182 block did. A change of editable alone, flags
        // 0x20, skips 0x182 but with editable true still needs the owner value.
        if ((dirtyFlags & 0x400L) != 0) {

                if (viewModel != null) {
                    // read viewModel.certificationVisible
                    viewModelCertificationVisible = viewModel.getOwner();
                }
            updateRegistration(1, viewModelCertificationVisible);
            if (viewModelCertificationVisible != null) {
                // read viewModel.certificationVisible.get()
                viewModelCertificationVisible1 = viewModelCertificationVisible.get();
            }
        }
        if ((dirtyFlags & 0x1000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.certifiedField
                    viewModelCertifiedField = viewModel.getCertifiedField();
                }
            // certifiedField is read and registered at slot 6 only while editable is true.
            updateRegistration(6, viewModelCertifiedField);


            if (viewModelCertifiedField != null) {
                // read viewModel.certifiedField.get()
                viewModelCertifiedFieldGet = viewModelCertifiedField.get();
            }


            // read !viewModel.certifiedField.get()
            viewModelCertifiedFieldGetInverse = !viewModelCertifiedFieldGet;
        }
        if ((dirtyFlags & 0x1a2L) != 0) {

                // Editable true with owner true gives true for labelTwo and closeLayout; editable
                // false gives false whatever the owner flag says.
                viewModelEditableViewModelCertificationVisible = viewModelEditable ? viewModelCertificationVisible1 : false;
        }
        if ((dirtyFlags & 0x1e0L) != 0) {

                // Editable true with certified false gives true for certificationButton; certified
                // true or editable false gives false.
                viewModelEnabled = viewModelEditable ? viewModelCertifiedFieldGetInverse : false;
        }
        if ((dirtyFlags & 0x188L) != 0) {

            TextViewBindingAdapter.setText(this.firstField, viewModelActivityFieldGet);
        }
        // Within this binding 0x100 is set only by invalidateAll, so the watchers and listeners
        // are attached on a full pass, not on every field change.
        if ((dirtyFlags & 0x100L) != 0) {

            // The only callback given to each watcher is its inverse listener, which pushes typed
            // text into the matching model field.
            TextViewBindingAdapter.setTextWatcher(firstField, null, null, null, firstFieldandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(secondField, null, null, null, secondFieldandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(thirdField, null, null, null, thirdFieldandroidTextAttrChanged);
            this.certificationButton.setOnClickListener(certificationClickListener);
            this.proButton.setOnClickListener(proClickListener);
            TextViewBindingAdapter.setTextWatcher(inputField, null, null, null, inputFieldandroidTextAttrChanged);
            this.closeLayout.setOnClickListener(closeClickListener);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.secondField, viewModelDescriptionFieldGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            TextViewBindingAdapter.setText(this.thirdField, viewModelWebsiteFieldGet);
        }
        if ((dirtyFlags & 0x1e0L) != 0) {

            BindingAdaptersKt.setVisible(this.certificationButton, viewModelEnabled);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            BindingAdaptersKt.setVisible(this.proButton, viewModelCertificationVisible1);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            TextViewBindingAdapter.setText(this.inputField, viewModelNameFieldGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // labelOne and labelThree get !editable, the opposite of the controls that need
            // editable.
            BindingAdaptersKt.setVisible(this.labelOne, visibleBooleanInverseViewModelEditable);
            BindingAdaptersKt.setVisible(this.labelThree, visibleBooleanInverseViewModelEditable);
        }
        if ((dirtyFlags & 0x1a2L) != 0) {

            BindingAdaptersKt.setVisible(this.labelTwo, viewModelEditableViewModelCertificationVisible);

                BindingAdaptersKt.setVisible(this.closeLayout, viewModelEditableViewModelCertificationVisible);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // sourceId is the number each ClickListener got in the constructor; with no model set, a
        // tap does nothing.
        switch(sourceId) {
            case 1:
            {
                // localize variables for thread safety
                // viewModel
                ProEditViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onAskForCertificationClick();
                }
                break;
            }
            case 3:
            {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ProEditViewModel viewModel = this.mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.navigateToPro();
                }
                break;
            }
            case 2:
            {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PersonaEditViewModel viewModel = this.mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.dispatchClose();
                }
                break;
            }
        }
    }
}
