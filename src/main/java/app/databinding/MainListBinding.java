/*
 * Binds the visibility of a scrolling screen's RecyclerView to an isEmpty LiveData on a
 * SearchViewModel. The constructor maps the three views and calls invalidateAll. Later,
 * setViewModel or a change in the LiveData ORs a bit into dirtyFlags and requests a rebind.
 * executeBindings then reads and clears those bits, re-registers the LiveData, and passes the
 * negated empty flag to setVisible for the list.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import app.searchhistory.SearchViewModel;
import com.talrania.R;

/**
 * recyclerView and mViewModel are not declared here; this subclass fills recyclerView from the
 * mapped view array and sets mViewModel through setViewModel.
 */
public class MainListBinding extends RecyclerListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Index 2 of the bindings array is reached by the main_content id; mapBindings finds the
        // root and the list without an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_content, 2);
    }

    // dirty flag
    private  long dirtyFlags = -1;
    @NonNull
    private final ScrollView rootScrollView;

    public MainListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root ScrollView, 1 the RecyclerView, 2 the main_content
        // LinearLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MainListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding tracks; only slot 0, the isEmpty
        // LiveData, is registered in executeBindings.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
        );
        this.recyclerView.setTag(null);
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass runs through executeBindings even before any
        // model is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work; the bits are read under the same
            // lock the setters use.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 means a full rebind; plain assignment is enough because executeBindings tests
            // all three bits with one mask, 0x7.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return markLiveDataDirty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean markLiveDataDirty(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEmptyLiveData, int fieldId) {
        // Only fieldId 0 marks bit 1 and asks for a rebind; any other id leaves the flags as they
        // are and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // Only variable id 21 is handled, cast to SearchViewModel; false tells the caller any
        // other id was not set here.
        if (21 == variableId) {
            setViewModel((SearchViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 2 records a new model, so the next pass re-reads isEmpty from it and moves the
            // slot 0 registration.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a bit set while bindings run is kept for
            // the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.isEmptyLiveData
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEmptyLiveData = null;
        // viewModel.isEmptyLiveData.getValue()
        java.lang.Boolean viewModelIsEmptyLiveDataGetValue = null;
        // viewModel
        SearchViewModel viewModel = this.mViewModel;
        // safeUnbox(Boolean.valueOf(!safeUnbox(viewModel.isEmptyLiveData.getValue())))
        boolean viewModelIsEmptyLiveDataGetValue1 = false;
        // !safeUnbox(viewModel.isEmptyLiveData.getValue())
        boolean viewModelIsEmptyLiveDataGetValue1ViewModelIsEmptyLiveData = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isEmptyLiveData
                    viewModelIsEmptyLiveData = viewModel.isEmpty();
                }
            // Registers slot 0 on the current LiveData, or on null when there is no model, so that
            // LiveData's changes come back through onFieldChange.
            updateLiveDataRegistration(0, viewModelIsEmptyLiveData);


            if (viewModelIsEmptyLiveData != null) {
                // read viewModel.isEmptyLiveData.getValue()
                viewModelIsEmptyLiveDataGetValue = viewModelIsEmptyLiveData.getValue();
            }

                // read !(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEmptyLiveData.getValue()))
                viewModelIsEmptyLiveDataGetValue1ViewModelIsEmptyLiveData = !(androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEmptyLiveDataGetValue));
                // safeUnbox turns a null value into false, so a missing value gives !false = true;
                // a value of true gives false for setVisible.
                viewModelIsEmptyLiveDataGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(Boolean.valueOf(viewModelIsEmptyLiveDataGetValue1ViewModelIsEmptyLiveData));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdaptersKt.setVisible(this.recyclerView, viewModelIsEmptyLiveDataGetValue1);
        }
    }
}
