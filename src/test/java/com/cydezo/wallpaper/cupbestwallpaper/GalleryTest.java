/*
 * Checks the gallery screen (blogshares). It covers the settings stored at start, the three
 * bundled wallpapers, preview decoding and cancellation, the set, save and share actions with the
 * storage permission, and the choice between cached and remote settings by stamp. Preview checks
 * read the top-left pixel of the shown bitmap and compare it with the expected colours of
 * wallpapers 0, 1 and 2. The remote tests write a node to the Firebase database at
 * wallpapers/cupbest, start with the network on, then read back the cached config and stamp.
 */
package com.cydezo.wallpaper.cupbestwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class GalleryTest extends AppTest {
    /**
     * Expected top-left colours of the wallpapers at positions 0, 1 and 2.
     */
    private static final int BLUE = 0xFF1E5AA8, RED = 0xFFC0392B, GREEN = 0xFF2E8B57;

    private static int previewColour(blogshares gallery) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) gallery.findViewById(R.id.acdbline)).getDrawable()).getBitmap();
        return shown.getPixel(0, 0);
    }

    @Test
    public void startFillsTheSettingsCountsAndShowsTheGallery() {
        blogshares gallery = startGallery(config -> { });
        assertEquals("The wallpaper is set.", prefs().getString("digestive", null));
        assertEquals("10", prefs().getString("referring", null));
        assertEquals("admob", prefs().getString("closed", null));
        assertEquals(1, prefs().getLong("genome", 0));
        assertEquals(prefs().getString("rapidly", null), prefs().getString("harshhaarsha", null));
        // The start draws a value from 1 to 10 into the "kalidas" counter of the "raghupati"
        // placement.
        long draw = prefs().getLong("kalidas" + prefs().getString("raghupati", null), 0);
        assertTrue(draw >= 1 && draw <= 10);
        Gallery wallpapers = gallery.findViewById(R.id.siege);
        assertEquals(3, wallpapers.getCount());
        assertNotNull(((ImageView) wallpapers.getSelectedView()).getDrawable());
        assertEquals(BLUE, previewColour(gallery));
    }

    @Test
    public void aNewerSelectionCancelsAnOlderDecode() {
        blogshares gallery = startGallery(config -> { });
        List<Runnable> decodes = new ArrayList<>();
        // Decodes are queued instead of run, so the test decides their order.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        Gallery wallpapers = gallery.findViewById(R.id.siege);
        wallpapers.setSelection(1);
        idle();
        wallpapers.setSelection(2);
        idle();
        // Runs the newest first, so the older decode for red finishes last. GREEN proves it was
        // cancelled rather than painted over the newer one.
        for (int i = decodes.size() - 1; i >= 0; i--) {
            decodes.get(i).run();
        }
        idle();
        assertEquals(GREEN, previewColour(gallery));
    }

    @Test
    public void setWallpaperPutsItOnTheDeviceAndOpensTheAfterActionScreen() {
        blogshares gallery = startGallery(config -> { });
        ((Gallery) gallery.findViewById(R.id.siege)).setSelection(1);
        // Selection 1 is red. Setting it bumps "hold" and "sadhan", copies the "digestive" message
        // into "sqrt" and opens LaunchActivity.
        gallery.findViewById(R.id.mergers).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(RED, wallpaper.getPixel(0, 0));
        assertEquals(1, prefs().getLong("hold", 0));
        assertEquals(1, prefs().getLong("sadhan", 0));
        assertEquals(prefs().getString("digestive", null), prefs().getString("sqrt", null));
        assertEquals(LaunchActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveCopiesTheWallpaperIntoDownloads() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        blogshares gallery = startGallery(config -> { });
        // Two saves of the same wallpaper write to one file name, while the counters
        // "sukantsukanta" and "fifteen" each reach 2.
        gallery.findViewById(R.id.infospace).performClick();
        gallery.findViewById(R.id.infospace).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Wallpapers/wallpaper_blue_hd.png");
        try (InputStream bundled = gallery.getResources().openRawResource(R.drawable.wallpaper_blue)) {
            // The saved file matches the raw resource byte for byte, so the save copies the bytes
            // and does not re-encode the image.
            assertArrayEquals(bundled.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        assertEquals(2, prefs().getLong("sukantsukanta", 0));
        assertEquals(2, prefs().getLong("fifteen", 0));
        assertEquals("Saved to Downloads/Wallpapers/wallpaper_blue_hd.png", prefs().getString("sqrt", null));
        assertEquals(LaunchActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsThePngThroughTheFileProvider() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        blogshares gallery = startGallery(config -> { });
        ((Gallery) gallery.findViewById(R.id.siege)).setSelection(2);
        // Selection 2 is green. Sharing opens a chooser wrapping an ACTION_SEND, with a content
        // URI whose authority is the package name, pointing at images/wallpaper_hd.png in the
        // cache.
        gallery.findViewById(R.id.relaxation).performClick();
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.cydezo.wallpaper.cupbestwallpaper", uri.getAuthority());
        assertEquals("image/png", send.getType());
        File shared = new File(gallery.getCacheDir(), "images/wallpaper_hd.png");
        assertEquals(GREEN, BitmapFactory.decodeFile(shared.getPath()).getPixel(0, 0));
    }

    @Test
    public void withoutTheGrantSaveAndShareAskFirstAndTheGrantFinishesTheSave() {
        blogshares gallery = startGallery(config -> { });
        // Without the grant, neither share nor save writes a file; the app asks for
        // WRITE_EXTERNAL_STORAGE instead.
        gallery.findViewById(R.id.relaxation).performClick();
        gallery.findViewById(R.id.infospace).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Wallpapers/wallpaper_blue_hd.png");
        assertFalse(saved.exists());
        assertFalse(new File(gallery.getCacheDir(), "images").exists());
        String[] asked = shadowOf(gallery).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Granting with request code 0 completes the pending save and counts it once in "fifteen".
        gallery.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(saved.exists());
        assertEquals(1, prefs().getLong("fifteen", 0));
    }

    // Remote settings: the node wong + aspen of the database and its stamp "macdonald".

    private static String startOnline(long cachedStamp, Long remoteStamp) {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        SettingsHolder node = null;
        if (remoteStamp != null) {
            node = new SettingsHolder();
            node.macdonald = remoteStamp;
            node.announces = new RemoteConfig();
            node.announces.rookie = "remote";
            node.announces.mountains = "live";
        }
        database.getReference("wallpapers/cupbest").setValue(node);
        cacheConfig(config -> config.rookie = "cached");
        // Replaces the stamp 10 that cacheConfig just wrote.
        prefs().edit().putLong("monaco", cachedStamp).commit();
        Robolectric.buildActivity(blogshares.class).setup();
        idle();
        return new Gson().fromJson(prefs().getString("anandaanand", ""), RemoteConfig.class).rookie
                + "@" + prefs().getLong("monaco", 0);
    }

    @Test
    public void aNewerRemoteStampDownloadsAndCachesTheNode() {
        // The remote stamp 12 is newer than the cached 10, so the node is downloaded and cached
        // along with its stamp.
        assertEquals("remote@12", startOnline(10, 12L));
    }

    @Test
    public void theRemoteStampDecidesBetweenCacheAndDownload() {
        // Equal stamps (7 and 7) keep the cache, and 999 against 7 downloads. A cached stamp of 10
        // stays even against 999, and a missing node also leaves the cache.
        assertEquals("cached@7", startOnline(7, 7L));
        assertEquals("remote@999", startOnline(7, 999L));
        assertEquals("cached@10", startOnline(10, 999L));
        assertEquals("cached@10", startOnline(10, null));
        SettingsHolder written = new SettingsHolder();
        // After the missing-node start, reads the node back. The idle call delivers the callback
        // that copies it into written.
        FirebaseDatabase.getInstance().getReference("wallpapers/cupbest").addListenerForSingleValueEvent(
                new com.google.firebase.database.ValueEventListener() {
                    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                        SettingsHolder node = snapshot.getValue(SettingsHolder.class);
                        written.macdonald = node.macdonald;
                        written.announces = node.announces;
                    }

                    public void onCancelled(com.google.firebase.database.DatabaseError error) {
                    }
                });
        idle();
        // The database now holds stamp 10 with rookie "rate", not the cached "cached" value.
        assertEquals(10, written.macdonald);
        assertEquals("rate", written.announces.rookie);
    }

    @Test
    public void offlineTheCacheIsUsed() {
        FirebaseDatabase.getInstance().getReference("wallpapers/cupbest").setValue(null);
        // Offline with a cached maintenance config: "northern" turns true, yet the gallery still
        // lists all three wallpapers.
        blogshares gallery = startGallery(config -> config.mountains = "maintenance");
        assertTrue(prefs().getBoolean("northern", false));
        assertEquals(3, ((Gallery) gallery.findViewById(R.id.siege)).getCount());
    }
}
