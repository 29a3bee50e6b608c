/*
 * Binds a SuggestPersonaViewModel to a selection page: a list, an empty-state container with a
 * message, a select-all text whose label follows the all-selected state, a progress bar and a
 * progress overlay. Setters and invalidateAll set bits in mDirtyFlags and request a rebind.
 * Observed LiveData and ObservableBoolean fields report changes through onFieldChange.
 * executeBindings reads only the values whose bits are set, re-registers their observers in slots
 * 0 to 4 and updates the matching views. Clicks on the select-all text come back through onClick,
 * which forwards them to the view model's toggleSelectAll.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrania.R;

/**
 * Binds the selection page views to a SuggestPersonaViewModel. Dirty bits: 0x1 count, 0x2 the slot
 * 1 LiveData, 0x4 allSelected, 0x8 loading, 0x10 suggesting, 0x20 view model replaced, 0x80 full
 * rebind. Bits 0x100 to 0x2000 are set only inside executeBindings, to record which branch of a
 * conditional needs a further read.
 */
public class SelectionPageBinding extends ToolbarRecyclerBinding implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The app bar and toolbar are found by id at indices 7 and 8. mapBindings fills the other
        // indices of the nine-entry bindings array from the layout.
        sViewsWithIds.put(R.id.app_bar, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    @NonNull
    private final android.widget.LinearLayout mListContainer;

    @NonNull
    private final android.widget.TextView mCountText;

    @NonNull
    private final android.widget.TextView mSelectAllText;

    @NonNull
    private final com.talrania.ui.widget.NoTouchFrameLayout mProgressContainer;

    /**
     * Created once in the constructor with source id 1, and attached to the select-all text only
     * when bit 0x80 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mSelectAllClickListener;

    public SelectionPageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SelectionPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed-field slots, matching cases 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
                , (com.google.android.material.appbar.AppBarLayout) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.ProgressBar) bindings[4]
                , (androidx.appcompat.widget.Toolbar) bindings[8]
        );
        this.recyclerView.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mListContainer = (android.widget.LinearLayout) bindings[2];
        this.mListContainer.setTag(null);
        this.mCountText = (android.widget.TextView) bindings[3];
        this.mCountText.setTag(null);
        this.mSelectAllText = (android.widget.TextView) bindings[5];
        this.mSelectAllText.setTag(null);
        this.mProgressContainer = (com.talrania.ui.widget.NoTouchFrameLayout) bindings[6];
        this.mProgressContainer.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // listeners
        mSelectAllClickListener = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is set. Every view-updating mask in executeBindings
                // includes 0x80, so each view is refreshed.
                mDirtyFlags = 0x80L;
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
            // Only ids 21 and 1 are accepted; any other id returns false.
            if (21 == variableId) {
                setViewModel((app.friends.suggest.SuggestPersonaViewModel) variable);
            }
            else if (1 == variableId) {
                setSelectionHandler((app.list.ListSetup) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelectionHandler(@Nullable app.list.ListSetup SelectionHandler) {
        // Stores the handler in listModel without setting a dirty bit or requesting a rebind, and
        // executeBindings here does not read listModel.
        this.listModel = SelectionHandler;
    }

    public void setViewModel(@Nullable app.friends.suggest.SuggestPersonaViewModel ViewModel) {
        this.contentModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the registration calls in executeBindings: 0 is the selected count, 1
        // the empty message, 2 all-selected, 3 initial loading and 4 suggesting. Each handler
        // below sets its one bit only for fieldId 0 and otherwise returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSelectAll((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectAll(androidx.databinding.ObservableBoolean ViewModelSelectAll, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(androidx.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        // This handler serves slot 3, the initial-loading boolean. Its bit 0x8 feeds both the list
        // visibility and the progress bar.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        // This handler serves slot 4, which executeBindings fills with getSuggesting. Its bit 0x10
        // drives only the progress overlay.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock keeps changes that arrive during binding for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.friends.suggest.SuggestPersonaViewModel viewModel = this.contentModel;
        boolean recyclerViewVisible = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelCount = null;
        java.lang.Integer viewModelCountValue = null;
        boolean viewModelCountNotNull = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelEmptyMessage = null;
        java.lang.String viewModelEmptyMessageValue = null;
        androidx.databinding.ObservableBoolean viewModelAllSelected = null;
        boolean viewModelAllSelectedGet = false;
        java.lang.String selectAllButtonText = null;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        boolean viewModelLoadingGet = false;
        boolean viewModelLoadingNot = false;
        androidx.databinding.ObservableBoolean viewModelSuggesting = null;
        boolean viewModelSuggestingGet = false;
        boolean viewModelCountGreaterThanZero = false;
        boolean viewModelCountIsZero = false;
        boolean emptyViewVisible = false;

        // 0xbf covers bits 0x1 to 0x20 plus 0x80. Each inner block tests 0xa0, meaning view model
        // replaced or full rebind, plus the bits of the values it depends on.
        if ((dirtyFlags & 0xbfL) != 0) {
            if ((dirtyFlags & 0xa1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.count()
                    viewModelCount = viewModel.getSelectedCount();
                }
                updateLiveDataRegistration(0, viewModelCount);

                if (viewModelCount != null) {
                    // read viewModel.count().getValue()
                    viewModelCountValue = viewModelCount.getValue();
                }
                viewModelCountNotNull = viewModelCountValue != null;
                int viewModelCountUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCountValue);
                // 0x800 is set only when the count value exists, and it lets the later block
                // compute count == 0 for emptyViewVisible.
                if (viewModelCountNotNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
                // read viewModel.count() > 0
                viewModelCountGreaterThanZero = viewModelCountUnboxed > 0;
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.emptyMessage()
                    viewModelEmptyMessage = viewModel.getEmptyMessage();
                }
                updateLiveDataRegistration(1, viewModelEmptyMessage);

                if (viewModelEmptyMessage != null) {
                    // read viewModel.emptyMessage().getValue()
                    viewModelEmptyMessageValue = viewModelEmptyMessage.getValue();
                }
            }
            if ((dirtyFlags & 0xa4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectAll()
                    viewModelAllSelected = viewModel.getAllSelected();
                }
                updateRegistration(2, viewModelAllSelected);

                if (viewModelAllSelected != null) {
                    // read viewModel.selectAll().get()
                    viewModelAllSelectedGet = viewModelAllSelected.get();
                }
                if (viewModelAllSelectedGet) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                // true picks the unselect-all string; false, including when there is no view
                // model, picks the select-all string.
                if (viewModelAllSelectedGet) {
                    selectAllButtonText = this.mSelectAllText.getResources().getString(R.string.general_unselectAll_button);
                }
                else {
                    selectAllButtonText = this.mSelectAllText.getResources().getString(R.string.general_selectAll_button);
                }
            }
            // 0xa9 includes the count bit 0x1 because recyclerViewVisible depends on both count
            // and loading, so a count change also re-reads loading.
            if ((dirtyFlags & 0xa9L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading()
                    viewModelLoading = viewModel.getInitialLoading();
                }
                updateRegistration(3, viewModelLoading);

                if (viewModelLoading != null) {
                    // read viewModel.loading().get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
                // read !viewModel.loading().get()
                viewModelLoadingNot = !viewModelLoadingGet;
                // 0x2000 is set only when loading is false, and it makes the later block compute
                // count > 0 for the list.
                if (viewModelLoadingNot) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xb0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.suggesting()
                    viewModelSuggesting = viewModel.getSuggesting();
                }
                updateRegistration(4, viewModelSuggesting);

                if (viewModelSuggesting != null) {
                    // read viewModel.suggesting().get()
                    viewModelSuggestingGet = viewModelSuggesting.get();
                }
            }
        }

        // the count is only read here when a dependent expression needs it
        if ((dirtyFlags & 0x2800L) != 0) {
            if (viewModel != null) {
                // read viewModel.count()
                viewModelCount = viewModel.getSelectedCount();
            }
            updateLiveDataRegistration(0, viewModelCount);

            // Uses the value of the freshly registered LiveData when there is one, otherwise the
            // value from the first block; safeUnbox maps null to 0.
            int viewModelCountUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCount != null ? viewModelCount.getValue() : viewModelCountValue);
            if ((dirtyFlags & 0x2000L) != 0) {
                // read viewModel.count() > 0
                viewModelCountGreaterThanZero = viewModelCountUnboxed > 0;
            }
            if ((dirtyFlags & 0x800L) != 0) {
                // read viewModel.count() == 0
                viewModelCountIsZero = viewModelCountUnboxed == 0;
            }
        }

        // Example: a count value of 0 sets 0x800 and isZero, so this is true; a value of 2 gives
        // false; a null value skips the comparison and gives false.
        if ((dirtyFlags & 0xa1L) != 0) {
            // read viewModel.count().getValue() != null ? viewModel.count() == 0 : false
            emptyViewVisible = viewModelCountNotNull ? viewModelCountIsZero : false;
        }
        // Example: with loading false and count 3, this is true. With loading true, it stays false
        // whatever the count is.
        if ((dirtyFlags & 0xa9L) != 0 && viewModelLoadingNot) {
            // read !viewModel.loading().get() ? viewModel.count() > 0 : false
            recyclerViewVisible = viewModelCountGreaterThanZero;
        }

        if ((dirtyFlags & 0xa9L) != 0) {
            app.binding.BindingAdaptersKt.setVisible(this.recyclerView, recyclerViewVisible);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // The empty container and the select-all text share mask 0xa1. The select-all text is
            // shown only for a positive count, so a null or zero count hides it.
            app.binding.BindingAdaptersKt.setVisible(this.mListContainer, emptyViewVisible);
            app.binding.BindingAdaptersKt.setVisible(this.mSelectAllText, viewModelCountGreaterThanZero);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            // The empty message is written into mCountText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mCountText, viewModelEmptyMessageValue);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            this.mSelectAllText.setOnClickListener(mSelectAllClickListener);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSelectAllText, selectAllButtonText);
        }
        if ((dirtyFlags & 0xb0L) != 0) {
            app.binding.BindingAdaptersKt.setVisible(this.mProgressContainer, viewModelSuggestingGet);
        }
        // 0xa8 covers loading plus view model or full rebind but not count, since the progress bar
        // reads only the loading value.
        if ((dirtyFlags & 0xa8L) != 0) {
            app.binding.BindingAdaptersKt.setVisible(this.progressBar, viewModelLoadingGet);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // sourceId is not examined, so any click routed here toggles selection when a view model
        // is set. With no view model the click does nothing.
        app.friends.suggest.SuggestPersonaViewModel viewModel = this.contentModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.toggleSelectAll();
        }
    }
}
