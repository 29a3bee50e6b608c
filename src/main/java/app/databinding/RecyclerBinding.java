/*
 * Abstract binding around one RecyclerView, with a protected bindable GamemasterManageViewModel
 * for subclasses to drive the list.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.callback3.GamemasterManageViewModel;

public abstract class RecyclerBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    protected GamemasterManageViewModel itemModel;

    /**
     * The parameter named ListModel is the RecyclerView, stored in recyclerView.
     */
    protected RecyclerBinding(Object obj, View view, int n, RecyclerView ListModel) {
        super(obj, view, n);
        this.recyclerView = ListModel;
    }
}
