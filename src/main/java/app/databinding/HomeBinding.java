/*
 * Binds the home screen: a SwipeRefreshLayout root around a coordinator with app bar, tabs, a
 * ViewPager, a view stub and two included layouts, all driven by a PersonaViewModel. The dirty
 * bits are fed by the view model reference, its canCreateContent LiveData and its refreshDisabled
 * ObservableBoolean. onFieldChange sets the matching bit, and executeBindings reads and clears the
 * bits under the lock, re-registers observers and updates only the views whose bits are set.
 * Included bindings are invalidated, given the lifecycle owner and executed along with this one.
 * Pull-to-refresh, tab selection and reselection come back through the callback methods and call
 * the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.BindingAdaptersKt;
import app.binding.PageChangeAttrListener;
import compose.PostComposeViewModel;
import app.persona2.PersonaViewModel;
import app.binding.TabReselectHandler;

import com.talrania.R;

public class HomeBinding extends MainLayoutBinding implements listeners.PageChangeHandler.PageChangeCallback, listeners.TabReselectListener.TabReselectCallback, listeners.RefreshListener.RefreshCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are thirteen binding slots in all. The view in slot 1 contains the
        // content-creation block, whose binding fills slot 6, and the view in slot 2 contains the
        // pictures part, whose binding fills slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"widget_content_creation_block"},
            new int[] {6},
            new int[] {R.layout.widget_content_creation_block});
        sIncludes.setIncludes(2, 
            new String[] {"profile_part_pictures"},
            new int[] {5},
            new int[] {R.layout.profile_part_pictures});
        // Views reached only by id take slots 7 through 12; the constructor passes them to the
        // parent in the order it expects.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 7);
        sViewsWithIds.put(R.id.toolbar_layout, 8);
        sViewsWithIds.put(R.id.specific_content, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.black_layer_background, 11);
        sViewsWithIds.put(R.id.post_creation_fragment_container, 12);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @Nullable
    private final ItemAvatarProgressBinding part;
    @NonNull
    private final com.google.android.material.tabs.TabLayout tabs;
    // listeners
    @Nullable
    private final PageChangeAttrListener mCallback16;
    @Nullable
    private final app.binding.TabReselectHandler mCallback17;
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback15;

    public HomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable fields are declared: 0 is canCreateContent, 1 is the included
        // content binding and 2 is refreshDisabled, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.view.View) bindings[11]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (android.widget.FrameLayout) bindings[12]
            , (app.databinding.CommentEditBinding) bindings[6]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[9])
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
            );
        // mboundView0 is slot 1, not 0. Slot 0 is the root, which is handed to the parent as
        // swipeRefresh.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView1.setTag(null);
        this.part = (app.databinding.ItemAvatarProgressBinding) bindings[5];
        // Registering the included bindings as contained ties their rebinds to this binding
        // instead of letting them schedule on their own.
        setContainedBinding(this.part);
        this.tabs = (com.google.android.material.tabs.TabLayout) bindings[4];
        this.tabs.setTag(null);
        this.viewPager.setTag(null);
        setContainedBinding(this.contentBinding);
        // The stub's binding exists only once the stub is inflated; linking the proxy now lets
        // that later binding attach to this one.
        this.stubProxy.setContainingBinding(this);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new listeners.PageChangeHandler(this, 2);
        mCallback17 = new listeners.TabReselectListener(this, 3);
        mCallback15 = new listeners.RefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 4 (0x10) is set, yet it lies inside every mask in executeBindings
                // (0x1d, 0x19, 0x1c, 0x18, 0x10), so one invalidation rebinds everything. The
                // included bindings keep separate dirty bits, so they are invalidated as well.
                mDirtyFlags = 0x10L;
        }
        part.invalidateAll();
        contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending for this one.
        if (part.hasPendingBindings()) {
            return true;
        }
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 21 is the only variable handled; any other id is reported as not set.
        if (21 == variableId) {
            setViewModel((PersonaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setViewModel(@Nullable PersonaViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 3 (0x8) lies in every mask except 0x10. A new view model therefore re-reads
            // both observables and re-sets the included bindings, but leaves the listeners and
            // page limit as they are.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData observers in the included layouts need the same lifecycle owner, so it is
        // forwarded to both.
        part.setLifecycleOwner(lifecycleOwner);
        contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCanCreateContent((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeContent((CommentEditBinding) object, fieldId);
            case 2 :
                return onChangeViewModelRefreshDisabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCanCreateContent(LiveData<Boolean> ViewModelCanCreateContent, int fieldId) {
        // In each of these handlers, only fieldId 0, the whole-value change, marks its bit and
        // asks for a rebind; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRefreshDisabled(ObservableBoolean ViewModelRefreshDisabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 2 (0x4) feeds only the 0x1c branch, which enables or disables
                    // swipe-to-refresh.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContent(CommentEditBinding Content, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the bits inside the lock means changes made during this pass
            // mark fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PersonaViewModel viewModel = this.viewModel;
        PostComposeViewModel viewModelContentCreationModel;
        boolean viewModelCanCreateContentGetValue;
        boolean viewModelRefreshDisabledNot;

        // 0x1d gathers every bit that needs a value read from the view model. When none is set,
        // the 0x19, 0x1c and 0x18 masks are also clear, so the defaults assigned in the else
        // branch are never pushed to views.
        if ((dirtyFlags & 0x1dL) != 0) {
                // For example, a canCreateContent change sets 0x1. Since 0x1 & 0x19 is nonzero but
                // 0x1 & 0x1c and 0x1 & 0x18 are zero, only this read and the setEditable call run.
                if ((dirtyFlags & 0x19L) != 0) {
                    LiveData<Boolean> viewModelCanCreateContent;
                    if (viewModel != null) {
                        // read viewModel.canCreateContent
                        viewModelCanCreateContent = viewModel.getCanCreateContent();
                    } else {
                        viewModelCanCreateContent = null;
                    }
                    // Registering with null when there is no view model removes the observer from
                    // any previous LiveData.
                    updateLiveDataRegistration(0, viewModelCanCreateContent);
                    // safeUnbox turns a missing value into false, so no model or no value yet
                    // leaves the content block not editable.
                    viewModelCanCreateContentGetValue = safeUnbox(viewModelCanCreateContent != null ? viewModelCanCreateContent.getValue() : null);
                } else {
                    viewModelCanCreateContentGetValue = false;
                }
                // The page context is read only when the view model changed or on full
                // invalidation, the 0x18 bits.
                viewModelContentCreationModel = (dirtyFlags & 0x18L) != 0 && viewModel != null ? viewModel.getPageContext() : null;
                if ((dirtyFlags & 0x1cL) != 0) {
                    ObservableBoolean viewModelRefreshDisabled;
                    if (viewModel != null) {
                        // read viewModel.refreshDisabled
                        viewModelRefreshDisabled = viewModel.getRefreshDisabled();
                    } else {
                        viewModelRefreshDisabled = null;
                    }
                    updateRegistration(2, viewModelRefreshDisabled);
                    // The value is inverted because the adapter takes an enabled state; with no
                    // model, refreshDisabled counts as false, so refresh stays enabled.
                    viewModelRefreshDisabledNot = !(viewModelRefreshDisabled != null ? viewModelRefreshDisabled.get() : false);
                } else {
                    viewModelRefreshDisabledNot = false;
                }
        } else {
                viewModelContentCreationModel = null;
                viewModelRefreshDisabledNot = false;
                viewModelCanCreateContentGetValue = false;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.part.setViewModel(viewModel);
            // Both included bindings take new inputs only on 0x18; their own executeBindings runs
            // at the end of this pass.
            this.contentBinding.setCommentModel(viewModelContentCreationModel);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // This setup depends on nothing observable, so it runs only on the catch-all flag
            // 0x10, that is, after invalidateAll.
            BindingAdaptersKt.setSelectedTab(this.tabs, null, mCallback17, mCallback16);
            BindingAdaptersKt.setOffscreenPageLimit(this.viewPager, 2);
            BindingAdaptersKt.setOnRefresh(this.swipeRefresh, mCallback15);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.contentBinding.setEditable(viewModelCanCreateContentGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            BindingAdaptersKt.setEnabled(this.swipeRefresh, viewModelRefreshDisabledNot);
        }
        // The included bindings run after their inputs have been set above, so they see the new
        // view model and page context in the same pass; the stub's binding runs only once the stub
        // has been inflated.
        executeBindingsOn(part);
        executeBindingsOn(contentBinding);
        if (stubProxy.getBinding() != null) {
            executeBindingsOn(stubProxy.getBinding());
        }
    }
    // callback impls
    @Override
    public final void onRefresh(int sourceId) {
        PersonaViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Pull-to-refresh with no view model set does nothing; otherwise reload is called.
        if (viewModelJavaLangObjectNull) {
            viewModel.reload();
        }
    }
    @Override
    public final void onTabReselected(int viewId, int tabIndex) {
        PersonaViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // Reselecting and selecting a tab both call reportState with the tab index.
            viewModel.reportState(tabIndex);
        }
    }
    @Override
    public final void onTabSelected(int viewId, int tabIndex) {
        PersonaViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // Selecting a tab passes its index to reportState when a view model is set.
            viewModel.reportState(tabIndex);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.canCreateContent
        flag 1 (0x2L): content
        flag 2 (0x4L): viewModel.refreshDisabled
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
