/*
 * Runs a wallpaper browser screen: a Gallery of bundled thumbnails drives a background task that
 * decodes the matching full-size image into a preview, and three buttons set that image as
 * wallpaper, copy it to Downloads or share it. Settings, counters and the cached ad config all sit
 * in the "stranger" SharedPreferences, which loadBundledSettings() first fills by turning a
 * bundled raw resource from hex back into quoted key/value lines. onCreate compares the cached
 * config's version stamp with one read from Firebase and either reuses the cache or downloads the
 * whole node. applyConfig() then parses the cached JSON into a RemoteConfig and asks AdManager to
 * show or preload ads. Later gallery views and resumes offer the preloaded ad again under per-day
 * limits parsed by RuleParams.
 */
package com.cydezo.wallpaper.cupbestwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Shows a Gallery of bundled images that can be set as wallpaper, saved or shared. Settings live
 * in the "stranger" preferences. A cached RemoteConfig is checked against a version number in
 * Firebase, and AdManager is asked whether to show an ad.
 */
public class blogshares extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * ImageView found by setUpGallery(); WallpaperLoadTask puts each decoded full-size bitmap into
     * it.
     */
    private ImageView preview;
    /**
     * Set only through setPreviewBitmap() from WallpaperLoadTask.onPostExecute.
     */
    private Bitmap previewBitmap;
    /**
     * Tracks the decode in flight, if any. onItemSelected cancels it before starting another,
     * onPostExecute clears it, and onDestroy cancels it.
     */
    private WallpaperLoadTask loadTask;
    /**
     * Thumbnail resource ids from the spheres array. getCount() takes the gallery size from this
     * list.
     */
    private ArrayList<Integer> thumbnails;
    /**
     * Full-size resource ids from the letras array, indexed by gallery position for preview, set,
     * save and share.
     */
    private ArrayList<Integer> wallpapers;
    private Gallery gallery;
    /**
     * Last RemoteConfig parsed from the cached JSON. applyConfig(), offerPreloadedAd() and getView
     * reassign it, and onResume reads it without reparsing.
     */
    RemoteConfig config;
    /**
     * Node downloaded by fetchConfig(). It stays null until then, and also when the node holds no
     * data.
     */
    SettingsHolder remoteSettings;
    SettingsHolder cachedSettings;
    SettingsHolder whether;
    /**
     * Becomes true once the single-value read of the version stamp returns or fails.
     */
    boolean remoteAnswered;
    /**
     * Both stamps are boxed Longs, so the equality test in onCreate uses equals rather than
     * comparing references.
     */
    Long cachedVersion, remoteVersion;
    DatabaseReference versionRef;
    FirebaseDatabase database;
    RemoteConfig defaultConfig;
    /**
     * Upper bound for the random ad draws, parsed from "referring". It must be positive for
     * Random.nextInt. shareWallpaper() also passes it as the compress quality.
     */
    int drawRange;
    RemoteConfig mLocalConfig;
    SharedPreferences prefs;
    /**
     * Holds 1 for save and 2 for share. onRequestPermissionsResult reads it once the grant
     * arrives.
     */
    int pendingAction;
    SharedPreferences.Editor editor;
    /**
     * defaultVersion stamps locally built default configs. It is also the level a cached stamp
     * must reach to be used without a fresh download.
     */
    long defaultVersion, prakritiValue;
    boolean skipDecode, trishanku;
    /**
     * One draw in 1..drawRange per onCreate. applyConfig() compares it with config.weddings.
     */
    long adDraw;
    /**
     * galleryAdCount counts ads offered by getView in this activity instance, and resumeCount
     * counts onResume calls. onCreate zeroes both.
     */
    long galleryAdCount, resumeCount;
    /**
     * Filled from preferences in onCreate. Several serve as placement names for AdManager, and
     * others as pieces of file names and paths.
     */
    String shishupal, overdoseValue,appointValue,pauseMarker,tonePlacement,rapidlyMarker,announcedPlacement,raghupatiPlacement,jihanPlacement,
    scoopMarker,yieldingPlacement,tahirPlacement,bayerMarker,filmingPlacement,joomlaPlacement,databasePath,grammarValue;
    String downtownMarker,highestMarker,centuryValue,harringtonValue,errorSuffix,almightyValue,unhappyValue,lightboxValue,nokiaValue,
    fromValue,easierValue,instinctValue,sambaValue,experienceValue,toxicityValue;
    int permissionRequestCode;
    /**
     * Resource type name passed to getIdentifier when resolving the letras and spheres names.
     */
    String resourceType;
    String defaultValue = "";
    /**
     * Name from letras of the image last saved.
     */
    String wallpaperName;
    String jongValue,chooserTitle;
    /**
     * Counts gallery views built since the last gallery ad. getView increments it and resets it
     * after each offer.
     */
    int viewCount = 0;

    /**
     * Order matters in onCreate. loadBundledSettings() must fill the preferences before the reads
     * below, and drawRange must be parsed before the Random draws. The gallery is built before the
     * config logic, so the screen appears even while Firebase is still answering or after it
     * fails.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        resumeCount = 0;
        galleryAdCount = 0;
        prefs = getSharedPreferences("stranger", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Any key this step did not write reads back as the fallback given in the calls that
        // follow.
        loadBundledSettings();
        overdoseValue = prefs.getString("overdose", "");
        appointValue= prefs.getString("appoint", "");
        pauseMarker = prefs.getString("pause", "");
        tonePlacement= prefs.getString("tone", "");
        announcedPlacement= prefs.getString("announced", "");
        rapidlyMarker= prefs.getString("rapidly","");
        raghupatiPlacement= prefs.getString("raghupati","");
        jihanPlacement= prefs.getString("jihan","");
        scoopMarker= prefs.getString("scoop","");
        yieldingPlacement= prefs.getString("yielding","");
        tahirPlacement= prefs.getString("tahir","");
        bayerMarker= prefs.getString("bayer","");
        filmingPlacement= prefs.getString("filming","");
        joomlaPlacement=prefs.getString("joomla","");
        databasePath=prefs.getString("wong","");
        downtownMarker=prefs.getString("downtown","");
        highestMarker=prefs.getString("highest","");
        centuryValue=prefs.getString("century","");
        harringtonValue=prefs.getString("harrington","");
        errorSuffix=prefs.getString("findlaw","");
        almightyValue=prefs.getString("almighty","");
        unhappyValue=prefs.getString("unhappy","");
        lightboxValue=prefs.getString("lightbox","");
        nokiaValue=prefs.getString("nokia","");
        fromValue=prefs.getString("from","");
        easierValue=prefs.getString("easier","");
        instinctValue=prefs.getString("instinct","");
        sambaValue=prefs.getString("samba","");
        experienceValue=prefs.getString("experience","");
        toxicityValue=prefs.getString("toxicity","");
        grammarValue=prefs.getString("grammar","");
        jongValue=prefs.getString("jong","");
        resourceType=prefs.getString("recherche","");
        chooserTitle=prefs.getString("veteran","");
        // "referring" and "prakriti" fall back to overdoseValue when unset. A value that is not a
        // number throws NumberFormatException here, so onCreate cannot finish. drawRange reads the
        // same key as an int, so the value must also fit in an int.
        defaultVersion = Long.parseLong(prefs.getString("referring", overdoseValue));
        prakritiValue = Long.parseLong(prefs.getString("prakriti", overdoseValue));
        drawRange = Integer.parseInt(prefs.getString("referring", overdoseValue));
        try {
            getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        viewCount = 0;
        // Runs before any ad decision below, including the ones applyConfig() makes.
        AdManager.readSettings(this);
        // nextInt(drawRange) needs drawRange > 0. The +1 makes the range 1..drawRange, e.g.
        // drawRange 10 gives 1 to 10.
        adDraw = new Random().nextInt(drawRange) + 1;
        editor = prefs.edit();
        // These are per-launch resets. "genome" counts onCreate calls. hold, sukantsukanta and
        // writes restart at 0. "agree" allows ads until applyConfig() draws otherwise. "northern"
        // off hides error toasts until a config turns them on.
        editor.putString("harshhaarsha", rapidlyMarker);
        editor.putLong("genome", prefs.getLong("genome", 0) + 1);
        editor.putLong("hold",0);
        editor.putLong("sukantsukanta", 0);
        editor.putLong("writes", 0);
        // Each listed key gets its own independent draw in 1..drawRange, stored under "kalidas"
        // plus the key's value.
        int i = new Random().nextInt(drawRange) + 1;
        editor.putLong("kalidas" + tonePlacement, i);
        i = new Random().nextInt(drawRange) + 1;
        editor.putLong("kalidas" + announcedPlacement, i);
        i = new Random().nextInt(drawRange) + 1;
        editor.putLong("kalidas" + raghupatiPlacement, i);
        i = new Random().nextInt(drawRange) + 1;
        editor.putLong("kalidas" + jihanPlacement, i);
        i = new Random().nextInt(drawRange) + 1;
        editor.putLong("kalidas" + yieldingPlacement, i);
        i = new Random().nextInt(drawRange) + 1;
        editor.putLong("kalidas" + tahirPlacement, i);
        i = new Random().nextInt(drawRange) + 1;
        editor.putLong("kalidas" + filmingPlacement, i);
        i = new Random().nextInt(drawRange) + 1;
        editor.putLong("kalidas" + joomlaPlacement, i);
        editor.putBoolean("agree", true);
        editor.putBoolean("northern", false);
        editor.putString("urbana", prefs.getString("examiner", ""));
        editor.apply();
        // apply() updates the in-memory preferences at once, and getSharedPreferences returns the
        // same instance for a name within a process. Reassigning prefs after each apply()
        // therefore only refreshes the reference.
        prefs = getSharedPreferences("stranger", Context.MODE_PRIVATE);
        // Once the adapter is attached, the gallery starts building views, and each view counts
        // toward gallery ads.
        setUpGallery();
        Gson gson = new Gson();
        String json = prefs.getString("anandaanand", defaultValue);
        cachedSettings = new SettingsHolder();
        cachedVersion = 0L;
        // An empty string means nothing was cached yet. cachedVersion then stays 0, and the block
        // below writes the defaults.
        if (json.equals("")) {
        } else {
            cachedSettings.announces = gson.fromJson(json, RemoteConfig.class);
            cachedVersion = prefs.getLong("monaco", 0);
            cachedSettings.macdonald = cachedVersion;
        }
        // A cached stamp of 0 means no config has been stored yet. storeDefaultConfig() writes a
        // local default stamped with defaultVersion, so applyConfig() always finds a cached config
        // after this point.
        if (cachedVersion == 0L) {
            storeDefaultConfig();
            cachedVersion = defaultVersion;
        }
        // Without a connection, the decision rests on the cached stamp alone. The same holds when
        // Google Play services is missing or when setting up the read throws.
        if (isOnline()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    remoteVersion = null;
                    database = FirebaseDatabase.getInstance();
                    // The node path is databasePath plus the "aspen" preference. Its "macdonald"
                    // child holds only the version stamp, so this first read stays small and comes
                    // before any full download.
                    versionRef = database.getReference(databasePath + prefs.getString("aspen", "")).child("macdonald");
                    remoteAnswered = false;
                    database.getReference(databasePath + prefs.getString("aspen", "")).child("macdonald").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            remoteAnswered = true;
                            // The remote "macdonald" value is a version stamp. If it is missing, a
                            // default node is written and treated as version defaultVersion. If it
                            // equals the cached stamp, the cache is used. The value 999 means the
                            // cache is used only when it is at least defaultVersion. Any other
                            // value makes fetchConfig() fetch the whole node.
                            remoteVersion = dataSnapshot.getValue(Long.class);
                            if (remoteVersion == null) {
                                // Needs database, which was set just above. setValue overwrites
                                // the whole node at that path.
                                publishDefaultConfig();
                                remoteVersion = defaultVersion;
                            }
                            // For example, cached 5 with remote 5 uses the cache, and cached 5
                            // with remote 7 downloads. Remote 999 with defaultVersion 3 uses a
                            // cached 5 but downloads over a cached 2.
                            if (remoteVersion.equals(cachedVersion)) {
                                applyConfig();
                            } else if (remoteVersion == 999L) {
                                if (cachedVersion >= defaultVersion) {
                                    applyConfig();
                                } else {
                                    fetchConfig();
                                }
                            } else {
                                fetchConfig();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            remoteAnswered = true;
                            SharedPreferences localPrefs = getSharedPreferences("stranger", Context.MODE_PRIVATE);
                            // Error toasts appear only while "northern" is true, which
                            // applyConfig() sets when config.mountains matches centuryValue.
                            if (localPrefs.getBoolean("northern", false))
                                Toast.makeText(blogshares.this, error.getMessage(), Toast.LENGTH_LONG).show();
                            // When the read fails, the cached config is used only if its stamp has
                            // reached defaultVersion. Otherwise nothing is decided this run.
                            if (cachedVersion >= defaultVersion) {
                                applyConfig();
                            }
                        }
                    });
                } else {
                    // Reached when Google Play services is not available, so the Firebase read is
                    // skipped entirely.
                    SharedPreferences localPrefs = getSharedPreferences("stranger", Context.MODE_PRIVATE);
                    if (localPrefs.getBoolean("northern", false))
                        Toast.makeText(this, "swim", Toast.LENGTH_LONG).show();
                    if (cachedVersion >= defaultVersion) {
                        applyConfig();
                    }
                }
            } catch (Exception e) {
                // Exceptions from getInstance, getReference or adding the listener land here.
                // Exceptions thrown inside the callbacks do not, because those callbacks run
                // later.
                SharedPreferences localPrefs = getSharedPreferences("stranger", Context.MODE_PRIVATE);
                if (localPrefs.getBoolean("northern", false))
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                if (cachedVersion >= defaultVersion) {
                    applyConfig();
                }
            }
        } else {
            // Offline with a cached stamp below defaultVersion, no config is applied and no ad is
            // requested during this launch.
            if (cachedVersion >= defaultVersion) {
                applyConfig();
            }
        }
    }
    /**
     * The answer arrives in onRequestPermissionsResult, which resumes the action recorded in
     * pendingAction.
     */
    private void requestStoragePermissions() {
        // The request code is permissionRequestCode, which is never assigned in this class, so it
        // stays 0.
        final String[] permissions = new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
    }
    /**
     * Builds the default config and writes it to Firebase under databasePath plus "aspen". The
     * plaid, greedy, program and ruin preferences must hold numbers.
     */
    private void publishDefaultConfig() {
        defaultConfig = new RemoteConfig();
        // weddings is the threshold for the ad draw, amusing and roadside are the gallery view
        // thresholds read in getView, and vaccines starts at 0. Each Long.parseLong throws if its
        // preference is missing or not a number.
        defaultConfig.weddings = Long.parseLong(prefs.getString("plaid", ""));
        defaultConfig.vaccines = 0L;
        defaultConfig.amusing = Long.parseLong(prefs.getString("greedy", ""));
        defaultConfig.roadside = Long.parseLong(prefs.getString("program", ""));
        defaultConfig.opera = Long.parseLong(prefs.getString("ruin", ""));
        defaultConfig.rookie = prefs.getString("silicon", "");
        defaultConfig.flight = prefs.getString("phoenix", "");
        defaultConfig.nebraska = prefs.getString("begin", "");
        defaultConfig.mountains = harringtonValue;
        // All eight dolphin slot strings start as defaultValue. dolphin21 and dolphin22 are the
        // ones later parsed through RuleParams.
        defaultConfig.dolphin11 = defaultValue;
        defaultConfig.dolphin12 = defaultValue;
        defaultConfig.dolphin21 = defaultValue;
        defaultConfig.dolphin22 = defaultValue;
        defaultConfig.dolphin31 = defaultValue;
        defaultConfig.dolphin32 = defaultValue;
        defaultConfig.dolphin41 = defaultValue;
        defaultConfig.dolphin42 = defaultValue;
        SettingsHolder defaultNode = new SettingsHolder();
        defaultNode.macdonald = defaultVersion;
        defaultNode.announces = defaultConfig;
        // The node gets macdonald and announces, the same fields fetchConfig() maps back. The next
        // version check therefore finds defaultVersion here.
        DatabaseReference adRef = database.getReference(databasePath + prefs.getString("aspen", ""));
        adRef.setValue(defaultNode);
    }
    /**
     * Builds the same defaults as publishDefaultConfig() but stores them only locally, stamped with
     * version defaultVersion.
     */
    private void storeDefaultConfig() {
        defaultConfig = new RemoteConfig();
        defaultConfig.weddings = Long.parseLong(prefs.getString("plaid", ""));
        defaultConfig.vaccines = 0L;
        defaultConfig.amusing = Long.parseLong(prefs.getString("greedy", ""));
        defaultConfig.roadside = Long.parseLong(prefs.getString("program", ""));
        defaultConfig.opera = Long.parseLong(prefs.getString("ruin", ""));
        defaultConfig.rookie = prefs.getString("silicon", "");
        defaultConfig.flight = prefs.getString("phoenix", "");
        defaultConfig.nebraska = prefs.getString("begin", "");
        defaultConfig.mountains = harringtonValue;
        defaultConfig.dolphin11 = defaultValue;
        defaultConfig.dolphin12 = defaultValue;
        defaultConfig.dolphin21 = defaultValue;
        defaultConfig.dolphin22 = defaultValue;
        defaultConfig.dolphin31 = defaultValue;
        defaultConfig.dolphin32 = defaultValue;
        defaultConfig.dolphin41 = defaultValue;
        defaultConfig.dolphin42 = defaultValue;
        Gson gson1 = new Gson();
        // Only the config JSON and its stamp are stored. This mirrors the announces and macdonald
        // fields of the remote node, so applyConfig() reads local and downloaded configs the same
        // way.
        String jsonInString = gson1.toJson(defaultConfig);
        editor.putLong("monaco", defaultVersion);
        editor.putString("anandaanand", jsonInString);
        editor.apply();
        prefs = getSharedPreferences("stranger", Context.MODE_PRIVATE);
    }
    /**
     * Downloads the whole node and caches its announces JSON and version stamp. If the node is
     * empty, nothing is cached and applyConfig() is not called.
     */
    private void fetchConfig() {
        // Called only when the remote stamp differs from the cache, or when it is 999 and the
        // cache is older than defaultVersion.
        DatabaseReference rootRef = database.getReference(databasePath + prefs.getString("aspen", ""));
        rootRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteSettings = null;
                remoteSettings = dataSnapshot.getValue(SettingsHolder.class);
                if (remoteSettings != null) {
                    editor = prefs.edit();
                    Gson gson1 = new Gson();
                    String jsonInString = gson1.toJson(remoteSettings.announces);
                    editor.putString("anandaanand", jsonInString);
                    // The downloaded stamp becomes the cached one, so the next launch skips the
                    // download while the remote stamp stays the same.
                    editor.putLong("monaco", remoteSettings.macdonald);
                    editor.apply();
                    prefs = getSharedPreferences("stranger", Context.MODE_PRIVATE);
                    applyConfig();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A failed download shows this toast whatever "northern" holds, and no config is
                // applied this run.
                Toast.makeText(blogshares.this, "bikes", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Applies the cached config. Needs "anandaanand" to hold valid JSON; onCreate and fetchConfig()
     * make sure it does before calling here.
     */
    private void applyConfig() {
        Gson gson = new Gson();
        String json = prefs.getString("anandaanand", defaultValue);
        // Reparsed from preferences on each call, so it reflects the latest write by
        // storeDefaultConfig() or fetchConfig().
        config = gson.fromJson(json, RemoteConfig.class);
        // Turns ads off for this run when the random draw exceeds weddings. With drawRange 10 and
        // weddings 3, draws 4 to 10 turn them off, about 70% of the time.
        if (adDraw > config.weddings) {
            editor.putBoolean("agree", false);
            editor.apply();
            prefs = getSharedPreferences("stranger", Context.MODE_PRIVATE);
        }
        // When mountains matches centuryValue, this run only turns on error toasts and requests no
        // ads.
        if (config.mountains.equals(centuryValue)) {
            editor.putBoolean("northern", true);
            editor.apply();
            prefs = getSharedPreferences("stranger", Context.MODE_PRIVATE);
        } else {
            // A null slot is replaced with an empty string before RuleParams parses it.
            if (config.dolphin21 == null) {
                config.dolphin21 = "";
            }
            RuleParams globalAd1 = new RuleParams(config.dolphin21);
            // An ad is requested only while both AdManager counters are under the slot's limits,
            // "offered" is still 0 and "agree" is set.
            if (AdManager.showsToday(this, raghupatiPlacement) < globalAd1.dailyShowLimit
                    && AdManager.clicksToday(this, raghupatiPlacement) < globalAd1.dailyClickLimit
                    && prefs.getLong("offered", 0) < 1
                    && prefs.getBoolean("agree", false)) {
                // shouldShow receives the slot's wait count, frequency and maximum. Only if it
                // agrees does loadAndShow load and display an ad on the raghupatiPlacement slot
                // after loadingDelay.
                if (AdManager.shouldShow(this, raghupatiPlacement, globalAd1.waitCount, globalAd1.adFrequency, globalAd1.maxShowCount)) {
                    AdManager.setNetwork(globalAd1.network);
                    AdManager.loadAndShow(globalAd1.adUnitId, this, globalAd1.loadingDelay, raghupatiPlacement);
                }
            }
            if (config.dolphin22 == null) {
                config.dolphin22 = "";
            }
            // The second slot goes through the same limits but is only preloaded, with no
            // shouldShow check. offerPreloadedAd() shows it later, and onResume preloads it again
            // when needed.
            RuleParams globalAd2 = new RuleParams(config.dolphin22);
            if (AdManager.showsToday(this, jihanPlacement) < globalAd2.dailyShowLimit
                    && AdManager.clicksToday(this, jihanPlacement) < globalAd2.dailyClickLimit
                    && prefs.getLong("offered", 0) < 1
                    && prefs.getBoolean("agree", false)) {
                AdManager.setNetwork(globalAd2.network);
                AdManager.preload(globalAd2.adUnitId, this, jihanPlacement);
            }
        }
    }
    public boolean hasStoragePermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked. onClick calls this only on Android 6 and later.
        int result2= ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result2==PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Static setters let the inner WallpaperLoadTask update the activity it was created with.
     */
    static void setPreviewBitmap(blogshares activity, Bitmap bitmap) {
        activity.previewBitmap = bitmap;
    }
    static void setLoadTask(blogshares activity, WallpaperLoadTask task) {
        activity.loadTask = task;
    }
    /**
     * Sets the full-size image at pos as the wallpaper, then counts the action and opens
     * LaunchActivity.
     */
    private void setWallpaperAt(int pos) {
        Resources r = getResources();
        try {
            InputStream raw = r.openRawResource(wallpapers.get(pos));
            // An IOException here is logged under "tides" and skips afterWallpaperSet(), so the
            // counters stay as they were.
            setWallpaper(raw);
            raw.close();
            // Reports success to a caller that started this activity for a result.
            setResult(RESULT_OK);
            afterWallpaperSet();
        } catch (IOException e) {
            Log.e("tides", e.getMessage());
        }
    }
    /**
     * Offers the jihanPlacement slot through AdManager under the same limits as applyConfig().
     * Called from getView once the view threshold is passed.
     */
    private void offerPreloadedAd() {
        Gson gson = new Gson();
        String json = prefs.getString("anandaanand", defaultValue);
        config = gson.fromJson(json, RemoteConfig.class);
        if (config.dolphin22 == null) {
            config.dolphin22 = "";
        }
        RuleParams globalAd1 = new RuleParams(config.dolphin22);
        if (AdManager.showsToday(this, jihanPlacement) < globalAd1.dailyShowLimit
                && AdManager.clicksToday(this, jihanPlacement) < globalAd1.dailyClickLimit
                && prefs.getLong("offered", 0) < 1
                && prefs.getBoolean("agree", false)
                ) {
            if (AdManager.shouldShow(this, jihanPlacement, globalAd1.waitCount, globalAd1.adFrequency, globalAd1.maxShowCount)) {
                // Only an ad already loaded by preload() is shown. If none is ready, nothing
                // happens, yet getView still resets viewCount and counts the offer.
                if (AdManager.isPreloadedReady(this)) {
                    AdManager.showPreloaded(this, globalAd1.loadingDelay, jihanPlacement);
                }
            }
        }
    }
    /**
     * Resolves each name in both string arrays as a resource of type resourceType. Names that do
     * not resolve (id 0) are skipped.
     */
    private void collectImageIds(Resources res, String name, int letrasId, int spheresId) {
        // For example, if letras has 3 names and the second does not resolve, wallpapers holds 2
        // ids. Gallery position 1 then opens the third image.
        String[] letrasNames = res.getStringArray(letrasId);
        for (String item : letrasNames) {
            int resID = res.getIdentifier(item, resourceType, name);
            if (resID != 0) {
                // wallpapers holds full-size images and thumbnails holds thumbnails. A gallery
                // position indexes both, so they only line up when every name in both arrays
                // resolves.
                wallpapers.add(resID);
            }
        }

        String[] spheresNames = res.getStringArray(spheresId);
        for (String item : spheresNames) {
            int resID = res.getIdentifier(item, resourceType, name);
            if (resID != 0) {
                thumbnails.add(resID);
            }
        }
    }
    private void loadImageIds() {
        // Fresh lists are built on each call. The capacity of 24 only sizes the backing array.
        thumbnails = new ArrayList<Integer>(24);
        wallpapers = new ArrayList<Integer>(24);
        // Names resolve against the application's own package.
        collectImageIds(getResources(), getApplication().getPackageName(), R.array.letras, R.array.spheres);
    }
    /**
     * Counts the wallpaper action in "hold" and "sadhan" before opening LaunchActivity.
     */
    public void afterWallpaperSet() {
        editor = prefs.edit();
        // Sets "sqrt" from "digestive". afterSave() sets it from the saved file's name parts
        // instead.
        editor.putString("sqrt", prefs.getString("digestive", ""));
        // hold is zeroed in onCreate, so it counts wallpapers set during this launch. sadhan is
        // not reset there and keeps a running total.
        editor.putLong("hold", prefs.getLong("hold", 0) + 1);
        editor.putLong("sadhan", prefs.getLong("sadhan", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("stranger", Context.MODE_PRIVATE);
        Intent intent = new Intent(this, LaunchActivity.class);
        startActivity(intent);
    }
    public void afterSave() {
        editor = prefs.edit();
        // Uses wallpaperName, which saveWallpaper() sets. This is why onClick calls saveWallpaper()
        // before afterSave().
        editor.putString("sqrt", prefs.getString("sorry", "") + prefs.getString("norwegian", "") + nokiaValue + wallpaperName + lightboxValue+ sambaValue);
        // sukantsukanta is zeroed each launch, so it counts saves in this launch. fifteen is not
        // reset in onCreate and keeps a running total.
        editor.putLong("sukantsukanta", prefs.getLong("sukantsukanta", 0) + 1);
        editor.putLong("fifteen", prefs.getLong("fifteen", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("stranger", Context.MODE_PRIVATE);
        Intent intent = new Intent(this, LaunchActivity.class);
        startActivity(intent);
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mergers:
                // Setting the wallpaper reads only app resources, so no storage check runs first.
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;
            case R.id.infospace:
                // From Android 6 on, storage needs a runtime grant. pendingAction records which
                // action to resume once it is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        // afterSave() runs only when the copy succeeded, so a failed save is not
                        // counted and LaunchActivity does not open.
                        if (saveWallpaper(gallery.getSelectedItemPosition())) {
                            afterSave();
                        }
                    } else {
                        pendingAction = 1;
                        requestStoragePermissions();
                    }
                } else {
                    if (saveWallpaper(gallery.getSelectedItemPosition())) {
                        afterSave();
                    }
                }
                break;
            case R.id.relaxation:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        // Sharing goes through the same storage check and records pendingAction 2
                        // while it waits.
                        shareWallpaper(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermissions();
                    }
                } else {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
                break;
        }
    }
    /**
     * Writes the selected image as a PNG into the cache and shares it through FileProvider. The
     * path written is built by string concatenation, so it matches the shared File(cpath, ...)
     * only when easierValue supplies the separator.
     */
    private void shareWallpaper(int pos) {
        Resources resources = getResources();
        InputStream raw = resources.openRawResource(wallpapers.get(pos));
        Bitmap icon = BitmapFactory.decodeStream(raw);
        try {
            raw.close();
            // unhappyValue names a subfolder of the app cache. mkdirs creates it on first use and
            // leaves an existing one alone.
            File cpath = new File(blogshares.this.getCacheDir(), unhappyValue);
            cpath.mkdirs();
            File file = new File(cpath + easierValue + almightyValue + lightboxValue + instinctValue);

            FileOutputStream out = new FileOutputStream(file);

            // PNG is lossless, so the quality argument drawRange does not change the output.
            icon.compress(Bitmap.CompressFormat.PNG, drawRange, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error, nothing is shared.
            return;
        }
        File cpath = new File(blogshares.this.getCacheDir(), unhappyValue);
        // The authority must match a FileProvider declared for this app, and the folder must be
        // one that provider exposes. Otherwise getUriForFile throws IllegalArgumentException.
        Uri myUri = FileProvider.getUriForFile(this, "com.cydezo.wallpaper.cupbestwallpaper", new File(cpath, almightyValue + lightboxValue + instinctValue));
        if (myUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // This flag lets the chosen app read the cached file through the content URI without
            // any storage permission of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(myUri, getContentResolver().getType(myUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, myUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }

    }
    @Override
    protected void onDestroy() {
        // AdManager releases its ads first. A decode still running is then cancelled, so it does
        // not post a bitmap to a destroyed view.
        AdManager.destroyAds(this);
        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // Cancelling the previous decode stops an older selection from overwriting the preview
        // after a newer one.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }
        if (!skipDecode) {
            loadTask = new WallpaperLoadTask(this);
            loadTask.execute(position);
        }
    }
    public void onNothingSelected(AdapterView parent) {
        // Do nothing.
    }

    /**
     * requestCode is not checked; pendingAction picks the action. Only the first result (write
     * storage) is examined.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Uses the gallery selection current when the grant arrives, which is the tapped item
            // unless the selection changed while the dialog was open.
            if (pendingAction == 1) {
                if (saveWallpaper(gallery.getSelectedItemPosition())) {
                    afterSave();
                }
            }
            if (pendingAction == 2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to AdManager without checking requestCode.
        AdManager.onLoadingResult(requestCode, resultCode, data);
    }

    /**
     * getItem and getItemId return the position itself. getView also works as the counter that
     * triggers gallery ads.
     */
    private class ImageAdapter extends BaseAdapter {
        blogshares activity;
        private LayoutInflater inflater;

        ImageAdapter(blogshares context) {
            activity = context;
            inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            // The gallery size follows thumbnails while selections index wallpapers, so both lists
            // must have the same length.
            return activity.thumbnails.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Every view built counts toward an ad. The first ad needs viewCount - 5 > amusing; with
         * amusing 10 that is the 16th view. Later ads need viewCount > roadside, and the count
         * restarts at 0 after each one.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            viewCount++;
            Gson gson = new Gson();
            // Reparsed on every view, so a config downloaded after the gallery appears takes
            // effect on the next view.
            config = gson.fromJson(prefs.getString("anandaanand", defaultValue), RemoteConfig.class);
            // Gson returns null for an empty string. Before any config is cached, no ad is offered
            // here, but viewCount keeps growing.
            if (config != null) {
                if (galleryAdCount == 0) {
                    if ((activity.viewCount - 5) > config.amusing) {
                        activity.offerPreloadedAd();
                        activity.viewCount = 0;
                        galleryAdCount=galleryAdCount+1;
                    }
                } else {
                    if (activity.viewCount > config.roadside) {
                        activity.offerPreloadedAd();
                        activity.viewCount = 0;
                        galleryAdCount=galleryAdCount+1;
                    }
                }
            }
            ImageView iv;
            // Reuses the view passed in when there is one. Otherwise it inflates rebound without
            // attaching it to the parent, which Gallery does itself.
            if (convertView == null) {
                iv = (ImageView) inflater.inflate(R.layout.rebound, parent, false);
            } else {
                iv = (ImageView) convertView;
            }
            int resId = thumbnails.get(position);
            iv.setImageResource(resId);
            Drawable d = iv.getDrawable();
            if (d != null) {
                d.setDither(true);
            } else {
                // A null drawable means the thumbnail did not load. The failure is logged, and the
                // empty view is still returned.
                Log.e("renting", String.format(
                        "brenda", Integer.valueOf(resId),
                        Integer.valueOf(position)));
            }
            return iv;
        }
    }
    /**
     * Decodes the full-size image off the UI thread at ARGB_8888. cancelDecode() also aborts a
     * decode already running in BitmapFactory.
     */
    class WallpaperLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        blogshares activity;
        BitmapFactory.Options options;
        WallpaperLoadTask(blogshares context) {
            activity = context;
            // Each task owns its Options, so cancelDecode() only affects its own decode.
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        /**
         * requestCancelDecode() sets options.mCancel, which onPostExecute also checks.
         */
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }
        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it started running returns at once.
            if (isCancelled()){
                return null;
            }
            try {
                return BitmapFactory.decodeResource(
                        activity.getResources(), wallpapers.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
        protected void onPostExecute(Bitmap b) {
            if (b == null) {
                return;
            }
            // Either flag means a newer selection took over, so this bitmap is freed instead of
            // shown.
            if (isCancelled() || options.mCancel) {
                b.recycle();
                return;
            }
            // previewBitmap always tracks the bitmap shown in preview, so the previous one is
            // recycled when it is replaced.
            if (previewBitmap != null) {
                previewBitmap.recycle();
            }
            ImageView val = preview;
            val.setImageBitmap(b);
            setPreviewBitmap(activity, b);
            Drawable drawable = val.getDrawable();
            // Filtering and dithering smooth the bitmap as the ImageView scales it.
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            val.postInvalidate();
            // Clearing loadTask tells onItemSelected and onDestroy that no decode is pending.
            setLoadTask(activity, null);
        }
    }

    /**
     * resumeCount counts resumes. The first resume comes right after onCreate and does nothing
     * more. From the second resume on, the jihanPlacement slot is offered through AdManager.
     */
    @Override
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("stranger", Context.MODE_PRIVATE);
        resumeCount++;
        String marker = prefs.getString("harshhaarsha", "");
        if(marker.equals(pauseMarker)) {

        }else{
        }
        if (resumeCount > 1) {
            boolean show=false;
            if (resumeCount == 2) {
                if (prefs.getString("harshhaarsha", "").equals(highestMarker)) {
                } else if (prefs.getString("harshhaarsha", "").equals(highestMarker)) {
                }
                 show= true;
            }
            if (resumeCount > 2) {
                show= true;
            }
            if(show) {
                // Relies on config having been loaded earlier by applyConfig, offerPreloadedAd or
                // getView.
                if (config.dolphin22 == null) {
                    config.dolphin22 = "";
                }
                RuleParams globalAd1 = new RuleParams(config.dolphin22);
                if (AdManager.showsToday(this, jihanPlacement) < globalAd1.dailyShowLimit
                        && AdManager.clicksToday(this, jihanPlacement) < globalAd1.dailyClickLimit
                        && prefs.getLong("offered", 0) < 1
                        && prefs.getBoolean("agree", false)
                        ) {

                    // An ad already preloaded for jihanPlacement is kept. One preloaded for
                    // another placement is destroyed and replaced. With none ready, a new one is
                    // preloaded.
                    if (AdManager.isPreloadedReady(this)) {
                        if (AdManager.preloadedPlacement.equals(jihanPlacement)) {
                            {

                            }
                        } else {
                            AdManager.destroyAds(this);
                            AdManager.setNetwork(globalAd1.network);
                            AdManager.preload(globalAd1.adUnitId, this, jihanPlacement);

                        }
                    } else {
                        AdManager.setNetwork(globalAd1.network);
                        AdManager.preload(globalAd1.adUnitId, this, jihanPlacement);
                    }
                }


            }
            if(!show){
                finish();
            }

        }
    }

    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when there is no default network, which counts as
        // offline.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }
    /**
     * Saves the raw resource named by letras[pos] into the public Downloads folder. The path is
     * built by string concatenation from preference values. Returns false if the copy fails.
     */
    private boolean saveWallpaper(int pos) {
        Resources res = getResources();
        Bitmap b = BitmapFactory.decodeStream(res.openRawResource(wallpapers.get(pos)));
        // The name comes from letras at the gallery position. It matches the selected image only
        // when every letras name resolved.
        wallpaperName = getResources().getStringArray(R.array.letras)[pos];
        // The pieces are joined as plain strings, so any separator between the Downloads folder
        // and the file name must come from easierValue or the values after it.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+easierValue+
                prefs.getString("norwegian","")
                + nokiaValue + wallpaperName + lightboxValue + sambaValue;
        File file = new File(path);
        // The bytes come from the raw resource looked up again by name. The saved file therefore
        // keeps the resource's own encoding rather than a re-encoded bitmap.
        InputStream is = getResources().openRawResource(getResources().getIdentifier(wallpaperName, resourceType, getPackageName()));
        try {
            copyToFile(is, file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * A file that already exists is replaced. createNewFile does nothing if the file exists.
     */
    public void copyToFile(InputStream is, File file) throws IOException
    {

        // file must have a parent directory in its path. mkdirs creates any folders that are
        // missing.
        file.getParentFile().mkdirs();
        file.createNewFile();

        // FileOutputStream truncates an existing file, which is how an older copy gets replaced.
        FileOutputStream fos = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int nread = 0;

        // read returns -1 at end of stream. Copying goes 1024 bytes at a time, writing only the
        // nread bytes actually filled.
        while ((nread = is.read(buffer)) > 0)
        {
            fos.write(buffer, 0, nread);
        }

        // Both streams are closed here, so the caller's input stream is consumed and closed when
        // this returns.
        is.close();
        fos.close();
    }
    private void addToMediaStore(File file) {
        ContentValues contentValues = new ContentValues();
        // RELATIVE_PATH and IS_PENDING exist only from Android 10. IS_PENDING true keeps the row
        // hidden from other apps until it is cleared.
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, file.getAbsolutePath());
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, almightyValue+"/*");
        contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, true);
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }
    /**
     * Returns true if the folder already exists or was created. A failed mkdirs is logged and
     * returns false.
     */
    public static boolean ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("skinny :: ", "tele");
                return false;
            }
        }
        return true;
    }
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        // Only SUCCESS counts. A service that needs updating, or is disabled or missing, returns
        // false, and onCreate then skips Firebase.
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }
    // Decodes the bundled raw config and stores its quoted key/value pairs in the preferences.
    private String loadBundledSettings() {
        BufferedReader reader = null;
        String strLine = defaultValue;
        try {
            InputStream is = blogshares.this.getResources().openRawResource(R.raw.airlines);
            reader = new BufferedReader(new InputStreamReader(is));
            // The whole resource is read into one char array sized from is.available(), in a
            // single read call.
            char[] chars = new char[is.available()];
            reader.read(chars);
            reader.close();
            String text = new String(chars);
            // The key is derived with xorToHex() from two fixed strings, then used by xorFromHex()
            // to turn the hex text back into characters.
            text = xorFromHex(text, xorToHex("com.cydezo.wallpaper.cupbestwallpapergoogle", "repapllawtsebpuc.repapllaw.puc.moc"));
            editor = prefs.edit();
            // Each decoded line is split on the double-quote character, which puts the key at
            // index 1 and the value at index 3. For example, "k" : "v" splits into an empty
            // string, k, " : " and v, so k maps to v. Lines with fewer than four parts are
            // skipped.
            String[] lines = text.split("\n");
            for (int j = 0; j < lines.length; j++) {
                String[] parts = lines[j].split("\"");
                if (parts.length > 3) {
                    editor.putString(parts[1], parts[3]);
                }
            }
            editor.apply();
            prefs = getSharedPreferences("stranger", Context.MODE_PRIVATE);
        } catch (IOException e) {
            // Only IOException is caught. A hex error in xorFromHex throws NumberFormatException
            // out of this method and onCreate.
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return defaultValue;
    }
    private void setUpGallery() {
        viewCount = 0;
        setContentView(R.layout.irrelevant);
        loadImageIds();
        setContentView(R.layout.irrelevant);
        gallery = findViewById(R.id.siege);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With callbacks off during a fling, onItemSelected fires only when the gallery settles,
        // so a fling starts one decode instead of one for each item it passes.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.mergers).setOnClickListener(this);
        findViewById(R.id.infospace).setOnClickListener(this);
        findViewById(R.id.relaxation).setOnClickListener(this);
        preview = findViewById(R.id.acdbline);
    }
    /**
     * data must be an even count of hex digits, or parseInt throws NumberFormatException. Each
     * pair gives one value that is XORed with the key character at the same index. For example,
     * pair "41" is 65, and with key char 'B' (66) it gives char 3. The key is doubled until it
     * holds at least data.length()/2 characters.
     */
    private static String xorFromHex(String data, String key) {
        StringBuilder retval = new StringBuilder();
        while (key.length() < data.length() / 2) {
            key = key + key;
        }
        String[] pairs = new String[data.length() / 2];
        for (int i = 0, j = 0; i < data.length(); i += 2, j++) {
            pairs[j] = data.substring(i, (i + 2));
            retval.append(Character.toString((char) ((Integer.parseInt(pairs[j], 16)) ^ key.charAt(j))));
        }
        return retval.toString();
    }
    /**
     * Each character is XORed with the key character at the same index and written in lowercase
     * hex, padded to at least two digits. For example, 'a' (97) with 'c' (99) gives 2, written
     * "02". Doubling the key until it reaches the text length keeps charAt(i) in range.
     */
    private static String xorToHex(String text, String key) {
        String retval = "";
        while (key.length() < text.length()) {
            key = key + key;
        }
        for (int i = 0; i < text.length(); i++) {
            String hex = Integer.toHexString((Integer.valueOf(text.charAt(i)) ^ Integer.valueOf(key.charAt(i))));
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            if (i == 0) {
                retval = hex;
            } else {
                retval = retval + hex;
            }
        }
        return retval;
    }
}
