/*
 * Padding config carrying ad data that the promo view loads the discovery ad from; a null ad loads
 * nothing.
 */
package promo;

import androidx.annotation.Nullable;

import admodel.AdData;

public class DiscoveryConfig extends PaddingConfig {

    private AdData ad;

    DiscoveryConfig() {
    }

    @Nullable
    public AdData getAd() {
        return ad;
    }

}
