/*
 * Binds a PhotoMediaItem to a photo tile in a frame layout. It sets the photo image, a left
 * padding that depends on the item's indent flag, a click that notifies the item, and a long click
 * whose handled result is the item's isActionable value. setViewModel sets bit 0x1 and
 * invalidateAll sets 0x2. executeBindings snapshots and clears these bits, refreshes the photo and
 * padding on 0x3, and attaches both listeners only on 0x2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.talrania.R;
import com.talrania.ui.widget.RoundedImageView;
import com.talrania.util.image.model.Photo;

import app.binding.BindingAdaptersKt;
import app.profile.PhotoMediaItem;

public class PhotoItemBinding8 extends EmptyBinding implements listeners.ItemLongClickListeners.ItemLongClickHandler, listeners.ClickListener.ClickCallback {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        INCLUDES = null;
        sViewsWithIds = null;
    }

    // listeners
    @Nullable
    private final View.OnLongClickListener onLongClickListener;

    @Nullable
    private final View.OnClickListener onClickListener;

    @NonNull
    private final FrameLayout rootFrame;

    @NonNull
    private final RoundedImageView photoImage;

    private long dirtyFlags = -1L;

    public PhotoItemBinding8(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root frame at 0 and the photo image at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, sViewsWithIds));
    }

    private PhotoItemBinding8(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are used, and both views are kept in fields of this class rather
        // than passed to the superclass.
        super(bindingComponent, root, 0
        );
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.photoImage = (RoundedImageView) bindings[1];
        this.photoImage.setTag(null);
        setRootTag(root);
        // listeners
        onLongClickListener = new listeners.ItemLongClickListeners(this, 2);
        onClickListener = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((PhotoMediaItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PhotoMediaItem ViewModel) {
        this.model = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // callbacks
    @Override
    public final boolean onLongClick(int sourceId, View callbackArg_0) {
        PhotoMediaItem model = this.model;
        boolean listenerIsNotNull = (model != null);
        boolean retVal = false;
        if (listenerIsNotNull) {
            // The returned value tells the view whether the long click was consumed; with no model
            // it is false, so the event is not consumed.
            retVal = model.isActionable();
        }
        return retVal;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field model.getPhoto()
        Photo ModelPhoto = null;
        // field model
        PhotoMediaItem model = this.model;
        // field model.isInset()
        boolean ModelIsInset = false;
        // field model.isInset() ? @dimen/lists_default_margin : 0
        float ModelIsInsetDefaultMargin = 0.0F;

        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                ModelPhoto = model.getPhoto();
                // The padding decision comes from isIndented.
                ModelIsInset = model.isIndented();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= ModelIsInset ? 0x8L : 0x4L;
            }
            // An indented item gets the lists_default_margin dimension, in pixels, as left
            // padding; otherwise the padding stays 0 and the tile sits flush left.
            if (ModelIsInset) {
                ModelIsInsetDefaultMargin = this.rootFrame.getResources().getDimension(R.dimen.lists_default_margin);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Padding is set in both cases, so a tile rebound from an indented item to a plain one
            // loses its padding.
            ViewBindingAdapter.setPaddingLeft(this.rootFrame, ModelIsInsetDefaultMargin);
            BindingAdaptersKt.setImage(this.photoImage, ModelPhoto);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.photoImage.setOnClickListener(onClickListener);
            // Both listeners are attached only on a full rebind, because each callback reads the
            // current model when it fires.
            this.photoImage.setOnLongClickListener(onLongClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // A click with no model is ignored; otherwise the item handles it through onItemClicked.
        PhotoMediaItem model = this.model;
        boolean listenerIsNotNull = (model != null);
        if (listenerIsNotNull) {
            model.onItemClicked();
        }
    }
}
