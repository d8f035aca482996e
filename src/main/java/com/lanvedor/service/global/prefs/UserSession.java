/*
 * Keeps login state in step between the module AccountPrefs and the stored Profile. saveLogin
 * copies account fields from a LoginResBody into AccountPrefs and stamps the login time. It then
 * loads the Profile through ProfileStore, overwrites its personal fields and saves it back.
 * clearLogin nulls the account fields. logout also clears all of AccountPrefs and removes
 * isNeedUpgrade from HomepagePrefs. isLoggedIn depends only on the member id.
 */
package com.lanvedor.service.global.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.lanvedor.entity.resbody.LoginResBody;
import com.lanvedor.service.global.entity.Profile;
import com.lanvedor.service.global.store.ProfileStore;
import com.lanvedor.service.module.prefs.HomepagePrefs;
import com.qualerel.utils.string.BinaryFlagChecker;

import java.util.Calendar;

public class UserSession {

    public static void init(Context context) {
    }

    public static void saveLogin(Context context, LoginResBody login) {
        if (login != null) {
            // login.isFirstLogin goes through BinaryFlagChecker.isOne to become the boolean that
            // setFirstLogin takes.
            boolean isFirstLogin = BinaryFlagChecker.isOne(login.isFirstLogin);
            com.lanvedor.service.module.prefs.AccountPrefs.getInstance(context).setFirstLogin(isFirstLogin);
            com.lanvedor.service.module.prefs.AccountPrefs.getInstance(context).setMemberId(login.memberId);
            com.lanvedor.service.module.prefs.AccountPrefs.getInstance(context).setLoginName(login.userName);
            com.lanvedor.service.module.prefs.AccountPrefs.getInstance(context).setMobile(login.mobile);

            //记录登录时间
            com.lanvedor.service.module.prefs.AccountPrefs.getInstance(context).setLoginTime(Calendar.getInstance().getTimeInMillis() + "");

            ProfileStore profileStore = new ProfileStore();
            // Starting from the stored profile means writeProfile writes idNo, isFirstLogin and
            // importCalendarSwitch back with their current values rather than null.
            Profile profile = (Profile) profileStore.load();

            profile.trueName = login.userName;
            profile.realName = login.userName;
            profile.sex = login.sex;
            profile.birthday = login.birthday;
            profile.companyName = login.companyName;
            profile.job = login.job;
            profile.companyAddress = login.companyAddress;

            profile.isReal = login.isIdentified;
            // avatarFileUri comes back unchanged from load, so writeProfile keeps it unless this
            // imageUrl differs from the stored net URI. In that case the account_avatarFileUri
            // entry is removed.
            profile.avatarNetUri = login.imageUrl;

            profileStore.save(profile);
        }
    }

    /**
     * Nulls the member id, so isLoggedIn returns false afterwards; the Profile entries are not
     * touched here.
     */
    public static void clearLogin(Context context) {
        com.lanvedor.service.module.prefs.AccountPrefs.getInstance(context).setMemberId(null);
        com.lanvedor.service.module.prefs.AccountPrefs.getInstance(context).setExternalMemberId((String) null);
        com.lanvedor.service.module.prefs.AccountPrefs.getInstance(context).setLoginName(null);
        com.lanvedor.service.module.prefs.AccountPrefs.getInstance(context).setMobile(null);
        com.lanvedor.service.module.prefs.AccountPrefs.getInstance(context).setFirstLogin(false);
        com.lanvedor.service.module.prefs.AccountPrefs.getInstance(context).setLoginTime(null);
    }

    public static void logout(Context context) {
        clearLogin(context);
        init(context);
        com.lanvedor.service.module.prefs.AccountPrefs.getInstance(context).clear();
        HomepagePrefs.getPrefs().remove("isNeedUpgrade").commit();
    }

    public static boolean isLoggedIn(Context context) {
        // Only the member id decides: a stored login name or mobile without a member id still
        // counts as logged out, and an empty id counts like null.
        return !TextUtils.isEmpty(com.lanvedor.service.module.prefs.AccountPrefs.getInstance(context).getMemberId());
    }
}
