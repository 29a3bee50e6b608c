/*
 * Binds a registration detail screen to a RegisterProfileViewModel. It caches the views of the
 * inflated layout, watches eight observable values from the view model and its DnaViewModel, and
 * writes labels, enabled states and visibility back to those views. Each observable change sets
 * one bit in mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits
 * and updates only the views tied to them, re-registering observers as it reads. Replacing the
 * view model or calling invalidateAll dirties everything, and clicks on six rows come back through
 * onClick and are forwarded to the view model when one is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.badge.NoTouchFrameLayoutBindings;
import app.binding.BindingAdaptersKt;
import app.dna.DnaViewModel;
import app.errors.RegisterProfileViewModel;
import com.talrania.user.model.GameType;
import com.talrania.user.model.GamerLevel;
import com.talrania.user.model.GamerType;
import com.talrania.user.model.Platform;

import java.util.List;

/**
 * Acts as the ClickCallback for its own ClickListener instances, so every row click funnels into
 * onClick below; the app bar and toolbar views go to ToolbarBinding4 through the super
 * constructor.
 */
public class RegisterDetailBinding2 extends ToolbarBinding4 implements listeners.ClickListener.ClickCallback {

    /**
     * Describes the single include: it lives inside the view at slot 1, uses the
     * widget_user_passions layout, and its binding is placed at slot 16.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Views that carry an id but no binding expression; mapBindings uses this map to put them in
     * fixed slots 17 and 18, which the private constructor hands to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to 19, the same slot count that the public constructor passes to mapBindings.
        INCLUDES =  new ViewDataBinding.IncludedLayouts(19);
        INCLUDES.setIncludes(1,
                new String[] {"widget_user_passions"},
                new int[] {16},
                new int[] {com.talrania.R.layout.widget_user_passions});
        sViewsWithIds =  new SparseIntArray();
        sViewsWithIds.put(com.talrania.R.id.app_bar, 17);
        sViewsWithIds.put(com.talrania.R.id.toolbar, 18);
    }

    /**
     * Handles local slot 6, the DnaViewModel gameType2 field. Only fieldId 0, meaning the whole
     * observable changed, marks bit 0x40; any other id returns false so no rebind is requested.
     */
    private boolean onChangeRegion(ObservableField<GameType> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                // The lock guards mDirtyFlags against executeBindings, which reads and clears it
                // under the same monitor.
                synchronized (this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    /**
     * Handles local slot 3, which holds gameType3, and marks bit 0x8 under the same fieldId 0
     * rule.
     */
    private boolean onChangeGameSelect(ObservableField<GameType> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    /**
     * Handles local slot 5, which is the DnaViewModel allEmpty flag rather than the view model's
     * loading flag, and marks bit 0x20.
     */
    private boolean onChangeLoading(ObservableBoolean ObservableBoolean, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    /**
     * Handles local slot 1, gamerLevel, and marks bit 0x2.
     */
    private boolean onChangeLevel(ObservableField<GamerLevel> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    /**
     * Handles local slot 0, gamerType, and marks bit 0x1.
     */
    private boolean onChangeGamerType(ObservableField<GamerType> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    /**
     * Handles local slot 4, the view model's platformLabel, and marks bit 0x10.
     */
    private boolean onChangeNickname(ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    /**
     * Handles local slot 7, the view model's loading flag, and marks bit 0x80, which drives the
     * touch blocker and the progress overlay.
     */
    private boolean onChangeEnabled(ObservableBoolean ObservableBoolean, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    /**
     * Handles local slot 2, gameType1, and marks bit 0x4.
     */
    private boolean onChangeGameType(ObservableField<GameType> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    // Bits 0x1-0x80: observed fields, 0x100: view model, 0x200: full rebind
    private long mDirtyFlags = -1L;
    /**
     * Root view; its touch handling is switched off while the view model is loading.
     */
    @NonNull
    private final com.talrania.ui.widget.NoTouchFrameLayout mboundView0;
    /**
     * Holds the included layout described by INCLUDES.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    /**
     * Shows the gameType2 label, or the placeholder, in which case it is disabled.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Binding of the included layout. It is typed CompletableShapeBinding and marked nullable, yet
     * invalidateAll, hasPendingBindings and setLifecycleOwner call it directly, so it has to be
     * assigned before any of them runs.
     */
    @Nullable
    private final CompletableShapeBinding mboundView16;
    /**
     * Clickable row whose listener calls selectDnaIndex(2).
     */
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    /**
     * Shows the gameType3 label, or the disabled placeholder.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * Clickable row whose listener calls refreshPlatforms.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    /**
     * Shows the platform label; its enabled state follows selectedPlatforms.
     */
    @NonNull
    private final android.widget.TextView mboundView14;
    /**
     * Made visible only while the view model reports loading.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView15;
    /**
     * Visible exactly when DnaViewModel allEmpty is true, the opposite of the visibility handed to
     * the included binding.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Clickable row whose listener calls refreshGamerType.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Shows the gamerType label, or the disabled placeholder.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Clickable row whose listener calls refreshGamerLevel.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    /**
     * Shows the gamerLevel label, or the disabled placeholder.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Clickable row whose listener calls selectDnaIndex(0).
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * Shows the gameType1 label, or the disabled placeholder.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Clickable row whose listener calls selectDnaIndex(1).
     */
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    /**
     * The number in each mCallback name is one more than the source id given to its ClickListener.
     * For example, mCallback5 reports id 4, which onClick turns into selectDnaIndex(1).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    /**
     * Finds all 19 views in one pass over the root, using INCLUDES and sViewsWithIds to place the
     * include and the id-only views, then hands the array to the private constructor.
     */
    public RegisterDetailBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, INCLUDES, sViewsWithIds));
    }
    /**
     * The 8 passed up is the number of local observable slots, matching ids 0 to 7 in
     * onFieldChange; slots 17 and 18 are cast to the app bar and toolbar.
     */
    private RegisterDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (com.google.android.material.appbar.AppBarLayout) bindings[17]
            , (androidx.appcompat.widget.Toolbar) bindings[18]
            );
        this.mboundView0 = (com.talrania.ui.widget.NoTouchFrameLayout) bindings[0];
        // Clears the tag the layout carried for lookup, so the view's tag is free again; every
        // bound view below gets the same treatment.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView16 = (CompletableShapeBinding) bindings[16];
        // Registers the included binding as a child of this binding.
        setContainedBinding(this.mboundView16);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.FrameLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback5 = new listeners.ClickListener(this, 4);
        // Each listener keeps this object and a source id; ids 1 to 6 are exactly the cases
        // onClick handles.
        mCallback6 = new listeners.ClickListener(this, 5);
        mCallback7 = new listeners.ClickListener(this, 6);
        mCallback3 = new listeners.ClickListener(this, 2);
        mCallback2 = new listeners.ClickListener(this, 1);
        mCallback4 = new listeners.ClickListener(this, 3);
        // Must run after mboundView16 is assigned, because invalidateAll calls into it; it marks
        // the full rebind that the first executeBindings performs.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x200 instead of OR-ing bits in. That single bit is enough because
     * every mask in executeBindings includes it; for example, 0x200 & 0x301 is non-zero, so all
     * views and listeners are rebound. The included binding is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        mboundView16.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when any bit is still set here or when the included binding has its
     * own. Once executeBindings clears mDirtyFlags, only the included binding can keep this true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView16.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 21, the view model; any other id returns false and changes nothing.
     * A value of the wrong type for id 21 fails with a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((RegisterProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model in the inherited viewModel field, sets bit 0x100 and notifies id 21 before
     * scheduling a rebind. Since 0x100 is inside every 0x3xx mask, the new model's observables are
     * all reread and re-registered in their slots, replacing the old model's.
     */
    public void setViewModel(@Nullable RegisterProfileViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * Routes a change from the slot that updateRegistration assigned in executeBindings to the
     * handler that sets its bit. Returning true lets the base class schedule a rebind; an unknown
     * slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGamerType((ObservableField<GamerType>) object, fieldId);
            case 1 :
                return onChangeLevel((ObservableField<GamerLevel>) object, fieldId);
            case 2 :
                return onChangeGameType((ObservableField<GameType>) object, fieldId);
            case 3 :
                return onChangeGameSelect((ObservableField<GameType>) object, fieldId);
            case 4 :
                return onChangeNickname((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeRegion((ObservableField<GameType>) object, fieldId);
            case 7 :
                return onChangeEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Passes the owner down so the included binding observes under the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView16.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Applies pending changes in one pass: it reads values only for dirty bits, writes only the
     * views whose masks match, and finally runs the included binding.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags under the lock. A change that lands while this
        // method runs sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RegisterProfileViewModel viewModel = RegisterDetailBinding2.this.viewModel;
        DnaViewModel viewModelDnaModel = null;
        String gamerTypeLabel = null;
        boolean gamerTypeLabelNull = false;
        boolean gamerTypeLabelNotNull = false;
        String gamerLevelLabel = null;
        boolean gamerLevelLabelNull = false;
        boolean gamerLevelLabelNotNull = false;
        String gameType1Label = null;
        boolean gameType1LabelNull = false;
        boolean gameType1LabelNotNull = false;
        String gameType2Label = null;
        boolean gameType2LabelNull = false;
        boolean gameType2LabelNotNull = false;
        String gameType3Label = null;
        boolean gameType3LabelNull = false;
        boolean gameType3LabelNotNull = false;
        boolean dnaModelAllEmpty = false;
        int passionsVisibility = 0;
        boolean selectedPlatformsNotEmpty = false;
        String viewModelPlatformLabelGet = null;
        boolean viewModelLoadingGet = false;
        boolean viewModelNotLoading = false;

        // 0x3ff covers all ten field and view-model bits. With none set, nothing is read, and
        // every view block below is skipped, because each of their masks lies inside 0x3ff.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // selectedPlatforms is read through a plain getter with no registration, so it reaches
            // the views only when bit 0x100 or 0x200 is set, never through an observer.
            if ((dirtyFlags & 0x300L) != 0) {
                // read viewModel.selectedPlatforms
                List<Platform> selectedPlatforms = (viewModel != null) ? viewModel.getSelectedPlatforms() : null;
                // A null list counts as not empty: null gives !false = true, an empty list gives
                // false, and a list with one platform gives true.
                selectedPlatformsNotEmpty = !(selectedPlatforms != null ? selectedPlatforms.isEmpty() : false);
            }

            // 0x36f is 0x300 plus the DnaViewModel bits 0x1, 0x2, 0x4, 0x8, 0x20 and 0x40; it
            // leaves out 0x10 and 0x80, which belong to the view model itself.
            if ((dirtyFlags & 0x36fL) != 0) {
                // read viewModel.dnaModel
                viewModelDnaModel = (viewModel != null) ? viewModel.getDnaModel() : null;

                if ((dirtyFlags & 0x301L) != 0) {
                    ObservableField<GamerType> dnaModelGamerType = (viewModelDnaModel != null) ? viewModelDnaModel.getGamerType() : null;
                    // Reading and registering in the same step keeps slot 0 on the current
                    // DnaViewModel's gamerType; a null model registers null, which stops watching
                    // the old field.
                    updateRegistration(0, dnaModelGamerType);
                    GamerType dnaModelGamerTypeGet = (dnaModelGamerType != null) ? dnaModelGamerType.get() : null;
                    // A missing field, a null value and a null label all leave gamerTypeLabel
                    // null, which later selects the placeholder text and disables the view.
                    gamerTypeLabel = (dnaModelGamerTypeGet != null) ? dnaModelGamerTypeGet.getLabel() : null;
                    gamerTypeLabelNull = gamerTypeLabel == null;
                    gamerTypeLabelNotNull = gamerTypeLabel != null;
                    if ((dirtyFlags & 0x301L) != 0) {
                        if (gamerTypeLabelNull) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                }

                if ((dirtyFlags & 0x302L) != 0) {
                    ObservableField<GamerLevel> dnaModelGamerLevel = (viewModelDnaModel != null) ? viewModelDnaModel.getGamerLevel() : null;
                    updateRegistration(1, dnaModelGamerLevel);
                    GamerLevel dnaModelGamerLevelGet = (dnaModelGamerLevel != null) ? dnaModelGamerLevel.get() : null;
                    gamerLevelLabel = (dnaModelGamerLevelGet != null) ? dnaModelGamerLevelGet.getLabel() : null;
                    gamerLevelLabelNull = gamerLevelLabel == null;
                    gamerLevelLabelNotNull = gamerLevelLabel != null;
                    if ((dirtyFlags & 0x302L) != 0) {
                        if (gamerLevelLabelNull) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                }

                if ((dirtyFlags & 0x304L) != 0) {
                    ObservableField<GameType> dnaModelGameType1 = (viewModelDnaModel != null) ? viewModelDnaModel.getGameType1() : null;
                    updateRegistration(2, dnaModelGameType1);
                    GameType dnaModelGameType1Get = (dnaModelGameType1 != null) ? dnaModelGameType1.get() : null;
                    gameType1Label = (dnaModelGameType1Get != null) ? dnaModelGameType1Get.getLabel() : null;
                    gameType1LabelNotNull = gameType1Label != null;
                    gameType1LabelNull = gameType1Label == null;
                    if ((dirtyFlags & 0x304L) != 0) {
                        if (gameType1LabelNull) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                }

                // Slot 3 holds gameType3 while gameType2 sits in slot 6, so the slot order does
                // not follow the field numbers.
                if ((dirtyFlags & 0x308L) != 0) {
                    ObservableField<GameType> dnaModelGameType3 = (viewModelDnaModel != null) ? viewModelDnaModel.getGameType3() : null;
                    updateRegistration(3, dnaModelGameType3);
                    GameType dnaModelGameType3Get = (dnaModelGameType3 != null) ? dnaModelGameType3.get() : null;
                    gameType3Label = (dnaModelGameType3Get != null) ? dnaModelGameType3Get.getLabel() : null;
                    gameType3LabelNull = gameType3Label == null;
                    gameType3LabelNotNull = gameType3Label != null;
                    if ((dirtyFlags & 0x308L) != 0) {
                        if (gameType3LabelNull) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                }

                // Example: allEmpty true gives passionsVisibility View.GONE for the included
                // binding and makes mboundView2 visible; false gives View.VISIBLE and hides
                // mboundView2. A null DnaViewModel reads as false.
                if ((dirtyFlags & 0x320L) != 0) {
                    ObservableBoolean dnaModelAllEmptyField = (viewModelDnaModel != null) ? viewModelDnaModel.getAllEmpty() : null;
                    updateRegistration(5, dnaModelAllEmptyField);
                    dnaModelAllEmpty = (dnaModelAllEmptyField != null) ? dnaModelAllEmptyField.get() : false;
                    if ((dirtyFlags & 0x320L) != 0) {
                        if (dnaModelAllEmpty) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    // read dnaModel.allEmpty.get() ? View.GONE : View.VISIBLE
                    passionsVisibility = ((dnaModelAllEmpty) ? (View.GONE) : (View.VISIBLE));
                }

                if ((dirtyFlags & 0x340L) != 0) {
                    ObservableField<GameType> dnaModelGameType2 = (viewModelDnaModel != null) ? viewModelDnaModel.getGameType2() : null;
                    updateRegistration(6, dnaModelGameType2);
                    GameType dnaModelGameType2Get = (dnaModelGameType2 != null) ? dnaModelGameType2.get() : null;
                    gameType2Label = (dnaModelGameType2Get != null) ? dnaModelGameType2Get.getLabel() : null;
                    gameType2LabelNotNull = gameType2Label != null;
                    gameType2LabelNull = gameType2Label == null;
                    if ((dirtyFlags & 0x340L) != 0) {
                        if (gameType2LabelNull) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                }
            }

            // platformLabel is observed in slot 4 and drives only the text of mboundView14.
            if ((dirtyFlags & 0x310L) != 0) {
                // read viewModel.platformLabel
                ObservableField<String> viewModelPlatformLabel = (viewModel != null) ? viewModel.getPlatformLabel() : null;
                updateRegistration(4, viewModelPlatformLabel);
                viewModelPlatformLabelGet = (viewModelPlatformLabel != null) ? viewModelPlatformLabel.get() : null;
            }

            // Loading is read once here and inverted, so the touch blocker and the overlay use
            // opposite values of the same snapshot.
            if ((dirtyFlags & 0x380L) != 0) {
                // read viewModel.loading
                ObservableBoolean viewModelLoading = (viewModel != null) ? viewModel.getLoading() : null;
                updateRegistration(7, viewModelLoading);
                viewModelLoadingGet = (viewModelLoading != null) ? viewModelLoading.get() : false;
                viewModelNotLoading = !viewModelLoadingGet;
            }
        }

        // empty labels fall back to the select placeholder
        String gameType1Text = ((dirtyFlags & 0x304L) != 0)
                ? (gameType1LabelNull ? mboundView8.getResources().getString(com.talrania.R.string.registerDetail_select_placeholder) : gameType1Label)
                : null;
        // Each placeholder comes from the target view's own resources. Outside its mask a text
        // stays null and goes unused, because the setText call below checks the same mask.
        String gamerTypeText = ((dirtyFlags & 0x301L) != 0)
                ? (gamerTypeLabelNull ? mboundView4.getResources().getString(com.talrania.R.string.registerDetail_select_placeholder) : gamerTypeLabel)
                : null;
        String gameType3Text = ((dirtyFlags & 0x308L) != 0)
                ? (gameType3LabelNull ? mboundView12.getResources().getString(com.talrania.R.string.registerDetail_select_placeholder) : gameType3Label)
                : null;
        String gamerLevelText = ((dirtyFlags & 0x302L) != 0)
                ? (gamerLevelLabelNull ? mboundView6.getResources().getString(com.talrania.R.string.registerDetail_select_placeholder) : gamerLevelLabel)
                : null;
        String gameType2Text = ((dirtyFlags & 0x340L) != 0)
                ? (gameType2LabelNull ? mboundView10.getResources().getString(com.talrania.R.string.registerDetail_select_placeholder) : gameType2Label)
                : null;

        // Example: loading true passes false to bindCanTouch and shows mboundView15; loading false
        // re-enables touch and hides the overlay.
        if ((dirtyFlags & 0x380L) != 0) {
            NoTouchFrameLayoutBindings.bindCanTouch(this.mboundView0, viewModelNotLoading);
            BindingAdaptersKt.setVisible(this.mboundView15, viewModelLoadingGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            this.mboundView10.setEnabled(gameType2LabelNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, gameType2Text);
        }
        // Both targets use the same allEmpty snapshot, so the included binding and mboundView2
        // always get opposite states.
        if ((dirtyFlags & 0x320L) != 0) {
            this.mboundView16.setSelection(passionsVisibility);
            BindingAdaptersKt.setVisible(this.mboundView2, dnaModelAllEmpty);
        }
        // Relies on viewModelDnaModel having been read above, which holds because 0x36f contains
        // 0x300; a null view model hands null to the included binding. mboundView14 is disabled
        // only for an empty list.
        if ((dirtyFlags & 0x300L) != 0) {
            this.mboundView16.setViewModel(viewModelDnaModel);
            this.mboundView14.setEnabled(selectedPlatformsNotEmpty);
        }
        // Listeners are attached only on a full rebind. They look up the current view model at
        // click time, so replacing the model needs no new listeners.
        if ((dirtyFlags & 0x200L) != 0) {
            this.mboundView11.setOnClickListener(mCallback6);
            this.mboundView13.setOnClickListener(mCallback7);
            this.mboundView3.setOnClickListener(mCallback2);
            this.mboundView5.setOnClickListener(mCallback3);
            this.mboundView7.setOnClickListener(mCallback4);
            this.mboundView9.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            this.mboundView12.setEnabled(gameType3LabelNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, gameType3Text);
        }
        // Sets text only; the enabled state of mboundView14 comes from the 0x300 block.
        if ((dirtyFlags & 0x310L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, viewModelPlatformLabelGet);
        }
        // Enabled state and text change together: a real label enables the view, and the
        // placeholder disables it.
        if ((dirtyFlags & 0x301L) != 0) {
            this.mboundView4.setEnabled(gamerTypeLabelNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, gamerTypeText);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            this.mboundView6.setEnabled(gamerLevelLabelNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, gamerLevelText);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            this.mboundView8.setEnabled(gameType1LabelNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, gameType1Text);
        }
        // Runs last so the included binding already holds the DnaViewModel and visibility passed
        // above when it applies its own pending changes.
        executeBindingsOn(mboundView16);
    }

    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each ClickListener was built with. Every case rereads the current
        // view model and does nothing when none is set, so clicks before setViewModel are ignored.
        switch (sourceId) {
            case 1: {
                RegisterProfileViewModel viewModel = RegisterDetailBinding2.this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.refreshGamerType();
                }
                break;
            }
            case 2: {
                RegisterProfileViewModel viewModel = RegisterDetailBinding2.this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.refreshGamerLevel();
                }
                break;
            }
            // Source ids 3, 4 and 5 select DNA indexes 0, 1 and 2, that is, the source id minus
            // three.
            case 3: {
                RegisterProfileViewModel viewModel = RegisterDetailBinding2.this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectDnaIndex(0);
                }
                break;
            }
            case 4: {
                RegisterProfileViewModel viewModel = RegisterDetailBinding2.this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectDnaIndex(1);
                }
                break;
            }
            case 5: {
                RegisterProfileViewModel viewModel = RegisterDetailBinding2.this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectDnaIndex(2);
                }
                break;
            }
            // Id 6 comes from mCallback7 on mboundView13.
            case 6: {
                RegisterProfileViewModel viewModel = RegisterDetailBinding2.this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.refreshPlatforms();
                }
                break;
            }
            // Ids outside 1 to 6 are ignored.
            default:
                break;
        }
    }
}
