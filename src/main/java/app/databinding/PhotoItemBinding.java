/*
 * Binds one photo cell, a frame layout around a rounded thumbnail, to a PhotoMediaItem. Setting
 * the model or invalidating sets bits in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits, sets the thumbnail image and the frame's left padding, and on a
 * full rebind attaches tap and long-press listeners. Those listeners call back into onClick and
 * onLongClick here, which read the current model when the event fires and forward to it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.binding.BindingAdaptersKt;
import com.talrania.R;
import app.profile.PhotoMediaItem;

public class PhotoItemBinding extends PlainBinding implements listeners.ClickListener.ClickCallback, listeners.ItemLongClickListeners.ItemLongClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout frameRoot;
    @NonNull
    private final com.talrania.ui.widget.RoundedImageView thumbnailImage;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    @Nullable
    private final android.view.View.OnLongClickListener longClickListener;

    public PhotoItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has two bound views, so mapBindings fills a two-slot array: index 0 is the
        // frame root and index 1 the thumbnail, with no included layouts and no views found only
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludedLayouts, sViewsWithIds));
    }
    private PhotoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.thumbnailImage = (com.talrania.ui.widget.RoundedImageView) bindings[1];
        this.thumbnailImage.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 come back as sourceId, but each callback here has a single source, so
        // neither callback checks it.
        clickListener = new listeners.ClickListener(this, 1);
        longClickListener = new listeners.ItemLongClickListeners(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full rebind. Assigning it drops any pending bits, and
                // executeBindings tests 0x3, so 0x2 alone still rebinds image and padding.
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
        switch (variableId) {
            // Only id 21 is accepted. Any other id returns false and leaves the state unchanged,
            // and a value of the wrong type makes the cast throw.
            case 21:
                setViewModel((PhotoMediaItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PhotoMediaItem ViewModel) {
        this.plainModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks a model change, so the next pass rebinds image and padding but does
            // not touch the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and zeroed under the lock, so a change that arrives during binding
            // sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhotoMediaItem plainModel = this.plainModel;
        com.talrania.util.image.model.Photo plainModelGetPhoto = null;
        float selectedR = 0f;
        boolean selected = false;

        if ((dirtyFlags & 0x3L) != 0) {
            if (plainModel != null) {
                plainModelGetPhoto = plainModel.getPhoto();
                selected = plainModel.isIndented();
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if (selected) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

            // With isIndented true the padding is the list margin dimension, which the resources
            // return in pixels; with false, or with a null model, it is 0.
            selectedR = (selected) ? frameRoot.getResources().getDimension(R.dimen.lists_default_margin) : 0f;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setPaddingLeft(this.frameRoot, selectedR);
            BindingAdaptersKt.setImage(this.thumbnailImage, plainModelGetPhoto);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Listeners are attached only on a full rebind. They look up the model when fired, so
            // swapping models needs no reattachment.
            this.thumbnailImage.setOnClickListener(this.clickListener);
            this.thumbnailImage.setOnLongClickListener(this.longClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        PhotoMediaItem plainModel = this.plainModel;
        boolean plainModelJavaLangObjectNull = false;

        plainModelJavaLangObjectNull = (plainModel) != (null);
        if (plainModelJavaLangObjectNull) {
            plainModel.onItemClicked();
        }
    }
    @Override
    public final boolean onLongClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        PhotoMediaItem plainModel = this.plainModel;
        boolean plainModelJavaLangObjectNull = false;

        plainModelJavaLangObjectNull = (plainModel) != (null);
        if (plainModelJavaLangObjectNull) {
            // A long press is consumed only when isActionable returns true. With a null model it
            // returns false, so the view treats the press as unhandled.
            return plainModel.isActionable();
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
