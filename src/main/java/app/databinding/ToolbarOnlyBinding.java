/*
 * Concrete binding for a layout made of a LinearLayout root and a toolbar, built on
 * ToolbarBinding5. It resolves the two views once through mapBindings and keeps the usual
 * dirty-flag bookkeeping, but observes no fields and updates no views in executeBindings; the
 * toolbar model is only stored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talrania.R;

import post.media.PostMediaViewModel;

public class ToolbarOnlyBinding extends ToolbarBinding5 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS;
    /**
     * Only zero versus nonzero matters here; no individual bit is tested.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout root;

    @Override
    public void setToolbarModel(@Nullable PostMediaViewModel toolbarModel) {
        // Only stores the model: no dirty bit, notification or rebind request follows.
        this.toolbarModel = toolbarModel;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // R.id.toolbar maps to slot 1 and the root fills slot 0, giving the two slots passed to
        // mapBindings.
        sparseIntArray.put(R.id.toolbar, 1);
    }

    public ToolbarOnlyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    private ToolbarOnlyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange can always return false.
        super(bindingComponent, root, 0, (Toolbar) bindings[1]);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marking dirty and requesting a rebind leads to executeBindings, which just clears
            // the flag.
            this.dirtyFlags = 2;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        // Id 21 is the only variable accepted; a value that is not a PostMediaViewModel fails the
        // cast.
        switch (variableId) {
            case 21:
                setToolbarModel((PostMediaViewModel) data);
                return true;
            default:
                return false;
        }
    }
}
