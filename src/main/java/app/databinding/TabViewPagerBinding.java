/*
 * Binds a tab strip and a view pager to a shared feed model: the model's ads-colors LiveData tints
 * the tabs, and tab callbacks forward the chosen tab id to the model. Bits 0x1 (colors changed),
 * 0x2 (model set) and 0x4 (full rebind) are ORed into dirtyFlags under the lock. executeBindings
 * clears them and re-reads the colors on any bit, but attaches the tab listeners and sets the
 * offscreen limit only on a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import app.binding.PageChangeAttrListener;
import app.binding.TabReselectHandler;

public class TabViewPagerBinding extends FeedsFragmentBinding implements listeners.TabReselectListener.TabReselectCallback, listeners.PageChangeHandler.PageChangeCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = null;
  }

  private long dirtyFlags = -1;
  @NonNull
  private final TabLayout tabLayout;
  @Nullable
  private final TabReselectHandler tabListener;
  @Nullable
  private final PageChangeAttrListener pageListener;

  public TabViewPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
  }
  private TabViewPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the single local observable id, used for the colors LiveData.
    super(bindingComponent, root, 1
        , (androidx.viewpager.widget.ViewPager) bindings[0]
        );
    this.tabLayout = (TabLayout) bindings[1];
    this.tabLayout.setTag(null);
    this.viewPager.setTag(null);
    setRootTag(root);
    // listeners
    this.tabListener = new listeners.TabReselectListener(this, 2);
    // Both listeners take this binding as their callback target; they are built before
    // invalidateAll so that the first executeBindings can hand them to setSelectedTab.
    this.pageListener = new listeners.PageChangeHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the full-rebind bit, the only one that reaches the listener and page-limit block.
      dirtyFlags = 0x4L;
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
    // Only id 21 is handled; any other id returns false.
    if (21 == variableId) {
      setViewModel((feed.SharedFeedViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable feed.SharedFeedViewModel ViewModel) {
    // Sets 0x2 so the colors are re-read from the new model and the LiveData registration moves to
    // it.
    this.mViewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local id 0 is the colors LiveData registered in executeBindings.
        return onChangeViewModelColors((androidx.lifecycle.MutableLiveData<com.talrania.ads.model.AdsColorsModel>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelColors(androidx.lifecycle.MutableLiveData<com.talrania.ads.model.AdsColorsModel> viewModelColors, int fieldId) {
    // Only fieldId 0 sets 0x1, which falls inside the 0x7 colors mask.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags in one locked step keeps changes that arrive during binding
      // for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<com.talrania.ads.model.AdsColorsModel> viewModelColors = null;
    feed.SharedFeedViewModel viewModel = this.mViewModel;
    com.talrania.ads.model.AdsColorsModel viewModelColorsGetValue = null;

    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
          // read viewModel.colors
          viewModelColors = viewModel.getAdsColors();
        }
        // Registers the current model's colors LiveData under id 0, so later value changes come
        // back through onFieldChange.
        updateLiveDataRegistration(0, viewModelColors);


        if (viewModelColors != null) {
          // read viewModel.colors.getValue()
          viewModelColorsGetValue = viewModelColors.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // Receives null when there is no model, no LiveData or no value yet.
      app.binding.BindingAdaptersKt.setFeedTabColor(this.tabLayout, viewModelColorsGetValue);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // Runs only on a full rebind, normally once after construction, so the listeners are not
      // re-attached on every color change; the offscreen page limit is 2.
      app.binding.BindingAdaptersKt.setSelectedTab(this.tabLayout, null, this.tabListener, this.pageListener);
      app.binding.BindingAdaptersKt.setOffscreenPageLimit(this.viewPager, 2);
    }
  }
  // callbacks
  @Override
  public final void onTabSelected(int viewId, int tabId) {
    // Reads mViewModel at call time, so a tab event after the model is swapped reaches the new
    // model.
    feed.SharedFeedViewModel viewModel = this.mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    // With no model the tab event is dropped; otherwise tabId is passed on.
    if (viewModelJavaLangObjectNull) {

      viewModel.selectFeedTab(tabId);
    }
  }
  @Override
  public final void onTabReselected(int viewId, int tabId) {
    // Same as onTabSelected: reselecting a tab also calls selectFeedTab with its id.
    feed.SharedFeedViewModel viewModel = this.mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {

      viewModel.selectFeedTab(tabId);
    }
  }
}
