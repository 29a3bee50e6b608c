/*
 * Binds a FriendUserItem to a row showing its avatar and name, and makes a tap on the whole row
 * call the item's onItemClick. setItem stores the item in the viewModel field, sets dirty bit 0x1
 * and requests a rebind. executeBindings copies and clears the dirty bits under the lock, then
 * writes the avatar and name. The row's click listener is set once, on the initial bind, and looks
 * up the current item each time it fires.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;

public class PhotoItemBinding2 extends DetailBinding implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.talrania.ui.widget.RoundedImageView personImage;
    @NonNull
    private final android.widget.TextView personText;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    // 0x1: item, 0x2: initial bind
    private long mDirtyFlags = -1L;

    public PhotoItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of views mapBindings gathers: the root layout, the image and the text at
        // indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PhotoItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.personImage = (com.talrania.ui.widget.RoundedImageView) bindings[1];
        this.personImage.setTag(null);
        this.personText = (android.widget.TextView) bindings[2];
        this.personText.setTag(null);
        setRootTag(root);
        // Id 1 is handed back to onClick, which does not check it because the row has a single
        // clickable view.
        mCallback17 = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, leaving only the initial-bind bit; that bit both rewrites
            // the views and attaches the row listener.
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
        // Only variable id 21 is handled; other ids return false.
        if (21 == variableId) {
            setItem((app.feed.FriendUserItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable app.feed.FriendUserItem Item) {
        this.viewModel = Item;
        synchronized (this) {
            // Bit 0x1 marks the item as changed; the next executeBindings rewrites the image and
            // text but leaves the listener as it is.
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
        java.lang.String viewModelName = null;
        com.talrania.util.image.model.Photo viewModelAvatar = null;
        app.feed.FriendUserItem viewModel = this.viewModel;

        // With a null item the avatar and name stay null, so the image and text are cleared.
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                // read viewModel.avatar
                viewModelAvatar = viewModel.getAvatar();
                // read viewModel.name
                viewModelName = viewModel.getName();
            }
        }
        // Only the initial-bind bit attaches the listener, and it goes on the root layout, making
        // the whole row the tap target.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdaptersKt.setImage(this.personImage, viewModelAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personText, viewModelName);
        }
    }

    @Override
    public final void onClick(int callbackId, android.view.View callbackArg_0) {
        // The callback id is ignored, and a tap with no item bound does nothing.
        app.feed.FriendUserItem viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onItemClick();
        }
    }
}
