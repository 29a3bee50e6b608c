package identity.picker

import com.talrania.persona.model.Persona

/**
 * What a row of the identity picker asks of the picker: choose its persona, or close the picker.
 */
interface IdentityPickerListener {

    fun selectIdentity(identity: Persona)

    fun dismiss()
}
