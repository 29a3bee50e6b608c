/*
 * Builds snackbars from string resources and shows them at once. The first has an action button;
 * the second has none.
 */
package app.ui.view

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

public inline fun showSnackbarWithAction(view: View, @StringRes message: Int, @StringRes actionMessage: Int, crossinline action: (View) -> Unit): Snackbar {
    return Snackbar.make(view, message, Snackbar.LENGTH_LONG).apply {
        // The click listener calls the crossinline lambda and passes it the clicked view.
        setAction(actionMessage) { action(it) }
        show()
    }
}

inline fun showIndefiniteSnackbar(view: View, @StringRes message: Int): Snackbar {
    return Snackbar.make(view, message, Snackbar.LENGTH_SHORT).apply { show() }
}
