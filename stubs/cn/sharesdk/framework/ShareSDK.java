// Stand-in for ShareSDK (Mob, not served): the platform registry the share code looks platforms up in.
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {

    private static final HashMap<String, Platform> platforms = new HashMap<>();
    private static final HashMap<String, HashMap<String, Object>> devInfos = new HashMap<>();

    /** The platforms the SDK ships; any other name gives null. */
    public static synchronized Platform getPlatform(String name) {
        if (!Platform.isKnown(name)) {
            return null;
        }
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /** A platform shares only once its registration (app id, "Enable" and so on) is set here. */
    public static synchronized void setPlatformDevInfo(String name, HashMap<String, Object> info) {
        if (info == null) {
            devInfos.remove(name);
        } else {
            devInfos.put(name, new HashMap<>(info));
        }
    }

    static synchronized HashMap<String, Object> getDevInfo(String name) {
        return devInfos.get(name);
    }
}
