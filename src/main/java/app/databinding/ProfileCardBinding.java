/*
 * Binds a profile card row to a PersonaItemViewModel: avatar, role label, follower count with
 * quantity text, status and subtitle text, a follow or lock icon, a menu icon, a first-position
 * spacer, and a PersonaSelectionView with its drawables and state. One ObservableBoolean and five
 * LiveData values sit in observation slots 0 to 5, each mapped to one dirty bit from 0x1 to 0x20.
 * Setting the model sets 0x40 and invalidateAll sets 0x80. executeBindings computes values per
 * mask and then writes each view group only when its mask matches. Three click listeners route
 * back by id to detail, count and follow actions on the model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.badge.PersonaSelectionBindings;
import app.binding.BindingAdaptersKt;
import com.talrania.R;
import com.talrania.util.image.model.Photo;
import app.persona.PersonaItemViewModel;

public class ProfileCardBinding extends PersonaItemBinding2 implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linearLayout2, 13);
        sViewsWithIds.put(R.id.ic_common_friend, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.Space spacer;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener removeClickListener;
    @Nullable
    private final android.view.View.OnClickListener primaryClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondaryClickListener;

    public ProfileCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are fifteen slots: 0, 1, 2 and 4 are kept in this class, and all the others,
        // including the two views found by id, go to the superclass constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludedLayouts, sViewsWithIds));
    }
    private ProfileCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed slots, matching cases 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6
            , (com.talrania.ui.widget.RoundedImageView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.talrania.ui.widget.PersonaSelectionView) bindings[11]
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.avatarImage.setTag(null);
        this.followIcon.setTag(null);
        this.menuIcon.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.spacer = (android.widget.Space) bindings[1];
        this.spacer.setTag(null);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.constraintRoot.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.titleText.setTag(null);
        this.countText.setTag(null);
        this.selectionView.setTag(null);
        this.statusText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        // Ids select the action in onClick: 1 for the card root (detail), 2 for the content layout
        // (count) and 3 for the selection view (follow).
        removeClickListener = new listeners.ClickListener(this, 3);
        primaryClickListener = new listeners.ClickListener(this, 1);
        secondaryClickListener = new listeners.ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-rebind bit; besides rebinding every view, it is the only bit
                // that reattaches the listeners.
                mDirtyFlags = 0x80L;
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
        switch (variableId) {
            case 21:
                setViewModel((PersonaItemViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PersonaItemViewModel ViewModel) {
        this.personaModel = ViewModel;
        synchronized(this) {
            // 0x40 marks a new model. Every value is re-read under a mask that includes 0xc0, so
            // this rebinds the whole card except the listeners.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the getFollowable ObservableBoolean, registered with
                // updateRegistration. Slots 1 to 5 are the LiveData from getAvatar, getRoleLabel,
                // getUserCountLive, getStatusText and getFollowLabel, in that order.
                return onEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onPhotoChanged((androidx.lifecycle.LiveData<Photo>) object, fieldId);
            case 2 :
                return onTitleChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onCountChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onSubtitleChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onSelectionChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onEnabledChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            // As in every handler below, only fieldId 0 sets the slot's bit, and any other id
            // returns false.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPhotoChanged(LiveData<Photo> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTitleChanged(LiveData<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCountChanged(LiveData<java.lang.Integer> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSubtitleChanged(LiveData<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSelectionChanged(LiveData<java.lang.Integer> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock means a change raised while binding sets new bits for a later
            // pass instead of being cleared here.
            mDirtyFlags = 0;
        }
        PersonaItemViewModel personaModel = this.personaModel;
        int followersLabel;
        boolean lockVisible;
        Drawable lockDrawable;
        boolean certified;
        Photo avatarValue;
        String roleLabelValue;
        boolean hasStatus;
        int selectedIconRes;
        boolean followingVisible;
        boolean countVisible;
        int badgeCount;
        int selectionState;
        int addIconRes;
        String subtitleValue;
        String statusValue;
        boolean selectionEnabled;
        boolean spacerVisible;
        boolean subtitleVisible;
        int count;

        // 0xff covers the six slot bits plus the model and full-rebind bits. Each block below
        // tests its own slot bit combined with 0xc0.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableBoolean enabled = null;
                if (personaModel != null) {
                    enabled = personaModel.getFollowable();
                }
                updateRegistration(0, enabled);
                if (enabled != null) {
                    // A null model or a null ObservableBoolean leaves selectionEnabled false,
                    // which hides the selection view.
                    selectionEnabled = enabled.get();
                }
                else {
                    selectionEnabled = false;
                }
            }
            else {
                selectionEnabled = false;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                boolean following = false;
                boolean readOnly = false;
                LiveData<Integer> countLive = null;
                followersLabel = 0;
                if (personaModel != null) {
                    followersLabel = personaModel.getFollowersLabelRes();
                    following = personaModel.isFollowing();
                    countLive = personaModel.getUserCountLive();
                    readOnly = personaModel.isReadOnly();
                }
                updateLiveDataRegistration(3, countLive);

                Integer countGetValue = countLive != null ? countLive.getValue() : null;
                // safeUnbox maps a null count to 0.
                count = ViewDataBinding.safeUnbox(countGetValue);
                // For example, following true and readOnly false give followingVisible true, so
                // countVisible is false even for a count of 5. Following false with a count of 3
                // gives countVisible true, and a count of 0 always hides it.
                followingVisible = following & !readOnly;
                countVisible = count > 0 & !followingVisible;

                // The lock values depend only on plain getters, so they are recomputed on a model
                // change or full rebind. When just the count bit fired, they stay null and false
                // and are not written, since their writes sit under 0xc0.
                if ((dirtyFlags & 0xc0L) != 0) {
                    lockVisible = following & readOnly;
                    if (lockVisible) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                    // Following and read-only together pick the lock drawable; every other case
                    // loads the other resource id given here. Both are fetched through the follow
                    // icon's context.
                    lockDrawable = AppCompatResources.getDrawable(followIcon.getContext(), lockVisible ? R.drawable.ic_lock : 2131231083);
                }
                else {
                    lockDrawable = null;
                    lockVisible = false;
                }
            }
            else {
                followersLabel = 0;
                count = 0;
                followingVisible = false;
                countVisible = false;
                lockDrawable = null;
                lockVisible = false;
            }
            if ((dirtyFlags & 0xc0L) != 0) {
                statusValue = null;
                certified = false;
                badgeCount = 0;
                spacerVisible = false;
                addIconRes = 0;
                selectedIconRes = 0;
                if (personaModel != null) {
                    statusValue = personaModel.getStatusValue();
                    certified = personaModel.isCertified();
                    badgeCount = personaModel.getExtraValue();
                    // The spacer shows only for the card at position 0.
                    spacerVisible = personaModel.getPosition() == 0;
                    addIconRes = personaModel.getAddIconRes();
                    selectedIconRes = personaModel.getAddedIconRes();
                }

                if (certified) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }

                // hasStatus is true for any non-null status, including an empty one.
                hasStatus = statusValue != null;

                if (hasStatus) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            else {
                hasStatus = false;
                statusValue = null;
                certified = false;
                badgeCount = 0;
                spacerVisible = false;
                addIconRes = 0;
                selectedIconRes = 0;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<Photo> avatar = null;
                if (personaModel != null) {
                    avatar = personaModel.getAvatar();
                }
                updateLiveDataRegistration(1, avatar);
                avatarValue = avatar != null ? avatar.getValue() : null;
            }
            else {
                avatarValue = null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<String> roleLabel = null;
                if (personaModel != null) {
                    roleLabel = personaModel.getRoleLabel();
                }
                updateLiveDataRegistration(2, roleLabel);
                roleLabelValue = roleLabel != null ? roleLabel.getValue() : null;
            }
            else {
                roleLabelValue = null;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<String> hidden = null;
                if (personaModel != null) {
                    hidden = personaModel.getStatusText();
                }
                updateLiveDataRegistration(4, hidden);
                subtitleValue = hidden != null ? hidden.getValue() : null;
                // Only an empty string hides the subtitle, while null keeps it visible with null
                // text. For example, an empty value hides it and any non-empty text shows it.
                subtitleVisible = !(subtitleValue != null ? subtitleValue.isEmpty() : false);
            }
            else {
                subtitleValue = null;
                subtitleVisible = false;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<Integer> followLabel = null;
                if (personaModel != null) {
                    followLabel = personaModel.getFollowLabel();
                }
                updateLiveDataRegistration(5, followLabel);
                // A null LiveData or an unset value gives a selection state of 0.
                selectionState = ViewDataBinding.safeUnbox(followLabel != null ? followLabel.getValue() : null);
            }
            else {
                selectionState = 0;
            }
        }
        else {
            addIconRes = 0;
            count = 0;
            subtitleVisible = false;
            spacerVisible = false;
            followersLabel = 0;
            selectedIconRes = 0;
            statusValue = null;
            badgeCount = 0;
            followingVisible = false;
            lockDrawable = null;
            countVisible = false;
            avatarValue = null;
            hasStatus = false;
            roleLabelValue = null;
            lockVisible = false;
            selectionEnabled = false;
            certified = false;
            selectionState = 0;
            subtitleValue = null;
        }

        boolean statusFallbackVisible = (dirtyFlags & 0x400L) != 0 && statusValue != null && !statusValue.isEmpty();
        // The follow icon shows when the persona is certified, or when it is both following and
        // read-only. Certified alone keeps the non-lock drawable chosen above.
        boolean lockIconVisible = ((dirtyFlags & 0xc0L) != 0) ? (certified ? true : lockVisible) : false;
        // For example, an empty status shows countText with no text, because hasStatus is true. A
        // null status sets 0x400, but the fallback then sees null, so the text stays hidden.
        boolean statusVisible = ((dirtyFlags & 0xc0L) != 0) ? (hasStatus ? true : statusFallbackVisible) : false;

        if ((dirtyFlags & 0xc2L) != 0) {
            BindingAdaptersKt.setImage(this.avatarImage, avatarValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // The follow icon's drawable and visibility are written in the same pass, so each new
            // model sets both.
            ImageViewBindingAdapter.setImageDrawable(this.followIcon, lockDrawable);
            BindingAdaptersKt.setVisible(this.followIcon, lockIconVisible);
            BindingAdaptersKt.setVisible(this.menuIcon, followingVisible);
            BindingAdaptersKt.setVisible(this.spacer, spacerVisible);
            // titleText follows the menu icon's rule and shows only when the persona is following
            // and not read-only.
            BindingAdaptersKt.setVisible(this.titleText, followingVisible);
            // The three selection drawables come straight from model ints, and the pending one
            // receives getExtraValue.
            PersonaSelectionBindings.bindPendingDrawable(this.selectionView, badgeCount);
            PersonaSelectionBindings.bindSelectedDrawable(this.selectionView, selectedIconRes);
            PersonaSelectionBindings.bindUnselectedDrawable(this.selectionView, addIconRes);
            // countText receives the status value; the follower count goes to subtitleText below.
            TextViewBindingAdapter.setText(this.countText, statusValue);
            BindingAdaptersKt.setVisible(this.countText, statusVisible);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Listeners are attached only on a full rebind; each reads the model when it fires.
            this.contentLayout.setOnClickListener(this.secondaryClickListener);
            this.constraintRoot.setOnClickListener(this.primaryClickListener);
            this.selectionView.setOnClickListener(this.removeClickListener);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            BindingAdaptersKt.setVisible(this.contentLayout, countVisible);
            // The quantity text gets the label resource from getFollowersLabelRes and the count,
            // and both are 0 when the model is null.
            BindingAdaptersKt.setQuantityText(this.subtitleText, followersLabel, count);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            BindingAdaptersKt.setVisible(this.mboundView4, subtitleVisible);
            // Visibility and text come from the getStatusText LiveData, read in the 0xd0 block.
            TextViewBindingAdapter.setText(this.mboundView4, subtitleValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // setSelectionState receives the unboxed getFollowLabel value, which is 0 when unset.
            this.selectionView.setSelectionState(selectionState);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            BindingAdaptersKt.setVisible(this.selectionView, selectionEnabled);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // statusText shows the getRoleLabel LiveData value.
            TextViewBindingAdapter.setText(this.statusText, roleLabelValue);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                PersonaItemViewModel personaModel = this.personaModel;
                boolean personaModelJavaLangObjectNull = false;

                personaModelJavaLangObjectNull = (personaModel) != (null);
                if (personaModelJavaLangObjectNull) {
                    personaModel.onDetailClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                PersonaItemViewModel personaModel = this.personaModel;
                boolean personaModelJavaLangObjectNull = false;

                personaModelJavaLangObjectNull = (personaModel) != (null);
                // When onUserClick returns null, the card's detail action runs, as for a root tap;
                // any non-null return ends the click there.
                if (personaModelJavaLangObjectNull) {
                    // A user's count opens the friends in common; any other row's opens its profile.
                    if (personaModel.onUserClick() == null) personaModel.onDetailClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                PersonaItemViewModel personaModel = this.personaModel;
                boolean personaModelJavaLangObjectNull = false;

                personaModelJavaLangObjectNull = (personaModel) != (null);
                if (personaModelJavaLangObjectNull) {
                    // Id 3 is the selection view, which forwards to onFollowClick when a model is
                    // set.
                    personaModel.onFollowClick();
                }
                break;
            }
        }
    }
    // dirty flag: 0x1-0x20 observed fields, 0x40 view model, 0x80 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
