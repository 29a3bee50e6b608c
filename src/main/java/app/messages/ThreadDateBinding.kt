package app.messages

import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import android.text.format.DateFormat
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.ext.primaryLocale
import app.util.KeyedCache
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime as k_2

object ThreadDateBinding {
    private val TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm")

    // Month/day formatter per locale, falling back to "dd MMM" when the platform has no best pattern.
    private val LOCALE_FORMATTERS = KeyedCache<Locale, DateTimeFormatter> { locale ->
        val pattern = DateFormat.getBestDateTimePattern(locale, "MMMd") ?: "dd MMM"
        DateTimeFormatterBuilder()
                .appendPattern(pattern)
                .toFormatter(locale)
    }

    @JvmStatic
    @BindingAdapter("app:threadDate")
    fun setThreadDate(view: TextView, date: k_2?) {
        view.text = when { date == null -> null

            // Dates falling on today show only the time; any other day shows month and day in the
            // view's locale, lowercased.
            date.toLocalDate() == LocalDate.now() -> {
                date.format(TIME_FORMATTER)
            }

            else -> {
                val config = view.context.resources.configuration
                // The formatter is looked up by the view's current locale, so a locale change
                // picks a different cached entry.
                val formatter = LOCALE_FORMATTERS[config.primaryLocale]
                date.format(formatter).toLowerCase()
            }
        }
    }
}
