/*
 * Callbacks a chat message uses to open photos, images, links and URIs; received URIs go to
 * openUri.
 */
package app.chat

import android.net.Uri
import app.post.ui.UriCallback
import com.talrania.util.image.model.Image

interface MessageActionListener : UriCallback {
    fun openPhoto(image: Image)
    fun openImage(image: Image)
    fun openLink(url: String)
    fun openUri(uri: Uri)

    override fun onUriReceived(uri: Uri) {
        openUri(uri)
    }
}
