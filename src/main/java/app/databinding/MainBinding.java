/*
 * Abstract binding for a screen built from an app bar, a toolbar with a search view, a drawer,
 * bottom navigation and several frame containers, plus the binding of one included layout. It
 * holds four bindable models, each of a different type, and declares an abstract setter for each,
 * which a concrete subclass implements. The protected constructor forwards the first three
 * arguments to ViewDataBinding and stores each view as a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.talrania.home.HomeViewModel;

import app.search.SearchViewModel;
import settings.SettingsViewModel;
import feed.SharedFeedViewModel;

public abstract class MainBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final com.talrania.ui.widget.backport.bottomnav.BottomNavigationView bottomNav;
    /**
     * Three distinct FrameLayouts (content, secondary and overlay) are exposed; which content each
     * one hosts is decided by the code that uses this binding.
     */
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final FrameLayout secondaryFrame;
    @NonNull
    public final DrawerLayout drawer;
    /**
     * Binding of an included layout, typed as CommentEditBinding, so its own views and variables
     * are reached through this object.
     */
    @NonNull
    public final CommentEditBinding includedPage;
    @NonNull
    public final FrameLayout overlayFrame;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    protected SearchViewModel pageModel;
    @Bindable
    protected SettingsViewModel tabModel;
    @Bindable
    protected HomeViewModel homeModelField;
    @Bindable
    protected SharedFeedViewModel navModel;

    protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBar
            , com.talrania.ui.widget.backport.bottomnav.BottomNavigationView bottomNav
            , FrameLayout contentFrame
            , FrameLayout secondaryFrame
            , DrawerLayout drawer
            , CommentEditBinding includedPage
            , FrameLayout overlayFrame
            , SearchView searchView
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.bottomNav = bottomNav;
        this.contentFrame = contentFrame;
        this.secondaryFrame = secondaryFrame;
        this.drawer = drawer;
        this.includedPage = includedPage;
        this.overlayFrame = overlayFrame;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }

    /**
     * Abstract setters, one per model; a concrete subclass stores the value and schedules a
     * rebind.
     */
    public abstract void setPageModel(@Nullable SearchViewModel pageModel);

    public abstract void setHomeModel(@Nullable HomeViewModel homeModel);

    public abstract void setTabModel(@Nullable SettingsViewModel tabModel);

    public abstract void setNavModel(@Nullable SharedFeedViewModel navModel);
}
