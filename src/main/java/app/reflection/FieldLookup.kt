package app.reflection

import java.lang.reflect.Field

/**
 * Reflective access to a declared field, made accessible; null when the class has no such field.
 */
object FieldLookup {
    @JvmStatic
    fun findField(owner: Class<*>, name: String): Field? =
        try {
            owner.getDeclaredField(name).apply { isAccessible = true }
        } catch (e: NoSuchFieldException) {
            null
        } catch (e: SecurityException) {
            null
        }
}
