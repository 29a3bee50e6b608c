/*
 * Concrete FragmentMixtopBinding that binds a TabLayout and the pager to a MixSharedViewModel. The
 * tab colours follow the view model's adsColors LiveData, and selecting or reselecting a tab calls
 * selectCategory with the tab index. A change in adsColors or a new view model sets a dirty bit.
 * executeBindings clears the bits under the lock, re-registers the LiveData observer and recolours
 * the tabs, while the tab listeners are attached only after a full invalidation. The root
 * ViewPager is slot 0 and the TabLayout is slot 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import app.binding.PageChangeAttrListener;
import app.mixlist.MixSharedViewModel;
import app.binding.TabReselectHandler;

public class TabPagerBinding extends FragmentMixtopBinding implements listeners.TabReselectListener.TabReselectCallback, listeners.PageChangeHandler.PageChangeCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.google.android.material.tabs.TabLayout mboundView1;
    // listeners
    @Nullable
    private final PageChangeAttrListener mCallback18;
    @Nullable
    private final app.binding.TabReselectHandler mCallback19;

    public TabPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TabPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field is declared, slot 0, for adsColors; bindings[0] is the root
        // view, passed up as pager.
        super(bindingComponent, root, 1
            , (androidx.viewpager.widget.ViewPager) bindings[0]
            );
        this.mboundView1 = (com.google.android.material.tabs.TabLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new listeners.PageChangeHandler(this, 1);
        mCallback19 = new listeners.TabReselectListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 (0x4) lies in both masks used later, 0x7 and 0x4, so a full invalidation
                // both recolours the tabs and attaches the listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 21 is accepted; any other id returns false.
        if (21 == variableId) {
            setViewModel((MixSharedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setViewModel(@Nullable MixSharedViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 1 (0x2) falls inside 0x7 but not 0x4, so a new view model recolours the tabs
            // without re-attaching the tab listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdsColors((androidx.lifecycle.MutableLiveData<com.talrania.ads.model.AdsColorsModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdsColors(androidx.lifecycle.MutableLiveData<com.talrania.ads.model.AdsColorsModel> ViewModelAdsColors, int fieldId) {
        // Only the whole-value change id 0 marks flag 0; that bit lies inside 0x7, so only the
        // colour update reruns.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared inside the lock, so a LiveData change during this
            // pass leads to a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talrania.ads.model.AdsColorsModel viewModelAdsColorsGetValue = null;
        MixSharedViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<com.talrania.ads.model.AdsColorsModel> viewModelAdsColors = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.adsColors
                    viewModelAdsColors = viewModel.getAdsColors();
                }
                // Passing null here drops the observer from any previously bound LiveData.
                updateLiveDataRegistration(0, viewModelAdsColors);


                if (viewModelAdsColors != null) {
                    // read viewModel.adsColors.getValue()
                    viewModelAdsColorsGetValue = viewModelAdsColors.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no view model or no value yet, the adapter receives null colours.
            BindingAdaptersKt.setFeedTabColor(this.mboundView1, viewModelAdsColorsGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attaching the tab listeners depends on nothing observable, so it happens only after
            // invalidateAll.
            BindingAdaptersKt.setSelectedTab(this.mboundView1, null, mCallback19, mCallback18);
        }
    }
    // callback impls
    @Override
    public final void onTabReselected(int viewId, int tabIndex) {
        MixSharedViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);




        // Reselecting a tab does the same as selecting it: the index goes to selectCategory,
        // unless no view model is set.
        if (viewModelJavaLangObjectNull) {
            viewModel.selectCategory(tabIndex);
        }
    }
    @Override
    public final void onTabSelected(int viewId, int tabIndex) {
        MixSharedViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);




        // Taps made before a view model is set are ignored.
        if (viewModelJavaLangObjectNull) {
            viewModel.selectCategory(tabIndex);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.adsColors
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
