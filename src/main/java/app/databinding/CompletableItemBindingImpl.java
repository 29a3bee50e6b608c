/*
 * Binds one selectable row to a DnaItemViewModel: the shape view takes the model's color and view
 * mode, the title shows its label, and the icon's visibility follows isSelected(). Setting the
 * model or invalidating sets dirty bits and asks for a rebind. executeBindings then takes and
 * clears those bits under the instance lock, reads the model and pushes the values into the views.
 * A click on the root container reaches onClick through mCallback and calls select() on whatever
 * model is current at that moment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.BindingAdaptersKt;
import com.talrania.ui.widget.CompletableShapeView;
import cydalix.DnaItemViewModel;

@SuppressWarnings("ALL")
public class CompletableItemBindingImpl extends ProfileContentBinding implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout container;
    // holder for onClick listener
    @Nullable
    private final View.OnClickListener mCallback;
    @NonNull
    private final CompletableShapeView shapeView;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final ImageView iconImage;
    // dirty flags
    private long mDirtyFlags = -1L;

    public CompletableItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped, indexes 0 to 3, matching the casts in the private constructor.
        // There are no included layouts and no views located by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CompletableItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observable fields, which is why onFieldChange below never has work to
        // do.
        super(bindingComponent, root, 0);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.shapeView = (CompletableShapeView) bindings[1];
        this.shapeView.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.iconImage = (ImageView) bindings[3];
        this.iconImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new listeners.ClickListener(this, 1);
        // The first pass must attach the click listener, and only bit 0x2 does that.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x2 falls inside the 0x3 mask, so the next pass rewrites
            // every view and also reattaches the container's listener.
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
        // Only variable id 21 is accepted. Any other id returns false so the caller knows nothing
        // was stored.
        if (21 == variableId) {
            setViewModel((DnaItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DnaItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Sets only 0x1, so a new model refreshes the four view values but does not reattach
            // the listener.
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
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and resetting under one lock means a change that arrives during the pass
            // sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String viewModelLabel = null;
        boolean viewModelSelected = false;
        int viewModelViewMode = 0;
        int viewModelColor = 0;
        DnaItemViewModel viewModel = this.viewModel;
        Integer viewModelColorInt = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model every value keeps its default: color 0 (safeUnbox also turns a
            // null getColor() into 0), view mode 0, a null label and false for the icon's
            // visibility.
            if (viewModel != null) {
                // read viewModel.getViewMode()
                viewModelViewMode = viewModel.getViewMode();
                // read viewModel.getLabel()
                viewModelLabel = viewModel.getLabel();
                // read viewModel.isSelected()
                viewModelSelected = viewModel.isSelected();
                // read viewModel.getColor()
                viewModelColorInt = viewModel.getColor();
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getColor())
            viewModelColor = ViewDataBinding.safeUnbox(viewModelColorInt);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only on a full refresh, because the listener object never changes once it has
            // been built.
            this.container.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.shapeView.setInnerColor(viewModelColor);
            this.shapeView.setShape(viewModelViewMode);
            TextViewBindingAdapter.setText(this.titleText, viewModelLabel);
            BindingAdaptersKt.setVisible(this.iconImage, viewModelSelected);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        DnaItemViewModel viewModel = this.viewModel;
        // The field is copied to a local first so the null check and the call see the same model.
        // A click with no model does nothing.
        if (viewModel != null) {
            viewModel.select();
        }
    }
}
