package com.smartadserver.android.library.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.smartadserver.android.library.model.SASAdPlacement;

/**
 * Stand-in for the Smart AdServer display SDK's SASInterstitialManager (the SDK is not served by Maven
 * Central). It never fills: loadAd reports "no ad" to the listener on the main thread, so nothing is ever
 * shown.
 */
public class SASInterstitialManager {

    public interface InterstitialListener {
        void onInterstitialAdLoaded(SASInterstitialManager manager);

        void onInterstitialAdFailedToLoad(SASInterstitialManager manager, Exception e);

        void onInterstitialAdShown(SASInterstitialManager manager);

        void onInterstitialAdFailedToShow(SASInterstitialManager manager, Exception e);

        void onInterstitialAdDismissed(SASInterstitialManager manager);
    }

    /** The placements asked for (loadAd) in this process, kept in memory as the analytics stand-in keeps its events. */
    private static final List<SASAdPlacement> asked = new ArrayList<>();

    private final Context context;
    private final SASAdPlacement placement;
    private InterstitialListener listener;

    public SASInterstitialManager(Context context, SASAdPlacement placement) {
        this.context = context;
        this.placement = placement;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public SASAdPlacement getAdPlacement() {
        return placement;
    }

    public static synchronized List<SASAdPlacement> getAskedPlacements() {
        return new ArrayList<>(asked);
    }

    public void loadAd() {
        synchronized (SASInterstitialManager.class) {
            asked.add(placement);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInterstitialAdFailedToLoad(this, new Exception("No ad to deliver (ad SDK stand-in)"));
            }
        });
    }

    public boolean isShowable() {
        return false;
    }

    public void show() {
        if (listener != null) {
            listener.onInterstitialAdFailedToShow(this, new IllegalStateException("No ad loaded"));
        }
    }
}
