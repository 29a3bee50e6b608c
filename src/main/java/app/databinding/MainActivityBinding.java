/*
 * Binds the main screen. Four view models arrive through setVariable or the typed setters, and the
 * home and nav models' values drive the bottom navigation selection, the search view's visibility
 * and header background, and the included creation block layout. Setters and observable changes
 * set bits in dirtyFlags and request a rebind. executeBindings takes a snapshot of the bits,
 * re-reads the matching values, moves registrations and applies the values. Navigation, bottom
 * bar, search query and focus events return through the callback methods, which forward each event
 * to the model set at event time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.BottomReselectedListener;
import app.binding.BottomSelectedListener;
import app.binding.ItemActionListener;
import app.binding.QueryChangeListener;
import app.binding.QuerySubmitListener;
import app.search.SearchViewModel;
import com.google.android.material.navigation.NavigationView;
import com.talrania.R;
import com.talrania.ads.model.AdsColorsModel;
import com.talrania.home.HomeViewModel;
import feed.SharedFeedViewModel;
import listeners.ItemActionListenerImpl;
import listeners.MenuItemListenerImpl;
import listeners.TabSelectListenerImpl;
import settings.SettingsViewModel;

public class MainActivityBinding extends MainBinding implements ItemActionListenerImpl.Callback, TabSelectListenerImpl.Callback, listeners.SearchSubmitListenerImpl.Callback, MenuItemListenerImpl.Callback, listeners.FocusChangeListener.FocusChangeCallback, listeners.SearchTextListenerImpl.Callback {

  @Nullable
  private static final IncludedLayouts includedLayouts;

  static {
    // Eleven slots: the coordinator at index 1 hosts the widget_content_creation_block layout,
    // whose binding lands at index 5 and is passed up as a CommentEditBinding.
    includedLayouts = new IncludedLayouts(11);
    includedLayouts.setIncludes(1,
                new String[] {"widget_content_creation_block"},
                new int[] {5},
                new int[] {R.layout.widget_content_creation_block});
  }

  @Nullable
  private static final SparseIntArray viewIds;

  static {
    // These five views are found by their ids and placed in slots 6 to 10.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.main_container, 6);
    viewIds.put(R.id.app_bar, 7);
    viewIds.put(R.id.toolbar, 8);
    viewIds.put(R.id.content_container, 9);
    viewIds.put(R.id.search_container, 10);
  }

  @NonNull
  private final CoordinatorLayout coordinator;

  @NonNull
  private final NavigationView navigationView;

  /**
   * Bits: 0x1 feedSelected, 0x2 adsColors, 0x4 included binding, 0x8 pageMenuId, 0x10
   * profileSelected, 0x20 navModel, 0x40 homeModel, 0x80 pageModel, 0x100 tabModel, 0x200 full
   * rebind. The constructor's invalidateAll leaves only 0x200.
   */
  private long dirtyFlags = -1L;

  @Nullable
  private final ItemActionListener searchListener;

  @Nullable
  private final BottomReselectedListener homeListener;

  @Nullable
  private final QuerySubmitListener pageListener;

  @Nullable
  private final BottomSelectedListener refreshListener;

  @Nullable
  private final View.OnFocusChangeListener focusListener;

  @Nullable
  private final QueryChangeListener tabListener;

  public MainActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIds));
  }

  private MainActivityBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Five local field ids, 0 to 4, match the cases handled in onFieldChange.
    super(bindingComponent, root, 5
        , (com.google.android.material.appbar.AppBarLayout) bindings[7]
        , (com.talrania.ui.widget.backport.bottomnav.BottomNavigationView) bindings[3]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.FrameLayout) bindings[6]
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (CommentEditBinding) bindings[5]
        , (android.widget.FrameLayout) bindings[10]
        , (androidx.appcompat.widget.SearchView) bindings[2]
        , (androidx.appcompat.widget.Toolbar) bindings[8]
        );
    this.bottomNav.setTag(null);
    this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1];
    this.coordinator.setTag(null);
    this.navigationView = (com.google.android.material.navigation.NavigationView) bindings[4];
    this.navigationView.setTag(null);
    this.drawer.setTag(null);
    setContainedBinding(this.includedPage);
    this.searchView.setTag(null);
    setRootTag(root);
    // listeners
    this.searchListener = new ItemActionListenerImpl(this, 6);
    this.homeListener = new TabSelectListenerImpl(this, 4);
    this.pageListener = new listeners.SearchSubmitListenerImpl(this, 2);
    this.refreshListener = new MenuItemListenerImpl(this, 5);
    this.focusListener = new listeners.FocusChangeListener(this, 3);
    this.tabListener = new listeners.SearchTextListenerImpl(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x200 is in every mask in executeBindings, so this alone rebinds everything. The
        // included layout is invalidated separately.
        dirtyFlags = 0x200L;
    }
    includedPage.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (includedPage.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Unrecognized ids return false, and an object of the wrong type throws ClassCastException in
    // the cast.
    if (2 == variableId) {
      setTabModel((SettingsViewModel) variable);
    }
    else if (3 == variableId) {
      setNavModel((SharedFeedViewModel) variable);
    }
    else if (17 == variableId) {
      setPageModel((SearchViewModel) variable);
    }
    else if (21 == variableId) {
      setHomeModel((HomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTabModel(@Nullable SettingsViewModel tabModel) {
    this.tabModel = tabModel;
    synchronized(this) {
      // Only onNavigationItemSelected reads the tab model, at event time. Its bit 0x100 appears in
      // no mask, so the rebind it requests changes no view of this binding.
      dirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setNavModel(@Nullable SharedFeedViewModel navModel) {
    this.navModel = navModel;
    synchronized(this) {
      // 0x20 falls only within mask 0x220, so a new nav model re-reads just its native ads model
      // for the included layout.
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setPageModel(@Nullable SearchViewModel pageModel) {
    this.pageModel = pageModel;
    synchronized(this) {
      // Only the query callbacks read the page model, so 0x80 matches no mask either.
      dirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public void setHomeModel(@Nullable HomeViewModel homeModel) {
    // The value is stored in homeModelField. 0x40 is in each homeModel mask, so a new home model
    // re-reads feedSelected, adsColors, pageMenuId and profileSelected.
    this.homeModelField = homeModel;
    synchronized(this) {
      dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // LiveData needs this owner: adsColors and pageMenuId are observed only while an owner is set,
    // so without this call their changes do not reach the views.
    super.setLifecycleOwner(lifecycleOwner);
    this.includedPage.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids 0, 1, 3 and 4 are the home model's observables, and 2 is the included binding.
    switch (localFieldId) {
      case 0 :
        return onChangeDrawerOpen((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeAdsColors((androidx.lifecycle.MutableLiveData<com.talrania.ads.model.AdsColorsModel>) object, fieldId);
      case 2 :
        return onChangeToolbar((CommentEditBinding) object, fieldId);
      case 3 :
        return onChangeCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
      case 4 :
        return onChangeSearchOpen((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onChangeDrawerOpen(ObservableBoolean ViewModelDrawerOpen, int fieldId) {
    // Only property id 0, a whole-value change, marks the bit; other ids return false and cause no
    // rebind.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeAdsColors(MutableLiveData<AdsColorsModel> ViewModelAdsColors, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeToolbar(CommentEditBinding Toolbar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeCount(LiveData<Integer> ViewModelCount, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSearchOpen(ObservableBoolean ViewModelSearchOpen, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Take a snapshot of the bits and clear them under the lock, so a change during binding
    // schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.Integer viewModelCountGet = null;
    compose.PostComposeViewModel postComposeViewModel = null;
    com.talrania.ads.model.AdsColorsModel viewModelAdsColorsGet = null;
    feed.SharedFeedViewModel navModel = this.navModel;
    com.talrania.home.HomeViewModel homeModel = this.homeModelField;
    boolean viewModelDrawerOpenGet = false;
    boolean viewModelGetProfileVisibile = false;
    androidx.lifecycle.LiveData<java.lang.Integer> viewModelCount = null;
    androidx.lifecycle.LiveData<com.talrania.ads.model.AdsColorsModel> viewModelAdsColors = null;
    androidx.databinding.ObservableBoolean viewModelSearchOpen = null;
    androidx.databinding.ObservableBoolean viewModelDrawerOpen = null;

    // 0x220 matches a full rebind or a replaced nav model. The native ads model is read once here
    // and not observed.
    if ((dirtyFlags & 0x220L) != 0) {
        if (navModel != null) {
            // read navModel.getNativeAds()
            postComposeViewModel = navModel.getNativeAds();
        }
    }
    // 0x25b is the union of the four homeModel masks, so this block is skipped when only the nav,
    // tab or page model changed.
    if ((dirtyFlags & 0x25bL) != 0) {

            if ((dirtyFlags & 0x241L) != 0) {
                    if (homeModel != null) {
                        // read homeModel.getFeedSelected()
                        viewModelDrawerOpen = homeModel.getFeedSelected();
                    }
                    // Registration slot 0 follows feedSelected. A null home model clears the slot,
                    // and the value stays false.
                    updateRegistration(0, viewModelDrawerOpen);


                    if (viewModelDrawerOpen != null) {
                        // read homeModel.getFeedSelected().get()
                        viewModelDrawerOpenGet = viewModelDrawerOpen.get();
                    }
            }
            if ((dirtyFlags & 0x242L) != 0) {
                    if (homeModel != null) {
                        // read homeModel.getAdsColors()
                        viewModelAdsColors = homeModel.getAdsColors();
                    }
                    // The adsColors LiveData is registered in slot 1. getValue is null until a
                    // value is set, and that null is passed on to setHeaderBackground.
                    updateLiveDataRegistration(1, viewModelAdsColors);


                    if (viewModelAdsColors != null) {
                        // read homeModel.getAdsColors().getValue()
                        viewModelAdsColorsGet = viewModelAdsColors.getValue();
                    }
            }
            if ((dirtyFlags & 0x248L) != 0) {
                    if (homeModel != null) {
                        // read homeModel.getPageMenuId()
                        viewModelCount = homeModel.getPageMenuId();
                    }
                    // The Integer may be null; safeUnbox below turns a null into 0.
                    updateLiveDataRegistration(3, viewModelCount);


                    if (viewModelCount != null) {
                        // read homeModel.getPageMenuId().getValue()
                        viewModelCountGet = viewModelCount.getValue();
                    }
            }
            if ((dirtyFlags & 0x250L) != 0) {
                    if (homeModel != null) {
                        // read homeModel.getProfileSelected()
                        viewModelSearchOpen = homeModel.getProfileSelected();
                    }
                    updateRegistration(4, viewModelSearchOpen);


                    if (viewModelSearchOpen != null) {
                        // read homeModel.getProfileSelected().get()
                        viewModelGetProfileVisibile = viewModelSearchOpen.get();
                    }


                    // read !homeModel.getProfileSelected().get()
                    viewModelGetProfileVisibile = !viewModelGetProfileVisibile;
            }
    }
    if ((dirtyFlags & 0x248L) != 0) {

        // Runs on a full rebind, a home model replacement or a pageMenuId change. Each time it
        // passes the unboxed id (0 for null) together with both bottom bar listeners.
        app.binding.BindingAdaptersKt.setBottomNavSelectedItem(this.bottomNav, androidx.databinding.ViewDataBinding.safeUnbox(viewModelCountGet), this.refreshListener, this.homeListener);
    }
    // The navigation and search listeners are final, so they are attached once per full rebind.
    if ((dirtyFlags & 0x200L) != 0) {

        app.binding.BindingAdaptersKt.setOnItemAction(this.navigationView, this.searchListener);
        app.binding.BindingAdaptersKt.setOnQueryFocusChange(this.searchView, (this.focusListener));
        app.binding.BindingAdaptersKt.setQueryListeners(this.searchView, this.pageListener, this.tabListener);
    }
    if ((dirtyFlags & 0x241L) != 0) {

        // The feedSelected value becomes the included layout's editable variable.
        this.includedPage.setEditable(viewModelDrawerOpenGet);
    }
    if ((dirtyFlags & 0x220L) != 0) {

        this.includedPage.setCommentModel(postComposeViewModel);
    }
    if ((dirtyFlags & 0x242L) != 0) {

        app.binding.BindingAdaptersKt.setHeaderBackground(this.searchView, viewModelAdsColorsGet);
    }
    if ((dirtyFlags & 0x250L) != 0) {

        // The search view's visibility takes the negated profileSelected value computed above.
        app.binding.BindingAdaptersKt.setVisible(this.searchView, viewModelGetProfileVisibile);
    }
    // The included binding is flushed after its variables are set, so it binds in this same pass.
    executeBindingsOn(includedPage);
  }
  // Listener Stub Implementations

  @Override
  public final void onNavigationItemSelected(int sourceId, MenuItem item) {
    // Each callback reads its model at event time and skips the call when that model is null.
    settings.SettingsViewModel tabModel = this.tabModel;

    if ((tabModel != null)) {
      tabModel.onMenuItemSelected(item);
    }
  }

  @Override
  public final void onBottomItemReselected(int sourceId, int position) {
    // Reselecting and selecting a bottom item both end in selectTab with the same position.
    com.talrania.home.HomeViewModel homeModel = this.homeModelField;

    if ((homeModel != null)) {
      homeModel.selectTab(position);
    }
  }

  @Override
  public final void onQueryTextChange(int sourceId, String query) {
    app.search.SearchViewModel pageModel = this.pageModel;

    if ((pageModel != null)) {
      // Each text change goes to setQuery, while a submission goes to submitQuery on the same page
      // model.
      pageModel.setQuery(query);
    }
  }

  @Override
  public final void onFocusChange(int sourceId, View view, boolean hasFocus) {
    com.talrania.home.HomeViewModel homeModel = this.homeModelField;
    // homeModel != null
    boolean homeModelJavaLangObjectNull = false;

    // Only gaining focus with a home model present triggers emitRefresh; losing focus does
    // nothing.
    homeModelJavaLangObjectNull = (homeModel) != (null);
    if (hasFocus) {
      if (homeModelJavaLangObjectNull) {

        homeModel.emitRefresh();
      }
    }
  }

  @Override
  public final void onQuerySubmit(int sourceId, String query) {
    app.search.SearchViewModel pageModel = this.pageModel;

    if ((pageModel != null)) {
      pageModel.submitQuery(query);
    }
  }

  @Override
  public final void onBottomItemSelected(int sourceId, int position) {
    com.talrania.home.HomeViewModel homeModel = this.homeModelField;

    if ((homeModel != null)) {
      homeModel.selectTab(position);
    }
  }
}
