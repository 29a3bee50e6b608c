/*
 * Binds a native-ad item to a FrameLayout container that wraps an included item_native_thread
 * layout. Setting the view model marks a dirty bit and requests a rebind. executeBindings then
 * takes the ad from the model, binds it to the container through SmartAdBindings, and hands the
 * same model to the included binding as its profile. Invalidation, pending checks and the
 * lifecycle owner are forwarded to the included binding, so both parts refresh together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.talrania.R;
import app.ads2.NativeAdItem;
import app.ads2.SmartAdBindings;
import app.ads4.PostInfo;

public class NativeThreadContainerBinding extends ContainerBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The container at view index 0 includes item_native_thread, and that binding is stored at
        // index 1 of the mapped array.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
                new String[]{"item_native_thread"},
                new int[]{1},
                new int[]{R.layout.item_native_thread});
        sViewsWithIds = null;
    }

    // included item_native_thread layout
    @Nullable
    private final ProfileCardBinding3 nativeThreadBinding;
    // dirty flag
    private long mDirtyFlags = -1L;

    public NativeThreadContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                2, sIncludes, sViewsWithIds));
    }

    private NativeThreadContainerBinding(DataBindingComponent bindingComponent, View root,
                                         Object[] bindings) {
        // No observable LiveData slots are used, so onFieldChange has nothing to route.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0]
        );

        container.setTag(null);
        nativeThreadBinding = (ProfileCardBinding3) bindings[1];
        setContainedBinding(nativeThreadBinding);
        setRootTag(root);

        // initialize
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (nativeThreadBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full refresh and bit 0x1 a new view model; executeBindings treats
            // either bit (mask 0x3) the same way.
            mDirtyFlags = 0x2L;
        }
        nativeThreadBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        // Only variable id 21 is accepted; any other id returns false. An object of another type
        // under id 21 fails the cast.
        if (21 == variableId) {
            setViewModel((NativeAdItem) object); // view model
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable NativeAdItem em) {
        this.emptyModel = em;
        synchronized (this) {
            mDirtyFlags |= (1L);
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a model set while binding runs keeps its bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PostInfo nativeAd = null;
        NativeAdItem emptyModel = this.emptyModel;
        if ((dirtyFlags & 0x3L) != 0) {
            if (emptyModel != null) {
                nativeAd = emptyModel.getNativeAd();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // A null model gives a null ad, and both calls still run with those null values.
            SmartAdBindings.bindSmartNativeAd(container, nativeAd);
            nativeThreadBinding.setProfile(emptyModel);
        }
        // Runs on every pass, even with no dirty bits here, so changes pending inside the included
        // binding are flushed too.
        executeBindingsOn(nativeThreadBinding);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        nativeThreadBinding.setLifecycleOwner(lifecycleOwner);
    }
}
