package com.lanvedor.service.module.account;

import android.content.Context;

import com.lanvedor.service.module.prefs.AccountPrefs;

/**
 * Answers the login state from the stored account.
 */
public class AccountManager {

    private final Context context;

    private AccountManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AccountManager getInstance(Context context) {
        return new AccountManager(context);
    }

    /**
     * Logged in means a stored member id, the same test AccountPrefs uses.
     */
    public boolean isLoggedIn() {
        return AccountPrefs.getInstance(context).isLoggedIn();
    }
}
