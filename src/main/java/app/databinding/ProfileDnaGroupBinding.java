/*
 * Binds a LinearLayout holding five included item_profile_dna rows, each a ToggleItemBinding, to a
 * DnaViewModel. For each row the view model supplies two ObservableFields: one whose value being
 * non-null enables the row, and one holding the DnaItemViewModel given to the row as its settings
 * item. setViewModel and changes in the ten observed fields set bits in mDirtyFlags;
 * executeBindings snapshots the bits, re-reads and re-registers only the flagged fields, pushes
 * the values into the rows, then runs each row's own pending bindings. Invalidation, pending
 * checks and the lifecycle owner are passed on to all five rows.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleOwner;

import com.talrania.user.model.GameType;
import com.talrania.user.model.GamerLevel;
import com.talrania.user.model.GamerType;

import app.dna.DnaViewModel;
import cydalix.DnaItemViewModel;

public class ProfileDnaGroupBinding extends BottomSheetDnaBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots in the bindings array; the five includes all use item_profile_dna, hang under
        // the root at index 0 and land in slots 1 to 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"item_profile_dna", "item_profile_dna", "item_profile_dna", "item_profile_dna", "item_profile_dna"},
            new int[] {1, 2, 3, 4, 5},
            new int[] {com.talrania.R.layout.item_profile_dna,
                com.talrania.R.layout.item_profile_dna,
                com.talrania.R.layout.item_profile_dna,
                com.talrania.R.layout.item_profile_dna,
                com.talrania.R.layout.item_profile_dna});
        // No view needs an id lookup, since the root and every included row are reached by slot.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final app.databinding.ToggleItemBinding mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final app.databinding.ToggleItemBinding mboundView2;
    @Nullable
    private final app.databinding.ToggleItemBinding mboundView3;
    @Nullable
    private final app.databinding.ToggleItemBinding mboundView4;
    @Nullable
    private final app.databinding.ToggleItemBinding mboundView5;

    public ProfileDnaGroupBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6: the root in slot 0 and the five included rows in slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ProfileDnaGroupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 observed local fields, matching localFieldId 0 to 9 in onFieldChange.
        super(bindingComponent, root, 10
            );
        this.mboundView1 = (app.databinding.ToggleItemBinding) bindings[1];
        // setContainedBinding links each row to this binding, so a rebind request from a row is
        // routed through here and the row is run by executeBindingsOn.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (app.databinding.ToggleItemBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (app.databinding.ToggleItemBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (app.databinding.ToggleItemBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        this.mboundView5 = (app.databinding.ToggleItemBinding) bindings[5];
        setContainedBinding(this.mboundView5);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is bit 11, contained in 0xfff and in every inner mask (0xcNN, 0xd00,
                // 0xe00), so a full invalidation re-reads all ten fields.
                mDirtyFlags = 0x800L;
        }
        // The rows are invalidated as well, so each re-applies its own bindings rather than only
        // the values passed down from here.
        mboundView1.invalidateAll();
        mboundView2.invalidateAll();
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        mboundView5.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding or any row has work: the local flags are checked under the lock
        // first, then each row in order, stopping at the first true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 identifies viewModel; any other id returns false and changes nothing.
        if (21 == variableId) {
            setViewModel((DnaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DnaViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 10 is in every read mask, so a new view model re-reads all ten fields and moves
            // each registration onto its fields.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each row receives the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings; slot n sets
        // flag bit n (slot 0 gives 0x1, slot 9 gives 0x200), and true asks the base class to
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFourthType((androidx.databinding.ObservableField<com.talrania.user.model.GameType>) object, fieldId);
            case 1 :
                return onChangeViewModelThirdType((androidx.databinding.ObservableField<com.talrania.user.model.GameType>) object, fieldId);
            case 2 :
                return onChangeViewModelFourthItem((androidx.databinding.ObservableField<cydalix.DnaItemViewModel>) object, fieldId);
            case 3 :
                return onChangeViewModelSecondItem((androidx.databinding.ObservableField<cydalix.DnaItemViewModel>) object, fieldId);
            case 4 :
                return onChangeViewModelFifthType((androidx.databinding.ObservableField<com.talrania.user.model.GameType>) object, fieldId);
            case 5 :
                return onChangeViewModelFifthItem((androidx.databinding.ObservableField<cydalix.DnaItemViewModel>) object, fieldId);
            case 6 :
                return onChangeViewModelSecondLevel((androidx.databinding.ObservableField<com.talrania.user.model.GamerLevel>) object, fieldId);
            case 7 :
                return onChangeViewModelFirstItem((androidx.databinding.ObservableField<cydalix.DnaItemViewModel>) object, fieldId);
            case 8 :
                return onChangeViewModelThirdItem((androidx.databinding.ObservableField<cydalix.DnaItemViewModel>) object, fieldId);
            case 9 :
                return onChangeViewModelFirstGamerType((androidx.databinding.ObservableField<com.talrania.user.model.GamerType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFourthType(androidx.databinding.ObservableField<com.talrania.user.model.GameType> ViewModelFourthType, int fieldId) {
        // Only fieldId 0, the whole-value change an ObservableField reports on set, marks the bit;
        // the other nine handlers keep the same rule with their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThirdType(androidx.databinding.ObservableField<com.talrania.user.model.GameType> ViewModelThirdType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFourthItem(androidx.databinding.ObservableField<cydalix.DnaItemViewModel> ViewModelFourthItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondItem(androidx.databinding.ObservableField<cydalix.DnaItemViewModel> ViewModelSecondItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFifthType(androidx.databinding.ObservableField<com.talrania.user.model.GameType> ViewModelFifthType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFifthItem(androidx.databinding.ObservableField<cydalix.DnaItemViewModel> ViewModelFifthItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondLevel(androidx.databinding.ObservableField<com.talrania.user.model.GamerLevel> ViewModelSecondLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstItem(androidx.databinding.ObservableField<cydalix.DnaItemViewModel> ViewModelFirstItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThirdItem(androidx.databinding.ObservableField<cydalix.DnaItemViewModel> ViewModelThirdItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstGamerType(androidx.databinding.ObservableField<com.talrania.user.model.GamerType> ViewModelFirstGamerType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; a change arriving mid-pass sets a new bit and
        // schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the field once keeps all ten reads in this pass tied to the same view model.
        DnaViewModel viewModel = ProfileDnaGroupBinding.this.viewModel;
        boolean viewModelFirstGamerTypeGetNotNull = false;
        boolean viewModelSecondLevelGetNotNull = false;
        boolean viewModelThirdTypeGetNotNull = false;
        boolean viewModelFourthTypeGetNotNull = false;
        boolean viewModelFifthTypeGetNotNull = false;
        DnaItemViewModel viewModelFirstItemGet = null;
        DnaItemViewModel viewModelSecondItemGet = null;
        DnaItemViewModel viewModelThirdItemGet = null;
        DnaItemViewModel viewModelFourthItemGet = null;
        DnaItemViewModel viewModelFifthItemGet = null;
        ObservableField<GamerType> viewModelFirstGamerType = null;
        ObservableField<GamerLevel> viewModelSecondLevel = null;
        ObservableField<GameType> viewModelThirdType = null;
        ObservableField<GameType> viewModelFourthType = null;
        ObservableField<GameType> viewModelFifthType = null;
        ObservableField<DnaItemViewModel> viewModelFirstItem = null;
        ObservableField<DnaItemViewModel> viewModelSecondItem = null;
        ObservableField<DnaItemViewModel> viewModelThirdItem = null;
        ObservableField<DnaItemViewModel> viewModelFourthItem = null;
        ObservableField<DnaItemViewModel> viewModelFifthItem = null;

        // Each inner mask is one field bit plus 0xc00 (view model and full invalidation), e.g.
        // 0xc01 for bit 0, so a change in one field re-reads only that field.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Fourth row's enabled value: getGameType2, slot 0, bit 0x1.
            if ((dirtyFlags & 0xc01L) != 0) {
                if (viewModel != null) {
                    // read viewModel.fourthType
                    viewModelFourthType = viewModel.getGameType2();
                }
                // Passing null, as with no view model, removes the observer that slot 0 held, so
                // an earlier view model's field no longer triggers rebinds.
                updateRegistration(0, viewModelFourthType);

                // read viewModel.fourthType.get() != null
                viewModelFourthTypeGetNotNull = (viewModelFourthType != null ? viewModelFourthType.get() : null) != null;
            }
            // Third row's enabled value: getGameType1, slot 1, bit 0x2.
            if ((dirtyFlags & 0xc02L) != 0) {
                if (viewModel != null) {
                    // read viewModel.thirdType
                    viewModelThirdType = viewModel.getGameType1();
                }
                updateRegistration(1, viewModelThirdType);

                // read viewModel.thirdType.get() != null
                viewModelThirdTypeGetNotNull = (viewModelThirdType != null ? viewModelThirdType.get() : null) != null;
            }
            // Fourth row's item: getGameType2Label, slot 2, bit 0x4; a null field or value leaves
            // the item null.
            if ((dirtyFlags & 0xc04L) != 0) {
                if (viewModel != null) {
                    // read viewModel.fourthItem
                    viewModelFourthItem = viewModel.getGameType2Label();
                }
                updateRegistration(2, viewModelFourthItem);

                if (viewModelFourthItem != null) {
                    // read viewModel.fourthItem.get()
                    viewModelFourthItemGet = viewModelFourthItem.get();
                }
            }
            // Second row's item: getGamerLevelLabel, slot 3, bit 0x8.
            if ((dirtyFlags & 0xc08L) != 0) {
                if (viewModel != null) {
                    // read viewModel.secondItem
                    viewModelSecondItem = viewModel.getGamerLevelLabel();
                }
                updateRegistration(3, viewModelSecondItem);

                if (viewModelSecondItem != null) {
                    // read viewModel.secondItem.get()
                    viewModelSecondItemGet = viewModelSecondItem.get();
                }
            }
            // Fifth row's enabled value: getGameType3, slot 4, bit 0x10.
            if ((dirtyFlags & 0xc10L) != 0) {
                if (viewModel != null) {
                    // read viewModel.fifthType
                    viewModelFifthType = viewModel.getGameType3();
                }
                updateRegistration(4, viewModelFifthType);

                // read viewModel.fifthType.get() != null
                viewModelFifthTypeGetNotNull = (viewModelFifthType != null ? viewModelFifthType.get() : null) != null;
            }
            // Fifth row's item: getGameType3Label, slot 5, bit 0x20.
            if ((dirtyFlags & 0xc20L) != 0) {
                if (viewModel != null) {
                    // read viewModel.fifthItem
                    viewModelFifthItem = viewModel.getGameType3Label();
                }
                updateRegistration(5, viewModelFifthItem);

                if (viewModelFifthItem != null) {
                    // read viewModel.fifthItem.get()
                    viewModelFifthItemGet = viewModelFifthItem.get();
                }
            }
            // Second row's enabled value: getGamerLevel, slot 6, bit 0x40.
            if ((dirtyFlags & 0xc40L) != 0) {
                if (viewModel != null) {
                    // read viewModel.secondLevel
                    viewModelSecondLevel = viewModel.getGamerLevel();
                }
                updateRegistration(6, viewModelSecondLevel);

                // read viewModel.secondLevel.get() != null
                viewModelSecondLevelGetNotNull = (viewModelSecondLevel != null ? viewModelSecondLevel.get() : null) != null;
            }
            // First row's item: getGamerTypeLabel, slot 7, bit 0x80.
            if ((dirtyFlags & 0xc80L) != 0) {
                if (viewModel != null) {
                    // read viewModel.firstItem
                    viewModelFirstItem = viewModel.getGamerTypeLabel();
                }
                updateRegistration(7, viewModelFirstItem);

                if (viewModelFirstItem != null) {
                    // read viewModel.firstItem.get()
                    viewModelFirstItemGet = viewModelFirstItem.get();
                }
            }
            // Third row's item: getGameType1Label, slot 8, bit 0x100, giving the mask 0xd00 =
            // 0x100 | 0x400 | 0x800.
            if ((dirtyFlags & 0xd00L) != 0) {
                if (viewModel != null) {
                    // read viewModel.thirdItem
                    viewModelThirdItem = viewModel.getGameType1Label();
                }
                updateRegistration(8, viewModelThirdItem);

                if (viewModelThirdItem != null) {
                    // read viewModel.thirdItem.get()
                    viewModelThirdItemGet = viewModelThirdItem.get();
                }
            }
            // First row's enabled value: getGamerType, slot 9, bit 0x200, giving the mask 0xe00.
            if ((dirtyFlags & 0xe00L) != 0) {
                if (viewModel != null) {
                    // read viewModel.firstGamerType
                    viewModelFirstGamerType = viewModel.getGamerType();
                }
                updateRegistration(9, viewModelFirstGamerType);

                // read viewModel.firstGamerType.get() != null
                viewModelFirstGamerTypeGetNotNull = (viewModelFirstGamerType != null ? viewModelFirstGamerType.get() : null) != null;
            }
        }
        // The writes reuse the read masks, so a row setter runs only when its field, the view
        // model or a full invalidation was flagged; a pass with no bits set writes nothing to the
        // rows.
        if ((dirtyFlags & 0xe00L) != 0) {
            this.mboundView1.setEnabled(viewModelFirstGamerTypeGetNotNull);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            // The row receives the DnaItemViewModel itself, or null when the field or its value is
            // absent.
            this.mboundView1.setSettingsItem(viewModelFirstItemGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            this.mboundView2.setEnabled(viewModelSecondLevelGetNotNull);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            this.mboundView2.setSettingsItem(viewModelSecondItemGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            this.mboundView3.setEnabled(viewModelThirdTypeGetNotNull);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            this.mboundView3.setSettingsItem(viewModelThirdItemGet);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            this.mboundView4.setEnabled(viewModelFourthTypeGetNotNull);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            this.mboundView4.setSettingsItem(viewModelFourthItemGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            this.mboundView5.setEnabled(viewModelFifthTypeGetNotNull);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            this.mboundView5.setSettingsItem(viewModelFifthItemGet);
        }
        // The rows run last, after receiving their new enabled states and items above, so each
        // applies those values in this same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView5);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.fourthType
        flag 1 (0x2L): viewModel.thirdType
        flag 2 (0x4L): viewModel.fourthItem
        flag 3 (0x8L): viewModel.secondItem
        flag 4 (0x10L): viewModel.fifthType
        flag 5 (0x20L): viewModel.fifthItem
        flag 6 (0x40L): viewModel.secondLevel
        flag 7 (0x80L): viewModel.firstItem
        flag 8 (0x100L): viewModel.thirdItem
        flag 9 (0x200L): viewModel.firstGamerType
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
    flag mapping end*/
}
