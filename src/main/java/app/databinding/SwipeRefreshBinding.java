/*
 * Drives a list screen's empty state and loading state from two ObservableBoolean values of a list
 * view model, and sends pull-to-refresh and taps on the message text to the view model's reload.
 * The getFailed value is registered in slot 0 (bit 0x1) and getLoading in slot 1 (bit 0x2);
 * setViewModel sets bit 0x4 and the initial bind is bit 0x8. executeBindings uses masks to
 * recompute only the half that changed: 0xd for the empty state, 0xe for loading. Both callbacks
 * read the current view model when they fire and do nothing if none is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import app.mixlist.BaseListViewModel;
import app.mixlist.HomeListViewModel;

public class SwipeRefreshBinding extends RefreshScrollBinding implements listeners.RefreshListener.RefreshCallback, listeners.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.ProgressBar mboundView7;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback2;
    // 0x1: viewModel.empty, 0x2: viewModel.refreshing, 0x4: viewModel, 0x8: initial bind
    private long mDirtyFlags = -1L;

    public SwipeRefreshBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 views are collected; indices 0, 3 and 7 are kept in this class and the rest go to the
        // superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SwipeRefreshBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable slots, one for each boolean.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (androidx.core.widget.NestedScrollView) bindings[2]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]);
        this.icon.setTag(null);
        this.emptyText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.ProgressBar) bindings[7];
        this.mboundView7.setTag(null);
        this.messageText.setTag(null);
        this.scrollView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 come back as sourceId, which neither callback checks.
        mCallback2 = new listeners.RefreshListener(this, 1);
        mCallback3 = new listeners.ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; the initial-bind bit 0x8 lies in both masks, so both halves
            // rebind and the listeners are attached.
            mDirtyFlags = 0x8L;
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
        if (21 == variableId) {
            setViewModel((app.mixlist.HomeListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable HomeListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 alone makes both halves of executeBindings run, since it lies inside both
            // 0xd and 0xe.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelRefreshing((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelEmpty(androidx.databinding.ObservableBoolean ViewModelEmpty, int fieldId) {
        // Only field id 0, a change of the whole value, marks the empty bit; other ids return
        // false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRefreshing(androidx.databinding.ObservableBoolean ViewModelRefreshing, int fieldId) {
        // Same rule as for the empty value, but it marks bit 0x2 for the loading state.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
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
        BaseListViewModel viewModel = this.viewModel;
        boolean viewModelEmptyGet = false;
        boolean viewModelEmptyNotGet = false;
        boolean viewModelRefreshingGet = false;
        boolean viewModelRefreshingNotGet = false;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is the empty bit 0x1 plus the view model bit 0x4 plus the initial bit 0x8.
            // Example: a change to only the loading value gives flags 0x2, and 0x2 & 0xd is 0, so
            // the empty views are left alone.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableBoolean viewModelEmpty = null;
                if (viewModel != null) {
                    // read viewModel.empty
                    viewModelEmpty = viewModel.getFailed();
                }
                // Registering again on each pass follows the view model to its current object, or
                // drops the listener when that object is null.
                updateRegistration(0, viewModelEmpty);

                if (viewModelEmpty != null) {
                    // read viewModel.empty.get()
                    viewModelEmptyGet = viewModelEmpty.get();
                }
                // With no view model or no value, empty stays false, so the scroll view gets true
                // and the empty-state views get false.
                viewModelEmptyNotGet = !viewModelEmptyGet;
            }

            if ((dirtyFlags & 0xeL) != 0) {
                ObservableBoolean viewModelRefreshing = null;
                if (viewModel != null) {
                    // read viewModel.refreshing
                    viewModelRefreshing = viewModel.getLoading();
                }
                updateRegistration(1, viewModelRefreshing);

                if (viewModelRefreshing != null) {
                    // read viewModel.refreshing.get()
                    viewModelRefreshingGet = viewModelRefreshing.get();
                }
                // Likewise, with no value loading stays false: the progress bar gets false and the
                // refresh layout true.
                viewModelRefreshingNotGet = !viewModelRefreshingGet;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdaptersKt.setVisible(this.icon, viewModelEmptyGet);
            BindingAdaptersKt.setVisible(this.emptyText, viewModelEmptyGet);
            BindingAdaptersKt.setVisible(this.messageText, viewModelEmptyGet);
            BindingAdaptersKt.setVisible(this.scrollView, viewModelEmptyNotGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The progress bar and the refresh layout always receive opposite values, so only one
            // of them is set visible at a time.
            BindingAdaptersKt.setVisible(this.mboundView7, viewModelRefreshingGet);
            BindingAdaptersKt.setVisible(this.refreshLayout, viewModelRefreshingNotGet);
        }
        // Listeners are set only on the initial bind; a new view model needs no reset because both
        // callbacks read this.viewModel when they fire.
        if ((dirtyFlags & 0x8L) != 0) {
            this.messageText.setOnClickListener(mCallback3);
            BindingAdaptersKt.setOnRefresh(this.refreshLayout, mCallback2);
        }
    }

    @Override
    public final void onRefresh(int sourceId) {
        boolean viewModelJavaLangObjectNull = false;
        BaseListViewModel viewModel = this.viewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.reload();
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull_ = false;
        BaseListViewModel viewModel_ = this.viewModel;

        viewModelJavaLangObjectNull_ = (viewModel_) != (null);
        if (viewModelJavaLangObjectNull_) {
            viewModel_.reload();
        }
    }
}
