package preferences

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A String? property stored under [key] in the SharedPreferences file [category]; null removes it.
 */
class StringPreference(context: Context, private val key: String, category: String) : ReadWriteProperty<Any?, String?> {
    // Opened on first use: an activity's property is made before the activity has its context.
    private val preferences by lazy { context.applicationContext.getSharedPreferences(category, Context.MODE_PRIVATE) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): String? = preferences.getString(key, null)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
        val editor = preferences.edit()
        if (value == null) editor.remove(key) else editor.putString(key, value)
        editor.apply()
    }
}

fun Context.preferenceFor(key: String, category: String): ReadWriteProperty<Any?, String?> =
    StringPreference(this, key, category)

fun stringPreference(context: Context, key: String, fileName: String): ReadWriteProperty<Any?, String?> =
    context.preferenceFor(key, fileName)

object ViewModelPropertyFactory {
    fun stringPreference(context: Context, key: String, preferencesName: String) = context.preferenceFor(key, preferencesName)

    fun string(context: Context, key: String, prefs: String) = context.preferenceFor(key, prefs)

    fun preference(context: Context, key: String, fileName: String) = context.preferenceFor(key, fileName)
}
