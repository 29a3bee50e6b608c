/*
 * Two-way binds a profile edit form to a ProfileViewModel. The form has four text inputs (first
 * name, last name, city, email), gender and country spinners, a birth date text and four click
 * targets. Model-to-view updates come from nine ObservableFields registered in executeBindings:
 * each change reaches onFieldChange, sets its own bit in mDirtyFlags and triggers a rebind that
 * rewrites only the views behind that bit. View-to-model updates go the other way through the
 * InverseBindingListeners, which write the edited value back into the same ObservableField. Every
 * path reads the account field when it runs and does nothing when it is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.talrania.R;
import com.talrania.ui.widget.field.HintLayout;
import com.talrania.user.model.Country;

import app.binding.BindingAdaptersKt;
import org.threeten.bp.LocalDate;
import app.errors.UserBirthdayBindings;
import profile.ProfileViewModel;

import java.util.List;

public class ProfileEditBinding extends SettingsAccountBinding implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Runs on each text change of firstNameInput and copies the text into the model's first-name
     * field. That set notifies this binding, which rebinds the input.
     * TextViewBindingAdapter.setText returns early when the text is unchanged, so the round trip
     * does not loop.
     */
    private InverseBindingListener firstNameInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String viewModeleditFirstNameWatcher = TextViewBindingAdapter.getTextString(ProfileEditBinding.this.firstNameInput);
            // accountModel != null
            boolean accountModelJavaLangObjectNull = false;
            // accountModel
            ProfileViewModel accountModel = ProfileEditBinding.this.account;
            // accountModel.getFirstName()
            ObservableField<String> accountModelFirstName = null;
            // accountModel.getFirstName() != null
            boolean accountModelFirstNameJavaLangObjectNull = false;

            accountModelJavaLangObjectNull = (accountModel) != (null);
            // Either the model or its field may be null. In both cases the edit is dropped and the
            // model keeps its old value.
            if (accountModelJavaLangObjectNull) {


                accountModelFirstName = accountModel.getFirstName();

                accountModelFirstNameJavaLangObjectNull = (accountModelFirstName) != (null);
                if (accountModelFirstNameJavaLangObjectNull) {




                    accountModelFirstName.set(viewModeleditFirstNameWatcher);
                }
            }
        }
    };
    /**
     * Same flow as the first-name listener, but for secondInput and the model's last name.
     */
    private InverseBindingListener secondInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String viewModeleditSecondNameWatcher = TextViewBindingAdapter.getTextString(ProfileEditBinding.this.secondInput);
            // accountModel != null
            boolean accountModelJavaLangObjectNull = false;
            // accountModel
            ProfileViewModel accountModel = ProfileEditBinding.this.account;
            // accountModel.getLastName()
            ObservableField<String> accountModelLastName = null;
            // accountModel.getLastName() != null
            boolean accountModelLastNameJavaLangObjectNull = false;

            accountModelJavaLangObjectNull = (accountModel) != (null);
            if (accountModelJavaLangObjectNull) {


                accountModelLastName = accountModel.getLastName();

                accountModelLastNameJavaLangObjectNull = (accountModelLastName) != (null);
                if (accountModelLastNameJavaLangObjectNull) {




                    accountModelLastName.set(viewModeleditSecondNameWatcher);
                }
            }
        }
    };
    /**
     * Copies the gender spinner's selection into the model's gender field. The item is cast to
     * String, so a non-String entry throws ClassCastException, while a null selection is stored as
     * null.
     */
    private InverseBindingListener genderSpinnerselectedItemAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Object adaptersandroidSelectedItem = BindingAdaptersKt.getSelectedItem(ProfileEditBinding.this.genderSpinner);
            // accountModel != null
            boolean accountModelJavaLangObjectNull = false;
            // accountModel
            ProfileViewModel accountModel = ProfileEditBinding.this.account;
            // accountModel.getGender()
            ObservableField<String> accountModelGender = null;
            // accountModel.getGender() != null
            boolean accountModelGenderJavaLangObjectNull = false;

            accountModelJavaLangObjectNull = (accountModel) != (null);
            if (accountModelJavaLangObjectNull) {


                accountModelGender = accountModel.getGender();

                accountModelGenderJavaLangObjectNull = (accountModelGender) != (null);
                if (accountModelGenderJavaLangObjectNull) {




                    accountModelGender.set(((String) (adaptersandroidSelectedItem)));
                }
            }
        }
    };
    /**
     * Country counterpart of the gender listener. The selection is cast to Country, so the spinner
     * must hold Country entries; executeBindings fills it from the model's countries list.
     */
    private InverseBindingListener countrySpinnerselectedItemAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Object adaptersandroidSelectedItem = BindingAdaptersKt.getSelectedItem(ProfileEditBinding.this.countrySpinner);
            // accountModel != null
            boolean accountModelJavaLangObjectNull = false;
            // accountModel.getCountry() != null
            boolean accountModelCountryJavaLangObjectNull = false;
            // accountModel
            ProfileViewModel accountModel = ProfileEditBinding.this.account;
            // accountModel.getCountry()
            ObservableField<Country> accountModelCountry1 = null;

            accountModelJavaLangObjectNull = (accountModel) != (null);
            if (accountModelJavaLangObjectNull) {


                accountModelCountry1 = accountModel.getCountry();

                accountModelCountryJavaLangObjectNull = (accountModelCountry1) != (null);
                if (accountModelCountryJavaLangObjectNull) {




                    accountModelCountry1.set(((Country) (adaptersandroidSelectedItem)));
                }
            }
        }
    };
    /**
     * Writes thirdInput's text into the model's city field, with the same null checks as the other
     * listeners.
     */
    private InverseBindingListener thirdInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String viewModeleditThirdInputWatcher = TextViewBindingAdapter.getTextString(ProfileEditBinding.this.thirdInput);
            // accountModel != null
            boolean accountModelJavaLangObjectNull = false;
            // accountModel.getCity()
            ObservableField<String> accountModelCity = null;
            // accountModel.getCity() != null
            boolean accountModelCityJavaLangObjectNull = false;
            // accountModel
            ProfileViewModel accountModel = ProfileEditBinding.this.account;

            accountModelJavaLangObjectNull = (accountModel) != (null);
            if (accountModelJavaLangObjectNull) {


                accountModelCity = accountModel.getCity();

                accountModelCityJavaLangObjectNull = (accountModelCity) != (null);
                if (accountModelCityJavaLangObjectNull) {




                    accountModelCity.set(viewModeleditThirdInputWatcher);
                }
            }
        }
    };
    /**
     * Writes fourthInput's text into the model's email field, with the same null checks as the
     * other listeners.
     */
    private InverseBindingListener fourthInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String viewModeleditFourthInputWatcher = TextViewBindingAdapter.getTextString(ProfileEditBinding.this.fourthInput);
            // accountModel != null
            boolean accountModelJavaLangObjectNull = false;
            // accountModel.getEmail()
            ObservableField<String> accountModelEmail = null;
            // accountModel.getEmail() != null
            boolean accountModelEmailJavaLangObjectNull = false;
            // accountModel
            ProfileViewModel accountModel = ProfileEditBinding.this.account;

            accountModelJavaLangObjectNull = (accountModel) != (null);
            if (accountModelJavaLangObjectNull) {


                accountModelEmail = accountModel.getEmail();

                accountModelEmailJavaLangObjectNull = (accountModelEmail) != (null);
                if (accountModelEmailJavaLangObjectNull) {




                    accountModelEmail.set(viewModeleditFourthInputWatcher);
                }
            }
        }
    };

    @NonNull
    private final ScrollView rootLayout;
    @NonNull
    private final TextInputEditText firstNameInput;
    @NonNull
    private final TextView submitButton;
    @NonNull
    private final TextInputEditText secondInput;
    @NonNull
    private final Spinner genderSpinner;
    @NonNull
    private final TextView birthdateText;
    @NonNull
    private final Spinner countrySpinner;
    @NonNull
    private final TextInputEditText thirdInput;
    @NonNull
    private final TextInputEditText fourthInput;
    /**
     * The click listeners are created once in the constructor and kept even while account is null,
     * because each click reads account itself.
     */
    @Nullable
    private final View.OnClickListener deleteAccountClickListener;
    @Nullable
    private final View.OnClickListener birthdateClickListener;
    @Nullable
    private final View.OnClickListener changePasswordClickListener;
    @Nullable
    private final View.OnClickListener submitClickListener;
    // bit mask of pending changes
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Views without a binding expression are found by id and stored after the tagged views:
        // the gender hint layout at 11, the birth date hint layout at 12 and the country hint
        // layout at 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.genderHintLayout, 11);
        sViewsWithIds.put(R.id.birthdateHintLayout, 12);
        sViewsWithIds.put(R.id.countryHintLayout, 13);
    }

    public ProfileEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: 0 to 10 are tagged views, and 11 to 13 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ProfileEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots, matching cases 0 to 8 in onFieldChange and the slot
        // ids given to updateRegistration.
        super(bindingComponent, root, 9
                , (HintLayout) bindings[12]
                , (HintLayout) bindings[13]
                , (HintLayout) bindings[11]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
        );
        this.rootLayout = (ScrollView) bindings[0];
        this.rootLayout.setTag(null);
        this.firstNameInput = (TextInputEditText) bindings[1];
        this.firstNameInput.setTag(null);
        this.submitButton = (TextView) bindings[10];
        this.submitButton.setTag(null);
        this.secondInput = (TextInputEditText) bindings[2];
        this.secondInput.setTag(null);
        this.genderSpinner = (Spinner) bindings[3];
        this.genderSpinner.setTag(null);
        this.birthdateText = (TextView) bindings[4];
        this.birthdateText.setTag(null);
        this.countrySpinner = (Spinner) bindings[5];
        this.countrySpinner.setTag(null);
        this.thirdInput = (TextInputEditText) bindings[6];
        this.thirdInput.setTag(null);
        this.fourthInput = (TextInputEditText) bindings[7];
        this.fourthInput.setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        setRootTag(root);
        // The second argument is the sourceId that onClick later receives. executeBindings
        // attaches these listeners to secondLabel, birthdateText, submitButton and firstLabel.
        deleteAccountClickListener = new listeners.ClickListener(this, 3);
        birthdateClickListener = new listeners.ClickListener(this, 1);
        submitClickListener = new listeners.ClickListener(this, 4);
        changePasswordClickListener = new listeners.ClickListener(this, 2);
        // Called after the listeners are created, so the full pass it schedules attaches listeners
        // that already exist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with 0x400, the full-rebind bit. Bit map: 0x1 gender, 0x2
            // countries, 0x4 gender options, 0x8 birth date, 0x10 country, 0x20 last name, 0x40
            // city, 0x80 first name, 0x100 email, 0x200 new model. 0x400 is part of every mask
            // executeBindings tests, and only this bit attaches the listeners.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 21 is the id setAccountModel reports. A value that is not a ProfileViewModel throws
        // ClassCastException.
        if (21 == variableId) {
            setAccountModel((ProfileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAccountModel(@Nullable ProfileViewModel AccountModel) {
        this.account = AccountModel;
        synchronized (this) {
            // 0x200 is part of every field mask, so a new model makes executeBindings re-read and
            // re-register all nine fields. That moves each watch from the old model's fields to
            // the new one's.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration for that field. Any slot not
        // listed falls through to false.
        switch (localFieldId) {
            case 0:
                return onChangeAccountModelGender((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeAccountModelCountries((ObservableField<List<Country>>) object, fieldId);
            case 2:
                return onChangeAccountModelGenderOptions((ObservableField<List<String>>) object, fieldId);
            case 3:
                return onChangeAccountModelBirthDate((ObservableField<LocalDate>) object, fieldId);
            case 4:
                return onChangeAccountModelCountry((ObservableField<Country>) object, fieldId);
            case 5:
                return onChangeAccountModelLastName((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeAccountModelCity((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeAccountModelFirstName((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeAccountModelEmail((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAccountModelGender(ObservableField<String> AccountModelGender, int fieldId) {
        // fieldId 0 is what a whole-value change such as ObservableField.set reports. Any other id
        // returns false, and no bit is set.
        if (fieldId == 0) {
            synchronized (this) {
                // Gender shares the 0x605 mask with the gender options, so a change to either
                // refills the gender spinner.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountModelCountries(ObservableField<List<Country>> AccountModelCountries, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Countries shares the 0x612 mask with the selected country, so a change to either
                // refreshes the country spinner.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountModelGenderOptions(ObservableField<List<String>> AccountModelGenderOptions, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountModelBirthDate(ObservableField<LocalDate> AccountModelBirthDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // The birth date bit has its own 0x608 mask, so only the birth date text is
                // rewritten.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountModelCountry(ObservableField<Country> AccountModelCountry, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountModelLastName(ObservableField<String> AccountModelLastName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // From here each bit drives one input: last name to secondInput, city to
                // thirdInput, first name to firstNameInput and email to fourthInput.
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountModelCity(ObservableField<String> AccountModelCity, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountModelFirstName(ObservableField<String> AccountModelFirstName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountModelEmail(ObservableField<String> AccountModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The mask is copied and reset under the lock, so a change arriving while views are
            // being written sets new bits and schedules another pass.
            mDirtyFlags = 0;
        }
        ObservableField<String> accountModelGender = null;
        List<String> accountModelGenderOptionsGet = null;
        ObservableField<List<Country>> accountModelCountries = null;
        List<Country> accountModelCountriesGet = null;
        String accountModelGenderGet = null;
        ObservableField<LocalDate> accountModelBirthDate = null;
        LocalDate accountModelBirthDateGet = null;
        ObservableField<Country> accountModelCountry = null;
        Country accountModelCountryGet = null;
        ObservableField<String> accountModelLastName = null;
        String accountModelLastNameGet = null;
        ObservableField<String> accountModelCity = null;
        String accountModelCityGet = null;
        ObservableField<List<String>> accountModelGenderOptions = null;
        ObservableField<String> accountModelFirstName = null;
        String accountModelFirstNameGet = null;
        ProfileViewModel accountModel = account;
        ObservableField<String> accountModelEmail = null;
        String accountModelEmailGet = null;

        // 0x7ff covers all eleven bits; with none set, no field is read.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Example: after only the gender field changes the mask is 0x1. 0x1 & 0x605 is
            // non-zero, so gender and its options are re-read, while 0x1 & 0x612 and the other
            // masks are zero and skip their fields.
            if ((dirtyFlags & 0x605L) != 0) {

                    accountModelGender = accountModel != null ? accountModel.getGender() : null;
                    accountModelGenderOptions = accountModel != null ? accountModel.getGenderOptions() : null;
                    // updateRegistration watches the field under the given slot and replaces
                    // whatever that slot watched before. Passing null, when there is no model,
                    // stops the watch.
                    updateRegistration(0, accountModelGender);
                    updateRegistration(2, accountModelGenderOptions);


                    // Values are read after registering. A null model or field yields null here,
                    // which clears the matching view below.
                    accountModelGenderGet = accountModelGender != null ? accountModelGender.get() : null;
                    accountModelGenderOptionsGet = accountModelGenderOptions != null ? accountModelGenderOptions.get() : null;
            }
            if ((dirtyFlags & 0x612L) != 0) {

                    accountModelCountries = accountModel != null ? accountModel.getCountries() : null;
                    accountModelCountry = accountModel != null ? accountModel.getCountry() : null;
                    updateRegistration(1, accountModelCountries);
                    updateRegistration(4, accountModelCountry);


                    accountModelCountriesGet = accountModelCountries != null ? accountModelCountries.get() : null;
                    accountModelCountryGet = accountModelCountry != null ? accountModelCountry.get() : null;
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    accountModelBirthDate = accountModel != null ? accountModel.getBirthDate() : null;
                    updateRegistration(3, accountModelBirthDate);


                    accountModelBirthDateGet = accountModelBirthDate != null ? accountModelBirthDate.get() : null;
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    accountModelLastName = accountModel != null ? accountModel.getLastName() : null;
                    updateRegistration(5, accountModelLastName);


                    accountModelLastNameGet = accountModelLastName != null ? accountModelLastName.get() : null;
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    accountModelCity = accountModel != null ? accountModel.getCity() : null;
                    updateRegistration(6, accountModelCity);


                    accountModelCityGet = accountModelCity != null ? accountModelCity.get() : null;
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    accountModelFirstName = accountModel != null ? accountModel.getFirstName() : null;
                    updateRegistration(7, accountModelFirstName);


                    accountModelFirstNameGet = accountModelFirstName != null ? accountModelFirstName.get() : null;
            }
            if ((dirtyFlags & 0x700L) != 0) {

                    accountModelEmail = accountModel != null ? accountModel.getEmail() : null;
                    updateRegistration(8, accountModelEmail);


                    accountModelEmailGet = accountModelEmail != null ? accountModelEmail.get() : null;
            }
        }
        // setText returns without touching the view when the text is equal, so a value that just
        // came from this input through its listener does not reset it.
        if ((dirtyFlags & 0x680L) != 0) {

            TextViewBindingAdapter.setText(this.firstNameInput, accountModelFirstNameGet);
        }
        if ((dirtyFlags & 0x400L) != 0) {

            // Listeners are attached only on a full invalidation. Replacing the model keeps them,
            // and they read account when each event fires.
            TextViewBindingAdapter.setTextWatcher(this.firstNameInput, null, null, null, firstNameInputandroidTextAttrChanged);
            this.submitButton.setOnClickListener(submitClickListener);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, secondInputandroidTextAttrChanged);
            BindingAdaptersKt.setSelectedItemListener(this.genderSpinner, genderSpinnerselectedItemAttrChanged);
            this.birthdateText.setOnClickListener(birthdateClickListener);
            BindingAdaptersKt.setSelectedItemListener(this.countrySpinner, countrySpinnerselectedItemAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, null, null, thirdInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.fourthInput, null, null, null, fourthInputandroidTextAttrChanged);
            this.firstLabel.setOnClickListener(changePasswordClickListener);
            this.secondLabel.setOnClickListener(deleteAccountClickListener);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            TextViewBindingAdapter.setText(this.secondInput, accountModelLastNameGet);
        }
        if ((dirtyFlags & 0x605L) != 0) {

            // Called whenever the options or the current gender change, with both values read in
            // the same pass.
            BindingAdaptersKt.setSpinnerEntries(this.genderSpinner, accountModelGenderOptionsGet, R.layout.spinner_item, R.layout.dropdown_spinner_item, accountModelGenderGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // The profileEdit_birthday_select string is passed with the date, which is null when
            // the model or its date is missing.
            UserBirthdayBindings.bindBirthDateHint(this.birthdateText, this.birthdateText.getResources().getString(R.string.profileEdit_birthday_select), accountModelBirthDateGet);
        }
        if ((dirtyFlags & 0x612L) != 0) {

            // Entries come from the countries list, which is what lets the country listener cast
            // the selection to Country.
            BindingAdaptersKt.setSpinnerEntries(this.countrySpinner, accountModelCountriesGet, R.layout.spinner_item, R.layout.dropdown_spinner_item, accountModelCountryGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            TextViewBindingAdapter.setText(this.thirdInput, accountModelCityGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            TextViewBindingAdapter.setText(this.fourthInput, accountModelEmailGet);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // sourceId is the id given to each ClickListener in the constructor. Each case reads
        // account at click time, so a click with no model does nothing, and ids other than 1 to 4
        // are ignored.
        switch (sourceId) {
            case 1: {
                // accountModel != null
                boolean accountModelJavaLangObjectNull = false;
                // accountModel
                ProfileViewModel accountModel = account;

                accountModelJavaLangObjectNull = (accountModel) != (null);
                if (accountModelJavaLangObjectNull) {


                    accountModel.emitChangePassword();
                }
                break;
            }
            case 2: {
                // accountModel != null
                boolean accountModelJavaLangObjectNull = false;
                // accountModel
                ProfileViewModel accountModel = account;

                accountModelJavaLangObjectNull = (accountModel) != (null);
                if (accountModelJavaLangObjectNull) {


                    accountModel.logout();
                }
                break;
            }
            case 3: {
                // accountModel != null
                boolean accountModelJavaLangObjectNull = false;
                // accountModel
                ProfileViewModel accountModel = account;

                accountModelJavaLangObjectNull = (accountModel) != (null);
                if (accountModelJavaLangObjectNull) {


                    accountModel.emitDeleteAccount();
                }
                break;
            }
            case 4: {
                // accountModel != null
                boolean accountModelJavaLangObjectNull = false;
                // accountModel
                ProfileViewModel accountModel = account;

                accountModelJavaLangObjectNull = (accountModel) != (null);
                if (accountModelJavaLangObjectNull) {


                    // This only signals the model. The edited values already sit in its fields
                    // through the inverse listeners.
                    accountModel.emitSaveSuccess();
                }
                break;
            }
        }
    }
}
