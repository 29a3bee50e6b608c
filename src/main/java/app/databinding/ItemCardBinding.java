/*
 * Binds a media item view to a MediaItemHolder. The avatar image, top padding, path label and
 * image visibilities follow plain getters read when the holder is set, while the icon's drawable
 * follows the holder's inChannel LiveData. Bits in mDirtyFlags record what changed (0x1 inChannel,
 * 0x2 new holder, 0x4 full refresh), and executeBindings takes them under the lock and updates
 * only the matching views. Four click listeners and one long-click listener, created once with
 * numeric ids, are attached on the full-refresh pass and route back to the holder through onClick
 * and onLongClick.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.talrania.R;
import com.talrania.ui.widget.RoundedImageView;
import com.talrania.util.image.model.Image;

import app.binding.BindingAdaptersKt;
import app.media.MediaItemHolder;

/**
 * Implements both callback interfaces so ids 1, 3, 4 and 5 arrive in onClick and id 2 in
 * onLongClick.
 */
@SuppressWarnings("unchecked")
public class ItemCardBinding extends AvatarBinding2 implements listeners.ClickListener.ClickCallback, listeners.ItemLongClickListeners.ItemLongClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final ImageView mboundView5;
    /**
     * Long-click listener for avatarImage, id 2.
     */
    @Nullable
    private final View.OnLongClickListener mCallback8;
    /**
     * Id 5, attached to iconImage, toggles the favorite; ids 3, 4 and 1 below go to mboundView2,
     * mboundView5 and avatarImage.
     */
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;
    @NonNull
    private final TextView mboundView3;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, for inChannel; slot 5 becomes iconImage and slot 1 avatarImage.
        super(bindingComponent, root, 1, (ImageView) bindings[5], (RoundedImageView) bindings[1]);
        this.iconImage.setTag(null);
        this.avatarImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        // mboundView5 takes slot 3 and mboundView3 takes slot 4, so field names do not follow
        // slots.
        this.mboundView5 = (ImageView) bindings[3];
        this.mboundView5.setTag(null);
        this.mboundView3 = (TextView) bindings[4];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new listeners.ClickListener(this, 5);
        mCallback5 = new listeners.ClickListener(this, 3);
        mCallback4 = new listeners.ClickListener(this, 1);
        mCallback6 = new listeners.ClickListener(this, 4);
        mCallback8 = new listeners.ItemLongClickListeners(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full refresh; it lies inside the 0x7 mask, so every view is rebound and
            // the listeners are attached.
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
            // Only variable id 21 is accepted, and its value must be a MediaItemHolder.
            setViewModel((MediaItemHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MediaItemHolder ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x2 rereads every holder getter; the getters are not observed, so their changes show
            // only after the holder is set again or everything is invalidated.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the inChannel LiveData, is observed; its change sets 0x1, which refreshes
        // the icon drawable but not the getter-driven views.
        switch (localFieldId) {
            case 0:
                return onDataChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onDataChanged(LiveData<Boolean> ViewModelInChannel, int fieldId) {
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
        MediaItemHolder viewModel = this.viewModel;
        // field declarations
        boolean pathTextVisible = false;
        boolean viewModelIsGif = false;
        float favoriteMargin = 0;
        Image viewModelImage = null;
        boolean viewModelIsPending = false;
        String viewModelPath = null;
        Drawable favoriteDrawable = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Getters are read only for a new holder or a full refresh; with a null holder the
            // values stay false, null and 0.
            if ((dirtyFlags & 0x6L) != 0) {
                boolean viewModelIsFavorite = false;
                if (viewModel != null) {
                    viewModelIsGif = viewModel.isGif();
                    viewModelPath = viewModel.getPath();
                    viewModelIsFavorite = viewModel.isFavorite();
                    viewModelImage = viewModel.getImage();
                    viewModelIsPending = viewModel.isPending();
                }
                dirtyFlags |= viewModelIsFavorite ? 0x100L : 0x80L;
                if (viewModelIsPending) {
                    // 0x400 records a pending holder for this pass only; the path label below
                    // depends on it.
                    dirtyFlags |= 0x10L | 0x400L;
                } else {
                    dirtyFlags |= 0x8L | 0x200L;
                }
                // Favorites get the default list margin as top padding; others get 0.
                favoriteMargin = viewModelIsFavorite ? mboundView0.getResources().getDimension(R.dimen.lists_default_margin) : 0.0F;
            }
            // read viewModel.inChannel
            LiveData<Boolean> viewModelInChannel = viewModel != null ? viewModel.getInChannel() : null;
            // Observes the holder's LiveData in slot 0, replacing the previous holder's; this runs
            // on every rebind, including inChannel-only ones.
            updateLiveDataRegistration(0, viewModelInChannel);
            // A null LiveData or a null value counts as not in the channel.
            boolean viewModelInChannelGetValue = ViewDataBinding.safeUnbox(viewModelInChannel != null ? viewModelInChannel.getValue() : null);
            dirtyFlags |= viewModelInChannelGetValue ? 0x40L : 0x20L;
            // the icon drawable depends on whether the item is in the channel
            Context context;
            int drawableId;
            // The channel state picks one of two drawable resources for the icon.
            if (viewModelInChannelGetValue) {
                context = iconImage.getContext();
                drawableId = 2131231086;
            } else {
                context = iconImage.getContext();
                drawableId = 2131231085;
            }
            favoriteDrawable = AppCompatResources.getDrawable(context, drawableId);
        }
        boolean pathPresent = true;
        long itemFlags = dirtyFlags & 0x6L;
        // Example: pending gives true whatever isGif holds, and not pending gives isGif; with no
        // holder change it is false but not applied, since the visibility call also needs
        // itemFlags.
        boolean iconVisible = itemFlags != 0 ? (viewModelIsPending ? true : viewModelIsGif) : false;
        // The path label shows only when the holder is pending and its path is not null; pending
        // with a null path gives false.
        if ((dirtyFlags & 0x400L) == 0 || viewModelPath == null) {
            pathPresent = false;
        }
        if (itemFlags != 0 && viewModelIsPending) {
            pathTextVisible = pathPresent;
        }
        // Listeners are attached only on the full-refresh pass.
        if ((dirtyFlags & 0x4L) != 0) {
            this.iconImage.setOnClickListener(mCallback7);
            this.avatarImage.setOnClickListener(mCallback4);
            this.avatarImage.setOnLongClickListener(mCallback8);
            this.mboundView2.setOnClickListener(mCallback5);
            this.mboundView5.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, favoriteDrawable);
        }
        // These views follow the getters, so they change only when the holder bits (0x2 or 0x4)
        // are set.
        if (itemFlags != 0) {
            BindingAdaptersKt.setVisible(this.iconImage, iconVisible);
            BindingAdaptersKt.setImage(this.avatarImage, viewModelImage);
            ViewBindingAdapter.setPaddingTop(this.mboundView0, favoriteMargin);
            BindingAdaptersKt.setVisible(this.mboundView2, viewModelIsPending);
            BindingAdaptersKt.setVisible(this.mboundView5, viewModelIsGif);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelPath);
            BindingAdaptersKt.setVisible(this.mboundView3, pathTextVisible);
        }
    }

    /**
     * Returns the holder's isSelectableItem result, or false with no holder; the source id is not
     * checked.
     */
    @Override
    public final boolean onLongClick(int sourceId , View callbackArg_0) {
        MediaItemHolder viewModel = this.viewModel;
        return viewModel != null ? viewModel.isSelectableItem() : false;
    }

    /**
     * Ids 1, 3 and 4 all call the holder's onClick, and id 5 toggles the favorite; with no holder
     * nothing happens.
     */
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        MediaItemHolder viewModel = this.viewModel;
            switch(sourceId) {
                case 1: {
                    if (viewModel != null) {
                        viewModel.onClick();
                    }
                    break;
                }
                case 5: {
                    if (viewModel != null) {
                        viewModel.toggleFavorite();
                    }
                    break;
                    }
                case 3: {
                    if (viewModel != null) {
                        viewModel.onClick();
                    }
                    break;
                    }
                case 4: {
                    if (viewModel != null) {
                        viewModel.onClick();
                    }
                    break;
                    }
            }
    }
}
