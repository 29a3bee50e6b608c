/*
 * A clickable span that passes its fixed Uri to the listener when tapped, and does nothing when
 * the listener is null.
 */
package app.post.ui

import android.content.Context
import android.net.Uri
import android.view.View

internal class UriClickSpan(
        context: Context, private val uri: Uri, private val listener: UriCallback?
) : TypefaceClickableSpan(context) {

    override fun onClick(widget: View) {
        listener?.onUriReceived(uri)
    }

}
