/*
 * Binds a frame layout holding one text view to a GamemasterManageViewModel, so that a click on
 * the root frame calls refresh on the current view model. Dirty bits coordinate the work: bit 0x1
 * marks a new view model and bit 0x2 marks a full rebind. executeBindings reads and clears these
 * bits under the lock before it touches any view. The constructor maps two views, creates the
 * click listener with source id 1 and calls invalidateAll, so the first rebind attaches the
 * listener. The view model is never read during binding, only when a click arrives.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talrania.R;

import app.callback3.GamemasterManageViewModel;

public class GameMasterBinding extends SingleTextBinding implements listeners.ClickListener.ClickCallback {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        INCLUDES = null;
        // Only the view with id gamemaster_name is mapped by id, at index 1; index 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gamemaster_name, 1);
    }

    // listeners
    @Nullable
    private final View.OnClickListener onClickListener;

    @NonNull
    private final FrameLayout rootFrame;

    /**
     * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll resets it to
     * 0x2.
     */
    private long dirtyFlags = -1L;

    public GameMasterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 holds the root frame and index 1 the name text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, sViewsWithIds));
    }

    private GameMasterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // listeners
        onClickListener = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is replaced; executeBindings acts only on
            // 0x2, so no view work is dropped.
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
        // Any other id leaves the binding untouched and returns false, so the caller knows it was
        // not handled.
        if (21 == variableId) {
            setViewModel((GamemasterManageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable GamemasterManageViewModel ViewModel) {
        this.titleModel = ViewModel;
        synchronized (this) {
            // Sets 0x1, but executeBindings acts only on 0x2, so a new view model alone triggers a
            // rebind pass with no view update; clicks read the field directly.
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

        // The listener is attached only on a full invalidation, which means once after
        // construction or again after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            this.rootFrame.setOnClickListener(onClickListener);
        }
    }

    // callbacks
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Copied to a local so the null check and the call use the same reference; with no view
        // model the click is ignored.
        GamemasterManageViewModel titleModel = this.titleModel;
        boolean listenerIsNotNull = (titleModel != null);
        if (listenerIsNotNull) {
            titleModel.refresh();
        }
    }
}
