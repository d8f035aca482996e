/*
 * Answers the page's request for device information with one callback. The callback combines three
 * parts: member details from the account preferences and stored profile, device and app details
 * from the platform, and tracking session data from TrackAgent. Each part is built into its own
 * object and assigned to a GetDeviceInfoCBData, which the webapp callback handler sends back
 * against the originating H5 call.
 */
package com.lanvedor.service.module.webapp.core.plugin.user;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanvedor.R;
import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.service.global.entity.Profile;
import com.lanvedor.service.global.store.ProfileStore;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.device.DeviceIdUtil;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.entity.user.cbdata.DeviceInfoObject;
import com.lanvedor.service.module.webapp.core.entity.user.cbdata.GetDeviceInfoCBData;
import com.lanvedor.service.module.webapp.core.entity.user.cbdata.MemberInfoObject;
import com.lanvedor.service.module.webapp.core.entity.user.cbdata.TrackInfoObject;
import com.lanvedor.service.module.webapp.core.entity.user.params.H5LoginParamsObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.qualerel.track.TraceTag;
import com.qualerel.track.TrackAgent;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.ui.ScreenUtils;
import com.qualerel.utils.string.BinaryFlagChecker;

public class GetDeviceInfoPlugin extends BaseWebappPlugin {
    public GetDeviceInfoPlugin(WebappContext iWebapp) {
        super(iWebapp);
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        get_device_info(h5CallContent);
    }

    private void get_device_info(H5CallContent h5CallContent) {
        // The request content is parsed as login parameters, and it only serves as a gate. If it
        // cannot be parsed, no callback is sent.
        H5CallTObject<H5LoginParamsObject> loginParamsObject = h5CallContent.getH5CallContentObject(H5LoginParamsObject.class);
        if (loginParamsObject != null) {
            GetDeviceInfoCBData deviceInfoCBData = new GetDeviceInfoCBData();
            deviceInfoCBData.memberInfo = getMemberInfo();
            deviceInfoCBData.deviceInfo = getDeviceInfo();
            deviceInfoCBData.trackInfo = getTrackInfo();

            iWebapp.getWebappCallbackHandler().sendCallback(h5CallContent, deviceInfoCBData);
        }
    }

    /**
     * A logged-out user gets an empty MemberInfoObject. When logged in, the identifiers come from
     * AccountPrefs, and only the real name comes from the stored Profile. The profile is loaded
     * before the login check, even when it is not used.
     */
    private MemberInfoObject getMemberInfo() {
        MemberInfoObject info = new MemberInfoObject();
        ProfileStore profileStore = new ProfileStore();
        Profile profile = (Profile) profileStore.load();
        AccountPrefs instance = AccountPrefs.getInstance(iWebapp.getWebappActivity());
        if (instance.isLoggedIn()) {
            info.memberId = instance.getMemberId();

            // trueName is filled only when the profile's isReal flag checks as one and realName is
            // non-empty; otherwise it is an empty string, never null.
            boolean isReal = BinaryFlagChecker.isOne(profile.isReal);
            if (isReal && !TextUtils.isEmpty(profile.realName)) {
                info.trueName = profile.realName;
            } else {
                info.trueName = "";
            }

            String userName = instance.getUserName();
            info.userName = userName;
            info.mobile = instance.getMobile();
            info.loginName = instance.getLoginName();
            info.headImg = instance.getAvatar();
        }
        return info;
    }

    /**
     * Fields are filled in order inside a broad try. An exception part-way leaves the later fields
     * unset, but the partly filled object is still returned.
     */
    private DeviceInfoObject getDeviceInfo() {
        DeviceInfoObject info = new DeviceInfoObject();
        info.deviceId = DeviceIdUtil.getDeviceId(iWebapp.getWebappActivity());
        info.appVersionNumber = AppUtils.getVersionNumber(iWebapp.getWebappActivity());
        // appVersionType is always the literal "android" for this client.
        info.appVersionType = "android";
        try {
            String release = Build.VERSION.RELEASE;
            String model = Build.MODEL;
            // The code-prefixed fields are packed into one comma-separated string. For release
            // "10", model "X1" and density 440 it yields "4^10,5^X1,6^440".
            info.extend = String.format("4^%s,5^%s,6^%s",
                    release, model, ScreenUtils.getDensityDpi(iWebapp.getWebappActivity()));
            info.deviceName = model;

            TelephonyManager telephonyManager = (TelephonyManager) LanveDorApplication.getApplication()
                    .getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                try {
                    // Without the phone permission getDeviceId throws SecurityException. It is
                    // swallowed, so imei stays unset while the remaining fields are still filled.
                    info.imei = telephonyManager.getDeviceId();
                } catch (SecurityException e) {
                }
            }
            // The action bar dimension is converted to pixels for the current density and sent as
            // a string, for example "56" becomes "168" at 3x.
            info.navBarHeightPx = iWebapp.getWebappActivity().getResources().getDimensionPixelSize(R.dimen.tc_actionbar_height) + "";
            info.viewMode = "1";

        } catch (Exception e) {
        }
        return info;
    }

    /**
     * appKey and appVersion are fixed strings. Session id and count come from the shared
     * TrackAgent, and the count is converted to a string.
     */
    private TrackInfoObject getTrackInfo() {
        TrackInfoObject trackInfo = new TrackInfoObject();

        trackInfo.appKey = "18";
        trackInfo.appVersion = "1";
        trackInfo.sessionId = TrackAgent.getInstance(iWebapp.getWebappActivity()).getSessionId();
        trackInfo.sessionCount = TrackAgent.getInstance(iWebapp.getWebappActivity()).getSessionCount() + "";
        String trackTag = TraceTag.getTag();
        // trackTag is left at its default when TraceTag has no tag, rather than being set to an
        // empty string.
        if (!TextUtils.isEmpty(trackTag)) {
            trackInfo.trackTag = trackTag;
        }
        return trackInfo;

    }
}
