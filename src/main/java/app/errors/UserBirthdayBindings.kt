/*
 * Binds a TextView to show a birth date in the long localized style for the configuration's
 * primary locale, or the hint text when no date is set.
 */
@file:JvmName("UserBirthdayBindings")

package app.errors

import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.ext.createLocaleFormatter
import app.ext.primaryLocale
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.format.FormatStyle

private val dateFormatter =
  DateTimeFormatterBuilder().appendLocalized(FormatStyle.LONG, null).createLocaleFormatter()

/**
 * requireAll means the adapter applies only when both attributes are given.
 */
@BindingAdapter(value = ["app:userBirthdayHint", "app:userBirthday"], requireAll = true)
fun TextView.bindBirthDateHint(defaultValue: String?, birthDate: LocalDate?) {
  text = birthDate?.format(dateFormatter.getValue(context.resources.configuration.primaryLocale))
    ?: defaultValue
}
