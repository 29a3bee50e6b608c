/*
 * Binds an IdentityItem to a card showing a photo and a title, both read from LiveData, and turns
 * a tap on either into the item's onSelect. Bits in mDirtyFlags are 0x1 for a photo emission, 0x2
 * for a name emission, 0x4 for a new item and 0x8 for a full invalidate. executeBindings takes
 * them, re-reads and re-registers each LiveData whose mask matches, and then updates only the
 * affected view.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public class PhotoCardBindingImpl extends ItemBinding implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final com.talrania.ui.widget.RoundedImageView photoView;
    @NonNull
    private final androidx.emoji.widget.EmojiAppCompatTextView titleView;
    @Nullable
    private final android.view.View.OnClickListener titleClickListener;
    @Nullable
    private final android.view.View.OnClickListener photoClickListener;
    /**
     * The initial -1 is replaced by 0x8 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public PhotoCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Three views are mapped: container at 0, photo 1, title 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PhotoCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // No views go to the base class; its two observed local fields are photo at 0 and name at
        // 1.
        super(bindingComponent, root, 2
        );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.photoView = (com.talrania.ui.widget.RoundedImageView) bindings[1];
        this.photoView.setTag(null);
        this.titleView = (androidx.emoji.widget.EmojiAppCompatTextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        // Ids 2 and 1 come back as sourceId, and both lead to onSelect.
        this.titleClickListener = new listeners.ClickListener(this, 2);
        this.photoClickListener = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of every mask, so it refreshes the photo, the title and both listeners.
            mDirtyFlags = 0x8L;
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
        // Only id 21 is accepted, and it must hold an IdentityItem or null.
        if (21 == variableId) {
            setViewModel((identity.picker.IdentityItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable identity.picker.IdentityItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePhoto((androidx.lifecycle.LiveData<com.talrania.util.image.model.Photo>) object, fieldId);
            case 1:
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangePhoto(androidx.lifecycle.LiveData<com.talrania.util.image.model.Photo> Photo, int fieldId) {
        // Only fieldId 0 counts as a change; the bit is set under the lock that executeBindings
        // reads.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared together, so a value emitted mid-bind schedules its
            // own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGetValue = null;
        com.talrania.util.image.model.Photo viewModelPhotoGetValue = null;
        // The item is read once into a local, so both groups use the same item.
        identity.picker.IdentityItem viewModel = this.viewModel;
        androidx.lifecycle.LiveData<com.talrania.util.image.model.Photo> viewModelPhoto = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd means photo, item or invalidate. Example: a photo emission alone gives
            // dirtyFlags 0x1; 0x1 & 0xd is nonzero but 0x1 & 0xe is 0, so only the photo is
            // re-read and set.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.photo
                        viewModelPhoto = viewModel.getPhoto();
                    }
                    // Registering on each pass switches observation to the current item's photo;
                    // with no item the value stays null.
                    updateLiveDataRegistration(0, viewModelPhoto);

                if (viewModelPhoto != null) {
                    // read viewModel.photo.getValue()
                    viewModelPhotoGetValue = viewModelPhoto.getValue();
                }
            }
            // 0xe means name, item or invalidate; the title comes from getName().
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelTitle = viewModel.getName();
                    }
                    updateLiveDataRegistration(1, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.name.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
        }
        // The listeners never change after construction, so they are attached only on a full
        // invalidate.
        if ((dirtyFlags & 0x8L) != 0) {

            this.photoView.setOnClickListener(this.photoClickListener);
            this.titleView.setOnClickListener(this.titleClickListener);
        }
        // A null photo value is passed to setImage unchanged.
        if ((dirtyFlags & 0xdL) != 0) {

            app.binding.BindingAdaptersKt.setImage(this.photoView, viewModelPhotoGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitleGetValue);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        identity.picker.IdentityItem viewModel = this.viewModel;



        // Both listeners reach onSelect. With no item set the click does nothing, and other source
        // ids are ignored.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSelect();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSelect();
                }
                break;
            }
        }
    }
}
