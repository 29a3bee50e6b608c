/*
 * Abstract binding around one RecyclerView, with a protected bindable ComposeViewModel for
 * subclasses to drive the list.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.compose.ComposeViewModel;

public abstract class RecyclerListBinding3 extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    protected ComposeViewModel listModel;

    /**
     * The parameter named ListModel is the RecyclerView, stored in recyclerView.
     */
    protected RecyclerListBinding3(Object obj, View view, int n, RecyclerView ListModel) {
        super(obj, view, n);
        this.recyclerView = ListModel;
    }
}
