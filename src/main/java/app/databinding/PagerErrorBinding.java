/*
 * Abstract binding base for the fragment_pager_error layout, exposing title, icon and message
 * views and a bindable ErrorViewModel that subclasses set through setPager. The static inflate
 * methods build an instance by inflating that layout through ViewDataBinding.inflateInternal and
 * casting the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.list2.ErrorViewModel;

import com.talrania.R;

public abstract class PagerErrorBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView messageView;

  @Bindable
  protected ErrorViewModel pager;

  protected PagerErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ImageView iconView, TextView messageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.iconView = iconView;
    this.messageView = messageView;
  }

  public abstract void setPager(@Nullable ErrorViewModel pager);

  @NonNull
  public static PagerErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the deprecated four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PagerErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // root provides layout parameters and, when attachToRoot is true, becomes the parent of the
    // inflated view.
    return (PagerErrorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pager_error, root, attachToRoot, bindingComponent);
  }
}
