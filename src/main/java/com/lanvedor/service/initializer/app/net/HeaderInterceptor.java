/*
 * Provides the network layer's NetConfig with three helper objects, each created once in the
 * constructor and returned on every getter call. SessionCertification asks for session
 * certification, adds an apmat header rebuilt on each getHeaders call, and points at
 * AppConfig.baseUrl. AppKeys returns fixed agent credentials plus the app version. CommonParams
 * builds a new list of device, channel, push, network and location form parameters on every
 * getParams call, so the values reflect the state at request time.
 */
package com.lanvedor.service.initializer.app.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lanvedor.module.location.LocationClient;
import com.lanvedor.module.location.entity.PlaceInfo;
import com.lanvedor.service.config.AppConfig;
import com.lanvedor.service.module.device.ChannelUtil;
import com.lanvedor.service.module.push.PushInfoControl;
import com.qualerel.net.RealHeaders;
import com.qualerel.netframe.chain.NetConfig;
import com.qualerel.netframe.serv.gateway.Certification;
import com.qualerel.track.TraceTag;
import com.qualerel.utils.DeviceUtils;
import com.qualerel.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class HeaderInterceptor implements NetConfig {

    /**
     * Shared by all three inner classes, which are non-static and read it through the enclosing
     * instance.
     */
    private final Context context;
    private final CommonParams commonParams;
    private final AppKeys appKeys;
    private final ServiceConfig sessionInfo;

    public HeaderInterceptor(Context context) {
        this.context = context;
        commonParams = new CommonParams();
        appKeys = new AppKeys();
        sessionInfo = new SessionCertification();
    }

    @Override
    public ServiceConfig getServiceConfig() {
        return sessionInfo;
    }

    @Override
    public AppInfo getAppInfo() {
        return appKeys;
    }

    @Override
    public ParamsProvider getHeaderProvider() {
        return commonParams;
    }

    ///////////////////////////内部类////////////////////////////////////

    private class SessionCertification implements ServiceConfig {

        @Override
        public Certification getCertification() {
            return Certification.SESSION;
        }

        @Override
        public RealHeaders getHeaders() {
            RealHeaders realHeaders = new RealHeaders();
            String header = RequestHeaderUtil.buildHeader(context);
            // buildHeader runs on each call, so every request gets a new timestamp and sequence
            // number.
            realHeaders.addHeader("apmat", header);
            return realHeaders;
        }

        @Override
        public String getBaseUrl() {
            return AppConfig.baseUrl;
        }
    }

    private class CommonParams implements NetConfig.ParamsProvider {
        @Override
        public List<NetConfig.NameValue> getParams() {
            List<NameValue> formParams = new ArrayList<NameValue>();
            formParams.add(new NameValue("versionType", "android"));
            formParams.add(new NameValue("versionNumber", AppConfig.version));
            formParams.add(new NameValue("deviceId", DeviceUtils.getDeviceId(context)));
            formParams.add(new NameValue("clientIp", NetworkUtils.getIpAddress()));

            // The literal is used only when ChannelUtil reports no channel; an empty or null
            // channel keeps it.
            String refId = "397129694";
            if (!TextUtils.isEmpty(ChannelUtil.getChannel(context))) {
                refId = ChannelUtil.getChannel(context);
            }

            formParams.add(new NameValue("refId", refId));
            formParams.add(new NameValue("pushInfo", PushInfoControl.getInstance().getPushToken()));
            // An empty trace tag is sent as a null value, not as an empty string.
            formParams.add(new NameValue("tag", !TextUtils.isEmpty(TraceTag.getTag()) ? TraceTag.getTag() : null));
            // Joins three numbered items with commas; for example, release 10, model M and network
            // code 2 give 4^10,5^M,6^2.
            formParams.add(new NameValue("extend", String.format("4^%s,5^%s,6^%s",
                    Build.VERSION.RELEASE, Build.MODEL, NetworkUtils.getNetworkTypeCode(context))));
            formParams.add(new NameValue("networkType", NetworkUtils.getNetworkType(context)));
            formParams.add(new NameValue("manufacturer", Build.MANUFACTURER));
            formParams.add(new NameValue("mac", DeviceUtils.getMacAddress(context)));
            formParams.add(new NameValue("systemCode", "tcbiz"));

            PlaceInfo lastPlace = LocationClient.getLastPlace();
            // With no last place all three parts are empty and area becomes ||. A place whose ids
            // are null yields the text null in those slots, because String.format prints null that
            // way.
            String country = lastPlace == null ? "" : lastPlace.getCountryId();
            String province = lastPlace == null ? "" : lastPlace.getProvinceId();
            String city = lastPlace == null ? "" : lastPlace.getCityId();
            formParams.add(new NameValue("area", String.format("%s|%s|%s", country, province, city)));
            return formParams;
        }
    }

    private class AppKeys implements NetConfig.AppInfo {

        @Override
        public String getAgentId() {
            return "YOUR_AGENT_ID";
        }

        @Override
        public String getAgentCode() {
            return "YOUR_AGENT_CODE";
        }

        @Override
        public String getSecretKey() {
            return "YOUR_SECRET_KEY";
        }

        @Override
        public String getVersion() {
            return AppConfig.version;
        }

        /**
         * Account id and sign key reuse the agent id and secret key through the overridable
         * getters, so changing those two getters also changes these.
         */
        @Override
        public String getAccountId() {
            return getAgentId();
        }

        @Override
        public String getSignKey() {
            return getSecretKey();
        }
    }
}
