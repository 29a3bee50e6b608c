/*
 * Drives a refreshable list screen from a MixViewModel: a progress bar while loading, an empty or
 * error block on failure, and a swipe-to-refresh scroll area otherwise. Two observable booleans
 * from the view model are registered as local fields 0 (the failed flag) and 1 (the loading flag).
 * Their change callbacks set dirty bits 0x1 and 0x2, a new view model sets 0x4, and invalidateAll
 * sets 0x8. executeBindings snapshots the bits, re-reads and re-registers only the observables
 * whose masks match, and then toggles visibility. Both the retry click on the empty subtitle and a
 * swipe refresh call reload on the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.BindingAdaptersKt;
import app.mixlist.BaseListViewModel;
import app.mixlist.MixViewModel;

public class ListRefreshBinding extends RefreshableListBinding implements listeners.ClickListener.ClickCallback, listeners.RefreshListener.RefreshCallback {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        INCLUDES = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout linearContent;

    @NonNull
    private final ProgressBar progressBar;

    // listeners
    @Nullable
    private final View.OnClickListener onRetryClickListener;

    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener onRefreshListener;

    @NonNull
    private final FrameLayout frameRoot;

    private long dirtyFlags = -1L;

    public ListRefreshBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: root frame 0, refresh layout 1, scroll view 2, content 3, empty icon 4,
        // empty title 5, empty subtitle 6 and progress bar 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, sViewsWithIds));
    }

    private ListRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed up is the number of observable local fields this binding can register.
        super(bindingComponent, root, 2
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (NestedScrollView) bindings[2]
                , (SwipeRefreshLayout) bindings[1]
        );
        this.emptyIcon.setTag(null);
        this.emptyTitle.setTag(null);
        this.frameRoot = (FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.linearContent = (LinearLayout) bindings[3];
        this.linearContent.setTag(null);
        this.progressBar = (ProgressBar) bindings[7];
        this.progressBar.setTag(null);
        this.emptySubtitle.setTag(null);
        this.scrollView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        onRetryClickListener = new listeners.ClickListener(this, 2);
        onRefreshListener = new listeners.RefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 marks a full rebind; both masks 0xd and 0xe include it, so a full rebind
            // re-reads both observables and reattaches the listeners.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((MixViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MixViewModel ViewModel) {
        this.listModel = ViewModel;
        synchronized (this) {
            // 0x4 is also part of both masks 0xd and 0xe, so a new model re-registers both
            // observables against the new instance.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration calls in executeBindings: 0 is the failed
        // observable and 1 the loading observable.
        switch (localFieldId) {
            case 0:
                return onChangeLoadingObservable((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeRefreshingObservable((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingObservable(ObservableBoolean LoadingObservable, int fieldId) {
        // Field id 0 is the whole-object change that an ObservableBoolean reports when set; any
        // other id is not tracked.
        if (fieldId == 0) {
            synchronized (this) {
                // 0x1 feeds only the 0xd mask, so just the error-related views and the scroll view
                // are refreshed.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRefreshingObservable(ObservableBoolean RefreshingObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x2 feeds only the 0xe mask, so just the progress bar and the refresh layout are
                // refreshed.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseListViewModel ViewModel = this.listModel;
        // field model.Error
        boolean ModelError = false;
        // field !model.Error
        boolean ModelErrorNot = false;
        // field model.Loading
        boolean ModelLoading = false;
        // field !model.Loading
        boolean ModelLoadingNot = false;

        // 0xf matches any of the four bits; for example, dirtyFlags 0x2 (loading changed) matches
        // 0xe but not 0xd, so only the loading observable is read.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableBoolean FailedObservable = null;
                if (ViewModel != null) {
                    FailedObservable = ViewModel.getFailed();
                }
                // Registering null when there is no model or no observable drops any earlier
                // subscription in this slot.
                updateRegistration(0, FailedObservable);
                if (FailedObservable != null) {
                    ModelError = FailedObservable.get();
                }
                // With no model the failed value defaults to false, so the error block is hidden
                // and the scroll view is shown.
                ModelErrorNot = !ModelError;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableBoolean LoadingObservable = null;
                if (ViewModel != null) {
                    LoadingObservable = ViewModel.getLoading();
                }
                updateRegistration(1, LoadingObservable);
                if (LoadingObservable != null) {
                    ModelLoading = LoadingObservable.get();
                }
                ModelLoadingNot = !ModelLoading;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdaptersKt.setVisible(this.emptyIcon, ModelError);
            BindingAdaptersKt.setVisible(this.emptyTitle, ModelError);
            BindingAdaptersKt.setVisible(this.emptySubtitle, ModelError);
            // Error state and content are mutually exclusive: the three empty-state views show
            // only on failure, and the scroll view only otherwise.
            BindingAdaptersKt.setVisible(this.scrollView, ModelErrorNot);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdaptersKt.setVisible(this.progressBar, ModelLoading);
            // In the same way, the progress bar and the refresh layout are never visible together.
            BindingAdaptersKt.setVisible(this.refreshLayout, ModelLoadingNot);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.emptySubtitle.setOnClickListener(onRetryClickListener);
            // Listeners are attached once per full rebind, not on every model change, because the
            // callbacks read the current model when they fire.
            BindingAdaptersKt.setOnRefresh(this.refreshLayout, onRefreshListener);
        }
    }

    // callbacks
    @Override
    public final void onRefresh(int sourceId) {
        // Swipe refresh and the retry click share this path; with no model nothing reloads.
        BaseListViewModel listModel = this.listModel;
        boolean listenerIsNotNull = (listModel != null);
        if (listenerIsNotNull) {
            listModel.reload();
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        BaseListViewModel listModel = this.listModel;
        boolean listenerIsNotNull = (listModel != null);
        if (listenerIsNotNull) {
            listModel.reload();
        }
    }
}
