/*
 * Binds a password form's view model to two text fields, an error, a progress bar and a tappable
 * message view, in both directions. View-model LiveData and ObservableBoolean values flow into the
 * views in executeBindings, while two InverseBindingListeners copy edited text back into the view
 * model's MutableLiveData. Each observed source owns one bit of mDirtyFlags: change handlers set
 * it, and executeBindings snapshots and clears the flags, then re-reads only the sources whose bit
 * is set, or every source if 0x20 (new view model) or 0x40 (full refresh) is set. A tap on
 * messageText calls submitNewPassword.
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

import app.account.NewPasswordViewModel;
import app.binding.BindingAdaptersKt;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrania.R;
import com.talrania.ui.widget.field.CustomTextInputLayout;

public class LoginBinding extends app.databinding.EditFormBinding implements listeners.ClickListener.ClickCallback {

	/**
	 * There are no included layouts; the id map places the app bar, toolbar, password field and
	 * validate button in slots 6 to 9 of the bindings array, and the other views fill slots 0 to
	 * 5.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.app_bar, 6);
		sViewsWithIds.put(R.id.toolbar, 7);
		sViewsWithIds.put(R.id.password_field, 8);
		sViewsWithIds.put(R.id.validate_button, 9);
	}

	/**
	 * Starting at -1 sets every bit, so hasPendingBindings reports true until the constructor's
	 * invalidateAll narrows the flags to 0x40.
	 */
	private long mDirtyFlags = -1L;

	@NonNull
	private final LinearLayout rootLayout;
	/**
	 * Created once in the constructor with source id 1, and attached to messageText only on a
	 * full-refresh pass.
	 */
	@Nullable
	private final android.view.View.OnClickListener clickListener;
	/**
	 * Reverse path for nameEdit: on each text change it copies the field's current text into the
	 * view model's confirm-password LiveData, and does nothing when no view model or no such
	 * LiveData is present.
	 */
	private InverseBindingListener usernameListener = new InverseBindingListener() {
		@Override
		public void onChange() {
			String confirmPasswordValue = TextViewBindingAdapter.getTextString(nameEdit);
			NewPasswordViewModel formViewModel = LoginBinding.this.formViewModel;
			boolean _viewModelNotNull = formViewModel != null;
			if (_viewModelNotNull) {
				MutableLiveData<String> confirmPassword = formViewModel.getConfirmPassword();
				boolean _nullable = confirmPassword != null;
				if (_nullable) {
					confirmPassword.setValue(confirmPasswordValue);
				}
			}
		}
	};
	/**
	 * Reverse path for passwordEdit: the same steps as the listener above, but the text goes into
	 * getPassword's LiveData.
	 */
	private InverseBindingListener passwordListener = new InverseBindingListener() {
		@Override
		public void onChange() {
			String passwordValue = TextViewBindingAdapter.getTextString(passwordEdit);
			NewPasswordViewModel formViewModel = LoginBinding.this.formViewModel;
			boolean _viewModelNotNull = formViewModel != null;
			if (_viewModelNotNull) {
				MutableLiveData<String> password = formViewModel.getPassword();
				boolean _nullable = password != null;
				if (_nullable) {
					password.setValue(passwordValue);
				}
			}
		}
	};
	public LoginBinding(@Nullable DataBindingComponent component, @NonNull View root) {
		// mapBindings fills a 10-slot array, one slot per view that the private constructor casts.
		this(component, root, ViewDataBinding.mapBindings(component, root, 10, sIncludes, sViewsWithIds));
	}
	private LoginBinding(DataBindingComponent component, View root, Object[] bindings) {
		// 5 is the number of observable slots, matching registration ids 0 to 4 used by
		// executeBindings and onFieldChange.
		super(component, root, 5
				, (AppBarLayout) bindings[6]
				, (CustomTextInputLayout) bindings[2]
				, (TextInputEditText) bindings[3]
				, (TextInputLayout) bindings[8]
				, (TextInputEditText) bindings[1]
				, (Toolbar) bindings[7]
				, (FrameLayout) bindings[9]
				, (ProgressBar) bindings[5]
				, (TextView) bindings[4]
		);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.nameLayout.setTag(null);
		this.nameEdit.setTag(null);
		this.passwordEdit.setTag(null);
		this.progressBar.setTag(null);
		this.messageText.setTag(null);
		setRootTag(root);
		// listeners
		clickListener = new listeners.ClickListener(this, 1);
		// invalidateAll sets 0x40, which is part of every mask in executeBindings, so the first
		// pass reads every source and installs the text watchers and the click listener.
		invalidateAll();
	}

	@Override
	protected void executeBindings() {
		// The flags are copied and cleared under the lock, so a change that arrives during binding
		// sets a fresh bit and causes another pass instead of being lost.
		long mDirtyFlags = 0;
		synchronized (this) {
			mDirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		String confirmPasswordValue = null;
		String passwordValue = null;
		String passwordErrorValue = null;
		boolean enabled = false;
		boolean loading = false;
		boolean notLoading = false;
		app.account.NewPasswordViewModel formViewModel = this.formViewModel;
		// Each inner block tests its source's own bit together with 0x20 and 0x40. Example:
		// loading toggles, onBusyChanged sets 0x8, so 0x8 & 0x68 is nonzero and only the loading
		// block runs, while the other four masks give zero.
		if ((mDirtyFlags & 0x7fL) != 0) {
			if ((mDirtyFlags & 0x61L) != 0) {
				MutableLiveData<String> confirmPassword = null;
				if (formViewModel != null) {
					confirmPassword = formViewModel.getConfirmPassword();
				}
				// Registering on every pass moves the observer to the current LiveData, or drops
				// it when the view model or field is null, so the old source no longer reaches
				// slot 0.
				updateLiveDataRegistration(0, confirmPassword);
				if (confirmPassword != null) {
					confirmPasswordValue = confirmPassword.getValue();
				}
			}
			if ((mDirtyFlags & 0x62L) != 0) {
				MutableLiveData<String> password = null;
				if (formViewModel != null) {
					password = formViewModel.getPassword();
				}
				updateLiveDataRegistration(1, password);
				if (password != null) {
					passwordValue = password.getValue();
				}
			}
			if ((mDirtyFlags & 0x64L) != 0) {
				LiveData<Boolean> enabledData = null;
				if (formViewModel != null) {
					enabledData = formViewModel.getConfirmPasswordError();
				}
				updateLiveDataRegistration(2, enabledData);
				// safeUnbox turns a missing LiveData or a null value into false, which leaves
				// messageText disabled.
				enabled = ViewDataBinding.safeUnbox(enabledData != null ? enabledData.getValue() : null);
			}
			if ((mDirtyFlags & 0x68L) != 0) {
				ObservableBoolean loadingField = null;
				if (formViewModel != null) {
					loadingField = formViewModel.getLoading();
				}
				updateRegistration(3, loadingField);
				if (loadingField != null) {
					loading = loadingField.get();
				}
				// With no view model, loading stays false, so the progress bar is hidden and
				// messageText is shown.
				notLoading = !loading;
			}
			if ((mDirtyFlags & 0x70L) != 0) {
				LiveData<String> passwordError = null;
				if (formViewModel != null) {
					passwordError = formViewModel.getPasswordError();
				}
				updateLiveDataRegistration(4, passwordError);
				if (passwordError != null) {
					passwordErrorValue = passwordError.getValue();
				}
			}
		}
		if ((mDirtyFlags & 0x70L) != 0) {
			app.binding.BindingAdaptersKt.setError(this.nameLayout, passwordErrorValue);
		}
		if ((mDirtyFlags & 0x61L) != 0) {
			TextViewBindingAdapter.setText(this.nameEdit, confirmPasswordValue);
		}
		// The watchers and the click listener do not depend on the view model, so they are
		// installed only on a full refresh (0x40).
		if ((mDirtyFlags & 0x40L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, usernameListener);
			androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordListener);
			this.messageText.setOnClickListener(clickListener);
		}
		if ((mDirtyFlags & 0x62L) != 0) {
			TextViewBindingAdapter.setText(this.passwordEdit, passwordValue);
		}
		if ((mDirtyFlags & 0x68L) != 0) {
			app.binding.BindingAdaptersKt.setVisible(this.progressBar, loading);
			app.binding.BindingAdaptersKt.setVisible(this.messageText, notLoading);
		}
		if ((mDirtyFlags & 0x64L) != 0) {
			this.messageText.setEnabled(enabled);
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// The flags are replaced rather than ORed; pending source bits are dropped, but 0x40
			// makes the next pass re-read every source anyway.
			mDirtyFlags = 0x40L;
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
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onSecondTextChanged((MutableLiveData<String>) object, fieldId);
			case 1:
				return onFirstTextChanged((MutableLiveData<String>) object, fieldId);
			case 2:
				return onEnabledChanged((LiveData<Boolean>) object, fieldId);
			case 3:
				return onBusyChanged((ObservableBoolean) object, fieldId);
			case 4:
				return onErrorTextChanged((LiveData<String>) object, fieldId);
		}
		return false;
	}

	/**
	 * Only fieldId 0 counts as a change and sets this slot's bit, 0x1; the sibling handlers set
	 * 0x2, 0x10, 0x4 and 0x8 in the same way, and any other id returns false.
	 */
	private boolean onSecondTextChanged(MutableLiveData<String> secondText, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onFirstTextChanged(MutableLiveData<String> firstText, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onErrorTextChanged(LiveData<String> errorText, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}
	private boolean onEnabledChanged(LiveData<Boolean> enabled, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	private boolean onBusyChanged(ObservableBoolean busy, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void setFormViewModel(@Nullable app.account.NewPasswordViewModel formViewModel) {
		this.formViewModel = formViewModel;
		synchronized (this) {
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(21);
		super.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (21 == variableId) {
			setFormViewModel((app.account.NewPasswordViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}
	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		// localize variables for thread safety
		app.account.NewPasswordViewModel formViewModel = this.formViewModel;
		// formViewModel != null
		boolean formViewModelJavaLangObjectNull = false;

		formViewModelJavaLangObjectNull = (formViewModel) != (null);
		if (formViewModelJavaLangObjectNull) {
			formViewModel.submitNewPassword();
		}
	}

}
