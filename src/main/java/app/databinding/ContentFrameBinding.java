/*
 * Binds a frame that wraps an included common-content layout: it hands the settings item to the
 * included binding as its view model, and shows or hides the frame from the enabled flag. Each
 * setter stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings then
 * clears the mask and pushes only what changed. Invalidation, the pending check and the lifecycle
 * owner are forwarded to the included binding so both stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.talrania.R;

import app.binding.BindingAdaptersKt;
import cydalix.DnaItemViewModel;

public class ContentFrameBinding extends ToggleItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final FrameLayout rootLayout;
    @Nullable
    private final ProfileContentBinding commonContent;
    // bit mask of pending changes
    private long mDirtyFlags = -1L;

    static {
        // Two slots: the root frame at index 0 and the included layout at index 1. The included
        // layout is attached inside the view at index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"item_common_content"}, new int[]{1}, new int[]{R.layout.item_common_content});
        sViewsWithIds = null;
    }

    public ContentFrameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ContentFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are requested, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
        );
        this.commonContent = (ProfileContentBinding) bindings[1];
        setContainedBinding(this.commonContent);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with only bit 0x4, the full-rebind bit. Bit 0x1 tracks the
            // settings item and 0x2 the enabled flag, and 0x4 is part of both masks tested in
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        commonContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (commonContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // These ids match the ones the setters pass to notifyPropertyChanged. For 18 the value
            // is unboxed from Boolean, so a null value throws NullPointerException.
            if (21 == variableId) {
                setSettingsItem((DnaItemViewModel) variable);
            } else if (18 == variableId) {
                setEnabled((Boolean) variable);
            } else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public  void setEnabled(boolean Enabled) {
        this.enabled = Enabled;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public  void setSettingsItem(@Nullable DnaItemViewModel settingsItem) {
        this.settingsItem = settingsItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        commonContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The mask is copied and reset under the lock, so a setter called while views are
            // being written sets fresh bits and schedules another pass.
            mDirtyFlags = 0;
        }
        DnaItemViewModel settingsItem = this.settingsItem;
        boolean enabled = this.enabled;

        // Mask 0x5 means the settings item changed or everything is dirty. Example: after
        // setEnabled alone the mask is 0x2, so this block is skipped and only visibility is
        // updated.
        if ((dirtyFlags & 0x5L) != 0) {

            this.commonContent.setViewModel(settingsItem);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            BindingAdaptersKt.setVisible(this.rootLayout, enabled);
        }
        // Runs the included binding's pending work now, right after it received the new view
        // model, so both layouts update in the same pass.
        executeBindingsOn(commonContent);
    }
}
