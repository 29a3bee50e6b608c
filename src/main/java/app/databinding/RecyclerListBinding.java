/*
 * Declares typed references to a list layout, a RecyclerView and an empty-state container, plus a
 * bindable SearchViewModel property. A subclass passes the views to the constructor, which stores
 * them in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.searchhistory.SearchViewModel;

public abstract class RecyclerListBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout emptyContainer;
    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    protected SearchViewModel mViewModel;

    /**
     * The constructor takes the RecyclerView first, which is the reverse of the order the fields
     * are declared in.
     */
    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , LinearLayout emptyContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyContainer = emptyContainer;
    }
}
