/*
 * Shows a TagItemViewModel as an avatar, a name and a subtitle inside a constraint layout, and
 * forwards root clicks to the model's select method. setViewModel marks bit 0x1 and invalidateAll
 * marks bit 0x2. executeBindings snapshots and clears these bits under the lock, reads the image,
 * type and title when either bit is set, and attaches the click listener only on 0x2. The
 * constructor maps four views and calls invalidateAll, so the first pass both installs the
 * listener and fills the views, using empty values if no model is set yet.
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

import com.talrania.ui.widget.RoundedImageView;
import com.talrania.util.image.model.Image;

import app.binding.BindingAdaptersKt;
import app.tag.suggest.TagItemViewModel;

public class ImageInfoBinding extends UserCardBinding implements listeners.ClickListener.ClickCallback {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        INCLUDES = null;
        // No view is looked up by id; all four views are found through their binding tags.
        sViewsWithIds = null;
    }

    // listeners
    @Nullable
    private final View.OnClickListener onClickListener;

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public ImageInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 is the root layout, 1 the avatar, 2 the name and 3 the subtitle, matching the
        // casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds));
    }

    private ImageInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RoundedImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        onClickListener = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the full-rebind bit; the 0x3 test in executeBindings also covers it, so the
            // views are refilled as well as the listener being attached.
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
            setViewModel((TagItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable TagItemViewModel ViewModel) {
        // Stored in a superclass field, which onClick also reads.
        this.userModel = ViewModel;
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A null model leaves the defaults of type 0, a null name and a null image, and these are
        // still pushed to the views, so old content is cleared.
        TagItemViewModel userModel = this.userModel;
        // field userModel.type
        int userModelType = 0;
        // field userModel.name
        String userModelName = null;
        // field userModel.image
        Image userModelImage = null;

        // Mask 0x3 means either a new model (0x1) or a full rebind (0x2); for example, dirtyFlags
        // 0x1 reads the model but skips re-attaching the listener.
        if ((dirtyFlags & 0x3L) != 0 && userModel != null) {
            userModelImage = userModel.getImage();
            userModelType = userModel.getType();
            userModelName = userModel.getTitle();
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.rootLayout.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdaptersKt.setImage(this.avatarImage, userModelImage);
            TextViewBindingAdapter.setText(this.nameText, userModelName);
            // The integer type goes to a resource-setting adapter, so the subtitle comes from the
            // type value rather than from a string on the model.
            BindingAdaptersKt.setTextResource(this.subtitleText, userModelType);
        }
    }

    // callbacks
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read once into a local; a click with no model does nothing.
        TagItemViewModel userModel = this.userModel;
        boolean listenerIsNotNull = (userModel != null);
        if (listenerIsNotNull) {
            userModel.select();
        }
    }
}
