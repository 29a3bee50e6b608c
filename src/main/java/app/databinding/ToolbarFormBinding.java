/*
 * Holds the views of a form screen as fixed fields: app bar, toolbar, title and message texts, a
 * text input layout, a content frame and a progress bar. It also keeps a bindable
 * EmailValidationViewModel that is written through the abstract setDataModel and read back through
 * getDataModel.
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

import app.account.EmailValidationViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ToolbarFormBinding extends ViewDataBinding {
    // UI COMPONENTS
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView messageText;
    @Bindable
    protected EmailValidationViewModel dataModel;

    protected ToolbarFormBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, TextView titleText, TextInputLayout inputLayout, Toolbar toolbar, FrameLayout contentFrame, ProgressBar progressBar, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.titleText = titleText;
        this.inputLayout = inputLayout;
        this.toolbar = toolbar;
        this.contentFrame = contentFrame;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    /**
     * Returns whatever the concrete setter last stored, or null if none was set yet.
     */
    @Nullable
    public EmailValidationViewModel getDataModel() {
        return dataModel;
    }
    public abstract void setDataModel(@Nullable EmailValidationViewModel dataModel);
}
