/*
 * Binds a layout whose root LinearLayout holds an app bar, a toolbar and an included horizontal
 * list layout, and forwards a BaseListViewModel into the included RecyclerListBinding2. Setting
 * the view model marks a dirty bit and asks for a rebind. executeBindings then pushes the model
 * into the child via setListItems and runs the child's pending bindings at once. Invalidation,
 * pending-binding checks and the lifecycle owner are all passed down to the child, so parent and
 * child stay in step.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.list.BaseListViewModel;
import com.talrania.R;

/**
 * Exposes the app bar and toolbar, and hands the BaseListViewModel to the nested
 * RecyclerListBinding2 of the included default_list_horizontal layout.
 */
public class AppBarListBinding extends AppBarBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: 0 is the root, 1 the included list layout, 2 the app bar and 3 the
        // toolbar; the include belongs to the root at slot 0 and is placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"default_list_horizontal"},
            new int[] {1},
            new int[] {R.layout.default_list_horizontal});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    @Nullable
    private final RecyclerListBinding2 defaultListBinding;
    @NonNull
    private final android.widget.LinearLayout root;

    public AppBarListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 4-element array in the slot order set up in
        // the static block; the private constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AppBarListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.defaultListBinding = (RecyclerListBinding2) bindings[1];
        // Registering the include as a contained binding lets the base class treat it as a child
        // of this binding.
        setContainedBinding(this.defaultListBinding);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        // Tagging the root links the view back to this binding so the binding can be looked up
        // from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; executeBindings tests mask 0x3, so this bit alone
                // makes the view model be pushed again. The child is invalidated too because it
                // keeps its own flags.
                mDirtyFlags = 0x2L;
        }
        defaultListBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child counts as well, since its bindings run inside this binding's executeBindings
        // pass.
        if (defaultListBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 21 is accepted, the same id setViewModel announces; any other id
        // returns false so the caller knows it was not handled.
        if (21 == variableId) {
            setViewModel((BaseListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable BaseListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        defaultListBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here (local field count 0), so no change callback
        // ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setViewModel racing with this pass
            // sets fresh bits and gets its own rebind instead of being lost.
            mDirtyFlags = 0;
        }
        app.list.BaseListViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // Mask 0x3 covers both a new view model (0x1) and invalidate-all (0x2); a null model
            // is passed to the child as is.
            this.defaultListBinding.setListItems(viewModel);
        }
        // Runs the child's pending bindings now so the list reflects the model in the same pass.
        executeBindingsOn(defaultListBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
