/*
 * Helpers for user-facing text and links: pronoun placeholders, http schemes, URL checks and
 * opening, image suffixes, a locale's language keyword, and strings loaded in a chosen locale.
 * They share no state.
 */
package app.ext

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import com.talrania.ads.model.AdsColorsModel
import java.util.Locale
import profile.getCurrentLocale
import kotlin.text.Regex as j_2

/**
 * Male gets his or sein, and any other gender gets her or ihr. If both placeholders appear, only
 * the English one is replaced; e.g. "Update his/her photo" with "female" gives "Update her photo".
 */
fun applyGenderPronoun(info: String?, gender: String?): String? {
	if (info != null && gender != null) {
		return when {
			info.indexOf("his/her") != -1 -> info.replace("his/her", if (gender == "male") "his" else "her")
			info.indexOf("ihr/sein") != -1 -> info.replace("ihr/sein", if (gender == "male") "sein" else "ihr")
			else -> info
		}
	}
	return info
}

fun String.withHttpScheme(): String? = when {
	this == "" -> null
	else -> {
		val url = Uri.parse(this)
		val scheme = url.scheme

		when {
			scheme == null || !scheme.startsWith("http") -> "http://$this"
			else -> this
		}
	}
}


inline fun initialize(context: Context) {}


fun languageName(context: Context, locale: Locale? = null): String {
	val langLocale = locale ?: context.getCurrentLocale()

	// Uses exact Locale equality, so a country-qualified locale such as fr_FR falls through to
	// english_usa.
	return when {
		langLocale == Locale.FRENCH -> "french"
		langLocale == Locale.GERMAN -> "german"
		langLocale == Locale("es") -> "spanish"
		langLocale == Locale("pt") -> "portuguese"
		langLocale == Locale.UK -> "english_uk"
		else -> "english_usa"
	}
}

fun isValidUrl(url: String?): Boolean {
	// Null or blank input counts as valid; otherwise the whole string must match the pattern.
	if (url != null && !url.isBlank()) {
		val pattern = j_2("(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{2,256}\\.[a-z]{2,6}\\b([-a-zA-Z0-9@:%_\\+.~#?&\\/=]*)\$")
		return pattern.matches(url)
	}

	return true
}

private val IMAGE_EXTENSIONS = arrayOf(".jpg", ".jpeg", ".png", ".tiff", ".gif")

fun hasImageExtension(url: String?): Boolean =
		url != null && IMAGE_EXTENSIONS.any { url.endsWith(it, true) }

fun openUrl(url: String?, context: Context) {
	if (url == null) return

	Intent(Intent.ACTION_VIEW).also {
		it.data = Uri.parse(url)
		context.startActivity(it)
	}
}

@Suppress("FunctionName")
fun getAdsColors(context: Context): AdsColorsModel? = null


fun getLocalizedString(context: Context, locale: Locale, messageId: Int, quantity: Int? = null): String {
	// Works on a copy so the context's own configuration is left unchanged. The quantity is both
	// the plural selector and the format argument.
	with(Configuration(context.resources.configuration)) {
		setLocale(locale)
		with(context.createConfigurationContext(this)) {
			return if (quantity == null) getString(messageId) else resources.getQuantityString(messageId, quantity, quantity)
		}
	}
}
