package escaping

/**
 * HTML-escapes user text for the API (fields marked @EscapedText) and reverses it on reading.
 */
object TextEscaper {

    private val ENTITIES = linkedMapOf(
        '&' to "&amp;",
        '<' to "&lt;",
        '>' to "&gt;",
        '"' to "&quot;",
        '\'' to "&#39;"
    )

    private val ENTITY = Regex("&(amp|lt|gt|quot|apos|#\\d+|#[xX][0-9a-fA-F]+);")

    @JvmStatic
    fun escape(text: String): String = buildString(text.length) {
        text.forEach { c -> append(ENTITIES[c] ?: c) }
    }

    /**
     * Named entities other than the five above are left as they are.
     */
    @JvmStatic
    fun unescape(text: String): String = ENTITY.replace(text) { match ->
        when (val name = match.groupValues[1]) {
            "amp" -> "&"
            "lt" -> "<"
            "gt" -> ">"
            "quot" -> "\""
            "apos" -> "'"
            else -> {
                val code = if (name[1] == 'x' || name[1] == 'X') name.substring(2).toIntOrNull(16)
                else name.substring(1).toIntOrNull()
                if (code != null && Character.isValidCodePoint(code)) String(Character.toChars(code))
                else match.value
            }
        }
    }
}
