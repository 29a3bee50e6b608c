/*
 * Runnable that starts an interstitial ad load for one ad unit. run copies the four fields into
 * locals, builds a p80 from the context and unit id, and calls f with the request's internal form
 * and the callback.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.ag0;
import com.google.android.gms.internal.ads.p80;

import adrequest.AdLoadRequest;

public final class InterstitialLoader implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdLoadRequest request;
    public final InterstitialLoadCallback listener;

    public InterstitialLoader(Context context, String adUnitId, AdLoadRequest request, InterstitialLoadCallback listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void run() {
        final Context context = this.context;
        final String adUnitId = this.adUnitId;
        final AdLoadRequest adRequest = this.request;
        final InterstitialLoadCallback onAdLoadedListener = this.listener;
        try {
            final p80 mInterstitialAd = new p80(context, adUnitId);
            mInterstitialAd.f(adRequest.getInternalRequest(), onAdLoadedListener);
            return;
        }
        catch (IllegalStateException exception) {
            final ag0 reporter = ag0.c(context);
            reporter.b(exception, "InterstitialAd.load");
        }
    }
}
