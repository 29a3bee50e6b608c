/*
 * Shows a GamerTagItem's username in the title text view and its service name in the second text
 * view. The item is not observed: the 0 passed to the superclass reserves no observed slots, and
 * onFieldChange always returns false. Views therefore change only after setViewModel or
 * invalidateAll set a dirty bit and request a rebind. executeBindings then reads both getters and
 * writes both texts.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TitleSubtitleBinding extends TextBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Bit meanings: 0x1 means the item was replaced and 0x2 means a full rebind. Starting at -1
     * makes hasPendingBindings true until the first bind.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    @NonNull
    private final android.widget.TextView mTitleText;

    public TitleSubtitleBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TitleSubtitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the second text view handed to the superclass; bindings[2] is the title
        // text view kept in this class.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
        );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mTitleText = (android.widget.TextView) bindings[2];
        this.mTitleText.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit is covered by the 0x3 mask in executeBindings.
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
            // Only id 21 is accepted; any other id returns false, and a wrong type fails the cast.
            if (21 == variableId) {
                setViewModel((app.event.GamerTagItem) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.event.GamerTagItem ViewModel) {
        // Assigning a new item is the only way these views change after construction, since
        // nothing on the item is registered.
        this.textModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every slot, since no field is ever registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelServiceName = null;
        java.lang.String viewModelUsername = null;
        app.event.GamerTagItem viewModel = this.textModel;

        if ((dirtyFlags & 0x3L) != 0) {





                // With a null item both strings stay null, and both text views receive null text.
                if (viewModel != null) {
                    // read viewModel.getServiceName()
                    viewModelServiceName = viewModel.getServiceName();
                    // read viewModel.getUsername()
                    viewModelUsername = viewModel.getUsername();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both texts are written together under one mask, so either dirty bit refreshes the
            // title and the second text view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleText, viewModelUsername);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelServiceName);
        }
    }
}
