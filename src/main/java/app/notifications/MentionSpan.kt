/*
 * A clickable text span, drawn with the font resource given by fontRes, that passes its persona to
 * the optional callback when tapped and does nothing if no callback was given.
 */
package app.notifications

import android.content.Context
import android.view.View
import app.post.ui.PersonaCallback
import app.post.ui.TypefaceClickableSpan
import com.talrania.R
import com.talrania.persona.model.Persona

class MentionSpan(context: Context, private val persona: Persona, private val callback: PersonaCallback?) : TypefaceClickableSpan(context) {
    override val fontRes: Int = R.font.exo_semibold

    override fun onClick(widget: View) {
        callback?.onPersona(persona)
    }
}
