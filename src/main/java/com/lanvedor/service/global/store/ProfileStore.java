/*
 * Maps a Profile to and from string entries in the account preferences file. It extends the raw
 * PreferenceStore, so the inherited load and save reach readProfile and writeProfile through the
 * Object-typed read and write overrides. load is narrowed to return Profile. getProfile,
 * write(Profile) and writeProfile(Profile) are aliases for load and save. Reading fills every
 * field from its key, with null as the default; writing puts a subset of keys and commits once.
 */
package com.lanvedor.service.global.store;

import android.text.TextUtils;

import com.lanvedor.service.global.entity.Profile;
import com.qualerel.utils.storage.SharedPreferencesHelper;

public class ProfileStore extends PreferenceStore {

    /**
     * A new Profile is built on each call, so a key that was never written reads as null. For
     * example, the first load after install yields all these fields null.
     */
    protected Profile readProfile(SharedPreferencesHelper prefs) {
        Profile profile = new Profile();

        profile.avatarFileUri = prefs.getString("account_avatarFileUri", null);
        profile.avatarNetUri = prefs.getString("account_avatarNetUri", null);
        profile.email = prefs.getString("account_email", null);
        profile.birthday = prefs.getString("account_birthDay", null);
        profile.sex = prefs.getString("account_sex", null);
        profile.trueName = prefs.getString("account_trueName", null);
        profile.realName = prefs.getString("account_realName", null);
        profile.isReal = prefs.getString("account_isReal", null);
        profile.realJumpUrl = prefs.getString("account_realJumpUrl", null);
        profile.signText = prefs.getString("account_signtext", null);
        // inter_flag is read here, as are email, signText and realJumpUrl, but writeProfile puts
        // none of them, so their stored values pass through unchanged.
        profile.interFlag = prefs.getString("inter_flag", null);
        profile.companyName = prefs.getString("account_company_name", null);
        profile.companyAddress = prefs.getString("account_company_address", null);
        profile.job = prefs.getString("account_job", null);
        profile.isFirstLogin = prefs.getString("is_first_login", null);
        profile.idNo = prefs.getString("account_id_no", null);
        profile.importCalendarSwitch = prefs.getString("switch_import_calendar", null);
        return profile;
    }

    protected void writeProfile(Profile profile, SharedPreferencesHelper prefs) {
        // Both old avatar URIs are read before any put, so the comparisons below see the
        // previously stored values.
        String oldAvatarNetUri = prefs.getString("account_avatarNetUri", null);

        String oldAvatarFileUri = prefs.getString("account_avatarFileUri", null);
        // If the file URI changed, the new one is stored. Otherwise, if only the net URI changed,
        // the file entry is removed. Example: old net "a", new net "b" and the same file URI give
        // a removal. In every case the net URI is then overwritten.
        if (!TextUtils.equals(oldAvatarFileUri, profile.avatarFileUri)) {
            prefs.putString("account_avatarFileUri", profile.avatarFileUri);
        } else if (!TextUtils.equals(oldAvatarNetUri, profile.avatarNetUri)) {
            prefs.remove("account_avatarFileUri");
        }

        prefs.putString("account_avatarNetUri", profile.avatarNetUri);
        prefs.putString("account_trueName", profile.trueName);
        prefs.putString("account_birthDay", profile.birthday);
        prefs.putString("account_sex", profile.sex);
        prefs.putString("account_realName", profile.realName);
        prefs.putString("account_isReal", profile.isReal);
        prefs.putString("account_company_name", profile.companyName);
        prefs.putString("account_company_address", profile.companyAddress);
        prefs.putString("account_job", profile.job);
        prefs.putString("switch_import_calendar", profile.importCalendarSwitch);
        prefs.putString("is_first_login", profile.isFirstLogin);
        prefs.putString("account_id_no", profile.idNo);

        // A single commit after all the puts and the possible remove applies them together.
        prefs.commit();
    }

    /**
     * Narrows the raw supertype's result, so callers get a Profile without a cast.
     */
    @Override
    public Profile load() {
        // The cast holds because read always returns the Profile built by readProfile.
        return (Profile) super.load();
    }

    public Profile getProfile() {
        return load();
    }

    /**
     * Saves to the account prefs file, like save.
     */
    public void write(Profile profile) {
        save(profile);
    }

    public void writeProfile(Profile profile) {
        save(profile);
    }

    @Override
    protected void write(Object object, SharedPreferencesHelper prefs) {
        // save must be given a Profile: the raw supertype accepts any object, and only this cast
        // checks it.
        writeProfile((Profile) object, prefs);
    }

    @Override
    protected Object read(SharedPreferencesHelper prefs) {
        return readProfile(prefs);
    }
}
