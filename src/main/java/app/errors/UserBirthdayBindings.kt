package app.errors

import al.DateTimeFormatterBuilder
import al.FormatStyle
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.ext.createLocaleFormatter
import app.ext.primaryLocale
import yk.LocalDate

/**
 * Built once. It is then looked up per locale on every bind, so the long date style follows the
 * current configuration's primary locale.
 */
private val dateFormatter = createLocaleFormatter(
  DateTimeFormatterBuilder().appendLocalized(FormatStyle.LONG, null)
)

/**
 * With requireAll, the adapter runs only when both attributes are bound. A null birthDate shows
 * the hint text.
 */
@BindingAdapter(value = ["app:userBirthdayHint", "app:userBirthday"], requireAll = true)
fun TextView.bindBirthDateHint(defaultValue: String?, birthDate: LocalDate?) {
  text = birthDate?.format(dateFormatter[context.resources.configuration.primaryLocale])
    ?: defaultValue
}
