/*
 * Binds a row whose PersonaItemViewModel supplies the name and avatar as LiveData and a label
 * resource id as an int, and a row tap calls the model's onClick. Slots 0 and 1 observe the two
 * LiveData objects. Their changes, like setViewModel and invalidateAll, only set bits in
 * mDirtyFlags and request a rebind. executeBindings then swaps the flags out under the lock and
 * refreshes only the views whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.persona.listener.PersonaItemViewModel;

import com.talrania.ui.widget.RoundedImageView;
import com.talrania.util.image.model.Photo;

public class PhotoItemBinding4 extends AvatarItemBinding3 implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final View.OnClickListener mCallback1;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 is a title change, bit 2 a photo change, bit 4 a new view model and bit 8 a full
     * invalidation. The -1 start is replaced by 8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PhotoItemBinding4(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private PhotoItemBinding4(DataBindingComponent component, View root, Object[] objects) {
        // Two local fields back the title and photo LiveData registrations. Objects 1 to 3 are the
        // avatar, name and date views, and object 0 is the root layout kept here.
        super(component, root, 2,
                (RoundedImageView) objects[1],
                (EmojiAppCompatTextView) objects[2],
                (TextView) objects[3]);
        this.avatarImage.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        this.mCallback1 = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Only field id 0 sets bit 2, which makes the next pass reread the avatar; the title handler
     * below does the same with bit 1.
     */
    private boolean onPhotoChanged(LiveData<Photo> photo, int index) {
        if (index == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(LiveData<String> title, int index) {
        if (index == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 4 falls inside the name, label and avatar masks, so a new model refreshes all three on
     * the next rebind.
     */
    public void setViewModel(@Nullable PersonaItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        Photo photoValue = null;
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PersonaItemViewModel viewModel = this.viewModel;
        String titleValue = null;
        LiveData<Photo> photo = null;
        int date = 0;
        LiveData<String> title = null;

        // Masks select inputs per bit: 0xd for the name, 0xc for the label type, 0xe for the
        // avatar and 0x8 for the click listener. For example, a photo update leaves dirtyFlags at
        // 2, so only the avatar block runs.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    title = viewModel.getName();
                }
                // This runs even without a model, so slot 0 is re-pointed or cleared. The LiveData
                // observer only fires while a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, title);


                if (title != null) {
                    titleValue = title.getValue();
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // Stays 0 when no model is bound, and that 0 is still passed to
                    // setTextResource.
                    date = viewModel.getLabelType();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    photo = viewModel.getAvatar();
                }
                updateLiveDataRegistration(1, photo);


                if (photo != null) {
                    photoValue = photo.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            BindingAdaptersKt.setImage(this.avatarImage, photoValue);
        }
        // The click listener never changes, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            this.rootLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.nameText, titleValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            BindingAdaptersKt.setTextResource(this.dateText, date);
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
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTitleChanged((LiveData<String>) object, fieldId);
            case 1:
                return onPhotoChanged((LiveData<Photo>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 21 is the only variable handled, and it is the id that setViewModel notifies.
        if (21 == variableId) {
            setViewModel((PersonaItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Forwards a row tap to the model's onClick whatever the source id, and does nothing without a
     * model.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        PersonaItemViewModel viewModel = this.viewModel;


        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onClick();
        }
    }
}
