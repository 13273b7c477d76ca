package com.cydezo.wallpaper.cupbestwallpaper;

// Field names match the keys of the JSON stored in preferences.
public class RemoteConfig {
    /**
     * Keys absent from the JSON leave strings null and longs 0, so callers replace a null dolphin
     * rule with "".
     */
    public long amusing;
    public String dolphin11;
    public String dolphin12;
    public String dolphin21;
    public String dolphin22;
    public String dolphin31;
    public String dolphin32;
    public String dolphin41;
    public String dolphin42;
    public String flight;
    public String mountains;
    public String nebraska;
    public long opera;
    public long roadside;
    public String rookie;
    public long vaccines;
    public long weddings;
}
