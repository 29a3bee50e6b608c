/*
 * Binds a user profile screen's views to a UserProfileViewModel and a FollowButtonStyle, using a
 * 64-bit dirty mask that records which inputs changed since the last pass. setUser, setViewModel,
 * invalidateAll and the onChange handlers reached through onFieldChange only set bits and ask for
 * a rebind. executeBindings later takes a snapshot of the mask and clears it, reads only the model
 * values whose bits are set, registers observers on them, and pushes the results into views and
 * nine child bindings. The constructor builds click, refresh, scroll-index and overflow-menu
 * listeners that all call back into this same instance, which passes each event on to the current
 * user model when one is set.
 */
package app.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.badge.MultipleTextsBindings;
import app.binding.BindingAdaptersKt;
import app.binding.MenuAdapter;
import app.binding.MenuInfo;
import app.dna.DnaViewModel;
import app.persona2.FollowButtonStyle;
import app.profile.IndexListener;
import app.profile.ProfileBindings;
import app.profile.UserProfileViewModel;
import com.talrania.R;
import com.talrania.ui.widget.Line;
import com.talrania.ui.widget.MultipleTextsView;

public class UserProfileBinding2 extends UserProfileBinding implements listeners.PartClickListeners.PartClickCallback, listeners.RefreshListener.RefreshCallback, listeners.ClickListener.ClickCallback, listeners.ItemClickListener.ItemClickCallback {

    /**
     * Describes the 34 slots that the inflated layout is mapped into, including which slots hold
     * included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by resource id rather than by binding tag; they take slots 31 to 33, after
     * every tagged slot.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        // Nine layouts are included under the view in slot 3 and fill slots 22 to 30 in order; six
        // of them use the same activity-case layout.
        sIncludes.setIncludes(
                3,
                new String[]{"profile_part_pictures",
                        "widget_user_passions", "profile_part_followers", "widget_profile_activity_case", "widget_profile_activity_case", "widget_profile_activity_case", "widget_profile_activity_case", "widget_profile_activity_case", "widget_profile_activity_case"},
                new int[]{22, 23, 24, 25, 26, 27, 28, 29, 30},
                new int[]{R.layout.profile_part_pictures, R.layout.widget_user_passions, R.layout.profile_part_followers,
                        R.layout.widget_profile_activity_case, R.layout.widget_profile_activity_case, R.layout.widget_profile_activity_case, R.layout.widget_profile_activity_case, R.layout.widget_profile_activity_case, R.layout.widget_profile_activity_case});
        // The same SparseIntArray is stored in the static field and then filled, so later puts
        // through either name go into one map.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.picto_web, 31);
        sViewsWithIds.put(R.id.activity_title, 32);
        sViewsWithIds.put(R.id.gamertag_title, 33);
    }

    /**
     * Built once in the constructor, each listener holds a fixed id (refresh 1, scroll index 2,
     * menu 3, clicks 4 and 5) that is handed back to the callback methods below.
     */
    private final SwipeRefreshLayout.OnRefreshListener mCallback10;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback14;
    private final MenuAdapter mCallback15;
    private final IndexListener mCallback9;
    /**
     * Child binding from slot 22; it receives the user model on full or user passes and runs its
     * own bindings at the end of each pass here.
     */
    private final ItemAvatarProgressBinding headerPart;
    private final ImageView pictoImage;
    private final LinearLayout lastNameLayout;
    private final TextView lastNameText;
    private final LinearLayout followersLayout;
    private final TextView followersText;
    private final LinearLayout gamesLayout;
    private final TextView gamesText;
    /**
     * ConstraintLayout groups whose visibility controls several views at once; groupOne follows
     * showSections and hasLines, groupTwo follows showSections alone.
     */
    private final Group groupOne;
    private final Group groupTwo;
    private final ConstraintLayout rootLayout;
    private final FrameLayout frameLayout;
    /**
     * Bit i for i from 0 to 28 marks a change in the observable registered at index i, bit 29 a
     * new user model, bit 30 a new style and bit 31 a full invalidation. Bits 32 to 43 are only
     * ever set on the local copy inside executeBindings. Every read or write of this field holds
     * the lock on this.
     */
    private long dirtyFlags;

