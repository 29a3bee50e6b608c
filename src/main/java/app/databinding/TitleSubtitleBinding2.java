/*
 * Shows one GamerTagItem as two lines: the service name followed by " :" as the title, and the
 * username as the subtitle. setItem stores the item in the viewModel field, sets dirty bit 0x1 and
 * requests a rebind. executeBindings copies and clears the flags under the lock and writes both
 * texts when either the item bit or the initial-bind bit is set. No observable fields are
 * registered, so a change inside the same item appears only after setItem or invalidateAll is
 * called again.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TitleSubtitleBinding2 extends EventBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView subtitleView;
    // 0x1: item, 0x2: initial bind
    private long mDirtyFlags = -1L;

    public TitleSubtitleBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 views are gathered: the root layout, the title and the subtitle at indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TitleSubtitleBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[2];
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Leaves the initial-bind bit set, so the first executeBindings writes both texts even
        // when no item has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; since mask 0x3 covers both bits, this still rewrites both
            // texts on the next pass.
            mDirtyFlags = 0x2L;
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
        // Only variable id 21 is handled; other ids return false.
        if (21 == variableId) {
            setItem((app.event.GamerTagItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable app.event.GamerTagItem Item) {
        this.viewModel = Item;
        synchronized (this) {
            // Bit 0x1 marks the item as changed for the next executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        app.event.GamerTagItem viewModel = this.viewModel;
        java.lang.String viewModelServiceName = null;
        java.lang.String viewModelUsername = null;
        java.lang.String viewModelServiceNameViewModelServiceNameJavaLangStringViewModelUsername = null;

        // The concatenation runs even when the item is null, and Java string concatenation turns a
        // null service name into "null :" rather than an empty title. Example: a service name of
        // "Chess" gives "Chess :".
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                // read viewModel.serviceName
                viewModelServiceName = viewModel.getServiceName();
                // read viewModel.username
                viewModelUsername = viewModel.getUsername();
            }
            // read viewModel.serviceName + " :"
            viewModelServiceNameViewModelServiceNameJavaLangStringViewModelUsername = viewModelServiceName + " :";
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The subtitle is set to null when no item is bound, which clears it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelServiceNameViewModelServiceNameJavaLangStringViewModelUsername);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelUsername);
        }
    }
}
