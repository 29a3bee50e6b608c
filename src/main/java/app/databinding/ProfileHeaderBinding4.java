/*
 * Binds a group profile header layout to a GroupProfileViewModel and a GroupFollowButtonStyle, and
 * sends clicks back to the view model. Setters and LiveData change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes a snapshot of those bits, reads
 * only the LiveData they touch, re-registers observers on them and writes the views. A nested
 * ProfileStatsBinding in binding slot 8 receives the view model, the presenter and the private
 * flag, and runs at the end of each pass. Click and menu listeners are created once and read
 * headerModel when an event arrives.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.binding.MenuInfo;
import app.binding.MenuAdapter;
import com.talrania.R;
import com.talrania.util.image.model.Photo;
import app.persona2.GroupFollowButtonStyle;
import app.persona2.GroupProfileViewModel;

public class ProfileHeaderBinding4 extends ProfileInfoBinding  implements listeners.ClickListener.ClickCallback, listeners.ItemClickListener.ItemClickCallback {

    /**
     * Declares one include at the root layout, index 0: the profile_part_followers layout, tagged
     * "profile_part_followers". Its binding goes into slot 8 of the nine-slot array that
     * mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"profile_part_followers"},
            new int[] {8},
            new int[] { R.layout.profile_part_followers});
        // Null, so no views beyond the tagged ones and the include are looked up by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final MenuAdapter mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    // variable ids
    private static final int BR_presenter = 6;
    /**
     * setVariable matches against these ids, so a caller setting variables generically must pass 6
     * for the presenter and 21 for the view model.
     */
    private static final int BR_viewModel = 21;

    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's tagged views, including the include, into a nine-slot array,
     * and the private constructor then unpacks it.
     */
    public ProfileHeaderBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ProfileHeaderBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The eight local fields, ids 0 to 7, are the objects handled in onFieldChange: seven
        // LiveData of the view model plus the include at id 6.
        super(bindingComponent, root, 8
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[5]
            , (ProfileStatsBinding) bindings[8]
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.talrania.ui.widget.RoundedImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the binding tags that mapBindings used to find each view. setRootTag then tags
        // the root with this binding.
        this.nameText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.bioText.setTag(null);
        this.badgeIcon.setTag(null);
        this.avatarImage.setTag(null);
        this.followersText.setTag(null);
        // Makes the include a child of this binding, so its rebind requests are routed through
        // this one.
        setContainedBinding(this.passionsInclude);
        this.verifiedIcon.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new listeners.ClickListener(this, 3);
        mCallback6 = new listeners.ClickListener(this, 2);
        mCallback7 = new listeners.ClickListener(this, 4);
        mCallback4 = new listeners.ItemClickListener(this, 1);
        // Replaces the -1 start value with the full-refresh bit before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x400 is in every mask of executeBindings, so every
                // view and the include are rewritten. The bits 0x1 to 0x80 stand for local field
                // ids 0 to 7, 0x100 for the view model and 0x200 for the presenter.
                mDirtyFlags = 0x400L;
        }
        // Resets the include's flags too, so it also rebinds fully when executeBindingsOn runs it.
        passionsInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the include counts as pending here as well, because the include only
        // executes inside this binding's pass.
        if (passionsInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller the value was not taken. A value of the
        // wrong type throws ClassCastException at the cast.
        if (BR_viewModel == variableId) {
            setViewModel((GroupProfileViewModel) variable);
        }
        else if (BR_presenter == variableId) {
            setPresenter((GroupFollowButtonStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable GroupFollowButtonStyle Presenter) {
        // Stored in the inherited infoModel field. Bit 0x200 only feeds setSecondaryData on the
        // include, through mask 0x600.
        this.infoModel = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR_presenter);
        super.requestRebind();
    }
    public void setViewModel(@Nullable GroupProfileViewModel ViewModel) {
        // Stored in the inherited headerModel field. Bit 0x100 is in every view-model mask, so
        // swapping the model rereads all seven LiveData and moves their observers to the new
        // instances.
        this.headerModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR_viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the include, so its LiveData observe under the same lifecycle
        // as this binding's.
        this.passionsInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings. Each
        // handler maps id n to dirty bit 1 << n. Unknown ids return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onCertifiedChanged((LiveData<String>) object, fieldId);
            case 1 :
                return onNameChanged((LiveData<String>) object, fieldId);
            case 2 :
                return onFilterMenuChanged((LiveData<SparseArray<MenuInfo>>) object, fieldId);
            case 3 :
                return onActivityChanged((LiveData<String>) object, fieldId);
            case 4 :
                return onAvatarChanged((LiveData<Photo>) object, fieldId);
            case 5 :
                return onPrivateChanged((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onPassionsChanged((ProfileStatsBinding) object, fieldId);
            case 7 :
                return onStatusChanged((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onCertifiedChanged(LiveData<String> Certified, int fieldId) {
        // fieldId 0 means the whole observed value changed. Only then is the bit set and true
        // returned, so a rebind follows. Local field 0 is the description LiveData.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 1 is the name LiveData, which maps to bit 0x2.
     */
    private boolean onNameChanged(LiveData<String> Name, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 2 is the menu items LiveData, which maps to bit 0x4.
     */
    private boolean onFilterMenuChanged(LiveData<SparseArray<MenuInfo>> FilterMenu, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 3 is the getWebsite LiveData, which maps to bit 0x8.
     */
    private boolean onActivityChanged(LiveData<String> Activity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 4 is the avatar LiveData, which maps to bit 0x10.
     */
    private boolean onAvatarChanged(LiveData<Photo> Avatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 5 is the isPrivate LiveData, which maps to bit 0x20.
     */
    private boolean onPrivateChanged(LiveData<Boolean> Private, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 6 is the nested include, which maps to bit 0x40.
     */
    private boolean onPassionsChanged(ProfileStatsBinding Passions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 7 is the getPersonaNameLive LiveData, which maps to bit 0x80.
     */
    private boolean onStatusChanged(LiveData<String> Status, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. Changes that arrive while the views are
        // being written then set fresh bits for the next pass and are not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.isPrivate
        LiveData<Boolean> viewModelIsPrivate = null;
        // viewModel.description.getValue() != null
        boolean viewModelDescriptionGetValueJavaLangObjectNull = false;
        // unboxed viewModel.isPrivate.getValue()
        boolean viewModelIsPrivateGetValueBoolean = false;
        // !viewModel.isPrivate.getValue()
        boolean notPrivate = false;
        // description present and profile not private
        boolean nameTextVisible = false;
        // viewModel.filterMenu
        LiveData<SparseArray<MenuInfo>> viewModelFilterMenu = null;
        // viewModel
        GroupProfileViewModel viewModel = headerModel;
        // viewModel.certified.getValue()
        String viewModelCertifiedGetValue = null;
        // viewModel.name
        LiveData<String> viewModelName = null;
        // viewModel.isPrivate ? AppCompatResources.getDrawable(bioText.getContext(), R.drawable.ic_lock) : null
        Drawable androidxAppcompatContentResResAppCompatResourcesGetDrawableBioTextGetContextRDrawableIcLock = null;
        // presenter
        GroupFollowButtonStyle presenter = infoModel;
        // viewModel.avatar.getValue()
        Photo viewModelAvatarGetValue = null;
        // viewModel.filterMenu.getValue()
        SparseArray<MenuInfo> viewModelFilterMenuGetValue = null;
        // viewModel.bioLive.getValue()
        String viewModelBioLiveGetValue = null;
        // viewModel.description
        LiveData<String> viewModelDescription = null;
        // viewModel.name.getValue()
        String viewModelNameGetValue = null;
        // viewModel.avatar
        LiveData<Photo> viewModelAvatar = null;
        // viewModel.bioLive
        LiveData<String> viewModelBioLive = null;
        // viewModel.isPrivate.getValue()
        Boolean viewModelIsPrivateGetValue = null;
        // viewModel.description.getValue()
        String viewModelDescriptionGetValue = null;
        // viewModel.certified
        LiveData<String> viewModelCertified = null;
        // viewModel.certified.getValue() != null
        boolean viewModelCertifiedGetValueJavaLangObjectNull = false;

        // 0x5bf covers every view-model LiveData bit plus the view-model and full-refresh bits. A
        // pass caused only by the presenter or the include skips reading the model.
        if ((dirtyFlags & 0x5bfL) != 0) {


                // viewModel.name
            if ((dirtyFlags & 0x502L) != 0) {
                        // A null view model leaves the LiveData null. Registering null then drops
                        // field 1's observer, and the text is set to null.
                        if (viewModel != null) {
                            // read viewModel.name
                            viewModelName = viewModel.getName();
                        }
                        // Points field 1's observer at the current LiveData, so a later value
                        // change calls onNameChanged and sets 0x2.
                        updateLiveDataRegistration(1, viewModelName);


                        if (viewModelName != null) {
                            // read viewModel.name.getValue()
                            viewModelNameGetValue = viewModelName.getValue();
                        }
            }
                // viewModel.bioLive
            if ((dirtyFlags & 0x580L) != 0) {
                        // getPersonaNameLive is observed as field 7, and its value becomes
                        // bioText's text.
                        if (viewModel != null) {
                            // read viewModel.bioLive
                            viewModelBioLive = viewModel.getPersonaNameLive();
                        }
                        updateLiveDataRegistration(7, viewModelBioLive);


                        if (viewModelBioLive != null) {
                            // read viewModel.bioLive.getValue()
                            viewModelBioLiveGetValue = viewModelBioLive.getValue();
                        }
            }
                // viewModel.description
            if ((dirtyFlags & 0x521L) != 0) {
                        // getDescription is observed as field 0. Its value fills nameText, and
                        // whether it is null decides the visibility branch.
                        if (viewModel != null) {
                            // read viewModel.description
                            viewModelDescription = viewModel.getDescription();
                        }
                        updateLiveDataRegistration(0, viewModelDescription);


                        if (viewModelDescription != null) {
                            // read viewModel.description.getValue()
                            viewModelDescriptionGetValue = viewModelDescription.getValue();
                        }


                        // viewModel.description.getValue() != null
                        viewModelDescriptionGetValueJavaLangObjectNull = (viewModelDescriptionGetValue) != (null);
                // These bits go only into the local copy and steer the rest of this pass: 0x4000
                // when the description is non-null, 0x2000 otherwise.
                if((dirtyFlags & 0x521L) != 0) {
                    if(viewModelDescriptionGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
                // viewModel.filterMenu
            if ((dirtyFlags & 0x504L) != 0) {
                        // getMenuItems is observed as field 2 and supplies the overflow menu
                        // entries.
                        if (viewModel != null) {
                            // read viewModel.filterMenu
                            viewModelFilterMenu = viewModel.getMenuItems();
                        }
                        updateLiveDataRegistration(2, viewModelFilterMenu);


                        if (viewModelFilterMenu != null) {
                            // read viewModel.filterMenu.getValue()
                            viewModelFilterMenuGetValue = viewModelFilterMenu.getValue();
                        }
            }
                // viewModel.avatar
            if ((dirtyFlags & 0x510L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.avatar
                            viewModelAvatar = viewModel.getOwnerAvatar();
                        }
                        updateLiveDataRegistration(4, viewModelAvatar);


                        if (viewModelAvatar != null) {
                            // read viewModel.avatar.getValue()
                            viewModelAvatarGetValue = viewModelAvatar.getValue();
                        }
            }
                // viewModel.certified
            if ((dirtyFlags & 0x508L) != 0) {
                        // getWebsite is observed as field 3. A non-null value fills statusText and
                        // makes both statusText and verifiedIcon visible.
                        if (viewModel != null) {
                            // read viewModel.certified
                            viewModelCertified = viewModel.getWebsite();
                        }
                        updateLiveDataRegistration(3, viewModelCertified);


                        if (viewModelCertified != null) {
                            // read viewModel.certified.getValue()
                            viewModelCertifiedGetValue = viewModelCertified.getValue();
                        }


                        // viewModel.certified.getValue() != null
                        viewModelCertifiedGetValueJavaLangObjectNull = (viewModelCertifiedGetValue) != (null);
            }
                // viewModel.isPrivate
            if ((dirtyFlags & 0x520L) != 0) {
                        // isPrivate is observed as field 5. safeUnbox turns a null Boolean into
                        // false.
                        if (viewModel != null) {
                            // read viewModel.isPrivate
                            viewModelIsPrivate = viewModel.isPrivate();
                        }
                        updateLiveDataRegistration(5, viewModelIsPrivate);


                        if (viewModelIsPrivate != null) {
                            // read viewModel.isPrivate.getValue()
                            viewModelIsPrivateGetValue = viewModelIsPrivate.getValue();
                        }
                        // read unboxed viewModel.isPrivate.getValue()
                        viewModelIsPrivateGetValueBoolean = ViewDataBinding.safeUnbox(viewModelIsPrivateGetValue);
                if((dirtyFlags & 0x520L) != 0) {
                    if(viewModelIsPrivateGetValueBoolean) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                        // If isPrivate holds true, bioText gets the ic_lock drawable on its right
                        // side. If it holds false or null, bioText gets no drawable.
                        androidxAppcompatContentResResAppCompatResourcesGetDrawableBioTextGetContextRDrawableIcLock = ((viewModelIsPrivateGetValueBoolean) ? (AppCompatResources.getDrawable(bioText.getContext(), R.drawable.ic_lock)) : (null));
            }
        }
        // description is present: check whether the profile is private
        if ((dirtyFlags & 0x4000L) != 0) {

                    // Runs only when the description is non-null and rereads isPrivate to set
                    // notPrivate. With a null description, notPrivate stays false, and the ternary
                    // below does not use it anyway.
                    if (viewModel != null) {
                        // read viewModel.isPrivate
                        viewModelIsPrivate = viewModel.isPrivate();
                    }
                    updateLiveDataRegistration(5, viewModelIsPrivate);

                    if (viewModelIsPrivate != null) {
                        // read viewModel.isPrivate.getValue()
                        viewModelIsPrivateGetValue = viewModelIsPrivate.getValue();
                    }
                    // read unboxed viewModel.isPrivate.getValue()
                    viewModelIsPrivateGetValueBoolean = ViewDataBinding.safeUnbox(viewModelIsPrivateGetValue);
            if((dirtyFlags & 0x520L) != 0) {
                if(viewModelIsPrivateGetValueBoolean) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                    notPrivate = !viewModelIsPrivateGetValueBoolean;
        }

        if ((dirtyFlags & 0x521L) != 0) {
            // Description "Hi" with isPrivate false gives true, and with isPrivate true gives
            // false. A null description gives false whatever isPrivate holds.
            nameTextVisible = viewModelDescriptionGetValueJavaLangObjectNull ? notPrivate : false;
        }

        if ((dirtyFlags & 0x501L) != 0) {

            // The text follows the description alone. Visibility below also reacts to the private
            // flag, through mask 0x521.
            TextViewBindingAdapter.setText(this.nameText, viewModelDescriptionGetValue);
        }
        if ((dirtyFlags & 0x521L) != 0) {

            BindingAdaptersKt.setVisible(this.nameText, nameTextVisible);
        }
        // Runs only on a full refresh. It sets the include's fixed plural label, its selected
        // state and its icon, and attaches the three click listeners.
        if ((dirtyFlags & 0x400L) != 0) {

            this.passionsInclude.setCount(R.plurals.profile_membersCount_label);
            this.passionsInclude.setSelected(true);
            this.passionsInclude.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131231232));
            this.avatarImage.setOnClickListener(mCallback6);
            this.followersText.setOnClickListener(mCallback5);
            this.statusText.setOnClickListener(mCallback7);
        }
        // Presenter changes reach only the include, as its secondary data.
        if ((dirtyFlags & 0x600L) != 0) {

            this.passionsInclude.setSecondaryData(presenter);
        }
        if ((dirtyFlags & 0x520L) != 0) {

            // The same private flag expands the include and chooses bioText's lock drawable.
            this.passionsInclude.setExpanded(viewModelIsPrivateGetValueBoolean);
            TextViewBindingAdapter.setDrawableRight(this.bioText, androidxAppcompatContentResResAppCompatResourcesGetDrawableBioTextGetContextRDrawableIcLock);
        }
        if ((dirtyFlags & 0x500L) != 0) {

            this.passionsInclude.setPrimaryData(viewModel);
        }
        if ((dirtyFlags & 0x580L) != 0) {

            TextViewBindingAdapter.setText(this.bioText, viewModelBioLiveGetValue);
        }
        if ((dirtyFlags & 0x504L) != 0) {

            // mCallback4 receives the chosen menu item, and onItemClick hands its argument to
            // onMenuItemClicked.
            BindingAdaptersKt.setOverflowMenu(this.badgeIcon, R.menu.persona_profile, viewModelFilterMenuGetValue, mCallback4);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            BindingAdaptersKt.setImage(this.avatarImage, viewModelAvatarGetValue);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            TextViewBindingAdapter.setText(this.followersText, viewModelNameGetValue);
        }
        if ((dirtyFlags & 0x508L) != 0) {

            // verifiedIcon and statusText share one test and are shown only when the website value
            // is non-null.
            BindingAdaptersKt.setVisible(this.verifiedIcon, viewModelCertifiedGetValueJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.statusText, viewModelCertifiedGetValue);
            BindingAdaptersKt.setVisible(this.statusText, viewModelCertifiedGetValueJavaLangObjectNull);
        }
        // Runs the include's pending bindings now, after this pass has set its variables, so both
        // update together.
        ViewDataBinding.executeBindingsOn(passionsInclude);
    }

    /**
     * Reads headerModel at click time, so the most recently set model is used and a null model
     * ignores the event.
     */
    @Override
    public final void onItemClick(int sourceId , int callbackArg_0) {
        // localize variables for thread safety
        GroupProfileViewModel viewModel = headerModel;

        if (viewModel != null) {
            viewModel.onMenuItemClicked(callbackArg_0);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        GroupProfileViewModel viewModel = headerModel;

        // Ids 2 and 3, from avatarImage and followersText, both call selectOwner, and id 4 calls
        // parseWebsiteUri. Any other id does nothing.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if(viewModelJavaLangObjectNull) {
                    viewModel.selectOwner();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if(viewModelJavaLangObjectNull) {
                    viewModel.parseWebsiteUri();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if(viewModelJavaLangObjectNull) {
                    viewModel.selectOwner();
                }
                break;
            }
        }
    }
}
