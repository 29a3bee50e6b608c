/*
 * Binds a comment-compose bar to a PostComposeViewModel and an editable flag. executeBindings
 * reads model properties into the views, while text edits, mention events and clicks flow back to
 * the model. Each observable the model exposes is registered in one of eight slots, and a change
 * in slot n sets dirty bit 1<<n; setting the model sets 0x100, setting editable sets 0x200 and
 * invalidateAll sets 0x400. executeBindings snapshots and clears these bits, then touches only the
 * views whose inputs are dirty. Listener objects carry a source id and call back into onClick and
 * the mention methods, which forward to the model and do nothing while it is null.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.talrania.R;
import com.talrania.persona.model.Persona;
import com.talrania.ui.widget.backport.mentions.MentionsEditText;
import com.talrania.util.image.model.Photo;

import app.badge.BorderedImageBindings;
import app.binding.BindingAdaptersKt;
import app.binding.PostClickCallback;
import app.binding.PostMentionCallback;
import app.binding.PostTagListener;
import compose.PostComposeViewModel;
import mentions.MentionDisplay;
import kotlin.ranges.IntRange;

public class ChatInputBinding extends CommentEditBinding implements listeners.ActionListener.ActionHandler, listeners.ClickListener.ClickCallback, listeners.CallbackListener.CallbackHandler, listeners.StateListener.StateHandler {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    private static final @Nullable
    ViewDataBinding.IncludedLayouts L = null;
    /**
     * Views found by id rather than by binding tag. R.id.content lands at index 9 of the bindings
     * array, which becomes the FrameLayout handed to the superclass.
     */
    private static final @Nullable
    SparseIntArray M = new SparseIntArray();

    static {
        M.put(R.id.content, 9);
    }

    /**
     * Inverse half of the two-way text binding on input. It is installed as the text watcher's
     * change listener on a full invalidation and copies the input's current text into
     * commentModel.messageText. If the model or its messageText LiveData is null, the edit is
     * dropped. Setting the value fires slot 3 and rebinds the text, but
     * TextViewBindingAdapter.setText leaves the view alone when the text already matches, which
     * stops the round trip from looping.
     */
    private InverseBindingListener textBindingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            //  input
            String textString = TextViewBindingAdapter.getTextString(input);
            //  commentModel
            PostComposeViewModel CommentModel = commentModel;
            // commentModel.messageText
            androidx.lifecycle.MutableLiveData<java.lang.String> commentModelMessageText = null;
            //  commentModel != null
            boolean commentModelJavaLangObjectNull = false;
            //  commentModel.messageText != null
            boolean commentModelJavaLangObjectNull1 = false;

            // The field was copied into a local first, so the null check and the later calls see
            // the same model even if setCommentModel runs meanwhile.
            commentModelJavaLangObjectNull = (CommentModel) != (null);
            if (commentModelJavaLangObjectNull) {

                commentModelMessageText = CommentModel.getMessageText();

                commentModelJavaLangObjectNull1 = (commentModelMessageText) != (null);
                if (commentModelJavaLangObjectNull1) {

                    commentModelMessageText.setValue(((java.lang.String) (textString)));
                }
            }
        }
    };
    /**
     * Pending-change bits, with bits 0x1 to 0x400 as described above. The field starts at -1 (all
     * bits set), but the constructor's invalidateAll replaces it with 0x400 before the first pass.
     * Bits above 0x400 are only ever set on the local copy inside executeBindings.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final com.talrania.ui.widget.RoundedImageView avatar;
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final EmojiAppCompatTextView emojiText;
    @Nullable
    private final PostMentionCallback sendTextListener;
    @Nullable
    private final View.OnClickListener rootClickListener;
    @Nullable
    private final PostTagListener avatarListener;
    @Nullable
    private final View.OnClickListener avatarClickListener;
    @Nullable
    private final View.OnClickListener emojiClickListener;
    @Nullable
    private final View.OnClickListener imageClickListener;
    @Nullable
    private final PostClickCallback sendTextChangeListener;
    @Nullable
    private final View.OnClickListener sendClickListener;

    /**
     * mapBindings walks root and fills a 10-slot array: tagged views at indices 0 to 8 and
     * R.id.content at 9.
     */
    public ChatInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, L, M));
    }

    private ChatInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots (0 to 7) that onFieldChange dispatches.
        super(bindingComponent, root, 8
                , (FrameLayout) bindings[9]
                , (MentionsEditText) bindings[4]
                , (com.talrania.ui.widget.BorderedRoundedImageView) bindings[2]
                , (ImageView) bindings[7]
                , (ImageView) bindings[8]
                , (TextView) bindings[3]
        );
        // Once mapBindings has placed each view, the layout's binding tags are no longer needed,
        // so they are cleared.
        this.input.setTag(null);
        this.avatarView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatar = (com.talrania.ui.widget.RoundedImageView) bindings[1];
        this.avatar.setTag(null);
        this.progressBar = (ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        this.emojiText = (EmojiAppCompatTextView) bindings[6];
        this.emojiText.setTag(null);
        this.iconLeft.setTag(null);
        this.iconRight.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // listeners
        sendTextListener = new listeners.ActionListener(this, 5);
        rootClickListener = new listeners.ClickListener(this, 1);
        avatarListener = new listeners.CallbackListener(this, 6);
        avatarClickListener = new listeners.ClickListener(this, 2);
        emojiClickListener = new listeners.ClickListener(this, 7);
        imageClickListener = new listeners.ClickListener(this, 3);
        sendTextChangeListener = new listeners.StateListener(this, 4);
        sendClickListener = new listeners.ClickListener(this, 8);
        // Schedules the first binding pass with every view dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Assigning rather than OR-ing is enough: every mask executeBindings tests before
            // updating a view includes 0x400, so this single bit rebinds everything and also
            // attaches the click and text listeners.
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            // True while any change is recorded but not yet applied by executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Variable ids 21 and 18 are the only ones handled here. Returning false for any other id
        // tells the caller that this layout did not take the variable.
        switch (variableId) {
            case 21: {
                setCommentModel((PostComposeViewModel) variable);
                return true;
            }
            case 18: {
                // A null passed for id 18 throws NullPointerException when it is unboxed to
                // boolean.
                setEditable((Boolean) variable);
                return true;
            }
        }
        return false;
    }

    @Override
    public void setEditable(boolean editable) {

        this.editable = editable;
        synchronized (this) {
            // Only the root layout's visibility reads this bit, through the 0x600 check.
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setCommentModel(@Nullable PostComposeViewModel CommentModel) {

        this.commentModel = CommentModel;
        synchronized (this) {
            // Bit 0x100 is part of every mask that guards a model-backed view, so a new model
            // re-reads all properties and re-registers all eight slots. It does not re-attach the
            // listeners, which read commentModel at event time.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when the observable registered in slot localFieldId changes; returning true makes
        // ViewDataBinding request a rebind. Slots match the registrations in executeBindings: 0
        // identities, 1 defaultPersonaName, 2 canSend, 3 messageText, 4 hasMultiplePersonas, 5
        // defaultPersonaAvatar, 6 otherPersonaAvatar, 7 sending.
        switch (localFieldId) {
            case 0:
                return onPersonasChanged((androidx.databinding.ObservableArrayList<com.talrania.persona.model.Persona>) object, fieldId);
            case 1:
                return onQueryChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2:
                return onLoadingChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4:
                return onSendingChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5:
                return onThumbChanged((androidx.lifecycle.LiveData<com.talrania.util.image.model.Photo>) object, fieldId);
            case 6:
                return onPhotoChanged((androidx.lifecycle.LiveData<com.talrania.util.image.model.Photo>) object, fieldId);
            case 7:
                return onEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 stands for a change of the whole observable. Any other property id returns false,
     * so no rebind follows; every slot handler below follows this pattern and sets its own bit.
     */
    private boolean onPersonasChanged(androidx.databinding.ObservableArrayList<com.talrania.persona.model.Persona> Personas, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1, the defaultPersonaName LiveData. Bit 0x2 refreshes emojiText's text.
     */
    private boolean onQueryChanged(androidx.lifecycle.LiveData<java.lang.String> Query, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2, the canSend LiveData. Bit 0x4 re-derives the send icon's enabled state through the
     * 0x504 mask.
     */
    private boolean onLoadingChanged(androidx.lifecycle.LiveData<java.lang.Boolean> Loading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3, messageText. Bit 0x8 pushes the stored text into input.
     */
    private boolean onTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4, hasMultiplePersonas. Bit 0x10 drives avatar's visibility.
     */
    private boolean onSendingChanged(androidx.lifecycle.LiveData<java.lang.Boolean> Sending, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5, defaultPersonaAvatar. Bit 0x20 rebinds avatarView's image.
     */
    private boolean onThumbChanged(androidx.lifecycle.LiveData<com.talrania.util.image.model.Photo> Thumb, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6, otherPersonaAvatar. Bit 0x40 rebinds avatar's image.
     */
    private boolean onPhotoChanged(androidx.lifecycle.LiveData<com.talrania.util.image.model.Photo> Photo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7, the sending ObservableBoolean. Bit 0x80 recomputes input's colour and visibility and
     * the progress bar's visibility.
     */
    private boolean onEnabledChanged(androidx.databinding.ObservableBoolean Enabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Source id 5. It makes the same model call as onMentionInserted (id 4), passing both mention
     * and link. With a null model the event is dropped.
     */
    @Override
    public final void onMentionChanged(int sourceId, String text, MentionDisplay mention, IntRange link) {
        PostComposeViewModel CommentModel = commentModel;
        if (CommentModel != null) {
            CommentModel.addMention(mention, link);
        }
    }

    /**
     * Source id 6. Only the mention is forwarded; text and link are ignored.
     */
    @Override
    public final void onMentionDeleted(int sourceId, String text, MentionDisplay mention, IntRange link) {
        PostComposeViewModel CommentModel = commentModel;
        if (CommentModel != null) {
            CommentModel.removeMention(mention);
        }
    }

    /**
     * Source id 4. Adds the mention together with its link range; the event is ignored while no
     * model is set.
     */
    @Override
    public final void onMentionInserted(int sourceId, String text, MentionDisplay mention, IntRange link) {
        PostComposeViewModel CommentModel = commentModel;
        if (CommentModel != null) {
            CommentModel.addMention(mention, link);
        }
    }

    /**
     * Routes clicks by source id: 1 (root layout) opens the composer, 2 (avatar) and 3
     * (avatarView) both run the primary action, 7 (iconLeft) runs the secondary action and 8
     * (iconRight) sends. Any other id, or a null model, does nothing.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        PostComposeViewModel CommentModel = commentModel;
        switch (sourceId) {
            case 1:
                if (CommentModel != null) {
                    CommentModel.openComposer();
                }
                break;
            case 2:
            case 3:
                if (CommentModel != null) {
                    CommentModel.onPrimaryAction();
                }
                break;
            case 7:
                if (CommentModel != null) {
                    CommentModel.onSecondaryAction();
                }
                break;
            case 8:
                if (CommentModel != null) {
                    CommentModel.sendMessage();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change arriving while views are
        // updated sets fresh bits and schedules another pass instead of being lost. From here on,
        // dirtyFlags names the local copy.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The variables are read once, so the whole pass works from one model and one editable
        // value.
        PostComposeViewModel commentModel = this.commentModel;
        boolean editable = this.editable;
        ObservableArrayList<Persona> commentModelIdentities;
        String commentModelDefaultPersonaNameValue;
        boolean commentModelIsSaveDraftAllowed;
        boolean commentModelIsNotReadOnly;
        boolean commentModelSendingValue;
        int inputTextColor;
        int commentModelInputHintRes;
        Photo commentModelOtherPersonaAvatarValue;
        boolean commentModelAllowsMentionsEnabled;
        boolean commentModelHasMultiplePersonasValue;
        String commentModelMessageTextValue;
        boolean commentModelIsReadOnly;
        boolean commentModelIsBasicMode;
        Drawable iconRightDrawable;
        Photo commentModelDefaultPersonaAvatarValue;

        // 0x5ff covers every input bit except 0x200. A change to editable alone therefore skips
        // all model reads and leaves these values at their defaults.
        if ((dirtyFlags & 0x5ffL) != 0) {
            // Nonzero only when the model was replaced or everything was invalidated. The plain,
            // non-observable getters are re-read only in that case.
            long modelDirtyFlags = dirtyFlags & 0x500L;
            if (modelDirtyFlags != 0 && commentModel != null) {
                // read commentModel.allowsMentionsEnabled, isSaveDraftAllowed and inputHintRes
                commentModelAllowsMentionsEnabled = commentModel.getAllowsMentions();
                commentModelIsSaveDraftAllowed = commentModel.getCanSaveDraft();
                commentModelInputHintRes = commentModel.getInputHintRes();
            } else {
                commentModelAllowsMentionsEnabled = false;
                commentModelIsSaveDraftAllowed = false;
                commentModelInputHintRes = 0;
            }
            // 0x504: basic mode is re-read on a model change and also when canSend fires, because
            // it decides whether canSend matters for the icon's enabled state.
            if ((dirtyFlags & 0x504L) != 0) {
                boolean commentModelIsNotBasicModeEnabled;
                if (commentModel != null) {
                    // read commentModel.isNotBasicModeEnabled
                    commentModelIsNotBasicModeEnabled = commentModel.isNotBasicMode();
                } else {
                    commentModelIsNotBasicModeEnabled = false;
                }
                if (modelDirtyFlags != 0) {
                    dirtyFlags |= commentModelIsNotBasicModeEnabled ? 0x1000L : 0x800L;
                }
                // The drawable is reloaded only on a model or full pass; a canSend change alone
                // keeps the current icon, because setImageDrawable also runs only under 0x500.
                if ((dirtyFlags & 0x500L) != 0) {
                    iconRightDrawable = AppCompatResources.getDrawable(iconRight.getContext(),
                            commentModelIsNotBasicModeEnabled ? R.drawable.ic_send : 2131231198);
                } else {
                    iconRightDrawable = null;
                }
                commentModelIsBasicMode = !commentModelIsNotBasicModeEnabled;
                if ((dirtyFlags & 0x504L) != 0) {
                    // canSend (0x2000) is only read when it decides whether the send icon is enabled
                    if (commentModelIsBasicMode) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                iconRightDrawable = null;
                commentModelIsBasicMode = false;
            }
            // Re-fetching identities and re-registering slot 0 keeps the current model's list
            // observed after a model swap. updateRegistration drops the previous list's observer,
            // and for null it observes nothing.
            if ((dirtyFlags & 0x501L) != 0) {
                if (commentModel != null) {
                    // read commentModel.identities
                    commentModelIdentities = commentModel.getIdentities();
                } else {
                    commentModelIdentities = null;
                }
                updateRegistration(0, commentModelIdentities);
            } else {
                commentModelIdentities = null;
            }
            if ((dirtyFlags & 0x502L) != 0) {
                LiveData<String> commentModelDefaultPersonaName;
                if (commentModel != null) {
                    // read commentModel.defaultPersonaName
                    commentModelDefaultPersonaName = commentModel.getDefaultPersonaName();
                } else {
                    commentModelDefaultPersonaName = null;
                }
                // getValue returns whatever the LiveData holds now; a null model, LiveData or
                // value each end up as null text on emojiText.
                updateLiveDataRegistration(1, commentModelDefaultPersonaName);
                if (commentModelDefaultPersonaName != null) {
                    commentModelDefaultPersonaNameValue = commentModelDefaultPersonaName.getValue();
                } else {
                    commentModelDefaultPersonaNameValue = null;
                }
            } else {
                commentModelDefaultPersonaNameValue = null;
            }
            if ((dirtyFlags & 0x508L) != 0) {
                MutableLiveData<String> commentModelMessageText;
                if (commentModel != null) {
                    // read commentModel.messageText
                    commentModelMessageText = commentModel.getMessageText();
                } else {
                    commentModelMessageText = null;
                }
                updateLiveDataRegistration(3, commentModelMessageText);
                if (commentModelMessageText != null) {
                    commentModelMessageTextValue = commentModelMessageText.getValue();
                } else {
                    commentModelMessageTextValue = null;
                }
            } else {
                commentModelMessageTextValue = null;
            }
            if ((dirtyFlags & 0x510L) != 0) {
                LiveData<Boolean> commentModelHasMultiplePersonas;
                if (commentModel != null) {
                    // read commentModel.hasMultiplePersonas
                    commentModelHasMultiplePersonas = commentModel.getHasMultiplePersonas();
                } else {
                    commentModelHasMultiplePersonas = null;
                }
                updateLiveDataRegistration(4, commentModelHasMultiplePersonas);
                // safeUnbox turns a null Boolean into false, so avatar stays hidden until the
                // LiveData holds true.
                commentModelHasMultiplePersonasValue = ViewDataBinding.safeUnbox(
                        commentModelHasMultiplePersonas != null ? commentModelHasMultiplePersonas.getValue() : null);
            } else {
                commentModelHasMultiplePersonasValue = false;
            }
            if ((dirtyFlags & 0x520L) != 0) {
                LiveData<Photo> commentModelDefaultPersonaAvatar;
                if (commentModel != null) {
                    // read commentModel.defaultPersonaAvatar
                    commentModelDefaultPersonaAvatar = commentModel.getDefaultPersonaAvatar();
                } else {
                    commentModelDefaultPersonaAvatar = null;
                }
                updateLiveDataRegistration(5, commentModelDefaultPersonaAvatar);
                if (commentModelDefaultPersonaAvatar != null) {
                    commentModelDefaultPersonaAvatarValue = commentModelDefaultPersonaAvatar.getValue();
                } else {
                    commentModelDefaultPersonaAvatarValue = null;
                }
            } else {
                commentModelDefaultPersonaAvatarValue = null;
            }
            if ((dirtyFlags & 0x540L) != 0) {
                LiveData<Photo> commentModelOtherPersonaAvatar;
                if (commentModel != null) {
                    // read commentModel.otherPersonaAvatar
                    commentModelOtherPersonaAvatar = commentModel.getOtherPersonaAvatar();
                } else {
                    commentModelOtherPersonaAvatar = null;
                }
                updateLiveDataRegistration(6, commentModelOtherPersonaAvatar);
                if (commentModelOtherPersonaAvatar != null) {
                    commentModelOtherPersonaAvatarValue = commentModelOtherPersonaAvatar.getValue();
                } else {
                    commentModelOtherPersonaAvatarValue = null;
                }
            } else {
                commentModelOtherPersonaAvatarValue = null;
            }
            // 0x580: read-only, sending and the input colour are recomputed on a model change or
            // when the sending flag fires.
            if ((dirtyFlags & 0x580L) != 0) {
                ObservableBoolean commentModelSending;
                if (commentModel != null) {
                    // read commentModel.isReadOnly and commentModel.sending
                    commentModelIsReadOnly = commentModel.isReadOnly();
                    commentModelSending = commentModel.isSending();
                } else {
                    commentModelSending = null;
                    commentModelIsReadOnly = false;
                }
                updateRegistration(7, commentModelSending);
                commentModelIsNotReadOnly = !commentModelIsReadOnly;
                if ((dirtyFlags & 0x500L) != 0) {
                    if (commentModelIsNotReadOnly) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x580L) != 0) {
                    // 0x100000 records the not-read-only case, which later lets the comment-mode
                    // check run even on a sending-only pass.
                    dirtyFlags |= commentModelIsNotReadOnly ? 0x100000L : 0x80000L;
                }
                if (commentModelSending != null) {
                    commentModelSendingValue = commentModelSending.get();
                } else {
                    commentModelSendingValue = false;
                }
                if ((dirtyFlags & 0x580L) != 0) {
                    dirtyFlags |= commentModelSendingValue ? 0x40000L : 0x20000L;
                }
                // read commentModel.sending ? @color/black_90 : @android:color/white
                inputTextColor = ViewDataBinding.getColorFromResource(input,
                        commentModelSendingValue ? R.color.black_90 : android.R.color.white);
            } else {
                inputTextColor = 0;
                commentModelSendingValue = false;
                commentModelIsReadOnly = false;
                commentModelIsNotReadOnly = false;
            }
        } else {
            inputTextColor = 0;
            commentModelSendingValue = false;
            commentModelInputHintRes = 0;
            commentModelDefaultPersonaAvatarValue = null;
            commentModelIsNotReadOnly = false;
            commentModelIsReadOnly = false;
            commentModelAllowsMentionsEnabled = false;
            commentModelIsSaveDraftAllowed = false;
            commentModelMessageTextValue = null;
            commentModelIdentities = null;
            iconRightDrawable = null;
            commentModelIsBasicMode = false;
            commentModelHasMultiplePersonasValue = false;
            commentModelOtherPersonaAvatarValue = null;
            commentModelDefaultPersonaNameValue = null;
        }
        boolean commentModelCanSendValue;
        if ((dirtyFlags & 0x2000L) != 0) {
            LiveData<Boolean> commentModelCanSend;
            if (commentModel != null) {
                // read commentModel.canSend
                commentModelCanSend = commentModel.getCanSend();
            } else {
                commentModelCanSend = null;
            }
            updateLiveDataRegistration(2, commentModelCanSend);
            commentModelCanSendValue = ViewDataBinding.safeUnbox(
                    commentModelCanSend != null ? commentModelCanSend.getValue() : null);
        } else {
            commentModelCanSendValue = false;
        }
        boolean commentModelIsCommentModeEnabled;
        boolean labelVisible;
        // Entered only when a not-read-only case was recorded (0x10000 or 0x100000), so
        // isCommentMode is never read for a read-only model.
        if ((dirtyFlags & 0x110000L) != 0) {
            if (commentModel != null) {
                // read commentModel.isCommentModeEnabled
                commentModelIsCommentModeEnabled = commentModel.isCommentMode();
            } else {
                commentModelIsCommentModeEnabled = false;
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                // 0x10000 is only set on a model or full pass, so this is where the label's value
                // as the inverse of comment mode is decided.
                labelVisible = !commentModelIsCommentModeEnabled;
            } else {
                labelVisible = false;
            }
        } else {
            commentModelIsCommentModeEnabled = false;
            labelVisible = false;
        }
        // the send icon is always enabled in basic mode, otherwise only when the message can be sent
        boolean iconRightEnabled = (dirtyFlags & 0x504L) != 0 ? commentModelIsBasicMode ? true : commentModelCanSendValue : false;
        // Example: a writable model not in comment mode gives labelVisible true. A read-only
        // model, or a pass without 0x500, forces it false; the label is only updated under 0x500
        // anyway.
        if ((dirtyFlags & 0x500L) == 0 || !commentModelIsNotReadOnly) {
            labelVisible = false;
        }
        long readOnlyDirtyFlags = dirtyFlags & 0x580L;
        // Read-only forces comment mode off, which hides both input and progress bar below.
        // 0x1000000 is set only when comment mode holds, and it gates the not-sending value.
        if (readOnlyDirtyFlags != 0) {
            if (!commentModelIsNotReadOnly) {
                commentModelIsCommentModeEnabled = false;
            }
            if (readOnlyDirtyFlags != 0) {
                if (commentModelIsCommentModeEnabled) {
                    dirtyFlags = dirtyFlags | 0x400000L | 0x1000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200000L | 0x800000L;
                }
            }
        } else {
            commentModelIsCommentModeEnabled = false;
        }
        // Trace: with only 0x80 dirty on a writable model in comment mode, 0x100000 is set,
        // isCommentMode reads true and 0x1000000 follows. inputVisible is then !sending, and the
        // progress bar shows exactly while sending.
        boolean commentModelIsNotSending = (dirtyFlags & 0x1000000L) != 0 ? !commentModelSendingValue : false;
        long sendingDirtyFlags = dirtyFlags & 0x580L;
        // From here, commentModelSendingValue stands for the progress bar's visibility and is
        // false outside comment mode. This must come after inputTextColor was chosen from the real
        // sending value.
        if (sendingDirtyFlags == 0 || !commentModelIsCommentModeEnabled) {
            commentModelSendingValue = false;
        }
        boolean inputVisible = sendingDirtyFlags != 0 ? commentModelIsCommentModeEnabled ? commentModelIsNotSending : false : false;

        if ((dirtyFlags & 0x508L) != 0) {
            // Forward half of the two-way text binding: model text into the view.
            TextViewBindingAdapter.setText(input, commentModelMessageTextValue);
        }
        if (sendingDirtyFlags != 0) {
            input.setTextColor(inputTextColor);
            BindingAdaptersKt.setVisible(input, inputVisible);
            BindingAdaptersKt.setVisible(this.progressBar, commentModelSendingValue);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            // Re-applied whenever the identities list changes, so mention lookup sees the current
            // personas. The three listeners carry source ids 4, 6 and 5, which reach
            // onMentionInserted, onMentionDeleted and onMentionChanged.
            BindingAdaptersKt.setMentions(input, sendTextChangeListener, avatarListener, sendTextListener, commentModelIdentities);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            // One hint resource feeds both input's hint and label's text. The values in this block
            // come from non-observable getters, so they only change on a model swap or a full
            // invalidation.
            BindingAdaptersKt.setHintResource(input, commentModelInputHintRes, "exo_italic");
            BindingAdaptersKt.setVisible(avatarView, commentModelIsSaveDraftAllowed);
            BindingAdaptersKt.setVisible(emojiText, commentModelIsReadOnly);
            BindingAdaptersKt.setVisible(iconLeft, commentModelAllowsMentionsEnabled);
            ImageViewBindingAdapter.setImageDrawable(iconRight, iconRightDrawable);
            BindingAdaptersKt.setTextResource(label, commentModelInputHintRes);
            BindingAdaptersKt.setVisible(label, labelVisible);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // Attached only on a full invalidation. Because every listener reads commentModel when
            // it fires, a later setCommentModel needs no rewiring.
            TextViewBindingAdapter.setTextWatcher(input, null, null, null, textBindingListener);
            avatarView.setOnClickListener(imageClickListener);
            rootLayout.setOnClickListener(rootClickListener);
            avatar.setOnClickListener(avatarClickListener);
            iconLeft.setOnClickListener(emojiClickListener);
            iconRight.setOnClickListener(sendClickListener);
        }
        if ((dirtyFlags & 0x520L) != 0) {
            BorderedImageBindings.bindImage(avatarView, commentModelDefaultPersonaAvatarValue);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // The whole bar's visibility follows editable, rebinding on 0x200 or a full pass.
            BindingAdaptersKt.setVisible(rootLayout, editable);
        }
        if ((dirtyFlags & 0x540L) != 0) {
            BindingAdaptersKt.setImage(avatar, commentModelOtherPersonaAvatarValue);
        }
        if ((dirtyFlags & 0x510L) != 0) {
            BindingAdaptersKt.setVisible(avatar, commentModelHasMultiplePersonasValue);
        }
        if ((dirtyFlags & 0x502L) != 0) {
            TextViewBindingAdapter.setText(emojiText, commentModelDefaultPersonaNameValue);
        }
        if ((dirtyFlags & 0x504L) != 0) {
            // Uses iconRightEnabled, which is computed under the same 0x504 mask, so it is never
            // the default false here.
            iconRight.setEnabled(iconRightEnabled);
        }
    }
}
