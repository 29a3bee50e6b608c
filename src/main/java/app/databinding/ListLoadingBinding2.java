/*
 * Binds a list screen to a list view model's initialLoading flag. While the flag is true the
 * progress bar shows and the recycler view hides, and the reverse once it is false. A flag change,
 * a new view model or a full refresh each set a bit (0x1, 0x2, 0x4) in mDirtyFlags, and on any of
 * them executeBindings rereads the flag and sets both visibilities.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BindingAdaptersKt;
import app.list.BaseListViewModel;
import app.register.ProsViewModel;

public class ListLoadingBinding2 extends ListWithProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final FrameLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ListLoadingBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: the root frame, the recycler view and the progress bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListLoadingBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, for initialLoading.
        super(bindingComponent, root, 1, (RecyclerView) bindings[1], (ProgressBar) bindings[2]);
        this.recyclerView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 marks a full refresh; it falls inside the 0x7 mask, so the first pass sets both
            // visibilities.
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
        // Only id 21 is accepted, and its value must be a ProsViewModel.
        if (21 == variableId) {
            setViewModel((ProsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ProsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x2 marks a new view model; observers of property 21 are notified and a rebind is
            // queued.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(ObservableBoolean ViewModelInitialLoading, int fieldId) {
        // Field id 0 sets 0x1; other property ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a flag change during binding queues another
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseListViewModel viewModel = this.viewModel;
        // field declarations
        ObservableBoolean viewModelInitialLoading = null;
        boolean viewModelInitialLoadingGet = false;
        boolean temViewModelInitialLoadingGet = false;

        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.initialLoading
                viewModelInitialLoading = (((viewModel != null) ? viewModel.getInitialLoading() : null));
                // Re-registering slot 0 makes the new view model's flag, not the old one's, call
                // onLoadingChanged.
                updateRegistration(0, viewModelInitialLoading);


                if (viewModelInitialLoading != null) {
                    // read viewModel.initialLoading.get()
                    viewModelInitialLoadingGet = viewModelInitialLoading.get();
                }
            // read !(viewModel.initialLoading.get())
            temViewModelInitialLoadingGet = !viewModelInitialLoadingGet;
        }
        // Example: with no view model the flag reads false, so the recycler view shows and the
        // progress bar hides.
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdaptersKt.setVisible(this.recyclerView, temViewModelInitialLoadingGet);
            BindingAdaptersKt.setVisible(this.progressBar, viewModelInitialLoadingGet);
        }
    }
}
