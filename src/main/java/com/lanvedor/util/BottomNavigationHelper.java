/*
 * Turns off the shifting style of a support-library BottomNavigationView by writing the menu
 * view's private mShiftingMode field through reflection, then resetting each item view.
 */
package com.lanvedor.util;

import android.annotation.SuppressLint;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;

import java.lang.reflect.Field;

public class BottomNavigationHelper {

  @SuppressLint("RestrictedApi")
  public static void disableShiftingMode(BottomNavigationView navigationView) {
    // Assumes the first child is the menu view holding the item views.
    BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
    try {
      Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
      shiftingMode.setAccessible(true);
      shiftingMode.setBoolean(menuView, false);
      shiftingMode.setAccessible(false);
      for (int i = 0; i < menuView.getChildCount(); i++) {
        BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
        item.setShiftingMode(false);
        // Reapplying the menu item's own checked state refreshes the item after its mode changes.
        item.setChecked(item.getItemData().isChecked());
      }

    } catch (Exception e) {
      // Any failure, such as a missing field or a child of another type, is only logged; changes
      // made before it remain.
      Log.e("BNVHelper", "OMG", e);
    }
  }
}
