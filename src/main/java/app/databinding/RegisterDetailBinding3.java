/*
 * Binds a profile-editing screen to a GamerProfileViewModel: nine observable values are shown as
 * text, two edit fields write typed text back into the model, and taps are turned into view-model
 * calls. Setters and observable-change callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits, then re-reads, re-registers and
 * pushes into the views only the values whose masks the snapshot hits. Each click listener carries
 * a numeric source id that onClick maps to one action. A RecyclerView located by id is handed to
 * the superclass constructor.
 */
package app.databinding;

import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.emoji.widget.EmojiAppCompatEditText;

import app.binding.BindingAdaptersKt;
import app.dna.DnaViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.talrania.R;
import com.talrania.user.model.GameType;
import com.talrania.user.model.GamerLevel;
import com.talrania.user.model.GamerType;
import profile.GamerProfileViewModel;

import java.util.Locale;

public class RegisterDetailBinding3 extends SettingsProfileFragmentBinding implements listeners.ClickListener.ClickCallback {

    // Views:
    @NonNull private final ScrollView scrollView;
    @NonNull private final EmojiAppCompatEditText nicknameEdit;
    @NonNull private final TextView gameType2Value;
    @NonNull private final TextView levelHint;
    @NonNull private final TextInputEditText descriptionEdit;

