/*
 * Hooks the promo view calls when its ad is clicked or first revealed.
 */
package promo;

import android.content.Context;

public interface DiscoveryListener {

    void onClick(Context context);

    void onShown();

}
