/*
 * Groups one public RemoteConfig field with one public long field.
 */
package com.cydezo.wallpaper.cupbestwallpaper;

public class SettingsHolder {
    public RemoteConfig announces;
    public long macdonald;
}
