/*
 * Holds a RecyclerView and a ProgressBar as fixed fields, with a bindable BaseListViewModel slot.
 * A concrete subclass fills the slot through setListItems and drives the list and the progress
 * indicator from it.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseListViewModel;

public abstract class RecyclerListBinding2 extends ViewDataBinding {
    // UI COMPONENTS
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ProgressBar progressBar;
    @Bindable
    protected BaseListViewModel listItems;

    protected RecyclerListBinding2(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    /**
     * The implementation keeps the model in listItems and schedules a rebind; null is accepted.
     */
    public abstract void setListItems(@Nullable BaseListViewModel listItems);
}
