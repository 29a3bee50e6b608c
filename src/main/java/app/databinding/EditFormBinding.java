/*
 * Holds the view references and the form view model for a screen with an app bar, a toolbar, name
 * and password text inputs, a container, a progress bar and a message text. A concrete subclass
 * calls the protected constructor with views it has already located, and each reference then stays
 * fixed for the life of the binding. The view model sits in a protected field that the abstract
 * setter fills, and the getter returns it unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;

import app.account.NewPasswordViewModel;

import com.talrania.ui.widget.field.CustomTextInputLayout;

public abstract class EditFormBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final CustomTextInputLayout nameLayout;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText nameEdit;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout passwordLayout;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText passwordEdit;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView messageText;

  @Bindable
  protected NewPasswordViewModel formViewModel;

  /**
   * The first three arguments go straight to ViewDataBinding, the local field count being how many
   * observable slots a subclass may register; every other argument is stored as is in its final
   * field.
   */
  protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBar, CustomTextInputLayout nameLayout,
      com.google.android.material.textfield.TextInputEditText nameEdit,
      com.google.android.material.textfield.TextInputLayout passwordLayout,
      com.google.android.material.textfield.TextInputEditText passwordEdit, Toolbar toolbar,
      FrameLayout container, ProgressBar progressBar, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.nameLayout = nameLayout;
    this.nameEdit = nameEdit;
    this.passwordLayout = passwordLayout;
    this.passwordEdit = passwordEdit;
    this.toolbar = toolbar;
    this.container = container;
    this.progressBar = progressBar;
    this.messageText = messageText;
  }

  @Nullable
  public NewPasswordViewModel getFormViewModel() {
      return formViewModel;
  }
  /**
   * Abstract, so the subclass decides how storing the model leads to rebinding; getFormViewModel
   * returns whatever ends up in formViewModel, null included.
   */
  public abstract void setFormViewModel(@Nullable NewPasswordViewModel formViewModel);
}
