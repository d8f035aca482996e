/*
 * Builds the open helper for the preset database, which ships as a raw resource and carries a list
 * of per-table migrations. create only delegates to createPresetHelper, which constructs the
 * helper, attaches a single PresetAction naming the raw resource and five migration classes, and
 * sets the package name the helper is given for upgrade classes. Each call returns a new helper;
 * nothing is cached here.
 */
package com.lanvedor.service.initializer.app.database;

import android.content.Context;

import com.lanvedor.R;
import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.module.database.DatabaseHelper;
import com.lanvedor.service.initializer.app.database.migration.FlightCityMigration;
import com.lanvedor.service.initializer.app.database.migration.FlightInterCityMigration;
import com.lanvedor.service.initializer.app.database.migration.HotelCityMigration;
import com.lanvedor.service.initializer.app.database.migration.InternationalHotelCityMigration;
import com.lanvedor.service.initializer.app.database.migration.LocationCityMigration;
import com.qualerel.database.preset.PresetAction;

public class PresetDatabaseFactory {

    public static DatabaseHelper.PresetDBOpenHelper create(Context context) {
        return createPresetHelper(context);
    }

    public static DatabaseHelper.PresetDBOpenHelper createPresetHelper(Context context) {
        DatabaseHelper.PresetDBOpenHelper helper = new DatabaseHelper.PresetDBOpenHelper(context, 16);

        // The action is built from the application object, not from the context passed in, so the
        // two may differ.
        PresetAction presetAction = new PresetAction(LanveDorApplication.getApplication());
        presetAction.setPresetByRaw(R.raw.tongcheng);
        // Migrations are registered as classes in this order, and each one copies one city table
        // from the old database into the new one.
        presetAction.addPresetMigration(LocationCityMigration.class);
        presetAction.addPresetMigration(FlightCityMigration.class);
        presetAction.addPresetMigration(FlightInterCityMigration.class);
        presetAction.addPresetMigration(HotelCityMigration.class);
        presetAction.addPresetMigration(InternationalHotelCityMigration.class);
        helper.addPresetAction(presetAction);
        helper.setAgreementUpgradePackageName("com.lanvedor.service.initializer.app.database.upgrade");

        return helper;
    }
}
