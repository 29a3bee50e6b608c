package app.preferences

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A Boolean property stored under [key] in the SharedPreferences file [fileName], [default] while unset
 * (Home's and the threads list's "unreadMessage" / "unreadNotification" flags in the file "unread").
 */
class BooleanPreference(context: Context, private val key: String, private val default: Boolean, fileName: String) :
    ReadWriteProperty<Any?, Boolean> {
    private val preferences = context.applicationContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = preferences.getBoolean(key, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}

fun Context.preference(key: String, default: Boolean, fileName: String): ReadWriteProperty<Any?, Boolean> =
    BooleanPreference(this, key, default, fileName)
