/*
 * Gives one shared access point to the account fields kept in the "account_sp" preferences file.
 * getInstance creates the storage helper on its first call, and later contexts are ignored. Each
 * setter commits at once, and isLoggedIn is derived from whether a member id is stored.
 */
package com.lanvedor.service.module.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.utils.LogUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;

/**
 * Utility for account
 */
public final class AccountPrefs {

    /**
     * This helper is static and shared by the single instance; methods other than clear need
     * getInstance to have been called at least once.
     */
    private static SharedPreferencesHelper prefs;
    private AccountPrefs() {
    }

    public static AccountPrefs getInstance(Context context) {
        if(prefs == null) {
            // Only the first caller's context is used; later calls reuse this helper.
            prefs = SharedPreferencesHelper.getInstance(context, "account_sp");
        }
        // The holder class creates the instance on first access, and the JVM's class
        // initialization makes that happen once.
        return InstanceHolder.instance;
    }
    public void clear() {
        if(prefs == null) {
            LogUtils.log("SharedPrefs", "clear:: SharedPreferences object is null");
        } else {
            prefs.clear();
            // The cleared values are written by this commit.
            prefs.commit();
        }
    }
    public void setExternalMemberId(String memberId) {
        prefs.putString("external_member_id", memberId);
        prefs.commit();
    }
    public void setFirstLogin(boolean isFirstLogin) {
        prefs.putBoolean("is_firstLogin", isFirstLogin);
        prefs.commit();
    }
    public String getMemberId() {
        return prefs.getString("member_id", "");
    }
    public void setMemberId(String memberId) {
        prefs.putString("member_id", memberId);
        prefs.commit();
    }
    public String getLoginName() {
        return prefs.getString("login_name", "");
    }
    public void setLoginName(String loginName) {
        prefs.putString("login_name", loginName);
        prefs.commit();
    }
    public String getAvatar() {
        return prefs.getString("avatar", "");
    }
    public void setMobile(String mobile) {
        prefs.putString("mobile", mobile);
        prefs.commit();
    }
    public String getMobile() {
        return prefs.getString("mobile", "");
    }
    public void setLoginTime(String loginTime) {
        prefs.putString("login_time", loginTime);
        prefs.commit();
    }
    public String getUserName() {
        return prefs.getString("user_name", "");
    }
    public boolean isLoggedIn() {
        // Example: a stored member id of "" reads as logged out, as does any state after clear.
        return !TextUtils.isEmpty(getMemberId());
    }
    public boolean isFirstLogin() {
        // Defaults to true when never written, so a fresh install reports a first login.
        return prefs.getBoolean("is_firstLogin", true);
    }
    public String getLoginTime() {
        return prefs.getString("login_time", "");
    }

    private static class InstanceHolder {
        static final AccountPrefs instance = new AccountPrefs();
    }
}
