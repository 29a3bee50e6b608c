/*
 * Base binding for one popup menu row, whose only variable is a bindable MenuItemModel. The static
 * inflate methods build the concrete binding from the item_popup_menu_item layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import popupmenu.MenuItemModel;
import com.talrania.R;

public abstract class PopupMenuItemBinding extends ViewDataBinding {

  @Bindable
  protected MenuItemModel item;

  protected PopupMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the concrete binding; the annotation allows null to clear the item.
   */
  public abstract void setItem(@Nullable MenuItemModel item);

  @NonNull
  public static PopupMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default DataBindingComponent, so callers
    // need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and returns the binding built for it, which is cast to
    // this type. With attachToRoot true, the inflated view is added to root.
    return ((PopupMenuItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_popup_menu_item, root, attachToRoot, bindingComponent));
  }
}
