/*
 * Binds one notification row to a NotificationItemViewModel. Nine LiveData values and several
 * plain getters fill two avatars, the name and subtitle texts, a date, a badge, a selection view
 * and a status icon, and six click listeners send taps back to the model. Each LiveData change
 * sets its own bit in mDirtyFlags, setting the model sets 0x200, and invalidateAll sets 0x400.
 * executeBindings snapshots these bits, re-reads and re-registers only the sources whose bits are
 * set, and updates only the views that depend on them. While it evaluates, it adds higher bits to
 * its local copy to record which branch of the online/private icon logic is needed.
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.talrania.R;
import com.talrania.persona.model.Persona;
import com.talrania.ui.widget.PersonaSelectionView;
import com.talrania.ui.widget.RoundedImageView;
import com.talrania.user.model.User;
import com.talrania.util.image.model.Photo;
import app.binding.BindingAdaptersKt;
import org.threeten.bp.OffsetDateTime;
import app.notifications.NotificationBindings;
import app.notifications.NotificationItemViewModel;
import app.post.ui.PersonaCallback;

public class PersonaDetailBinding extends PersonaSelectionBinding2 implements listeners.ClickListener.ClickCallback, listeners.ActionCallback.LongClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only subject_name is found by id instead of by binding tag; it fills slot 10, the
        // LinearLayout passed to the superclass, and it is not given to any binding call below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subject_name, 10);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final EmojiAppCompatTextView subjectName;
    @NonNull
    private final ImageView avatarView;
    @NonNull
    private final TextView titleView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Not attached to any view; it is handed to bindNotifText as its PersonaCallback.
     */
    @Nullable
    private final PersonaCallback mCallback3;
    // dirty flag
    private long mDirtyFlags = -1L;

    public PersonaDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven view slots, indexes 0 to 10, are filled from the inflated root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                11, sIncludes, sViewsWithIds));
    }

    private PersonaDetailBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // Nine LiveData slots, matching cases 0 to 8 of onFieldChange and the indexes passed to
        // updateLiveDataRegistration.
        super(bindingComponent, root, 9
                , (RoundedImageView) bindings[1] /*avatarLarge*/
                , (RoundedImageView) bindings[3] /*avatarSmall*/
                , (PersonaSelectionView) bindings[7] /*selection*/
                , (TextView) bindings[6] /*nameText*/
                , (LinearLayout) bindings[10] /*subjectView*/
                , (EmojiAppCompatTextView) bindings[2] /*bioText*/
                , (ImageView) bindings[8] /*badge*/
        );

        // Each mapped view has its tag cleared once it is held in a field.
        avatarLarge.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        subjectName = (EmojiAppCompatTextView) bindings[4];
        subjectName.setTag(null);
        avatarView = (ImageView) bindings[5];
        avatarView.setTag(null);
        titleView = (TextView) bindings[9];
        titleView.setTag(null);
        avatarSmall.setTag(null);
        selection.setTag(null);
        nameText.setTag(null);
        bioText.setTag(null);
        badge.setTag(null);
        setRootTag(root);

        // listeners
        mCallback1 = new listeners.ClickListener(this, 1);
        // Each listener carries a source id that onClick switches on: 1 root, 2 large avatar, 4
        // small avatar, 5 subject name, 6 name text, 7 selection. Id 3 goes to the ActionCallback
        // instead.
        mCallback5 = new listeners.ClickListener(this, 5);
        mCallback4 = new listeners.ClickListener(this, 4);
        mCallback6 = new listeners.ClickListener(this, 6);
        mCallback7 = new listeners.ClickListener(this, 7);
        mCallback2 = new listeners.ClickListener(this, 2);
        mCallback3 = new listeners.ActionCallback(this, 3);
        // initialize
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any LiveData bit, the model bit or the full-refresh bit is still waiting for
        // executeBindings.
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
            // Every section mask in executeBindings contains 0x400, so the next pass rebuilds
            // every view and re-attaches all click listeners.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 read data, 1 verified
        // data, 2 friend avatar, 3 avatar, 4 friend name, 5 subtitle input, 6 private data, 7
        // status label, 8 name data. Unknown slots return false, so they trigger no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeIsLocked((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeIsOnline((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeAvatarPhoto((LiveData<Photo>) object, fieldId);
            case 3:
                return onChangeCoverPhoto((LiveData<Photo>) object, fieldId);
            case 4:
                return onChangeDisplayName((LiveData<String>) object, fieldId);
            case 5:
                return onChangeEditableName((MutableLiveData<String>) object, fieldId);
            case 6:
                return onChangeIsSelected((LiveData<Boolean>) object, fieldId);
            case 7:
                return onChangeStatusText((LiveData<String>) object, fieldId);
            case 8:
                return onChangeSubtitle((LiveData<String>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIsLocked(LiveData<Boolean> value, int fieldId) {
        // fieldId 0 is the change a LiveData observer reports. Returning true after setting the
        // bit makes the base class schedule a rebind. Each handler below does the same for its own
        // slot, with bits doubling from 0x2 for slot 1 to 0x100 for slot 8.
        switch (fieldId) {
            case 0:
                // Locks on the binding, the same monitor executeBindings uses for its snapshot, so
                // a bit set during a pass is not wiped by the clear.
                synchronized (PersonaDetailBinding.this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeIsOnline(LiveData<Boolean> value, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (PersonaDetailBinding.this) {
                    mDirtyFlags |= (2L);
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeAvatarPhoto(LiveData<Photo> value, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (PersonaDetailBinding.this) {
                    mDirtyFlags |= (4L);
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeCoverPhoto(LiveData<Photo> value, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (PersonaDetailBinding.this) {
                    mDirtyFlags |= (8L);
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeDisplayName(LiveData<String> value, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (PersonaDetailBinding.this) {
                    mDirtyFlags |= (16L);
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeEditableName(MutableLiveData<String> value, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (PersonaDetailBinding.this) {
                    mDirtyFlags |= (32L);
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeIsSelected(LiveData<Boolean> value, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (PersonaDetailBinding.this) {
                    mDirtyFlags |= (64L);
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeStatusText(LiveData<String> value, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (PersonaDetailBinding.this) {
                    mDirtyFlags |= (128L);
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeSubtitle(LiveData<String> value, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (PersonaDetailBinding.this) {
                    mDirtyFlags |= (256L);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        // Only variable id 21 is accepted and other ids return false; a
        // non-NotificationItemViewModel under 21 fails the cast.
        if (21 == variableId) {
            setViewModel((NotificationItemViewModel) object); // view model
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable NotificationItemViewModel nm) {
        // Stored in the inherited personaModel field that executeBindings and the click handlers
        // read. Bit 0x200 is in every model-dependent mask, so all of them re-run.
        this.personaModel = nm;
        synchronized (this) {
            mDirtyFlags |= (512L);
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock; changes that arrive during the pass set fresh bits
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotificationItemViewModel personaModel = this.personaModel;
        int positionId;
        Persona item;
        String subtitle;
        User user;
        OffsetDateTime title;
        String filterType;
        Photo coverPhoto;
        boolean isOnline;
        Photo avatarPhoto;
        boolean selectionVisibility;
        boolean locked;
        String displayName;
        String statusText;
        String name;
        // 0x7ff covers all eleven stored bits, so this block runs whenever anything is pending.
        // The else branch leaves every value at its empty default, and all later view updates are
        // skipped.
        if ((dirtyFlags & 0x7ffL) != 0) {
            if ((dirtyFlags & 0x601L) != 0) {
                LiveData<Boolean> lockedData;
                if (personaModel != null) {
                    lockedData = personaModel.getReadData();
                } else {
                    lockedData = null;
                }
                // Re-registering on each pass moves the slot's observer to the current model's
                // LiveData; a null model registers null and drops the old observer.
                updateLiveDataRegistration(0, lockedData);
                // safeUnbox turns a null LiveData value into false.
                locked = ViewDataBinding.safeUnbox(lockedData != null ? lockedData.getValue() : null);
            } else {
                locked = false;
            }
            // Mask 0x642 includes bit 0x40, so a private-data change (slot 6) also re-reads the
            // online value here, because the icon logic below needs both.
            long onlineFlags = dirtyFlags & 0x642L;
            if (onlineFlags != 0) {
                LiveData<Boolean> onlineData;
                if (personaModel != null) {
                    onlineData = personaModel.getVerifiedData();
                } else {
                    onlineData = null;
                }
                updateLiveDataRegistration(1, onlineData);
                isOnline = ViewDataBinding.safeUnbox(onlineData != null ? onlineData.getValue() : null);
                if (onlineFlags != 0) {
                    if (isOnline) {
                        // Online records 0x10000 and 0x40000, and the private-data read below is
                        // skipped. Offline records 0x8000 and 0x20000, which request that read
                        // because the icon then depends on the private value.
                        dirtyFlags = dirtyFlags | 0x10000L | 0x40000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x8000L | 0x20000L;
                    }
                }
            } else {
                isOnline = false;
            }
            // These are plain getters, not LiveData, so they refresh only when the model is set or
            // everything is invalidated; a null model gives no date and a hidden selection.
            if ((dirtyFlags & 0x600L) != 0 && personaModel != null) {
                selectionVisibility = personaModel.getActionable();
                title = personaModel.getCreatedAt();
            } else {
                title = null;
                selectionVisibility = false;
            }
            if ((dirtyFlags & 0x604L) != 0) {
                LiveData<Photo> avatarData;
                if (personaModel != null) {
                    avatarData = personaModel.getFriendAvatarData();
                } else {
                    avatarData = null;
                }
                updateLiveDataRegistration(2, avatarData);
                if (avatarData != null) {
                    avatarPhoto = avatarData.getValue();
                } else {
                    avatarPhoto = null;
                }
            } else {
                avatarPhoto = null;
            }
            if ((dirtyFlags & 0x608L) != 0) {
                LiveData<Photo> coverData;
                if (personaModel != null) {
                    coverData = personaModel.getAvatarData();
                } else {
                    coverData = null;
                }
                updateLiveDataRegistration(3, coverData);
                if (coverData != null) {
                    coverPhoto = coverData.getValue();
                } else {
                    coverPhoto = null;
                }
            } else {
                coverPhoto = null;
            }
            // Type, notification id and persona are read together with the slot 8 name data
            // because bindNotifText takes all of them in one call.
            if ((dirtyFlags & 0x700L) != 0) {
                LiveData<String> subtitleData;
                if (personaModel != null) {
                    filterType = personaModel.getType();
                    positionId = personaModel.getNotificationId();
                    subtitleData = personaModel.getNameData();
                    user = personaModel.getPersona();
                } else {
                    filterType = null;
                    subtitleData = null;
                    user = null;
                    positionId = 0;
                }
                updateLiveDataRegistration(8, subtitleData);
                if (subtitleData != null) {
                    subtitle = subtitleData.getValue();
                } else {
                    subtitle = null;
                }
            } else {
                filterType = null;
                subtitle = null;
                user = null;
                positionId = 0;
            }
            // Mask 0x780 also includes the status-label bit, so bindSelectionState gets the
            // subject persona again whenever the status text changes.
            if ((dirtyFlags & 0x780L) != 0 && personaModel != null) {
                item = personaModel.getSubjectPersona();
            } else {
                item = null;
            }
            if ((dirtyFlags & 0x610L) != 0) {
                LiveData<String> displayNameData;
                if (personaModel != null) {
                    displayNameData = personaModel.getFriendNameData();
                } else {
                    displayNameData = null;
                }
                updateLiveDataRegistration(4, displayNameData);
                if (displayNameData != null) {
                    displayName = displayNameData.getValue();
                } else {
                    displayName = null;
                }
            } else {
                displayName = null;
            }
            if ((dirtyFlags & 0x620L) != 0) {
                LiveData<String> nameData;
                if (personaModel != null) {
                    nameData = personaModel.getSubtitleInput();
                } else {
                    nameData = null;
                }
                updateLiveDataRegistration(5, nameData);
                if (nameData != null) {
                    name = nameData.getValue();
                } else {
                    name = null;
                }
            } else {
                name = null;
            }
            if ((dirtyFlags & 0x680L) != 0) {
                LiveData<String> statusData;
                if (personaModel != null) {
                    statusData = personaModel.getStatusLabel();
                } else {
                    statusData = null;
                }
                updateLiveDataRegistration(7, statusData);
                if (statusData != null) {
                    statusText = statusData.getValue();
                } else {
                    statusText = null;
                }
            } else {
                statusText = null;
            }
        } else {
            statusText = null;
            displayName = null;
            name = null;
            avatarPhoto = null;
            coverPhoto = null;
            filterType = null;
            title = null;
            item = null;
            user = null;
            subtitle = null;
            locked = false;
            selectionVisibility = false;
            isOnline = false;
            positionId = 0;
        }

        boolean iconVisibility;
        Drawable lockDrawable;
        // Entered only when the online block found the row offline. Traced: offline with private
        // true gives iconVisibility true and the ic_lock drawable; offline with private false
        // gives false and null.
        if ((dirtyFlags & 0x28000L) != 0) {
            LiveData<Boolean> selectedData;
            if (personaModel != null) {
                selectedData = personaModel.getPrivateData();
            } else {
                selectedData = null;
            }
            // Slot 6 is registered only on this offline path.
            updateLiveDataRegistration(6, selectedData);
            boolean isSelected = ViewDataBinding.safeUnbox(selectedData != null ? selectedData.getValue() : null);
            if ((dirtyFlags & 0x8000L) != 0) {
                dirtyFlags |= isSelected ? 4096L : 2048L;
            }
            if ((dirtyFlags & 0x20000L) != 0) {
                dirtyFlags |= isSelected ? 16384L : 8192L;
            }
            iconVisibility = (dirtyFlags & 0x8000L) != 0 ? isSelected : false;
            if ((dirtyFlags & 0x20000L) != 0) {
                if (isSelected) {
                    lockDrawable = AppCompatResources.getDrawable(avatarView.getContext(), R.drawable.ic_lock);
                } else {
                    lockDrawable = null;
                }
            } else {
                lockDrawable = null;
            }
        } else {
            lockDrawable = null;
            iconVisibility = false;
        }

        // Same mask as the online block, so the icon view is rewritten exactly when isOnline was
        // recomputed. Online always makes the icon visible with a fixed drawable, and offline uses
        // the lock result from above.
        long statusFlags = dirtyFlags & 0x642L;
        Drawable selectionDrawable;
        if (statusFlags != 0) {
            if (isOnline) {
                iconVisibility = true;
            }
            selectionDrawable = isOnline
                    ? AppCompatResources.getDrawable(avatarView.getContext(), 2131231083)
                    : lockDrawable;
        } else {
            selectionDrawable = null;
            iconVisibility = false;
        }
        // The listeners are final and never change, so they are attached only on a full refresh
        // (bit 0x400), not when the model is replaced.
        if ((dirtyFlags & 0x400L) != 0) {
            // listeners
            avatarLarge.setOnClickListener(mCallback2);
            rootLayout.setOnClickListener(mCallback1);
            subjectName.setOnClickListener(mCallback5);
            avatarSmall.setOnClickListener(mCallback4);
            selection.setOnClickListener(mCallback7);
            nameText.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // The large avatar takes its photo from slot 3 (getAvatarData), and the small avatar
            // below takes slot 2 (getFriendAvatarData).
            BindingAdaptersKt.setImage(avatarLarge, coverPhoto);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // Slot 0's boolean is applied to the whole row through the root layout.
            NotificationBindings.bindNotifRead(rootLayout, locked);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            TextViewBindingAdapter.setText(subjectName, displayName);
        }
        if (statusFlags != 0) {
            ImageViewBindingAdapter.setImageDrawable(avatarView, selectionDrawable);
            BindingAdaptersKt.setVisible(avatarView, iconVisibility);
        }
        // Date, selection visibility and badge depend on plain getters, so they change only with
        // the model or full-refresh bits. The badge also needs filterType and the subject persona,
        // whose wider masks contain these bits.
        if ((dirtyFlags & 0x600L) != 0) {
            BindingAdaptersKt.setRelativeDate(titleView, title);
            BindingAdaptersKt.setVisible(selection, selectionVisibility);
            NotificationBindings.bindNotifIcon(badge, filterType, item);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            BindingAdaptersKt.setImage(avatarSmall, avatarPhoto);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            // The selection view gets its visibility above and its state here, from the subject
            // persona and the status label.
            NotificationBindings.bindSelectionState(selection, item, statusText);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            TextViewBindingAdapter.setText(nameText, name);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // mCallback3 is handed over with the text values rather than attached to a view.
            NotificationBindings.bindNotifText(bioText, positionId, filterType, user, subtitle, item, mCallback3);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackView) {
        // Ids 4, 5 and 6 (small avatar, subject name, name text) all open the persona. With a null
        // model every tap does nothing, and id 3 is not handled here.
        switch (sourceId) {
            case 1: {
                NotificationItemViewModel op = this.personaModel;
                if (op != null) {
                    op.openNotification();
                }
                break;
            }
            case 4: {
                NotificationItemViewModel op = this.personaModel;
                if (op != null) {
                    op.openPersona();
                }
                break;
            }
            case 5: {
                NotificationItemViewModel op = this.personaModel;
                if (op != null) {
                    op.openPersona();
                }
                break;
            }
            case 6: {
                NotificationItemViewModel op = this.personaModel;
                if (op != null) {
                    op.openPersona();
                }
                break;
            }
            case 7: {
                NotificationItemViewModel op = this.personaModel;
                if (op != null) {
                    op.changePersonaStatus();
                }
                break;
            }
            case 2: {
                NotificationItemViewModel op = this.personaModel;
                if (op != null) {
                    op.openSource();
                }
                break;
            }
        }
    }

    @Override
    public final void onPersonaSelected(int sourceId, Persona persona) {
        // Ignores both the source id and the chosen persona, and opens the model's source, the
        // same action as tapping the large avatar.
        NotificationItemViewModel op = this.personaModel;
        if (op != null) {
            op.openSource();
        }
    }
}
