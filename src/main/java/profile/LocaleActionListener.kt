package profile

import java.util.Locale

/**
 * Receives the choice made in the language list (ItemState rows).
 */
interface LocaleActionListener {
    /**
     * True when the language can no longer be changed.
     */
    val isLocaleFixed: Boolean

    fun onLocaleSelected(locale: Locale)
}
