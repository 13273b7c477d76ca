/*
 * Tracks ad state in static fields and keeps every setting and counter in the "stranger"
 * SharedPreferences file. A caller first sets the network with setNetwork and reads settings with
 * readSettings. It can then consult shouldShow, showsToday and clicksToday, and next either call
 * loadAndShow, whose load callbacks reach showLoaded, or call preload and later isPreloadedReady
 * and showPreloaded. Both show methods bump the daily show counters, then either call show
 * directly or start abhra for a result that onLoadingResult turns into a call to show. The network
 * listeners bump the daily click counters, and destroyAds drops or destroys the held ad objects.
 */
package com.cydezo.wallpaper.cupbestwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static helper that loads and shows interstitials from AdMob, Facebook Audience Network or Unity
 * Ads. The network is chosen by comparing networkName with names stored in the "stranger"
 * preferences. It has two slots: loadAndShow loads and shows at once through showLoaded
 * (showAfterLoad true); preload preloads and showPreloaded shows later (showAfterLoad false).
 * Because all state is static, only one host activity is tracked at a time.
 */
public class AdManager {

    /**
     * Set only by showPreloaded; on that path it is compared by class name with host and is the
     * activity that starts the loading screen.
     */
    private static Activity currentActivity;

    /**
     * The activity passed to the most recent loadAndShow or preload call. Class-name checks
     * compare against it, listeners re-point prefs at it, showLoaded starts the loading screen
     * from it, and Unity shows on it.
     */
    private static Activity host;

    /**
     * Stays null until setNetwork runs. Load, readiness and show then hit equals on null, and
     * their catch blocks absorb the exception; destroyAds checks for null first.
     */
    private static String networkName;
    /**
     * readSettings reads the three names once, from "know", "closed" and "solved". Every if-chain
     * tests AdMob first, then Facebook, then Unity, so if two names are equal the earlier branch
     * wins.
     */
    private static String facebookNetwork;
    private static String adMobNetwork;
    private static String unityNetwork;

    /**
     * Filled from the "gameId#placementId" argument of loadAndShow and reset to empty at the start
     * of each Unity load there; show passes instantUnityPlacementId for the show-at-once slot.
     */
    public static String instantUnityGameId = "";
    public static String instantUnityPlacementId = "";

    /**
     * Filled by preload in the same way; isPreloadedReady and show read preloadedUnityPlacementId
     * for the on-demand slot.
     */
    public static String preloadedUnityGameId = "";
    public static String preloadedUnityPlacementId = "";

    /**
     * Set only by showPreloaded, from the calling activity; show uses it for its toasts.
     */
    private static Context applicationContext;
    /**
     * Set by loadAndShow and preload to their activity; listener toasts and the loading-screen
     * intent built in showLoaded use it.
     */
    private static Context activityContext;

    /**
     * adMobInterstitial and facebookAd belong to loadAndShow, and the preloaded pair belongs to
     * preload. Each new load replaces the reference held for its own slot.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private static com.facebook.ads.InterstitialAd facebookAd;
    public static com.google.android.gms.ads.InterstitialAd preloadedAdMobInterstitial;
    private static com.facebook.ads.InterstitialAd preloadedFacebookAd;

    /**
     * Listener callbacks read instantPlacement and preloadedPlacement to choose which placement a
     * click is credited to. lastPlacement records whichever load started last. shownPlacement is
     * the name given to the last show call.
     */
    public static String lastPlacement;
    public static String instantPlacement;
    public static String shownPlacement;
    /**
     * Written only by showPreloaded (false) and showLoaded (true), never when a load starts, so
     * show uses whatever the last show call left.
     */
    private static boolean showAfterLoad;
    public static String preloadedPlacement;

    /**
     * Fallback for every getString in this class and the replacement for dashes in date keys;
     * readSettings sets it.
     */
    private static String defaultValue;
    /**
     * Read from "findlaw" and appended to logged AdMob error codes, Facebook preload errors and
     * some exception messages.
     */
    private static String errorSuffix;

    /**
     * Parsed once in readSettings. Both show methods start the loading screen with it, and
     * onLoadingResult shows only when the returned request code equals it.
     */
    private static int requestCode;
    /**
     * Read from "overdose" and used only as the fallback string when "swan" has no value.
     */
    private static String requestCodeString;

    private static String dashSeparator;

