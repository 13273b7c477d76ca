/*
 * Checks the after-action screen (LaunchActivity) and the more-apps screen (HomeActivity). The
 * tests cover which stored texts they show, when the rating prompt and the second button appear,
 * where each button leads, and whether a screen stays or closes on return, as decided by the
 * marker under "harshhaarsha". They also cover the ad rules the two screens use. Most tests start
 * the gallery first so that the settings these screens read are stored, and expected texts are
 * read back from the same preferences.
 */
package com.cydezo.wallpaper.cupbestwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScreensTest extends AppTest {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String setting(String key) {
        return prefs().getString(key, null);
    }

    @Test
    public void afterActionScreenShowsTheMessagesAndTheRatingPrompt() {
        blogshares gallery = startGallery(config -> { });
        gallery.findViewById(R.id.mergers).performClick();
        // Opens the screen with the exact intent the set action started.
        LaunchActivity screen = Robolectric.buildActivity(LaunchActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        assertEquals(setting("digestive"), text(screen, R.id.robust));
        assertEquals(setting("smiley"), text(screen, R.id.locally));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.surveyed).getVisibility());
        assertEquals(setting("shreshta"), text(screen, R.id.sachet));
        assertEquals(setting("korean"), text(screen, R.id.green));
        assertEquals(setting("initiated"), text(screen, R.id.pasupati));
        // The "endangered" view closes the screen.
        screen.findViewById(R.id.endangered).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRatingPromptFollowsItsRules() {
        startGallery(config -> { });
        // Sets the set counter "hold" to 2 and the save counter "sukantsukanta" to 1. With these
        // the second button is hidden, the OK button moves to the centre, and "writes" becomes 1.
        prefs().edit().putLong("hold", 2).putLong("sukantsukanta", 1).commit();
        LaunchActivity shrunk = start(LaunchActivity.class);
        assertEquals(View.GONE, shrunk.findViewById(R.id.pasupati).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) shrunk.findViewById(R.id.green).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("writes", 0));

        // A rookie other than "rate" brings the second button back. Raising "sadhan" to 10 and
        // "fifteen" to 6 hides it again.
        cacheConfig(config -> config.rookie = "other");
        assertEquals(View.VISIBLE, start(LaunchActivity.class).findViewById(R.id.pasupati).getVisibility());
        prefs().edit().putLong("sadhan", 10).putLong("fifteen", 6).commit();
        assertEquals(View.GONE, start(LaunchActivity.class).findViewById(R.id.pasupati).getVisibility());

        // Once "offered" is 1 the survey block is hidden and the "minds" text is shown instead.
        prefs().edit().putLong("offered", 1).commit();
        LaunchActivity rated = start(LaunchActivity.class);
        assertEquals(View.GONE, rated.findViewById(R.id.surveyed).getVisibility());
        assertEquals(setting("minds"), text(rated, R.id.locally));
    }

    @Test
    public void okButtonRatesThenOpensTheLinkOrTheMoreAppsScreen() {
        startGallery(config -> config.flight = "WEB");
        LaunchActivity screen = start(LaunchActivity.class);
        // The first OK click opens the rating link ("dhipin" plus the package name) and records
        // "offered" as 1.
        screen.findViewById(R.id.green).performClick();
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(setting("dhipin") + screen.getPackageName()), rate.getData());
        assertEquals(1, prefs().getLong("offered", 0));

        // With "flight" WEB, the next click opens "sell" plus "begin" with only
        // FLAG_ACTIVITY_NEW_TASK and sets the marker to "decker". With Store it opens
        // HomeActivity.
        screen.findViewById(R.id.green).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse(setting("sell") + setting("begin")), link.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, link.getFlags());
        assertEquals(setting("decker"), setting("harshhaarsha"));

        cacheConfig(config -> config.flight = "Store");
        LaunchActivity other = start(LaunchActivity.class);
        other.findViewById(R.id.green).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onReturnTheScreenStaysOrClosesByTheMarker() {
        startGallery(config -> { });
        // After a pause and resume, the "scoop" and "highest" markers keep the screen open, while
        // "decker" and "bayer" close it. Every case resets the marker to "scoop".
        for (String marker : new String[] {"scoop", "highest", "decker", "bayer"}) {
            ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
            prefs().edit().putString("harshhaarsha", setting(marker)).commit();
            controller.pause().resume();
            boolean stays = marker.equals("scoop") || marker.equals("highest");
            assertEquals(marker, !stays, controller.get().isFinishing());
            assertEquals(setting("scoop"), setting("harshhaarsha"));
        }
    }

    @Test
    public void secondButtonShowsThePreloadedAdOrCloses() {
        startGallery(config -> { });
        // Without a "dolphin32" rule the second button simply closes the screen. With one, it
        // shows the ad, stays open and sets the marker to "downtown".
        LaunchActivity plain = start(LaunchActivity.class);
        plain.findViewById(R.id.pasupati).performClick();
        assertTrue(plain.isFinishing());

        cacheConfig(config -> config.dolphin32 = "5,0,5,0,1,11,admob,unit-after");
        LaunchActivity screen = start(LaunchActivity.class);
        screen.findViewById(R.id.pasupati).performClick();
        assertTrue(printed().contains("AdMob interstitial shown: unit-after"));
        assertFalse(screen.isFinishing());
        assertEquals(setting("downtown"), setting("harshhaarsha"));
    }

    @Test
    public void moreAppsTilesOpenTheirPackagesInTheStore() {
        startGallery(config -> { });
        HomeActivity screen = start(HomeActivity.class);
        // Opening the more-apps screen sets the marker to "bayer".
        assertEquals(setting("bayer"), setting("harshhaarsha"));
        assertEquals(setting("secular"), text(screen, R.id.industry));
        assertEquals(setting("rhetoric"), text(screen, R.id.emissions));
        assertEquals(setting("nudes"), text(screen, R.id.sparkling));
        assertEquals(setting("peru"), text(screen, R.id.remote));

        // A store activity in package "nikhilesh" is registered for this URI, so the click is
        // expected to target that package with the same data.
        Intent storeUri = new Intent(Intent.ACTION_VIEW, Uri.parse(setting("sussex") + setting("balagovind")));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = setting("nikhilesh");
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(storeUri, store);
        screen.findViewById(R.id.clause).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(storeUri.getData(), opened.getData());
        assertEquals(setting("nikhilesh"), opened.getComponent().getPackageName());

        // "inquire" opens "dhipin" plus "clair".
        screen.findViewById(R.id.inquire).performClick();
        assertEquals(Uri.parse(setting("dhipin") + setting("clair")), shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void moreAppsOpensBeforeAnySettingsAreStored() {
        // With empty preferences the screen must still open rather than close.
        assertFalse(start(HomeActivity.class).isFinishing());
    }

    @Test
    public void moreAppsSharesTheStoreLinkClosesAndKeepsItsAdRule() {
        // "dolphin41" is the more-apps screen's own rule. The share menu sends "dhipin" plus the
        // package name as text with the "somebody" type, and "tuna" closes the screen.
        startGallery(config -> config.dolphin41 = "5,0,5,0,1,11,admob,unit-more");
        HomeActivity screen = start(HomeActivity.class);
        assertTrue(printed().contains("AdMob interstitial shown: unit-more"));
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(setting("dhipin") + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(setting("somebody"), share.getType());
        screen.findViewById(R.id.tuna).performClick();
        assertTrue(screen.isFinishing());
    }
}
