/*
 * Binds a GameProfileViewModel and a GameFollowButtonStyle to a header with a title, an
 * overflow-menu image and two included bindings, header and controls. Setters and observer
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the lock, re-reads only the values whose bits are set, pushes them into views
 * and includes, then runs each include's own pending work. Three sources are observed: an
 * ObservableBoolean and two LiveData values. They are registered again on each read, so their
 * changes come back through onFieldChange. Menu clicks reach the view model through onItemClick.
 */
package app.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.binding.MenuAdapter;
import app.binding.MenuInfo;
import app.dna.DnaViewModel;
import app.persona2.GameFollowButtonStyle;
import app.persona2.GameProfileViewModel;
import com.talrania.R;

public class ProfileHeaderBinding3 extends PlayerHeaderBinding implements listeners.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final MenuAdapter mCallback1;
    /**
     * Bits are 0x1 for the all-empty flag, 0x2 for the menu LiveData, 0x4 and 0x8 for the two
     * includes, 0x10 for the name LiveData, 0x20 for the view model, 0x40 for the button style and
     * 0x80 for a full refresh.
     */
    private long mDirtyFlags = -1L;
    static {
        // The root (index 0) includes widget_user_passions at slot 3 and profile_part_followers at
        // slot 4, so those array slots hold bindings, not views.
        sIncludes.setIncludes(0,
                new String[] {"widget_user_passions", "profile_part_followers"},
                new int[] {3, 4},
                new int[] {R.layout.widget_user_passions,
                        R.layout.profile_part_followers
                });
        sViewsWithIds = null;
    }

    public ProfileHeaderBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Five slots are mapped: the root, the title, the image and the two includes.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ProfileHeaderBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4, 1, 2 and 3 go to the parent in the order its constructor declares them.
        super(bindingComponent, root, 5
                , (ProfileStatsBinding) bindings[4]
                , (EmojiAppCompatTextView) bindings[1]
                , (ImageView) bindings[2]
                , (CompletableShapeBinding) bindings[3]
        );
        // Each include is registered as contained, so this binding's executeBindings drives it.
        this.setContainedBinding(this.header);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.artwork.setTag(null);
        this.setContainedBinding(this.controls);
        setRootTag(root);
        // listeners
        this.mCallback1 = new listeners.ItemClickListener(this, 1);
        // Sets only the full-refresh bit and cascades to both includes, so the first pass pushes
        // every value.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GameProfileViewModel viewModel = this.viewModel;
        GameFollowButtonStyle playbackState = this.playbackState;
        java.lang.String mPersonaName = null;
        androidx.lifecycle.LiveData<java.lang.String> mPersonaNameLive = null;
        androidx.lifecycle.LiveData<android.util.SparseArray<MenuInfo>> mFilterMenuLive = null;
        android.util.SparseArray<MenuInfo> mFilterMenuLiveGetValue = null;
        boolean mIsAllEmptyGet = false;
        int mIsAllEmptyViewGONEViewVISIBLE = 0;
        DnaViewModel mGameFilter = null;
        androidx.databinding.ObservableBoolean mIsAllEmpty = null;

        // 0xb3 joins every bit that needs a read: 0x80, 0x20, 0x10, 0x2 and 0x1.
        if ((dirtyFlags & 0xb3L) != 0) {


            // The menu is re-read on a full refresh, a new view model or a menu change
            // (0x80|0x20|0x2). Registering under id 1 sends later changes to onSparseDataChanged,
            // which sets 0x2.
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (viewModel != null) {
                        mFilterMenuLive = viewModel.getMenuItems();
                    }
                    updateLiveDataRegistration(1, mFilterMenuLive);


                if (mFilterMenuLive != null) {
                    mFilterMenuLiveGetValue = mFilterMenuLive.getValue();
                }
            }
            // Id 0 ties the filter's all-empty flag to onLoadingFlagChanged and bit 0x1. With no
            // view model, filter or flag, the value stays false and VISIBLE is chosen.
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (viewModel != null) {
                        mGameFilter = viewModel.getGameFilter();
                    }


                if (mGameFilter != null) {
                    mIsAllEmpty = mGameFilter.getAllEmpty();
                }
                updateRegistration(0, mIsAllEmpty);


                if (mIsAllEmpty != null) {
                    mIsAllEmptyGet = mIsAllEmpty.get();
                }
                if((dirtyFlags & 0xa1L) != 0) {
                    if(mIsAllEmptyGet) {
                            dirtyFlags |= 0x200L;
                        }
                        else {
                            dirtyFlags |= 0x100L;
                        }
                }


                    // hidden while everything is empty
                    mIsAllEmptyViewGONEViewVISIBLE = ((mIsAllEmptyGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Under id 4, name changes reach onTitleDataChanged and bit 0x10; a LiveData with no
            // value yet gives a null title.
            if ((dirtyFlags & 0xb0L) != 0) {

                    if (viewModel != null) {
                        mPersonaNameLive = viewModel.getPersonaNameLive();
                    }
                    updateLiveDataRegistration(4, mPersonaNameLive);


                if (mPersonaNameLive != null) {
                    mPersonaName = mPersonaNameLive.getValue();
                }
            }
        }
        // These header settings use no variable, so they are applied only on a full refresh.
        if ((dirtyFlags & 0x80L) != 0) {

            this.header.setCount(R.plurals.profile_fans_label);
            this.header.setExpanded(false);
            this.header.setSelected(true);
            // drawable resource id
            this.header.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131231231));
        }
        // After setUserProfile alone the flags are 0x40. Only this block runs, since 0x40 & 0xb3
        // is 0 and nothing is re-read from the view model.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.header.setSecondaryData(playbackState);
        }
        // Every bit in 0xa0 is also in 0xa1, so mGameFilter was read above whenever this block
        // runs.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.header.setPrimaryData(viewModel);
            this.controls.setViewModel(mGameFilter);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, mPersonaName);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            // mCallback1 routes menu clicks to onItemClick; the menu data is null while the
            // LiveData has no value.
            BindingAdaptersKt.setOverflowMenu(this.artwork, R.menu.persona_profile, mFilterMenuLiveGetValue, mCallback1);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // Receives View.GONE when the all-empty flag is true, otherwise View.VISIBLE.
            this.controls.setSelection(mIsAllEmptyViewGONEViewVISIBLE);
        }
        // The includes bind last, so they see the values just set on them in this pass.
        executeBindingsOn(this.controls);
        executeBindingsOn(this.header);
    }

    public void setUserProfile(@Nullable GameFollowButtonStyle userProfile) {
        this.playbackState = userProfile;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // 6 and 21 are the ids that setVariable maps to these two setters.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setSettingsModel(@Nullable GameProfileViewModel settingsModel) {
        this.viewModel = settingsModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts, since executeBindings runs it.
        if (controls.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        controls.invalidateAll();
        header.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given at registration. Each handler reacts only to fieldId 0 and
        // ORs its own bit.
        switch (localFieldId) {
            case 0 :
                return onLoadingFlagChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onSparseDataChanged((androidx.lifecycle.LiveData<android.util.SparseArray<MenuInfo>>) object, fieldId);
            case 2 :
                return onPassionsChanged((CompletableShapeBinding) object, fieldId);
            case 3 :
                return onFollowersChanged((ProfileStatsBinding) object, fieldId);
            case 4 :
                return onTitleDataChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingFlagChanged(androidx.databinding.ObservableBoolean mLoadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSparseDataChanged(androidx.lifecycle.LiveData<android.util.SparseArray<MenuInfo>> mSparseDataLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onPassionsChanged(CompletableShapeBinding mPassionsInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onFollowersChanged(ProfileStatsBinding mFollowersInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleDataChanged(androidx.lifecycle.LiveData<java.lang.String> mTitleDataValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same owner, so the LiveData they observe follows the same
        // lifecycle.
        controls.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setSettingsModel((GameProfileViewModel) variable);
        }
        else if (6 == variableId) {
            setUserProfile((GameFollowButtonStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void onItemClick(int _internalCallbackNumParam, int _internalCallbackIndexParam) {
        // localize variables for thread safety
        GameProfileViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Only the menu item index is passed on; the callback number is ignored because this
            // binding has a single item-click callback.
            viewModel.onMenuItemClicked(_internalCallbackIndexParam);
        }
    }
}