    /**
     * One shared handle that almost every method reassigns on entry. Listeners and show read it
     * later, so it always names the same "stranger" file, though the context that opened it
     * varies.
     */
    private static SharedPreferences prefs;
    /**
     * Rebuilt for every AdMob load in either slot.
     */
    private static AdRequest adRequest;

    /**
     * Set to 0 by the first readSettings and incremented by each load call; nothing in this class
     * lowers it afterwards.
     */
    private static int loadCount;

    /**
     * Call this before loading or showing; every branch calls networkName.equals. The value is
     * lowercased, so it matches the stored network names only when they are stored in lowercase.
     */
    public static void setNetwork(String network) {
        // toLowerCase uses the default locale, and a null argument throws NullPointerException
        // here.
        networkName = (network.toLowerCase());
    }

    /**
     * Runs only once. After the first call facebookNetwork is non-null, because getString falls
     * back to "". facebookNetwork is set before parseInt, so if "swan" (or the "overdose"
     * fallback) is not a number, the exception reaches the caller and later calls skip the block
     * with requestCode left at 0.
     */
    public static void readSettings(Activity ca) {
        if (facebookNetwork == null) {
            // Every other method opens this same file name, so counters, flags and network names
            // all live together.
            prefs = ca.getSharedPreferences("stranger", Context.MODE_PRIVATE);

            loadCount = 0;
            defaultValue = "";
            errorSuffix = prefs.getString("findlaw",defaultValue);
            requestCodeString = prefs.getString("overdose",defaultValue);

            // facebookNetwork doubles as the run-once flag tested above, so it is assigned ahead
            // of the parse that can throw.
            facebookNetwork = prefs.getString("know",defaultValue);
            adMobNetwork = prefs.getString("closed",defaultValue);
            unityNetwork = prefs.getString("solved",defaultValue);
            requestCode = Integer.parseInt(prefs.getString("swan",requestCodeString));

            // dashSeparator and defaultValue stay null until this block runs. Any key built with
            // replace before then throws NullPointerException.
            dashSeparator = "-";
        }
    }

    /**
     * Opens the file from the given activity, so it does not depend on any earlier load, but
     * readSettings must already have run for the key to build.
     */
    public static long showsToday(Activity a, String adPlacement) {
        // java.sql.Date.toString gives yyyy-mm-dd, and dropping the dashes leaves yyyymmdd. This
        // makes a per-day counter of shows for the placement, written by showPreloaded and
        // showLoaded.
        String fullKey = "bittorrent" + (new Date(System.currentTimeMillis())).toString().replace(dashSeparator,defaultValue) + adPlacement;
        // As a side effect, the shared prefs handle now comes from this activity.
        prefs = a.getSharedPreferences("stranger", Context.MODE_PRIVATE);
        // A key that does not exist yet reads as 0, so each new day starts from zero with no reset
        // step.
        return prefs.getLong(fullKey, 0);
    }

    /**
     * Same day-key scheme as showsToday, with the prefix "machining" in place of "bittorrent".
     */
    public static long clicksToday(Activity a, String adPlacement) {
        // Per-day counter of clicks for the placement, written by the click, leave-application and
        // Unity finish callbacks.
        String fullKey = "machining" + (new Date(System.currentTimeMillis())).toString().replace(dashSeparator,defaultValue) + adPlacement;
        prefs = a.getSharedPreferences("stranger", Context.MODE_PRIVATE);
        // Returns 0 when no click has been recorded for this placement today.
        return prefs.getLong(fullKey, 0);
    }

