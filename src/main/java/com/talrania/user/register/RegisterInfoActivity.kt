/*
 * Runs the first registration step, which collects a birthday and a value from genderSpinner,
 * backed by a RegisterViewModel. The view model is seeded from the "registerInfo" extra only when
 * it is not yet initialized. A closeEvent emission opens the date picker, and each date from
 * DatePickerViewModel.dateChanges is written into viewModel.birthDate. A property callback on
 * birthDate then refreshes the birthday hint. That callback is attached in onCreate and removed in
 * onDestroy, and the flow moves on to RegisterProfileActivity.
 */
package com.talrania.user.register

import app.core.TagManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import androidx.databinding.Observable
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.talrania.R
import com.talrania.ui.widget.field.HintLayout
import com.talrania.user.model.RegisterUser
import org.threeten.bp.LocalDate
import app.datepicker.showDatePicker
import app.datepicker.DatePickerViewModel
import app.util2.hideSoftInput
import kotlin.reflect.KClass
import app.errors.RegisterBaseActivity
import app.errors.RegisterViewModel

class RegisterInfoActivity : RegisterBaseActivity<RegisterUser, RegisterViewModel>() {

    override val layoutId = R.layout.activity_register_info

    override val nextActivity: KClass<out RegisterBaseActivity<*, *>> = RegisterProfileActivity::class

    override fun createViewModel() = ViewModelProviders.of(this).get(RegisterViewModel::class.java)

    /**
     * Reacts to every birthDate change the same way, ignoring sender and propertyId. It is kept in
     * a field so that onDestroy can remove this exact instance.
     */
    private val birthdayCallback: Observable.OnPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            findViewById<HintLayout>(R.id.birthday_hint_layout)!!.setHintText(getString(R.string.register_select_birthday))
        }
    }

    /**
     * The event argument is unused; it exists so the method fits the closeEvent observer.
     */
    private fun showDatePicker(event: Unit?) {
        // without a stored birthday the picker opens 13 years back
        val birthdate = viewModel.birthDate.get()
            ?: LocalDate.now().minusYears(13)
        // The named argument date cannot match this class's own method, whose parameter is event,
        // so this resolves to the imported picker extension rather than recursing.
        showDatePicker(date = birthdate)
    }

    /**
     * Focus is moved first so the spinner's focus listener hides the keyboard. Returning false
     * leaves the touch unconsumed, so the spinner still handles it normally.
     */
    private fun requestFocusOnTouch(view: View, event: MotionEvent): Boolean {
        if (!view.hasFocus()) {
            view.requestFocusFromTouch()
        }
        return false
    }

    private fun setBirthday(birthdate: LocalDate?) {
        viewModel.birthDate.set(birthdate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must stay paired with the removal in onDestroy, because a ViewModel outlives the
        // activity across configuration changes.
        viewModel.birthDate.addOnPropertyChangedCallback(birthdayCallback)

        viewModel.closeEvent.observe(this, Observer<Unit> {
            showDatePicker(it)
        })

        // get data from previous screen
        val registerInfo = intent.getParcelableExtra<RegisterUser>("registerInfo")
        if (registerInfo != null) {
            // After recreation the view model keeps its edited state instead of being reset from
            // the intent.
            if(!viewModel.isInitialized()) {
                viewModel.start(registerInfo)
            }
        }

        // spinner focus
        val spinnerGender = findViewById<Spinner>(R.id.genderSpinner)!!
        spinnerGender.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    this@RegisterInfoActivity.hideSoftInput()
                }
            }
        }

        // spinner touch
        spinnerGender.setOnTouchListener { v, event -> requestFocusOnTouch(v, event) }

        // This local shadows the activity's viewModel property for the rest of onCreate.
        // setBirthday still writes to the property.
        val viewModel = ViewModelProviders.of(this).get(DatePickerViewModel::class.java)
        viewModel.dateChanges.observe(this, Observer<LocalDate?> {
            setBirthday(it)
        })

        val movedButton = findViewById<TextInputEditText>(R.id.initialFocusField)!!
        movedButton.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        // The screen is reported as "register_Step1" on every resume, not just once.
        TagManager.newDataLayer()
            .trackScreen(this, "register_Step1", localClassName)
    }

    override fun onDestroy() {
        viewModel.birthDate.removeOnPropertyChangedCallback(birthdayCallback)
        super.onDestroy()
    }
}
