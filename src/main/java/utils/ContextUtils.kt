package utils

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

private fun Context.preferences(fileName: String): SharedPreferences =
    getSharedPreferences(fileName, Context.MODE_PRIVATE)

/**
 * A String? property of a Context kept under [key] in the SharedPreferences file [fileName]; null
 * removes it. The file is opened on each access, so the delegate can be made before the Context
 * is ready (a Service's fields).
 */
fun stringPref(key: String, default: String? = null, fileName: String): ReadWriteProperty<Context, String?> =
    object : ReadWriteProperty<Context, String?> {
        override fun getValue(thisRef: Context, property: KProperty<*>): String? =
            thisRef.preferences(fileName).getString(key, default)

        override fun setValue(thisRef: Context, property: KProperty<*>, value: String?) {
            val editor = thisRef.preferences(fileName).edit()
            if (value == null) editor.remove(key) else editor.putString(key, value)
            editor.apply()
        }
    }

/**
 * A Boolean property of a Context kept under [key] in the SharedPreferences file [fileName].
 */
fun booleanPref(key: String, default: Boolean, fileName: String): ReadWriteProperty<Context, Boolean> =
    object : ReadWriteProperty<Context, Boolean> {
        override fun getValue(thisRef: Context, property: KProperty<*>): Boolean =
            thisRef.preferences(fileName).getBoolean(key, default)

        override fun setValue(thisRef: Context, property: KProperty<*>, value: Boolean) {
            thisRef.preferences(fileName).edit().putBoolean(key, value).apply()
        }
    }

fun getNotificationManager(context: Context): NotificationManager =
    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
