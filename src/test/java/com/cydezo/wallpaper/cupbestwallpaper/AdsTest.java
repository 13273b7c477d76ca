/*
 * Tests the ad rules from end to end. They cover how a comma-separated rule string becomes
 * RuleParams, how AdManager.shouldShow chooses between waiting and showing, and which screens
 * print a "shown" line for each network under the daily limits, rating and maintenance states.
 * Each test caches a config through AppTest.startGallery or cacheConfig and lets the main looper
 * idle. It then reads the captured standard output and the "stranger" preferences to see what
 * happened. AdManager's counters live in those preferences, so a second start within one test sees
 * the counts left by the first.
 */
package com.cydezo.wallpaper.cupbestwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AdsTest extends AppTest {

    /**
     * Returns the placement name the app stored under key, or null when nothing is stored;
     * AdManager's daily counts are looked up by that name.
     */
    private static String placement(String key) {
        return prefs().getString(key, null);
    }

    @Test
    public void ruleParamsReadsAFullRuleAndFallsBackToZeros() {
        // Field order is: daily show limit, loading delay, daily click limit, wait count, ad
        // frequency, max show count, network, ad unit id. Spaces are dropped and the network is
        // lowercased, so " 30" gives 30, "Show " gives "show" and "a b" gives "ab".
        RuleParams rule = new RuleParams("5, 30,2,1,0,3,Show ,a b");
        assertEquals(5, rule.dailyShowLimit);
        assertEquals(30, rule.loadingDelay);
        assertEquals(2, rule.dailyClickLimit);
        assertEquals(1, rule.waitCount);
        // The rule gives 0 as the frequency, yet 1 is expected, so a zero frequency is read as 1.
        assertEquals(1, rule.adFrequency);
        assertEquals(3, rule.maxShowCount);
        assertEquals("show", rule.network);
        assertEquals("ab", rule.adUnitId);
        // The cases are: only seven fields, a non-numeric delay, a non-numeric wait count, and an
        // empty max show count. Each one must zero the whole rule, not only the bad field.
        for (String malformed : new String[] {"5,30,2,0,24,3,show", "5,x,2,0,24,3,show,ab", "5,30,2,a,24,3,show,ab", "5,30,2,0,24,,show,ab"}) {
            RuleParams zero = new RuleParams(malformed);
            // The numeric fields are summed and the strings joined, so one assertion checks them
            // all at once.
            assertEquals(0, zero.dailyShowLimit + zero.loadingDelay + zero.dailyClickLimit + zero.adFrequency);
            assertEquals("", zero.network + zero.adUnitId);
        }
    }

    @Test
    public void shouldShowWaitsThenShowsEveryFrequencyWhileUnderTheShowCount() {
        Activity gallery = startGallery(config -> { });
        // Seeds the counter read under "kalidas" plus the placement, the same key form GalleryTest
        // reads for "raghupati".
        prefs().edit().putLong("kalidasslot", 4).commit();
        StringBuilder answers = new StringBuilder();
        for (int call = 1; call <= 8; call++) {
            // With arguments 2, 3, 5 and the seeded 4, the eight calls must give false, false,
            // true, then repeat, so calls 3 and 6 show, every third call.
            answers.append(AdManager.shouldShow(gallery, "slot", 2L, 3L, 5L) ? 'T' : 'f');
        }
        assertEquals("ffTffTff", answers.toString());
        // Only the last argument drops from 5 to 4, and that alone turns the next due call into
        // false.
        assertFalse("call 9 is due, but the show count has reached 4", AdManager.shouldShow(gallery, "slot", 2L, 3L, 4L));
    }

    @Test
    public void theGalleryStartAsksForAnAdOnlyWithinItsRule() {
        // Rule: show limit 1, no delay, click limit 1, frequency 1, network "AdMob" matched
        // without regard to case.
        Activity gallery = startGallery(config -> config.dolphin21 = "1,0,1,0,1,11,AdMob,unit-start");
        assertTrue(printed().contains("AdMob interstitial shown: unit-start"));
        // One start counts its show under both the "raghupati" and the "refreshing" placements.
        assertEquals(1, AdManager.showsToday(gallery, placement("raghupati")));
        assertEquals(1, AdManager.showsToday(gallery, placement("refreshing")));
        // Same rule on a second start. The show counted above already meets the limit of 1, so no
        // line for unit-again is printed.
        startGallery(config -> config.dolphin21 = "1,0,1,0,1,11,AdMob,unit-again");
        assertFalse("the daily show limit is reached", printed().contains("unit-again"));
    }

    @Test
    public void noAdAfterTheRatingWhenAdsAreOffOrInMaintenance() {
        // A stored "offered" of 1 blocks the ad even though the rule allows 5 shows.
        prefs().edit().putLong("offered", 1).commit();
        startGallery(config -> config.dolphin21 = "5,0,5,0,1,11,admob,unit-offered");
        prefs().edit().putLong("offered", 0).commit();
        startGallery(config -> {
            // A "weddings" of 0 turns ads off, and the start also stores "agree" as false.
            config.weddings = 0;
            config.dolphin21 = "5,0,5,0,1,11,admob,unit-off";
        });
        assertFalse(prefs().getBoolean("agree", true));
        startGallery(config -> {
            // Maintenance mode stores "northern" as true. None of the three starts prints any
            // "shown" line.
            config.mountains = "maintenance";
            config.dolphin21 = "5,0,5,0,1,11,admob,unit-maintenance";
        });
        assertTrue(prefs().getBoolean("northern", false));
        assertFalse(printed().contains("shown"));
    }

    @Test
    public void eachNetworkShowsItsAdOnceLoadedAndCountsClicksAndPlays() {
        // Uppercase "FACEBOOK" still selects the Facebook path.
        Activity gallery = startGallery(config -> config.dolphin21 = "5,0,5,0,1,11,FACEBOOK,fb-unit");
        assertTrue(printed().contains("Facebook interstitial shown: fb-unit"));
        // For unity the unit is split at '#', and only the part after it, "start-placement", is
        // printed.
        startGallery(config -> config.dolphin21 = "5,0,5,0,1,11,unity,game#start-placement");
        assertTrue(printed().contains("Unity ad shown: start-placement"));
        // Both starts' shows add up under "raghupati", while only one click is counted under each
        // of the two start placements.
        assertEquals(2, AdManager.showsToday(gallery, placement("raghupati")));
        assertEquals(1, AdManager.clicksToday(gallery, placement("raghupati")));
        assertEquals(1, AdManager.clicksToday(gallery, placement("refreshing")));
        // "dolphin32" is the rule for the after-action screen's second button (pasupati), whose
        // clicks are counted under "tahir".
        cacheConfig(config -> config.dolphin32 = "5,0,5,0,1,11,unity,game#after-placement");
        start(LaunchActivity.class).findViewById(R.id.pasupati).performClick();
        assertTrue(printed().contains("Unity ad shown: after-placement"));
        assertEquals(1, AdManager.clicksToday(gallery, placement("tahir")));
    }

    @Test
    public void anUnknownNetworkLoadsNothingAndSaysSoInMaintenance() {
        // cacheConfig rebuilds the config with "live" on the next line, so the maintenance state
        // that allows the toast comes from this earlier gallery start.
        startGallery(config -> config.mountains = "maintenance");
        cacheConfig(config -> config.dolphin32 = "5,0,5,0,1,11,nowhere,unit");
        start(LaunchActivity.class);
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
        assertFalse(printed().contains("shown"));
    }

    @Test
    public void aDelayedAdShowsAfterTheLoadingScreenReturnsOk() {
        // A loading delay of 1500 sends the gallery to the abhra loading screen for a result,
        // passing 1500 as the "withstand" extra.
        blogshares gallery = startGallery(config -> config.dolphin21 = "5,1500,5,0,1,11,admob,unit-delayed");
        ShadowActivity.IntentForResult loading = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(abhra.class.getName(), loading.intent.getComponent().getClassName());
        assertEquals(1500, loading.intent.getLongExtra("withstand", 0));
        // While loading, the "harshhaarsha" marker holds the value stored under "highest".
        assertEquals(prefs().getString("highest", null), prefs().getString("harshhaarsha", null));
        assertFalse(printed().contains("unit-delayed"));
        // A cancelled result shows nothing. Only RESULT_OK shows the ad, and it then sets the
        // marker to the "downtown" value.
        shadowOf(gallery).receiveResult(loading.intent, Activity.RESULT_CANCELED, new Intent());
        assertFalse(printed().contains("unit-delayed"));
        shadowOf(gallery).receiveResult(loading.intent, Activity.RESULT_OK, new Intent());
        assertTrue(printed().contains("AdMob interstitial shown: unit-delayed"));
        assertEquals(prefs().getString("downtown", null), prefs().getString("harshhaarsha", null));
    }

    @Test
    public void aPreloadedAdShowsWhenTheGalleryHasBeenViewedEnough() {
        // "amusing" 0 together with the "dolphin22" rule sets up an ad that is loaded ahead and
        // shown while the gallery is viewed.
        blogshares gallery = startGallery(config -> {
            config.amusing = 0;
            config.dolphin22 = "5,0,5,0,1,11,admob,unit-preload";
        });
        Gallery wallpapers = gallery.findViewById(R.id.siege);
        // Each getView call counts as a view. The loop stops as soon as the ad prints, with at
        // most six tries.
        for (int view = 0; view < 6 && !printed().contains("unit-preload"); view++) {
            wallpapers.getAdapter().getView(0, null, wallpapers);
        }
        assertTrue(printed().contains("AdMob interstitial shown: unit-preload"));
        // The preloaded show is counted under the "jihan" placement.
        assertEquals(1, AdManager.showsToday(gallery, placement("jihan")));
        assertTrue(AdManager.isPreloadedReady(gallery));
        // Readiness is per activity: a fresh HomeActivity has none, and destroyAds clears the
        // gallery's.
        assertFalse(AdManager.isPreloadedReady(start(HomeActivity.class)));
        AdManager.destroyAds(gallery);
        assertFalse(AdManager.isPreloadedReady(gallery));
    }

    @Test
    public void theLoadingScreenShowsItsMessageThenReturnsOk() {
        // Starting the gallery stores the settings, including the "highest" value compared below.
        startGallery(config -> { });
        // "withstand" is the wait in milliseconds and "urbana" is the message the screen shows.
        Intent intent = new Intent().putExtra("withstand", 1000L).putExtra("urbana", "Wait");
        ActivityController<abhra> controller = Robolectric.buildActivity(abhra.class, intent).setup();
        abhra loading = controller.get();
        ViewGroup content = loading.findViewById(android.R.id.content);
        // The message is the first child of the layout placed in the content view.
        assertEquals("Wait", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(prefs().getString("highest", null), prefs().getString("harshhaarsha", null));
        assertFalse(loading.isFinishing());
        // Nothing finishes until the main-looper clock moves forward a full second. After that the
        // screen closes with RESULT_OK.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(loading.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(loading).getResultCode());
    }
}
