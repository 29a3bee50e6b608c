/*
 * Abstract binding for the fragment_mixtop layout, exposing its ViewPager and a bindable
 * MixSharedViewModel. The static inflate methods inflate that layout through the data binding
 * library and return the concrete binding it maps to.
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
import androidx.viewpager.widget.ViewPager;

import app.mixlist.MixSharedViewModel;

import com.talrania.R;

public abstract class FragmentMixtopBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager pager;

  @Bindable
  protected MixSharedViewModel viewModel;

  protected FragmentMixtopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
  }

  @Nullable
  public MixSharedViewModel getViewModel() {
      return viewModel;
  }
  /**
   * Left to subclasses; TabPagerBinding stores the model, sets a dirty flag and requests a rebind.
   */
  public abstract void setViewModel(@Nullable MixSharedViewModel viewModel);

  @NonNull
  public static FragmentMixtopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the process-wide default DataBindingComponent, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMixtopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMixtopBinding>inflateInternal(inflater, R.layout.fragment_mixtop, root, attachToRoot, component);
  }
}
