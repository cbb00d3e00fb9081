/*
 * Stand-in for the ad SDK, which no registry here serves: just the members the app calls.
 * There is no ad network behind it, so it has no ad to give.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;

/** An empty view in the screen's ad container; every load fails through the listener. */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onBannerFailed(new AdError("no banner ad to fill placement " + placementId));
        }
    }

    /** Nothing is called back after this. */
    public void destroy() {
        listener = null;
    }
}
