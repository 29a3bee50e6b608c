/*
 * Abstract data-binding base for a layout with an app bar, a toolbar and a recycler list, plus a
 * bindable FriendsViewModel slot named listModel; the binding logic itself belongs to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.feed.FriendsViewModel;

public abstract class AppBarListBinding2 extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @Bindable
    protected FriendsViewModel listModel;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The three views arrive already resolved from the inflated layout and are kept as final
     * fields for direct access.
     */
    protected AppBarListBinding2(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, RecyclerView recyclerView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
