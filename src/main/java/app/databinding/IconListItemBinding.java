/*
 * Binds a PersonaItemViewModel to a list row made of a LinearLayout root and an ImageView: the
 * model's indentation sets the root's left padding, and clicks on the icon are forwarded to the
 * model. Setting the model or invalidating records bits in dirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and applies only the view
 * updates they select. Bit 0x1 marks a new model and bit 0x2 a full invalidation, and only a full
 * invalidation attaches the click listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.talrania.R;

import app.list.ItemViewModel;
import app.profile.PersonaItemViewModel;

public class IconListItemBinding extends SimpleModelBinding implements listeners.ClickListener.ClickCallback {
  @Nullable private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable private static final SparseIntArray viewsWithIds = null;

  @NonNull private final LinearLayout rootLayout;

  @NonNull private final android.widget.ImageView iconView;

  @Nullable private final View.OnClickListener iconClickListener;

  /**
   * Bitmask of pending updates, read and written only inside synchronized(this); the constructor's
   * invalidateAll replaces this all-ones start value with 0x2.
   */
  private long dirtyFlags = -1;

  public IconListItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings looks up 2 bound views; the resulting array holds the root layout at index 0 and
    // the icon at index 1, which the private constructor casts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
  }

  private IconListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // The tags were only used to locate the views, so they are cleared once the views are found.
    this.rootLayout.setTag(null);
    this.iconView = (ImageView) bindings[1];
    this.iconView.setTag(null);
    setRootTag(root);
    // listeners
    this.iconClickListener = new listeners.ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so exactly 0x2 is pending; the padding check tests 0x3, so a full
      // invalidation reapplies both the padding and the click listener.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 21 is the view model's variable id; any other id returns false so the caller knows the value
    // was not taken.
    if (21 == variableId) {
      setViewModel((PersonaItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable PersonaItemViewModel ViewModel) {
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
      // Snapshot and reset under the lock, so bits set while binding runs are kept for the next
      // pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean modelIsIndent = false;
    float paddingLeft = 0;
    PersonaItemViewModel model = this.mModel;
    // 0x3 matches either a new model or a full invalidation.
    if ((dirtyFlags & 0x3L) != 0) {
      if(model != null) {
        // With no model, isIndented stays false and the padding becomes 0.
        modelIsIndent = model.isIndented();
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(modelIsIndent) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
    // indented items get the default list margin as left padding
    paddingLeft = modelIsIndent ? rootLayout.getResources().getDimension(R.dimen.lists_default_margin)
                                          : 0F;
    }

    if ((dirtyFlags & 0x3L) != 0) {
      ViewBindingAdapter.setPaddingLeft(this.rootLayout, paddingLeft);
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // The listener reads the model only when clicked, so it is not reattached when the model
      // changes.
      this.iconView.setOnClickListener(iconClickListener);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // model != null
    boolean modelJavaLangObjectNull = false;
    // model
    PersonaItemViewModel model = this.mModel;



    // A click with no model set is ignored.
    modelJavaLangObjectNull = (model) != (null);
    if (modelJavaLangObjectNull) {




      model.onClick();
    }
  }
}
