/*
 * Abstract binding for a list screen that exposes an app bar, a toolbar, a title, an image, a
 * RecyclerView, a SwipeRefreshLayout and a ProgressBar. It holds two bindable objects: a ListSetup
 * in mViewModel and a SearchViewModel in mModel. Concrete subclasses set both. The seven views are
 * assigned once in the constructor and are never replaced.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import app.list.ListSetup;
import app.results.SearchViewModel;

public abstract class ListScreenBinding2 extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Kept apart from mModel, so each of the two objects can be set on its own by a subclass.
     */
    @Bindable
    protected ListSetup mViewModel;
    @Bindable
    protected SearchViewModel mModel;

    protected ListScreenBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , ImageView imageView
        , TextView titleText
        , RecyclerView recyclerView
        , ProgressBar progressBar
        , SwipeRefreshLayout refreshLayout
        , Toolbar toolbar
        ) {
        // The seven views are stored only after the superclass has taken the root and the local
        // field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.imageView = imageView;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }
}
