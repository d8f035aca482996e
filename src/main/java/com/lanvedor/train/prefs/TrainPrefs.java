/*
 * Gives train code its preference store, the "train_sp" file opened against the application
 * context.
 */
package com.lanvedor.train.prefs;

import com.lanvedor.application.LanveDorApplication;
import com.qualerel.utils.storage.SharedPreferencesHelper;

public class TrainPrefs {
    public static SharedPreferencesHelper getPrefs() {
        return SharedPreferencesHelper.getInstance(LanveDorApplication.getApplication(),
                "train_sp");
    }
}
