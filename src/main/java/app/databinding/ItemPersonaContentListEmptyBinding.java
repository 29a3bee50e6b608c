/*
 * Uses the same dirty-bit scheme: setPrimaryState sets 0x1, setSecondaryState sets 0x2 and
 * invalidateAll sets 0x4. executeBindings acts only on the 0x6 mask, so only the list config and a
 * full invalidate change the views; the list view model is stored and announced but drives none of
 * them. Nothing is observed, so the views follow the config only as it was when it was set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.list.BaseListViewModel;
import app.list.ListSetup;

/**
 * Binding of item_persona_content_list_empty, the error row of a persona's content lists. The row
 * holder sets the list view model (id 21) and the list config (id 1); the icon and the label show
 * the config's error icon and text, and the row is shown only when the config has an error view.
 */
public class ItemPersonaContentListEmptyBinding extends IconLabelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemPersonaContentListEmptyBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views: the root layout, the icon and the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemPersonaContentListEmptyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.iconImage.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x6 mask, so the first pass reads the config.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 21 takes the list view model and id 1 the config; other ids return false.
        if (21 == variableId) {
            setPrimaryState((BaseListViewModel) variable);
        }
        else if (1 == variableId) {
            setSecondaryState((ListSetup) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPrimaryState(@Nullable BaseListViewModel PrimaryState) {
        this.primaryState = PrimaryState;
        synchronized(this) {
            // Bit 0x1 is outside the 0x6 mask, so the rebind this requests updates no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setSecondaryState(@Nullable ListSetup SecondaryState) {
        this.secondaryState = SecondaryState;
        synchronized(this) {
            // Bit 0x2 makes the next pass read the icon, text and error-view flag again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are read and cleared under the lock so a setter called during binding sets
            // fresh bits.
            mDirtyFlags = 0;
        }
        int secondaryStateErrorIcon = 0;
        int secondaryStateErrorText = 0;
        boolean secondaryStateHasErrorView = false;
        ListSetup secondaryState = this.secondaryState;

        if ((dirtyFlags & 0x6L) != 0) {
                if (secondaryState != null) {
                    // read secondaryState.errorIcon
                    secondaryStateErrorIcon = secondaryState.getErrorIcon();
                    // read secondaryState.errorText
                    secondaryStateErrorText = secondaryState.getErrorText();
                    // read secondaryState.hasErrorView()
                    secondaryStateHasErrorView = secondaryState.hasErrorView();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // A missing config leaves the ids at 0, which name no resource.
                if (secondaryStateErrorIcon != 0) {
                    // With a zero id the icon keeps whatever it showed before, as the label does
                    // below.
                    this.iconImage.setImageResource(secondaryStateErrorIcon);
                }
                if (secondaryStateErrorText != 0) {
                    this.labelText.setText(secondaryStateErrorText);
                }
                // With no config the flag stays false, so the whole row is hidden.
                this.mboundView0.setVisibility(secondaryStateHasErrorView ? View.VISIBLE : View.GONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): primaryState
        flag 1 (0x2L): secondaryState
        flag 2 (0x4L): null
    flag mapping end*/
}
