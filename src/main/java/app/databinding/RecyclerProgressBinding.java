/*
 * Switches a list screen between its RecyclerView and a progress bar using the list view model's
 * initial-loading ObservableBoolean: the progress bar receives the flag and the RecyclerView its
 * negation. The model comes in through setListItems or setVariable. Each change only marks dirty
 * bits, and executeBindings takes and clears them under the lock before updating both views in one
 * pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.list.BaseListViewModel;

public class RecyclerProgressBinding extends RecyclerListBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because each of the 3 binding slots (root, RecyclerView, progress bar) comes from a
        // bound view, with none found by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameRoot;
    /**
     * Bits: 0x1 loading flag changed, 0x2 model set, 0x4 full rebind; the constructor's
     * invalidateAll replaces the starting -1 with 0x4.
     */
    private long mDirtyFlags = -1L;

    public RecyclerProgressBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RecyclerProgressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.ProgressBar) bindings[2]
        );
        this.recyclerView.setTag(null);
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 21 must carry a BaseListViewModel or null; any other id returns false.
        if (21 == variableId) {
            setListItems((BaseListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setListItems(@Nullable BaseListViewModel listItems) {
        this.listItems = listItems;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(androidx.databinding.ObservableBoolean Loading, int fieldId) {
        // Only fieldId 0 marks bit 0x1; other field ids return false.
        if (fieldId == 0) {
                synchronized(this) {
                mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.list.BaseListViewModel listItems = this.listItems;
        // read listItems.getLoading()
        androidx.databinding.ObservableBoolean listItemsLoading = null;
        // read !(listItems.getLoading().get())
        boolean listItemsLoadingGetNot = false;
        // read listItems.getLoading().get()
        boolean listItemsLoadingGetBoolean = false;



        // Any of the three bits (mask 0x7) reads the flag again and updates both views.
        if ((dirtyFlags & 0x7L) != 0) {

            if (listItems != null) {
                listItemsLoading = listItems.getInitialLoading();
            }

            // Registering the initial-loading flag in slot 0 routes its toggles to
            // onChangeLoading; a null model registers null.
            updateRegistration(0, listItemsLoading);

             if ((listItemsLoading) != (null)) {
                listItemsLoadingGetBoolean = listItemsLoading.get();
            }
            // Example: with no model the flag is false, so the RecyclerView gets true and the
            // progress bar false; when the flag is true, the RecyclerView gets false and the
            // progress bar true.
            listItemsLoadingGetNot = !listItemsLoadingGetBoolean;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            app.binding.BindingAdaptersKt.setVisible(this.recyclerView, listItemsLoadingGetNot);
            app.binding.BindingAdaptersKt.setVisible(this.progressBar, listItemsLoadingGetBoolean);
        }
    }
}
