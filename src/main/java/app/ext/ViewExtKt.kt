/*
 * Extensions for Android views, locales, files and collections. Locale strings are parsed into and
 * rendered from Locale objects, and relativeTimeString turns a timestamp into localized relative
 * text, using a per-locale date formatter from formatters for older dates. The File helpers return
 * Rx Single or Maybe values that touch the file only when subscribed.
 */
package app.ext

import org.threeten.bp.format.DateTimeFormatter as c_2
import org.threeten.bp.format.DateTimeFormatterBuilder as d_2
import org.threeten.bp.format.FormatStyle as j_2
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.TypefaceSpan
import app.rx.transformMaybe
import app.util.FollowerCount
import app.util.KeyedCache
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.talrania.R
import java.io.File
import java.util.Locale
import io.reactivex.Single as w_2
import io.reactivex.Maybe
import okio.buffer
import okio.source
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime

/**
 * A medium localized date style with no time part; createLocaleFormatter wraps the builder in a
 * KeyedCache that calls toFormatter for each requested locale.
 */
private val formatters: KeyedCache<Locale, c_2> = with(d_2()) {
    appendLocalized(j_2.MEDIUM, null).createLocaleFormatter()
}

/**
 * "en_US" gives Locale(en, US), "en" gives Locale(en), and three or more parts give null. An empty
 * string yields a Locale with an empty language.
 */
fun String.parseLocale() = split('_').let { tags ->
    when (tags.size) {
        2 -> Locale(tags[0], tags[1])
        1 -> Locale(this)
        else -> null
    }
}

/*
 * Returns a lower-cased, capitalized string describing this time relative to now:
 * a formatted date when it is more than a week ago, otherwise days, yesterday, hours, minutes or right now.
 */
fun OffsetDateTime.relativeTimeString(context: Context): String {
    // abs() makes future times read like past ones. Each branch compares whole truncated units, so
    // 30 hours gives toDays 1 and reads as yesterday, while 8 days reaches the formatted date.
    val duration = Duration.between(OffsetDateTime.now(), this).abs()

    val timeString = when {
        duration.toDays() > 7 -> {
            val config = context.resources.configuration
            format(formatters.getValue(config.primaryLocale))
        }

        duration.toDays() > 1 -> context.resources.getQuantityString(R.plurals.generic_relative_time_days,
                duration.toDays().toInt(), duration.toDays())

        duration.toDays() > 0 -> context.getString(R.string.generic_relative_time_yesterday)

        duration.toHours() > 0 -> context.resources.getQuantityString(R.plurals.generic_relative_time_hours,
                duration.toHours().toInt(), duration.toHours())

        duration.toMinutes() > 0 -> context.resources.getQuantityString(R.plurals.generic_relative_time_minutes,
                duration.toMinutes().toInt(), duration.toMinutes())

        else -> context.getString(R.string.generic_relative_time_right_now)
    }

    // Lower-cases with the default locale, then upper-cases only the first character.
    return timeString.lowercase(Locale.getDefault()).capitalize()
}


/**
 * Counterpart of parseLocale: the language alone when there is no country, otherwise
 * language_country, e.g. en_GB.
 */
fun Locale.localeTag(): String = when {
    country == null || country.isBlank() -> language
    else -> "${language}_$country"
}

fun showSnackbar(view: View,
                 @StringRes textId: Int,
                 action: () -> Unit): Snackbar =
        Snackbar.make(view, textId, Snackbar.LENGTH_SHORT)
                .setAction(android.R.string.cancel, ::ignoreClick)
                .setActionTextColor(ContextCompat.getColor(view.context, R.color.purple_pink))
                .addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    override fun onDismissed(snackbar: Snackbar?, event: Int) {
                        // The action runs on every dismissal, such as timeout, swipe or
                        // replacement, except a tap on the cancel button, which ignoreClick lets
                        // simply dismiss the bar.
                        when (event) {
                            Snackbar.Callback.DISMISS_EVENT_ACTION -> {
                            }
                            else -> action()
                        }
                    }
                })
                .also { it.show() }

private fun ignoreClick(@Suppress("UNUSED_PARAMETER") view: View) = Unit

/**
 * Index loop over get() that stops at the first match; an empty list gives false.
 */
inline fun <T> List<T>.anyIndexed(predicate: (index: Int, T) -> Boolean): Boolean {
    for (index in 0 until size) {
        val element = get(index)
        if (predicate(index, element)) return true
    }
    return false
}

fun allPermissionsGranted(permissions: Array<String>, grantResults: IntArray, vararg toCheck: String): Boolean {
    // Map from permission request string to granted status
    val granted = LinkedHashMap<String, Boolean>()
    // grantResults must be at least as long as permissions, and a repeated permission keeps its
    // last result.
    permissions.forEachIndexed { index, permission ->
        granted[permission] = grantResults[index] == PackageManager.PERMISSION_GRANTED
    }
    // Check that all permissions in toCheck were granted
    return toCheck.all { granted[it] == true }
}

