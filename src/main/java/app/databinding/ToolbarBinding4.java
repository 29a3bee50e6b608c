/*
 * Base binding for a layout exposing an app bar and its toolbar as final references, with a
 * bindable RegisterProfileViewModel. Unlike AppBarBinding3 it holds a different model type, and it
 * declares no setter for that model.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

public abstract class ToolbarBinding4 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @Bindable
    protected app.errors.RegisterProfileViewModel viewModel;

    protected ToolbarBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

}