    /**
     * Runs on each text change of nicknameEdit once executeBindings has attached it. It stores the
     * text only when both the view model and its description field are non-null, so text typed
     * before a model is set is dropped.
     */
    private InverseBindingListener nicknameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.getDescription()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(nicknameEdit);
            // localize variables for thread safety
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            GamerProfileViewModel viewModel = mViewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // viewModel.getDescription()
            ObservableField<String> viewModelDescription = null;
            if (viewModelJavaLangObjectNull) {
                // Re-read on every change rather than cached, so a field replaced inside the view
                // model is the one written to.
                viewModelDescription = viewModel.getDescription();
                viewModelJavaLangObjectNull = (viewModelDescription) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.getDescription().set(((String) callbackArg_0))
                    viewModelDescription.set(callbackArg_0);
                }
            }
        }
    };

    // Views:
    @NonNull private final TextView gameTypeLabel;
    @NonNull private final TextView levelLabel;
    @NonNull private final TextView gameTypeValue;
    @NonNull private final TextView gameType2Label;
    @NonNull private final TextView titleText;
    @NonNull private final TextView gameType3Label;
    @NonNull private final TextView gameType3Value;
    @NonNull private final TextView levelValue;
    @NonNull private final TextView gameType4Label;
    @NonNull private final TextView nicknameHint;
    @NonNull private final TextView localeValue;
    @NonNull private final TextView localeHint;
    @NonNull private final TextView descriptionValue;
    @NonNull private final TextView descriptionHint;
    @NonNull private final TextView submitValue;
    @NonNull private final TextView submitHint;

    /**
     * Does the same for descriptionEdit and the website field, with the same null rules: no view
     * model or no field means the edit is not stored.
     */
    private InverseBindingListener descriptionWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.getWebsite()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(descriptionEdit);
            // localize variables for thread safety
            // viewModel.getWebsite()
            ObservableField<String> viewModelWebsite = null;
            // viewModel
            GamerProfileViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // Like the nickname watcher, the field is fetched at change time, not taken from
                // the last executeBindings pass.
                viewModelWebsite = viewModel.getWebsite();
                viewModelJavaLangObjectNull = (viewModelWebsite) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.getWebsite().set(((String) callbackArg_0))
                    viewModelWebsite.set(callbackArg_0);
                }
            }
        }
    };

    // values:
    @Nullable private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable private static final android.util.SparseIntArray sViewsWithIds;

    // listeners:
    @Nullable private final android.view.View.OnClickListener localeClickListener;
    /**
     * One listener per source id from 1 to 18, all built once in the constructor; executeBindings
     * attaches them only on a full rebind (bit 0x400).
     */
    @Nullable private final android.view.View.OnClickListener levelClickListener;
    @Nullable private final android.view.View.OnClickListener gameTypeClickListener;
    @Nullable private final android.view.View.OnClickListener gameType4ClickListener;
    @Nullable private final android.view.View.OnClickListener submitClickListener;
    @Nullable private final android.view.View.OnClickListener localeHintClickListener;
    @Nullable private final android.view.View.OnClickListener gameType2TitleClickListener;
    @Nullable private final android.view.View.OnClickListener submitHintClickListener;
    @Nullable private final android.view.View.OnClickListener gameType3ClickListener;
    @Nullable private final android.view.View.OnClickListener gameType3TitleClickListener;
    @Nullable private final android.view.View.OnClickListener gameTypeTitleClickListener;
    @Nullable private final android.view.View.OnClickListener descriptionClickListener;
    @Nullable private final android.view.View.OnClickListener levelTitleClickListener;
    @Nullable private final android.view.View.OnClickListener gameTypeValueClickListener;
    @Nullable private final android.view.View.OnClickListener nicknameClickListener;
    @Nullable private final android.view.View.OnClickListener levelValueClickListener;
    @Nullable private final android.view.View.OnClickListener gameType3ValueClickListener;
    @Nullable private final android.view.View.OnClickListener descriptionTitleClickListener;

    static {
        sIncludes = null;
        // The view with id R.id.list carries no binding tag, so mapBindings finds it by id and
        // puts it in slot 21. Slots 0 to 20 hold the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list, 21);
    }

    /**
     * Bits 0x1 to 0x100 each mark one observed slot n as bit 1<<n: gamer type, gamer level, game
     * type 1, game type 3, locale, platform text, website, description, game type 2. 0x200 marks a
     * new view model and 0x400 a full rebind. The initial -1 is overwritten by the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public RegisterDetailBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 22 slots: the 21 tagged views plus the RecyclerView at index 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private RegisterDetailBinding3(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 9 is the number of observable slots later used with updateRegistration, 0 to 8, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 9
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            );
        // Each view is cast out of its fixed slot and has its tag cleared once stored. Moving a
        // view in the layout without updating these indexes breaks the casts.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.nicknameEdit = (EmojiAppCompatEditText) bindings[1];
        this.nicknameEdit.setTag(null);
        this.gameTypeLabel = (android.widget.TextView) bindings[10];
        this.gameTypeLabel.setTag(null);
        this.levelLabel = (android.widget.TextView) bindings[11];
        this.levelLabel.setTag(null);
        this.gameTypeValue = (android.widget.TextView) bindings[12];
        this.gameTypeValue.setTag(null);
        this.gameType2Label = (android.widget.TextView) bindings[13];
        this.gameType2Label.setTag(null);
        this.titleText = (android.widget.TextView) bindings[14];
        this.titleText.setTag(null);
        this.gameType2Value = (android.widget.TextView) bindings[15];
        this.gameType2Value.setTag(null);
        this.gameType3Label = (android.widget.TextView) bindings[16];
        this.gameType3Label.setTag(null);
        this.gameType3Value = (android.widget.TextView) bindings[17];
        this.gameType3Value.setTag(null);
        this.levelValue = (android.widget.TextView) bindings[18];
        this.levelValue.setTag(null);
        this.levelHint = (android.widget.TextView) bindings[19];
        this.levelHint.setTag(null);
        this.descriptionEdit = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.descriptionEdit.setTag(null);
        this.gameType4Label = (android.widget.TextView) bindings[20];
        this.gameType4Label.setTag(null);
        this.nicknameHint = (android.widget.TextView) bindings[3];
        this.nicknameHint.setTag(null);
        this.localeValue = (android.widget.TextView) bindings[4];
        this.localeValue.setTag(null);
        this.localeHint = (android.widget.TextView) bindings[5];
        this.localeHint.setTag(null);
        this.descriptionValue = (android.widget.TextView) bindings[6];
        this.descriptionValue.setTag(null);
        this.descriptionHint = (android.widget.TextView) bindings[7];
        this.descriptionHint.setTag(null);
        this.submitValue = (android.widget.TextView) bindings[8];
        this.submitValue.setTag(null);
        this.submitHint = (android.widget.TextView) bindings[9];
        this.submitHint.setTag(null);
        setRootTag(root);
        // listeners
        localeClickListener = new listeners.ClickListener(this, 2);
        // Source ids mostly come in pairs that onClick treats alike. For example, 1 and 2 both
        // call requestCancel, and 3 and 4 both call updatePlatforms.
        levelClickListener = new listeners.ClickListener(this, 14);
        gameTypeClickListener = new listeners.ClickListener(this, 10);
        gameType4ClickListener = new listeners.ClickListener(this, 18);
        submitClickListener = new listeners.ClickListener(this, 6);
        localeHintClickListener = new listeners.ClickListener(this, 3);
        gameType2TitleClickListener = new listeners.ClickListener(this, 11);
        submitHintClickListener = new listeners.ClickListener(this, 7);
        gameType3ClickListener = new listeners.ClickListener(this, 15);
        gameType3TitleClickListener = new listeners.ClickListener(this, 12);
        gameTypeTitleClickListener = new listeners.ClickListener(this, 8);
        descriptionClickListener = new listeners.ClickListener(this, 4);
        levelTitleClickListener = new listeners.ClickListener(this, 16);
        gameTypeValueClickListener = new listeners.ClickListener(this, 13);
        nicknameClickListener = new listeners.ClickListener(this, 1);
        levelValueClickListener = new listeners.ClickListener(this, 9);
        gameType3ValueClickListener = new listeners.ClickListener(this, 17);
        descriptionTitleClickListener = new listeners.ClickListener(this, 5);
        // Sets 0x400 so the first executeBindings attaches every listener and watcher and fills
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites instead of ORing. 0x400 is part of every mask executeBindings tests, so
            // this bit alone forces every branch.
            mDirtyFlags = 0x400L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 21 is accepted; any other id returns false and changes nothing. For id 21 the
        // cast throws if the object is not a GamerProfileViewModel.
        if (21 == variableId) {
            setViewModel((GamerProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable GamerProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 appears in every mask except the 0x400-only listener block. A new view model
            // therefore re-reads and re-registers every value, but listeners and watchers stay as
            // they were.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot the observable was registered under by updateRegistration. A
        // true result tells the base class that a rebind is needed; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onGamerTypeChanged((androidx.databinding.ObservableField<com.talrania.user.model.GamerType>) object, fieldId);
            case 1 :
                return onLevelChanged((androidx.databinding.ObservableField<com.talrania.user.model.GamerLevel>) object, fieldId);
            // Slot 2 holds getGameType1 and slot 3 holds getGameType3, as registered in
            // executeBindings.
            case 2 :
                return onGameTypeChanged((androidx.databinding.ObservableField<com.talrania.user.model.GameType>) object, fieldId);
            // Handler names do not follow the getters: slot 5 is platform text, slot 6 the website
            // and slot 7 the description, while slot 8 holds getGameType2.
            case 3 :
                return onGameType2Changed((androidx.databinding.ObservableField<com.talrania.user.model.GameType>) object, fieldId);
            case 4 :
                return onLocaleChanged((androidx.databinding.ObservableField<java.util.Locale>) object, fieldId);
            case 5 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onDescriptionChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onNicknameChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onGameType3Changed((androidx.databinding.ObservableField<com.talrania.user.model.GameType>) object, fieldId);
        }
        return false;
    }
    private boolean onGamerTypeChanged(ObservableField<GamerType> ViewModelDnaStateObservableGamerType, int fieldId) {
        // Only fieldId 0, the id ObservableField.set notifies with, marks the slot dirty. Any
        // other field id returns false and leaves the flags alone.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onLevelChanged(ObservableField<GamerLevel> ViewModelDnaStateObservableGamerLevel, int fieldId) {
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
    /**
     * Same pattern for slot 2: bit 0x4 makes the next pass refresh submitValue.
     */
    private boolean onGameTypeChanged(ObservableField<GameType> ViewModelDnaStateObservableGameType, int fieldId) {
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
    /**
     * Bit 0x8 belongs to slot 3, the getGameType3 field shown in gameTypeValue.
     */
    private boolean onGameType2Changed(ObservableField<GameType> ViewModelDnaStateObservableGameType, int fieldId) {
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
    private boolean onLocaleChanged(ObservableField<Locale> viewModelLocale, int fieldId) {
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
    private boolean onTitleChanged(ObservableField<String> viewModelPlatformText, int fieldId) {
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
    private boolean onDescriptionChanged(ObservableField<String> viewModelWebsite, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onNicknameChanged(ObservableField<String> viewModelDescription, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x100 belongs to slot 8, the getGameType2 field shown in gameTypeLabel.
     */
    private boolean onGameType3Changed(ObservableField<GameType> ViewModelDnaStateObservableGameType, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking a snapshot and clearing the flags under the lock means a change that arrives
        // while views are being written sets fresh bits. Those bits trigger another pass instead
        // of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, and every value below comes from this local. A null model
        // leaves every value null, and each slot is then registered with null.
        GamerProfileViewModel viewModel = mViewModel;
        ObservableField<Locale> viewModelLocale = null;
        java.util.Locale viewModelLocaleGet = null;
        DnaViewModel viewModelDnaState = null;
        ObservableField<GamerType> viewModelDnaStateGamerType = null;
        com.talrania.user.model.GamerType viewModelDnaStateGamerTypeGet = null;
        java.lang.String viewModelDnaStateGamerTypeGetLabel = null;
        boolean viewModelDnaStateGamerTypeLabelNull = false;
        ObservableField<GamerLevel> viewModelDnaStateGamerLevel = null;
        com.talrania.user.model.GamerLevel viewModelDnaStateGamerLevelGet = null;
        java.lang.String viewModelDnaStateGamerLevelGetLabel = null;
        boolean viewModelDnaStateGamerLevelLabelNull = false;
        ObservableField<GameType> viewModelDnaStateGameType1 = null;
        com.talrania.user.model.GameType viewModelDnaStateGameType1Get = null;
        java.lang.String viewModelDnaStateGameType1GetLabel = null;
        boolean viewModelDnaStateGameType1LabelNull = false;
        ObservableField<GameType> viewModelDnaStateGameType3 = null;
        com.talrania.user.model.GameType viewModelDnaStateGameType3Get = null;
        java.lang.String viewModelDnaStateGameType3GetLabel = null;
        boolean viewModelDnaStateGameType3LabelNull = false;
        ObservableField<GameType> viewModelDnaStateGameType2 = null;
        com.talrania.user.model.GameType viewModelDnaStateGameType2Get = null;
        java.lang.String viewModelDnaStateGameType2GetLabel = null;
        boolean viewModelDnaStateGameType2LabelNull = false;
        ObservableField<String> viewModelPlatformText = null;
        java.lang.String viewModelPlatformTextGet = null;
        ObservableField<String> viewModelWebsite = null;
        java.lang.String viewModelWebsiteGet = null;
        ObservableField<String> viewModelDescription = null;
        java.lang.String viewModelDescriptionGet = null;
        // 0x7ff covers all eleven stored bits. Example: if only the gamer type changed, the
        // snapshot is 0x1. 0x610 misses and 0x70f hits, but inside it only 0x601 hits, so only
        // localeValue is refreshed. After setViewModel the snapshot is 0x200, which hits every
        // mask below except the 0x400 listener block.
        if ((dirtyFlags & 0x7ffL) != 0) {
            if ((dirtyFlags & 0x610L) != 0) {
                if (viewModel != null) {
                    viewModelLocale = viewModel.getLocale();
                }
                // Registration runs even when the field is null, which drops the observer on
                // whatever was registered before. This way an old view model's locale stops
                // triggering rebinds.
                updateRegistration(4, viewModelLocale);
                if (viewModelLocale != null) {
                    viewModelLocaleGet = viewModelLocale.get();
                }
            }
            if ((dirtyFlags & 0x70fL) != 0) {
                if (viewModel != null) {
                    // DnaState itself is not observed, so replacing it sets no bit. The new object
                    // is only picked up on the next pass whose snapshot hits 0x70f.
                    viewModelDnaState = viewModel.getDnaState();
                }
                if ((dirtyFlags & 0x601L) != 0) {
                    if (viewModelDnaState != null) {
                        viewModelDnaStateGamerType = viewModelDnaState.getGamerType();
                    }
                    updateRegistration(0, viewModelDnaStateGamerType);
                    if (viewModelDnaStateGamerType != null) {
                        viewModelDnaStateGamerTypeGet = viewModelDnaStateGamerType.get();
                    }
                    if (viewModelDnaStateGamerTypeGet != null) {
                        viewModelDnaStateGamerTypeGetLabel = viewModelDnaStateGamerTypeGet.getLabel();
                    }
                    // The label is null when the field, its value or getLabel is null. Any of
                    // these leads to the placeholder string below.
                    viewModelDnaStateGamerTypeLabelNull = viewModelDnaStateGamerTypeGetLabel == null;
                    if ((dirtyFlags & 0x601L) != 0) {
                        if (viewModelDnaStateGamerTypeLabelNull) {
                            // Records the branch in the local snapshot only, in bits above 0x400,
                            // so mDirtyFlags is unaffected.
                            dirtyFlags |= 0x4000L;
                        }
                        else {
                            dirtyFlags |= 0x2000L;
                        }
                    }
                }
                // Same steps for the gamer level in slot 1, whose label ends up in
                // descriptionValue.
                if ((dirtyFlags & 0x602L) != 0) {
                    if (viewModelDnaState != null) {
                        viewModelDnaStateGamerLevel = viewModelDnaState.getGamerLevel();
                    }
                    updateRegistration(1, viewModelDnaStateGamerLevel);
                    if (viewModelDnaStateGamerLevel != null) {
                        viewModelDnaStateGamerLevelGet = viewModelDnaStateGamerLevel.get();
                    }
                    if (viewModelDnaStateGamerLevelGet != null) {
                        viewModelDnaStateGamerLevelGetLabel = viewModelDnaStateGamerLevelGet.getLabel();
                    }
                    viewModelDnaStateGamerLevelLabelNull = viewModelDnaStateGamerLevelGetLabel == null;
                    if ((dirtyFlags & 0x602L) != 0) {
                        if (viewModelDnaStateGamerLevelLabelNull) {
                            dirtyFlags |= 0x40000L;
                        }
                        else {
                            dirtyFlags |= 0x20000L;
                        }
                    }
                }
                // Game type 1 in slot 2, whose label ends up in submitValue.
                if ((dirtyFlags & 0x604L) != 0) {
                    if (viewModelDnaState != null) {
                        viewModelDnaStateGameType1 = viewModelDnaState.getGameType1();
                    }
                    updateRegistration(2, viewModelDnaStateGameType1);
                    if (viewModelDnaStateGameType1 != null) {
                        viewModelDnaStateGameType1Get = viewModelDnaStateGameType1.get();
                    }
                    if (viewModelDnaStateGameType1Get != null) {
                        viewModelDnaStateGameType1GetLabel = viewModelDnaStateGameType1Get.getLabel();
                    }
                    viewModelDnaStateGameType1LabelNull = viewModelDnaStateGameType1GetLabel == null;
                    if ((dirtyFlags & 0x604L) != 0) {
                        if (viewModelDnaStateGameType1LabelNull) {
                            dirtyFlags |= 0x1000L;
                        }
                        else {
                            dirtyFlags |= 0x800L;
                        }
                    }
                }
                // Slot 3 is registered with getGameType3, whose label ends up in gameTypeValue.
                if ((dirtyFlags & 0x608L) != 0) {
                    if (viewModelDnaState != null) {
                        viewModelDnaStateGameType3 = viewModelDnaState.getGameType3();
                    }
                    updateRegistration(3, viewModelDnaStateGameType3);
                    if (viewModelDnaStateGameType3 != null) {
                        viewModelDnaStateGameType3Get = viewModelDnaStateGameType3.get();
                    }
                    if (viewModelDnaStateGameType3Get != null) {
                        viewModelDnaStateGameType3GetLabel = viewModelDnaStateGameType3Get.getLabel();
                    }
                    viewModelDnaStateGameType3LabelNull = viewModelDnaStateGameType3GetLabel == null;
                    if ((dirtyFlags & 0x608L) != 0) {
                        if (viewModelDnaStateGameType3LabelNull) {
                            dirtyFlags |= 0x10000L;
                        }
                        else {
                            dirtyFlags |= 0x8000L;
                        }
                    }
                }
                // Tested with 0x700 rather than a 0x6xx mask because this field sits in slot 8,
                // bit 0x100. Its label ends up in gameTypeLabel.
                if ((dirtyFlags & 0x700L) != 0) {
                    if (viewModelDnaState != null) {
                        viewModelDnaStateGameType2 = viewModelDnaState.getGameType2();
                    }
                    updateRegistration(8, viewModelDnaStateGameType2);
                    if (viewModelDnaStateGameType2 != null) {
                        viewModelDnaStateGameType2Get = viewModelDnaStateGameType2.get();
                    }
                    if (viewModelDnaStateGameType2Get != null) {
                        viewModelDnaStateGameType2GetLabel = viewModelDnaStateGameType2Get.getLabel();
                    }
                    viewModelDnaStateGameType2LabelNull = viewModelDnaStateGameType2GetLabel == null;
                    if ((dirtyFlags & 0x700L) != 0) {
                        if (viewModelDnaStateGameType2LabelNull) {
                            dirtyFlags |= 0x100000L;
                        }
                        else {
                            dirtyFlags |= 0x80000L;
                        }
                    }
                }
            }
            // Platform text in slot 5 goes to titleText unchanged; a null value is passed as null
            // to setText.
            if ((dirtyFlags & 0x620L) != 0) {
                if (viewModel != null) {
                    viewModelPlatformText = viewModel.getPlatformText();
                }
                updateRegistration(5, viewModelPlatformText);
                if (viewModelPlatformText != null) {
                    viewModelPlatformTextGet = viewModelPlatformText.get();
                }
            }
            // The website field in slot 6 feeds descriptionEdit, and descriptionWatcher writes
            // edits back into the same field.
            if ((dirtyFlags & 0x640L) != 0) {
                if (viewModel != null) {
                    viewModelWebsite = viewModel.getWebsite();
                }
                updateRegistration(6, viewModelWebsite);
                if (viewModelWebsite != null) {
                    viewModelWebsiteGet = viewModelWebsite.get();
                }
            }
            // The description field in slot 7 feeds nicknameEdit, which is also the field
            // nicknameWatcher writes into.
            if ((dirtyFlags & 0x680L) != 0) {
                if (viewModel != null) {
                    viewModelDescription = viewModel.getDescription();
                }
                updateRegistration(7, viewModelDescription);
                if (viewModelDescription != null) {
                    viewModelDescriptionGet = viewModelDescription.get();
                }
            }
        }
        // Missing labels fall back to the "select" placeholder
        if ((dirtyFlags & 0x604L) != 0) {
            if (viewModelDnaStateGameType1LabelNull) {
                // The placeholder string is fetched through whichever view's resources are at
                // hand, but the result is applied to submitValue at the end.
                viewModelDnaStateGameType1GetLabel = submitValue.getResources().getString(R.string.registerDetail_select_placeholder);
            }
        }
        if ((dirtyFlags & 0x601L) != 0) {
            if (viewModelDnaStateGamerTypeLabelNull) {
                viewModelDnaStateGamerTypeGetLabel = localeValue.getResources().getString(R.string.registerDetail_select_placeholder);
            }
        }
        if ((dirtyFlags & 0x608L) != 0) {
            if (viewModelDnaStateGameType3LabelNull) {
                viewModelDnaStateGameType3GetLabel = gameTypeValue.getResources().getString(R.string.registerDetail_select_placeholder);
            }
        }
        if ((dirtyFlags & 0x602L) != 0) {
            if (viewModelDnaStateGamerLevelLabelNull) {
                viewModelDnaStateGamerLevelGetLabel = descriptionValue.getResources().getString(R.string.registerDetail_select_placeholder);
            }
        }
        if ((dirtyFlags & 0x700L) != 0) {
            if (viewModelDnaStateGameType2LabelNull) {
                viewModelDnaStateGameType2GetLabel = gameTypeLabel.getResources().getString(R.string.registerDetail_select_placeholder);
            }
        }
        if ((dirtyFlags & 0x680L) != 0) {
            // Runs before the watcher is attached in the 0x400 block, so on the first pass this
            // initial text is not passed to nicknameWatcher.
            TextViewBindingAdapter.setText(this.nicknameEdit, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // Attached only on full rebinds. setTextWatcher replaces the watcher it installed
            // earlier, so repeated full rebinds do not stack watchers.
            TextViewBindingAdapter.setTextWatcher(this.nicknameEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nicknameWatcher);
            // Some listeners serve two views: id 16 is on gameType3Value and levelValue, id 3 on
            // titleText and localeHint, and id 18 on gameType4Label and descriptionValue.
            this.gameTypeLabel.setOnClickListener(gameTypeTitleClickListener);
            this.levelLabel.setOnClickListener(levelValueClickListener);
            this.gameTypeValue.setOnClickListener(gameTypeClickListener);
            this.gameType2Label.setOnClickListener(gameType2TitleClickListener);
            this.titleText.setOnClickListener(localeHintClickListener);
            this.gameType2Value.setOnClickListener(gameTypeValueClickListener);
            this.gameType3Label.setOnClickListener(levelClickListener);
            this.gameType3Value.setOnClickListener(levelTitleClickListener);
            this.levelValue.setOnClickListener(levelTitleClickListener);
            this.levelHint.setOnClickListener(gameType3ValueClickListener);
            TextViewBindingAdapter.setTextWatcher(this.descriptionEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, descriptionWatcher);
            this.gameType4Label.setOnClickListener(gameType4ClickListener);
            this.nicknameHint.setOnClickListener(nicknameClickListener);
            this.localeValue.setOnClickListener(gameType3ClickListener);
            this.localeHint.setOnClickListener(localeHintClickListener);
            this.descriptionValue.setOnClickListener(gameType4ClickListener);
            this.descriptionHint.setOnClickListener(descriptionTitleClickListener);
            this.submitValue.setOnClickListener(submitClickListener);
            this.submitHint.setOnClickListener(submitHintClickListener);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            TextViewBindingAdapter.setText(this.gameTypeLabel, viewModelDnaStateGameType2GetLabel);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            TextViewBindingAdapter.setText(this.gameTypeValue, viewModelDnaStateGameType3GetLabel);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelPlatformTextGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            // The Locale object itself, possibly null, is handed to
            // BindingAdaptersKt.setLocaleText instead of a String, with gameType3Value as the
            // target.
            BindingAdaptersKt.setLocaleText(this.gameType3Value, viewModelLocaleGet, false);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionEdit, viewModelWebsiteGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.localeValue, viewModelDnaStateGamerTypeGetLabel);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionValue, viewModelDnaStateGamerLevelGetLabel);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            TextViewBindingAdapter.setText(this.submitValue, viewModelDnaStateGameType1GetLabel);
        }
    }

    /**
     * Receives every tap from the listeners built in the constructor, identified only by sourceId;
     * the tapped view is not used.
     */
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // A null view model makes any tap a no-op, and ids outside 1 to 18 fall through the switch
        // with no effect.
        switch(sourceId) {
            // Ids 1 and 2 both call requestCancel; only id 1 is attached, on nicknameHint.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GamerProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.requestCancel();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GamerProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.requestCancel();
                }
                break;
            }
            // Ids 3 and 4 both call updatePlatforms; id 3 is attached to titleText and localeHint.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GamerProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.updatePlatforms();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GamerProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.updatePlatforms();
                }
                break;
            }
            // Ids 5 and 6 select game type index 0 (descriptionHint, submitValue), 7 and 8 select
            // index 1 (submitHint, gameTypeLabel), and 9 and 10 select index 2 (levelLabel,
            // gameTypeValue).
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GamerProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setGameTypeSelection(0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GamerProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setGameTypeSelection(0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GamerProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setGameTypeSelection(1);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GamerProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setGameTypeSelection(1);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GamerProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setGameTypeSelection(2);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GamerProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setGameTypeSelection(2);
                }
                break;
            }
            // Ids 11 and 12 call requestPlatformPicker; id 11 is attached to gameType2Label.
            case 11: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GamerProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.requestPlatformPicker();
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GamerProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.requestPlatformPicker();
                }
                break;
            }
            // Id 13 calls requestSave and is the listener set on gameType2Value.
            case 13: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GamerProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.requestSave();
                }
                break;
            }
            // Ids 14 and 15 call updateGamerType, from gameType3Label and localeValue
            // respectively.
            case 14: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GamerProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.updateGamerType();
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GamerProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.updateGamerType();
                }
                break;
            }
            // Id 16 calls requestNext and is shared by gameType3Value and levelValue.
            case 16: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GamerProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.requestNext();
                }
                break;
            }
            // Id 17, attached to levelHint, calls requestPlatformsSelect.
            case 17: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GamerProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.requestPlatformsSelect();
                }
                break;
            }
            // Id 18, on gameType4Label and descriptionValue, calls updateGamerLevel.
            case 18: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GamerProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.updateGamerLevel();
                }
                break;
            }
        }
    }
}
