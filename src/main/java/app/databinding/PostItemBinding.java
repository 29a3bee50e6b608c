/*
 * Binds a conversation row to a ThreadItemViewModel: avatar, name, last-message text and time, an
 * unread dot, a selection overlay, and an icon whose visibility comes from the model's last-sender
 * value. Four LiveData values (muted, last sender, name, avatar) are observed in slots 0 to 3, and
 * each change sets one dirty bit. Setting the model sets 0x10 and invalidateAll sets 0x20.
 * executeBindings reads only the inputs whose bits are set, re-registers the LiveData it reads,
 * and writes each view group under its own mask. Taps and long presses return through onClick and
 * onLongClick, where the listener id picks the action.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.chat.LinkPreviewBindingAdapter;
import com.talrania.content.post.model.Link;
import com.talrania.util.image.model.Photo;
import app.messages.ThreadDateBinding;
import app.messages.ThreadItemViewModel;
import org.threeten.bp.OffsetDateTime;

import java.util.List;

public class PostItemBinding extends ProfileCardBinding4 implements listeners.ItemLongClickListeners.ItemLongClickHandler, listeners.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.view.View overlayView;
    // listeners
    @Nullable
    private final android.view.View.OnLongClickListener longClickListener;
    @Nullable
    private final android.view.View.OnClickListener actionClickListener;
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public PostItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are eight bound views: indexes 1 to 6 go to the superclass constructor, 0 is the
        // root layout and 7 the overlay view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludedLayouts, sViewsWithIds));
    }
    private PostItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed-field slots, matching the four cases in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[6]
            , (com.talrania.ui.widget.RoundedImageView) bindings[2]
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.mutedIcon.setTag(null);
        this.avatarImage.setTag(null);
        this.contentText.setTag(null);
        this.timeText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.overlayView = (android.view.View) bindings[7];
        this.overlayView.setTag(null);
        this.contentText.setTag(null);
        this.unreadDot.setTag(null);
        setRootTag(root);
        // Listener ids select the action in onClick: 1 is a row tap and 3 an avatar tap, while 2
        // is the row long press.
        longClickListener = new listeners.ItemLongClickListeners(this, 2);
        clickListener = new listeners.ClickListener(this, 3);
        actionClickListener = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is the full-rebind bit; 0x10 marks a new model and 0x1 to 0x8 mark the
                // four observed LiveData values.
                mDirtyFlags = 0x20L;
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
                setViewModel((ThreadItemViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ThreadItemViewModel ViewModel) {
        this.cardModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 marks a new model, so every plain getter and every LiveData is re-read on
            // the next pass, but the listeners stay as they are.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0
                // holds getMuted, 1 getLastSenderIsUser, 2 getName and 3 getAvatar.
                return onFollowingChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onLikedChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onTitleChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onPhotoChanged((androidx.lifecycle.LiveData<Photo>) object, fieldId);
        }
        return false;
    }
    private boolean onFollowingChanged(LiveData<Boolean> object, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the whole-value change a LiveData reports, sets the bit. Any other
            // id returns false and schedules nothing; the three handlers below follow the same
            // rule.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onLikedChanged(LiveData<Boolean> object, int fieldId) {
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
    private boolean onTitleChanged(LiveData<String> object, int fieldId) {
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
    private boolean onPhotoChanged(LiveData<Photo> object, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is taken and zeroed under the lock, so a LiveData change during this pass
            // sets new bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThreadItemViewModel cardModel = this.cardModel;
        boolean selectable;
        boolean hasNewMessagesJavaLangBooleanTrue;
        boolean notMuted;
        boolean contentVisible;
        String nameValue;
        Photo avatarValue;
        OffsetDateTime lastMessageTime;
        String lastMessageContent;
        boolean hasMediaMessage;
        List<Link> links;

        // 0x3f covers all six input bits. When none is set, every value takes its default, and the
        // mask-gated writes below skip the views.
        if ((dirtyFlags & 0x3fL) != 0) {
            // The plain getters are re-read only on a new model or a full rebind (0x30). A
            // LiveData change alone leaves them at their defaults, and those defaults are never
            // written, because their writes sit under 0x30.
            if ((dirtyFlags & 0x30L) != 0) {
                boolean hasNewMessages = false;
                selectable = false;
                lastMessageTime = null;
                lastMessageContent = null;
                hasMediaMessage = false;
                links = null;
                if (cardModel != null) {
                    hasNewMessages = cardModel.getHasNewMessages();
                    selectable = cardModel.getUnread();
                    lastMessageTime = cardModel.getLastMessageTime();
                    lastMessageContent = cardModel.getLastMessageContent();
                    hasMediaMessage = cardModel.getHasMediaMessage();
                    links = cardModel.getLinks();
                }

                // 0x200 records that getUnread was true and is what lets overlayVisible read
                // getSelectable further down.
                if (selectable) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }

                // The unread indicator shows when getHasNewMessages()
                // returns true.
                hasNewMessagesJavaLangBooleanTrue = hasNewMessages;
            }
            else {
                hasNewMessagesJavaLangBooleanTrue = false;
                selectable = false;
                lastMessageTime = null;
                lastMessageContent = null;
                hasMediaMessage = false;
                links = null;
            }
            // 0x33 includes the last-sender bit because the muted icon depends on both values, so
            // a last-sender change must recompute notMuted too.
            if ((dirtyFlags & 0x33L) != 0) {
                LiveData<Boolean> muted1 = null;
                if (cardModel != null) {
                    muted1 = cardModel.getMuted();
                }
                // Registering on each pass points slot 0 at the current model's LiveData, so after
                // a model swap changes to the new model's value mark this row dirty.
                updateLiveDataRegistration(0, muted1);
                // safeUnbox turns a null LiveData or an unset value into false. For example,
                // getValue() returning null gives notMuted true.
                notMuted = !ViewDataBinding.safeUnbox(muted1 != null ? muted1.getValue() : null);

                if (notMuted) {
                    // 0x80 is set only when the row is not muted, and it gates the last-sender
                    // read below, so that LiveData is read and registered only while not muted.
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }

                if ((dirtyFlags & 0x31L) != 0) {
                    // Content visibility equals notMuted but is written only under 0x31. When just
                    // the last-sender bit fired, it stays false and is not applied.
                    contentVisible = ViewDataBinding.safeUnbox(Boolean.valueOf(notMuted));
                }
                else {
                    contentVisible = false;
                }
            }
            else {
                notMuted = false;
                contentVisible = false;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<String> name = null;
                if (cardModel != null) {
                    name = cardModel.getName();
                }
                updateLiveDataRegistration(2, name);
                nameValue = name != null ? name.getValue() : null;
            }
            else {
                nameValue = null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<Photo> avatar = null;
                if (cardModel != null) {
                    avatar = cardModel.getAvatar();
                }
                updateLiveDataRegistration(3, avatar);
                avatarValue = avatar != null ? avatar.getValue() : null;
            }
            else {
                avatarValue = null;
            }
        }
        else {
            hasNewMessagesJavaLangBooleanTrue = false;
            selectable = false;
            nameValue = null;
            avatarValue = null;
            lastMessageTime = null;
            notMuted = false;
            contentVisible = false;
            lastMessageContent = null;
            hasMediaMessage = false;
            links = null;
        }
        boolean senderIconVisible;
        if ((dirtyFlags & 0x80L) != 0) {
            LiveData<Boolean> lastSenderIsUser = null;
            if (cardModel != null) {
                lastSenderIsUser = cardModel.getLastSenderIsUser();
            }
            updateLiveDataRegistration(1, lastSenderIsUser);
            // A null LiveData or an unset value unboxes to false, which hides the icon.
            senderIconVisible = ViewDataBinding.safeUnbox(lastSenderIsUser != null ? lastSenderIsUser.getValue() : null);
        }
        else {
            senderIconVisible = false;
        }
        // overlayVisible starts from getSelectable only when getUnread set 0x200 in this pass and
        // the model is non-null, and it is cleared below unless the model bits fired. For example,
        // getUnread true with getSelectable true shows the overlay, while getUnread false hides it
        // whatever getSelectable returns.
        boolean overlayVisible = (dirtyFlags & 0x200L) != 0 && cardModel != null ? cardModel.getSelectable() : false;
        // For example, muted true leaves notMuted false, so the icon hides even when the last
        // sender was the user. With 0x33 clear, the value is not written at all.
        if ((dirtyFlags & 0x33L) == 0 || !notMuted) {
            senderIconVisible = false;
        }
        if ((dirtyFlags & 0x30L) == 0 || !selectable) {
            overlayVisible = false;
        }

        if ((dirtyFlags & 0x33L) != 0) {
            BindingAdaptersKt.setVisible(this.mutedIcon, senderIconVisible);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Listeners are attached only on a full rebind; each reads the model when the event
            // fires.
            this.avatarImage.setOnClickListener(this.clickListener);
            this.rootLayout.setOnClickListener(this.actionClickListener);
            this.rootLayout.setOnLongClickListener(this.longClickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            BindingAdaptersKt.setImage(this.avatarImage, avatarValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdaptersKt.setVisible(this.contentText, contentVisible);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Message text, media flag and links are rebound together, with null for the last
            // argument, only when the model changed or a full rebind is pending.
            LinkPreviewBindingAdapter.bindMessageContent(this.contentText, lastMessageContent, hasMediaMessage, links, null);
            ThreadDateBinding.setThreadDate(this.timeText, lastMessageTime);
            BindingAdaptersKt.setVisible(this.overlayView, overlayVisible);
            BindingAdaptersKt.setVisible(this.unreadDot, hasNewMessagesJavaLangBooleanTrue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The name comes from the getName LiveData; a null model or an unset value passes
            // null.
            TextViewBindingAdapter.setText(this.nameText, nameValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final boolean onLongClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        ThreadItemViewModel cardModel = this.cardModel;
        boolean cardModelJavaLangObjectNull = false;
        boolean cardModelUnread = false;

        cardModelJavaLangObjectNull = (cardModel) != (null);
        if (cardModelJavaLangObjectNull) {
            cardModelUnread = cardModel.getUnread();
        }

        // The long press is forwarded only when the model is non-null and getUnread is false.
        // Otherwise it returns false and leaves the press unhandled.
        if (cardModelJavaLangObjectNull && !cardModelUnread) {
            return cardModel.onLongClick();
        }
        return false;
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                ThreadItemViewModel cardModel = this.cardModel;
                boolean cardModelJavaLangObjectNull = false;
                boolean cardModelUnread = false;

                cardModelJavaLangObjectNull = (cardModel) != (null);
                if (cardModelJavaLangObjectNull) {
                    cardModelUnread = cardModel.getUnread();
                }

                if (cardModelJavaLangObjectNull) {
                    // With getUnread true, a row tap runs onLongClick and discards its result;
                    // otherwise onClick runs. A null model does nothing.
                    if (cardModelUnread) {
                        cardModel.onLongClick();
                    }
                    else {
                        cardModel.onClick();
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                ThreadItemViewModel cardModel = this.cardModel;
                boolean cardModelJavaLangObjectNull = false;

                cardModelJavaLangObjectNull = (cardModel) != (null);
                if (cardModelJavaLangObjectNull) {
                    // Id 3 is the avatar tap, which opens the user when a model is set.
                    cardModel.openUser();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
