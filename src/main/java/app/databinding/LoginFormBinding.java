/*
 * Binds a LoginViewModel to the login form views. Nine observables from the model sit in slots 0
 * to 8, each with its own dirty bit, while bit 0x200 marks a new model and bit 0x400 a full
 * invalidation. Observable changes and setFormModel only set bits under the lock and request a
 * rebind; executeBindings later takes and clears the bits, rereads just the dirty values and
 * pushes them to views. Edits in the two text inputs flow back into the model through the inverse
 * listeners, and clicks, focus loss, tab changes and the done action reach the model through the
 * callbacks, keyed by each listener's id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.badge.NoTouchConstraintLayoutBindings;
import app.binding.BindingAdaptersKt;
import app.login.LoginViewModel;

public class LoginFormBinding extends AuthFormBinding implements listeners.ClickListener.ClickCallback, listeners.TabReselectListener.TabReselectCallback, listeners.FocusChangeListener.FocusChangeCallback, listeners.ActionDoneListener.ActionDoneCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by resource id rather than by tag; each number is the view's slot in
     * the bindings array handed to the super constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.talrania.R.id.header_image, 17);
        sViewsWithIds.put(com.talrania.R.id.mail_field, 18);
        sViewsWithIds.put(com.talrania.R.id.password_field, 19);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    /**
     * Its touch state comes from touchEnabled through bindCanTouch.
     */
    @NonNull
    private final com.talrania.ui.widget.NoTouchConstraintLayout rootLayout;
    /**
     * It is shown according to slot 7, and a click on it sends id 6 to onClick.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * It is shown while the slot 0 observable is true.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView14;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener onClickListener0;
    @Nullable
    private final android.view.View.OnClickListener onClickListener1;
    /**
     * This tab listener has id 1 and is passed to setSelectedTab together with modeTabs.
     */
    @Nullable
    private final app.binding.TabReselectHandler onIntChangeListener;
    @Nullable
    private final android.view.View.OnClickListener onClickListener2;
    @Nullable
    private final android.view.View.OnFocusChangeListener onFocusChangeListener0;
    @Nullable
    private final android.view.View.OnClickListener onClickListener3;
    /**
     * This done-action listener has id 3 and is attached to passwordInput.
     */
    @Nullable
    private final app.binding.ActionDoneListener onCheckedListener;
    @Nullable
    private final android.view.View.OnClickListener onClickListener4;
    @Nullable
    private final android.view.View.OnFocusChangeListener onFocusChangeListener1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mailchangedAttrChange = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change in emailInput, through the watcher attached in executeBindings,
        // and copies the text into the model's mail field.
        @Override
        public void onChange() {
            // Inverse of viewModel.mail
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            // viewModel
            LoginViewModel viewModel = LoginFormBinding.this.formModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mail
            androidx.databinding.ObservableField<java.lang.String> viewModelMail = null;
            // viewModel.mail != null
            boolean viewModelMailJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no model, or a model whose mail field is null, the edit is dropped.
            if (viewModelJavaLangObjectNull) {

                viewModelMail = viewModel.getMail();
                viewModelMailJavaLangObjectNull = (viewModelMail) != (null);
                if (viewModelMailJavaLangObjectNull) {


                    // When the value differs, setting it notifies slot 2 and marks bit 0x4, so a
                    // later pass writes mail back into emailInput.
                    viewModelMail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Works like the mail listener, but reads passwordInput and writes the model's password field,
     * which is slot 6 with bit 0x40.
     */
    private androidx.databinding.InverseBindingListener passwordchangedAttrChange = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            // viewModel
            LoginViewModel viewModel = LoginFormBinding.this.formModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password
            androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPassword = viewModel.getPassword();
                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {


                    viewModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers
    // dirty flag
    private  long mDirtyFlags = -1L;

    public LoginFormBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 20-slot array of views, finding them by tag or
        // through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private LoginFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable slots, 0 to 8, used by onFieldChange and
        // updateRegistration. The array indexes chosen here fix which view each inherited field
        // holds.
        super(bindingComponent, root, 9
            , ((android.widget.TextView) bindings[15]) // button
            , ((androidx.constraintlayout.widget.ConstraintLayout) bindings[11]) // cardView
            , ((android.widget.ImageView) bindings[12]) // faceBookLoginButton
            , ((android.widget.TextView) bindings[13]) // faceBookLoginButtonSurrogate
            , ((android.widget.ImageView) bindings[17]) // headerImage
            , ((android.widget.TextView) bindings[4]) // mailError
            , ((com.talrania.ui.widget.field.CustomTextInputLayout) bindings[18]) // mailField
            , ((com.google.android.material.textfield.TextInputEditText) bindings[3]) // mailInput
            , ((com.google.android.material.tabs.TabLayout) bindings[2]) // modeTab
            , ((android.widget.TextView) bindings[6]) // passwordError
            , ((com.talrania.ui.widget.field.CustomTextInputLayout) bindings[19]) // passwordField
            , ((com.google.android.material.textfield.TextInputEditText) bindings[5]) // passwordInput
            , ((android.widget.TextView) bindings[16]) // passwordRecovery
            , ((android.widget.FrameLayout) bindings[7]) // registerButtonSurrogate
            , ((android.widget.ProgressBar) bindings[9]) // registerProgress
            , ((android.widget.TextView) bindings[8]) // actionButton
            );
        // Each bound view's tag is cleared once mapBindings has placed the view in the array.
        this.titleText.setTag(null);
        this.formContainer.setTag(null);
        this.logoImage.setTag(null);
        this.subtitleText.setTag(null);
        this.forgotText.setTag(null);
        this.emailInput.setTag(null);
        this.modeTabs.setTag(null);
        this.submitText.setTag(null);
        this.passwordInput.setTag(null);
        this.legalText.setTag(null);
        this.loadingContainer.setTag(null);
        // Views at indexes 0, 1, 10 and 14 are kept only as private fields of this class.
        this.scrollView = ((android.widget.ScrollView) bindings[0]);
        this.scrollView.setTag(null);
        this.rootLayout = ((com.talrania.ui.widget.NoTouchConstraintLayout) bindings[1]);
        this.rootLayout.setTag(null);
        this.mboundView10 = ((android.widget.TextView) bindings[10]);
        this.mboundView10.setTag(null);
        this.mboundView14 = ((android.widget.ProgressBar) bindings[14]);
        this.mboundView14.setTag(null);
        this.progressBar.setTag(null);
        this.facebookButtonText.setTag(null);
        setRootTag(root);
        // listeners
        this.onClickListener0 = new listeners.ClickListener(this, 9);
        this.onClickListener1 = new listeners.ClickListener(this, 5);
        this.onIntChangeListener = new listeners.TabReselectListener(this, 1);
        this.onClickListener2 = new listeners.ClickListener(this, 6);
        this.onFocusChangeListener0 = new listeners.FocusChangeListener(this, 2);
        this.onClickListener3 = new listeners.ClickListener(this, 7);
        this.onCheckedListener = new listeners.ActionDoneListener(this, 3);
        this.onClickListener4 = new listeners.ClickListener(this, 8);
        this.onFocusChangeListener1 = new listeners.FocusChangeListener(this, 4);
        // The listeners must exist before this call, because the pass it schedules attaches them
        // under bit 0x400.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: every block mask in executeBindings includes
                // 0x400, so this bit alone rereads every value and reattaches every listener.
                mDirtyFlags = 0x400L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the -1 start value that stands until the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 21, the model, is accepted; any other id returns false and changes
        // nothing.
        if (21 == variableId) {
            setFormModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFormModel(@Nullable LoginViewModel viewModel) {
        this.formModel = viewModel;
        synchronized(this) {
            // Every block mask in executeBindings includes 0x200, so a new model, or null, has all
            // nine observables reread. Listeners are not reattached, because 0x400 stays clear.
            mDirtyFlags |= 0x200L;
        }
        // The same id 21 that setVariable accepts.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number, not the handler's name, decides the bit: slot n sets 1 << n, so slot 0,
        // registered with getFacebookLoading in executeBindings, sets 0x1, and slot 3 sets 0x8.
        // Returning true makes the library schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFormEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelPasswordError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelMail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelLoginEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelPasswordEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelButtonText((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelProgress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelMailError((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // A slot outside 0 to 8 reports no change.
        return false;
    }
    private boolean onChangeViewModelFormEnabled(androidx.databinding.ObservableBoolean ViewModelFormEnabled, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableBoolean, ObservableInt and
        // ObservableField report from set. Other ids return false, so nothing is rebound.
        if (fieldId == 0) {
            // This lock pairs with the one in executeBindings, so a bit set during a pass is kept
            // for the next pass instead of being wiped.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds the registerEnabled observable and sets bit 0x2.
     */
    private boolean onChangeViewModelPasswordError(androidx.databinding.ObservableBoolean ViewModelPasswordError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds the mail field and sets bit 0x4.
     */
    private boolean onChangeViewModelMail(androidx.databinding.ObservableField<java.lang.String> ViewModelMail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds the loading observable and sets bit 0x8.
     */
    private boolean onChangeViewModelLoginEnabled(androidx.databinding.ObservableBoolean ViewModelLoginEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds the formEnabled observable and sets bit 0x10.
     */
    private boolean onChangeViewModelPasswordEnabled(androidx.databinding.ObservableBoolean ViewModelPasswordEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds the buttonText int and sets bit 0x20.
     */
    private boolean onChangeViewModelButtonText(androidx.databinding.ObservableInt ViewModelButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds the password field and sets bit 0x40.
     */
    private boolean onChangeViewModelPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds the loginEnabled observable and sets bit 0x80.
     */
    private boolean onChangeViewModelProgress(androidx.databinding.ObservableBoolean ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 holds the facebookEnabled observable and sets bit 0x100.
     */
    private boolean onChangeViewModelMailError(androidx.databinding.ObservableBoolean ViewModelMailError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears all flags in one locked step; changes that arrive during the pass set
        // fresh bits and lead to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = this.formModel;
        // These defaults are what the views get when the model or an observable is null: false, 0
        // or null.
        java.lang.String mailErrorText = null;
        java.lang.String viewModelPasswordValue = null;
        java.lang.String actionButtonText = null;
        int viewModelButtonTextValue = 0;
        java.lang.String viewModelMailValue = null;
        java.lang.String passwordErrorText = null;
        boolean viewModelFacebookLoadingValue = false;
        ObservableBoolean viewModelFacebookLoading = null;
        boolean viewModelLoginEnabledValue = false;
        boolean isNegationFacebookLoading = false;
        boolean isNegationLoading = false;
        boolean viewModelLoadingValue = false;
        boolean viewModelFormEnabledValue = false;
        boolean touchEnabled = false;

        // 0x7ff covers bits 0x1 through 0x400, and every later block tests bits from this range or
        // ones set inside it, so with none of them set the pass changes nothing.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // Each block's mask is its own slot bit plus 0x200 and 0x400; this block reads slot 0.
            if ((dirtyFlags & 0x601L) != 0) {

                if (viewModel != null) {
                    // read viewModel.facebookLoading
                    viewModelFacebookLoading = viewModel.getFacebookLoading();
                }
                // This runs even with a null observable, so swapping models moves slot 0's
                // listener to the new observable or drops it.
                updateRegistration(0, viewModelFacebookLoading);

                if (viewModelFacebookLoading != null) {
                    // read viewModel.facebookLoading.get()
                    viewModelFacebookLoadingValue = viewModelFacebookLoading.get();
                }

                // read !viewModel.facebookLoading.get()
                isNegationFacebookLoading = !viewModelFacebookLoadingValue;
            }

            // Slot 1's value chooses between the login_textfield_password_errorfull string and
            // null for submitText.
            if ((dirtyFlags & 0x602L) != 0) {
                ObservableBoolean viewModelRegisterEnabled = null;
                boolean viewModelRegisterEnabledValue = false;

                if (viewModel != null) {
                    // read viewModel.registerEnabled
                    viewModelRegisterEnabled = viewModel.getRegisterEnabled();
                }
                updateRegistration(1, viewModelRegisterEnabled);

                if (viewModelRegisterEnabled != null) {
                    // read viewModel.registerEnabled.get()
                    viewModelRegisterEnabledValue = viewModelRegisterEnabled.get();
                }
                if((dirtyFlags & 0x602L) != 0) {
                    if(viewModelRegisterEnabledValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                // read viewModel.registerEnabled.get() ? @string/login_textfield_password_errorfull : null
                passwordErrorText = ((viewModelRegisterEnabledValue) ? (submitText.getResources().getString(com.talrania.R.string.login_textfield_password_errorfull)) : (null));
            }

            // Slot 2 is the same mail field that the mail inverse listener writes to.
            if ((dirtyFlags & 0x604L) != 0) {
                ObservableField<java.lang.String> viewModelMail = null;

                if (viewModel != null) {
                    // read viewModel.mail
                    viewModelMail = viewModel.getMail();
                }
                updateRegistration(2, viewModelMail);

                if (viewModelMail != null) {
                    // read viewModel.mail.get()
                    viewModelMailValue = viewModelMail.get();
                }
            }

            // Mask 0x609 adds bit 0x1, so a change to slot 0 alone also reruns this block, because
            // touchEnabled below needs both loading values.
            if ((dirtyFlags & 0x609L) != 0) {
                ObservableBoolean viewModelLoading = null;

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                updateRegistration(3, viewModelLoading);

                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingValue = viewModelLoading.get();
                }

                // read !viewModel.loading.get()
                isNegationLoading = !viewModelLoadingValue;
                // Of the two bits set here, only 0x4000 is read later. It marks loading as false
                // so that the block after this batch reads slot 0.
                if((dirtyFlags & 0x609L) != 0) {
                    if(isNegationLoading) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }

            // Slot 4's value becomes loadingContainer's enabled state.
            if ((dirtyFlags & 0x610L) != 0) {
                ObservableBoolean viewModelFormEnabled = null;

                if (viewModel != null) {
                    // read viewModel.formEnabled
                    viewModelFormEnabled = viewModel.getFormEnabled();
                }
                updateRegistration(4, viewModelFormEnabled);

                if (viewModelFormEnabled != null) {
                    // read viewModel.formEnabled.get()
                    viewModelFormEnabledValue = viewModelFormEnabled.get();
                }
            }

            // Slot 5's int selects a tab in modeTabs and picks the action text: 0 gives
            // general_button_next, and any other value, for example 1, gives
            // general_button_validate.
            if ((dirtyFlags & 0x620L) != 0) {
                ObservableInt viewModelButtonText = null;

                if (viewModel != null) {
                    // read viewModel.buttonText
                    viewModelButtonText = viewModel.getButtonText();
                }
                updateRegistration(5, viewModelButtonText);

                if (viewModelButtonText != null) {
                    // read viewModel.buttonText.get()
                    viewModelButtonTextValue = viewModelButtonText.get();
                }

                // read viewModel.buttonText.get() == 0
                boolean viewModelButtonTextIsZero = (viewModelButtonTextValue) == (0);
                if((dirtyFlags & 0x620L) != 0) {
                    if(viewModelButtonTextIsZero) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                // read viewModel.buttonText.get() == 0 ? @string/general_button_next : @string/general_button_validate
                actionButtonText = facebookButtonText.getResources().getString((viewModelButtonTextIsZero) ? (com.talrania.R.string.general_button_next) : (com.talrania.R.string.general_button_validate));
            }

            // Slot 6's value is written back into passwordInput.
            if ((dirtyFlags & 0x640L) != 0) {
                ObservableField<java.lang.String> viewModelPassword = null;

                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
                updateRegistration(6, viewModelPassword);

                if (viewModelPassword != null) {
                    // read viewModel.password.get()
                    viewModelPasswordValue = viewModelPassword.get();
                }
            }

            // Slot 7's value sets mboundView10's visibility.
            if ((dirtyFlags & 0x680L) != 0) {
                ObservableBoolean viewModelLoginEnabled = null;

                if (viewModel != null) {
                    // read viewModel.loginEnabled
                    viewModelLoginEnabled = viewModel.getLoginEnabled();
                }
                updateRegistration(7, viewModelLoginEnabled);

                if (viewModelLoginEnabled != null) {
                    // read viewModel.loginEnabled.get()
                    viewModelLoginEnabledValue = viewModelLoginEnabled.get();
                }
            }

            // When slot 8 is true, forgotText shows login_mail_error; otherwise it gets null.
            if ((dirtyFlags & 0x700L) != 0) {
                ObservableBoolean viewModelFacebookEnabled = null;
                boolean viewModelFacebookEnabledValue = false;

                if (viewModel != null) {
                    // read viewModel.facebookEnabled
                    viewModelFacebookEnabled = viewModel.getFacebookEnabled();
                }
                updateRegistration(8, viewModelFacebookEnabled);

                if (viewModelFacebookEnabled != null) {
                    // read viewModel.facebookEnabled.get()
                    viewModelFacebookEnabledValue = viewModelFacebookEnabled.get();
                }
                if((dirtyFlags & 0x700L) != 0) {
                    if(viewModelFacebookEnabledValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // read viewModel.facebookEnabled.get() ? @string/login_mail_error : null
                mailErrorText = ((viewModelFacebookEnabledValue) ? (forgotText.getResources().getString(com.talrania.R.string.login_mail_error)) : (null));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4000L) != 0) {

            // Reached when loading is false. If only bit 0x8 was dirty, the 0x601 block was
            // skipped and isNegationFacebookLoading still held its default, so slot 0 is read
            // here.
            if (viewModel != null) {
                // read viewModel.facebookLoading
                viewModelFacebookLoading = viewModel.getFacebookLoading();
            }
            updateRegistration(0, viewModelFacebookLoading);

            if (viewModelFacebookLoading != null) {
                // read viewModel.facebookLoading.get()
                viewModelFacebookLoadingValue = viewModelFacebookLoading.get();
            }

            // read !viewModel.facebookLoading.get()
            isNegationFacebookLoading = !viewModelFacebookLoadingValue;
        }
        // touchEnabled is true only when both loading values are false: loading false with slot 0
        // true gives false, and loading true leaves the false default.
        if ((dirtyFlags & 0x609L) != 0 && isNegationLoading) {

            // read !viewModel.loading.get() ? !viewModel.facebookLoading.get() : false
            touchEnabled = isNegationFacebookLoading;
        }
        // batch finished

        if ((dirtyFlags & 0x400L) != 0) {

            // Only a full invalidation (0x400) attaches listeners and text watchers, so a new
            // model through setFormModel keeps the ones already attached.
            this.titleText.setOnClickListener(onClickListener4);
            this.formContainer.setOnClickListener(onClickListener3);
            BindingAdaptersKt.setOnFocusChange(this.emailInput, onFocusChangeListener0);
            // The watcher calls mailchangedAttrChange on every change; the three nulls leave the
            // before, on and after text callbacks unset.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, mailchangedAttrChange);
            this.mboundView10.setOnClickListener(onClickListener2);
            BindingAdaptersKt.setOnActionDone(this.passwordInput, onCheckedListener);
            BindingAdaptersKt.setOnFocusChange(this.passwordInput, onFocusChangeListener1);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordchangedAttrChange);
            this.legalText.setOnClickListener(onClickListener0);
            this.loadingContainer.setOnClickListener(onClickListener1);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // A null model reads as false here, so logoImage and subtitleText are shown and
            // mboundView14 is hidden.
            BindingAdaptersKt.setVisible(this.logoImage, isNegationFacebookLoading);
            BindingAdaptersKt.setVisible(this.subtitleText, isNegationFacebookLoading);
            BindingAdaptersKt.setVisible(this.mboundView14, viewModelFacebookLoadingValue);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            TextViewBindingAdapter.setText(this.forgotText, mailErrorText);
        }
        // This also runs after edits that the mail inverse listener has pushed into slot 2.
        if ((dirtyFlags & 0x604L) != 0) {

            TextViewBindingAdapter.setText(this.emailInput, viewModelMailValue);
        }
        if ((dirtyFlags & 0x609L) != 0) {

            // Takes the combined value built from both loading observables.
            NoTouchConstraintLayoutBindings.bindCanTouch(this.rootLayout, touchEnabled);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            BindingAdaptersKt.setVisible(this.mboundView10, viewModelLoginEnabledValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // onIntChangeListener goes along with the slot 5 value, so tab events come back to
            // onTabSelected.
            BindingAdaptersKt.setSelectedTab(this.modeTabs, viewModelButtonTextValue, onIntChangeListener, null);
            TextViewBindingAdapter.setText(this.facebookButtonText, actionButtonText);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // Null here when slot 1 is false.
            TextViewBindingAdapter.setText(this.submitText, passwordErrorText);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            this.loadingContainer.setEnabled(viewModelFormEnabledValue);
        }
        // Mask 0x608 leaves out 0x1, because progressBar and facebookButtonText depend only on
        // loading.
        if ((dirtyFlags & 0x608L) != 0) {

            BindingAdaptersKt.setVisible(this.progressBar, viewModelLoadingValue);
            BindingAdaptersKt.setVisible(this.facebookButtonText, isNegationLoading);
        }
    }
    // callback impls
    @Override
    public final void onTabSelected(int m, int progress) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        LoginViewModel viewModel = this.formModel;



        // Only one listener, with id 1, calls this method, so m is not checked; the second
        // argument goes to setLoginMode.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {









            viewModel.setLoginMode(progress);
        }
    }
    @Override
    public final void onClick(int m, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        LoginViewModel viewModel = this.formModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Ids from the constructor: 5 registerButtonSurrogate, 6 titleText, 7 cardView, 8 button,
        // 9 legalText. Other ids, and any click with no model, do nothing.
        switch(m) {
            // Id 5 comes from loadingContainer, and like the done action it ends in submit.
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {









                    viewModel.submit();
                }
                break;
            }
            // Id 6 comes from mboundView10.
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {









                    viewModel.fireHomeEvent();
                }
                break;
            }
            // Id 7 comes from formContainer.
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {









                    viewModel.requestFacebookLogin();
                }
                break;
            }
            // Id 8 comes from titleText.
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {









                    viewModel.fireLoginRequested();
                }
                break;
            }
            // Id 9 comes from legalText.
            case 9: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {









                    viewModel.fireLoginSuccess();
                }
                break;
            }
        }
    }
    @Override
    public final void onActionDone(int m) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        LoginViewModel viewModel = this.formModel;



        // Only passwordInput's done action, id 3, reaches this method, and without a model it does
        // nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {









            viewModel.submit();
        }
    }
    @Override
    public final void onFocusChange(int m, android.view.View callbackArg_0, boolean callbackArg_1) {
        switch(m) {
            // Id 2 is emailInput's focus listener.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                LoginViewModel viewModel = this.formModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // only react when the field loses focus
                if (!callbackArg_1 && viewModelJavaLangObjectNull) {






                        // Nothing happens on focus gain or when there is no model.
                        viewModel.refreshFacebookEnabled();
                }
                break;
            }
            // Id 4 is passwordInput's focus listener.
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                LoginViewModel viewModel = this.formModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // only react when the field loses focus
                if (!callbackArg_1 && viewModelJavaLangObjectNull) {






                        // As with id 2, this call is skipped on focus gain or when there is no
                        // model.
                        viewModel.refreshRegisterEnabled();
                }
                break;
            }
        }
    }
}
