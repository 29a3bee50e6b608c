/*
 * Declares typed references to a layout's app bar and toolbar, plus a bindable BaseListViewModel
 * property. A subclass supplies the views to the constructor, which stores them in final fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import app.list.BaseListViewModel;

public abstract class AppBarToolbarBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    protected BaseListViewModel mViewModel;

    /**
     * The base class gets _localFieldCount, the number of observable slots the subclass tracks.
     */
    protected AppBarToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.toolbar = toolbar;
    }
}
