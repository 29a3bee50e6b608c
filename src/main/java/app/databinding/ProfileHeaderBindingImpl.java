/*
 * Binds a profile header, whose six views show visibility, text, redaction and follow-button state
 * taken from a ProfileViewModel and five plain variables. Observable values from the view model
 * are watched in slots 0 to 10. A change in a slot, or a call to a setter, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes those bits, recomputes only the
 * values whose masks match, and applies them. Clicks on the bound views come back through onClick,
 * which calls the matching view-model action.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.talrania.R;

import app.binding.BindingAdaptersKt;
import app.persona2.FollowButtonStyle;
import app.persona2.ProfileViewModel;

/**
 * Implementing ClickCallback lets the six listeners built in the constructor route every click
 * back into onClick, each one tagged with its source id.
 */
public class ProfileHeaderBindingImpl extends ProfileStatsBinding implements listeners.ClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Index 7 is the followers container, found by its id instead of a binding tag. It has no
     * expressions, so the constructor neither clears its tag nor binds it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.followers_container, 7);
    }

    /**
     * This is the root layout; executeBindings hides or shows it from the selected flag.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * The image view at index 6: the share-action value decides whether it is visible, and a click
     * on it goes to onMoreClicked.
     */
    @NonNull
    private final ImageView mboundView1;
    /**
     * The callbacks are created once and never replaced, so executeBindings attaches them only on
     * a full invalidation.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;
    /**
     * Bits 0x1 to 0x400 stand for slots 0 to 10. Then 0x800 is primaryData, 0x1000 secondaryData,
     * 0x2000 selected, 0x4000 expanded, 0x8000 count, 0x10000 icon, and 0x20000 a full
     * invalidation. The field starts at -1 (every bit set) until the constructor's invalidateAll
     * narrows it to 0x20000.
     */
    private long mDirtyFlags = -1;

    public ProfileHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 8 views at indexes 0 to 7, using binding tags and the id table
        // above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable slots, matching cases 0 to 10 in onFieldChange.
        super(bindingComponent, root, 11
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[2]

                , (TextView) bindings[1]

                , (TextView) bindings[3]

        );
        // Clearing each bound view's tag removes the marker that mapBindings used to find it.
        this.actionText.setTag(null);
        this.labelText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[6];
        this.mboundView1.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        // setRootTag links this binding to the root view, so the binding can later be looked up
        // from that view.
        setRootTag(root);
        // The number given to each listener is the source id that _internalCallbackOnClick
        // switches on, not a slot id: 6 is onMoreClicked on the image, 2 clearSelection on the
        // subtitle, 5 edit on the action text, 1 onSettingsClicked on the title, 4 onFollowClicked
        // on the label, and 3 suggest on the value text.
        this.mCallback1 = new listeners.ClickListener(this, 6);
        this.mCallback2 = new listeners.ClickListener(this, 2);
        this.mCallback3 = new listeners.ClickListener(this, 5);
        this.mCallback4 = new listeners.ClickListener(this, 1);
        this.mCallback5 = new listeners.ClickListener(this, 4);
        this.mCallback6 = new listeners.ClickListener(this, 3);
        // This comes after the listeners are built, because the first pass attaches them under the
        // 0x20000 bit.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 131072 is 0x20000. The value is assigned rather than OR-ed, which drops any pending
            // bits. That loses nothing, because every mask in executeBindings includes 0x20000, so
            // the next pass recomputes and applies everything.
            mDirtyFlags = 131072;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The slot id, not the method name, decides the bit. Slot 2 holds canViewContent(), 4
                // getShowShareAction(), 6 isFollowed(), 7 isContentVisible(), 8 isUserCountVisible(), 9 isPending()
                // and 10 showFollow().
                return onChangeFollowerCount((LiveData<java.lang.Integer>) object, fieldId);
            case 1:
                return onChangeLoadingFlag((LiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeFollowingFlag((LiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangeName((LiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeBlockedFlag((LiveData<java.lang.Boolean>) object, fieldId);
            case 5:
                return onChangeSuggestFlag((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeFollowLoading((LiveData<java.lang.Boolean>) object, fieldId);
            case 7:
                return onChangeHiddenFlag((LiveData<java.lang.Boolean>) object, fieldId);
            case 8:
                return onChangeMutedFlag((LiveData<java.lang.Boolean>) object, fieldId);
            case 9:
                return onChangeOwnerFlag((LiveData<java.lang.Boolean>) object, fieldId);
            case 10:
                return onChangeVerifiedFlag((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Every slot handler has the same shape. A fieldId of 0 means the whole value changed, so the
     * handler sets its bit and returns true; any other property id is ignored. For example, if
     * slot 0 changes, 0x1 is set and the next pass recomputes only the follower count and the
     * title's quantity text.
     */
    private boolean onChangeFollowerCount(LiveData<java.lang.Integer> FollowerCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingFlag(LiveData<java.lang.Boolean> LoadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFollowingFlag(LiveData<java.lang.Boolean> FollowingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeName(LiveData<java.lang.String> Name, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBlockedFlag(LiveData<java.lang.Boolean> BlockedFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds an ObservableBoolean and is watched with updateRegistration. So unlike the
     * LiveData slots, it does not depend on a lifecycle owner.
     */
    private boolean onChangeSuggestFlag(ObservableBoolean SuggestFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFollowLoading(LiveData<java.lang.Boolean> FollowLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHiddenFlag(LiveData<java.lang.Boolean> HiddenFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMutedFlag(LiveData<java.lang.Boolean> MutedFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOwnerFlag(LiveData<java.lang.Boolean> OwnerFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVerifiedFlag(LiveData<java.lang.Boolean> VerifiedFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setPrimaryData((ProfileViewModel) variable);
        } else if (8 == variableId) {
            setSecondaryData((FollowButtonStyle) variable);
        } else if (18 == variableId) {
            setSelected((java.lang.Boolean) variable);
        } else if (9 == variableId) {
            setExpanded((java.lang.Boolean) variable);
        } else if (5 == variableId) {
            setCount((java.lang.Integer) variable);
        } else if (20 == variableId) {
            setIcon((Drawable) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPrimaryData(@Nullable ProfileViewModel PrimaryData) {
        this.primaryData = PrimaryData;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setSecondaryData(@Nullable FollowButtonStyle SecondaryData) {
        this.secondaryData = SecondaryData;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean Selected) {
        this.selected = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setExpanded(boolean Expanded) {
        this.expanded = Expanded;
        synchronized (this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setCount(int Count) {
        this.count = Count;
        synchronized (this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setIcon(@Nullable Drawable Icon) {
        this.icon = Icon;
        synchronized (this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileViewModel PrimaryData = primaryData;
        FollowButtonStyle SecondaryData = secondaryData;
        boolean selected = this.selected;
        boolean expanded = this.expanded;
        int count = this.count;
        Drawable icon = this.icon;
        java.lang.String NameGet;
        boolean editableUnbox;
        boolean busyUnbox;
        int followerCountUnbox;
        boolean loadingUnbox;
        boolean emptyUnbox;
        boolean enabledUnbox;
        boolean notRevealed;
        boolean selectableUnbox;
        boolean visibleUnbox;
        boolean followingUnbox;

        // 0x29fff covers invalidation, count, both data objects and slots 0 to 10. A change to
        // only selected, expanded or icon skips every view-model read.
        if ((dirtyFlags & 0x29fffL) != 0) {

            // When count changes (0x8000), this block matches, the user count is read again, and
            // both numbers go to setQuantityText further down.
            if ((dirtyFlags & 0x28801L) != 0) {
                LiveData<java.lang.Integer> FollowerCount = null;
                if (PrimaryData != null) {
                    // read primaryData.getUserCount()
                    FollowerCount = PrimaryData.getUserCount();
                }
                // With no view model, a null is registered, which drops the slot's previous
                // observer, and safeUnbox turns the missing value into 0.
                updateLiveDataRegistration(0, FollowerCount);
                // read primaryData.getUserCount().getValue()
                followerCountUnbox = ViewDataBinding.safeUnbox(FollowerCount != null ? FollowerCount.getValue() : null);
            } else {
                followerCountUnbox = 0;
            }
            if ((dirtyFlags & 0x20802L) != 0) {
                LiveData<java.lang.Boolean> LoadingFlag = null;
                if (PrimaryData != null) {
                    // read primaryData.isLoading()
                    LoadingFlag = PrimaryData.isLoading();
                }
                updateLiveDataRegistration(1, LoadingFlag);
                // read primaryData.isLoading().getValue()
                loadingUnbox = ViewDataBinding.safeUnbox(LoadingFlag != null ? LoadingFlag.getValue() : null);
            } else {
                loadingUnbox = false;
            }
            // The canViewContent value is stored in emptyUnbox, which decides actionText's
            // visibility.
            if ((dirtyFlags & 0x20804L) != 0) {
                LiveData<java.lang.Boolean> BlockedFlag = null;
                if (PrimaryData != null) {
                    // read primaryData.canViewContent()
                    BlockedFlag = PrimaryData.canViewContent();
                }
                updateLiveDataRegistration(2, BlockedFlag);
                // read primaryData.canViewContent().getValue()
                emptyUnbox = ViewDataBinding.safeUnbox(BlockedFlag != null ? BlockedFlag.getValue() : null);
            } else {
                emptyUnbox = false;
            }
            // NameGet stays null when there is no view model or no value, and that null is set as
            // subtitleText's text.
            if ((dirtyFlags & 0x20808L) != 0) {
                LiveData<java.lang.String> Name = null;
                if (PrimaryData != null) {
                    // read primaryData.getTitle()
                    Name = PrimaryData.getTitle();
                }
                updateLiveDataRegistration(3, Name);


                if (Name != null) {
                    // read primaryData.getTitle().getValue()
                    NameGet = Name.getValue();
                } else {
                    NameGet = null;
                }
            } else {
                NameGet = null;
            }
            if ((dirtyFlags & 0x20810L) != 0) {
                LiveData<java.lang.Boolean> HiddenFlag = null;
                if (PrimaryData != null) {
                    // read primaryData.getShowShareAction()
                    HiddenFlag = PrimaryData.getShowShareAction();
                }
                updateLiveDataRegistration(4, HiddenFlag);
                // read primaryData.getShowShareAction().getValue()
                enabledUnbox = ViewDataBinding.safeUnbox(HiddenFlag != null ? HiddenFlag.getValue() : null);
            } else {
                enabledUnbox = false;
            }
            // A missing view model leaves SuggestFlagGetUnbox false, so notRevealed becomes true
            // and both text views are redacted.
            if ((dirtyFlags & 0x20820L) != 0) {
                ObservableBoolean SuggestFlag = null;
                boolean SuggestFlagGetUnbox = false;
                if (PrimaryData != null) {
                    // read primaryData.getFollowState()
                    SuggestFlag = PrimaryData.getFollowState();
                }
                updateRegistration(5, SuggestFlag);


                if (SuggestFlag != null) {
                    // read primaryData.getFollowState().get()
                    SuggestFlagGetUnbox = SuggestFlag.get();
                }


                // read (!primaryData.getFollowState().get())
                notRevealed = !SuggestFlagGetUnbox;
            } else {
                notRevealed = false;
            }
            // isFollowed and isPending are read together because bindFollowButton needs both. A
            // change in either slot (0x40 or 0x200) re-reads both values.
            if ((dirtyFlags & 0x21a40L) != 0) {
                LiveData<java.lang.Boolean> IsDetachedProfileGet;
                LiveData<java.lang.Boolean> FollowingFlag;
                if (PrimaryData != null) {
                    // read primaryData.isFollowed()
                    IsDetachedProfileGet = PrimaryData.isFollowed();
                    // read primaryData.isPending()
                    FollowingFlag = PrimaryData.isPending();
                } else {
                    FollowingFlag = null;
                    IsDetachedProfileGet = null;
                }
                updateLiveDataRegistration(6, IsDetachedProfileGet);
                updateLiveDataRegistration(9, FollowingFlag);
                java.lang.Boolean editableValue = IsDetachedProfileGet != null ? IsDetachedProfileGet.getValue() : null;
                java.lang.Boolean followingValue = FollowingFlag != null ? FollowingFlag.getValue() : null;
                editableUnbox = ViewDataBinding.safeUnbox(editableValue);
                followingUnbox = ViewDataBinding.safeUnbox(followingValue);
            } else {
                followingUnbox = false;
                editableUnbox = false;
            }
            if ((dirtyFlags & 0x20880L) != 0) {
                LiveData<java.lang.Boolean> OwnerFlagGet = null;
                if (PrimaryData != null) {
                    // read primaryData.isContentVisible()
                    OwnerFlagGet = PrimaryData.isContentVisible();
                }
                updateLiveDataRegistration(7, OwnerFlagGet);
                // read primaryData.isContentVisible().getValue()
                selectableUnbox = ViewDataBinding.safeUnbox(OwnerFlagGet != null ? OwnerFlagGet.getValue() : null);
            } else {
                selectableUnbox = false;
            }
            if ((dirtyFlags & 0x20900L) != 0) {
                LiveData<java.lang.Boolean> MutedFlagGet = null;
                if (PrimaryData != null) {
                    // read primaryData.isUserCountVisible()
                    MutedFlagGet = PrimaryData.isUserCountVisible();
                }
                updateLiveDataRegistration(8, MutedFlagGet);
                // read primaryData.isUserCountVisible().getValue()
                visibleUnbox = ViewDataBinding.safeUnbox(MutedFlagGet != null ? MutedFlagGet.getValue() : null);
            } else {
                visibleUnbox = false;
            }
            if ((dirtyFlags & 0x20c00L) != 0) {
                LiveData<java.lang.Boolean> FollowLoading = null;
                if (PrimaryData != null) {
                    // read primaryData.showFollow()
                    FollowLoading = PrimaryData.showFollow();
                }
                updateLiveDataRegistration(10, FollowLoading);
                // read primaryData.showFollow().getValue()
                busyUnbox = ViewDataBinding.safeUnbox(FollowLoading != null ? FollowLoading.getValue() : null);
            } else {
                busyUnbox = false;
            }
        } else {
            busyUnbox = false;
            followingUnbox = false;
            editableUnbox = false;
            visibleUnbox = false;
            enabledUnbox = false;
            NameGet = null;
            emptyUnbox = false;
            notRevealed = false;
            loadingUnbox = false;
            followerCountUnbox = 0;
            selectableUnbox = false;
        }
        java.lang.String expandedGetResourcesGetStringProfileSuggestButtonAndroidStringProfileSuggestButtonAndroidStringProfileInvitButton;
        // The string is looked up through valueText's resources: profile_invit_button when
        // expanded, profile_suggest_button otherwise.
        if ((dirtyFlags & 0x24000L) != 0) {

                if ((dirtyFlags & 0x24000L) != 0) {
                    if(expanded) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


            // read expanded ? @string/profile_invit_button : @string/profile_suggest_button
            expandedGetResourcesGetStringProfileSuggestButtonAndroidStringProfileSuggestButtonAndroidStringProfileInvitButton = (expanded) ? (valueText.getResources().getString(R.string.profile_invit_button)) : (valueText.getResources().getString(R.string.profile_suggest_button));
        } else {
            expandedGetResourcesGetStringProfileSuggestButtonAndroidStringProfileSuggestButtonAndroidStringProfileInvitButton = null;
        }
        // Only a full invalidation attaches the listeners, since the callbacks never change.
        if ((dirtyFlags & 0x20000L) != 0) {
            this.actionText.setOnClickListener(mCallback3);
            this.labelText.setOnClickListener(mCallback5);
            this.mboundView1.setOnClickListener(mCallback1);
            this.subtitleText.setOnClickListener(mCallback2);
            this.titleText.setOnClickListener(mCallback4);
            this.valueText.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x20804L) != 0) {
            BindingAdaptersKt.setVisible(this.actionText, emptyUnbox);
        }
        if ((dirtyFlags & 0x20c00L) != 0) {
            BindingAdaptersKt.setVisible(this.labelText, busyUnbox);
        }
        if ((dirtyFlags & 0x21a40L) != 0) {
            // secondaryData may be null here. Its style is passed along with the isPending and
            // isFollowed values, in that order.
            FollowButtonStyle.bindFollowButton(this.labelText, SecondaryData, followingUnbox, editableUnbox);
        }
        if ((dirtyFlags & 0x22000L) != 0) {
            BindingAdaptersKt.setVisible(this.mboundView0, selected);
        }
        if ((dirtyFlags & 0x20810L) != 0) {
            BindingAdaptersKt.setVisible(this.mboundView1, enabledUnbox);
        }
        if ((dirtyFlags & 0x20808L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, NameGet);
        }
        if ((dirtyFlags & 0x20820L) != 0) {
            // Title and subtitle are always redacted together, from one shared flag.
            BindingAdaptersKt.setRedacted(this.subtitleText, notRevealed);
            BindingAdaptersKt.setRedacted(this.titleText, notRevealed);
        }
        if ((dirtyFlags & 0x20802L) != 0) {
            BindingAdaptersKt.setVisible(this.subtitleText, loadingUnbox);
        }
        if ((dirtyFlags & 0x20900L) != 0) {
            BindingAdaptersKt.setVisible(this.titleText, visibleUnbox);
        }
        if ((dirtyFlags & 0x28801L) != 0) {
            // The count variable and the view model's user count are passed together. For example,
            // count 3 with a user count of 0 sends (3, 0).
            BindingAdaptersKt.setQuantityText(this.titleText, count, followerCountUnbox);
        }
        // 0x30000 matches either an icon change or a full invalidation.
        if ((dirtyFlags & 0x30000L) != 0) {
            TextViewBindingAdapter.setDrawableLeft(this.valueText, icon);
        }
        if ((dirtyFlags & 0x24000L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, expandedGetResourcesGetStringProfileSuggestButtonAndroidStringProfileSuggestButtonAndroidStringProfileInvitButton);
        }
        if ((dirtyFlags & 0x20880L) != 0) {
            BindingAdaptersKt.setVisible(this.valueText, selectableUnbox);
        }
    }

    @Override
    public final void onClick(int SourceId, View callbackArg_0) {
        switch (SourceId) {
            case 1: {
                // localize variables for thread safety
                // primaryData
                ProfileViewModel PrimaryData = primaryData;
                // primaryData != null
                java.lang.Boolean PrimaryDataJavaLangObjectNull = false;



                PrimaryDataJavaLangObjectNull = (PrimaryData) != (null);
                if (PrimaryDataJavaLangObjectNull) {



                    PrimaryData.onSettingsClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // primaryData
                ProfileViewModel PrimaryData = primaryData;
                // primaryData != null
                java.lang.Boolean PrimaryDataJavaLangObjectNull = false;



                PrimaryDataJavaLangObjectNull = (PrimaryData) != (null);
                if (PrimaryDataJavaLangObjectNull) {



                    PrimaryData.clearSelection();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // primaryData
                ProfileViewModel PrimaryData = primaryData;
                // primaryData != null
                java.lang.Boolean PrimaryDataJavaLangObjectNull = false;



                PrimaryDataJavaLangObjectNull = (PrimaryData) != (null);
                if (PrimaryDataJavaLangObjectNull) {



                    PrimaryData.suggest();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // primaryData
                ProfileViewModel PrimaryData = primaryData;
                // primaryData != null
                java.lang.Boolean PrimaryDataJavaLangObjectNull = false;



                PrimaryDataJavaLangObjectNull = (PrimaryData) != (null);
                if (PrimaryDataJavaLangObjectNull) {



                    PrimaryData.onFollowClicked();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // primaryData
                ProfileViewModel PrimaryData = primaryData;
                // primaryData != null
                java.lang.Boolean PrimaryDataJavaLangObjectNull = false;



                PrimaryDataJavaLangObjectNull = (PrimaryData) != (null);
                if (PrimaryDataJavaLangObjectNull) {



                    PrimaryData.edit();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // primaryData
                ProfileViewModel PrimaryData = primaryData;
                // primaryData != null
                java.lang.Boolean PrimaryDataJavaLangObjectNull = false;



                PrimaryDataJavaLangObjectNull = (PrimaryData) != (null);
                if (PrimaryDataJavaLangObjectNull) {



                    PrimaryData.onMoreClicked();
                }
                break;
            }
        }
    }
}