    public UserProfileBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root once and fills a 34-entry array; every slot number
        // used in the private constructor indexes into it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    private UserProfileBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 29 is the number of observable slots this binding can register, which matches
        // onFieldChange cases 0 to 28.
        super(bindingComponent, root, 29,
                (StatBinding) bindings[25],
                (StatBinding) bindings[26],
                (StatBinding) bindings[27],
                (StatBinding) bindings[29],
                (StatBinding) bindings[28],
                (StatBinding) bindings[30],
                (TextView) bindings[32],
                (LinearLayout) bindings[8],
                (LinearLayout) bindings[16],
                (EmojiAppCompatTextView) bindings[7],
                (ProfileStatsBinding) bindings[24],
                (TextView) bindings[17],
                (TextView) bindings[33],
                (MultipleTextsView) bindings[18],
                (EmojiAppCompatTextView) bindings[6],
                (EmojiAppCompatTextView) bindings[4],
                (CompletableShapeBinding) bindings[23],
                (ImageView) bindings[31],
                (ProgressBar) bindings[21],
                (NestedScrollView) bindings[2],
                (TextView) bindings[9],
                (SwipeRefreshLayout) bindings[1]);
        // Every bit is set first, but invalidateAll at the end of the constructor replaces the
        // mask with bit 31 alone, and that still forces a full first pass.
        this.dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
        // Attaches each included binding to this one as its parent, so they are handled as
        // children of this binding.
        setContainedBinding(this.statPosts);
        setContainedBinding(this.statLikes);
        setContainedBinding(this.statFollowers);
        setContainedBinding(this.statFollowing);
        setContainedBinding(this.statCollects);
        setContainedBinding(this.statFans);
        // Clearing the tag removes the marker string that mapBindings matched to find the view.
        this.container.setTag((Object) null);
        this.actionsLayout.setTag((Object) null);
        this.bioText.setTag((Object) null);
        setContainedBinding(this.header);
        this.followCountText.setTag((Object) null);
        this.tagsView.setTag((Object) null);
        this.nicknameText.setTag((Object) null);
        // Views that the superclass does not expose are kept in private fields here, taken from
        // the same bindings array.
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag((Object) null);
        this.lastNameLayout = (LinearLayout) bindings[10];
        this.lastNameLayout.setTag((Object) null);
        this.lastNameText = (TextView) bindings[11];
        this.lastNameText.setTag((Object) null);
        this.followersLayout = (LinearLayout) bindings[12];
        this.followersLayout.setTag((Object) null);
        this.followersText = (TextView) bindings[13];
        this.followersText.setTag((Object) null);
        this.gamesLayout = (LinearLayout) bindings[14];
        this.gamesLayout.setTag((Object) null);
        this.gamesText = (TextView) bindings[15];
        this.gamesText.setTag((Object) null);
        this.groupOne = (Group) bindings[19];
        this.groupOne.setTag((Object) null);
        this.groupTwo = (Group) bindings[20];
        this.groupTwo.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[3];
        this.rootLayout.setTag((Object) null);
        // The slot-22 include is typed as ItemAvatarProgressBinding and attached as a child like
        // the others.
        this.headerPart = (ItemAvatarProgressBinding) bindings[22];
        setContainedBinding(this.headerPart);
        this.pictoImage = (ImageView) bindings[5];
        this.pictoImage.setTag((Object) null);
        this.usernameText.setTag((Object) null);
        setContainedBinding(this.infoSection);
        this.loadingBar.setTag((Object) null);
        this.scrollView.setTag((Object) null);
        this.emptyText.setTag((Object) null);
        this.refreshLayout.setTag((Object) null);
        // Links the root view to this binding so that the binding can be looked up from the view.
        setRootTag(root);
        // Each listener wraps this binding plus a fixed id; events return through onIndexSelected,
        // onRefresh, onClick and onItemClick carrying that id.
        this.mCallback9 = new listeners.PartClickListeners(this, 2);
        this.mCallback10 = new listeners.RefreshListener(this, 1);
        this.mCallback13 = new listeners.ClickListener(this, 4);
        this.mCallback14 = new listeners.ClickListener(this, 5);
        this.mCallback15 = new listeners.ItemClickListener(this, 3);
        // Must run after the listeners exist, because the full pass it schedules installs them on
        // views.
        invalidateAll();
    }

    /**
     * Reached through onFieldChange index 3. fieldId 0 means the observed object reported a
     * change, so bit 3 (value 8) is set and true tells the framework a rebind is needed; any other
     * fieldId returns false and changes nothing.
     */
    private boolean onChangeCountPart(StatBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached through onFieldChange index 0, marking bit 0 (value 1) on a fieldId 0 change.
     */
    private boolean onChangeFollowersPart(StatBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached through onFieldChange index 7, marking bit 7 (value 128).
     */
    private boolean onChangeGamesPart(StatBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached through onFieldChange index 6, marking bit 6 (value 64).
     */
    private boolean onChangeHeaderPart(StatBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached through onFieldChange index 12, marking bit 12 (value 4096).
     */
    private boolean onChangeGroupPart(StatBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4096;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached through onFieldChange index 24, marking bit 24.
     */
    private boolean onChangeRefreshPart(StatBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16777216;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached through onFieldChange index 27 for the ProfileStatsBinding, marking bit 27.
     */
    private boolean onChangeActivityPart(ProfileStatsBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 134217728;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached through onFieldChange index 4 for the CompletableShapeBinding, marking bit 4 (value
     * 16).
     */
    private boolean onChangeInfoSection(CompletableShapeBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 26 is the slot where executeBindings registers getDescriptionField, so bit 26 makes
     * the next pass re-read it and reset bioText's text.
     */
    private boolean onChangeTitleField(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 67108864;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 13 holds getLoadingLive, which is registered only while showSections is true; bit 13
     * re-evaluates actionsLayout's visibility.
     */
    private boolean onChangeLoadingData(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8192;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 23 holds getNbFriendsField, the source of showSections; bit 23 re-evaluates header
     * selection, groupTwo, groupOne, actionsLayout and bioText visibility.
     */
    private boolean onChangeEmptyFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8388608;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 9 holds the gamertag list; because it is an ObservableArrayList, any list mutation
     * sets bit 9, which rebinds tagsView and recomputes groupOne.
     */
    private boolean onChangeLinesList(ObservableArrayList<Line> list, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 25 holds getDescriptionFlag; bit 25 recomputes bioText's visibility, which also
     * depends on showSections.
     */
    private boolean onChangeVisibleFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 33554432;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 19 holds isFriendLive; bit 19 recomputes pictoImage's visibility.
     */
    private boolean onChangeBlockedData(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 524288;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 28 holds isBlockedField; bit 28 updates nicknameText's redaction and the visibility of
     * loadingBar and refreshLayout.
     */
    private boolean onChangeEnabledFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 268435456;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 2 holds getLocationField; bit 2 re-sets nicknameText's text and visibility.
     */
    private boolean onChangeNameField(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 1 holds getBlockedUsersLive; bit 1 rebuilds pictoImage's overflow menu.
     */
    private boolean onChangeMenuData(LiveData<SparseArray<MenuInfo>> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 18 holds getNameField; bit 18 re-sets usernameText.
     */
    private boolean onChangeSubtitleField(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 262144;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 10 holds getNbFriendsLive; bit 10 updates statPosts' total.
     */
    private boolean onChangeFollowersCount(LiveData<Integer> count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 5 holds getNbUnreadGameLive; bit 5 updates statLikes' total.
     */
    private boolean onChangeGamesCount(LiveData<Integer> count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 11 holds getNbUnreadProLive; bit 11 updates statFollowers' total.
     */
    private boolean onChangeGroupsCount(LiveData<Integer> count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 14 holds getNbUnreadGroupLive; bit 14 updates statFollowing's total.
     */
    private boolean onChangePostsCount(LiveData<Integer> count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16384;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 22 holds getNbLiveCount; bit 22 updates statCollects' total.
     */
    private boolean onChangeProsCount(LiveData<Integer> count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4194304;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 20 holds getNbUnreadProField; bit 20 re-sets lastNameText and lastNameLayout's
     * visibility.
     */
    private boolean onChangeBioField(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1048576;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 8 holds getNbUnreadGroupField; bit 8 re-sets followersText and followersLayout's
     * visibility.
     */
    private boolean onChangeLocationField(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 21 holds getHandleField; bit 21 re-sets gamesText and gamesLayout's visibility.
     */
    private boolean onChangeHandleField(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2097152;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 16 holds getTabCountLive; bit 16 updates statFans' total.
     */
    private boolean onChangeUpvotesCount(LiveData<Integer> count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 65536;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 15 holds the DnaViewModel's all-empty flag; bit 15 recomputes the value given to
     * infoSection.setSelection.
     */
    private boolean onChangeOnlineFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32768;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 17 holds getWebsiteField; bit 17 re-sets emptyText and container's visibility.
     */
    private boolean onChangeAvatarField(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 131072;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the style, marks bit 30 and requests a rebind. Only header.setSecondaryData reads the
     * style, under mask 0xc0000000, so a new style touches nothing else. Property id 6 matches the
     * id setVariable accepts for this variable.
     */
    @Override
    public void setViewModel(@Nullable FollowButtonStyle style) {
        this.viewModel = style;
        synchronized (this) {
            this.dirtyFlags |= 1073741824;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Bit 29 is in every model mask (each begins 0xa or 0xb), so a new user re-reads and
     * re-registers every model observable and hands the model to every child; a null user
     * unregisters them all and views get null, false or 0 values.
     */
    @Override
    public void setUser(@Nullable UserProfileViewModel model) {
        this.user = model;
        synchronized (this) {
            this.dirtyFlags |= 536870912;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * Invoked through mCallback10 after the full pass installs it on refreshLayout; viewId is not
     * inspected, and nothing happens while no user model is set.
     */
    @Override
    public final void onRefresh(int viewId) {
        UserProfileViewModel model = this.user;
        if ((model != null ? 1 : 0) != 0) {
            model.reloadData2();
        }
    }

    @Override
    protected void executeBindings() {
        // Taking a snapshot and clearing under the lock means a change that arrives during this
        // pass sets bits for the next pass instead of being lost.
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Read once, so the whole pass works on one model and one style even if a setter runs
        // meanwhile.
        UserProfileViewModel userProfileModel = this.user;
        FollowButtonStyle currentStyle = this.viewModel;

        // These locals fall back to null, false or 0 when their mask bit is clear; the writes
        // further down check matching masks before using them.
        SparseArray<MenuInfo> blockedUsers;
        String cityName;
        boolean cityNotNull;
        int gamesCount;
        String followersValue;
        boolean followersVisible;
        ObservableArrayList<Line> gamertagList;
        int friendsCount;
        int groupsCount;
        int postsCount;
        int upvotesCount;
        String websiteText;
        boolean websiteNotNull;
        String fullName;
        boolean notFriend;
        String lastNameValue;
        boolean lastNameVisible;
        String gamesValue;
        boolean gamesVisible;
        int prosCount;
        DnaViewModel dnaViewModel;
        int emptyVisibility;
        boolean showSections;
        String descriptionText;
        boolean isBlocked;
        boolean notBlocked;
        // 0xb6ffef26 combines bits 29 and 31 with every registration bit read from the user model
        // (1, 2, 5, 8 to 11, 13 to 23, 25, 26, 28). When none is set, the whole model read is
        // skipped.
        if ((dirty & 0xb6ffef26L) != 0L) {
            // Each block tests 0xa0000000 plus its own registration bit, so a new user or a full
            // pass re-reads everything, while a single field change re-reads only that field.
            if ((dirty & 0xa0000002L) != 0L) {
                LiveData<SparseArray<MenuInfo>> blockedUsersLive = userProfileModel != null ? userProfileModel.getBlockedUsersLive() : null;
                // Registering in slot 1 replaces whatever that slot observed before, so swapping
                // users moves the observer to the new model's LiveData, and null leaves the slot
                // empty.
                updateLiveDataRegistration(1, blockedUsersLive);
                blockedUsers = blockedUsersLive != null ? blockedUsersLive.getValue() : null;
            } else {
                blockedUsers = null;
            }
            if ((dirty & 0xa0000004L) != 0L) {
                ObservableField<String> cityField = userProfileModel != null ? userProfileModel.getLocationField() : null;
                updateRegistration(2, cityField);
                cityName = cityField != null ? cityField.get() : null;
                cityNotNull = cityName != null;
                // Bit 41 (not null) or bit 40 (null) is set only on the local copy, so that the
                // emptiness test below runs only for a non-null city string.
                dirty = cityNotNull
                        ? dirty | 0x20000000000L
                        : dirty | 0x10000000000L;
            } else {
                cityName = null;
                cityNotNull = false;
            }
            if ((dirty & 0xa0000020L) != 0L) {
                LiveData<Integer> gamesCountLive = userProfileModel != null ? userProfileModel.getNbUnreadGameLive() : null;
                updateLiveDataRegistration(5, gamesCountLive);
                // safeUnbox turns a missing value into 0, so with no model or no LiveData value
                // yet, statLikes shows a total of 0.
                gamesCount = ViewDataBinding.safeUnbox(gamesCountLive != null ? gamesCountLive.getValue() : null);
            } else {
                gamesCount = 0;
            }
            if ((dirty & 0xa0000100L) != 0L) {
                ObservableField<String> followersField = userProfileModel != null ? userProfileModel.getNbUnreadGroupField() : null;
                updateRegistration(8, followersField);
                followersValue = followersField != null ? followersField.get() : null;
                // A null string counts as visible and only an empty string hides the layout: null
                // gives true, "" gives false, "12" gives true.
                followersVisible = !(followersValue != null ? followersValue.isEmpty() : false);
            } else {
                followersValue = null;
                followersVisible = false;
            }
            if ((dirty & 0xa0000200L) != 0L) {
                // Observed at slot 9 as a list, so adding or removing lines later marks bit 9.
                gamertagList = userProfileModel != null ? userProfileModel.getGamertagLines() : null;
                updateRegistration(9, gamertagList);
            } else {
                gamertagList = null;
            }
            if ((dirty & 0xa0000400L) != 0L) {
                LiveData<Integer> friendsCountLive = userProfileModel != null ? userProfileModel.getNbFriendsLive() : null;
                updateLiveDataRegistration(10, friendsCountLive);
                friendsCount = ViewDataBinding.safeUnbox(friendsCountLive != null ? friendsCountLive.getValue() : null);
            } else {
                friendsCount = 0;
            }
            if ((dirty & 0xa0000800L) != 0L) {
                LiveData<Integer> groupsCountLive = userProfileModel != null ? userProfileModel.getNbUnreadProLive() : null;
                updateLiveDataRegistration(11, groupsCountLive);
                groupsCount = ViewDataBinding.safeUnbox(groupsCountLive != null ? groupsCountLive.getValue() : null);
            } else {
                groupsCount = 0;
            }
            if ((dirty & 0xa0004000L) != 0L) {
                LiveData<Integer> postsCountLive = userProfileModel != null ? userProfileModel.getNbUnreadGroupLive() : null;
                updateLiveDataRegistration(14, postsCountLive);
                postsCount = ViewDataBinding.safeUnbox(postsCountLive != null ? postsCountLive.getValue() : null);
            } else {
                postsCount = 0;
            }
            if ((dirty & 0xa0010000L) != 0L) {
                LiveData<Integer> upvotesCountLive = userProfileModel != null ? userProfileModel.getTabCountLive() : null;
                updateLiveDataRegistration(16, upvotesCountLive);
                upvotesCount = ViewDataBinding.safeUnbox(upvotesCountLive != null ? upvotesCountLive.getValue() : null);
            } else {
                upvotesCount = 0;
            }
            if ((dirty & 0xa0020000L) != 0L) {
                ObservableField<String> websiteField = userProfileModel != null ? userProfileModel.getWebsiteField() : null;
                updateRegistration(17, websiteField);
                websiteText = websiteField != null ? websiteField.get() : null;
                websiteNotNull = websiteText != null;
                // Same scheme as the city: bit 43 when the website string is non-null, bit 42 when
                // it is null.
                dirty = websiteNotNull
                        ? dirty | 0x80000000000L
                        : dirty | 0x40000000000L;
            } else {
                websiteText = null;
                websiteNotNull = false;
            }
            if ((dirty & 0xa0040000L) != 0L) {
                ObservableField<String> fullNameField = userProfileModel != null ? userProfileModel.getNameField() : null;
                updateRegistration(18, fullNameField);
                fullName = fullNameField != null ? fullNameField.get() : null;
            } else {
                fullName = null;
            }
            if ((dirty & 0xa0080000L) != 0L) {
                LiveData<Boolean> friendLive = userProfileModel != null ? userProfileModel.isFriendLive() : null;
                updateLiveDataRegistration(19, friendLive);
                // A missing value unboxes to false, so notFriend is true, and pictoImage is shown,
                // when there is no model or the LiveData has no value yet.
                notFriend = !ViewDataBinding.safeUnbox(friendLive != null ? friendLive.getValue() : null);
            } else {
                notFriend = false;
            }
            if ((dirty & 0xa0100000L) != 0L) {
                ObservableField<String> lastNameField = userProfileModel != null ? userProfileModel.getNbUnreadProField() : null;
                updateRegistration(20, lastNameField);
                lastNameValue = lastNameField != null ? lastNameField.get() : null;
                // Same null-versus-empty rule as followersValue: only an empty string hides
                // lastNameLayout.
                lastNameVisible = !(lastNameValue != null ? lastNameValue.isEmpty() : false);
            } else {
                lastNameValue = null;
                lastNameVisible = false;
            }
            if ((dirty & 0xa0200000L) != 0L) {
                ObservableField<String> handleField = userProfileModel != null ? userProfileModel.getHandleField() : null;
                updateRegistration(21, handleField);
                gamesValue = handleField != null ? handleField.get() : null;
                // Same null-versus-empty rule again, applied to gamesLayout.
                gamesVisible = !(gamesValue != null ? gamesValue.isEmpty() : false);
            } else {
                gamesValue = null;
                gamesVisible = false;
            }
            if ((dirty & 0xa0400000L) != 0L) {
                LiveData<Integer> prosCountLive = userProfileModel != null ? userProfileModel.getNbLiveCount() : null;
                updateLiveDataRegistration(22, prosCountLive);
                prosCount = ViewDataBinding.safeUnbox(prosCountLive != null ? prosCountLive.getValue() : null);
            } else {
                prosCount = 0;
            }
            if ((dirty & 0xa0008000L) != 0L) {
                // This mask includes bits 29 and 31, so dnaViewModel is always fetched on the
                // passes that also hand it to infoSection further down.
                dnaViewModel = userProfileModel != null ? userProfileModel.getDnaModel() : null;
                ObservableBoolean allEmptyFlag = dnaViewModel != null ? dnaViewModel.getAllEmpty() : null;
                updateRegistration(15, allEmptyFlag);
                boolean allEmpty = allEmptyFlag != null ? allEmptyFlag.get() : false;
                dirty = allEmpty
                        ? dirty | 0x200000000L
                        : dirty | 0x100000000L;
                // 8 when the all-empty flag is set, otherwise 0; a missing flag counts as not
                // empty and gives 0.
                emptyVisibility = allEmpty ? 8 : 0;
            } else {
                dnaViewModel = null;
                emptyVisibility = 0;
            }
            // 0xa2802200 joins bit 23 with the bits of the three values that depend on
            // showSections (25, 9 and 13), so the flag is re-read whenever any of them must be
            // recomputed.
            if ((dirty & 0xa2802200L) != 0L) {
                ObservableBoolean nbFriendsField = userProfileModel != null ? userProfileModel.getNbFriendsField() : null;
                updateRegistration(23, nbFriendsField);
                // A missing field reads as false, so with no model or no field showSections is
                // true.
                showSections = !(nbFriendsField != null ? nbFriendsField.get() : false);
                // Bit 35 asks for the description flag to be read below; bit 34 records the false
                // case.
                if ((dirty & 0xa2800000L) != 0L) {
                    dirty = showSections
                            ? dirty | 0x800000000L
                            : dirty | 0x400000000L;
                }
                // Bit 37 asks for the gamertag list size to be checked below; bit 36 records the
                // false case.
                if ((dirty & 0xa0800200L) != 0L) {
                    dirty = showSections
                            ? dirty | 0x2000000000L
                            : dirty | 0x1000000000L;
                }
                // Bit 39 asks for the loading LiveData to be read and observed below; bit 38
                // records the false case.
                if ((dirty & 0xa0802000L) != 0L) {
                    dirty = showSections
                            ? dirty | 0x8000000000L
                            : dirty | 0x4000000000L;
                }
            } else {
                showSections = false;
            }
            if ((dirty & 0xa4000000L) != 0L) {
                ObservableField<String> descriptionField = userProfileModel != null ? userProfileModel.getDescriptionField() : null;
                updateRegistration(26, descriptionField);
                descriptionText = descriptionField != null ? descriptionField.get() : null;
            } else {
                descriptionText = null;
            }
            if ((dirty & 0xb0000000L) != 0L) {
                ObservableBoolean blockedField = userProfileModel != null ? userProfileModel.isBlockedField() : null;
                updateRegistration(28, blockedField);
                isBlocked = blockedField != null ? blockedField.get() : false;
                // Outside this branch both flags stay false, but the three writes that use them
                // sit under the same 0xb0000000 check and are skipped.
                notBlocked = !isBlocked;
            } else {
                isBlocked = false;
                notBlocked = false;
            }
        } else {
            // No model-related bit is set, so every derived value gets a neutral default; the
            // writes below are skipped by their own masks.
            dnaViewModel = null;
            cityName = null;
            websiteText = null;
            descriptionText = null;
            fullName = null;
            gamesValue = null;
            lastNameValue = null;
            gamertagList = null;
            blockedUsers = null;
            followersValue = null;
            showSections = false;
            groupsCount = 0;
            prosCount = 0;
            upvotesCount = 0;
            friendsCount = 0;
            gamesCount = 0;
            postsCount = 0;
            notFriend = false;
            gamesVisible = false;
            notBlocked = false;
            cityNotNull = false;
            websiteNotNull = false;
            isBlocked = false;
            lastNameVisible = false;
            followersVisible = false;
            emptyVisibility = 0;
        }
        // Non-zero for a new style (bit 30) or a full pass (bit 31).
        long styleDirty = dirty & 0xc0000000L;
        // Example: cityName "" sets bit 41 and gives false, "Lyon" gives true, and null sets bit
        // 40 so the test is skipped and the result is false.
        boolean cityNotEmpty = (dirty & 0x20000000000L) != 0L
                ? !(cityName != null ? cityName.isEmpty() : false)
                : false;
        boolean hasLines;
        // The list is fetched again here because the earlier block leaves it null when only bit 23
        // changed; checking its size only matters when showSections is true.
        if ((dirty & 0x2000000000L) != 0L) {
            gamertagList = userProfileModel != null ? userProfileModel.getGamertagLines() : gamertagList;
            updateRegistration(9, gamertagList);
            // An empty or missing list gives false.
            hasLines = (gamertagList != null ? gamertagList.size() : 0) > 0;
        } else {
            hasLines = false;
        }
        boolean loading;
        // The loading LiveData is fetched and registered at slot 13 only when showSections is
        // true.
        if ((dirty & 0x8000000000L) != 0L) {
            LiveData<Boolean> loadingLive = userProfileModel != null ? userProfileModel.getLoadingLive() : null;
            updateLiveDataRegistration(13, loadingLive);
            loading = ViewDataBinding.safeUnbox(loadingLive != null ? loadingLive.getValue() : null);
        } else {
            loading = false;
        }
        // Same scheme as the city, driven by bit 43.
        boolean websiteNotEmpty = (dirty & 0x80000000000L) != 0L
                ? !(websiteText != null ? websiteText.isEmpty() : false)
                : false;
        boolean descriptionFlag;
        // The flag is read and registered at slot 25 only when showSections is true (bit 35).
        if ((dirty & 0x800000000L) != 0L) {
            ObservableBoolean descriptionFlagField = userProfileModel != null ? userProfileModel.getDescriptionFlag() : null;
            updateRegistration(25, descriptionFlagField);
            descriptionFlag = descriptionFlagField != null ? descriptionFlagField.get() : false;
        } else {
            descriptionFlag = false;
        }
        long bioDirty = dirty & 0xa2800000L;
        // Forces false when showSections is off or nothing relevant changed, so bioText stays
        // hidden whatever the flag says.
        if (bioDirty == 0L || !showSections) {
            descriptionFlag = false;
        }
        long groupOneDirty = dirty & 0xa0800200L;
        // Shown only when sections are shown and the list has at least one line: showSections true
        // with 3 lines gives true, with 0 lines false.
        boolean groupOneVisible = groupOneDirty != 0L
                ? showSections
                ? hasLines
                : false
                : false;
        long actionsDirty = dirty & 0xa0802000L;
        // Example: showSections true and loading true gives true; showSections false hides the
        // actions whatever loading is.
        boolean actionsVisible = actionsDirty != 0L
                ? showSections
                ? loading
                : false
                : false;
        long cityDirty = dirty & 0xa0000004L;
        // Visible only for a non-null, non-empty city: "" and null both hide nicknameText.
        boolean cityVisible = cityDirty != 0L
                ? cityNotNull
                ? cityNotEmpty
                : false
                : false;
        long websiteDirty = dirty & 0xa0020000L;
        // Visible only for a non-null, non-empty website.
        boolean websiteVisible = websiteDirty != 0L
                ? websiteNotNull
                ? websiteNotEmpty
                : false
                : false;

        // Static setup, only on a full rebind
        if ((dirty & 0x80000000L) != 0L) {
            this.statPosts.setSelected(false);
            // Each stat part gets its plural resource, label and selected state once; later passes
            // refresh only totals and the model.
            this.statPosts.setCount(R.plurals.profile_friends);
            this.statPosts.setText("friends");
            this.statLikes.setSelected(false);
            this.statLikes.setCount(R.plurals.profile_games);
            this.statLikes.setText("games");
            this.statFollowers.setSelected(false);
            this.statFollowers.setCount(R.plurals.profile_groups);
            this.statFollowers.setText("groups");
            this.statFollowing.setSelected(true);
            this.statFollowing.setCount(R.plurals.profile_posts);
            this.statFollowing.setText("posts");
            this.statCollects.setSelected(false);
            this.statCollects.setCount(R.plurals.profile_pros);
            this.statCollects.setText("pros");
            this.statFans.setSelected(true);
            this.statFans.setCount(R.plurals.profile_upvotes);
            this.statFans.setText("upvotes");
            // Listener ids 4 and 5 are what onClick uses to choose between openWebsite and
            // trackGamertags.
            this.container.setOnClickListener(this.mCallback13);
            this.header.setCount(R.plurals.profile_friendsCount_label);
            this.header.setExpanded(false);
            // A raw drawable resource id, resolved with the root view's context.
            this.header.setIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), 2131231121));
            this.followCountText.setOnClickListener(this.mCallback14);
            // Scroll position changes come back through mCallback9 (id 2) into onIndexSelected.
            ProfileBindings.bindScrollPositionListener(this.scrollView, this.mCallback9);
            // Pull-to-refresh comes back through mCallback10 into onRefresh.
            BindingAdaptersKt.setOnRefresh(this.refreshLayout, this.mCallback10);
        }
        // Each total is pushed under its own mask, so a change to one count leaves the other stat
        // parts untouched.
        if ((dirty & 0xa0000400L) != 0L) {
            this.statPosts.setTotal(friendsCount);
        }
        // A new user or a full pass hands the model to every child; infoSection gets the
        // DnaViewModel taken from that model.
        if ((dirty & 0xa0000000L) != 0L) {
            this.statPosts.setUser(userProfileModel);
            this.statLikes.setUser(userProfileModel);
            this.statFollowers.setUser(userProfileModel);
            this.statFollowing.setUser(userProfileModel);
            this.statCollects.setUser(userProfileModel);
            this.statFans.setUser(userProfileModel);
            this.header.setPrimaryData(userProfileModel);
            this.headerPart.setViewModel(userProfileModel);
            this.infoSection.setViewModel(dnaViewModel);
        }
        if ((dirty & 0xa0000020L) != 0L) {
            this.statLikes.setTotal(gamesCount);
        }
        if ((dirty & 0xa0000800L) != 0L) {
            this.statFollowers.setTotal(groupsCount);
        }
        if ((dirty & 0xa0004000L) != 0L) {
            this.statFollowing.setTotal(postsCount);
        }
        if ((dirty & 0xa0400000L) != 0L) {
            this.statCollects.setTotal(prosCount);
        }
        if ((dirty & 0xa0010000L) != 0L) {
            this.statFans.setTotal(upvotesCount);
        }
        // Both container's visibility and emptyText follow the website field; container shows only
        // for a non-empty string.
        if (websiteDirty != 0L) {
            BindingAdaptersKt.setVisible(this.container, websiteVisible);
            TextViewBindingAdapter.setText(this.emptyText, websiteText);
        }
        if (actionsDirty != 0L) {
            BindingAdaptersKt.setVisible(this.actionsLayout, actionsVisible);
        }
        // The text comes from the description field; visibility is set separately from
        // descriptionFlag, which showSections gates.
        if ((dirty & 0xa4000000L) != 0L) {
            TextViewBindingAdapter.setText(this.bioText, descriptionText);
        }
        if (bioDirty != 0L) {
            BindingAdaptersKt.setVisible(this.bioText, descriptionFlag);
        }
        if (styleDirty != 0L) {
            this.header.setSecondaryData(currentStyle);
        }
        // Runs on bit 23 or a user or full pass; header selection and groupTwo follow showSections
        // directly.
        if ((dirty & 0xa0800000L) != 0L) {
            this.header.setSelected(showSections);
            BindingAdaptersKt.setVisible(this.groupTwo, showSections);
        }
        if ((dirty & 0xa0000200L) != 0L) {
            // tagsView gets null as the list when there is no model.
            MultipleTextsBindings.bindLines(this.tagsView, gamertagList);
        }
        if (cityDirty != 0L) {
            // The city string is also shown when empty; the visibility call right after hides it
            // in that case.
            TextViewBindingAdapter.setText(this.nicknameText, cityName);
            BindingAdaptersKt.setVisible(this.nicknameText, cityVisible);
        }
        // With a blocked model, nicknameText is redacted, loadingBar shows and refreshLayout
        // hides. With no blocked field, isBlocked is false and notBlocked true, giving the
        // opposite.
        if ((dirty & 0xb0000000L) != 0L) {
            BindingAdaptersKt.setRedacted(this.nicknameText, isBlocked);
            BindingAdaptersKt.setVisible(this.loadingBar, isBlocked);
            BindingAdaptersKt.setVisible(this.refreshLayout, notBlocked);
        }
        if ((dirty & 0xa0100000L) != 0L) {
            BindingAdaptersKt.setVisible(this.lastNameLayout, lastNameVisible);
            TextViewBindingAdapter.setText(this.lastNameText, lastNameValue);
        }
        if ((dirty & 0xa0000100L) != 0L) {
            BindingAdaptersKt.setVisible(this.followersLayout, followersVisible);
            TextViewBindingAdapter.setText(this.followersText, followersValue);
        }
        if ((dirty & 0xa0200000L) != 0L) {
            BindingAdaptersKt.setVisible(this.gamesLayout, gamesVisible);
            TextViewBindingAdapter.setText(this.gamesText, gamesValue);
        }
        if (groupOneDirty != 0L) {
            BindingAdaptersKt.setVisible(this.groupOne, groupOneVisible);
        }
        if ((dirty & 0xa0080000L) != 0L) {
            // pictoImage is shown when the user is not a friend, including when no friend value is
            // known.
            BindingAdaptersKt.setVisible(this.pictoImage, notFriend);
        }
        if ((dirty & 0xa0000002L) != 0L) {
            // The menu is rebuilt from the latest SparseArray of slot 1; choices come back through
            // mCallback15 (id 3) into onItemClick.
            BindingAdaptersKt.setOverflowMenu(this.pictoImage, R.menu.user_profile, blockedUsers, this.mCallback15);
        }
        if ((dirty & 0xa0040000L) != 0L) {
            TextViewBindingAdapter.setText(this.usernameText, fullName);
        }
        if ((dirty & 0xa0008000L) != 0L) {
            // Receives 8 or 0 from the all-empty flag computed above.
            this.infoSection.setSelection(emptyVisibility);
        }
        // Children run after this binding has pushed new values into them, so their views reflect
        // the values set in this pass.
        ViewDataBinding.executeBindingsOn(this.headerPart);
        ViewDataBinding.executeBindingsOn(this.infoSection);
        ViewDataBinding.executeBindingsOn(this.header);
        ViewDataBinding.executeBindingsOn(this.statPosts);
        ViewDataBinding.executeBindingsOn(this.statLikes);
        ViewDataBinding.executeBindingsOn(this.statFollowers);
        ViewDataBinding.executeBindingsOn(this.statCollects);
        ViewDataBinding.executeBindingsOn(this.statFollowing);
        ViewDataBinding.executeBindingsOn(this.statFans);
    }

    /**
     * Called by the scroll listener installed on scrollView; sourceId is ignored, and nothing
     * happens without a user model.
     */
    @Override
    public final void onIndexSelected(int sourceId, int position) {
        UserProfileViewModel model = this.user;
        if ((model != null)) {
            model.setSelectedTab(position);
        }
    }

    /**
     * True when this binding has any dirty bit or any of its nine children still has pending work;
     * the lock is released before the children are asked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if ((this.dirtyFlags != 0L)) {
                return true;
            }
        }
        // Each child is checked in turn and the first one with pending work ends the search with
        // true.
        if (!this.headerPart.hasPendingBindings()) {
            if (!this.infoSection.hasPendingBindings()) {
                if (!this.header.hasPendingBindings()) {
                    if (!this.statPosts.hasPendingBindings()) {
                        if (!this.statLikes.hasPendingBindings()) {
                            if (!this.statFollowers.hasPendingBindings()) {
                                if (!this.statCollects.hasPendingBindings()) {
                                    if (!this.statFollowing.hasPendingBindings()) {
                                        if (!this.statFans.hasPendingBindings()) {
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2147483648L;
        }
        this.headerPart.invalidateAll();
        this.infoSection.invalidateAll();
        this.header.invalidateAll();
        this.statPosts.invalidateAll();
        this.statLikes.invalidateAll();
        this.statFollowers.invalidateAll();
        this.statCollects.invalidateAll();
        this.statFollowing.invalidateAll();
        this.statFans.invalidateAll();
        requestRebind();
    }

    /**
     * Called by the overflow menu listener on pictoImage with the chosen position; without a user
     * model the choice is dropped.
     */
    @Override
    public final void onItemClick(int sourceId, int position) {
        UserProfileViewModel model = this.user;
        if ((model != null)) {
            model.onMenuItemSelected(position);
        }
    }

    /**
     * index is the slot given to updateRegistration or updateLiveDataRegistration; each case casts
     * the object to that slot's type, and its handler reports whether a rebind is needed. An index
     * outside 0 to 28 returns false.
     */
    @Override
    protected boolean onFieldChange(int index, Object object, int position) {
        switch (index) {
            case 0:
                return onChangeFollowersPart((StatBinding) object, position);
            case 1:
                return onChangeMenuData((LiveData<SparseArray<MenuInfo>>) object, position);
            case 2:
                return onChangeNameField((ObservableField<String>) object, position);
            case 3:
                return onChangeCountPart((StatBinding) object, position);
            case 4:
                return onChangeInfoSection((CompletableShapeBinding) object, position);
            case 5:
                return onChangeGamesCount((LiveData<Integer>) object, position);
            case 6:
                return onChangeHeaderPart((StatBinding) object, position);
            case 7:
                return onChangeGamesPart((StatBinding) object, position);
            case 8:
                return onChangeLocationField((ObservableField<String>) object, position);
            case 9:
                return onChangeLinesList((ObservableArrayList<Line>) object, position);
            case 10:
                return onChangeFollowersCount((LiveData<Integer>) object, position);
            case 11:
                return onChangeGroupsCount((LiveData<Integer>) object, position);
            case 12:
                return onChangeGroupPart((StatBinding) object, position);
            case 13:
                return onChangeLoadingData((LiveData<Boolean>) object, position);
            case 14:
                return onChangePostsCount((LiveData<Integer>) object, position);
            case 15:
                return onChangeOnlineFlag((ObservableBoolean) object, position);
            case 16:
                return onChangeUpvotesCount((LiveData<Integer>) object, position);
            case 17:
                return onChangeAvatarField((ObservableField<String>) object, position);
            case 18:
                return onChangeSubtitleField((ObservableField<String>) object, position);
            case 19:
                return onChangeBlockedData((LiveData<Boolean>) object, position);
            case 20:
                return onChangeBioField((ObservableField<String>) object, position);
            case 21:
                return onChangeHandleField((ObservableField<String>) object, position);
            case 22:
                return onChangeProsCount((LiveData<Integer>) object, position);
            case 23:
                return onChangeEmptyFlag((ObservableBoolean) object, position);
            case 24:
                return onChangeRefreshPart((StatBinding) object, position);
            case 25:
                return onChangeVisibleFlag((ObservableBoolean) object, position);
            case 26:
                return onChangeTitleField((ObservableField<String>) object, position);
            case 27:
                return onChangeActivityPart((ProfileStatsBinding) object, position);
            case 28:
                return onChangeEnabledFlag((ObservableBoolean) object, position);
        }

        return false;
    }

    /**
     * Children get the same owner, so the LiveData they observe follows the same lifecycle as the
     * LiveData this binding observes.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.headerPart.setLifecycleOwner(owner);
        this.infoSection.setLifecycleOwner(owner);
        this.header.setLifecycleOwner(owner);
        this.statPosts.setLifecycleOwner(owner);
        this.statLikes.setLifecycleOwner(owner);
        this.statFollowers.setLifecycleOwner(owner);
        this.statCollects.setLifecycleOwner(owner);
        this.statFollowing.setLifecycleOwner(owner);
        this.statFans.setLifecycleOwner(owner);
    }

    /**
     * 21 and 6 are the ids passed to notifyPropertyChanged by setUser and setViewModel; any other
     * id returns false so the caller knows the variable was not handled.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (21 == variableId) {
            setUser((UserProfileViewModel) value);
        } else if (6 == variableId) {
            setViewModel((FollowButtonStyle) value);
        } else {
            return false;
        }

        return true;
    }

    /**
     * sourceId 4 comes from container's listener and 5 from followCountText's; the view argument
     * is not used, and any other id does nothing.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        boolean flag;
        switch (sourceId) {
            case 4:
                UserProfileViewModel model = this.user;
                flag = false;
                if ((model != null)) {
                    flag = true;
                }
                if (flag) {
                    model.openWebsite();
                }
                break;
            case 5:
                UserProfileViewModel model2 = this.user;
                flag = false;
                if ((model2 != null)) {
                    flag = true;
                }
                if (flag) {
                    model2.trackGamertags();
                    break;
                }
                break;
            default:
                break;
        }
    }

}
