/*
 * Holds a RecyclerView and a ProgressBar from one layout, together with a bindable ProsViewModel
 * that a concrete subclass reads when binding. The constructor forwards the component, root and
 * local field count to ViewDataBinding before keeping the two views.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.register.ProsViewModel;

public abstract class ListWithProgressBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ProgressBar progressBar;
    @Bindable
    protected ProsViewModel viewModel;

    protected ListWithProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      RecyclerView recyclerView, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }
}
