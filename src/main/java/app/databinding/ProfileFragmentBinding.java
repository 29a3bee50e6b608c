/*
 * Binds a persona profile layout to a ProViewModel and a ProFollowButtonStyle and forwards both
 * into an included followers layout. Each setter and each observed LiveData change sets a bit in
 * dirtyFlags and requests a rebind; executeBindings snapshots and clears those bits, reads only
 * the LiveData values whose bits are set and updates only the views that depend on them.
 * Description, menu items, certified flag, website, activity and count text are observed under
 * local ids 0 to 4 and 6, while id 5 is routed to the included binding. Clicks on the website text
 * and overflow menu picks go back to the profile model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.talrania.R;

import app.binding.BindingAdaptersKt;
import app.binding.MenuAdapter;
import app.binding.MenuInfo;
import app.persona2.PersonaViewModel;
import app.persona2.ProFollowButtonStyle;
import app.persona2.ProViewModel;

/**
 * Implements both callback interfaces so the listeners made in the constructor can call back into
 * onClick and onItemClick.
 */
public class ProfileFragmentBinding extends PersonaRowBinding implements listeners.ItemClickListener.ItemClickCallback, listeners.ClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;
    /**
     * Attached to followersText during a full-invalidate pass; clicks reach onClick.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    @NonNull
    private final ConstraintLayout containerLayout;
    /**
     * Bit map of pending work: 1, 2, 4, 8, 16, 32 and 64 are local ids 0 to 6 (description, menu,
     * certified, website, activity, included layout, count), 128 is the profile model, 256 the
     * followers style and 512 a full invalidate; it is read and written only under the instance
     * lock.
     */
    private long dirtyFlags;
    /**
     * Handed to the overflow menu on avatarImage; item picks reach onItemClick.
     */
    @Nullable
    private final MenuAdapter menuAdapter;

    /**
     * Stores the style in mPresenter, marks bit 256 and notifies id 6, the id setVariable maps to
     * this setter; the 0x300 check in executeBindings then passes it to the included layout as
     * secondary data.
     */
    public void setFollowersViewModel(@Nullable ProFollowButtonStyle followersViewModel) {
        this.mPresenter = followersViewModel;
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Bit 128 is in 0x2df and in every per-value mask, so a new model re-reads all six LiveData
     * sources and moves the observers onto the new model's streams.
     */
    public void setProfileViewModel(@Nullable ProViewModel profileViewModel) {
        this.mViewModel = profileViewModel;
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    static {
        // Eight binding slots; slot 7 holds the included profile_part_followers binding, placed
        // inside the view in slot 0.
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(0, new String[]{"profile_part_followers"}, new int[]{7}, new int[]{R.layout.profile_part_followers});
        // With no id map, views are located by their binding tags alone.
        VIEW_IDS = null;
    }

    public ProfileFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills the eight slots before the private constructor
        // casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }

    private ProfileFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observed fields, matching local ids 0 to 6 in onFieldChange.
        super(bindingComponent, root, 7, (EmojiAppCompatTextView) bindings[3], (EmojiAppCompatTextView) bindings[4], (ProfileStatsBinding) bindings[7], (EmojiAppCompatTextView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[5], (TextView) bindings[6]);
        // Starts fully dirty; invalidateAll at the end narrows this to the 512 bit.
        this.dirtyFlags = -1;
        this.nameText.setTag(null);
        this.handleText.setTag(null);
        // Links the included binding to this one as its container.
        setContainedBinding(this.followButtonLayout);
        this.containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.countText.setTag(null);
        this.avatarImage.setTag(null);
        this.lockImage.setTag(null);
        this.followersText.setTag(null);
        setRootTag(root);
        // Both listeners take this binding as their callback target.
        this.menuAdapter = new listeners.ItemClickListener(this, 1);
        this.clickListener = new listeners.ClickListener(this, 2);
        // Sets bit 512 and requests the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change landing during this pass
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Inputs are read once into locals so a setter running concurrently cannot swap them
        // partway through.
        ProViewModel profile = this.mViewModel;
        ProFollowButtonStyle secondary = this.mPresenter;
        String count = null;
        String bio;
        boolean bioVisible;
        SparseArray<MenuInfo> menu;
        Drawable verifiedDrawable;
        String website;
        boolean websiteVisible;
        String activity;
        boolean activityVisible;
        // 0x2df is bits 1, 2, 4, 8, 16, 64, 128 and 512, every bit that needs profile data
        // re-read; a change only to the followers style (256) or the included layout (32) skips
        // this whole block.
        if ((dirtyFlags & 0x2dfL) != 0) {
            // Description is dirty when its LiveData fires (1), the model changes (128) or
            // everything is invalidated (512).
            if ((dirtyFlags & 0x281L) != 0) {
                LiveData<String> textData;
                if (profile != null) {
                    textData = profile.getDescription();
                } else {
                    textData = null;
                }
                // Observes this LiveData under local id 0, replacing whatever was registered
                // there, so a replaced model's stream no longer drives this binding.
                updateLiveDataRegistration(0, textData);
                if (textData != null) {
                    bio = textData.getValue();
                } else {
                    bio = null;
                }
                // A null value, from no model, no LiveData or no value yet, hides the text instead
                // of showing it empty.
                bioVisible = bio != null;
            } else {
                bio = null;
                bioVisible = false;
            }
            if ((dirtyFlags & 0x282L) != 0) {
                LiveData<SparseArray<MenuInfo>> menuData;
                if (profile != null) {
                    menuData = profile.getMenuItems();
                } else {
                    menuData = null;
                }
                updateLiveDataRegistration(1, menuData);
                if (menuData != null) {
                    menu = menuData.getValue();
                } else {
                    menu = null;
                }
            } else {
                menu = null;
            }
            long certifiedDirty = dirtyFlags & 0x284L;
            if (certifiedDirty != 0) {
                LiveData<Boolean> verifiedData;
                if (profile != null) {
                    verifiedData = profile.isCertified();
                } else {
                    verifiedData = null;
                }
                updateLiveDataRegistration(2, verifiedData);
                // safeUnbox turns a missing or null Boolean into false, so an unset flag shows no
                // badge.
                boolean verified = ViewDataBinding.safeUnbox(verifiedData != null ? verifiedData.getValue() : null);
                if (certifiedDirty != 0) {
                    if (verified) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
                if (verified) {
                    // The badge drawable is loaded by resource id using countText's context.
                    verifiedDrawable = AppCompatResources.getDrawable(this.countText.getContext(), 2131231083);
                } else {
                    verifiedDrawable = null;
                }
            } else {
                verifiedDrawable = null;
            }
            // Worked case: if only the website LiveData fires, dirtyFlags is 0x8, the 0x2df test
            // passes, this block reads the new website, and the other inner blocks and their view
            // updates are skipped.
            if ((dirtyFlags & 0x288L) != 0) {
                LiveData<String> websiteData;
                if (profile != null) {
                    websiteData = profile.getWebsite();
                } else {
                    websiteData = null;
                }
                updateLiveDataRegistration(3, websiteData);
                if (websiteData != null) {
                    website = websiteData.getValue();
                } else {
                    website = null;
                }
                websiteVisible = website != null;
            } else {
                website = null;
                websiteVisible = false;
            }
            if ((dirtyFlags & 0x290L) != 0) {
                LiveData<String> activityData;
                if (profile != null) {
                    activityData = profile.getActivity();
                } else {
                    activityData = null;
                }
                updateLiveDataRegistration(4, activityData);
                if (activityData != null) {
                    activity = activityData.getValue();
                } else {
                    activity = null;
                }
                activityVisible = activity != null;
            } else {
                activity = null;
                activityVisible = false;
            }
            if ((dirtyFlags & 0x2c0L) != 0) {
                LiveData<String> countData;
                if (profile != null) {
                    countData = profile.getCountText();
                } else {
                    countData = null;
                }
                // Id 6 rather than 5, since onFieldChange routes id 5 to the included binding.
                updateLiveDataRegistration(6, countData);
                if (countData != null) {
                    // Without a LiveData the count stays null, which clears the text.
                    count = countData.getValue();
                }
            }
        } else {
            // Reached when only bit 32 or 256 is set; then only the 0x300 update below runs, so
            // these defaults are never written to views.
            bio = null;
            activity = null;
            website = null;
            verifiedDrawable = null;
            menu = null;
            bioVisible = false;
            websiteVisible = false;
            activityVisible = false;
        }
        // Each view update tests the same mask as the value it uses, so a value left null by a
        // skipped block is never applied.
        if ((dirtyFlags & 0x290L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, activity);
            BindingAdaptersKt.setVisible(this.nameText, activityVisible);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            TextViewBindingAdapter.setText(this.handleText, bio);
            BindingAdaptersKt.setVisible(this.handleText, bioVisible);
        }
        // Runs only on a full invalidate: fixed settings for the included layout, and the click
        // listener on followersText that leads to openWebsite.
        if ((dirtyFlags & 0x200L) != 0) {
            this.followButtonLayout.setCount(R.plurals.profile_followersCount_label);
            this.followButtonLayout.setExpanded(false);
            this.followButtonLayout.setSelected(true);
            this.followButtonLayout.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131231233));
            this.followersText.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // The style reaches the included layout when it changes or everything is invalidated.
            this.followButtonLayout.setSecondaryData(secondary);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            // The profile model itself is the included layout's primary data.
            this.followButtonLayout.setPrimaryData(profile);
        }
        if ((dirtyFlags & 0x284L) != 0) {
            // The certified badge sits at the right of countText; a null drawable removes it.
            TextViewBindingAdapter.setDrawableRight(this.countText, verifiedDrawable);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {
            TextViewBindingAdapter.setText(this.countText, count);
        }
        if ((dirtyFlags & 0x282L) != 0) {
            // The overflow menu on avatarImage combines R.menu.persona_profile with the current
            // SparseArray of menu info; picks go through menuAdapter.
            BindingAdaptersKt.setOverflowMenu(this.avatarImage, R.menu.persona_profile, menu, this.menuAdapter);
        }
        if ((dirtyFlags & 0x288L) != 0) {
            // Website presence drives both lockImage and followersText visibility, and the website
            // string becomes the followersText text.
            BindingAdaptersKt.setVisible(this.lockImage, websiteVisible);
            TextViewBindingAdapter.setText(this.followersText, website);
            BindingAdaptersKt.setVisible(this.followersText, websiteVisible);
        }
        // Flushes the included binding in the same pass, after its inputs were set above.
        ViewDataBinding.executeBindingsOn(this.followButtonLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending when this binding has any dirty bit or the included layout has work; the lock
        // covers only this binding's flags.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.followButtonLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 512 rather than OR-ing, since 512 is in every mask and forces
            // a full pass.
            this.dirtyFlags = 512;
        }
        // The included layout is invalidated too so its own views refresh.
        this.followButtonLayout.invalidateAll();
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the registrations made in executeBindings; returning true tells the framework
        // a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeDescription((LiveData) object, fieldId);
            case 1:
                return onChangeMenuItems((LiveData) object, fieldId);
            case 2:
                return onChangeCertified((LiveData) object, fieldId);
            case 3:
                return onChangeWebsite((LiveData) object, fieldId);
            case 4:
                return onChangeActivity((LiveData) object, fieldId);
            case 5:
                return onChangeFollowButtonLayout((ProfileStatsBinding) object, fieldId);
            case 6:
                return onChangeCountText((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDescription(LiveData<String> item, int i) {
        // Only field id 0, a whole-object change, marks the description dirty; any other id
        // returns false.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeMenuItems(LiveData<SparseArray<MenuInfo>> item, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 feeds the 0x282 menu block.
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeCertified(LiveData<Boolean> item, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 4 feeds the 0x284 badge block.
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeWebsite(LiveData<String> item, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 8 feeds the 0x288 website block.
            this.dirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeActivity(LiveData<String> item, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 16 feeds the 0x290 activity block.
            this.dirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeFollowButtonLayout(ProfileStatsBinding profileStatsBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 32 selects no view update in executeBindings; the included binding is flushed by
            // executeBindingsOn at the end of every pass.
            this.dirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeCountText(LiveData<String> item, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 64 feeds the 0x2c0 count block.
            this.dirtyFlags |= 64;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding's LiveData observers follow the same
        // lifecycle.
        this.followButtonLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        // Ids 21 and 6 are the ones the setters pass to notifyPropertyChanged; any other id is
        // refused with false.
        switch (variableId) {
            case 21:
                setProfileViewModel((ProViewModel) data);
                return true;
            case 6:
                setFollowersViewModel((ProFollowButtonStyle) data);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onClick(int itemId, View view) {
        // Reached from followersText clicks; does nothing while no profile model is set.
        ProViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.openWebsite();
        }
    }

    @Override
    public final void onItemClick(int position, int item) {
        // Passes the chosen menu item id to the model; position is not used.
        PersonaViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.onMenuItemClicked(item);
        }
    }
}