    /**
     * Counts this call for the placement and decides whether to show. The count is saved before
     * the check, so calls that return false still count. Example with waitCount 2 and adFrequency
     * 3: calls 1 and 2 give false, call 3 (counter 0) gives true, calls 4 and 5 give false, and
     * call 6 gives true. Every true result also needs the "kalidas" count to be below
     * maxShowCount. An adFrequency of 0 throws ArithmeticException, and a null argument throws on
     * unboxing.
     */
    public static Boolean shouldShow(Activity activity, String adPlacement, Long waitCount, Long adFrequency, Long maxShowCount) {

        prefs = activity.getSharedPreferences("stranger", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // The key has no date in it, so this call counter runs for the life of the stored data,
        // not per day.
        String fullKey = "ascertain" + adPlacement;
        Long clickCount = prefs.getLong(fullKey, 0);
        clickCount += 1;
        editor.putLong(fullKey, clickCount);
        editor.apply();

        prefs = activity.getSharedPreferences("stranger", Context.MODE_PRIVATE);

        // Only read here; it is the cap compared with maxShowCount.
        String showCountKey = "kalidas" + adPlacement;
        Long showCounkSoFar = prefs.getLong(showCountKey, 0);

        // counter is 0 on the first call after the wait period. When clickCount is at or below
        // waitCount, counter is negative, but the first condition already fails by short-circuit.
        // Example: clickCount 1 and waitCount 2 give counter -2.
        Long counter = clickCount - waitCount - 1;
        // Example: with maxShowCount 1 and a stored "kalidas" value of 1, every call returns false
        // even when the frequency test passes.
        if ( clickCount > waitCount && (counter % adFrequency) == 0 && showCounkSoFar < maxShowCount) {
            return true;
        }

        return false;
    }

    /**
     * Loads an interstitial and shows it as soon as it arrives. For AdMob and Facebook the first
     * argument is the unit ID; for Unity it must be "gameId#placementId". Any exception is caught,
     * logged and, if "northern" is set, shown as a toast.
     */
    public static void loadAndShow(final String adUnitId, final Activity ca, final Long loadingDelay, final String adPlacement) {

        // Opened before the try so that the catch block can still read "northern" when the load
        // throws.
        prefs = ca.getSharedPreferences("stranger", Context.MODE_PRIVATE);

        try {

            // Both must be set before any listener fires: onAdLoaded hands host to showLoaded, and
            // error toasts use activityContext.
            host = ca;
            activityContext = ca;

            // Listeners read instantPlacement when the click happens, not when the ad is made, so
            // a second loadAndShow before a click moves that click to the newer placement.
            AdManager.instantPlacement = adPlacement;
            lastPlacement = adPlacement;

            // A non-zero loadCount is one of the conditions isPreloadedReady needs before it
            // reports an ad as ready.
            loadCount++;

            // A networkName that matches none of the three names starts no load and gives no
            // message here, unlike preload.
            if (networkName.equals(adMobNetwork)) {

                // adMob
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(ca);
                adMobInterstitial.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();

                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // destroyAds may have nulled the reference while the request was pending;
                        // in that case the loaded ad is not shown.
                        if (adMobInterstitial != null) {
                            // Goes through showLoaded so the show is counted and the optional
                            // loading screen appears first.
                            showLoaded(host, loadingDelay, adPlacement);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errno) {
                        System.out.println(errno + errorSuffix);
                        // "northern" switches on toast messages for errors throughout this class.
                        if (prefs.getBoolean("northern", false)) {
                            Toast.makeText(activityContext, errno + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {

                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = (new Date(System.currentTimeMillis())).toString();
                        // Each click-out is counted twice for today: once under the placement and
                        // once under the ID stored in "refreshing".
                        String fullKey2 = "machining" + dateString.replace(dashSeparator,defaultValue) + AdManager.instantPlacement;
                        // A missing key reads as 0, so the first click of the day stores 1.
                        long counter2 = prefs.getLong(fullKey2, 0);
                        editor.putLong(fullKey2, counter2 + 1);

                        String activeAdId = prefs.getString("refreshing",defaultValue);
                        String fullKey3 = "machining" + dateString.replace(dashSeparator,defaultValue) + activeAdId;
                        long counter3 = prefs.getLong(fullKey3, 0);
                        editor.putLong(fullKey3, counter3 + 1);

                        editor.apply();
                        // prefs is shared static state, so it is re-pointed at the host after
                        // every write.
                        prefs = host.getSharedPreferences("stranger", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdClosed() {
                    }

                });

                // Loading is asynchronous; this returns at once, and the show happens later from
                // onAdLoaded.
                adMobInterstitial.loadAd(adRequest);

            } else if (networkName.equals(facebookNetwork)) {

                // facebook
                facebookAd = new com.facebook.ads.InterstitialAd(ca, adUnitId);
                // Facebook clicks are counted on the click event itself, while AdMob counts on
                // leaving the app. Errors are printed and toasted without errorSuffix.
                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("northern", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookAd != null) {
                            // Goes through showLoaded, as the AdMob slot does.
                            showLoaded(host, loadingDelay, adPlacement); }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        // Same two-key click count as the AdMob listener: one key per placement
                        // and one under the "refreshing" ID.
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = (new Date(System.currentTimeMillis())).toString();
                        String fullKey2 = "machining" + dateString.replace(dashSeparator,defaultValue) + AdManager.instantPlacement;
                        long counter2 = prefs.getLong(fullKey2, 0);
                        editor.putLong(fullKey2, counter2 + 1);

                        String activeAdId = prefs.getString("refreshing",defaultValue);
                        String fullKey3 = "machining" + dateString.replace(dashSeparator,defaultValue) + activeAdId;
                        long counter3 = prefs.getLong(fullKey3, 0);
                        editor.putLong(fullKey3, counter3 + 1);

                        editor.apply();
                        prefs = host.getSharedPreferences("stranger", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });

                // Returns at once; onAdLoaded or onError follows later.
                facebookAd.loadAd();

            } else if (networkName.equals(unityNetwork)){

                // Example: "123#video" gives game "123" and placement "video". "123", "123#"
                // (split drops trailing empties) and "a#b#c" all give a length other than two.
                String[] fields = adUnitId.split("#");

                // Cleared first so that a malformed argument leaves no IDs from an earlier call.
                instantUnityGameId = "";
                instantUnityPlacementId = "";

                // Anything other than exactly two '#'-separated parts loads nothing; the
                // "familiar" message is toasted instead.
                if (fields.length == 2 ) {
                    instantUnityGameId = fields[0];
                    instantUnityPlacementId = fields[1];

                    // If the placement is already ready, no listener is registered and this call
                    // shows nothing, because showLoaded is reached only from onUnityAdsReady.
                    if (!UnityAds.isReady(instantUnityPlacementId)) {
                        // The last argument is Unity's test-mode flag, taken from the same
                        // "northern" key that turns on toasts.
                        UnityAds.initialize(host, instantUnityGameId, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(String s) {
                                // onUnityAdsReady fires for each placement, so only the requested
                                // one is shown.
                                if ( s.equals(instantUnityPlacementId)) {
                                    showLoaded(host, loadingDelay, adPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Completed and errored plays are both counted as clicks; skipped
                                // plays are not.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateString = (new Date(System.currentTimeMillis())).toString();
                                    String fullKey2 = "machining" + dateString.replace(dashSeparator,defaultValue) + AdManager.instantPlacement;
                                    long counter2 = prefs.getLong(fullKey2, 0);
                                    editor.putLong(fullKey2, counter2 + 1);

                                    String activeAdId = prefs.getString("refreshing",defaultValue);
                                    String fullKey3 = "machining" + dateString.replace(dashSeparator,defaultValue) + activeAdId;
                                    long counter3 = prefs.getLong(fullKey3, 0);
                                    editor.putLong(fullKey3, counter3 + 1);

                                    editor.apply();
                                    prefs = host.getSharedPreferences("stranger", Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateString = (new Date(System.currentTimeMillis())).toString();
                                    String fullKey2 = "machining" + dateString.replace(dashSeparator,defaultValue) + AdManager.instantPlacement;
                                    long counter2 = prefs.getLong(fullKey2, 0);
                                    editor.putLong(fullKey2, counter2 + 1);

                                    String activeAdId = prefs.getString("refreshing",defaultValue);
                                    String fullKey3 = "machining" + dateString.replace(dashSeparator,defaultValue) + activeAdId;
                                    long counter3 = prefs.getLong(fullKey3, 0);
                                    editor.putLong(fullKey3, counter3 + 1);

                                    editor.apply();
                                    prefs = host.getSharedPreferences("stranger", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                // Prints and optionally toasts Unity's message; the error type
                                // argument is not used.
                                System.out.println(s);
                                if (prefs.getBoolean("northern", false)) {
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                                }
                            }

                        },prefs.getBoolean("northern", false));
                    }
                } else {
                    if (prefs.getBoolean("northern", false)) {
                        Toast.makeText(activityContext, prefs.getString("familiar",defaultValue), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the chain ends here, including a null networkName; only a null ca
            // escapes, since it fails at the prefs line before the try.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("northern", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads into the on-demand slot (preloadedAdMobInterstitial, preloadedFacebookAd, or the
     * Unity IDs preloadedUnityGameId and preloadedUnityPlacementId) without showing it.
     * isPreloadedReady checks it and showPreloaded shows it.
     */
    public static void preload(final String adUnitId, final Activity ca, final String adPlacementName) {

        // Opened before the try for the same reason as in loadAndShow.
        prefs = ca.getSharedPreferences("stranger", Context.MODE_PRIVATE);

        try {

            host = ca;
            activityContext = ca;

            // Click callbacks below credit preloadedPlacement, while showPreloaded counts shows
            // under its own adName argument.
            AdManager.preloadedPlacement = adPlacementName;
            lastPlacement = adPlacementName;

            // Counted even if the load later fails, so isPreloadedReady still depends on each
            // network's own loaded check.
            loadCount++;

            if (networkName.equals(adMobNetwork)) {

                // A second preload replaces the waiting ad, so only the newest one can be shown.
                preloadedAdMobInterstitial = new com.google.android.gms.ads.InterstitialAd(ca);
                preloadedAdMobInterstitial.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();

                preloadedAdMobInterstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {

                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = (new Date(System.currentTimeMillis())).toString();
                        String fullKey2 = "machining" + dateString.replace(dashSeparator,defaultValue) + AdManager.preloadedPlacement;
                        long counter2 = prefs.getLong(fullKey2, 0);
                        editor.putLong(fullKey2, counter2 + 1);

                        String activeAdId = prefs.getString("refreshing",defaultValue);
                        String fullKey3 = "machining" + dateString.replace(dashSeparator,defaultValue) + activeAdId;
                        long counter3 = prefs.getLong(fullKey3, 0);
                        editor.putLong(fullKey3, counter3 + 1);

                        editor.apply();
                        prefs = host.getSharedPreferences("stranger", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdFailedToLoad(int errno) {

                        Log.e("blank",errno + errorSuffix);
                        if (prefs.getBoolean("northern", false)) {
                            Toast.makeText(activityContext, errno + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    // Nothing happens on load; isPreloadedReady later polls isLoaded.
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdOpened() {
                    }

                });

                preloadedAdMobInterstitial.loadAd(adRequest);

            } else if (networkName.equals(facebookNetwork)) {

                // facebook
                preloadedFacebookAd = new com.facebook.ads.InterstitialAd(ca, adUnitId);
                // onAdLoaded is empty here as well; isAdLoaded reports readiness later.
                preloadedFacebookAd.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Unlike the show-at-once slot, the error is logged with errorSuffix,
                        // while the toast shows the bare message.
                        Log.e("blank",adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("northern", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = (new Date(System.currentTimeMillis())).toString();
                        String fullKey2 = "machining" + dateString.replace(dashSeparator,defaultValue) + AdManager.preloadedPlacement;
                        long counter2 = prefs.getLong(fullKey2, 0);
                        editor.putLong(fullKey2, counter2 + 1);

                        String activeAdId = prefs.getString("refreshing",defaultValue);
                        String fullKey3 = "machining" + dateString.replace(dashSeparator,defaultValue) + activeAdId;
                        long counter3 = prefs.getLong(fullKey3, 0);
                        editor.putLong(fullKey3, counter3 + 1);

                        editor.apply();
                        prefs = host.getSharedPreferences("stranger", Context.MODE_PRIVATE);
                    }
                });

                preloadedFacebookAd.loadAd();

            } else if (networkName.equals(unityNetwork)){

                // Same "gameId#placementId" split as loadAndShow, but here a malformed argument
                // just leaves both IDs empty, with no message.
                String[] fields = adUnitId.split("#");

                preloadedUnityGameId = "";
                preloadedUnityPlacementId = "";

                if (fields.length == 2 ) {
                    preloadedUnityGameId = fields[0];
                    preloadedUnityPlacementId = fields[1];

                    // When the placement is already ready, no new listener is registered by this
                    // call.
                    if (!UnityAds.isReady(preloadedUnityPlacementId)) {
                        UnityAds.initialize(host, preloadedUnityGameId, new IUnityAdsListener() {

                            // This listener does nothing when ready; the placement waits for
                            // showPreloaded and show().
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Credits preloadedPlacement as read at finish time, using the
                                // same completed-or-error rule as the show-at-once listener.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateString = (new Date(System.currentTimeMillis())).toString();
                                    String fullKey2 = "machining" + dateString.replace(dashSeparator,defaultValue) + AdManager.preloadedPlacement;
                                    long counter2 = prefs.getLong(fullKey2, 0);
                                    editor.putLong(fullKey2, counter2 + 1);

                                    String activeAdId = prefs.getString("refreshing",defaultValue);
                                    String fullKey3 = "machining" + dateString.replace(dashSeparator,defaultValue) + activeAdId;
                                    long counter3 = prefs.getLong(fullKey3, 0);
                                    editor.putLong(fullKey3, counter3 + 1);

                                    editor.apply();
                                    prefs = host.getSharedPreferences("stranger", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateString = (new Date(System.currentTimeMillis())).toString();
                                    String fullKey2 = "machining" + dateString.replace(dashSeparator,defaultValue) + AdManager.preloadedPlacement;
                                    long counter2 = prefs.getLong(fullKey2, 0);
                                    editor.putLong(fullKey2, counter2 + 1);

                                    String activeAdId = prefs.getString("refreshing",defaultValue);
                                    String fullKey3 = "machining" + dateString.replace(dashSeparator,defaultValue) + activeAdId;
                                    long counter3 = prefs.getLong(fullKey3, 0);
                                    editor.putLong(fullKey3, counter3 + 1);

                                    editor.apply();
                                    prefs = host.getSharedPreferences("stranger", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("northern", false)) {
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                                }
                            }

                        },prefs.getBoolean("northern", false));
                    }
                }
            } else {
                // Reached when networkName matches none of the three names; the "familiar" text is
                // read through a new handle on the same file.
                if (prefs.getBoolean("northern", false)) {
                    SharedPreferences p2;
                    p2 = activityContext.getSharedPreferences("stranger", Context.MODE_PRIVATE);
                    Toast.makeText(activityContext,p2.getString("familiar",defaultValue), Toast.LENGTH_LONG).show();
                }
            }


        } catch (Exception e) {

            // The message goes both to standard output and to the log, with errorSuffix on the log
            // line only.
            System.out.println(e.getMessage());
            Log.e("blank",e.getMessage() + errorSuffix);
            if (prefs.getBoolean("northern", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only when the calling activity has the same local class name as the one that
     * last loaded, at least one load has started, and the on-demand slot is ready.
     */
    public static boolean isPreloadedReady(Activity activity) {

        // host is null until the first load call, so nothing can be ready before then.
        if (host == null) {
            return false;
        }

        if (activity == null) {
            return false;
        }

        // Reassigned before the class check so that the toasts below use this activity's handle.
        prefs = activity.getSharedPreferences("stranger", Context.MODE_PRIVATE);

        // Compares class names, not instances, so a new instance of the same activity class still
        // matches host.
        String callingClass = activity.getLocalClassName();
        String hostClass = host.getLocalClassName();

        if (!hostClass.equals(callingClass) ) {
            return false;
        }

        try {
            // Zero only before any load call since readSettings ran.
            if (loadCount == 0) {
                return false;
            }
            if (networkName.equals(adMobNetwork)) {
                if ( preloadedAdMobInterstitial == null ) return false;
                // A pending or failed request reports false here.
                return preloadedAdMobInterstitial.isLoaded();
            } else if (networkName.equals(facebookNetwork)) {
                if (preloadedFacebookAd == null) return false;
                return preloadedFacebookAd.isAdLoaded();
            } else if (networkName.equals(unityNetwork)){
                // Clears the show-at-once Unity IDs; readiness here depends only on
                // preloadedUnityPlacementId.
                instantUnityGameId = "";
                instantUnityPlacementId = "";
                return UnityAds.isReady(preloadedUnityPlacementId);
            } else {
                // No network matched; the "familiar" text is toasted and false is returned below.
                if (prefs.getBoolean("northern", false)) {
                    Toast.makeText(activity,prefs.getString("familiar",defaultValue), Toast.LENGTH_LONG).show();
                }
            }
            return false;
        } catch (Exception e) {
            // Any exception, such as a null networkName, is logged and reported as not ready.
            Log.e("blank",e.getMessage() + errorSuffix);
            if (prefs.getBoolean("northern", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the preloaded ad for the activity that loaded it. When class names differ, it toasts
     * "lawsuit" and returns without counting. If host is null, the exception is caught.
     */
    public static void showPreloaded(Activity ca, long loadingDelay, String adName) {

        prefs = ca.getSharedPreferences("stranger", Context.MODE_PRIVATE);
        // false makes show() pick the on-demand slot.
        showAfterLoad = false;

        try

        {

            // Both are set before the class check, so show later toasts through this activity's
            // application context.
            currentActivity = ca;
            applicationContext = ca.getApplicationContext();

            String callingClass = currentActivity.getLocalClassName();
            String hostClass = host.getLocalClassName();

            if (!hostClass.equals(callingClass) ) {
                if (prefs.getBoolean("northern", false)) {
                    Toast.makeText(applicationContext, prefs.getString("lawsuit",defaultValue), Toast.LENGTH_LONG).show();
                }
                return;
            }

            AdManager.shownPlacement = adName;

            // The show is counted before display is attempted, so it counts even if nothing is
            // shown.
            SharedPreferences.Editor editor = prefs.edit();
            String dateString = (new Date(System.currentTimeMillis())).toString();
            // Example: adName "menu" gives "bittorrent" plus today's yyyymmdd plus "menu", the
            // same key that showsToday reads for that placement.
            String fullKey2 = "bittorrent" + dateString.replace(dashSeparator,defaultValue) + adName;
            long counter2 = prefs.getLong(fullKey2, 0);
            editor.putLong(fullKey2, counter2 + 1);

            // The second key uses the ID stored in "refreshing", so shows from every placement add
            // up under that single key.
            String activeAdId = prefs.getString("refreshing",defaultValue);
            String fullKey3 = "bittorrent" + dateString.replace(dashSeparator,defaultValue) + activeAdId;
            long counter3 = prefs.getLong(fullKey3, 0);
            editor.putLong(fullKey3, counter3 + 1);

            editor.apply();

            prefs = ca.getSharedPreferences("stranger", Context.MODE_PRIVATE);

            // With a non-zero delay the ad appears only after abhra returns requestCode with
            // RESULT_OK and the result reaches onLoadingResult.
            if (loadingDelay != 0) {
                Intent i;
                // The loading screen gets the delay under "withstand" and the stored "urbana"
                // string under the same name.
                i = new Intent(applicationContext, abhra.class);
                i.putExtra("withstand", loadingDelay);
                i.putExtra("urbana", prefs.getString("urbana",defaultValue));
                // Started from currentActivity, so that activity's onActivityResult must pass the
                // result on to onLoadingResult.
                currentActivity.startActivityForResult(i, requestCode);
            } else {
                // With a zero delay the on-demand slot is shown straight away from this call.
                show();
            }

        } catch (Exception e)

        {

            Log.e("blank",e.getMessage() + errorSuffix);
            if (prefs.getBoolean("northern", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Counts and shows the show-at-once slot. There is no activity check, and the loading screen
     * is started from host.
     */
    public static void showLoaded(Activity ca, long loadingDelay, String adName) {

        prefs = ca.getSharedPreferences("stranger", Context.MODE_PRIVATE);
        // Set before the try so that show, whether called directly or through onLoadingResult,
        // picks the show-at-once slot.
        showAfterLoad = true;
        try {

            AdManager.shownPlacement = adName;

            SharedPreferences.Editor editor = prefs.edit();
            String dateString = (new Date(System.currentTimeMillis())).toString();
            String fullKey2 = "bittorrent" + dateString.replace(dashSeparator,defaultValue) + adName;
            long counter2 = prefs.getLong(fullKey2, 0);
            editor.putLong(fullKey2, counter2 + 1);

            String activeAdId = prefs.getString("refreshing",defaultValue);
            String fullKey3 = "bittorrent" + dateString.replace(dashSeparator,defaultValue) + activeAdId;
            long counter3 = prefs.getLong(fullKey3, 0);
            editor.putLong(fullKey3, counter3 + 1);

            editor.apply();

            prefs = ca.getSharedPreferences("stranger", Context.MODE_PRIVATE);

            if (loadingDelay != 0) {

                // Copies "highest" into "harshhaarsha" before the loading screen, as abhra itself
                // also does.
                prefs.edit().putString("harshhaarsha", prefs.getString("highest",defaultValue)).apply();

                Intent i;
                // The intent is built from activityContext and started from host; loadAndShow sets
                // both to the same activity.
                i = new Intent(activityContext, abhra.class);
                i.putExtra("withstand", loadingDelay);
                i.putExtra("urbana", prefs.getString("urbana",defaultValue));
                // host's onActivityResult must forward the result to onLoadingResult, or the ad
                // never appears.
                host.startActivityForResult(i, requestCode);

            } else {
                show();
            }

        } catch (Exception e) {

            // Unlike showPreloaded, nothing is logged here; the message only shows as a toast when
            // "northern" is set.
            if (prefs.getBoolean("northern", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Facebook ads are destroyed; AdMob references are only dropped. Unity keeps its state. With
     * networkName unset this does nothing.
     */
    public static void destroyAds(Activity activity) {

        try {

            if (networkName != null) {

                if (networkName.equals(adMobNetwork)) {

                    // Once nulled, the show-at-once onAdLoaded check skips showing, and show skips
                    // both AdMob slots.
                    if ( preloadedAdMobInterstitial != null ) {
                        preloadedAdMobInterstitial = null;
                    }

                    if ( adMobInterstitial != null ) {
                        adMobInterstitial = null;
                    }

                }  else if (networkName.equals(facebookNetwork)) {

                    if ( preloadedFacebookAd != null ) {
                        // The Facebook references stay non-null after destroy, so later calls to
                        // show or isPreloadedReady still reach these objects.
                        preloadedFacebookAd.destroy();
                    }

                    if ( facebookAd != null ) {
                        facebookAd.destroy();
                    }

                } else if (networkName.equals(unityNetwork)){
                    // no destroy for Unity
                } else {
                    // No network matched; the "familiar" text is toasted when "northern" is set.
                    if (prefs.getBoolean("northern", false)) {
                        Toast.makeText(activity, prefs.getString("familiar",defaultValue), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {

            Log.e("blank",e.getMessage());
            if (prefs.getBoolean("northern", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The activity's onActivityResult must forward its arguments here for delayed ads to appear.
     */
    static void onLoadingResult(int request, int result, Intent data) {
        // Example: with requestCode 7, the pair (7, RESULT_OK) shows the ad, while (7,
        // RESULT_CANCELED) or any other request code does nothing.
        if(request == requestCode && result == Activity.RESULT_OK) {
            // show relies on the prefs, networkName and showAfterLoad values left by the show call
            // that started the loading screen.
            show();
        }
    }

    /**
     * Writes "downtown" into "harshhaarsha" just before each show. showAfterLoad picks the slot.
     * For Unity it calls show without checking readiness.
     */
    static void show() {
        try {
            // Read once; it is written to "harshhaarsha" only in branches that go on to show.
            String marker = prefs.getString("downtown",defaultValue);
            if (networkName.equals(adMobNetwork)) {
                // true after showLoaded and false after showPreloaded.
                if (showAfterLoad) {
                    // A null slot, for example after destroyAds, shows nothing and writes no
                    // marker.
                    if ( adMobInterstitial != null ) {
                        prefs.edit().putString("harshhaarsha",marker).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    if ( preloadedAdMobInterstitial != null ) {
                        prefs.edit().putString("harshhaarsha",marker).apply();
                        preloadedAdMobInterstitial.show();
                    }
                }
            } else if (networkName.equals(facebookNetwork)) {
                if (showAfterLoad) {
                    if ( facebookAd != null ) {
                        prefs.edit().putString("harshhaarsha",marker).apply();
                        facebookAd.show();
                    }
                } else {
                    if ( preloadedFacebookAd != null ) {
                        prefs.edit().putString("harshhaarsha",marker).apply();
                        preloadedFacebookAd.show();
                    }
                }
            } else if (networkName.equals(unityNetwork)) {
                if (showAfterLoad) {
                    prefs.edit().putString("harshhaarsha",marker).apply();
                    // Unity always shows on host, even when showPreloaded was called from another
                    // activity of the same class.
                    UnityAds.show(host, instantUnityPlacementId);
                } else {
                    prefs.edit().putString("harshhaarsha",marker).apply();
                    UnityAds.show(host, preloadedUnityPlacementId);
                }
            } else {
                // No network matched; the "familiar" text is toasted through applicationContext.
                if (prefs.getBoolean("northern", false)) {
                    Toast.makeText(applicationContext, prefs.getString("familiar",defaultValue), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {

            // Exceptions are logged under the "blank" tag and toasted only when "northern" is set.
            Log.e("blank",e.getMessage());
            if (prefs.getBoolean("northern", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
