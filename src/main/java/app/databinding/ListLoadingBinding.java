/*
 * Binds a list screen's views to a GameMasterViewModel, where two ObservableBoolean flags and a
 * LiveData of Boolean decide which of the RecyclerView, a text view and two ProgressBars are
 * visible, and what NoTouchFrameLayoutBindings.bindCanTouch receives for the frame. setViewModel,
 * or a change in any observed source, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then snapshots and clears the bits, re-reads only the sources whose bits are
 * set, re-registers observers on them and pushes the results into the views. Bits 0 to 2 belong to
 * the three sources, bit 3 to the view model and bit 4 to a full invalidation.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.talrania.R;

import app.badge.NoTouchFrameLayoutBindings;
import app.binding.BindingAdaptersKt;
import app.persona.ui.GameMasterViewModel;

public class ListLoadingBinding extends ActivityListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the app bar and toolbar get id entries; slots 0 to 5 are filled by mapBindings
        // without them, and the constructor resets those views' tags to null afterwards.
        sViewsWithIds.put(R.id.app_bar, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.talrania.ui.widget.NoTouchFrameLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ProgressBar mboundView5;

    public ListLoadingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 to 5 for the bound views and 6 to 7 for the id-mapped app bar and
        // toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListLoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching the slots 0 to 2 used by
        // onFieldChange and the registration calls in executeBindings.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            );
        this.recyclerView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.talrania.ui.widget.NoTouchFrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is bit 4, present in every mask in executeBindings (0x1f, 0x19, 0x1a,
                // 0x1c), so a full invalidation recomputes every view.
                mDirtyFlags = 0x10L;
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
        // 21 is the id for viewModel, the same one setViewModel passes to notifyPropertyChanged;
        // any other id returns false and changes nothing.
        if (21 == variableId) {
            setViewModel((GameMasterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable GameMasterViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 3 sits in all three read masks (0x19, 0x1a, 0x1c), so a new view model re-reads
            // every source and moves each registration onto its fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot handed to updateRegistration or updateLiveDataRegistration: 0
        // for getLoading, 1 for isEmpty, 2 for getInitialLoading. Returning true tells the base
        // class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSearching((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(androidx.databinding.ObservableBoolean ViewModelShowLoading, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableBoolean and the LiveData listener
        // report; other ids are ignored and request no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearching(androidx.databinding.ObservableBoolean ViewModelSearching, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so a change arriving during this pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the field once keeps every source in this pass tied to the same view model even
        // if setViewModel runs meanwhile.
        GameMasterViewModel viewModel = ListLoadingBinding.this.viewModel;
        boolean viewModelShowLoadingGet = false;
        boolean notViewModelShowLoadingGet = false;
        boolean viewModelSearchingGet = false;
        boolean safeUnboxViewModelDataGetValue = false;
        boolean safeUnboxNotViewModelDataGetValue = false;
        ObservableBoolean viewModelShowLoading = null;
        LiveData<Boolean> viewModelData = null;
        Boolean viewModelDataGetValue = null;
        ObservableBoolean viewModelSearching = null;

        // Each inner mask is one source bit plus bits 3 and 4, e.g. 0x19 = 0x1 | 0x8 | 0x10, so a
        // change in only the LiveData (0x2) re-reads just that source.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showLoading
                    viewModelShowLoading = viewModel.getLoading();
                }
                // Passing null here, as happens with no view model, removes the observer from
                // whatever field slot 0 held before.
                updateRegistration(0, viewModelShowLoading);

                if (viewModelShowLoading != null) {
                    // read viewModel.showLoading.get()
                    viewModelShowLoadingGet = viewModelShowLoading.get();
                }
                // read !viewModel.showLoading.get()
                notViewModelShowLoadingGet = !viewModelShowLoadingGet;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.isEmpty();
                }
                // The LiveData is observed through the lifecycle owner set on this binding; with
                // no owner it is not observed.
                updateLiveDataRegistration(1, viewModelData);

                if (viewModelData != null) {
                    // read viewModel.data.getValue()
                    viewModelDataGetValue = viewModelData.getValue();
                }

                // read safeUnbox(viewModel.data.getValue())
                safeUnboxViewModelDataGetValue = ViewDataBinding.safeUnbox(viewModelDataGetValue);
                // read safeUnbox(!safeUnbox(viewModel.data.getValue()))
                safeUnboxNotViewModelDataGetValue = ViewDataBinding.safeUnbox(Boolean.valueOf(!safeUnboxViewModelDataGetValue));
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.searching
                    viewModelSearching = viewModel.getInitialLoading();
                }
                updateRegistration(2, viewModelSearching);

                if (viewModelSearching != null) {
                    // read viewModel.searching.get()
                    viewModelSearchingGet = viewModelSearching.get();
                }
            }
        }
        // The writes reuse the read masks, so a view is only touched when its source, the view
        // model or a full invalidation was flagged.
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdaptersKt.setVisible(this.recyclerView, safeUnboxNotViewModelDataGetValue);
            BindingAdaptersKt.setVisible(this.mboundView3, safeUnboxViewModelDataGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The frame receives the negated flag and the slot-5 ProgressBar the flag itself, both
            // set in this same block so they change together.
            NoTouchFrameLayoutBindings.bindCanTouch(this.mboundView1, notViewModelShowLoadingGet);
            BindingAdaptersKt.setVisible(this.mboundView5, viewModelShowLoadingGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The parent's progressBar follows getInitialLoading only, independent of the
            // getLoading flag.
            BindingAdaptersKt.setVisible(this.progressBar, viewModelSearchingGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showLoading
        flag 1 (0x2L): viewModel.data
        flag 2 (0x4L): viewModel.searching
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