// Runs the action after the next layout; if the list is still in layout or scroll, waits for the following one
fun RecyclerView.runAfterLayout(action: RecyclerView.() -> Unit) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // Removed before running so each registration fires only once; a retry registers a
            // fresh listener for the next layout. With no layout manager, the action runs
            // directly.
            view.removeOnLayoutChangeListener(this)
            try {
                layoutManager?.assertNotInLayoutOrScroll(null)
                action(view as RecyclerView)
            } catch (_: IllegalStateException) {
                runAfterLayout(action)
            }
        }
    })
}

/**
 * The file is read on subscription, and read errors reach the subscriber as onError.
 */
fun File.encodeToBase64(): w_2<String> = w_2.fromCallable { doEncodeToBase64(this) }

/**
 * Loads the whole file into memory; use closes the source even on failure.
 */
private fun doEncodeToBase64(file: File) = file.source().buffer().use {
    it.readByteString().base64()
}

/**
 * Checks this view first, then climbs through the parents and returns null once a parent is not a
 * View.
 */
fun <V> View.findAncestorOfType(viewClass: Class<out V>): V? = when {
    viewClass.isInstance(this) -> viewClass.cast(this)
    else -> (parent as? View)?.findAncestorOfType(viewClass)
}

fun File.extensionFromFile() = detectMimeType().transformMaybe<String, String> {
    MimeTypeMap.getSingleton().getExtensionFromMimeType(it)
}

fun File.detectMimeType() = w_2.just(path).flatMapMaybe { path: String ->
    // Attempt to extract the mime type, otherwise return an empty maybe
    when {
        else -> { // Try to get mime type from image file attributes
            // A bounds-only decode reads the header without allocating pixels. outWidth stays -1
            // for a file that is not a decodable image, so the callable returns null and the Maybe
            // completes empty.
            Maybe.fromCallable<String> {
                BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }.let {
                    BitmapFactory.decodeFile(path, it)
                    it.takeIf { it.outWidth != -1 }?.outMimeType
                }
            }
        }
    }
}

val Configuration.primaryLocale: Locale
    get() = when {
        // API 24 and later expose a locale list whose first entry is the primary locale; older
        // versions have a single locale field.
        Build.VERSION.SDK_INT >= 24 -> locales[0]
        else -> @Suppress("DEPRECATION") locale
    }

fun SharedPreferences.getStringPref(key: String): String? = getString(key, null)

fun View.findContentView(): View {
    var contentView: View = this
    // Stops at the android.R.id.content view, or at the topmost View if none has that id.
    while (contentView.parent is View && contentView.id != android.R.id.content) {
        contentView = contentView.parent as View
    }
    return contentView
}

fun Intent.withReadUriPermission(context: Context, uri: Uri): Intent = addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

fun <T> Sequence<T>?.orEmpty(): Sequence<T> = this ?: emptySequence()
fun <T> Sequence<T>.plusElement(element: T): Sequence<T> = plus(sequenceOf(element))
/**
 * Yields the argument's elements first, then this sequence's, lazily.
 */
fun <T> Sequence<T>.plus(sequence: Sequence<T>): Sequence<T> = sequenceOf(sequence, this).flatten()
fun <T> Sequence<T>.plusElements(elements: Array<T>): Sequence<T> = plus(elements.asSequence())

private fun TextView.setSpanOnSubstring(fullString: String, targetSubstring: String, span: Any): Spannable {
    setText(fullString, TextView.BufferType.SPANNABLE)

    return (text as Spannable).also {
        it.apply {
            // Spans only the first occurrence, and targetSubstring must occur in fullString, or
            // else the start is -1. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the
            // span.
            val startPos = fullString.indexOf(targetSubstring)
            val endPos = startPos + targetSubstring.length
            setSpan(span, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

fun TextView.applyTypefaceToSubstring(fullText: String, subText: String, typeface: Typeface) =
        setSpanOnSubstring(fullText, subText, TypefaceSpan(typeface))

/**
 * Each pair is a binding variable id and its value, set in order.
 */
fun ViewDataBinding.setVariables(vararg pairs: Pair<Int, Any?>) = pairs.forEach { (id, binding) -> setVariable(id, binding) }

/**
 * Presized to the pair count; a repeated key keeps the last value.
 */
fun <T> sparseArrayOf(vararg pairs: Pair<Int, T>): SparseArray<T> = with(SparseArray<T>(pairs.size)) { apply { pairs.forEach { (id, data) -> put(id, data) } } }

fun <T> Iterable<T>.toSparseIntArray(transform: (T) -> FollowerCount): SparseIntArray = with(SparseIntArray()) {
    forEach {
        // A repeated id overwrites the earlier count.
        val (id, count) = transform(it)
        put(id, count)
    }
    this
}

inline fun d_2.createLocaleFormatter() = KeyedCache<Locale, c_2> { locale -> toFormatter(locale) }
