package app.ads2

/**
 * Receives the URLs clicked in native ads (NativeAdItem).
 */
interface LiveEvent {
    fun onUrlClicked(url: String)
}
