// Stand-in for Unity Ads: after initialize, the placement last asked about with isReady is ready
// and onUnityAdsReady reports it on the main looper; show prints one line naming the placement
// and reports its start and a completed finish.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static final Set<String> ready = new HashSet<>();
    private static String askedPlacement;
    private static IUnityAdsListener listener;

    public static boolean isReady(String placementId) {
        askedPlacement = placementId;
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        final String placement = askedPlacement;
        new Handler(Looper.getMainLooper()).post(() -> {
            ready.add(placement);
            adsListener.onUnityAdsReady(placement);
        });
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null || !ready.contains(placementId)) {
            if (listener != null) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
            }
            return;
        }
        System.out.println("Unity ad shown: " + placementId);
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
