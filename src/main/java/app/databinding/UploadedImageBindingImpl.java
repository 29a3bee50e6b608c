/*
 * Binds an ImageItemViewModel to a row with an image and a second, clickable image view whose tap
 * calls removeCurrentImage. mDirtyFlags uses 0x1 for a new item and 0x2 for a full invalidate. No
 * values are observed, so the image and padding only change when the item is set again or
 * everything is invalidated. executeBindings takes the bits and applies the image, the padding and
 * the listener.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrania.R;

public class UploadedImageBindingImpl extends ImageBinding implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView imageView;
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    /**
     * Replaced by 0x2 in the constructor's invalidateAll before the first bind.
     */
    private long mDirtyFlags = -1L;

    public UploadedImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Three views are mapped: root layout at 0, image 1, the clickable image view 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private UploadedImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Zero local fields, so nothing is observed, which matches the empty switch in
        // onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.image.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[2];
        this.imageView.setTag(null);
        setRootTag(root);
        // Id 1 is the only source, and onClick does not check it.
        this.clickListener = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (21 == variableId) {
            // Only id 21 is accepted; the value must be an ImageItemViewModel or null.
            setViewModel((app.image.post.ImageItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable app.image.post.ImageItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float rootLayoutPaddingLeft = 0.0f;
        com.talrania.util.image.model.Image viewModelImage = null;
        // The item is used through the ItemViewModel type here: getItem() must return an Image or
        // null, or the cast below throws.
        app.list.ItemViewModel viewModel = this.viewModel;
        boolean viewModelFirst = false;

        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {

                    // With no item, the image stays null and the padding 0.
                    if (viewModel != null) {
                        // read viewModel.image
                        viewModelImage = (com.talrania.util.image.model.Image) viewModel.getItem();
                        // read viewModel.first
                        viewModelFirst = viewModel.getPosition() == 0;
                    }
                    // Example: getPosition() 0 gives a left padding of
                    // uploaded_image_first_padding in pixels, and position 3 gives 0.
                    if ((dirtyFlags & 0x3L) != 0) {
                        if (viewModelFirst) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                    }



                    // read viewModel.first ? @dimen/uploaded_image_first_padding : 0
                    rootLayoutPaddingLeft = ((viewModelFirst) ? (rootLayout.getResources().getDimension(R.dimen.uploaded_image_first_padding)) : (0.0f));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            app.binding.BindingAdaptersKt.setImage(this.image, viewModelImage);
            // Padding is set on every item change, so a reused row that moves off position 0 loses
            // the extra padding.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.rootLayout, rootLayoutPaddingLeft);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener is fixed, so it is only attached on a full invalidate.
            this.imageView.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        app.image.post.ImageItemViewModel viewModel = this.viewModel;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A tap with no item set does nothing.
        if (viewModelJavaLangObjectNull) {



            viewModel.removeCurrentImage();
        }
    }
}
