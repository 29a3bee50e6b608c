/*
 * Keeps final references to an app bar and its toolbar, passed in once through the constructor; no
 * variables are bound.
 */
package app.databinding;

import androidx.annotation.NonNull;

public abstract class AppBarBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected AppBarBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        // The binding component, root and local field count go to the base class before the two
        // views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

}
