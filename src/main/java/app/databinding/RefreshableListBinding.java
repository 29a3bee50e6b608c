/*
 * Abstract binding for a refreshable, scrollable list layout. It holds an empty-state icon, title
 * and subtitle, a NestedScrollView and a SwipeRefreshLayout, along with one bindable MixViewModel.
 * The protected constructor forwards the first three arguments to ViewDataBinding and keeps each
 * view as a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mixlist.MixViewModel;

public abstract class RefreshableListBinding extends ViewDataBinding {
    /**
     * The icon, title and subtitle are separate views, so an empty state can change each of them
     * independently.
     */
    @NonNull
    public final ImageView emptyIcon;
    @NonNull
    public final TextView emptyTitle;
    @NonNull
    public final TextView emptySubtitle;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @Bindable
    protected MixViewModel listModel;

    protected RefreshableListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView emptyIcon
            , TextView emptyTitle
            , TextView emptySubtitle
            , NestedScrollView scrollView
            , SwipeRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyIcon = emptyIcon;
        this.emptyTitle = emptyTitle;
        this.emptySubtitle = emptySubtitle;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
    }

}
