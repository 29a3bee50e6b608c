/*
 * Backs a group-editing form whose name, description, website and privacy live in observable
 * fields. bindPersona copies the loaded group into the fields once, keeps it as originalGroup, and
 * then registers a callback so every edit calls refreshState. When followState is set, the form is
 * valid only if the name is valid and something differs from originalGroup, unless requestSubmit
 * has forced submission. Otherwise a valid name is enough. updateFields, createPersona and
 * saveChanges all build from the current field values and add an HTTP scheme to the website.
 */
package app.persona.ui

import android.app.Application
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import app.ext.withHttpScheme
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import io.reactivex.Single

class GroupEditViewModel(application: Application) : PersonaEditViewModel<Group>(application) {

    val name = ObservableField<String>()

    val description = ObservableField<String>()

    val website = ObservableField<String>()

    val isPrivate = ObservableField<Boolean>()

    private fun hasChanges(): Boolean {
        return name.get() != originalGroup.name
                || descriptionChanged()
                || websiteChanged()
                || privacyChanged()
    }

    private fun descriptionChanged(): Boolean {
        // When the stored description is null, an empty or blank field counts as unchanged; with
        // original null and field "  ", this returns false.
        return if (originalGroup.description == null)
            !description.get().isNullOrBlank()
        else
            description.get() != originalGroup.description
    }

    private fun websiteChanged(): Boolean {
        return if (originalGroup.website == null)
            !website.get().isNullOrBlank()
        else
            website.get() != originalGroup.website
    }

    private fun privacyChanged() = isPrivate.get() != originalGroup.`private`

    /**
     * Accepts 1 to 140 characters, and a whitespace-only name counts as non-empty.
     */
    private fun isNameValid() = name.get().let { it != null && it.isNotEmpty() && it.length <= 140 }

    /**
     * Once requestSubmit sets forceSubmit, it stays true, so later checks no longer require any
     * change from originalGroup.
     */
    override fun isFormValid() = if (followState.get())
        isNameValid() && (hasChanges() || forceSubmit)
    else
        isNameValid()

    override fun updateFields() {
        person.set(person.get()?.copy(
                name = name.get(),
                description = description.get(),
                `private` = isPrivate.get(),
                website = website.get()?.withHttpScheme()
        ))
    }

    override fun createPersona(): Group {
        return Group(
                id = -1,
                name = name.get(),
                description = description.get(),
                `private` = isPrivate.get(),
                website = website.get()?.withHttpScheme()
        )
    }

    fun navigateToGroup() {
        followMessage.value = "group"
    }

    private lateinit var originalGroup: Group

    private var forceSubmit: Boolean = false

    /**
     * Only the item's id and any other properties are kept; name, description, privacy and website
     * come from the form, not from item.
     */
    override fun saveChanges(item: Group): Single<Persona> = api
            .updateProfile(item.id, item.copy(
                    name = name.get(),
                    description = description.get(),
                    `private` = isPrivate.get(),
                    website = website.get()?.withHttpScheme()
            ))

    fun requestSubmit() {
        forceSubmit = true
        refreshState()
    }

    override fun bindPersona(item: Group?) {
        // Fields are seeded only while isPersonaLoaded is false, so a later bind with a new item
        // does not overwrite the user's edits or originalGroup.
        if (!isPersonaLoaded && item != null) {
            originalGroup = item
            name.set(item.name)
            description.set(originalGroup.description)
            website.set(originalGroup.website)
            isPrivate.set(originalGroup.`private`)
        }
        // Listeners are attached after the seeding sets, so those initial values do not trigger
        // refreshState; super.bindPersona runs last.
        name.addOnPropertyChangedCallback(changeListener)
        description.addOnPropertyChangedCallback(changeListener)
        website.addOnPropertyChangedCallback(changeListener)
        isPrivate.addOnPropertyChangedCallback(changeListener)
        super.bindPersona(item)
    }

    private val changeListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            refreshState()
        }
    }
}
