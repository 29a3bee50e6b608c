/*
 * Supplies empty defaults for these PostActionListener callbacks, so a subclass overrides only the
 * events it cares about; the class stays abstract, leaving any remaining members to subclasses.
 */
package app.post.ui

import android.net.Uri
import com.talrania.content.post.model.Message
import com.talrania.content.post.model.Post
import com.talrania.persona.model.Persona
import com.talrania.util.image.model.Image

internal abstract class DefaultPostListener : PostActionListener {
    override fun onTabSelected(tab: Int) {}

    override fun onPersonaClicked(persona: Persona) {}

    override fun onRetry(retry: Int) {}

    override fun onErrorCode(code: Int) {}

    override fun onCountChanged(count: Int) {}

    override fun onMediaShared(file: Uri, post: Post) {}

    /**
     * Returns false so that, unless overridden, the long click reports that it was not handled.
     */
    override fun onMessageImageLongClicked(photo: Image, msg: Message): Boolean {
        return false
    }

}
