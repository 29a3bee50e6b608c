/*
 * Binds a checkable row that shows a UserItemViewModel's avatar and name and keeps a check box in
 * step with the model's selected flag in both directions. Setters and observers only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates just the views whose inputs changed. Row taps toggle the selection, and check
 * box changes reach the model through onCheckedChanged and through the inverse listener that
 * writes the selected ObservableBoolean.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.BindingAdaptersKt;
import app.friends.suggest.UserItemViewModel;

import com.talrania.ui.widget.RoundedImageView;
import com.talrania.util.image.model.Photo;

public class CheckablePhotoBinding extends CheckableItemBinding2 implements listeners.ClickListener.ClickCallback, listeners.CheckChangeListener.CheckChangeCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback2;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RoundedImageView avatarImage;
    @NonNull
    private final TextView titleText;
    /**
     * Bit 1 means the selected flag changed, bit 2 means a new view model and bit 4 means a full
     * invalidation. The -1 start marks everything dirty, but the constructor replaces it with 4
     * through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CheckablePhotoBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // mapBindings finds four views in root, which the private constructor unpacks by index: 0
        // is the root layout, 1 the avatar, 2 the title and 3 the check box.
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private CheckablePhotoBinding(DataBindingComponent component, View root, Object[] objects) {
        // A local field count of 1 reserves the single observer slot that executeBindings uses for
        // the selected flag.
        super(component, root, 1, (CheckBox) objects[3]);
        this.checkBox.setTag(null);
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        this.avatarImage = (RoundedImageView) objects[1];
        this.avatarImage.setTag(null);
        this.titleText = (TextView) objects[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // Both callbacks are built once with this binding and source ids 1 and 2, and
        // executeBindings attaches them only when bit 4 is set.
        this.mCallback1 = new listeners.ClickListener(this, 1);
        this.mCallback2 = new listeners.CheckChangeListener(this, 2);
        invalidateAll();
    }

    /**
     * Reached through onFieldChange for slot 0. Only field id 0 sets bit 1, so executeBindings
     * refreshes just the check box; any other id returns false and leaves the flags alone.
     */
    private boolean onCheckedFieldChange(ObservableBoolean checked, int index) {
        if (index == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        boolean viewModelSelectedGet = false;
        String viewModelNameGet = null;
        Photo viewModelAvatarGet = null;
        ObservableBoolean viewModelSelected = null;
        long dirtyFlags = 0;
        // Swapping the flags out in one locked step means a change that arrives during binding
        // sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        UserItemViewModel viewModel = this.viewModel;


        // Any of the three bits rereads selected, but name and avatar are read only for bits 2 or
        // 4. For example, dirtyFlags 0x1 after a selection change leaves the image and text
        // untouched.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelNameGet = viewModel.getName();
                    // read viewModel.avatar
                    viewModelAvatarGet = viewModel.getAvatar();
                }
            }
            if (viewModel != null) {
                // read viewModel.selected
                viewModelSelected = viewModel.getSelected();
            }
            // Re-points observer slot 0 at the current flag, so a flag from a replaced model stops
            // causing rebinds. With no model, null is registered and the box ends up unchecked.
            updateRegistration(0, viewModelSelected);


            if (viewModelSelected != null) {
                // read viewModel.selected.get()
                viewModelSelectedGet = viewModelSelected.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelSelectedGet);
        }
        // The callbacks and the inverse listener never change, so they are attached only on a full
        // invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.checkBox, this.mCallback2, checkedInverseListener);
            this.rootLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            BindingAdaptersKt.setImage(this.avatarImage, viewModelAvatarGet);
            TextViewBindingAdapter.setText(this.titleText, viewModelNameGet);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCheckedFieldChange((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((UserItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A row tap toggles the model's selection whatever the source id, and it is ignored when no
     * model is bound.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        UserItemViewModel viewModel = this.viewModel;


        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.toggleSelected();
        }
    }

    /**
     * Passes each new check state to onSelectedChanged, skipping the call when no model is bound.
     */
    @Override
    public final void onCheckedChanged(int sourceId, CompoundButton button, boolean isChecked) {
        UserItemViewModel viewModel = this.viewModel;


        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onSelectedChanged(isChecked);
        }
    }
    /**
     * Writes the box's state back into viewModel.selected. That set fires the slot 0 observer and
     * a rebind, and setChecked leaves the box alone when the value already matches, which ends the
     * round trip.
     */
    private InverseBindingListener checkedInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.selected
            boolean isChecked = checkBox.isChecked();
            // viewModel
            UserItemViewModel viewModel = CheckablePhotoBinding.this.viewModel;
            // viewModel.selected != null
            boolean viewModelSelectedJavaLangObjectNull = false;
            // viewModel.selected
            ObservableBoolean viewModelSelected = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSelected = viewModel.getSelected();

                viewModelSelectedJavaLangObjectNull = (viewModelSelected) != (null);
                if (viewModelSelectedJavaLangObjectNull) {




                    viewModelSelected.set(isChecked);
                }
            }
        }
    };
    /**
     * Stores the model, sets bit 2 and notifies id 21, the same id that setVariable accepts. The
     * views update on the requested rebind, not inside this call.
     */
    public void setViewModel(@Nullable UserItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

}
