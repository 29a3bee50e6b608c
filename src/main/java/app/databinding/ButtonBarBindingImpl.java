/*
 * Binds a ProfileItem to a clickable row with an avatar, a quantity label, a name subtitle and a
 * check-or-plus icon. Bits in mDirtyFlags record what changed: 0x1 when the observed selected flag
 * changes, 0x2 when a new item is set, and 0x4 on a full invalidate. requestRebind schedules
 * executeBindings, which takes and clears the bits and then updates only the views whose mask
 * matches. Clicks on the root go through onClick to the item's onToggle.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrania.R;

public class ButtonBarBindingImpl extends ProfileHeaderBinding implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    /**
     * Starts as all bits, but the constructor's invalidateAll replaces it with 0x4 before any
     * bind.
     */
    private long mDirtyFlags = -1L;

    public ButtonBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings collects the layout's five views into an array indexed 0 to 4, which the
        // private constructor unpacks by fixed position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ButtonBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // One local field is observed: index 0, the selected ObservableBoolean registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (com.talrania.ui.widget.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.avatar.setTag(null);
        this.name.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.image.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // Id 1 is the sourceId passed back to onClick; the listener reaches the root only when bit
        // 0x4 is bound.
        this.clickListener = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is part of every mask in executeBindings, so a full invalidate rewrites every
            // view and reattaches the click listener.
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
        // Only variable id 21 is accepted; any other id returns false and leaves the binding
        // unchanged, and a value of the wrong type fails the cast.
        if (21 == variableId) {
            setViewModel((app.register.ProfileItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable app.register.ProfileItem viewModel) {
        this.viewModel = viewModel;
        // The bit is set under the lock because executeBindings reads and clears it under the same
        // lock.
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
                return onChangeSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSelected(androidx.databinding.ObservableBoolean Selected, int fieldId) {
        // Only fieldId 0 marks the row dirty; other property ids from the observable return false
        // and change nothing.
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
        // The flags are read and reset in one locked step, so a change arriving during binding
        // sets a new bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable imageDrawable = null;
        java.lang.String viewModelName = null;
        app.register.ProfileItem viewModel = this.viewModel;
        int viewModelLabelRes = 0;
        int viewModelUserCountValue = 0;
        androidx.databinding.ObservableBoolean viewModelSelected = null;
        java.lang.Integer viewModelUserCount = null;
        com.talrania.util.image.model.Photo viewModelAvatar = null;
        boolean viewModelSelectedGet = false;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                    // A null item leaves the defaults: label res 0, count 0 after safeUnbox, and a
                    // null avatar and name.
                    if (viewModel != null) {
                        // read viewModel.labelRes
                        viewModelLabelRes = viewModel.getLabelRes();
                        // read viewModel.userCount
                        viewModelUserCount = viewModel.getUserCount();
                        // read viewModel.avatar
                        viewModelAvatar = viewModel.getAvatar();
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }


                        viewModelUserCountValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUserCount);
            }

                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.getSelected();
                }
                // The selected observable is re-read and re-registered on every pass that reaches
                // here, so a swapped item's flag replaces the previous one as the watched field.
                updateRegistration(0, viewModelSelected);

            if (viewModelSelected != null) {
                // read viewModel.selected.get()
                viewModelSelectedGet = viewModelSelected.get();
            }
                if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModelSelectedGet) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }



                // read AppCompatResources.getDrawable(image.getContext(), selected ? (2131231169) : (2131231197))
                imageDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(image.getContext(), ((viewModelSelectedGet) ? (R.drawable.ic_check) : (R.drawable.ic_circle_plus)));
        }
        // Example: when only the selected flag toggles, dirtyFlags is 0x1, and 0x1 & 0x6 is 0. The
        // avatar, quantity text and subtitle are left alone while the activated state and icon
        // below are redrawn.
        if ((dirtyFlags & 0x6L) != 0) {

            app.binding.BindingAdaptersKt.setImage(this.avatar, viewModelAvatar);
            app.binding.BindingAdaptersKt.setQuantityText(this.name, viewModelLabelRes, viewModelUserCountValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null item or null selected flag counts as not selected, giving the plus icon and
            // no activated state.
            app.binding.BindingAdaptersKt.setActivated(this.rootLayout, viewModelSelectedGet);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.image, imageDrawable);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        app.register.ProfileItem viewModel = this.viewModel;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Clicks before an item is set, or after it is set to null, do nothing.
        if (viewModelJavaLangObjectNull) {



            viewModel.onToggle();
        }
    }
}
