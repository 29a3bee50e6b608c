/*
 * Binds an email-entry form to an EmailValidationViewModel. The mail field is kept in two-way sync
 * with the model's email LiveData, the submit frame is enabled from the model's email-valid
 * LiveData, and the model's loading flag switches between the progress bar and the message text.
 * Setters and observer callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose inputs are marked. A tap on the submit frame comes back through onClick, which asks the
 * model to validate the email.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.talrania.R;

import app.account.EmailValidationViewModel;

public class ForgotPasswordBinding extends ToolbarFormBinding  implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that are found by id are placed at slots 5 to 8 of the bindings array; slots 0 to
        // 4 are filled from the layout's bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.forgotten_text, 7);
        sViewsWithIds.put(R.id.mail_field, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mailField;
    /**
     * Two-way callback, attached as the mail field's text watcher on a full rebind, that copies
     * the field's text into the model's email LiveData. If the model or its LiveData is null, the
     * edit is dropped. Setting the value fires onChangeMailText, which marks bit 0x1 so the next
     * rebind writes the text back into the field.
     */
    private InverseBindingListener mailTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Push the edited text back into viewModel.getEmail()
            String viewModelMailText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mailField);
            // viewModel.getEmail()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMailText2 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            app.account.EmailValidationViewModel viewModel = dataModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMailText2 = viewModel.getEmail();
                // viewModel.getEmail() != null
                boolean javaLangObjectNull = (viewModelMailText2) != (null);
                if (javaLangObjectNull) {
                    viewModelMailText2.setValue(((java.lang.String) (viewModelMailText)));
                }
            }
        }
    };
    @Nullable
    private final android.view.View.OnClickListener submitClickListener;
    /**
     * Bits: 0x1 email changed, 0x2 email-valid changed, 0x4 loading changed, 0x8 model replaced,
     * 0x10 full rebind. The starting value of -1 is narrowed to 0x10 by the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ForgotPasswordBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ForgotPasswordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots this binding registers: email at 0, email-valid
        // at 1 and loading at 2, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (com.google.android.material.appbar.AppBarLayout) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (com.google.android.material.textfield.TextInputLayout) bindings[8]
                , (androidx.appcompat.widget.Toolbar) bindings[6]
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.ProgressBar) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.mailField = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mailField.setTag(null);
        this.contentFrame.setTag(null);
        this.progressBar.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // listeners
        this.submitClickListener = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: pending bits are replaced by 0x10, which every mask in
            // executeBindings includes, so all views are refreshed and the watcher and click
            // listener are attached again.
            mDirtyFlags = 0x10L;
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
        // Only id 21 is taken, and its value must be an EmailValidationViewModel or null, or the
        // cast throws ClassCastException; any other id returns false.
        if (21 == variableId) {
            setDataModel((app.account.EmailValidationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setDataModel(@Nullable app.account.EmailValidationViewModel dataModel) {
        // The field is set before requestRebind so that the pass reads the new model; bit 0x8
        // makes all three model values be read and registered again.
        this.dataModel = dataModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or updateRegistration in
        // executeBindings; an unknown slot returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeMailText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSubmitEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeLoadingState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMailText(androidx.lifecycle.MutableLiveData<java.lang.String> MailText, int fieldId) {
        // Only fieldId 0 marks the bit; any other fieldId returns false. The next two handlers
        // follow the same rule for 0x2 and 0x4.
        if (fieldId == 0) {
                synchronized(this) {
                mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeSubmitEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> SubmitEnabled, int fieldId) {
        if (fieldId == 0) {
                synchronized(this) {
                mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeLoadingState(androidx.databinding.ObservableBoolean LoadingState, int fieldId) {
        if (fieldId == 0) {
                synchronized(this) {
                mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means a change that arrives during the view updates
        // sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.account.EmailValidationViewModel dataModel = this.dataModel;
        // read viewModel.getEmail().getValue()
        java.lang.String viewModelMailTextGet = null;
        // read safeUnbox(dataModel.getEmailValid().getValue())
        boolean dataModelEmailValidGetBoolean = false;
        // read dataModel.getLoading().get()
        boolean loadingStateGet = false;
        // read !dataModel.getLoading().get()
        boolean loadingStateGetNot = false;

        // Example: if only the loading flag fired, dirtyFlags is 0x4. Then 0x19 & 0x4 and 0x1a &
        // 0x4 are 0, while 0x1c & 0x4 is 0x4, so only the progress bar and message text are
        // updated.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                MutableLiveData<String> dataModelMailText = null;
                if (dataModel != null) {
                    dataModelMailText = dataModel.getEmail();
                }
                // Registering again on each pass keeps slot 0 observing the current model's email
                // LiveData after the model is swapped.
                updateLiveDataRegistration(0, dataModelMailText);
                if (dataModelMailText != null) {
                    viewModelMailTextGet = dataModelMailText.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Boolean> dataModelEmailValid = null;
                if (dataModel != null) {
                    dataModelEmailValid = dataModel.getEmailValid();
                }
                updateLiveDataRegistration(1, dataModelEmailValid);
                // safeUnbox turns a null value, LiveData or model into false, so the submit frame
                // stays disabled until the model reports a valid email.
                dataModelEmailValidGetBoolean = ViewDataBinding.safeUnbox(dataModelEmailValid != null ? dataModelEmailValid.getValue() : null);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableBoolean dataModelLoading = null;
                if (dataModel != null) {
                    dataModelLoading = dataModel.getLoading();
                }
                updateRegistration(2, dataModelLoading);
                if (dataModelLoading != null) {
                    loadingStateGet = dataModelLoading.get();
                }
                // Computed even when there is no model, in which case the progress bar gets false
                // and the message text gets true.
                loadingStateGetNot = !loadingStateGet;
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mailField, viewModelMailTextGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Model swaps (0x8) do not attach these again, which holds because both the watcher
            // and onClick read dataModel each time they fire.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mailField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mailTextListener);
            this.contentFrame.setOnClickListener(submitClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.contentFrame.setEnabled(dataModelEmailValidGetBoolean);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            app.binding.BindingAdaptersKt.setVisible(this.progressBar, loadingStateGet);
            app.binding.BindingAdaptersKt.setVisible(this.messageText, loadingStateGetNot);
        }
    }
    /**
     * Both arguments are ignored, so any source routed here triggers validateEmail; with no model
     * set, the tap does nothing.
     */
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // data != null
        boolean dataJavaLangObjectNull = false;
        // data
        app.account.EmailValidationViewModel dataModel = this.dataModel;
        // data != null
        dataJavaLangObjectNull = (dataModel) != (null);
        if (dataJavaLangObjectNull) {



            dataModel.validateEmail();
        }
    }
}
