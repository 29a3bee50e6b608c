@file:JvmName("MediaUtilsKt")

package app.ext

import java.util.Locale

/**
 * True for an https URL; null and any other scheme give false.
 */
fun String?.isSecureUrl(): Boolean =
    this != null && trim().lowercase(Locale.ROOT).startsWith("https://")

/**
 * The trimmed URL with a scheme: "https://" is added when it has none. Null or blank input
 * gives null.
 */
fun String?.normalizeUrl(): String? {
    val url = this?.trim()
    return when {
        url.isNullOrEmpty() -> null
        url.contains("://") -> url
        else -> "https://$url"
    }
}

/**
 * Null input returns null rather than false, so callers must handle three outcomes.
 */
fun String?.isMp4(): Boolean? = this?.endsWith(".mp4", false)
