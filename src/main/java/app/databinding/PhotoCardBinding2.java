/*
 * Shows a LinkPreview as a card with an image and two text views, shows or hides the card
 * according to a selected flag, and opens the link when the card is clicked. Bit 0x1 marks a new
 * model, 0x2 a new selected value and 0x4 a full rebind. executeBindings snapshots and clears
 * these bits, then refreshes the image and texts on 0x5, the listener on 0x4 and visibility on
 * 0x6. Because of this split, changing the selected flag does not reload the image.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.talrania.ui.widget.RoundedImageView;
import com.talrania.util.image.model.Photo;

import app.binding.BindingAdaptersKt;
import app.post.ui.LinkPreview;

public class PhotoCardBinding2 extends CreationBlockBinding implements listeners.ClickListener.ClickCallback {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        INCLUDES = null;
        sViewsWithIds = null;
    }

    // listeners
    @Nullable
    private final View.OnClickListener onClickListener;

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public PhotoCardBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, image 1, subtitle view 2 and title view 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds));
    }

    private PhotoCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EmojiAppCompatTextView) bindings[3]
                , (RoundedImageView) bindings[1]
                , (EmojiAppCompatTextView) bindings[2]
        );
        this.titleView.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        onClickListener = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        // Ids 21 and 18 map to the model and the selected flag; any other id returns false and
        // changes nothing.
        if (21 == variableId) {
            setModel((LinkPreview) variable);
        } else if (18 == variableId) {
            setSelected((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelected(boolean Selected) {
        this.selected = Selected;
        synchronized (this) {
            // 0x2 appears only in the 0x6 mask, so a selection change touches visibility alone.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setModel(@Nullable LinkPreview Model) {
        this.model = Model;
        synchronized (this) {
            // 0x1 appears only in the 0x5 mask, so a new model refreshes the image and texts but
            // not visibility or the listener.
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
        // field model
        LinkPreview model = this.model;
        // field selected
        boolean Selected = this.selected;
        // field model.title
        String modelTitle = null;
        // field model.description
        String modelDescription = null;
        // field model.imageUrl
        Photo modelImageUrl = null;

        // With a null model all three values stay null and are still pushed, which empties the
        // views.
        if ((dirtyFlags & 0x5L) != 0 && model != null) {
            modelImageUrl = model.getPhoto();
            modelTitle = model.getTitle();
            modelDescription = model.getDescription();
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The title view receives the description, and the subtitle view receives the title.
            TextViewBindingAdapter.setText(this.titleView, modelDescription);
            BindingAdaptersKt.setImage(this.imageView, modelImageUrl);
            TextViewBindingAdapter.setText(this.subtitleView, modelTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Visibility follows the selected field directly; for example, after
            // setSelected(false) the dirty bits are 0x2, so only this branch runs.
            BindingAdaptersKt.setVisible(this.rootLayout, Selected);
        }
    }

    // callbacks
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Clicks with no model are ignored.
        LinkPreview model = this.model;
        boolean listenerIsNotNull = (model != null);
        if (listenerIsNotNull) {
            model.openLink();
        }
    }
}
