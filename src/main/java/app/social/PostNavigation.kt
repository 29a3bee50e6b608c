package app.social

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import com.talrania.content.post.details.actions.PostActionsListActivity

/**
 * Starts the list of actions of the given type on the post.
 */
fun Activity.startPostActions(postId: Int, actionType: Int, nbActions: Int) {
    // The receiving screen reads these extras by these exact key strings.
    val params = bundleOf(
        "postId" to postId,
        "actionType" to actionType,
        "nbActions" to nbActions
    )
    val intent = Intent(this, PostActionsListActivity::class.java)
        .putExtras(params)
        .setData(null)
    // Null options start the activity with default behavior.
    val options = null
    return startActivity(intent, options)
}
