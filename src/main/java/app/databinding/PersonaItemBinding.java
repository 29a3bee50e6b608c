/*
 * Renders a notification row from a NotificationItemViewModel: an avatar, a text, a type badge, a
 * relative date and a read state on the root. Three LiveData values from the model are registered
 * as local fields 0 (the read flag), 1 (the avatar photo) and 2 (the name), and their changes set
 * dirty bits 0x1, 0x2 and 0x4. A new model sets 0x8 and invalidateAll sets 0x10. executeBindings
 * snapshots these bits and re-reads only what each mask needs, so a LiveData change touches only
 * its own views. Clicking the root opens the notification, while clicking the avatar or selecting
 * a persona opens the source.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.lifecycle.LiveData;

import com.talrania.persona.model.Persona;
import com.talrania.ui.widget.RoundedImageView;
import com.talrania.user.model.User;
import com.talrania.util.image.model.Photo;

import app.binding.BindingAdaptersKt;
import app.notifications.NotificationBindings;
import app.notifications.NotificationItemViewModel;
import app.post.ui.PersonaCallback;
import org.threeten.bp.OffsetDateTime;

public class PersonaItemBinding extends AvatarTextBinding implements listeners.ActionCallback.LongClickCallback, listeners.ClickListener.ClickCallback {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    static {
        INCLUDES = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final TextView nameText2;

    @Nullable
    private final PersonaCallback photoCallback;

    // listeners
    @Nullable
    private final View.OnClickListener rootClickListener;

    @Nullable
    private final View.OnClickListener photoClickListener;

    private long dirtyFlags = -1L;

    public PersonaItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root 0, avatar 1, text 2, badge 3 and date text 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, sViewsWithIds));
    }

    private PersonaItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData local fields registered in executeBindings.
        super(bindingComponent, root, 3
                , (RoundedImageView) bindings[1]
                , (EmojiAppCompatTextView) bindings[2]
                , (ImageView) bindings[3]
        );
        this.avatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText2 = (TextView) bindings[4];
        this.nameText2.setTag(null);
        this.nameText.setTag(null);
        this.badge.setTag(null);
        setRootTag(root);
        // listeners
        photoCallback = new listeners.ActionCallback(this, 3);
        rootClickListener = new listeners.ClickListener(this, 1);
        photoClickListener = new listeners.ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask below, so a full rebind refreshes every view and
            // reattaches both click listeners.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((NotificationItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable NotificationItemViewModel ViewModel) {
        this.profileModel = ViewModel;
        synchronized (this) {
            // 0x8 is also part of every data mask (0x19, 0x1a, 0x1c and 0x18), so a new model
            // re-registers all three LiveData values.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateLiveDataRegistration calls: 0 is the read flag, 1 the photo
        // and 2 the name; the casts rely on that mapping.
        switch (localFieldId) {
            case 0:
                return onChangeVisibleData((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangePhotoData((LiveData<Photo>) object, fieldId);
            case 2:
                return onChangeNameData((LiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVisibleData(LiveData<Boolean> VisibleData, int fieldId) {
        // Only field id 0 counts as a change; it sets bit 0x1, which only the 0x19 mask picks up.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePhotoData(LiveData<Photo> PhotoData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNameData(LiveData<String> NameData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    // callbacks
    @Override
    public final void onPersonaSelected(int sourceId, Persona callbackArg_0) {
        // The persona argument is not used; the model's openSource is called instead, and nothing
        // happens without a model.
        NotificationItemViewModel listener = profileModel;
        boolean listenerIsNotNull = (listener != null);
        if (listenerIsNotNull) {
            listener.openSource();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NotificationItemViewModel profileModel = this.profileModel;
        boolean visibleDataGet = false;
        Photo photoDataGetValue = null;
        String nameDataGetValue = null;
        Persona profileModelPersona = null;
        OffsetDateTime profileModelCreatedAt = null;
        String profileModelType = null;
        int profileModelNotificationId = 0;
        User profileModelSource = null;

        // 0x1f matches any bit; for example, a photo change (0x2) matches only 0x1a, so only the
        // avatar image is reloaded.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<Boolean> visibleData = null;
                if (profileModel != null) {
                    visibleData = profileModel.getReadData();
                }
                updateLiveDataRegistration(0, visibleData);
                // safeUnbox turns a missing LiveData or a null value into false, which is what
                // bindNotifRead then receives.
                visibleDataGet = ViewDataBinding.safeUnbox(visibleData != null ? visibleData.getValue() : null);
            }
            // The id, persona, type and source are read under the name mask because the text needs
            // them together with the name; the 0x18 branch also uses them, and since 0x18 lies
            // inside 0x1c, they are always read when that branch runs.
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<String> nameData = null;
                if (profileModel != null) {
                    profileModelNotificationId = profileModel.getNotificationId();
                    profileModelPersona = profileModel.getSubjectPersona();
                    profileModelType = profileModel.getType();
                    nameData = profileModel.getNameData();
                    profileModelSource = profileModel.getPersona();
                }
                updateLiveDataRegistration(2, nameData);
                if (nameData != null) {
                    nameDataGetValue = nameData.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Photo> photoData = null;
                if (profileModel != null) {
                    photoData = profileModel.getAvatarData();
                }
                updateLiveDataRegistration(1, photoData);
                if (photoData != null) {
                    photoDataGetValue = photoData.getValue();
                }
            }
            // Creation time changes only with the model or a full rebind, so it is read under 0x18
            // with no LiveData registration.
            if ((dirtyFlags & 0x18L) != 0 && profileModel != null) {
                profileModelCreatedAt = profileModel.getCreatedAt();
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.avatar.setOnClickListener(photoClickListener);
            this.rootLayout.setOnClickListener(rootClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdaptersKt.setImage(this.avatar, photoDataGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The read state is applied to the root layout whenever the read flag, the model bit
            // or the full-rebind bit is set.
            NotificationBindings.bindNotifRead(this.rootLayout, visibleDataGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdaptersKt.setRelativeDate(this.nameText2, profileModelCreatedAt);
            NotificationBindings.bindNotifIcon(this.badge, profileModelType, profileModelPersona);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // photoCallback wraps this binding with source id 3 and is passed to the text binder
            // together with the name and model fields.
            NotificationBindings.bindNotifText(this.nameText, profileModelNotificationId, profileModelType,
                    profileModelSource, nameDataGetValue, profileModelPersona, photoCallback);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Id 1 comes from the root listener and opens the notification; id 2 comes from the avatar
        // listener and opens the source; any other id does nothing.
        switch(sourceId) {
            case 1: {
                NotificationItemViewModel listener = this.profileModel;
                boolean listenerIsNotNull = (listener != null);
                if (listenerIsNotNull) {
                    listener.openNotification();
                }
                break;
            }
            case 2: {
                NotificationItemViewModel listener = this.profileModel;
                boolean listenerIsNotNull = (listener != null);
                if (listenerIsNotNull) {
                    listener.openSource();
                }
                break;
            }
        }
    }
}
