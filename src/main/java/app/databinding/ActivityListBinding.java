/*
 * Holds typed references to a list screen's app bar, toolbar, list and progress bar, plus a
 * bindable view model slot for subclasses to fill. The views are fixed once at construction, and
 * the base class drives binding.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

public abstract class ActivityListBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @Bindable
    protected app.persona.ui.GameMasterViewModel viewModel;
    @NonNull
    public final android.widget.ProgressBar progressBar;

    /**
     * The constructor stores the views as given, so callers must pass them in the order app bar,
     * list, progress bar, toolbar, which differs from the field order.
     */
    protected ActivityListBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.ProgressBar progressBar
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

}
