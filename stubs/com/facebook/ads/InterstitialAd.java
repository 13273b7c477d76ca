// Stand-in for the Facebook Audience Network's interstitial: loadAd makes it loaded and reports
// that on the main looper; show prints one line naming the placement; destroy unloads it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        System.out.println("Facebook interstitial shown: " + placementId);
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        return loaded;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
