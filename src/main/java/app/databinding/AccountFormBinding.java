/*
 * Declares the abstract binding for a password-change form layout. It exposes the app bar,
 * toolbar, three text inputs with their layouts, a progress overlay and a message view as public
 * final fields, plus a bindable view-model slot. The constructor only stores the views it is
 * handed and forwards localFieldCount to ViewDataBinding. The binding logic and setViewModel are
 * left to a concrete subclass.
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
import androidx.databinding.ViewDataBinding;

import app.account.PasswordChangeViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrania.ui.widget.field.CustomTextInputLayout;

public abstract class AccountFormBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TextInputLayout firstInputLayout;
    @NonNull
    public final TextInputEditText firstInput;
    @NonNull
    public final CustomTextInputLayout customInputLayout;
    @NonNull
    public final TextInputEditText secondInput;
    @NonNull
    public final TextInputLayout secondInputLayout;
    @NonNull
    public final TextInputEditText thirdInput;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout progressContainer;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView messageView;
    @Bindable
    protected PasswordChangeViewModel viewModel;

    /**
     * localFieldCount is forwarded unchanged and sizes the base class's table of observed fields.
     * Each view argument is stored as given, so callers must pass the views in exactly this
     * parameter order.
     */
    protected AccountFormBinding(Object bindingComponent, View root, int localFieldCount,
                                 AppBarLayout appBar, TextInputLayout firstInputLayout, TextInputEditText firstInput,
                                 CustomTextInputLayout customInputLayout,
                                 TextInputEditText secondInput, TextInputLayout secondInputLayout,
                                 TextInputEditText thirdInput,
                                 Toolbar toolbar, FrameLayout progressContainer, ProgressBar progressBar,
                                 TextView messageView) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.firstInputLayout = firstInputLayout;
        this.firstInput = firstInput;
        this.customInputLayout = customInputLayout;
        this.secondInput = secondInput;
        this.secondInputLayout = secondInputLayout;
        this.thirdInput = thirdInput;
        this.toolbar = toolbar;
        this.progressContainer = progressContainer;
        this.progressBar = progressBar;
        this.messageView = messageView;
    }

    /**
     * The annotation allows null, so implementations must handle binding with no view model.
     */
    public abstract void setViewModel(@Nullable PasswordChangeViewModel viewModel);

}
