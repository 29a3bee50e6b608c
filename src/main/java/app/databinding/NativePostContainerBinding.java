/*
 * Binds a NativeAdItem to a FrameLayout container that includes the item_native_post layout as a
 * nested NativeAdBinding. The container gets the item's PostInfo through
 * SmartAdBindings.bindSmartNativeAd, and the nested binding gets the same item. Invalidation, the
 * lifecycle owner and pending-binding checks are passed on to the nested binding. executeBindings
 * updates the container only when bit 0x1 (new model) or 0x2 (full invalidation) is pending, but
 * it runs the nested binding's pending work on every pass.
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

public class NativePostContainerBinding extends ContainerBinding {
  @Nullable private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable private static final SparseIntArray viewsWithIds;
  static {
    // One include slot: the item_native_post layout is placed in the root at index 0 and bound at
    // index 1 of the 2-entry bindings array.
    includes = new ViewDataBinding.IncludedLayouts(2);
    includes.setIncludes(0, 
            new String[] {"item_native_post"},
            new int[] {1},
            new int[] { R.layout.item_native_post });
    viewsWithIds = null;
  }

  @Nullable private final NativeAdBinding nativePostBinding;

  private long dirtyFlags = -1;

  public NativePostContainerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
  }

  private NativePostContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[0]
        );
    this.container.setTag(null); 
    this.nativePostBinding = (NativeAdBinding) bindings[1];
    // Registering the included binding as a child lets this binding run it through
    // executeBindingsOn.
    setContainedBinding(this.nativePostBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    // The included layout is invalidated as well, so a full rebind covers it too.
    nativePostBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    nativePostBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Reports pending work if either this binding or the included one has any.
    if (nativePostBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (21 == variableId) {
      setViewModel((NativeAdItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable NativeAdItem ViewModel) {
    this.mModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Stays null when no model is set, so bindSmartNativeAd then receives null.
    PostInfo modelNativeAd = null;
    NativeAdItem model = this.mModel;

    if ((dirtyFlags & 0x3L) != 0) {
      if(model != null) {
        modelNativeAd = model.getNativeAd();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      SmartAdBindings.bindSmartNativeAd(this.container, modelNativeAd);
      // The nested binding receives the whole item, while the container only gets the PostInfo.
      this.nativePostBinding.setViewModel(model);
    }
    // Runs on every pass, even with no local bit set, so changes inside the nested binding are
    // still applied.
    executeBindingsOn(nativePostBinding);
  }
}
