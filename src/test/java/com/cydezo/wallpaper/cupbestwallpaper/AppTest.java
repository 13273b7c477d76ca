/*
 * Base class for the app's Robolectric tests. Before each test it sends System.out into a buffer
 * and makes AsyncTask work run inline, and after each test it restores System.out. Static helpers
 * write a config as JSON with stamp 10 into the "stranger" preferences, cut the network, build an
 * activity through its lifecycle and drain the main looper. startGallery runs these in order
 * (cache, go offline, build, idle), so a test sees the gallery after its start-up work has run.
 */
package com.cydezo.wallpaper.cupbestwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.Consumer;

/** What the app's tests share: the settings, a gallery start, and what the ad stand-ins print. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * One buffer per test instance; JUnit builds a new instance for each test, so output never
     * carries over.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream systemOut;

    @Before
    public void catchPrintsAndRunDecodesInPlace() {
        systemOut = System.out;
        // Autoflush on, so printed() sees each line as soon as it is written.
        System.setOut(new PrintStream(printed, true));
        // Background work runs at once on the caller, so decodes finish before setup returns.
        // GalleryTest swaps in a list to run them in a chosen order.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void restorePrints() {
        // Runs after failing tests too, so later tests print to the real console again.
        System.setOut(systemOut);
    }

    static SharedPreferences prefs() {
        // Every helper and every test reads this one preference file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("stranger", Context.MODE_PRIVATE);
    }

    static void idle() {
        // Runs the main-looper tasks that are due now without moving the clock, so delayed posts
        // still need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String printed() {
        return printed.toString();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the app takes the offline path and uses the cached config.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Caches a config of version 10 (the bundled "referring") that change adjusts. */
    static void cacheConfig(Consumer<RemoteConfig> change) {
        RemoteConfig config = new RemoteConfig();
        config.weddings = 10;
        config.amusing = 100;
        config.roadside = 100;
        config.opera = 2;
        config.rookie = "rate";
        config.flight = "Store";
        config.mountains = "live";
        // change runs after the defaults, so a test's values override them.
        change.accept(config);
        // Stored with "monaco" 10, the cached stamp that the online start compares with the
        // database's "macdonald". commit() writes synchronously, so the next activity reads it.
        prefs().edit().putString("anandaanand", new Gson().toJson(config)).putLong("monaco", 10).commit();
    }

    /** Starts the gallery offline with the cached config, as a start without a network does. */
    static blogshares startGallery(Consumer<RemoteConfig> change) {
        cacheConfig(change);
        offline();
        // setup() drives create, start and resume; the idle after it runs the work the start
        // posted.
        blogshares gallery = Robolectric.buildActivity(blogshares.class).setup().get();
        idle();
        return gallery;
    }

    static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }
}
