/*
 * Binds a list row to a PlatformItem: its photo goes into a rounded image view, its label into the
 * title, and its indented flag sets the container's left padding. setPhotoItem sets bit 0x1 and
 * invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the lock, then
 * writes all three views when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.binding.BindingAdaptersKt;
import app.profile.PlatformItem;
import com.talrania.R;
import com.talrania.ui.widget.RoundedImageView;
import com.talrania.util.image.model.Photo;

@SuppressWarnings("ALL")
public class PhotoItemBindingImpl extends ThemeBinding {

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
    @NonNull
    private final RoundedImageView photoView;
    @NonNull
    private final TextView titleText;
    // dirty flags
    private long mDirtyFlags = -1L;

    public PhotoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped, indexes 0 to 2, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PhotoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observable fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.photoView = (RoundedImageView) bindings[1];
        this.photoView.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x2 falls inside the 0x3 mask, so the next pass rewrites
            // all three views.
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
        // Id 21 is stored through setPhotoItem into the base class's viewModel field. Any other id
        // returns false.
        if (21 == variableId) {
            setPhotoItem((PlatformItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPhotoItem(@Nullable PlatformItem PhotoItem) {
        this.viewModel = PhotoItem;
        synchronized (this) {
            // Any set, even of the same or a null item, schedules a full rewrite of the row.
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
            // Reading and clearing under one lock keeps a change made during the pass for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean viewModelIndented = false;
        Photo viewModelPhoto = null;
        float containerPaddingLeft = 0.0F;

        PlatformItem viewModel = this.viewModel;
        String viewModelLabel = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item there is no padding, a null photo and a null label.
            if (viewModel != null) {
                // read viewModel.getPhoto()
                viewModelPhoto = viewModel.getPhoto();
                // read viewModel.isIndented()
                viewModelIndented = viewModel.isIndented();
                // read viewModel.getLabel()
                viewModelLabel = viewModel.getLabel();
            }

            // 0x8 records an indented item and 0x4 one that is not.
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelIndented) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // read viewModel.isIndented() ? container.getResources().getDimension(R.dimen.lists_default_margin) : 0
            if (viewModelIndented) {
                // getDimension returns pixels as a float for the current density. Otherwise the
                // padding stays 0.
                containerPaddingLeft = container.getResources().getDimension(R.dimen.lists_default_margin);
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The padding is written on every pass, including 0 for a non-indented item, so a view
            // that was indented before loses its indent.
            ViewBindingAdapter.setPaddingLeft(this.container, containerPaddingLeft);
            BindingAdaptersKt.setImage(this.photoView, viewModelPhoto);
            TextViewBindingAdapter.setText(this.titleText, viewModelLabel);
        }
    }
}
