/*
 * Binds the settings activity's fields to views inside a given source view for ButterKnife. The
 * constructor looks up each required view by id and casts it into the matching activity field. For
 * clickable views it also installs a debouncing listener that forwards the tap to onViewClicked.
 * Views given a listener are also kept in fields here, so that unbind can detach those listeners
 * later. unbind clears the activity fields, removes each listener it installed and drops its own
 * references, and a second call throws.
 */
package com.lanvedor.me;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvedor.R;
import com.lanvedor.widget.BTMineSettingItem;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LanveDorSettingActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private LanveDorSettingActivity target;

    /**
     * One reference for each view that received a listener, kept so unbind can remove it.
     * tvVersion and llContentLayout get no listener, so they have no field here.
     */
    private View accountManagementView;
    private View acceptNotificationView;
    private View versionInfoView;
    private View contactUsView;
    private View signOutView;
    private View importCalendarSwitchView;
    private View contactUsNumberView;
    private View contactUsLayoutView;

    /**
     * The required lookups throw when a view is missing or has the wrong type, and the description
     * string names the field and method in that error.
     */
    public LanveDorSettingActivity_ViewBinding(final LanveDorSettingActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bsi_account_management, "field 'bsiAccountManagement' and method 'onViewClicked'");
        target.bsiAccountManagement = Utils.castView(view, R.id.bsi_account_management, "field 'bsiAccountManagement'", BTMineSettingItem.class);
        accountManagementView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not, for
        // example, open two sign-out dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bsi_accept_notification, "field 'bsiAcceptNotification' and method 'onViewClicked'");
        target.bsiAcceptNotification = Utils.castView(view, R.id.bsi_accept_notification, "field 'bsiAcceptNotification'", BTMineSettingItem.class);
        acceptNotificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bsi_version_info, "field 'bsiVersionInfo' and method 'onViewClicked'");
        target.bsiVersionInfo = Utils.castView(view, R.id.bsi_version_info, "field 'bsiVersionInfo'", BTMineSettingItem.class);
        versionInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bsi_contact_us, "field 'bsiContactUs' and method 'onViewClicked'");
        target.bsiContactUs = Utils.castView(view, R.id.bsi_contact_us, "field 'bsiContactUs'", BTMineSettingItem.class);
        contactUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sign_out, "field 'btnSignOut' and method 'onViewClicked'");
        target.btnSignOut = Utils.castView(view, R.id.btn_sign_out, "field 'btnSignOut'", Button.class);
        signOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvVersion is found and cast in one step because it needs no listener.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.switch_import_calendar, "field 'switchImportCalendar' and method 'onViewClicked'");
        target.switchImportCalendar = Utils.castView(view, R.id.switch_import_calendar, "field 'switchImportCalendar'", Switch.class);
        importCalendarSwitchView = view;
        // The switch uses a click listener rather than a checked-change listener. User taps reach
        // onViewClicked, but the activity's own setChecked calls do not.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContentLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_contact_us_number, "field 'tvContactUsNumber' and method 'onViewClicked'");
        target.tvContactUsNumber = Utils.castView(view, R.id.tv_contact_us_number, "field 'tvContactUsNumber'", TextView.class);
        contactUsNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rlContactUs and tvContactUsNumber both lead to the same contact case in onViewClicked as
        // bsiContactUs.
        view = Utils.findRequiredView(source, R.id.rl_contact_us, "field 'rlContactUs' and method 'onViewClicked'");
        target.rlContactUs = Utils.castView(view, R.id.rl_contact_us, "field 'rlContactUs'", RelativeLayout.class);
        contactUsLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target into a local before clearing the field, so the activity's fields can still
        // be nulled through it.
        LanveDorSettingActivity target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bsiAccountManagement = null;
        target.bsiAcceptNotification = null;
        target.bsiVersionInfo = null;
        target.bsiContactUs = null;
        target.btnSignOut = null;
        target.tvVersion = null;
        target.switchImportCalendar = null;
        target.llContentLayout = null;
        target.tvContactUsNumber = null;
        target.rlContactUs = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // listeners that point back to the activity.
        accountManagementView.setOnClickListener(null);
        accountManagementView = null;
        acceptNotificationView.setOnClickListener(null);
        acceptNotificationView = null;
        versionInfoView.setOnClickListener(null);
        versionInfoView = null;
        contactUsView.setOnClickListener(null);
        contactUsView = null;
        signOutView.setOnClickListener(null);
        signOutView = null;
        importCalendarSwitchView.setOnClickListener(null);
        importCalendarSwitchView = null;
        contactUsNumberView.setOnClickListener(null);
        contactUsNumberView = null;
        contactUsLayoutView.setOnClickListener(null);
        contactUsLayoutView = null;
    }
}
