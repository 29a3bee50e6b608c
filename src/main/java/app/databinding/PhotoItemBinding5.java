/*
 * Shows a PlatformItem as a row with a photo and a label. setItem stores the item, sets bit 0x1
 * and requests a rebind; executeBindings later reads the label and photo and writes them into the
 * image and text views. invalidateAll sets bit 0x2, so the first pass after construction writes
 * both views even before any item is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.BindingAdaptersKt;
import app.event.PlatformItem;

import com.talrania.ui.widget.RoundedImageView;
import com.talrania.util.image.model.Photo;

public class PhotoItemBinding5 extends FormItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RoundedImageView photoImage;
    @NonNull
    private final TextView titleText;
    // bit mask of pending changes
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PhotoItemBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout at 0, the photo at 1 and the title at 2, matching the casts
        // in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PhotoItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.photoImage = (RoundedImageView) bindings[1];
        this.photoImage.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with 0x2, the full-rebind bit. 0x1 marks a new item, and
            // both bits fall under the 0x3 mask tested in executeBindings.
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
        // 21 matches the id setItem reports through notifyPropertyChanged. A value of another type
        // throws ClassCastException.
        if (21 == variableId) {
            setItem((PlatformItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable PlatformItem item) {
        // The item is kept in the inherited modelState field, which is where executeBindings reads
        // it.
        this.modelState = item;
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelStateLabel = null;
        PlatformItem modelState = this.modelState;
        Photo modelStatePhoto = null;
        PlatformItem modelState1 = null;

        if ((dirtyFlags & 0x3L) != 0) {



                modelState1 = modelState;
            if ((dirtyFlags & 0x3L) != 0) {

                    // Null-safe reads: with no item, both label and photo are null, so the title
                    // is emptied and setImage receives null.
                    modelStateLabel = modelState1 != null ? modelState1.getLabel() : null;
                        modelStatePhoto = modelState1 != null ? modelState1.getPhoto() : null;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdaptersKt.setImage(this.photoImage, modelStatePhoto);
            TextViewBindingAdapter.setText(this.titleText, modelStateLabel);
        }
    }
}
