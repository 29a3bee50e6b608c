/*
 * Binds an identity picker's layout state and a progress value to a list's top and bottom padding
 * and to its container's visibility. Base bits in dirtyFlags are 0x1 progress value, 0x2 the
 * state's showing flag, 0x4 new layout state and 0x8 full refresh. executeBindings adds helper
 * bits that record which single-selection branch it took, then applies bottom padding, top padding
 * and visibility. The progress value is observed from setProgress and the showing flag from
 * executeBindings, each under its own local field id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.talrania.R;
import com.talrania.ui.widget.NoTouchFrameLayout;

import app.binding.BindingAdaptersKt;
import identity.picker.IdentityPickerViewModel;

public class RecyclerPaddingBinding extends ProgressListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = null;
    }

    // views
    @NonNull
    private final NoTouchFrameLayout container;
    // values
    private long dirtyFlags = -1;

    public RecyclerPaddingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
    }

    private RecyclerPaddingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two locally observed fields: 0 for the progress value and 1 for the showing flag. The
        // list at slot 1 goes to the superclass, and slot 0 is the container.
        super(bindingComponent, root, 2,
                (RecyclerView) bindings[1]);
        this.listView.setTag(null);
        this.container = (NoTouchFrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x8 drops other bits. Every base mask in executeBindings includes 0x8, so
            // a full refresh recomputes both paddings and the visibility.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        return false;
    }

    /**
     * Field 0 is the progress value and field 1 the showing flag. Each handler sets its bit only
     * for the whole-object change id 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onMarginChanged((ObservableFloat) object, fieldId);
            case 1:
                return onEnabledChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onMarginChanged(ObservableFloat object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onEnabledChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 21 and 19 are accepted; any other id returns false.
        if (21 == variableId) {
            setLayoutState((IdentityPickerViewModel) variable);
        } else if (19 == variableId) {
            setProgress((ObservableFloat) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x4 but registers nothing. The showing flag this state exposes is registered during
     * the next executeBindings.
     */
    public void setLayoutState(@Nullable IdentityPickerViewModel LayoutState) {
        this.itemViewModel = LayoutState;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setProgress(@Nullable ObservableFloat Progress) {
        // Registering under field id 0 swaps the observer to the new value, or drops it on null,
        // so later changes to the value set bit 0x1 through onMarginChanged.
        updateRegistration(0, Progress);
        this.progressValue = Progress;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        IdentityPickerViewModel layoutState = this.itemViewModel;
        float BindingItemViewModelSingleSelectionDimenIdentityDefaultMarginLayoutStatePaddingTopFloat = 0f;
        float layoutStatePaddingBottomFloat = 0;
        ObservableFloat progress = this.progressValue;
        ObservableBoolean enabledDimenIdentityDefaultMarginLayoutStatePaddingBottomFloat = null;
        boolean booleanSingleSelection = false;
        boolean enabledBoolean = false;
        float progressGetProgressValueGet = 0;

        if (((dirtyFlags & 0xfL) != 0)) {

            // Mask 0xd covers progress, new state and full refresh, all of which can change the
            // bottom padding, so single selection is re-read here. With no state it stays false.
            if (((dirtyFlags & 0xdL) != 0)) {
                if (layoutState != null) {
                    booleanSingleSelection = layoutState.isSingleSelection();
                }
                // The top-padding case (0xc, state replaced or full refresh) records 0x20 for
                // single selection or 0x10 otherwise. The bottom-padding case records 0x80 or
                // 0x40. Only 0x80 is tested later, where it gates the progress read.
                if (((dirtyFlags & 0xcL) != 0)) {
                    if (booleanSingleSelection) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                if (((dirtyFlags & 0xdL) != 0)) {
                    if (booleanSingleSelection) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            }
            // Mask 0xe: the showing flag is fetched and registered under field 1 when it changed
            // or the state was replaced. With no state or no flag, the container gets false.
            if (((dirtyFlags & 0xeL) != 0)) {
                if (layoutState != null) {
                    enabledDimenIdentityDefaultMarginLayoutStatePaddingBottomFloat = layoutState.getShowing();
                }
                updateRegistration(1, enabledDimenIdentityDefaultMarginLayoutStatePaddingBottomFloat);
                if (enabledDimenIdentityDefaultMarginLayoutStatePaddingBottomFloat != null) {
                    enabledBoolean = enabledDimenIdentityDefaultMarginLayoutStatePaddingBottomFloat.get();
                }
            }
            if (((dirtyFlags & 0xcL) != 0)) {
                // Top padding is the identity_default_margin dimension in single-selection mode
                // and 0f otherwise.
                BindingItemViewModelSingleSelectionDimenIdentityDefaultMarginLayoutStatePaddingTopFloat = ((booleanSingleSelection) ? (this.listView.getResources().getDimension(R.dimen.identity_default_margin)) : (0f));
            }
        }
        // the progress value is only read in single-selection mode
        if (((dirtyFlags & 0x80L) != 0)) {
            if (progress != null) {
                progressGetProgressValueGet = progress.get();
            }
        }
        // Bottom padding follows the opposite rule. Example: single selection with progress 24f
        // gives bottom 24f and the margin on top. Without single selection, the top is 0f, the
        // bottom is the margin, and progress is never read.
        if (((dirtyFlags & 0xdL) != 0)) {
            if (booleanSingleSelection) {
                layoutStatePaddingBottomFloat = progressGetProgressValueGet;
            } else {
                layoutStatePaddingBottomFloat = this.listView.getResources().getDimension(R.dimen.identity_default_margin);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapter.setPaddingBottom(this.listView, layoutStatePaddingBottomFloat);
        }
        // A progress-only change (0x1) reaches the bottom padding above but skips this call, since
        // 0xc does not match, so the top padding keeps its last value.
        if ((dirtyFlags & 0xcL) != 0) {
            ViewBindingAdapter.setPaddingTop(this.listView, BindingItemViewModelSingleSelectionDimenIdentityDefaultMarginLayoutStatePaddingTopFloat);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdaptersKt.setVisible(this.container, enabledBoolean);
        }
    }
}
