/*
 * A clickable span that passes its persona to the listener when tapped; with a null listener the
 * tap does nothing.
 */
package app.post.ui

import android.content.Context
import android.view.View
import com.talrania.persona.model.Persona

class PersonaClickSpan(
        context: Context, private val persona: Persona, private val listener: PersonaCallback?
) : TypefaceClickableSpan(context) {

    override fun onClick(view: View) {
        listener?.onPersona(persona)
    }

}
