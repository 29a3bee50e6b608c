/*
 * Binds the home screen layout (drawer root, coordinator, search view, bottom navigation,
 * navigation view and one included layout) to four view models. Setters and observer callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings then snapshots and clears
 * those bits, re-reads just the affected model properties, moves observers to the current
 * observables, and pushes values into the views and the included binding. Listener objects made
 * once in the constructor call back into the Callback methods below, which forward each event to
 * whichever model is current at that moment. mDirtyFlags is the shared state and is touched only
 * under synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.talrania.R;
import com.talrania.home.HomeViewModel;
import com.talrania.ui.widget.backport.bottomnav.BottomNavigationView;

import app.binding.BindingAdaptersKt;
import app.binding.BottomReselectedListener;
import app.binding.BottomSelectedListener;
import app.binding.ItemActionListener;
import app.binding.QuerySubmitListener;
import app.binding.QueryChangeListener;
import feed.SharedFeedViewModel;
import app.search.SearchViewModel;
import compose.PostComposeViewModel;
import settings.SettingsViewModel;

public class HomeScreenBindingImpl extends MainBinding implements listeners.ItemActionListenerImpl.Callback, listeners.TabSelectListenerImpl.Callback, listeners.SearchTextListenerImpl.Callback, listeners.SearchSubmitListenerImpl.Callback, listeners.MenuItemListenerImpl.Callback, listeners.FocusChangeListener.FocusChangeCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Read and written only inside synchronized(this) blocks, so callbacks and executeBindings do
     * not lose each other's bits.
     */
    private long mDirtyFlags;
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @NonNull
    private final NavigationView navigationView;
    /**
     * Each listener is final and holds this binding as its callback, so executeBindings installs
     * them only on a full rebind.
     */
    @Nullable
    private final ItemActionListener itemActionListener;
    @Nullable
    private final BottomReselectedListener bottomReselectedListener;
    @Nullable
    private final QueryChangeListener searchTextListener;
    @Nullable
    private final QuerySubmitListener searchSubmitListener;
    @Nullable
    private final BottomSelectedListener bottomSelectedListener;
    @Nullable
    private final View.OnFocusChangeListener queryFocusListener;

    static {
        // Eleven slots, the same count passed to mapBindings: slot 1, the coordinator layout,
        // includes widget_content_creation_block, whose binding lands in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1,
                new String[]{"widget_content_creation_block"},
                new int[]{5},
                new int[]{R.layout.widget_content_creation_block});
        // Views found by id rather than by binding tag; they fill slots 6 to 10 of the mapped
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 6);
        sViewsWithIds.put(R.id.app_bar, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.content_container, 9);
        sViewsWithIds.put(R.id.search_container, 10);
    }

    public HomeScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree with the two static tables and returns the 11-slot
        // array the private constructor casts from.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private HomeScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 drawer root, 1 coordinator, 2 search view, 3 bottom nav, 4 navigation view, 5
        // included binding, 6 to 10 the id-mapped views; 4 is the number of observable slots
        // onFieldChange handles.
        super(bindingComponent, root, 4, (AppBarLayout) bindings[7], (BottomNavigationView) bindings[3], (FrameLayout) bindings[9], (FrameLayout) bindings[6], (DrawerLayout) bindings[0], (CommentEditBinding) bindings[5], (FrameLayout) bindings[10], (SearchView) bindings[2], (Toolbar) bindings[8]);
        // invalidateAll at the end of the constructor overwrites this with the full-rebind bit
        // alone.
        this.mDirtyFlags = -1L;
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.bottomNav.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[1];
        this.coordinatorLayout.setTag(null);
        this.navigationView = (NavigationView) bindings[4];
        this.navigationView.setTag(null);
        this.drawer.setTag(null);
        // Makes this binding the parent of the included one.
        setContainedBinding(this.includedPage);
        this.searchView.setTag(null);
        // Ties the root view to this binding so it can be looked up from the view.
        setRootTag(root);
        // The int given to each listener comes back as the first argument of its callback; every
        // callback here ignores it.
        this.itemActionListener = new listeners.ItemActionListenerImpl(this, 6);
        this.bottomReselectedListener = new listeners.TabSelectListenerImpl(this, 4);
        this.searchTextListener = new listeners.SearchTextListenerImpl(this, 2);
        this.searchSubmitListener = new listeners.SearchSubmitListenerImpl(this, 1);
        this.bottomSelectedListener = new listeners.MenuItemListenerImpl(this, 5);
        this.queryFocusListener = new listeners.FocusChangeListener(this, 3);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags under the lock, then the included binding, so pending work in
        // either counts.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedPage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 is 0x100, the full-rebind bit; it replaces rather than adds to pending bits,
            // since a full pass redoes everything.
            this.mDirtyFlags = 256;
        }
        this.includedPage.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration: 0
        // feed-selected flag, 2 page menu id, 3 profile-selected flag; 1 is the included binding.
        // Returning true asks the framework for a rebind.
        switch (localFieldId) {
            case 0: {
                return onDrawerOpenChanged((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return onContainedChanged((CommentEditBinding) object, fieldId);
            }
            case 2: {
                return onDataChanged((LiveData<Integer>) object, fieldId);
            }
            case 3: {
                return onBottomNavChanged((ObservableBoolean) object, fieldId);
            }
        }
        return false;
    }

    private boolean onDrawerOpenChanged(ObservableBoolean drawerOpen, int fieldId) {
        // Only fieldId 0 marks the bit; any other property id returns false and schedules nothing.
        // The three handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onContainedChanged(CommentEditBinding includedPage, int fieldId) {
        // Sets 0x2, which no mask in executeBindings tests; the included binding is brought up to
        // date by executeBindingsOn at the end of each pass.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onDataChanged(LiveData<Integer> pageMenuId, int fieldId) {
        // Sets 0x4, part of pageDirty, so the menu id is re-read and the bottom item reselected.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onBottomNavChanged(ObservableBoolean feedSelected, int fieldId) {
        // Sets 0x8, part of profileDirty, which recomputes the search view's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so LiveData observed by the included binding follows the same
        // lifecycle.
        this.includedPage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids leave this false, telling the caller the variable does not belong to this
        // layout.
        boolean variableSet = true;
        if (3 == variableId) {
            setNavModel((SharedFeedViewModel) variable);
        } else if (21 == variableId) {
            setHomeModel((HomeViewModel) variable);
        } else if (17 == variableId) {
            setPageModel((SearchViewModel) variable);
        } else if (2 == variableId) {
            setTabModel((SettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNavModel(@Nullable SharedFeedViewModel Model) {
        this.navModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setHomeModel(@Nullable HomeViewModel Model) {
        this.homeModelField = Model;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setPageModel(@Nullable SearchViewModel pageModel) {
        this.pageModel = pageModel;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setTabModel(@Nullable SettingsViewModel Model) {
        this.tabModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Each model is read once into a local, so every branch of this pass sees the same object.
        final SharedFeedViewModel navModel = this.navModel;
        final HomeViewModel homeModelField = this.homeModelField;
        final SettingsViewModel tabModel = this.tabModel;
        // Bits 0x1-0x8 mark changed observables, 0x10-0x80 changed variables, 0x100 a full rebind
        final long navDirty = dirtyFlags & 0x110;
        // Computed when the nav model bit or the full-rebind bit is set; a null nav model hands
        // the included binding a null model.
        PostComposeViewModel AuthModel = null;
        if (navDirty != 0) {
            if (navModel != null) {
                AuthModel = navModel.getNativeAds();
            }
        }
        // Each mask combines the full-rebind bit, the home-model bit 0x20 and one observable bit:
        // 0x1 feed, 0x4 page, 0x8 profile. Example: a page-id LiveData update gives 0x4, so only
        // pageDirty is non-zero and only the bottom-nav selection is reapplied, while setHomeModel
        // (0x20) refreshes all three.
        final long homeDirty = dirtyFlags & 0x12D;
        final long feedDirty = dirtyFlags & 0x121;
        final long pageDirty = dirtyFlags & 0x124;
        final long profileDirty = dirtyFlags & 0x128;
        boolean SearchVisible = false;
        boolean isNavigationItem2Selected = false;
        int pageId = 0;
        if (homeDirty != 0) {
            if (feedDirty != 0) {
                ObservableBoolean EnabledTransformed = null;
                if (homeModelField != null) {
                    EnabledTransformed = homeModelField.getFeedSelected();
                }
                // Re-registering slot 0 moves the observer from the old flag to the current one; a
                // null argument drops it.
                updateRegistration(0, EnabledTransformed);
                if (EnabledTransformed != null) {
                    isNavigationItem2Selected = EnabledTransformed.get();
                }
            }
            if (pageDirty != 0) {
                LiveData<Integer> PageData = null;
                if (homeModelField != null) {
                    PageData = homeModelField.getPageMenuId();
                }
                updateLiveDataRegistration(2, PageData);
                // safeUnbox turns a missing LiveData or a null value into 0.
                pageId = ViewDataBinding.safeUnbox(PageData != null ? PageData.getValue() : null);
            }
            if (profileDirty != 0) {
                ObservableBoolean ProfileSelectedTransformed = null;
                if (homeModelField != null) {
                    ProfileSelectedTransformed = homeModelField.getProfileSelected();
                }
                updateRegistration(3, ProfileSelectedTransformed);
                // The search view is shown when the profile flag is false or absent, and hidden
                // when it is true.
                boolean SearchVisible2 = ProfileSelectedTransformed != null ? ProfileSelectedTransformed.get() : false;
                SearchVisible = !SearchVisible2;
            }
        }
        final long tabDirty = dirtyFlags & 0x180;
        boolean isEnabled = false;
        // With a null settings model this stays false and the navigation view is hidden.
        if (tabDirty != 0 && tabModel != null) {
            isEnabled = tabModel.isEnabled();
        }
        if (pageDirty != 0) {
            // Runs on any pageDirty change, including a full rebind, passing both listeners with
            // the selected id.
            BindingAdaptersKt.setBottomNavSelectedItem(this.bottomNav, pageId, this.bottomSelectedListener, this.bottomReselectedListener);
        }
        if ((dirtyFlags & 0x100) != 0) {
            BindingAdaptersKt.setOnItemAction(this.navigationView, this.itemActionListener);
            BindingAdaptersKt.setOnQueryFocusChange(this.searchView, this.queryFocusListener);
            BindingAdaptersKt.setQueryListeners(this.searchView, this.searchSubmitListener, this.searchTextListener);
        }
        if (tabDirty != 0) {
            BindingAdaptersKt.setVisible(this.navigationView, isEnabled);
        }
        // The included binding is fed before executeBindingsOn below, so it binds these values in
        // this same pass.
        if (feedDirty != 0) {
            this.includedPage.setEditable(isNavigationItem2Selected);
        }
        if (navDirty != 0) {
            this.includedPage.setCommentModel(AuthModel);
        }
        if (profileDirty != 0) {
            BindingAdaptersKt.setVisible(this.searchView, SearchVisible);
        }
        // Runs the included binding last so it sees the editable flag and comment model set above.
        executeBindingsOn(this.includedPage);
    }

    @Override
    public final void onNavigationItemSelected(final int n, final MenuItem menuItem) {
        final SettingsViewModel tabModel = this.tabModel;
        if (tabModel != null) {
            tabModel.onMenuItemSelected(menuItem);
        }
    }

    @Override
    public final void onQuerySubmit(final int n, final String s) {
        final SearchViewModel pageModel = this.pageModel;
        if (pageModel != null) {
            pageModel.submitQuery(s);
        }
    }

    @Override
    public final void onQueryTextChange(final int n, final String s) {
        final SearchViewModel pageModel = this.pageModel;
        if (pageModel != null) {
            pageModel.setQuery(s);
        }
    }

    @Override
    public final void onFocusChange(final int n, final View view, final boolean b) {
        // Only gaining focus triggers a refresh; losing focus is ignored.
        if (b) {
            final HomeViewModel homeModelField = this.homeModelField;
            if (homeModelField != null) {
                homeModelField.emitRefresh();
            }
        }
    }

    @Override
    public final void onBottomItemSelected(final int n, final int n2) {
        final HomeViewModel homeModelField = this.homeModelField;
        if (homeModelField != null) {
            homeModelField.selectTab(n2);
        }
    }

    @Override
    public final void onBottomItemReselected(final int n, final int n2) {
        final HomeViewModel homeModelField = this.homeModelField;
        if (homeModelField != null) {
            homeModelField.selectTab(n2);
        }
    }
}
