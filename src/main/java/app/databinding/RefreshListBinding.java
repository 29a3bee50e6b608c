/*
 * Base binding for a pull-to-refresh list screen, holding its cover image, title, recycler view,
 * swipe-refresh container, empty text, spacer and progress bar, plus bindable BaseListViewModel
 * and ListSetup values. Only the view model has an abstract setter here; the list setup has none,
 * so only a subclass can change it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class RefreshListBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView coverImage;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final android.widget.TextView titleText;
    @Bindable
    protected app.list.BaseListViewModel viewModel;
    @NonNull
    public final android.widget.TextView emptyText;
    @NonNull
    public final android.widget.Space spacer;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @Bindable
    protected app.list.ListSetup listModel;

    /**
     * Arguments come in a different order than the fields; two TextViews sit among them, so a swap
     * between title and empty text would still compile.
     */
    protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Space spacer
        , android.widget.ImageView coverImage
        , android.widget.TextView titleText
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.ProgressBar progressBar
        , android.widget.TextView emptyText
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.titleText = titleText;
        this.emptyText = emptyText;
        this.spacer = spacer;
        this.progressBar = progressBar;
    }
    public abstract void setViewModel(@Nullable app.list.BaseListViewModel viewModel);

}
