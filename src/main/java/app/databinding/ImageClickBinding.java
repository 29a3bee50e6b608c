/*
 * Makes a tap on the image dismiss an IdentityItem model, inside a FrameLayout that holds one
 * ImageView. The constructor maps the two views and creates a ClickListener with source id 1 that
 * calls back into onClick. It then calls invalidateAll, so the first executeBindings attaches that
 * listener to the image. The model is read only when a tap arrives, so replacing it needs no view
 * update.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import identity.picker.IdentityItem;

public class ImageClickBinding extends ModelBinding implements listeners.ClickListener.ClickCallback {

    // Views:
    @NonNull private final FrameLayout container;
    @NonNull private final ImageView imageView;

    // values:
    @Nullable private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable private static final android.util.SparseIntArray sViewsWithIds;

    // listeners:
    @Nullable private final android.view.View.OnClickListener imageClickListener;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x2. Bit 0x1
     * marks a newly set model and bit 0x2 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ImageClickBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Two binding slots: index 0 is the container and index 1 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ImageClickBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Zero observed fields are registered, which is why onFieldChange has nothing to handle
        // and returns false.
        super(bindingComponent, root, 0
            );
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        setRootTag(root);
        // listeners
        imageClickListener = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setAvatarViewModel((IdentityItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets only bit 0x1, and executeBindings acts on 0x2 alone, so a new model changes no view; it
     * takes effect through onClick reading mModel at tap time.
     */
    public void setAvatarViewModel(@Nullable IdentityItem AvatarViewModel) {
        this.mModel = AvatarViewModel;
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind attaches the listener. A model change alone (0x1) just has its bit
        // cleared by the snapshot above.
        if ((dirtyFlags & 0x2L) != 0) {

            this.imageView.setOnClickListener(imageClickListener);
        }
    }

    /**
     * sourceId is ignored because this binding creates a single listener. A null model makes the
     * tap do nothing.
     */
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        IdentityItem viewModel = mModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.dismissItem();
        }
    }
}
