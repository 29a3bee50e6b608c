/*
 * Shows a HistoryItem's query in a title and makes the whole row clickable. setViewModel only
 * marks a dirty bit and asks for a rebind. executeBindings later reads and clears the bits under
 * the object's lock, so a set on another thread cannot be lost between marking and binding. A
 * click calls onClick, which asks the current item to submit its query.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.searchhistory.HistoryItem;

public class ItemPersonaActionBinding extends DialogBinding implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView titleView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Bit 0x1 means a new view model and 0x2 a full refresh; -1 sets every bit, so pending work is
     * reported before the first bind.
     */
    private long mDirtyFlags = -1L;

    public ItemPersonaActionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Two views are mapped from the layout: index 0 is the root and index 1 the title.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private ItemPersonaActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback1 = new listeners.ClickListener(this, 1);
        // Replaces the initial flags with the full-refresh bit, so the first pass attaches the
        // listener and sets the title.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HistoryItem viewModel = this.viewModel;
        java.lang.String mmodelQuery = null;
        // Either bit re-reads the query, since 0x3 covers both; with a null model the title gets
        // null text.
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                mmodelQuery = viewModel.getQuery();
            }
        }
        // The listener depends only on the full-refresh bit. After setViewModel alone the flags
        // are 0x1, and 0x1 & 0x2 is 0, so the listener attached on the first pass stays as is.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, mmodelQuery);
        }
    }

    public void setViewModel(@Nullable HistoryItem viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default: return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (21 == variableId) {
            setViewModel((HistoryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void onClick(int _internalCallbackNumParam, android.view.View _internalCallbackViewParam) {
        // localize variables for thread safety
        HistoryItem viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.submitQuery();
        }
    }
}
