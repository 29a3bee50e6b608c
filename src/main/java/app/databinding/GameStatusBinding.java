/*
 * Binds a view model's five slots to five CompletableShapeView widgets inside a clickable
 * ConstraintLayout. Three game-type slots, one gamer level and one gamer type each have an
 * observable value and an observable boolean. The value sets the shape's completed state and inner
 * colour, and the boolean sets its visibility. Each observable, the view model and the selection
 * own one bit of dirtyFlags. Change callbacks, setters and invalidateAll set bits and request a
 * rebind; executeBindings later takes and clears the bits under the lock, re-reads and
 * re-registers only the flagged observables, then writes only the affected views. A click on the
 * root calls publishDna, and the selection value becomes the root's visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import app.dna.DnaViewModel;

import com.talrania.ui.widget.CompletableShapeView;
import com.talrania.user.model.GameType;
import com.talrania.user.model.GamerLevel;
import com.talrania.user.model.GamerType;

public class GameStatusBinding extends CompletableShapeBinding implements listeners.ClickListener.ClickCallback {

    /**
     * Both tables are null: the layout includes no other layouts and maps no views by id alone, so
     * mapBindings finds all six views through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_IDS = null;

    @NonNull
    private final ConstraintLayout rootLayout;


    @Nullable
    private final View.OnClickListener clickListener;

    /**
     * One bit per input: bits 1 to 512 are the ten observable slots in registration order, 1024
     * the view model, 2048 the selection and 4096 a full invalidation. The -1 start value is
     * replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;

    public GameStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are collected: bindings[0] is the root ConstraintLayout and bindings[1] to
        // bindings[5] are the shapes that the private constructor passes to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    private GameStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observable listener slots, matching the registration ids 0 to 9 in
        // executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 10
                , (CompletableShapeView) bindings[3], (CompletableShapeView) bindings[4]
                , (CompletableShapeView) bindings[5], (CompletableShapeView) bindings[2]
                , (CompletableShapeView) bindings[1]);
        // Clears the binding tags that mapBindings used to locate each view.
        this.firstShape.setTag(null);
        this.secondShape.setTag(null);
        this.thirdShape.setTag(null);
        this.fourthShape.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fifthShape.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        this.setRootTag(root);
        // The only click listener here, created with this binding as callback and id 1;
        // executeBindings attaches it to the root only on a full invalidation.
        clickListener = new listeners.ClickListener(this, 1);
        // Marks everything dirty so the first executeBindings pass fills every view and registers
        // all ten observables.
        invalidateAll();
    }



    /**
     * Every handler here follows one pattern: ObservableField and ObservableBoolean report a
     * whole-value change with field id 0, which sets the slot's bit and returns true so the base
     * class schedules a rebind; any other id returns false and leaves the flags alone. This is
     * slot 2, the first game type, bit 4.
     */
    private boolean onChangeStoreImages(ObservableField<GameType> field, int fieldId) {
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
     * Slot 0, the second game type's value; bit 1 refreshes the second shape's completed state and
     * colour.
     */
    private boolean onChangeHasVideo(ObservableField<GameType> field, int fieldId) {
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
     * Slot 4, the first shape's visibility flag; bit 16.
     */
    private boolean onChangeVipFlag(ObservableBoolean flag, int fieldId) {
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
     * Slot 1, the second shape's visibility flag; bit 2.
     */
    private boolean onChangeLevelLabelRes(ObservableBoolean flag, int fieldId) {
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
     * Slot 3, the third shape's visibility flag; bit 8.
     */
    private boolean onChangeMinRank(ObservableBoolean flag, int fieldId) {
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
     * Slot 5, the third game type's value; bit 32.
     */
    private boolean onChangeMaxRank(ObservableField<GameType> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 32L;
                }

                return true;
        }
        return false;
    }



    /**
     * Slot 6, the gamer level that completes and colours the fourth shape; bit 64.
     */
    private boolean onChangeBadgeCount(ObservableField<GamerLevel> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 64L;
                }

                return true;
        }
        return false;
    }



    /**
     * Slot 7, the fourth shape's visibility flag; bit 128.
     */
    private boolean onChangeLabelVisible(ObservableBoolean flag, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 128L;
                }

                return true;
        }
        return false;
    }



    /**
     * Slot 8, the fifth shape's visibility flag; bit 256.
     */
    private boolean onChangeTopColor(ObservableBoolean flag, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 256L;
                }

                return true;
        }
        return false;
    }



    /**
     * Slot 9, the gamer type that completes and colours the fifth shape; bit 512.
     */
    private boolean onChangeActivityApi(ObservableField<GamerType> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 512L;
                }

                return true;
        }
        return false;
    }

    /**
     * Sets bit 2048, notifies property id 18 and schedules a rebind; the view changes only when
     * executeBindings runs. The value is later passed unchanged to the root's setVisibility, so
     * callers supply a View visibility constant.
     */
    @Override
    public void setSelection(int selection) {
        this.selection = selection;

        synchronized(this) {
            dirtyFlags = dirtyFlags | 2048L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Bit 1024 is in every slot mask, so a new view model, or null, makes the next pass re-read
     * and re-register all ten observables from it. The click listener and root visibility are not
     * rewritten by this bit.
     */
    @Override
    public void setViewModel(@Nullable DnaViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized(this) {
            dirtyFlags = dirtyFlags | 1024L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Takes and clears the pending bits inside the lock, so a change arriving while views are
        // being written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Setup local variables
        DnaViewModel mViewModel = this.viewModel;
        // Fields are copied once so the whole pass works with one view model and one selection
        // even if a setter runs meanwhile.
        int mSelection = this.selection;

        // These defaults stand when the view model or an observable is null: not completed, colour
        // 0, visible flag false.
        boolean firstShapeCompleted = false;
        int firstShapeColor = 0;
        boolean firstShapeVisible = false;

        boolean secondShapeCompleted = false;
        int secondShapeColor = 0;
        boolean secondShapeVisible = false;

        boolean thirdShapeCompleted = false;
        int thirdShapeColor = 0;
        boolean thirdShapeVisible = false;

        boolean fourthShapeCompleted = false;
        int fourthShapeColor = 0;
        boolean fourthShapeVisible = false;

        boolean fifthShapeCompleted = false;
        int fifthShapeColor = 0;
        boolean fifthShapeVisible = false;

        // 0x17ff covers bits 1 to 1024 plus 4096, every input that feeds a shape; a change to the
        // selection alone (0x800) skips this whole read phase.
        if ((dirtyFlags & 0x17ffL) != 0)
        {


            // Each block tests its slot bit together with 1024 and 4096. Example: a change of the
            // first shape's visibility flag sets 0x10; 0x10 & 0x1410 is non-zero while every other
            // mask gives 0, so only that flag is re-read and only firstShape's visibility is
            // written.
            if ((dirtyFlags & 0x1401L) != 0)
            {
                ObservableField<GameType> gameType2Field = mViewModel != null ? mViewModel.getGameType2() : null;
                // Points listener slot 0 at the view model's current field so its changes reach
                // onChangeHasVideo; with a null view model the slot gets null and stops listening
                // to the previous field.
                updateRegistration(0, gameType2Field);
                GameType gameType2 = gameType2Field != null ? gameType2Field.get() : null;
                secondShapeCompleted = gameType2 != null;
                // safeUnbox turns a null colour into 0; for example, with no second game type the
                // shape is marked not completed and gets colour 0.
                secondShapeColor = ViewDataBinding.safeUnbox(gameType2 != null ? gameType2.getColorAsInt() : null);
            }
            if ((dirtyFlags & 0x1402L) != 0)
            {
                ObservableBoolean gameType2Visible = mViewModel != null ? mViewModel.getGameType2Visible() : null;
                updateRegistration(1, gameType2Visible);
                secondShapeVisible = gameType2Visible != null ? gameType2Visible.get() : false;
            }
            if ((dirtyFlags & 0x1404L) != 0)
            {
                ObservableField<GameType> gameType1Field = mViewModel != null ? mViewModel.getGameType1() : null;
                updateRegistration(2, gameType1Field);
                GameType gameType1 = gameType1Field != null ? gameType1Field.get() : null;
                firstShapeCompleted = gameType1 != null;
                firstShapeColor = ViewDataBinding.safeUnbox(gameType1 != null ? gameType1.getColorAsInt() : null);
            }
            if ((dirtyFlags & 0x1408L) != 0)
            {
                ObservableBoolean gameType3Visible = mViewModel != null ? mViewModel.getGameType3Visible() : null;
                updateRegistration(3, gameType3Visible);
                thirdShapeVisible = gameType3Visible != null ? gameType3Visible.get() : false;
            }
            if ((dirtyFlags & 0x1410L) != 0)
            {
                ObservableBoolean gameType1Visible = mViewModel != null ? mViewModel.getGameType1Visible() : null;
                updateRegistration(4, gameType1Visible);
                firstShapeVisible = gameType1Visible != null ? gameType1Visible.get() : false;
            }

            if ((dirtyFlags & 0x1420L) != 0)
            {
                ObservableField<GameType> gameType3Field = mViewModel != null ? mViewModel.getGameType3() : null;
                updateRegistration(5, gameType3Field);
                GameType gameType3 = gameType3Field != null ? gameType3Field.get() : null;
                thirdShapeCompleted = gameType3 != null;
                thirdShapeColor = ViewDataBinding.safeUnbox(gameType3 != null ? gameType3.getColorAsInt() : null);
            }

            if ((dirtyFlags & 0x1440L) != 0)
            {
                ObservableField<GamerLevel> gamerLevelField = mViewModel != null ? mViewModel.getGamerLevel() : null;
                updateRegistration(6, gamerLevelField);
                GamerLevel gamerLevel = gamerLevelField != null ? gamerLevelField.get() : null;
                fourthShapeCompleted = gamerLevel != null;
                fourthShapeColor = ViewDataBinding.safeUnbox(gamerLevel != null ? gamerLevel.getColorAsInt() : null);
            }

            if ((dirtyFlags & 0x1480L) != 0)
            {
                ObservableBoolean gamerLevelVisible = mViewModel != null ? mViewModel.getGamerLevelVisible() : null;
                updateRegistration(7, gamerLevelVisible);
                fourthShapeVisible = gamerLevelVisible != null ? gamerLevelVisible.get() : false;
            }

            if ((dirtyFlags & 0x1500L) != 0)
            {
                ObservableBoolean gamerTypeVisible = mViewModel != null ? mViewModel.getGamerTypeVisible() : null;
                updateRegistration(8, gamerTypeVisible);
                fifthShapeVisible = gamerTypeVisible != null ? gamerTypeVisible.get() : false;
            }
            if ((dirtyFlags & 0x1600L) != 0)
            {
                ObservableField<GamerType> gamerTypeField = mViewModel != null ? mViewModel.getGamerType() : null;
                updateRegistration(9, gamerTypeField);
                GamerType gamerType = gamerTypeField != null ? gamerTypeField.get() : null;
                fifthShapeCompleted = gamerType != null;
                fifthShapeColor = ViewDataBinding.safeUnbox(gamerType != null ? gamerType.getColorAsInt() : null);
            }

        }

        // Non-zero when the selection changed or on a full invalidation.
        final long selectionline = (dirtyFlags & 0x1800L);
        // The write phase reuses the read-phase masks, so each view is touched only when its
        // values were recomputed in this pass; the local defaults are never written for blocks
        // that did not run.
        if ((dirtyFlags & 0x1404L) != 0)
        {
            this.firstShape.setCompleted(firstShapeCompleted);
            this.firstShape.setInnerColor(firstShapeColor);
        }
        if ((dirtyFlags & 0x1410L) != 0)
        {
            BindingAdaptersKt.setVisible(this.firstShape, firstShapeVisible);
        }
        if ((dirtyFlags & 0x1401L) != 0)
        {
            this.secondShape.setCompleted(secondShapeCompleted);
            this.secondShape.setInnerColor(secondShapeColor);
        }
        if ((dirtyFlags & 0x1402L) != 0)
        {
            BindingAdaptersKt.setVisible(this.secondShape, secondShapeVisible);
        }
        if ((dirtyFlags & 0x1420L) != 0)
        {
            this.thirdShape.setCompleted(thirdShapeCompleted);
            this.thirdShape.setInnerColor(thirdShapeColor);
        }
        if ((dirtyFlags & 0x1408L) != 0)
        {
            BindingAdaptersKt.setVisible(this.thirdShape, thirdShapeVisible);
        }
        if ((dirtyFlags & 0x1440L) != 0)
        {
            this.fourthShape.setCompleted(fourthShapeCompleted);
            this.fourthShape.setInnerColor(fourthShapeColor);
        }
        if ((dirtyFlags & 0x1480L) != 0)
        {
            BindingAdaptersKt.setVisible(this.fourthShape, fourthShapeVisible);
        }
        // Only a full invalidation sets this bit, which is enough since the listener is final and
        // never replaced.
        if ((dirtyFlags & 0x1000L) != 0)
        {
            rootLayout.setOnClickListener(clickListener);
        }
        if (selectionline != 0)
        {
            // The selection integer is the visibility value itself, so 0 shows the root.
            rootLayout.setVisibility(mSelection);
        }
        if ((dirtyFlags & 0x1600L) != 0)
        {
            fifthShape.setCompleted(fifthShapeCompleted);
            fifthShape.setInnerColor(fifthShapeColor);
        }
        if ((dirtyFlags & 0x1500L) != 0)
        {
            BindingAdaptersKt.setVisible(this.fifthShape, fifthShapeVisible);
        }
    }

    /**
     * The callback id is not checked because this binding creates only one listener; without a
     * view model the click does nothing.
     */
    @Override
    public final void onClick(int internalCallbackId, android.view.View callbackArg_0) {
        boolean canLevel = false;

        canLevel = (viewModel != null) ? true : false;
        if (canLevel) {
            viewModel.publishDna();
        }

    }



    /**
     * True while any bit is pending, for example from construction until the first executeBindings
     * pass.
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
     * Assigns rather than ORs 4096; since that bit is in every mask, one full pass covers whatever
     * bits were pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4096L;
        }
        requestRebind();
    }

    /**
     * Routes a change from listener slot localFieldId to its handler; the slot numbers match the
     * ids passed to updateRegistration, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHasVideo((ObservableField<GameType>) object, fieldId);
            case 1:
                return onChangeLevelLabelRes((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeStoreImages((ObservableField<GameType>) object, fieldId);
            case 3:
                return onChangeMinRank((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeVipFlag((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeMaxRank((ObservableField<GameType>) object, fieldId);
            case 6:
                return onChangeBadgeCount((ObservableField<GamerLevel>) object, fieldId);
            case 7:
                return onChangeLabelVisible((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeTopColor((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeActivityApi((ObservableField<GamerType>) object, fieldId);
        }
        return false;
    }

    /**
     * Id 21 is the view model and 18 the selection; other ids return false so the caller knows the
     * variable does not belong to this layout. Id 18 needs a non-null Integer because it is
     * unboxed into setSelection's int.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (21 == variableId) {
                setViewModel((DnaViewModel) variable);
            }
            else if (18 == variableId) {
                setSelection((Integer) variable);
            }
            else
            {
                variableSet = false;
            }
            return variableSet;
    }

}
