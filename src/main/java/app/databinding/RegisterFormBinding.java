/*
 * Binds a registration form to a RegisterViewModel in both directions. View-model fields fill the
 * two text inputs, the country spinner, the birth-date label, the helper text and a progress
 * overlay, and the spinner and both inputs push user edits back into the model through inverse
 * listeners. Each observable gets a registration slot and a dirty bit. setViewModel, invalidateAll
 * and onFieldChange set those bits, and executeBindings clears them and reloads only the fields
 * whose masks match. An edit therefore round-trips: a listener writes the field, that field's bit
 * is set, and the next pass writes the value back to the view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.BindingAdaptersKt;
import app.badge.NoTouchFrameLayoutBindings;
import org.threeten.bp.LocalDate;
import app.errors.RegisterViewModel;
import app.errors.UserBirthdayBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.talrania.R;
import com.talrania.ui.widget.NoTouchFrameLayout;
import com.talrania.ui.widget.field.HintLayout;
import com.talrania.user.model.Country;

import java.util.List;

public class RegisterFormBinding extends FormEditBinding implements listeners.ClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Copies the spinner's selected item into the model's country field with a cast to Country, so
     * the spinner must hold Country entries, which setSpinnerEntries in executeBindings supplies.
     * Does nothing when there is no view model or no country field.
     */
    private InverseBindingListener countryListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            Object selectedCountry = BindingAdaptersKt.getSelectedItem(RegisterFormBinding.this.categorySpinner);
            RegisterViewModel viewModel = RegisterFormBinding.this.viewModel;
            boolean paramCountryJavaLangObjectNull = true;
            if ((viewModel != null ? true : false) != false) {
                ObservableField<Country> country = viewModel.getCountry();
                if (country == null) {
                    paramCountryJavaLangObjectNull = false;
                }
                if (paramCountryJavaLangObjectNull) {
                    country.set((Country) selectedCountry);
                }
            }
        }
    };
    /**
     * Copies nameInput's current text into the model's firstName field on each text change,
     * skipping a null model or field.
     */
    private InverseBindingListener birthdayHintListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(RegisterFormBinding.this.nameInput);
            RegisterViewModel viewModel = RegisterFormBinding.this.viewModel;
            boolean paramViewModelJavaLangObjectNull = true;
            if ((viewModel != null ? true : false) != false) {
                ObservableField<String> firstName = viewModel.getFirstName();
                if (firstName == null) {
                    paramViewModelJavaLangObjectNull = false;
                }
                if (paramViewModelJavaLangObjectNull) {
                    firstName.set(s);
                }
            }
        }
    };
    /**
     * Copies descriptionInput's text into the model's lastName field in the same way.
     */
    private InverseBindingListener yearListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(RegisterFormBinding.this.descriptionInput);
            RegisterViewModel viewModel = RegisterFormBinding.this.viewModel;
            boolean paramViewModelJavaLangObjectNull = true;
            if ((viewModel != null ? true : false) != false) {
                ObservableField<String> lastName = viewModel.getLastName();
                if (lastName == null) {
                    paramViewModelJavaLangObjectNull = false;
                }
                if (paramViewModelJavaLangObjectNull) {
                    lastName.set(s);
                }
            }
        }
    };
    /**
     * Bits 1 to 64 equal 1 << slot for slots 0 to 6: 1 countries, 2 lastName, 4 birthDate, 8
     * country, 16 firstName, 32 birthDateValid, 64 loading. Bit 128 marks a replaced view model
     * and bit 256 a full rebind. The initial -1 is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final NoTouchFrameLayout rootLayout;
    @NonNull
    private final FrameLayout progressLayout;

    static {
        // These views carry no expressions and are found by id; slots 7 to 9 follow the root at 0
        // and the six tagged views at 1 to 6.
        viewIdMap.put(R.id.app_bar, 7);
        viewIdMap.put(R.id.toolbar, 8);
        viewIdMap.put(R.id.birthday_hint_layout, 9);
    }

    public RegisterFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }

    private RegisterFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, 0 to 6, that executeBindings registers.
        super(bindingComponent, root, 7
                , (AppBarLayout) bindings[7]
                , (TextView) bindings[5]
                , (HintLayout) bindings[9]
                , (TextView) bindings[4]
                , (Spinner) bindings[3]
                , (TextInputEditText) bindings[1]
                , (TextInputEditText) bindings[2]
                , (Toolbar) bindings[8]
        );
        // Clearing the tags that mapBindings used frees them once the views are mapped.
        this.helperText.setTag(null);
        this.labelText.setTag(null);
        this.categorySpinner.setTag(null);
        this.nameInput.setTag(null);
        this.rootLayout = (NoTouchFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressLayout = (FrameLayout) bindings[6];
        this.progressLayout.setTag(null);
        this.descriptionInput.setTag(null);
        setRootTag(root);
        this.clickListener = new listeners.ClickListener(this, 1);
        // Starts with bit 256 only; every mask in executeBindings includes it, so the first pass
        // reads every field and installs every listener.
        invalidateAll();
    }

    // Bit 256 forces a full bind, including listeners and text watchers.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 21 is accepted; any other id returns false.
        if (21 == variableId) {
            setViewModel((RegisterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RegisterViewModel viewModel) {
        // Bit 128 is in every field mask (393, 386, 388, 400, 416, 448), so a new model
        // re-registers all seven slots against its fields and refreshes every bound view;
        // listeners stay as they are because bit 256 is clear.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateRegistration calls in executeBindings: 0 countries, 1 lastName, 2
        // birthDate, 3 country, 4 firstName, 5 birthDateValid, 6 loading; the casts rely on that
        // pairing.
        switch (localFieldId) {
            case 0:
                return onCountriesChanged((ObservableField) object, fieldId);
            case 1:
                return onDayTextChanged((ObservableField) object, fieldId);
            case 2:
                return onBirthdayChanged((ObservableField) object, fieldId);
            case 3:
                return onSelectedCountryChanged((ObservableField) object, fieldId);
            case 4:
                return onBirthdayHintChanged((ObservableField) object, fieldId);
            case 5:
                return onAgeWarningChanged((ObservableBoolean) object, fieldId);
            case 6:
                return onProgressVisibleChanged((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onCountriesChanged(ObservableField<List<Country>> object, int fieldId) {
        // Only field id 0, the id ObservableField and ObservableBoolean report when set, marks a
        // bit; each handler below sets 1 << slot and returns true to request a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onSelectedCountryChanged(ObservableField<Country> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onBirthdayHintChanged(ObservableField<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onProgressVisibleChanged(ObservableBoolean object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onDayTextChanged(ObservableField<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onBirthdayChanged(ObservableField<LocalDate> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onAgeWarningChanged(ObservableBoolean object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for a later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RegisterViewModel viewModel = this.viewModel;
        List<Country> countriesGet;
        Country getCountry;
        LocalDate birthDateGet;
        boolean loadingGet;
        String lastNameGet;
        boolean loadingIsFalse;
        String ageWarningText;
        String firstNameGet;
        // 511 covers bits 1 through 256, and each inner mask is one field bit plus 128 and 256, so
        // a field is read again only when it changed, the model was replaced or a full bind was
        // asked for.
        if ((511 & dirtyFlags) != 0) {
            // 393 is 1 + 8 + 128 + 256. The list and the selected country are read together
            // because setSpinnerEntries needs both, so a change to either one refreshes the
            // spinner.
            if ((393 & dirtyFlags) != 0) {
                ObservableField<List<Country>> countries;
                ObservableField<Country> country;
                if (viewModel != null) {
                    countries = viewModel.getCountries();
                    country = viewModel.getCountry();
                } else {
                    countries = null;
                    country = null;
                }
                // Registering the current value, even null, drops the slot's subscription to a
                // previous model's field.
                updateRegistration(0, countries);
                updateRegistration(3, country);
                countriesGet = countries != null ? countries.get() : null;
                getCountry = country != null ? country.get() : null;
            } else {
                countriesGet = null;
                getCountry = null;
            }
            if ((386 & dirtyFlags) != 0) {
                ObservableField<String> lastName;
                if (viewModel != null) {
                    lastName = viewModel.getLastName();
                } else {
                    lastName = null;
                }
                updateRegistration(1, lastName);
                if (lastName != null) {
                    lastNameGet = lastName.get();
                } else {
                    lastNameGet = null;
                }
            } else {
                lastNameGet = null;
            }
            if ((388 & dirtyFlags) != 0) {
                ObservableField<LocalDate> birthDate;
                if (viewModel != null) {
                    birthDate = viewModel.getBirthDate();
                } else {
                    birthDate = null;
                }
                updateRegistration(2, birthDate);
                if (birthDate != null) {
                    birthDateGet = birthDate.get();
                } else {
                    birthDateGet = null;
                }
            } else {
                birthDateGet = null;
            }
            if ((400 & dirtyFlags) != 0) {
                ObservableField<String> firstName;
                if (viewModel != null) {
                    firstName = viewModel.getFirstName();
                } else {
                    firstName = null;
                }
                updateRegistration(4, firstName);
                if (firstName != null) {
                    firstNameGet = firstName.get();
                } else {
                    firstNameGet = null;
                }
            } else {
                firstNameGet = null;
            }
            // 416 is 32 + 128 + 256. Example: birthDateValid set to true sets bit 32, so 416 & 32
            // is nonzero and helperText gets the age-warning string; set to false, or with no
            // model, it gets null text.
            long ageWarningDirtyFlags = dirtyFlags & 416;
            if (ageWarningDirtyFlags != 0) {
                ObservableBoolean ageWarningVisible;
                if (viewModel != null) {
                    ageWarningVisible = viewModel.getBirthDateValid();
                } else {
                    ageWarningVisible = null;
                }
                updateRegistration(5, ageWarningVisible);
                boolean ageWarningVisibleGet;
                if (ageWarningVisible != null) {
                    ageWarningVisibleGet = ageWarningVisible.get();
                } else {
                    ageWarningVisibleGet = false;
                }
                if (ageWarningDirtyFlags != 0) {
                    dirtyFlags |= ageWarningVisibleGet ? 1024 : 512;
                }
                if (ageWarningVisibleGet) {
                    ageWarningText = this.helperText.getResources().getString(R.string.register_age_warning);
                } else {
                    ageWarningText = null;
                }
            } else {
                ageWarningText = null;
            }
            // 448 is 64 + 128 + 256. With no model or no loading field, loadingGet is false and
            // loadingIsFalse is true, so the form stays touchable and the progress layout stays
            // hidden.
            if ((448 & dirtyFlags) != 0) {
                ObservableBoolean loading;
                if (viewModel != null) {
                    loading = viewModel.getLoading();
                } else {
                    loading = null;
                }
                updateRegistration(6, loading);
                if (loading != null) {
                    loadingGet = loading.get();
                } else {
                    loadingGet = false;
                }
                loadingIsFalse = !loadingGet;
            } else {
                loadingGet = false;
                loadingIsFalse = false;
            }
        } else {
            countriesGet = null;
            getCountry = null;
            lastNameGet = null;
            firstNameGet = null;
            ageWarningText = null;
            birthDateGet = null;
            loadingGet = false;
            loadingIsFalse = false;
        }
        if ((416 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.helperText, ageWarningText);
        }
        // Only a full bind installs the click listener, the spinner's selection listener and the
        // two text watchers. The three nulls leave only the inverse listener, so each text change
        // writes back into the model.
        if ((256 & dirtyFlags) != 0) {
            this.labelText.setOnClickListener(this.clickListener);
            BindingAdaptersKt.setSelectedItemListener(this.categorySpinner, this.countryListener);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.birthdayHintListener);
            TextViewBindingAdapter.setTextWatcher(this.descriptionInput, null, null, null, this.yearListener);
        }
        if ((388 & dirtyFlags) != 0) {
            // Runs when birthDate changes, passing the select-birthday string along with the
            // current date, which is null when nothing is set.
            UserBirthdayBindings.bindBirthDateHint(this.labelText, this.labelText.getResources().getString(R.string.register_select_birthday), birthDateGet);
        }
        if ((dirtyFlags & 393) != 0) {
            BindingAdaptersKt.setSpinnerEntries(this.categorySpinner, countriesGet, R.layout.spinner_item, R.layout.dropdown_spinner_item, getCountry);
        }
        // Example: typing in nameInput runs birthdayHintListener, which sets firstName; slot 4
        // sets bit 16, so on the next pass 400 & 16 is nonzero and the text is written back, while
        // the spinner block (393) is skipped. setText leaves the view alone when its content
        // already matches.
        if ((dirtyFlags & 400) != 0) {
            TextViewBindingAdapter.setText(this.nameInput, firstNameGet);
        }
        if ((448 & dirtyFlags) != 0) {
            // While loading, the root refuses touches and the progress layout is shown.
            NoTouchFrameLayoutBindings.bindCanTouch(this.rootLayout, loadingIsFalse);
            BindingAdaptersKt.setVisible(this.progressLayout, loadingGet);
        }
        if ((dirtyFlags & 386) != 0) {
            TextViewBindingAdapter.setText(this.descriptionInput, lastNameGet);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackView) {
        // sourceId is not checked; every tap that reaches here calls finishScreen when a view
        // model is set.
        RegisterViewModel viewModel = this.viewModel;
        if ((viewModel != null ? true : false) != false) {
            viewModel.finishScreen();
        }
    }
}
