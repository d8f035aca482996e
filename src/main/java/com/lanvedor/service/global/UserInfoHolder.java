package com.lanvedor.service.global;

import android.content.Context;

import com.lanvedor.service.module.prefs.AccountPrefs;

/**
 * Read access to the signed-in member's data.
 */
public class UserInfoHolder {

    private UserInfoHolder() {
    }

    public static class MemberIdResolver {

        /**
         * The stored member id; empty when nobody is signed in.
         */
        public static String getMemberId(Context context) {
            return AccountPrefs.getInstance(context).getMemberId();
        }
    }
}
