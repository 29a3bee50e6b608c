/*
 * Shows a short toast of a string resource and can be called infix on any Context.
 */
package app.ui.view

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

public infix fun Context.showToast(@StringRes message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
