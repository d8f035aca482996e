// Stand-in for the Mob SDK core (not served): keeps the app context ShareSDK works with.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    /** The app key and secret are not checked by the stand-in. */
    public static synchronized void init(Context ctx, String appKey, String appSecret) {
        context = ctx.getApplicationContext();
    }

    public static synchronized Context getContext() {
        return context;
    }
}
