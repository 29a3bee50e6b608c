/*
 * Gives ExoPlayer's ads loader the ViewGroup passed at construction as the container for ad views.
 */
package app.player2

import android.view.ViewGroup
import com.google.android.exoplayer2.source.ads.AdsLoader

/**
 * An [AdsLoader.AdViewProvider] backed by a [ViewGroup].
 */
class AdViewGroupProvider(
    private val adViewGroup: ViewGroup
) : AdsLoader.AdViewProvider {

    override fun getAdViewGroup(): ViewGroup = adViewGroup
}
