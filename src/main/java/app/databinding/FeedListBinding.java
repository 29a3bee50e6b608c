/*
 * Abstract binding base for a refreshable list screen: header image and title, a floating action
 * button, a RecyclerView, a progress bar, an empty-state text and a SwipeRefreshLayout. Its two
 * bindable inputs, a ThreadSelectionViewModel named feedModel and a ListSetup named refreshModel,
 * are bound by subclasses; no setters are declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.list.ListSetup;
import app.messages.ThreadSelectionViewModel;

public abstract class FeedListBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final ImageView image;
    @NonNull
    public final RecyclerView list;
    @Bindable
    protected ThreadSelectionViewModel feedModel;
    @NonNull
    public final TextView title;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final SwipeRefreshLayout refresh;
    @Bindable
    protected ListSetup refreshModel;

    /**
     * Parameter order differs from field order: callers pass image, title, fab, list, progress,
     * emptyText and refresh in exactly that sequence.
     */
    protected FeedListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TextView title, FloatingActionButton fab, RecyclerView list, ProgressBar progress, TextView emptyText, SwipeRefreshLayout refresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.title = title;
        this.fab = fab;
        this.list = list;
        this.progress = progress;
        this.emptyText = emptyText;
        this.refresh = refresh;
    }
}
