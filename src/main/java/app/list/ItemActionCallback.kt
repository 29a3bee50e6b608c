package app.list

/**
 * Receives the actions of rows that open a link (ad rows and the banner).
 */
interface ItemActionCallback {
    fun onUrlClicked(url: String)
}
