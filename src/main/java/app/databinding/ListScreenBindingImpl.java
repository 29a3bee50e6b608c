/*
 * Drives a refreshable list screen from a BaseListViewModel and a ListSetup. It decides whether
 * the recycler view, a placeholder icon and title, a reload text, and either the progress bar or
 * the swipe-refresh container are shown, and which text and icon resources the placeholder uses.
 * Three sources are observed: the model's emptyState and initialLoading ObservableBooleans and its
 * isEmpty() LiveData. Each one is registered during executeBindings, so later changes return
 * through onFieldChange as dirty bits. executeBindings turns those input bits into branch bits,
 * one pair per condition, so each ListSetup getter is read only on the branch that needs it.
 * Clicking the reload text calls reload2() on the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.BindingAdaptersKt;
import app.list.BaseListViewModel;
import app.list.ListSetup;
import com.talrania.R;

@SuppressWarnings("ALL")
public class ListScreenBindingImpl extends RefreshListBinding implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The bottom padding Space is found by id at index 7 rather than by tag, so the
        // constructor clears no tag on it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_padding, 7);
    }

    @NonNull
    private final FrameLayout frameLayout;
    // holder for onClick listener
    @Nullable
    private final View.OnClickListener mCallback;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ListScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight views are mapped, indexes 0 to 7. Index 0 is the root FrameLayout and the others
        // become base class fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ListScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 declares three observable fields, local ids 0 to 2, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (Space) bindings[7]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (RecyclerView) bindings[2]
                , (ProgressBar) bindings[6]
                , (TextView) bindings[5]
                , (SwipeRefreshLayout) bindings[1]
        );
        this.coverImage.setTag(null);
        this.titleText.setTag(null);
        this.recyclerView.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.progressBar.setTag(null);
        this.emptyText.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 lies inside every mask the pass tests (0x3f, 0x39, 0x2a, 0x3d, 0x30). A full
            // refresh therefore recomputes every view and also attaches the reload click listener,
            // which no other bit does.
            mDirtyFlags = 0x20L;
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
        // Id 21 stores the view model and id 1 stores the ListSetup. Any other id returns false.
        if (21 == variableId) {
            setViewModel((BaseListViewModel) variable);
        } else if (1 == variableId) {
            setItemState((ListSetup) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BaseListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x8 falls in the placeholder, loading and visibility masks but not in 0x30. A new
            // model therefore re-reads the reload text only when the error branch needs it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    public void setItemState(@Nullable ListSetup ItemState) {
        this.listModel = ItemState;
        synchronized (this) {
            // 0x10 reaches the placeholder, visibility and reload-text masks but not 0x2a, because
            // loading depends only on the model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id matches an updateRegistration call in executeBindings: 0 is emptyState, 1
        // is initialLoading and 2 is the list-empty LiveData. Returning true makes the binding
        // schedule another pass.
        switch (localFieldId) {
            case 0:
                return onChangeFirstFlag((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeSecondFlag((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeLiveData((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFirstFlag(ObservableBoolean firstFlag, int fieldId) {
        // Only a whole-object change (field id 0) dirties the binding. Any other id returns false
        // and causes no pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondFlag(ObservableBoolean secondFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLiveData(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BaseListViewModel viewModel = this.viewModel;
        ListSetup itemState = this.listModel;
        Boolean viewModelListEmptyValue = null;
        ObservableBoolean viewModelEmptyState = null;
        int textRes = 0;
        boolean emptyStateGet;
        boolean initialLoadingGet;
        boolean notInitialLoading;
        boolean listEmpty;
        boolean notListEmpty;
        // 0x3f means any input bit is set, so at least one of the three model sources may have to
        // be read.
        if ((dirtyFlags & 0x3fL) != 0L) {
            // 0x39 covers everything that picks the placeholder text and icon: a full refresh,
            // either variable, or emptyState itself. A change to the list-empty LiveData alone
            // (0x4) is left out.
            long emptyStateFlags = dirtyFlags & 0x39L;
            if (emptyStateFlags != 0L) {
                if (viewModel != null) {
                    // read viewModel.emptyState
                    viewModelEmptyState = viewModel.getEmptyState();
                }
                // Ties this observable to local id 0, so its later changes arrive as bit 0x1. A
                // null model passes null here.
                updateRegistration(0, viewModelEmptyState);
                if (viewModelEmptyState != null) {
                    // read viewModel.emptyState.get()
                    emptyStateGet = viewModelEmptyState.get();
                } else {
                    emptyStateGet = false;
                }
                if (emptyStateFlags != 0L) {
                    // A true emptyState sets 0x200 and 0x8000000 to request the error text and
                    // error icon. A false one sets 0x100 and 0x4000000 for the empty text and
                    // empty icon.
                    if (emptyStateGet) {
                        dirtyFlags = dirtyFlags | 0x200L | 0x8000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x100L | 0x4000000L;
                    }
                }
                // The same tests come back in the blocks guarded by 0x80 and 0x1400000, after the
                // bits they check have been raised.
                if ((dirtyFlags & 0x400000L) != 0L) {
                    if (emptyStateGet) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x1000000L) != 0L) {
                    if (emptyStateGet) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            } else {
                viewModelEmptyState = null;
                emptyStateGet = false;
            }
            // 0x2a is a full refresh, a new model or an initialLoading change. A null model or
            // null observable counts as not loading, so the swipe-refresh container shows and the
            // progress bar hides.
            if ((dirtyFlags & 0x2aL) != 0L) {
                ObservableBoolean viewModelInitialLoading;
                if (viewModel != null) {
                    // read viewModel.initialLoading
                    viewModelInitialLoading = viewModel.getInitialLoading();
                } else {
                    viewModelInitialLoading = null;
                }
                updateRegistration(1, viewModelInitialLoading);
                if (viewModelInitialLoading != null) {
                    // read viewModel.initialLoading.get()
                    initialLoadingGet = viewModelInitialLoading.get();
                } else {
                    initialLoadingGet = false;
                }
                notInitialLoading = !initialLoadingGet;
            } else {
                initialLoadingGet = false;
                notInitialLoading = false;
            }
            // 0x3d covers every input that decides visibility. Only 0x2 (loading) is left out.
            long listEmptyFlags = dirtyFlags & 0x3dL;
            if (listEmptyFlags != 0L) {
                LiveData<Boolean> viewModelListEmpty;
                if (viewModel != null) {
                    // read viewModel.listEmpty
                    viewModelListEmpty = viewModel.isEmpty();
                } else {
                    viewModelListEmpty = null;
                }
                updateLiveDataRegistration(2, viewModelListEmpty);
                if (viewModelListEmpty != null) {
                    viewModelListEmptyValue = viewModelListEmpty.getValue();
                }
                // A null LiveData, or one with no value yet, unboxes to false. The list then
                // counts as non-empty and the recycler view stays visible.
                listEmpty = ViewDataBinding.safeUnbox(viewModelListEmptyValue);
                if (listEmptyFlags != 0L) {
                    if (listEmpty) {
                        // An empty list sets 0x80 and 0x20000, and a non-empty one sets 0x40 and
                        // 0x10000.
                        dirtyFlags = dirtyFlags | 0x80L | 0x20000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x40L | 0x10000L;
                    }
                }
                notListEmpty = !listEmpty;
                if ((dirtyFlags & 0x3dL) != 0L) {
                    if (notListEmpty) {
                        // 0x100000 marks an empty list and is one of the bits that makes the next
                        // block read hasEmptyView.
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
            } else {
                listEmpty = false;
                notListEmpty = false;
            }
        } else {
            emptyStateGet = false;
            listEmpty = false;
            initialLoadingGet = false;
            notInitialLoading = false;
            notListEmpty = false;
        }
        int reloadText;
        // Read only on a full refresh or a new ListSetup. Otherwise it stays 0 here and is re-read
        // further down only when the reload text is about to be shown.
        if ((dirtyFlags & 0x30L) != 0L && itemState != null) {
            // read setup.getReloadText()
            reloadText = itemState.getReloadText();
        } else {
            reloadText = 0;
        }
        // When only the LiveData changed (flags 0x4), the emptyState block above was skipped and
        // emptyStateGet is still false. An empty list needs the real value, so it is read and
        // registered here and the text and icon branch bits are set.
        if ((dirtyFlags & 0x80L) != 0L) {
            if (viewModel != null) {
                viewModelEmptyState = viewModel.getEmptyState();
            }
            updateRegistration(0, viewModelEmptyState);
            if (viewModelEmptyState != null) {
                emptyStateGet = viewModelEmptyState.get();
            }
            if ((dirtyFlags & 0x39L) != 0L) {
                if (emptyStateGet) {
                    dirtyFlags = dirtyFlags | 0x200L | 0x8000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100L | 0x4000000L;
                }
            }
            if ((dirtyFlags & 0x400000L) != 0L) {
                if (emptyStateGet) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x1000000L) != 0L) {
                if (emptyStateGet) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        }
        boolean itemStateHasEmptyView;
        boolean recyclerViewVisible;
        // Either bit means the list is empty. The recycler view then stays visible only if the
        // ListSetup has no empty view, and a null ListSetup counts as having none.
        if ((0x120000L & dirtyFlags) != 0L) {
            if (itemState != null) {
                // read setup.hasEmptyView()
                itemStateHasEmptyView = itemState.hasEmptyView();
            } else {
                itemStateHasEmptyView = false;
            }
            if ((dirtyFlags & 0x20000L) != 0L) {
                if (itemStateHasEmptyView) {
                    // 0x2000000 means an empty view exists. 0x1000000 means none exists, which
                    // leads on to the error-view check.
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x100000L) != 0L) {
                recyclerViewVisible = !itemStateHasEmptyView;
            } else {
                recyclerViewVisible = false;
            }
        } else {
            itemStateHasEmptyView = false;
            recyclerViewVisible = false;
        }
        long listEmptyFlags = dirtyFlags & 0x3dL;
        boolean emptyWithError;
        if (listEmptyFlags != 0L) {
            // emptyWithError holds only when the list is empty and emptyState is true.
            if (listEmpty) {
                emptyWithError = emptyStateGet;
            } else {
                emptyWithError = false;
            }
            // the recycler view always stays visible while the list is not empty
            if (notListEmpty) {
                recyclerViewVisible = true;
            }
            // 0x8000 asks for hasErrorView to be read. 0x800000 or 0x400000 then records whether
            // the recycler view stays visible.
            if (listEmptyFlags != 0L) {
                if (emptyWithError) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x3dL) != 0L) {
                if (recyclerViewVisible) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
        } else {
            recyclerViewVisible = false;
            emptyWithError = false;
        }
        // A hidden recycler view (0x400000) or an empty list with no empty view (0x1000000) both
        // need emptyState to choose a branch, so it is read and registered once more.
        if ((0x1400000L & dirtyFlags) != 0L) {
            if (viewModel != null) {
                viewModelEmptyState = viewModel.getEmptyState();
            }
            updateRegistration(0, viewModelEmptyState);
            if (viewModelEmptyState != null) {
                emptyStateGet = viewModelEmptyState.get();
            }
            if ((dirtyFlags & 0x39L) != 0L) {
                if (emptyStateGet) {
                    dirtyFlags = dirtyFlags | 0x200L | 0x8000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100L | 0x4000000L;
                }
            }
            if ((dirtyFlags & 0x400000L) != 0L) {
                if (emptyStateGet) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x1000000L) != 0L) {
                if (emptyStateGet) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        }
        boolean itemStateHasErrorView;
        if ((dirtyFlags & 0x8000L) != 0L && itemState != null) {
            // read setup.hasErrorView()
            itemStateHasErrorView = itemState.hasErrorView();
        } else {
            itemStateHasErrorView = false;
        }
        long reloadFlags = dirtyFlags & 0x3dL;
        boolean errorViewShown;
        if (reloadFlags != 0L) {
            // Example: an empty list, emptyState true and hasErrorView true give errorViewShown
            // true and bit 0x80000, which later reads the reload text.
            if (emptyWithError) {
                errorViewShown = itemStateHasErrorView;
            } else {
                errorViewShown = false;
            }
            if (reloadFlags != 0L) {
                dirtyFlags |= errorViewShown ? 0x80000L : 0x40000L;
            }
        } else {
            errorViewShown = false;
        }
        int emptyTextRes;
        int errorIconRes;
        boolean noErrorView;
        int errorTextRes;
        int emptyIconRes;
        boolean reloadVisible;
        // 0xc082b00 gathers every branch bit that needs a ListSetup getter: 0x100 empty text,
        // 0x200 error text, 0x4000000 empty icon, 0x8000000 error icon, 0x800 and 0x2000
        // hasErrorView, 0x80000 reload text. A null ListSetup gives 0 or false for each.
        if ((dirtyFlags & 0xc082b00L) != 0L) {
            emptyTextRes = (dirtyFlags & 0x100L) != 0L && itemState != null ? itemState.getEmptyText() : 0;
            errorIconRes = (dirtyFlags & 0x8000000L) != 0L && itemState != null ? itemState.getErrorIcon() : 0;
            if ((dirtyFlags & 0x2800L) != 0L) {
                if (itemState != null) {
                    itemStateHasErrorView = itemState.hasErrorView();
                }
                // noErrorView can be true only on the branch where the recycler view was hidden,
                // emptyState is true and the ListSetup has no error view.
                if ((dirtyFlags & 0x800L) != 0L) {
                    noErrorView = !itemStateHasErrorView;
                } else {
                    noErrorView = false;
                }
            } else {
                noErrorView = false;
            }
            errorTextRes = (dirtyFlags & 0x200L) != 0L && itemState != null ? itemState.getErrorText() : 0;
            emptyIconRes = (dirtyFlags & 0x4000000L) != 0L && itemState != null ? itemState.getEmptyIcon() : 0;
            if ((dirtyFlags & 0x80000L) != 0L) {
                if (itemState != null) {
                    reloadText = itemState.getReloadText();
                }
                // The reload text needs a nonzero resource id. If getReloadText() returns 0, it
                // stays hidden even when the error view is shown.
                reloadVisible = reloadText != 0;
            } else {
                reloadVisible = false;
            }
        } else {
            reloadVisible = false;
            emptyTextRes = 0;
            errorIconRes = 0;
            noErrorView = false;
            errorTextRes = 0;
            emptyIconRes = 0;
        }
        long emptyStateFlags = dirtyFlags & 0x39L;
        int iconRes;
        // Example: a true emptyState picks errorTextRes and errorIconRes, and a false one picks
        // emptyTextRes and emptyIconRes.
        if (emptyStateFlags != 0L) {
            // read viewModel.emptyState.get() ? setup.getErrorText() : setup.getEmptyText()
            textRes = emptyStateGet ? errorTextRes : emptyTextRes;
            // read viewModel.emptyState.get() ? setup.getErrorIcon() : setup.getEmptyIcon()
            iconRes = !emptyStateGet ? emptyIconRes : errorIconRes;
        } else {
            iconRes = 0;
        }
        // These resets drop values left over from branches that do not apply to this pass. Only
        // values consistent with the current conditions reach the views.
        if ((dirtyFlags & 0x400000L) == 0L || !emptyStateGet) {
            noErrorView = false;
        }
        if ((dirtyFlags & 0x1000000L) == 0L || !emptyStateGet) {
            itemStateHasErrorView = false;
        }
        long visibilityFlags = dirtyFlags & 0x3dL;
        // The reload text is shown only together with the error view.
        if (visibilityFlags == 0L || !errorViewShown) {
            reloadVisible = false;
        }
        // The recycler view shows when the list is non-empty, when the ListSetup has no empty
        // view, or when it was hidden but emptyState is true and there is no error view to show
        // instead.
        boolean recyclerVisible = visibilityFlags != 0L && (recyclerViewVisible || noErrorView);
        // from here on itemStateHasErrorView tells whether the placeholder views are shown
        if ((dirtyFlags & 0x20000L) != 0L) {
            if (itemStateHasEmptyView) {
                itemStateHasErrorView = true;
            }
        } else {
            itemStateHasErrorView = false;
        }
        boolean placeholderVisible;
        if (visibilityFlags != 0L) {
            // Net rule: the placeholder shows when the list is empty and the ListSetup either has
            // an empty view, or has an error view while emptyState is true. Example: an empty list
            // with no empty view, emptyState true and hasErrorView true shows both the placeholder
            // and the recycler view.
            placeholderVisible = listEmpty ? itemStateHasErrorView : false;
        } else {
            placeholderVisible = false;
        }
        if (emptyStateFlags != 0L) {
            // A resource id is 0 when the chosen getter was not read or the ListSetup is null, and
            // that 0 is passed through unchanged.
            BindingAdaptersKt.setImageRes(this.coverImage, iconRes);
            BindingAdaptersKt.setTextResource(this.titleText, textRes);
        }
        if (visibilityFlags != 0L) {
            BindingAdaptersKt.setVisible(this.coverImage, placeholderVisible);
            BindingAdaptersKt.setVisible(this.titleText, placeholderVisible);
            BindingAdaptersKt.setVisible(this.recyclerView, recyclerVisible);
            // The emptyText field is the view that carries the reload text and the reload click
            // listener.
            BindingAdaptersKt.setVisible(this.emptyText, reloadVisible);
        }
        if ((0x2aL & dirtyFlags) != 0L) {
            // Whenever this block runs, exactly one of the two is visible.
            BindingAdaptersKt.setVisible(this.progressBar, initialLoadingGet);
            BindingAdaptersKt.setVisible(this.swipeRefresh, notInitialLoading);
        }
        // Attached only on a full refresh. The same listener object serves for the binding's whole
        // lifetime.
        if ((0x20L & dirtyFlags) != 0L) {
            // set listeners
            this.emptyText.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x30L) != 0L) {
            // Gets 0 when the ListSetup is null.
            BindingAdaptersKt.setTextResource(this.emptyText, reloadText);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        BaseListViewModel viewModel = this.viewModel;
        // The model is copied to a local so the check and the call see the same object. A click
        // with no model does nothing.
        if (viewModel != null) {
            viewModel.reload2();
        }
    }
}
