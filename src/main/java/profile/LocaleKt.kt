/*
 * Reads the app's supported locales from the languages string array and picks the one closest to
 * the user's saved locale or the device default.
 */
package profile

import android.content.Context
import app.ext.parseLocale
import com.talrania.R
import java.util.Locale

fun Context.getAvailableLocales(): Sequence<Locale> {
    return resources
        .getStringArray(R.array.languages)
        .asSequence()
        .mapNotNull { it.parseLocale() }
}

fun Context.getCurrentLocale(): Locale {
    val prefs = getSharedPreferences("user", Context.MODE_PRIVATE)
    val currentLocaleTag = prefs.getString("locale", null)

    // The saved "locale" tag wins. If it is missing or parses to null, the device default is used
    // instead.
    val currentLocale = currentLocaleTag?.parseLocale() ?: Locale.getDefault()

    // Exact language and country match first, then language only, then US English.
    return getAvailableLocales().let { availableLocales ->
        availableLocales.find { it.language == currentLocale.language && it.country == currentLocale.country } ?:
            availableLocales.find { it.language == currentLocale.language } ?:
            Locale.US
    }
}
