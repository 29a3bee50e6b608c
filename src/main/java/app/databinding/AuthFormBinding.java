/*
 * Holds typed references to the views of a sign-in form, such as the email and password fields,
 * the mode tabs, the submit and legal texts and a loading overlay with a progress bar, together
 * with a bindable LoginViewModel. A concrete subclass passes in already-inflated views and
 * implements setFormModel. The views are fixed at construction, while the model can be replaced
 * later and read back through getFormModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.talrania.ui.widget.field.CustomTextInputLayout;

import app.login.LoginViewModel;

public abstract class AuthFormBinding extends ViewDataBinding {

    /**
     * Each view field is final and assigned once in the constructor. The NonNull annotations
     * promise callers a view for every field, so a subclass must not pass null for any of them.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout formContainer;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final TextView forgotText;
    @NonNull
    public final CustomTextInputLayout emailField;
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final TabLayout modeTabs;
    @NonNull
    public final TextView submitText;
    @NonNull
    public final CustomTextInputLayout passwordField;
    @NonNull
    public final TextInputEditText passwordInput;
    @NonNull
    public final TextView legalText;
    @NonNull
    public final FrameLayout loadingContainer;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView facebookButtonText;
    /**
     * Protected so the subclass can assign it in setFormModel; Bindable gives the property an id
     * that change notifications can name.
     */
    @Bindable
    protected LoginViewModel formModel;

    /**
     * obj, view and n go unchanged to ViewDataBinding as binding component, root view and number
     * of observable slots; the remaining arguments follow the field declaration order.
     */
    protected AuthFormBinding(Object obj, View view, int n, TextView titleText, ConstraintLayout formContainer, ImageView logoImage, TextView subtitleText, ImageView closeIcon, TextView forgotText, CustomTextInputLayout emailField, TextInputEditText emailInput, TabLayout modeTabs, TextView submitText, CustomTextInputLayout passwordField, TextInputEditText passwordInput, TextView legalText, FrameLayout loadingContainer, ProgressBar progressBar, TextView facebookButtonText) {
        super(obj, view, n);
        this.titleText = titleText;
        this.formContainer = formContainer;
        this.logoImage = logoImage;
        this.subtitleText = subtitleText;
        this.closeIcon = closeIcon;
        this.forgotText = forgotText;
        this.emailField = emailField;
        this.emailInput = emailInput;
        this.modeTabs = modeTabs;
        this.submitText = submitText;
        this.passwordField = passwordField;
        this.passwordInput = passwordInput;
        this.legalText = legalText;
        this.loadingContainer = loadingContainer;
        this.progressBar = progressBar;
        this.facebookButtonText = facebookButtonText;
    }

    @Nullable
    public LoginViewModel getFormModel() {
        // Returns the field as it stands, so it is null until a model has been stored.
        return formModel;
    }
    public abstract void setFormModel(@Nullable LoginViewModel formModel);
}
