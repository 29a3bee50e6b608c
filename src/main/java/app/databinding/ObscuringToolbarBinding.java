/*
 * Binds the observable name field of a UserProfileViewModel to the title text of a toolbar layout
 * built from several root views. setViewModel sets bit 0x2. A change inside the name field reaches
 * onFieldChange through the registration made in executeBindings and sets bit 0x1. executeBindings
 * re-reads the field on any of the three bits, re-registers on whatever field object the current
 * view model returns, and writes its string to titleText.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ObscuringToolbarBinding extends ToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // 0x1: viewModel.nameField, 0x2: viewModel, 0x4: initial bind
    private long mDirtyFlags = -1L;

    public ObscuringToolbarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Takes an array of roots; mapBindings collects 5 views across all of them, while the
        // superclass receives only root[0] as its root.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }

    private ObscuringToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // The 1 is the count of observable slots this binding can listen to; slot 0 is used for
        // the name field.
        super(bindingComponent, root[0], 1
                , (android.view.View) bindings[3], (android.widget.FrameLayout) bindings[0], (android.widget.FrameLayout) bindings[4], (com.talrania.ui.widget.ObscuringToolbar) bindings[1]
                , (android.widget.TextView) bindings[2]);
        this.container.setTag(null);
        this.leftFrame.setTag(null);
        this.rightFrame.setTag(null);
        this.toolbar.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
            setViewModel((app.profile.UserProfileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.profile.UserProfileViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the registration made in executeBindings, so the object here is
                // the name field.
                return onChangeViewModelNameField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelNameField(androidx.databinding.ObservableField<java.lang.String> ViewModelNameField, int fieldId) {
        // Only field id 0, which reports a change of the whole value, marks the name bit; any
        // other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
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
        java.lang.String viewModelNameFieldGet = null;
        app.profile.UserProfileViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelNameField = null;

        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.nameField
                viewModelNameField = viewModel.getNameField();
            }
            // Registering on every pass, even with null, moves the listener from an old view
            // model's field to the new one, or drops it when there is none; without this, a
            // replaced field could go on marking this binding dirty.
            updateRegistration(0, viewModelNameField);

            if (viewModelNameField != null) {
                // read viewModel.nameField.get()
                viewModelNameFieldGet = viewModelNameField.get();
            }
        }
        // With no view model or no field, the title is set to null and so cleared.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelNameFieldGet);
        }
    }
}
