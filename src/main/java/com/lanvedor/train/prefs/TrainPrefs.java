package com.lanvedor.train.prefs;

import com.lanvedor.application.LanveDorApplication;
import com.qualerel.utils.storage.SharedPrefsHelper;

public class TrainPrefs {
    /**
     * Builds a helper over the shared "train_sp" preferences file on every call, so all callers
     * read and write the same store.
     */
    public static SharedPrefsHelper getPrefs() {
        return SharedPrefsHelper.create(LanveDorApplication.getApplication(),
                "train_sp");
    }
}
