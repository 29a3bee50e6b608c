/*
 * Binds one item's username and service name into two text views, and attaches three click
 * listeners that call the item's edit or delete handler. It observes nothing: onFieldChange always
 * returns false, so the texts change only when a new item is set or all bindings are invalidated.
 * Bit 0x1 marks a new item and 0x2 a full refresh, and executeBindings reads and clears both bits
 * under the lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.gamertag.GamerTagItemViewModel;

public class PhotoInfoBinding extends TwoTextBinding implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        includedLayouts = null;
    }

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = null;
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    /**
     * Listener source ids: 2 for the title text, 1 for the subtitle text, 3 for the icon. onClick
     * tells the three apart by these ids.
     */
    @Nullable
    private final View.OnClickListener primaryClickListener;
    @Nullable
    private final View.OnClickListener iconClickListener;
    @Nullable
    private final View.OnClickListener secondaryClickListener;
    // values
    private long dirtyFlags = -1;

    public PhotoInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private PhotoInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No locally observed fields, hence 0. The text views at slots 2 and 1 go to the
        // superclass; slots 0 and 3 are kept here.
        super(bindingComponent, root, 0,
                (TextView) bindings[2],
                (TextView) bindings[1]);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[3];
        this.iconView.setTag(null);
        setRootTag(root);
        this.primaryClickListener = new listeners.ClickListener(this, 2);
        this.iconClickListener = new listeners.ClickListener(this, 3);
        this.secondaryClickListener = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces any other bit. That bit both attaches the listeners and,
            // through the 0x3 mask, rewrites both texts.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 21 is accepted; any other id returns false.
        if (21 == variableId) {
            setPhotoItem((GamerTagItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPhotoItem(@Nullable GamerTagItemViewModel PhotoItem) {
        this.data = PhotoItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GamerTagItemViewModel photoItem = this.data;
        String mViewModelUsername = null;
        String mViewModelServiceName = null;

        // Runs on either bit. With no item set, both strings stay null and the text views are
        // given null.
        if (((dirtyFlags & 0x3L) != 0)) {

            if (photoItem != null) {
                mViewModelUsername = photoItem.getUsername();
                mViewModelServiceName = photoItem.getServiceName();
            }
        }
        // Listeners are attached only on a full refresh, in practice once after construction. A
        // new item leaves them in place, and they read the current item when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleText.setOnClickListener(this.primaryClickListener);
            this.subtitleText.setOnClickListener(this.secondaryClickListener);
            this.iconView.setOnClickListener(this.iconClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, mViewModelUsername);
            TextViewBindingAdapter.setText(this.subtitleText, mViewModelServiceName);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        GamerTagItemViewModel MViewModel = this.data;
        boolean MViewModelJavaLangObjectNull = false;


        // Title and subtitle clicks (ids 2 and 1) both call onEditClick; an icon click (id 3)
        // calls onDeleteClick. With no item, or any other id, nothing happens.
        switch (sourceId) {
            case 2: {
                MViewModelJavaLangObjectNull = (MViewModel) != (null);
                if (MViewModelJavaLangObjectNull) {
                    MViewModel.onEditClick();
                }
                break;
            }
            case 3: {
                MViewModelJavaLangObjectNull = (MViewModel) != (null);
                if (MViewModelJavaLangObjectNull) {
                    MViewModel.onDeleteClick();
                }
                break;
            }
            case 1: {
                MViewModelJavaLangObjectNull = (MViewModel) != (null);
                if (MViewModelJavaLangObjectNull) {
                    MViewModel.onEditClick();
                }
                break;
            }
        }
    }
}
