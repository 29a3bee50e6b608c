/*
 * Binds a LinearLayout screen that includes the default_list layout as a nested
 * RefreshListBinding. This binding observes no fields of its own; it passes its BaseListViewModel
 * item down to the nested list on each rebind. Invalidation, pending checks and the lifecycle
 * owner are forwarded to the nested binding, so both layouts stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.list.BaseListViewModel;
import com.talrania.R;

public class ToolbarIncludeBinding extends AppBarToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // The 4 matches the binding slot count. The include of default_list is a child of the root
        // at slot 0, and its binding lands in slot 1; the app bar and toolbar are found by id at
        // slots 2 and 3.
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(0, 
            new String[] {"default_list"},
            new int[] {1},
            new int[] {R.layout.default_list});
        viewIds.put(R.id.app_bar, 2);
        viewIds.put(R.id.toolbar, 3);
    }
    // views
    @Nullable
    private final RefreshListBinding defaultList;
    @NonNull
    private final LinearLayout root;

    public ToolbarIncludeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }
    private ToolbarIncludeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.defaultList = (app.databinding.RefreshListBinding) bindings[1];
        setContainedBinding(this.defaultList);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the nested list as well makes the next pass refresh both layouts fully.
        defaultList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included list counts as pending here even when this binding has no
        // dirty bits.
        if (defaultList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setItem((app.list.BaseListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included list observes its data with the same lifecycle.
        defaultList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding registers no observed fields; its local field count
        // is 0.
        return false;
    }

    public void setItem(@Nullable BaseListViewModel Item) {
        // Stored in the inherited mViewModel and handed to the nested list in executeBindings.
        this.mViewModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseListViewModel item = this.mViewModel;
        // 0x3 covers a new item or a full invalidate. For example, after setItem(null) the list
        // gets a null view model.
        if ((dirtyFlags & 0x3L) != 0) {
            this.defaultList.setViewModel(item);
        }
        // Runs whatever the flags are, so the nested list applies its own pending bindings in the
        // same pass.
        executeBindingsOn(defaultList);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
