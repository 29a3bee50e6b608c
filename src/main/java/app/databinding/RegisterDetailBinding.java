/*
 * Connects a form layout of nine views to a GameEditViewModel: a name entry field with two-way
 * text binding and item selection, a hint shown when the name already exists, and three pairs of
 * tappable text views that show a chosen game type's label or a placeholder and report which of
 * three type slots was tapped. Seven view model observables are watched in slots 0 to 6, and each
 * change sets one bit in mDirtyFlags. Setting the view model sets 0x80, and a full invalidation
 * sets 0x100. executeBindings takes and clears those bits, re-reads only the values whose bits are
 * set and updates only the views that depend on them. User input flows back through onClick,
 * onSelect, the inverse text listener and ViewModelTextWatcher, which all read the current
 * viewModel field and skip their view model call while it is null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;

import com.talrania.R;
import com.talrania.persona.model.LightGame;
import com.talrania.user.model.GameType;

import app.binding.BindingAdaptersKt;
import app.binding.OnSelectListener;
import app.persona.ui.GameEditViewModel;

/**
 * Implements both callback interfaces so the listeners created in the constructor can route clicks
 * and selections back here, each with an integer id that onClick and onSelect receive.
 */
public class RegisterDetailBinding extends AutoCompleteBinding implements listeners.SelectListener.Callback, listeners.ClickListener.ClickCallback {

