/*
 * Maps base64 image content to a SentPhoto bound to the persona supplied at construction.
 */
package app.persona.ui

import com.talrania.persona.model.Persona
import com.talrania.util.image.model.SentPhoto

class SentPhotoMapper(private val persona: Persona) : (String) -> SentPhoto {
    override fun invoke(base64content: String): SentPhoto {
        return SentPhoto(
                base64content,
                persona)
    }
}
