/*
 * Stand-in for the ad SDK, which no registry here serves: just the members the app calls.
 * There is no ad network behind it, so it has no ad to give.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Loads fail through the listener and isAdReady stays false, unless a test has called
 * setFillForTest(true): then a load makes an ad ready, and show shows it and closes it at once.
 */
public class ATInterstitial {
    private static boolean fill;
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void setFillForTest(boolean fillLoads) {
        fill = fillLoads;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        ready = fill;
        if (listener == null) {
            return;
        }
        if (ready) {
            listener.onInterstitialAdLoaded();
        } else {
            listener.onInterstitialAdLoadFail(new AdError("no interstitial ad to fill placement " + placementId));
        }
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        if (listener != null) {
            ATAdInfo info = new ATAdInfo();
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdClose(info);
        }
    }
}
