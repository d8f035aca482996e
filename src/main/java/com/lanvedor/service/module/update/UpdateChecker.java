package com.lanvedor.service.module.update;

import android.content.Context;

import com.lanvedor.service.config.AppConfig;
import com.lanvedor.service.module.update.entity.reqbody.UpdateVersionReqBody;
import com.lanvedor.service.module.update.entity.resbody.GetUpInfoResBody;
import com.lanvedor.service.module.update.entity.webservice.UpdateParameter;
import com.qualerel.netframe.GatewayFactory;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.utils.AppUtils;

/**
 * 手动检查版本更新
 * <p>
 * Asks the server for the upgrade info of this version from any context (a route action need not
 * run on a screen) and passes the answer to the callback as it is; nothing is shown here.
 */
public class UpdateChecker {

    private static class CheckerHolder {
        private static final UpdateChecker instance = new UpdateChecker();
    }

    public static UpdateChecker getInstance() {
        return CheckerHolder.instance;
    }

    private UpdateChecker() {
    }

    /**
     * The response body is parsed into {@link GetUpInfoResBody} before the callback runs.
     */
    public void checkUpdate(Context context, ResponseCallback callback) {
        // Same request body as UpdateInfoRepository.requestUpgradeInfo.
        UpdateVersionReqBody reqBody = new UpdateVersionReqBody();
        reqBody.versionNumber = AppConfig.version;
        reqBody.versionType = "android";
        reqBody.systemCode = "tcbiz";
        reqBody.VersionCode = UpdateInfoRepository.getVersionCode(context);
        reqBody.outVersionNumber = AppUtils.getOutVersionNumber(context);
        NetRequest netRequest = RequestFactory.createRequest(new GatewayRequest(UpdateParameter.GET_APP_UP_GINFO),
                reqBody, GetUpInfoResBody.class);

        GatewayFactory.create().sendRequest(netRequest, callback);
    }
}
