/*
 * Builds the intent that opens NewPasswordActivity with the reset token under the "token" extra.
 * The NEW_TASK and CLEAR_TASK flags clear the existing task, so the activity starts in a fresh
 * one.
 */
package app.account

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.talrania.user.forgottenpassword.NewPasswordActivity

internal fun Context.newPasswordIntent(token: String): Intent =
    Intent(this, NewPasswordActivity::class.java)
        .putExtras(bundleOf("token" to token))
        .setData(null)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
