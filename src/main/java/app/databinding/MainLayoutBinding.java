/*
 * Abstract binding base that keeps nine references to the layout's parts as public final fields,
 * set once by the constructor, plus a protected bindable PersonaViewModel that subclasses write
 * and getViewModel returns.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.persona2.PersonaViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Holds the views of a layout with a collapsing app bar, a pager and swipe-to-refresh. It also
 * holds the nested CommentEditBinding and the bindable PersonaViewModel.
 */
public abstract class MainLayoutBinding extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final View dimView;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * A nested binding, so the content views and their own bound values are reached through it
     * rather than through this class.
     */
    @NonNull
    public final CommentEditBinding contentBinding;

    /**
     * Wraps a ViewStub; its layout, and any binding for it, exist only after the stub is inflated.
     */
    @NonNull
    public final ViewStubProxy stubProxy;


    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @Bindable
    protected PersonaViewModel viewModel;

    /**
     * Parameters arrive in a different order from the field declarations, so a subclass must match
     * this parameter list, not the field list.
     */
    protected MainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBar, View dimView, ViewPager viewPager, FrameLayout frameLayout
            , CommentEditBinding contentBinding, ViewStubProxy stubProxy
            , SwipeRefreshLayout swipeRefresh, Toolbar toolbar, CollapsingToolbarLayout collapsingToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.dimView = dimView;
        this.viewPager = viewPager;
        this.frameLayout = frameLayout;
        this.contentBinding = contentBinding;
        this.stubProxy = stubProxy;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.collapsingToolbar = collapsingToolbar;
    }

    @Nullable
    public PersonaViewModel getViewModel() {
        return viewModel;
    }


}