    /**
     * Both lookup tables are null, so mapBindings resolves no included layouts and no views beyond
     * the nine it is told to find.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Created lazily on the first pass that has a view model, then kept and re-pointed at
     * whichever view model is current.
     */
    private ViewModelTextWatcher viewModelTextWatcher;
    /**
     * Pushes text typed into inputField back into the view model's name field; that set reports a
     * change on slot 6, which marks bit 0x40 and schedules a rebind that writes the name back to
     * the same field.
     */
    private androidx.databinding.InverseBindingListener inputFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name2
            //         is viewModel.getName().set(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputField);
            // localize variables for thread safety
            GameEditViewModel viewModel = RegisterDetailBinding.this.viewModel;
            // With no view model bound, or a null name field, the typed text is read but stored
            // nowhere.
            if (viewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> viewModelName2 = viewModel.getName();
                if (viewModelName2 != null) {
                    viewModelName2.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x40 stand for observable slots 0 to 6, 0x80 for the view model variable and
     * 0x100 for a full rebind. Starting at -1L keeps every bit set until the constructor's
     * invalidateAll replaces the value with 0x100.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * The listeners are built once in the constructor and attached only on a full rebind, so they
     * outlive view model swaps; the id each one carries, not its field number, decides what
     * onClick does.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final OnSelectListener mCallback4;

    /**
     * @param bindingComponent - Binding component associated with this binding target
     * @param view             - The root view for this layout
     */
    public RegisterDetailBinding(
            @Nullable
            androidx.databinding.DataBindingComponent
                    bindingComponent, @NonNull
            View
                    view) {
        // Views at positions 0 through 8 of the layout are collected into one array for the
        // private constructor.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding
                .mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private RegisterDetailBinding(
            androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The count 7 matches the seven observed slots that onFieldChange handles; positions 1 and
        // 2 go to the superclass as the auto-complete field and a text view.
        super(bindingComponent, root, 7
                , (android.widget.AutoCompleteTextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // Tags left on the views for lookup are cleared once each view is held in a field.
        this.inputField.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new listeners.ClickListener(this, 7);
        // Ids route clicks pairwise: ids 2 and 3 select slot 0, ids 4 and 5 slot 1, ids 6 and 7
        // slot 2; the select listener's id 1 is not read by onSelect.
        mCallback5 = new listeners.ClickListener(this, 5);
        mCallback6 = new listeners.ClickListener(this, 3);
        mCallback8 = new listeners.ClickListener(this, 6);
        mCallback7 = new listeners.ClickListener(this, 4);
        mCallback2 = new listeners.ClickListener(this, 2);
        mCallback4 = new listeners.SelectListener(this, 1);
        // Setting 0x100 here makes the first executeBindings attach all listeners and read every
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because every mask tested in executeBindings includes
            // 0x100, so this single bit already forces every section to run; for example 0x181 &
            // 0x100 is nonzero.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is waiting; executeBindings resets the field to 0 when it takes
            // the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 21 is accepted; for any other id nothing is stored and false tells the
        // caller the variable does not belong to this layout.
        if (21 == variableId) {
            setViewModel((GameEditViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable GameEditViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Every observable mask includes 0x80, so a new view model makes all seven observables
            // be re-read and re-registered; a null view model yields null labels, false flags and
            // placeholder text.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the registrations in executeBindings: 0 is getSecondType, 1
        // getFirstType, 2 getFirstTypeSelected, 3 getNameExists, 4 getThirdType, 5
        // getSecondTypeSelected, 6 getName. Any other slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelGameData((androidx.lifecycle.MutableLiveData<com.talrania.user.model.GameType>) object, fieldId);
            case 1:
                return onChangeViewModelSecondGameData((androidx.lifecycle.MutableLiveData<com.talrania.user.model.GameType>) object, fieldId);
            case 2:
                return onChangeViewModelFirstFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelNameExists((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelThirdGameData((androidx.lifecycle.MutableLiveData<com.talrania.user.model.GameType>) object, fieldId);
            case 5:
                return onChangeViewModelSecondFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6:
                return onChangeViewModelName2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelGameData(androidx.lifecycle.MutableLiveData<com.talrania.user.model.GameType> ViewModelGameData, int fieldId) {
        // Only fieldId 0 marks a change; returning true asks the base class to schedule a rebind,
        // while false leaves the pending bits untouched. The other six handlers follow the same
        // shape with their own bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSecondGameData(androidx.lifecycle.MutableLiveData<com.talrania.user.model.GameType> ViewModelSecondGameData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFirstFlag(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFirstFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNameExists(androidx.databinding.ObservableBoolean ViewModelNameExists, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelThirdGameData(androidx.lifecycle.MutableLiveData<com.talrania.user.model.GameType> ViewModelThirdGameData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSecondFlag(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSecondFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelName2(androidx.databinding.ObservableField<java.lang.String> ViewModelName2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits inside the lock means a change that arrives while views are
        // being set marks a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GameEditViewModel viewModel = this.viewModel;
        java.lang.String viewModelSecondTypeLabel;
        boolean viewModelSecondTypeLabelNull;
        java.lang.String viewModelFirstTypeLabel;
        boolean viewModelFirstTypeLabelNull;
        boolean viewModelFirstFlagSafeUnbox;
        boolean viewModelNameExistsGet;
        java.lang.String viewModelThirdTypeLabel;
        boolean viewModelThirdTypeLabelNull;
        boolean viewModelSecondFlagSafeUnbox;
        java.lang.String viewModelName2Get;
        ViewModelTextWatcher viewModelTextWatcherValue;

        // 0x1ff covers every input bit; when none is set all locals keep their defaults, and since
        // every later mask lies within 0x1ff no view is touched.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                // Re-registering on each pass moves the observer to whichever LiveData the current
                // view model returns, so a replaced view model's data stops driving this layout.
                LiveData<GameType> viewModelSecondType = (viewModel != null) ? viewModel.getSecondType() : null;
                updateLiveDataRegistration(0, viewModelSecondType);
                GameType viewModelSecondTypeValue = (viewModelSecondType != null) ? viewModelSecondType.getValue() : null;
                viewModelSecondTypeLabel = (viewModelSecondTypeValue != null) ? viewModelSecondTypeValue.getLabel() : null;
                viewModelSecondTypeLabelNull = viewModelSecondTypeLabel == null;
                // Records in the local copy only which branch the label took: 0x1000 when it is
                // missing, 0x800 when present.
                dirtyFlags |= viewModelSecondTypeLabelNull ? 0x1000L : 0x800L;
            } else {
                viewModelSecondTypeLabel = null;
                viewModelSecondTypeLabelNull = false;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                LiveData<GameType> viewModelFirstType = (viewModel != null) ? viewModel.getFirstType() : null;
                updateLiveDataRegistration(1, viewModelFirstType);
                GameType viewModelFirstTypeValue = (viewModelFirstType != null) ? viewModelFirstType.getValue() : null;
                viewModelFirstTypeLabel = (viewModelFirstTypeValue != null) ? viewModelFirstTypeValue.getLabel() : null;
                viewModelFirstTypeLabelNull = viewModelFirstTypeLabel == null;
                dirtyFlags |= viewModelFirstTypeLabelNull ? 0x4000L : 0x2000L;
            } else {
                viewModelFirstTypeLabel = null;
                viewModelFirstTypeLabelNull = false;
            }
            if ((dirtyFlags & 0x184L) != 0) {
                LiveData<Boolean> viewModelFirstTypeSelected = (viewModel != null) ? viewModel.getFirstTypeSelected() : null;
                updateLiveDataRegistration(2, viewModelFirstTypeSelected);
                // safeUnbox turns a null Boolean into false; with no view model the LiveData is
                // null, the value is null, and setEnabled later receives false for views 5 and 6.
                viewModelFirstFlagSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFirstTypeSelected != null ? viewModelFirstTypeSelected.getValue() : null);
            } else {
                viewModelFirstFlagSafeUnbox = false;
            }
            if ((dirtyFlags & 0x188L) != 0) {
                ObservableBoolean viewModelNameExists = (viewModel != null) ? viewModel.getNameExists() : null;
                updateRegistration(3, viewModelNameExists);
                // A null ObservableBoolean counts as false, so setVisible for hintText is passed
                // false.
                if (viewModelNameExists != null) {
                    viewModelNameExistsGet = viewModelNameExists.get();
                } else {
                    viewModelNameExistsGet = false;
                }
            } else {
                viewModelNameExistsGet = false;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                LiveData<GameType> viewModelThirdType = (viewModel != null) ? viewModel.getThirdType() : null;
                updateLiveDataRegistration(4, viewModelThirdType);
                GameType viewModelThirdTypeValue = (viewModelThirdType != null) ? viewModelThirdType.getValue() : null;
                viewModelThirdTypeLabel = (viewModelThirdTypeValue != null) ? viewModelThirdTypeValue.getLabel() : null;
                viewModelThirdTypeLabelNull = viewModelThirdTypeLabel == null;
                dirtyFlags |= viewModelThirdTypeLabelNull ? 0x400L : 0x200L;
            } else {
                viewModelThirdTypeLabel = null;
                viewModelThirdTypeLabelNull = false;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                LiveData<Boolean> viewModelSecondTypeSelected = (viewModel != null) ? viewModel.getSecondTypeSelected() : null;
                updateLiveDataRegistration(5, viewModelSecondTypeSelected);
                viewModelSecondFlagSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSecondTypeSelected != null ? viewModelSecondTypeSelected.getValue() : null);
            } else {
                viewModelSecondFlagSafeUnbox = false;
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                ObservableField<String> viewModelName2 = (viewModel != null) ? viewModel.getName() : null;
                updateRegistration(6, viewModelName2);
                if (viewModelName2 != null) {
                    viewModelName2Get = viewModelName2.get();
                } else {
                    viewModelName2Get = null;
                }
            } else {
                viewModelName2Get = null;
            }
            // Runs only on a new view model or full rebind; the shared watcher is re-pointed
            // rather than recreated, and without a view model null is passed as the after-text
            // callback.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                ViewModelTextWatcher watcher = viewModelTextWatcher;
                if (watcher == null) {
                    watcher = new ViewModelTextWatcher();
                    viewModelTextWatcher = watcher;
                }
                viewModelTextWatcherValue = watcher.setValue(viewModel);
            } else {
                viewModelTextWatcherValue = null;
            }
        } else {
            viewModelTextWatcherValue = null;
            viewModelSecondTypeLabel = null;
            viewModelSecondTypeLabelNull = false;
            viewModelName2Get = null;
            viewModelThirdTypeLabelNull = false;
            viewModelFirstTypeLabel = null;
            viewModelFirstFlagSafeUnbox = false;
            viewModelSecondFlagSafeUnbox = false;
            viewModelNameExistsGet = false;
            viewModelThirdTypeLabel = null;
            viewModelFirstTypeLabelNull = false;
        }
        // a missing label falls back to the selection placeholder
        if ((dirtyFlags & 0x190L) != 0) {
            // With no view model the third type LiveData is null, so the label is null and view 8
            // shows the placeholder string instead of an empty text.
            if (viewModelThirdTypeLabelNull) {
                viewModelThirdTypeLabel = this.mboundView8.getResources().getString(R.string.registerDetail_select_placeholder);
            }
        }
        if ((dirtyFlags & 0x181L) != 0) {
            if (viewModelSecondTypeLabelNull) {
                viewModelSecondTypeLabel = this.mboundView6.getResources().getString(R.string.registerDetail_select_placeholder);
            }
        }
        if ((dirtyFlags & 0x182L) != 0) {
            if (viewModelFirstTypeLabelNull) {
                viewModelFirstTypeLabel = this.mboundView4.getResources().getString(R.string.registerDetail_select_placeholder);
            }
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // Shows the view model's name in the entry field; a null name field or missing view
            // model passes null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputField, viewModelName2Get);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Attached only when 0x100 is set: views 3 and 4 report slot 0, views 5 and 6 slot 1,
            // views 7 and 8 slot 2, and item picks in inputField go to onSelect.
            BindingAdaptersKt.setOnItemClicked(this.inputField, mCallback4);
            this.mboundView3.setOnClickListener(mCallback2);
            this.mboundView4.setOnClickListener(mCallback6);
            this.mboundView5.setOnClickListener(mCallback7);
            this.mboundView6.setOnClickListener(mCallback5);
            this.mboundView7.setOnClickListener(mCallback8);
            this.mboundView8.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Installs the after-text watcher and the inverse listener together, so a newly set
            // view model gets both onNameChanged calls and direct writes into its name field.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, viewModelTextWatcherValue, inputFieldandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelFirstTypeLabel);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // The first selection flag gates views 5 and 6, the second flag gates views 7 and 8;
            // views 3 and 4 are enabled by neither flag.
            BindingAdaptersKt.setEnabled(this.mboundView5, viewModelFirstFlagSafeUnbox);
            BindingAdaptersKt.setEnabled(this.mboundView6, viewModelFirstFlagSafeUnbox);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelSecondTypeLabel);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            BindingAdaptersKt.setEnabled(this.mboundView7, viewModelSecondFlagSafeUnbox);
            BindingAdaptersKt.setEnabled(this.mboundView8, viewModelSecondFlagSafeUnbox);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelThirdTypeLabel);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // nameExists drives only the visibility of hintText.
            BindingAdaptersKt.setVisible(this.hintText, viewModelNameExistsGet);
        }
    }

    // callback impls
    @Override
    public final void onSelect(int viewId, Object item) {
        // localize variables for thread safety
        GameEditViewModel viewModel = this.viewModel;
        // Selections are ignored without a view model; a null item is skipped, otherwise the
        // picked LightGame is converted with toGame and handed to emitGame.
        if (viewModel != null) {
            LightGame game = (LightGame) item;
            if (game != null) {
                game.toGame();
                viewModel.emitGame(game.toGame());
            }
        }
    }

    // callback impls
    @Override
    public final void onClick(int id, View view) {
        // localize variables for thread safety
        GameEditViewModel viewModel;
        // Ids map pairwise onto three type slots, and any id outside 2 to 7 does nothing; for
        // example a tap on view 8, whose listener carries id 7, calls emitTypeSelection(2).
        switch (id) {
            case 2:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.emitTypeSelection(0);
                }
                break;
            case 3:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.emitTypeSelection(0);
                }
                break;
            case 4:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.emitTypeSelection(1);
                }
                break;
            case 5:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.emitTypeSelection(1);
                }
                break;
            case 6:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.emitTypeSelection(2);
                }
                break;
            case 7:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.emitTypeSelection(2);
                }
                break;
        }
    }

    /**
     * Forwards each finished edit of inputField to the current view model's onNameChanged, passing
     * the Editable unchanged.
     */
    public static class ViewModelTextWatcher implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged {
        private GameEditViewModel value;

        public ViewModelTextWatcher setValue(GameEditViewModel value) {
            this.value = value;
            // Returning null for a null view model lets executeBindings pass its result straight
            // on as "no watcher".
            return (value == null) ? null : this;
        }

        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            // Depends on setValue having stored a non-null view model before the watcher was
            // installed.
            this.value.onNameChanged(arg0);
        }
    }
}
