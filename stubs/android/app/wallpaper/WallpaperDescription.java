// Completes the host's jar: Robolectric's android-all 15-robolectric-14663667-2 lacks this
// framework class, and WallpaperManager cannot load without it. Nothing calls it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
