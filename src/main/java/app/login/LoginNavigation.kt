/*
 * Opens the login screen with an optional target page and can close the calling activity.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.talrania.user.login.LoginActivity

fun Activity.startLoginActivity(pageToOpen: String?, shouldFinish: Boolean) {
    val bundle: Bundle = bundleOf("page_to_open" to pageToOpen)
    startActivity(
        Intent(
            this,
            LoginActivity::class.java
        ).putExtras(bundle).setData(null),
        null
    )
    if (shouldFinish) {
        finish()
    }
}
