/*
 * Keeps a password-change form in two-way sync with a PasswordChangeViewModel. Three text inputs
 * mirror oldPassword, confirmPassword and newPassword, customInputLayout shows newPasswordError,
 * the progress bar and a clickable message view follow loading, and the message view's enabled
 * state follows confirmPasswordError. Setting the view model, or any change in an observed value,
 * sets a bit in mDirtyFlags and requests a rebind; executeBindings then takes and clears those
 * bits and re-reads only the sources they name. Typed text flows back through the three
 * InverseBindingListener fields into the model's MutableLiveData, and a click on the message view
 * calls submitPasswordChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.account.PasswordChangeViewModel;
import app.binding.BindingAdaptersKt;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrania.R;
import com.talrania.ui.widget.field.CustomTextInputLayout;

public class PasswordFormBinding extends AccountFormBinding implements listeners.ClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No included layouts, so mapBindings creates no nested bindings.
    sIncludes = null;
    // Views found by resource id rather than by binding tag, each mapped to its slot in the
    // bindings array. Slots 7 to 11 hold views that have no binding expression of their own.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 7);
    sViewsWithIds.put(R.id.toolbar, 8);
    sViewsWithIds.put(R.id.old_password_field, 9);
    sViewsWithIds.put(R.id.password_field, 10);
    sViewsWithIds.put(R.id.validate_button, 11);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback9;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public PasswordFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 12-slot array: slot 0 is the root LinearLayout, slots 1 to 6 are the
    // tagged views with expressions, and slots 7 to 11 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private PasswordFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 6 is the number of observed sources, matching registration slots 0 to 5 in executeBindings.
    // Each cast index must match the slot mapBindings put that view in, and the arguments must
    // follow the superclass constructor's parameter order.
    super(bindingComponent, root, 6
        , (AppBarLayout) bindings[7]
        , (TextInputLayout) bindings[9]
        , (TextInputEditText) bindings[1]
        , (CustomTextInputLayout) bindings[3]
        , (TextInputEditText) bindings[4]
        , (TextInputLayout) bindings[10]
        , (TextInputEditText) bindings[2]
        , (Toolbar) bindings[8]
        , (FrameLayout) bindings[11]
        , (ProgressBar) bindings[6]
        , (TextView) bindings[5]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the binding tags that mapBindings used to locate these views.
    this.mboundView0.setTag(null);
    this.firstInput.setTag(null);
    this.customInputLayout.setTag(null);
    this.secondInput.setTag(null);
    this.thirdInput.setTag(null);
    this.progressBar.setTag(null);
    this.messageView.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // listeners
    this.mCallback9 = new listeners.ClickListener(this, 1);
    // Sets 0x80 so the first executeBindings pass reads every source and also installs the text
    // watchers and the click listener, which are set only when that bit is present.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x80 is the full-refresh bit. Every mask in executeBindings includes it, so this one bit
        // redoes all reads and view updates, and plain assignment is enough without OR-ing the
        // other bits.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means executeBindings has not yet consumed a change.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 21 is the only variable id this layout accepts, and it is the same id setViewModel
    // announces. Any other id returns false, so the caller learns the variable does not belong
    // here.
    if (21 == variableId) {
      setViewModel((PasswordChangeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable PasswordChangeViewModel ViewModel) {
    // A null model is allowed; every read in executeBindings then yields null or false.
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x40 is in every per-source mask (0xc1 to 0xe0) but not in the 0x80-only block. A new
      // model therefore re-reads and re-registers all six sources without reinstalling the
      // watchers and the click listener.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the registration slot that executeBindings passed to
    // updateLiveDataRegistration or updateRegistration, and slot n sets flag bit 1<<n; for example
    // slot 3 sets 0x8. Returning true tells the base class a rebind is needed; an unknown slot
    // returns false.
    switch (localFieldId) {
      case 0 :
        return onNameDirty((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onSubtitleDirty((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onPasswordDirty((MutableLiveData<String>) object, fieldId);
      case 3 :
        return onEnabledDirty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 4 :
        return onChecklistDirty((androidx.databinding.ObservableBoolean) object, fieldId);
      case 5 :
        return onStatusDirty((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  /**
   * Slot 0 holds confirmPassword, so this sets its 0x1 bit. Only fieldId 0 is handled; any other
   * id returns false and causes no rebind.
   */
  private boolean onNameDirty(MutableLiveData<String> ViewModelConfirmPassword, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 1 holds newPassword; sets 0x2.
   */
  private boolean onSubtitleDirty(MutableLiveData<String> ViewModelNewPassword, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 2 holds oldPassword; sets 0x4.
   */
  private boolean onPasswordDirty(MutableLiveData<String> ViewModelOldPassword, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 3 holds the Boolean LiveData confirmPasswordError; sets 0x8.
   */
  private boolean onEnabledDirty(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelConfirmPasswordError, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 4 holds the loading ObservableBoolean, registered with updateRegistration instead of the
   * LiveData variant; sets 0x10.
   */
  private boolean onChecklistDirty(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 5 holds newPasswordError; sets 0x20.
   */
  private boolean onStatusDirty(androidx.lifecycle.LiveData<java.lang.String> ViewModelNewPasswordError, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The bits are copied and cleared under the lock before any read. A change that arrives during
    // this pass sets fresh bits and schedules another pass instead of being wiped out.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelConfirmPasswordGetValue = null;
    java.lang.String viewModelNewPasswordGetValue = null;
    java.lang.String viewModelOldPasswordGetValue = null;
    boolean viewModelLoadingGet = false;
    boolean viewModelLoadingGetNot = false;
    java.lang.String viewModelNewPasswordErrorGetValue = null;
    // Read once, so the whole pass uses one model even if setViewModel runs meanwhile.
    PasswordChangeViewModel viewModel = PasswordFormBinding.this.viewModel;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelConfirmPasswordErrorGetValue = false;
    LiveData<java.lang.String> viewModelNewPasswordError = null;
    LiveData<java.lang.Boolean> viewModelConfirmPasswordError = null;
    LiveData<java.lang.String> viewModelConfirmPassword = null;
    LiveData<java.lang.String> viewModelNewPassword = null;
    LiveData<java.lang.String> viewModelOldPassword = null;
    ObservableBoolean viewModelLoading = null;

    // 0xff covers all eight flags, and each inner mask pairs one source's bit with 0x40 and 0x80.
    // Example: after setViewModel alone, dirtyFlags is 0x40, which passes every inner test, so all
    // six sources are re-read from the new model.
    if ((dirtyFlags & 0xffL) != 0) {
        if ((dirtyFlags & 0xc1L) != 0) {
            if (viewModel != null) {
                // read viewModel.confirmPassword
                viewModelConfirmPassword = viewModel.getConfirmPassword();
            }
            // Called even when the LiveData is null, so a null model drops the observer left on
            // the previous model's object. A non-null value moves slot 0's observation to the
            // current object.
            updateLiveDataRegistration(0, viewModelConfirmPassword);
            if (viewModelConfirmPassword != null) {
                viewModelConfirmPasswordGetValue = viewModelConfirmPassword.getValue();
            }
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            if (viewModel != null) {
                // read viewModel.newPassword
                viewModelNewPassword = viewModel.getNewPassword();
            }
            updateLiveDataRegistration(1, viewModelNewPassword);
            if (viewModelNewPassword != null) {
                viewModelNewPasswordGetValue = viewModelNewPassword.getValue();
            }
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            if (viewModel != null) {
                // read viewModel.oldPassword
                viewModelOldPassword = viewModel.getOldPassword();
            }
            updateLiveDataRegistration(2, viewModelOldPassword);
            if (viewModelOldPassword != null) {
                viewModelOldPasswordGetValue = viewModelOldPassword.getValue();
            }
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            if (viewModel != null) {
                // read viewModel.confirmPasswordError
                viewModelConfirmPasswordError = viewModel.getConfirmPasswordError();
            }
            updateLiveDataRegistration(3, viewModelConfirmPasswordError);
            // safeUnbox turns a missing LiveData or a null value into false.
            androidxDatabindingViewDataBindingSafeUnboxViewModelConfirmPasswordErrorGetValue = ViewDataBinding.safeUnbox(viewModelConfirmPasswordError != null ? viewModelConfirmPasswordError.getValue() : null);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            if (viewModel != null) {
                // read viewModel.loading
                viewModelLoading = viewModel.getLoading();
            }
            // With a null model, viewModelLoadingGet stays false, so the progress bar is told to
            // hide and the message view to show.
            updateRegistration(4, viewModelLoading);
            if (viewModelLoading != null) {
                viewModelLoadingGet = viewModelLoading.get();
            }
            // the validate button is shown while not loading
            viewModelLoadingGetNot = !viewModelLoadingGet;
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            if (viewModel != null) {
                // read viewModel.newPasswordError
                viewModelNewPasswordError = viewModel.getNewPasswordError();
            }
            // With no model or no value, setError receives null.
            updateLiveDataRegistration(5, viewModelNewPasswordError);
            if (viewModelNewPasswordError != null) {
                viewModelNewPasswordErrorGetValue = viewModelNewPasswordError.getValue();
            }
        }
    }
    // View writes run after all reads, and each uses the same mask as its read, so a value is
    // pushed only when it was just re-read. TextViewBindingAdapter.setText leaves the view alone
    // when the text is unchanged, which stops the watcher from echoing back text the user just
    // typed.
    if ((dirtyFlags & 0xc4L) != 0) {
        TextViewBindingAdapter.setText(this.firstInput, viewModelOldPasswordGetValue);
    }
    // Runs only on a full refresh, not when the model changes. The watchers and the click listener
    // look up the current model when they fire, so they never need reinstalling.
    if ((dirtyFlags & 0x80L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.firstInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, firstInputandroidTextAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.secondInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, secondInputandroidTextAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.thirdInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, thirdInputandroidTextAttrChanged);
        this.messageView.setOnClickListener(mCallback9);
    }
    if ((dirtyFlags & 0xe0L) != 0) {
        // newPasswordError is shown on customInputLayout. A change to it (0x20) touches only this
        // call.
        BindingAdaptersKt.setError(this.customInputLayout, viewModelNewPasswordErrorGetValue);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
        TextViewBindingAdapter.setText(this.secondInput, viewModelConfirmPasswordGetValue);
    }
    if ((dirtyFlags & 0xc2L) != 0) {
        TextViewBindingAdapter.setText(this.thirdInput, viewModelNewPasswordGetValue);
    }
    // The progress bar and the message view get opposite values of loading.
    if ((dirtyFlags & 0xd0L) != 0) {
        BindingAdaptersKt.setVisible(this.progressBar, viewModelLoadingGet);
        BindingAdaptersKt.setVisible(this.messageView, viewModelLoadingGetNot);
    }
    // Only a confirmPasswordError change (0x8), a new model or a full refresh reach this line.
    if ((dirtyFlags & 0xc8L) != 0) {
        this.messageView.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelConfirmPasswordErrorGetValue);
    }
  }
  /**
   * Fired by the text watcher on firstInput. It copies the text into oldPassword, which sets 0x4
   * through the slot-2 observer; the rebind that follows finds the same text and skips the write.
   * With no model or a null LiveData the text is dropped.
   */
  private InverseBindingListener firstInputandroidTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of viewModel.oldPassword
          java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(firstInput);
          // localize variables for thread safety
          PasswordChangeViewModel viewModel = PasswordFormBinding.this.viewModel;
          if (viewModel != null) {
              MutableLiveData<java.lang.String> viewModelOldPassword = viewModel.getOldPassword();
              if (viewModelOldPassword != null) {
                  viewModelOldPassword.setValue(callbackArg_0);
              }
          }
      }
  };
  /**
   * secondInput feeds confirmPassword (bit 0x1). setValue here runs on the main thread because
   * text watchers fire there.
   */
  private InverseBindingListener secondInputandroidTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of viewModel.confirmPassword
          java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(secondInput);
          // localize variables for thread safety
          PasswordChangeViewModel viewModel = PasswordFormBinding.this.viewModel;
          if (viewModel != null) {
              MutableLiveData<java.lang.String> viewModelConfirmPassword = viewModel.getConfirmPassword();
              if (viewModelConfirmPassword != null) {
                  viewModelConfirmPassword.setValue(callbackArg_0);
              }
          }
      }
  };
  /**
   * thirdInput feeds newPassword (bit 0x2). The input order differs from the property order:
   * firstInput is old, secondInput is confirm, thirdInput is new.
   */
  private InverseBindingListener thirdInputandroidTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of viewModel.newPassword
          java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(thirdInput);
          // localize variables for thread safety
          PasswordChangeViewModel viewModel = PasswordFormBinding.this.viewModel;
          if (viewModel != null) {
              MutableLiveData<java.lang.String> viewModelNewPassword = viewModel.getNewPassword();
              if (viewModelNewPassword != null) {
                  viewModelNewPassword.setValue(callbackArg_0);
              }
          }
      }
  };
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    PasswordChangeViewModel viewModel = PasswordFormBinding.this.viewModel;
    // sourceId is not checked, so any click routed here submits. With no model the click is
    // ignored.
    if (viewModel != null) {
        viewModel.submitPasswordChange();
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.confirmPassword
      flag 1 (0x2L): viewModel.newPassword
      flag 2 (0x4L): viewModel.oldPassword
      flag 3 (0x8L): viewModel.confirmPasswordError
      flag 4 (0x10L): viewModel.loading
      flag 5 (0x20L): viewModel.newPasswordError
      flag 6 (0x40L): viewModel
      flag 7 (0x80L): null
    flag mapping end*/
}
