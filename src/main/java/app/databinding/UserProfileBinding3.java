/*
 * Binds a NotificationItemViewModel to a notification row: a relative creation date, read state on
 * the root, an avatar, a badge icon, formatted notification text and a button whose background and
 * text colour follow the source's disabled state. Four LiveData values from the model are observed
 * under local field ids 0 to 3, and each change sets its own dirty bit through onFieldChange. A
 * new model sets 0x10 and invalidateAll sets 0x20. executeBindings takes and clears the bits under
 * the lock, then re-reads and re-registers only the LiveData whose mask matches and updates the
 * matching views. Listener source ids map back to model actions in onClick and onPersonaSelected.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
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
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.lifecycle.LiveData;

import com.talrania.R;
import com.talrania.persona.model.Persona;
import com.talrania.ui.widget.RoundedImageView;
import com.talrania.user.model.User;
import com.talrania.util.image.model.Photo;

import app.binding.BindingAdaptersKt;
import org.threeten.bp.OffsetDateTime;
import app.notifications.NotificationBindings;
import app.notifications.NotificationItemViewModel;
import app.post.ui.PersonaCallback;

public class UserProfileBinding3 extends ItemAvatarBinding implements listeners.ClickListener.ClickCallback, listeners.ActionCallback.LongClickCallback {
  @Nullable private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable private static final SparseIntArray viewsWithIds = null;

  @NonNull private final ConstraintLayout constraintRoot;

  /**
   * Shows the model's creation date as a relative date.
   */
  @NonNull private final TextView titleView;

  @NonNull private final TextView subtitleView;

  /**
   * Source id 5, set on subtitleView; onClick routes it to the model's onDeleteClick.
   */
  @Nullable private final View.OnClickListener nameClickListener;

  /**
   * Source id 3, handed to bindNotifText; a persona picked there arrives in onPersonaSelected.
   */
  @Nullable private final PersonaCallback photoCallback;

  /**
   * Source id 1, on the root layout, opens the notification.
   */
  @Nullable private final View.OnClickListener rootClickListener;

  /**
   * Source id 4, on nameText, which is styled as a button; routed to onInfoClick.
   */
  @Nullable private final View.OnClickListener followClickListener;

  /**
   * Source id 2, on the avatar, opens the source.
   */
  @Nullable private final View.OnClickListener actionClickListener;

  private long dirtyFlags = -1;

  public UserProfileBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings looks up 7 views; bindings[0] to bindings[6] are split between the super
    // constructor and this class.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }

  private UserProfileBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the count of observed local fields, matching LiveData ids 0 to 3 in onFieldChange.
    super(bindingComponent, root, 4,
        (TextView) bindings[5],
        (RoundedImageView) bindings[1],
        (EmojiAppCompatTextView) bindings[2],
        (ImageView) bindings[3]
        );
    this.nameText.setTag(null);
    this.avatarImage.setTag(null);
    this.constraintRoot = (ConstraintLayout) bindings[0];
    this.constraintRoot.setTag(null);
    this.titleView = (TextView) bindings[4];
    this.titleView.setTag(null);
    this.subtitleView = (TextView) bindings[6];
    this.subtitleView.setTag(null);
    this.subtitleText.setTag(null);
    this.badgeImage.setTag(null);
    setRootTag(root);
    // listeners
    this.nameClickListener = new listeners.ClickListener(this, 5);
    this.photoCallback = new listeners.ActionCallback(this, 3);
    this.rootClickListener = new listeners.ClickListener(this, 1);
    this.followClickListener = new listeners.ClickListener(this, 4);
    this.actionClickListener = new listeners.ClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Every mask in executeBindings contains 0x20, so a full invalidation rebinds all views and
      // listeners.
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (21 == variableId) {
      setViewModel((NotificationItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable NotificationItemViewModel ViewModel) {
    this.mModel = ViewModel;
    synchronized(this) {
      // 0x10 is in every mask except the listener check, so a new model refreshes all data views
      // but leaves the listeners as they are.
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Local field ids are the first argument to updateLiveDataRegistration in executeBindings;
      // any other id returns false and triggers nothing.
      case 0 :
        return onChangeFollowing((LiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeEnabled((LiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangePhoto((LiveData<com.talrania.util.image.model.Photo>) object, fieldId);
      case 3 :
        return onChangeTitle((LiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeFollowing(LiveData<java.lang.Boolean> mFollowingModelIsFollowing, int fieldId) {
    // Sets 0x1 when the read LiveData's value changes; mask 0x31 then refreshes the read state.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeEnabled(LiveData<java.lang.Boolean> mSourceModelIsDisabled, int fieldId) {
    // Sets 0x2 for the disabled LiveData; mask 0x32 then restyles the button.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangePhoto(LiveData<com.talrania.util.image.model.Photo> mPersonaImage, int fieldId) {
    // Sets 0x4 for the avatar LiveData; mask 0x34 then reloads the image.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeTitle(LiveData<java.lang.String> mPersonaTitle, int fieldId) {
    // Sets 0x8 for the name LiveData; mask 0x38 then rebuilds the notification text.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset under the lock so changes during binding set fresh bits for the next
      // pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    NotificationItemViewModel model = this.mModel;
    Drawable buttonBackground = null;
    int buttonTextColor = 0;
    Photo modelPhoto = null;
    boolean modelRead = false;
    OffsetDateTime modelCreatedAt = null;
    String modelSubtitle = null;
    Persona modelPersona = null;
    int modelNotificationId = 0;
    User modelUser = null;
    String modelTitle = null;

    // 0x3f is the union of all six bits, so any pending bit enters this block.
    if ((dirtyFlags & 0x3fL) != 0) {
      if ((dirtyFlags & 0x31L) != 0) {
        LiveData<Boolean> modelReadData = null;
        if (model != null) {
          modelReadData = model.getReadData();
        }
        // Registering under id 0 routes later changes of this LiveData to onChangeFollowing; with
        // no model, null is registered in its place.
        updateLiveDataRegistration(0, modelReadData);
        // safeUnbox turns a missing LiveData or a null value into false.
        modelRead = ViewDataBinding.safeUnbox(modelReadData != null ? modelReadData.getValue() : null);
      }
      // bindNotifText needs all these inputs, so they are fetched together; with no model they
      // stay null or 0.
      if ((dirtyFlags & 0x38L) != 0) {
        LiveData<String> modelTitleData = null;
        if (model != null) {
          modelPersona = model.getSubjectPersona();
          modelNotificationId = model.getNotificationId();
          modelSubtitle = model.getType();
          modelTitleData = model.getNameData();
          modelUser = model.getPersona();
        }
        updateLiveDataRegistration(3, modelTitleData);
        if (modelTitleData != null) {
          modelTitle = modelTitleData.getValue();
        }
      }
      // Example: after only the disabled LiveData changes, the flags are 0x2, and 0x2 & 0x32 is
      // nonzero, so the button is restyled while the text and avatar blocks are skipped.
      long disabledFlags = dirtyFlags & 0x32L;
      if (disabledFlags != 0) {
        LiveData<Boolean> modelDisabledData = null;
        if (model != null) {
          modelDisabledData = model.getSourceDisableData();
        }
        updateLiveDataRegistration(1, modelDisabledData);
        boolean modelDisabled = ViewDataBinding.safeUnbox(modelDisabledData != null ? modelDisabledData.getValue() : null);
        if (disabledFlags != 0) {
          if (modelDisabled) {
            dirtyFlags |= 0x80L | 0x200L;
          }
          else {
            dirtyFlags |= 0x40L | 0x100L;
          }
        }
        // A disabled source gets disable_button_bg and the disable_button colour; otherwise
        // notif_button_bg and colorAccent.
        buttonBackground = AppCompatResources.getDrawable(this.nameText.getContext(),
            modelDisabled ? R.drawable.disable_button_bg : R.drawable.notif_button_bg);
        buttonTextColor = getColorFromResource(this.nameText,
            modelDisabled ? R.color.disable_button : R.color.colorAccent);
      }
      // The creation date is a plain value, not LiveData, so it only changes with a new model or a
      // full invalidation.
      if ((dirtyFlags & 0x30L) != 0 && model != null) {
        modelCreatedAt = model.getCreatedAt();
      }
      if ((dirtyFlags & 0x34L) != 0) {
        LiveData<Photo> modelPhotoData = null;
        if (model != null) {
          modelPhotoData = model.getAvatarData();
        }
        updateLiveDataRegistration(2, modelPhotoData);
        if (modelPhotoData != null) {
          modelPhoto = modelPhotoData.getValue();
        }
      }
    }

    if ((dirtyFlags & 0x32L) != 0) {
      ViewBindingAdapter.setBackground(this.nameText, buttonBackground);
      this.nameText.setTextColor(buttonTextColor);
    }
    // The listeners read the model only when clicked, so they are attached only on full
    // invalidation.
    if ((dirtyFlags & 0x20L) != 0) {
      this.nameText.setOnClickListener(followClickListener);
      this.avatarImage.setOnClickListener(actionClickListener);
      this.constraintRoot.setOnClickListener(rootClickListener);
      this.subtitleView.setOnClickListener(nameClickListener);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      BindingAdaptersKt.setImage(this.avatarImage, modelPhoto);
    }
    if ((dirtyFlags & 0x31L) != 0) {
      NotificationBindings.bindNotifRead(this.constraintRoot, modelRead);
    }
    if ((dirtyFlags & 0x30L) != 0) {
      BindingAdaptersKt.setRelativeDate(this.titleView, modelCreatedAt);
      // modelSubtitle and modelPersona are loaded in the 0x38 block; any flags that pass 0x30 also
      // pass 0x38, so they are set here.
      NotificationBindings.bindNotifIcon(this.badgeImage, modelSubtitle, modelPersona);
    }
    if ((dirtyFlags & 0x38L) != 0) {
      // photoCallback is passed along so a persona chosen inside the text reaches
      // onPersonaSelected.
      NotificationBindings.bindNotifText(this.subtitleText, modelNotificationId, modelSubtitle, modelUser, modelTitle, modelPersona, photoCallback);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    // Id 3 does not appear here because it arrives through onPersonaSelected; each case does
    // nothing when no model is set.
    switch(sourceId) {
      case 5: {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        NotificationItemViewModel model = this.mModel;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




          model.onDeleteClick();
        }
        break;
      }
      case 1: {
        // localize variables for thread safety
        // model
        NotificationItemViewModel model = this.mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




          // Click anywhere on the row.
          model.openNotification();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        // model
        NotificationItemViewModel model = this.mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




          // Click on the button-styled nameText.
          model.onInfoClick();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // model
        NotificationItemViewModel model = this.mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




          // Click on the avatar.
          model.openSource();
        }
        break;
      }
    }
  }
  @Override
  public final void onPersonaSelected(int sourceId , com.talrania.persona.model.Persona callbackArg_1) {
    // localize variables for thread safety
    // model != null
    boolean modelJavaLangObjectNull = false;
    // model
    NotificationItemViewModel model = this.mModel;



    modelJavaLangObjectNull = (model) != (null);
    if (modelJavaLangObjectNull) {



      // Same action as an avatar click; the selected persona is not passed to the model.
      model.openSource();
    }
  }
}
