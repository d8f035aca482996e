/*
 * Runs the READ_CONTACTS runtime permission flow for AddressEditorActivity.
 * readContactWithPermissionCheck starts it, and the activity must forward its own permission
 * result to onRequestPermissionsResult. Both request paths use request code 0, the only code the
 * result handler acts on. Depending on checks through c_2.a, the flow reads contacts, shows a
 * rationale, or reports a denial back to the activity.
 */
package com.lanvedor.service.module.address;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import d.a.b_2;
import d.a.c_2;

import java.lang.ref.WeakReference;

/**
 * Permission helper for {@link AddressEditorActivity}.
 */
final class AddressPermissionHelper {

    private static final String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};

    static void readContactWithPermissionCheck(AddressEditorActivity activity) {
        requestContactPermission(activity);
    }

    static void onRequestPermissionsResult(AddressEditorActivity activity, int requestCode, int[] grantResults) {
        handleContactPermissionResult(activity, requestCode, grantResults);
    }

    /**
     * If the first check passes, contacts are read immediately; otherwise the second check chooses
     * between a rationale, which requests later through the callback, and an immediate request.
     */
    static void requestContactPermission(AddressEditorActivity activity) {
        if (c_2.a((Context) activity, permissions)) {
            activity.readContact();

        } else {
            if (c_2.a(activity, permissions)) {
                activity.handlePermissionRequest(new PermissionRationaleCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, permissions,
                        0);
            }
        }
    }

    /**
     * Holds the activity weakly so a pending rationale does not keep a destroyed screen alive; if
     * the activity is gone, no request is made.
     */
    private static final class PermissionRationaleCallback implements b_2 {

        private final WeakReference<AddressEditorActivity> activityRef;

        private PermissionRationaleCallback(AddressEditorActivity activity) {
            activityRef = new WeakReference<AddressEditorActivity>(activity);
        }

        @Override
        public void a() {
            final AddressEditorActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, permissions, 0);
        }
    }

    static void handleContactPermissionResult(
            AddressEditorActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {

            case 0: {
                // Any request code other than 0 is ignored. On failure, a second check picks
                // between the denied and hint messages.
                if (c_2.a(grantResults)) {
                    activity.readContact();
                } else {
                    if (c_2.a(activity, permissions)) {
                        activity.showContactPermissionDenied(); // 用户拒绝了读取联系人权限的申请，且没有勾选“对话框”，走此分支
                    } else {
                        activity.showContactPermissionHint(); // 用户拒绝了读取联系人权限的申并且勾选“对话框”，走此分支
                    }
                }
                break;
            }
        }
    }

}
