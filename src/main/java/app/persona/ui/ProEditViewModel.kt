/*
 * Backs the form for creating or editing a pro persona. bindPersona fills the observable fields
 * from the loaded Pro and keeps that Pro as the baseline, and every edit to name, activity,
 * description or website calls refreshState. isFormValid then judges the fields against that
 * baseline, followState and forceUpdate. createPersona, updateFields and saveChanges turn the form
 * values into a Pro.
 */
package app.persona.ui

import android.app.Application
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.ext.withHttpScheme
import app.livedata.SingleLiveEvent
import logging.Logger2
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro
import io.reactivex.Single

/**
 * View-model for pro editing
 *
 */
class ProEditViewModel(application: Application) : PersonaEditViewModel<Pro>(application) {

    /**
     * One callback instance is shared by the four text fields; certifiedField is not observed, so
     * changing it does not call refreshState.
     */
    private val changeCallback = object : Observable.OnPropertyChangedCallback() {
        // Observe form field changes
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            refreshState()
        }
    }

    val nameField = ObservableField<String>()
    val activityField = ObservableField<String>()
    val descriptionField = ObservableField<String>()
    val websiteField = ObservableField<String>()
    val certifiedField = ObservableBoolean(false)

    val nameEvent = SingleLiveEvent<String>()

    private var forceUpdate = false
    private lateinit var originalPro: Pro

    /**
     * A null original treats a null or blank field as unchanged. A non-null original counts any
     * difference, so original "Chef" against "Chef " or null is a change; the next two checks
     * follow the same rule.
     */
    private fun isActivityChanged(): Boolean {
        val originalActivity = originalPro.activity
        return if (originalActivity == null) !activityField.get().isNullOrBlank() else activityField.get() != originalActivity
    }

    private fun isDescriptionChanged(): Boolean {
        val originalDescription = originalPro.description
        return if (originalDescription == null) !descriptionField.get().isNullOrBlank() else descriptionField.get() != originalDescription
    }

    private fun isWebsiteChanged(): Boolean {
        val originalWebsite = originalPro.website
        return if (originalWebsite == null) !websiteField.get().isNullOrBlank() else websiteField.get() != originalWebsite
    }

    /**
     * Name is compared directly, without the null-to-blank allowance, so a null original name
     * against an empty field counts as changed.
     */
    private fun isFormChanged(): Boolean {
        return nameField.get() != originalPro.name ||
                isActivityChanged() ||
                isDescriptionChanged() ||
                isWebsiteChanged()
    }

    private fun isNameValid(): Boolean {
        // A null name is invalid, and 1 to 140 characters passes; whitespace-only text counts,
        // since only emptiness is checked.
        return nameField.get()?.let { it.isNotEmpty() && it.length <= 140 } ?: false
    }

    /**
     * When followState is true, an unchanged form is rejected unless markForceUpdate has run;
     * otherwise only a valid name and a non-empty activity are needed.
     */
    override fun isFormValid(): Boolean {
        return if (followState.get()) {
            (isFormChanged() || forceUpdate) && isNameValid() && !activityField.get().isNullOrEmpty()
        } else {
            isNameValid() && !activityField.get().isNullOrEmpty()
        }
    }

    override fun updateFields() {
        // If person holds no Pro, the let yields null and person is set to null; otherwise it
        // becomes a copy carrying the four form values.
        person.set(person.get()?.let {
            val name = nameField.get()
            val activity = activityField.get()
            val description = descriptionField.get()
            val website = websiteField.get()?.let { it.withHttpScheme() }
            it.copy(
                name = name,
                description = description,
                activity = activity,
                website = website
            )
        })
    }

    fun onAskForCertificationClick() {
        Logger2.log("====> askForCertificationClick")
        person.get()?.run {
            val theName = name
            if (theName != null) {
                Logger2.log("====> askForCertificationClick name=" + nameField)
                nameEvent.value = theName
            }
        }
    }

    override fun createPersona(): Pro {
        val name = nameField.get()
        val description = descriptionField.get()
        val website = websiteField.get()?.let { it.withHttpScheme() }
        val activity = activityField.get()

        return Pro(
            id = -1,
            name = name,
            description = description,
            activity = activity,
            website = website
        )
    }

    fun navigateToPro() {
        followMessage.value = "pro"
    }

    /**
     * Sends a copy of item, with the form values, under item's own id; newReward holds the
     * activity field's value.
     */
    override fun saveChanges(item: Pro): Single<Persona> {
        val newName = nameField.get()
        val newReward = activityField.get()
        val newDescription = descriptionField.get()
        val newWebsite = websiteField.get()?.let { it.withHttpScheme() }

        return api
            .updateProfile(
                item.id,
                item.copy(
                    name = newName,
                    description = newDescription,
                    activity = newReward,
                    website = newWebsite
                )
            )
    }

    fun markForceUpdate() {
        forceUpdate = true
        refreshState()
    }

    /**
     * Fields and originalPro are filled only on the first bind with a non-null Pro. isFormChanged
     * reads originalPro, and reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    override fun bindPersona(pro: Pro?) {
        if (!isPersonaLoaded) {
            pro?.run {
                // Bind initial values to observable fields
                originalPro = this
                // These sets run before the callbacks are attached below, so the initial fill does
                // not call refreshState.
                nameField.set(name)
                activityField.set(activity)
                descriptionField.set(description)
                websiteField.set(website)
            }
        }
        // Listen for form field changes
        nameField.addOnPropertyChangedCallback(changeCallback)
        activityField.addOnPropertyChangedCallback(changeCallback)
        descriptionField.addOnPropertyChangedCallback(changeCallback)
        websiteField.addOnPropertyChangedCallback(changeCallback)
        // certifiedField changes only when the Pro has a non-null certified value; otherwise it
        // keeps its previous value, false at start.
        pro?.certified?.let { certifiedField.set(it) }
        super.bindPersona(pro)
    }
}
