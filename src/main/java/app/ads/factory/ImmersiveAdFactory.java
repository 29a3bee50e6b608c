/*
 * Builds the toolbar fragment shown for one ad from its skin, position and URL.
 */
package app.ads.factory;

import android.content.Context;

import app.ads5.AdSkin;
import app.ads.immersive.BaseToolbarFragment;

public interface ImmersiveAdFactory {
  BaseToolbarFragment create(Context context, int adId, AdSkin skin, int position, String url);
}
