package app.util2

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import services.inputMethodManager

/**
 * Hides the soft keyboard for the [View] of this [Activity] that currently has focus.
 * Returns `true` if successfully hidden.
 * @see [hideSoftInput]
 */
fun Activity.hideSoftInput(): Boolean =
    hideSoftInput(getFocusedView())

/**
 * Hides a soft keyboard for the given [view].
 * Returns `true` if successfully hidden.
 * @see [hideSoftInput]
 */
fun Context.hideSoftInput(view: View): Boolean =
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)

/**
 * Hides the soft keyboard for the view of this [Fragment].
 * Returns `true` if successfully hidden, or `null` if the fragment has no view or context.
 * @see [hideSoftInput]
 */
fun Fragment.hideSoftInput(): Boolean? {
    // With no view there is no window token, so null marks "nothing to hide" apart from a refused
    // hide, which returns false.
    val view = view ?: return null
    // Also null when the fragment is detached and has no context. Otherwise this is the input
    // method manager's answer for the view's window token.
    return context?.hideSoftInput(view)
}

/**
 * Toggles the soft keyboard for the [View] of this [Activity] that currently has focus.
 * @see [toggleSoftInput]
 */
fun Activity.toggleSoftInput() = toggleSoftInput(getFocusedView())

/**
 * Toggles the soft keyboard for the given [view].
 * @see [toggleSoftInput]
 */
fun Context.toggleSoftInput(view: View) =
    inputMethodManager.toggleSoftInputFromWindow(
        view.windowToken,
        InputMethodManager.SHOW_FORCED, /* Flags */
        0
    )

/**
 * Toggles the soft keyboard for the view of this [Fragment].
 * Returns `null` if the fragment has no view or context.
 * @see [toggleSoftInput]
 */
fun Fragment.toggleSoftInput(): Unit? { return context?.toggleSoftInput(view ?: return null) }

/**
 * Returns the [View] of this Activity that currently has focus, else its content view,
 * else a new empty [View].
 */
private fun Activity.getFocusedView(): View =
    currentFocus
        ?: findViewById(android.R.id.content)
        ?: View(this)
