/*
 * Abstract binding base holding the app bar, toolbar and title text as public final fields set
 * once by the constructor, plus a protected bindable TermsViewModel that only subclasses can
 * assign.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.terms.TermsViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarBinding2 extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;


    @NonNull
    public final AppBarLayout appBar;

    @Bindable
    protected TermsViewModel viewModel;


    protected ToolbarBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBar, TextView titleText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    /**
     * The only way for callers to supply viewModel, since no getter or setter for it is defined
     * here; null is accepted.
     */
    public abstract void setViewModel(@Nullable TermsViewModel viewmodel);

}
