/*
 * Binds a search section header row to a SearchSectionItem. The label comes from the item's title
 * resource, and a clickable value text shows only when the item has more results. A guideline's
 * start is set from one of two margin dimensions. setModel sets bit 0x1 and invalidateAll sets
 * 0x2. executeBindings snapshots and clears these bits, then writes the views. Clicks on the value
 * text go to the item's onHeaderClicked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import com.talrania.R;
import app.results.SearchSectionItem;

public class SearchHeaderBinding extends GuidelineTextBinding  implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // variable id of the model
    private static final int BR_model = 21;

    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings fills four slots: 0 is the root ConstraintLayout, 1 the Guideline, and 2 and 3
     * the TextViews handed to the superclass.
     */
    public SearchHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields, so nothing is observed. Only setModel and invalidateAll
        // trigger rebinds, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.valueText.setTag(null);
        this.labelText.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new listeners.ClickListener(this, 1);
        // Replaces the -1 start value with the full-refresh bit before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. It is inside mask 0x3, and on its own it triggers
                // attaching the click listener.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false, telling the caller the value was not taken.
        if (BR_model == variableId) {
            setModel((SearchSectionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable SearchSectionItem Model) {
        // Stored in the inherited statsModel field, which is read again in executeBindings and at
        // click time.
        this.statsModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_model);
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
            // Copies and clears under the lock, so a setModel during binding raises a fresh bit
            // for the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model.hasMore
        boolean modelHasMore = false;
        // model.count
        int modelCount = 0;
        // model.titleRes
        int modelTitleRes = 0;
        SearchSectionItem model = statsModel;
        // model.count == 0 ? search_header_first_margin : search_header_margin
        float isModelCount0DividerGetResourcesDimenSearchHeaderFirstMarginDividerGetResourcesDimenSearchHeaderMargin = 0;
        // model.count == 0
        boolean modelCount0 = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the defaults stay: hasMore false, title resource 0 and
                // position 0. Position 0 then picks the first-header margin.
                if (model != null) {
                    // read model.titleRes
                    modelTitleRes = model.getTitleRes();
                    // read model.hasMore
                    modelHasMore = model.getHasMore();
                    // read model.count
                    modelCount = model.getPosition();
                }

                // model.count == 0
                modelCount0 = (modelCount) == (0);
            // Bits 0x8 and 0x4 go only into the local copy and record which margin branch was
            // taken.
            if((dirtyFlags & 0x3L) != 0) {
                if(modelCount0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // Position 0 gives search_header_first_margin, and position 3 gives
                // search_header_margin. getDimension returns the size in pixels as a float.
                isModelCount0DividerGetResourcesDimenSearchHeaderFirstMarginDividerGetResourcesDimenSearchHeaderMargin = divider.getResources().getDimension((modelCount0) ? (R.dimen.search_header_first_margin) : (R.dimen.search_header_margin));
        }

        if ((dirtyFlags & 0x2L) != 0) {

            // Attached only on a full refresh, because the listener never changes.
            this.valueText.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Setting the model or a full refresh updates all three views together from the values
            // read above.
            BindingAdaptersKt.setVisible(this.valueText, modelHasMore);
            BindingAdaptersKt.setTextResource(this.labelText, modelTitleRes);
            BindingAdaptersKt.setGuidelineBegin(this.divider, isModelCount0DividerGetResourcesDimenSearchHeaderFirstMarginDividerGetResourcesDimenSearchHeaderMargin);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        SearchSectionItem model = statsModel;
        // model != null
        boolean modelBoolean = false;

        modelBoolean = (model) != (null);
        if(modelBoolean) {


            // Reads statsModel at click time, so a click with a null model does nothing.
            model.onHeaderClicked();
        }
    }
}
