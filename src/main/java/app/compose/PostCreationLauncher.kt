/*
 * Opens the post-creation screen from any activity: the private builder packs the options into
 * intent extras, and the extension then starts it either plainly or for a result.
 */
package app.compose

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.talrania.content.post.creation.PostCreationActivity
import com.talrania.content.post.model.Post
import com.talrania.persona.model.Persona

private fun createIntent(
    context: Context,
    post: Post?,
    addPicture: Boolean,
    repost: Boolean,
    persona: Persona?
): Intent {
    // The persona travels under the key destination, not persona.
    val extras = bundleOf(
        "post" to post,
        "addPicture" to addPicture,
        "repost" to repost,
        "destination" to persona
    )

    return Intent(context, PostCreationActivity::class.java)
        .putExtras(extras)
        .setData(null)
}

fun Activity.startPostCreation(
    post: Post? = null,
    addPicture: Boolean = false,
    repost: Boolean = false,
    persona: Persona? = null,
    requestCode: Int? = null
) {
    val intent = createIntent(this, post, addPicture, repost, persona)

    // With no request code the caller gets no result back.
    if (requestCode == null) {
        startActivity(intent)
    } else {
        startActivityForResult(intent, requestCode)
    }
}
