/*
 * Intent helpers that open the thread screen in three ways: by thread id from any context, with a
 * recipient user from an activity, or with a thread object from a fragment. Each puts a single
 * extra under its own key and sets the data URI to null. The activity and fragment helpers start
 * for a result only when a request code is given.
 */
package app.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.talrania.messages.model.Thread
import com.talrania.messages.thread.ThreadActivity
import com.talrania.user.model.User

fun Context.threadIntent(threadId: Int): Intent =
    Intent(this, ThreadActivity::class.java).putExtras(
        bundleOf(
            "threadId" to threadId
        )
    ).setData(null)

fun Activity.openThreadWithRecipient(
    recipient: User,
    requestCode: Int? = null
) {
    val intent = Intent(
        this,
        ThreadActivity::class.java
    ).putExtras(
        bundleOf(
            "recipient" to recipient
        )
    ).setData(null)

    // A null request code means no result is expected, so a plain start is used.
    if (requestCode == null)
        startActivity(intent, null)
    else
        startActivityForResult(intent, requestCode, null)
}

fun Fragment.openThreadFromFragment(
    thread: Thread,
    requestCode: Int?
) {
    // Both branches build the same intent and differ only in the start call.
    if (requestCode == null)
        startActivity(
            Intent(
                requireContext(),
                ThreadActivity::class.java
            ).putExtras(
                bundleOf("thread" to thread)
            ).setData(null),
            null
        )
    else
        startActivityForResult(
            Intent(
                requireContext(),
                ThreadActivity::class.java
            ).putExtras(
                bundleOf("thread" to thread)
            ).setData(null),
            requestCode,
            null
        )
}
