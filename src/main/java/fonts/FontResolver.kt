package fonts

/**
 * Finds a font resource by name among the int fields of a resource class (R.font or a class of
 * the same form).
 */
object FontResolver {
    /** The id of the font called [name], or null when [fontClass] has no such field. */
    @JvmStatic
    fun find(fontClass: Class<*>, name: String): Int? =
        try {
            fontClass.getField(name).getInt(null)
        } catch (e: NoSuchFieldException) {
            null
        }
}
