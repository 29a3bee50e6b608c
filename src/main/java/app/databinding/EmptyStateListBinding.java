/*
 * Binds a ComposeViewModel to a layout holding one RecyclerView, and shows the list only when the
 * view model's hasParent LiveData does not hold true. setViewModel and invalidateAll set a bit in
 * mDirtyFlags and request a rebind. Changes to the registered LiveData reach onFieldChange and set
 * bit 0x1. executeBindings then takes and clears all bits, re-reads the LiveData, re-registers it
 * in slot 0 and passes the negated value to setVisible.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EmptyStateListBinding extends RecyclerListBinding3 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Bit meanings: 0x1 means the hasParent LiveData changed, 0x2 means the view model was
     * replaced, and 0x4 means a full rebind. Starting at -1 marks every bit dirty, so
     * hasPendingBindings is true before the first bind.
     */
    private long mDirtyFlags = -1L;

    public EmptyStateListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private EmptyStateListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which executeBindings fills with the hasParent
        // LiveData.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[0]
        );
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which drops any finer bits; the full-rebind bit
                // alone already passes the 0x7 mask in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any id other than 16 leaves the view model untouched and returns false. A value of
            // the wrong type fails the cast with ClassCastException.
            if (16 == variableId) {
                setViewModel((app.compose.ComposeViewModel) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.compose.ComposeViewModel ViewModel) {
        this.listModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHidden((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHidden(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasParent, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other field id returns false and changes
        // nothing.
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
        // Snapshotting and clearing under the lock means a change reported while binding sets a
        // fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.compose.ComposeViewModel viewModel = this.listModel;
        java.lang.Boolean viewModelHasParentBooleanTrue = null;
        boolean viewModelHasParentBooleanTrueFalse = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasParent = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.hasParent()
                    viewModelHasParent = viewModel.getHasParent();
                }
                // Registering on every pass moves the observer to whichever LiveData the current
                // view model returns. It drops the observer when the view model or its LiveData is
                // null.
                updateLiveDataRegistration(0, viewModelHasParent);


                if (viewModelHasParent != null) {
                    // read viewModel.hasParent().getValue()
                    viewModelHasParentBooleanTrue = viewModelHasParent.getValue();
                }
                // read !viewModel.hasParent().getValue()

                viewModelHasParentBooleanTrueFalse = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasParentBooleanTrue);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            app.binding.BindingAdaptersKt.setVisible(this.recyclerView, viewModelHasParentBooleanTrueFalse);
        }
    }
}
