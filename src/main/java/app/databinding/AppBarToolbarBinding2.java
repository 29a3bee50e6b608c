/*
 * Holds the app bar and toolbar views of a layout as fixed fields, plus a bindable pageState slot
 * for a FollowedProfilesViewModel that a concrete subclass fills and binds to those views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.register.FollowedProfilesViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarToolbarBinding2 extends ViewDataBinding {
    // UI COMPONENTS
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;
    @Bindable
    protected FollowedProfilesViewModel pageState;

    /**
     * Passes the binding component, root view and count of observed fields straight to
     * ViewDataBinding, then keeps the two views.
     */
    protected AppBarToolbarBinding2(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.toolbar = toolbar;
    }
}
