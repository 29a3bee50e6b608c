/*
 * Binds a PersonaItemViewModel to a row of views: avatar, badge, titleText, nameText, bioText,
 * spacer and a PersonaSelectionView whose drawables, state and visibility come from the model.
 * Four LiveData values and one ObservableBoolean occupy listener slots 0 to 4, each owning one bit
 * of dirtyFlags. Plain getters are read only when the view model is set or everything is
 * invalidated. Callbacks and setViewModel set bits and request a rebind; executeBindings takes the
 * bits under the lock, reads what changed and writes only the affected views. Clicks on
 * contentLayout and selectionView go to the model's detail and follow actions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.lifecycle.LiveData;

import app.badge.PersonaSelectionBindings;
import app.binding.BindingAdaptersKt;
import app.persona.PersonaItemViewModel;

import com.talrania.ui.widget.PersonaSelectionView;
import com.talrania.ui.widget.RoundedImageView;
import com.talrania.util.image.model.Photo;

public class ProfileBinding extends PersonaSelectionBinding implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_IDS = null;

    @NonNull
    private final ConstraintLayout contentLayout;

    /**
     * Two listeners with ids 1 and 2, both calling back into this binding; onClick tells them
     * apart by id.
     */
    @Nullable
    private final View.OnClickListener contentClickListener;
    @Nullable
    private final View.OnClickListener avatarClickListener;

    @NonNull
    private final TextView titleText;

    @NonNull
    private final LinearLayout headerLayout;

    @NonNull
    private final Space spacer;

    /**
     * Bits 1 to 16 are the five listener slots in order, 32 the view model and 64 a full
     * invalidation; the -1 start value is replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;

    public ProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine views are collected; the private constructor hands five to the superclass fields
        // and keeps headerLayout, spacer, contentLayout and titleText itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
    }

    private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of listener slots, matching the registration ids 0 to 4 in
        // executeBindings.
        super(bindingComponent, root, 5
                , (RoundedImageView) bindings[3], (ImageView) bindings[8], (TextView) bindings[6]
                , (PersonaSelectionView) bindings[7], (EmojiAppCompatTextView) bindings[5]);
        this.avatar.setTag(null);
        this.badge.setTag(null);
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.spacer = (Space) bindings[1];
        this.spacer.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        this.nameText.setTag(null);
        this.selectionView.setTag(null);
        this.bioText.setTag(null);
        this.setRootTag(root);
        // Id 1 is later attached to contentLayout and id 2 to selectionView, both only on a full
        // invalidation.
        contentClickListener = new listeners.ClickListener(this, 1);
        avatarClickListener = new listeners.ClickListener(this, 2);
        invalidateAll();
    }



    /**
     * Slot 2, the user count LiveData; bit 4 refreshes nameText's quantity text. As in every
     * handler here, only field id 0 counts as a change: it sets the bit and returns true so the
     * base class schedules a rebind.
     */
    private boolean onChangeLevelData(LiveData<Integer> data, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 4L;
                }

                return true;
        }
        return false;
    }



    /**
     * Slot 4, the follow label LiveData; bit 16 drives selectionView's selection state.
     */
    private boolean onChangeRankData(LiveData<Integer> data, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 16L;
                }

                return true;
        }
        return false;
    }



    /**
     * Slot 0, the role label LiveData; bit 1 refreshes bioText.
     */
    private boolean onChangeNameData(LiveData<String> data, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 1L;
                }

                return true;
        }
        return false;
    }



    /**
     * Slot 1, the followable flag; bit 2 refreshes selectionView's visibility.
     */
    private boolean onChangeVipFlag(ObservableBoolean flag, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 2L;
                }

                return true;
        }
        return false;
    }



    /**
     * Slot 3, the avatar LiveData; bit 8 reloads the avatar image.
     */
    private boolean onChangePhotoData(LiveData<Photo> data, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 8L;
                }

                return true;
        }
        return false;
    }

    /**
     * Bit 32 is in every mask, so a new view model, or null, re-reads all five observables and
     * every plain getter on the next pass; the click listeners are not reattached. Property id 21
     * is notified before the rebind is scheduled.
     */
    public void setViewModel(@Nullable PersonaItemViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized(this) {
            dirtyFlags = dirtyFlags | 32L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Takes and clears the bits under the lock so changes arriving mid-pass set new bits and
        // cause another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Setup local variables
        PersonaItemViewModel mViewModel = this.viewModel;

        boolean visibility = false;
        boolean visibility2 = false;
        int visibility1 = 0;
        int mLevelDataGet = 0;

        Photo avatarPhoto = null;
        String stringLevelData = null;
        int mBadgeCount = 0;
        int rank = 0;
        int mAddIconRes = 0;
        int rankDataGet = 0;
        int mLevelRankVerbData = 0;

        String mPositionText = null;

        boolean mLevel = false;

        Integer mLevelRankData = null;
        Integer mLevelData = null;

        LiveData<String> nameLevelData = null;
        ObservableBoolean rankLiveData = null;
        LiveData<Integer> levelLiveData = null;
        LiveData<Photo> photoLiveData = null;
        LiveData<Integer> levelData = null;

        // 0x7f covers every input bit; 0x40 alone, from invalidateAll, also passes each block's
        // mask test.
        if ((dirtyFlags & 0x7fL) != 0)
        {


            // Example: a new role label sets bit 1; 0x1 & 0x61 is non-zero while 0x62, 0x60, 0x64,
            // 0x68 and 0x70 all give 0, so only bioText is written.
            if ((dirtyFlags & 0x61L) != 0)
            {
                nameLevelData = mViewModel != null ? mViewModel.getRoleLabel() : null;
                // LiveData slots report changes only while the binding has a lifecycle owner; with
                // a null view model the slot is cleared and bioText gets null text.
                updateLiveDataRegistration(0, nameLevelData);
                stringLevelData = nameLevelData != null ? nameLevelData.getValue() : null;

            }
            if ((dirtyFlags & 0x62L) != 0)
            {
                rankLiveData = mViewModel != null ? mViewModel.getFollowable() : null;
                updateRegistration(1, rankLiveData);
                visibility = rankLiveData != null ? rankLiveData.get() : false;
            }

            // These getters are not observed, so their values refresh only when the view model is
            // set or everything is invalidated. With a null view model they stay 0, false and
            // null: the badge flag is false, the title is null and position 0 makes the spacer
            // flag true, while position 2 would make it false.
            if ((dirtyFlags & 0x60L) != 0)
            {
                if(mViewModel != null)
                {
                    visibility1 = mViewModel.getPosition();
                    mBadgeCount = mViewModel.getExtraValue();
                    mAddIconRes = mViewModel.getAddIconRes();
                    mPositionText = mViewModel.getPositionText();
                    rank = mViewModel.getAddedIconRes();
                    mLevel = mViewModel.isCertified();


                }
                // the spacer is only shown while the position is 0
                visibility2 = visibility1 == 0;

            }
            // The label resource is read together with the count so setQuantityText always gets a
            // matching pair; a null count unboxes to 0.
            if ((dirtyFlags & 0x64L) != 0)
            {
                if(mViewModel != null)
                {
                    levelLiveData = mViewModel.getUserCountLive();
                    rankDataGet = mViewModel.getFollowersLabelRes();

                }
                // Runs even when the view model is null, so the previous LiveData stops being
                // observed.
                updateLiveDataRegistration(2, levelLiveData);
                mLevelRankData = levelLiveData != null ? levelLiveData.getValue() : null;
                mLevelRankVerbData = ViewDataBinding.safeUnbox(mLevelRankData);

            }
            if ((dirtyFlags & 0x68L) != 0)
            {
                photoLiveData = mViewModel != null ? mViewModel.getAvatar() : null;
                updateLiveDataRegistration(3, photoLiveData);
                avatarPhoto = photoLiveData != null ? photoLiveData.getValue() : null;

            }
            if ((dirtyFlags & 0x70L) != 0)
            {
                levelData = mViewModel != null ? mViewModel.getFollowLabel() : null;
                updateLiveDataRegistration(4, levelData);
                mLevelData = levelData != null ? levelData.getValue() : null;
                mLevelDataGet = ViewDataBinding.safeUnbox(mLevelData);

            }
        }

        // The write phase reuses the read masks, so each view is updated only for inputs refreshed
        // in this pass.
        if ((dirtyFlags & 0x68L) != 0)
        {

            BindingAdaptersKt.setImage(this.avatar, avatarPhoto);
        }
        if ((dirtyFlags & 0x60L) != 0)
        {

            BindingAdaptersKt.setVisible(this.badge, mLevel);
            BindingAdaptersKt.setVisible(this.spacer, visibility2);
            TextViewBindingAdapter.setText(this.titleText, mPositionText);
            PersonaSelectionBindings.bindPendingDrawable(this.selectionView, mBadgeCount);
            PersonaSelectionBindings.bindSelectedDrawable(this.selectionView, rank);
            PersonaSelectionBindings.bindUnselectedDrawable(this.selectionView, mAddIconRes);
        }
        // Only a full invalidation attaches the final listeners; the listener with id 2 goes on
        // selectionView.
        if ((dirtyFlags & 0x40L) != 0) {
            this.contentLayout.setOnClickListener(this.contentClickListener);
            this.selectionView.setOnClickListener(this.avatarClickListener);
        }

        if ((dirtyFlags & 0x64L) != 0)
        {

            BindingAdaptersKt.setQuantityText(this.nameText, rankDataGet, mLevelRankVerbData);
        }
        if ((dirtyFlags & 0x70L) != 0)
        {

            // A missing follow label arrives here as 0 through safeUnbox.
            this.selectionView.setSelectionState(mLevelDataGet);
        }
        if ((dirtyFlags & 0x62L) != 0)
        {

            BindingAdaptersKt.setVisible(this.selectionView, visibility);
        }
        if ((dirtyFlags & 0x61L) != 0)
        {

            TextViewBindingAdapter.setText(this.bioText, stringLevelData);
        }
    }

    /**
     * Id 1 from contentLayout calls onDetailClick and id 2 from selectionView calls onFollowClick;
     * other ids, or a null view model, do nothing.
     */
    @Override
    public final void onClick(int internalCallbackId, android.view.View callbackArg_0) {
        boolean canDetail = false;
        boolean isVip = false;

        switch(internalCallbackId) {
            case 1:
                canDetail = (viewModel != null) ? true : false;
                if (canDetail) {
                    viewModel.onDetailClick();
                }
                break;

            case 2:
                isVip = (viewModel != null) ? true : false;
                if (isVip) {
                    viewModel.onFollowClick();
                }
                break;

        }
    }




    /**
     * True while any bit is pending, for example from construction until the first pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns 64, which every mask contains, so one pass refreshes all views and attaches both
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 64L;
        }
        requestRebind();
    }

    /**
     * Slot numbers match the registration ids in executeBindings; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeNameData((LiveData<String>) object, fieldId);
            case 1:
                return onChangeVipFlag((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeLevelData((LiveData<Integer>) object, fieldId);
            case 3:
                return onChangePhotoData((LiveData<Photo>) object, fieldId);
            case 4:
                return onChangeRankData((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    /**
     * Only id 21, the view model, belongs to this layout; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((PersonaItemViewModel) variable);
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }

}
