/*
 * Handles a routed action that asks for a manual update check by calling UpdateChecker and
 * reacting in its callback. A business error, a parsed reply that signals no upgrade, or a
 * transport error each end in a toast. Only a reply that needs an upgrade writes an "update" flag
 * into the route handler's bundle.
 */
package com.lanvedor.launcher.manualtarget;

import android.content.Context;
import android.text.TextUtils;

import com.lanvedor.service.module.update.UpdateChecker;
import com.lanvedor.service.module.update.entity.resbody.GetUpInfoResBody;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.handler.RouteHandler;
import com.qualerel.utils.string.StringUtils;
import com.qualerel.utils.ui.ToastUtils;

public class UpdateManualTarget extends ContextAction {

    @Override
    public void actEvent(final Context context, final RouteHandler action) {
        UpdateChecker.getInstance().checkUpdate(context, new ResponseCallback() {
            @Override
            public void onBizError(JsonResponse response, RequestInfo info) {
                // A business-level error is treated the same as having nothing to update, so the
                // user sees the up-to-date message rather than the error.
                ToastUtils.showToast("已是最新版本", context);
            }

            @Override
            public void onError(ErrorInfo info, RequestInfo requestInfo) {
                ToastUtils.showToast(info.getDesc(), context);
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                GetUpInfoResBody resBody = (GetUpInfoResBody) response.getPreParseResponseBody();
                // Three cases count as no update: no parsed body, an isNeedUpgrade that
                // StringUtils.isFalse rejects, or an upgradeType equal to the text "0", since
                // String.valueOf(0) gives "0".
                if (resBody == null || StringUtils.isFalse(resBody.isNeedUpgrade) || TextUtils.equals(resBody.upgradeType, String.valueOf(0))) {
                    ToastUtils.showToast("已是最新版本", context);
                } else {
                    // No toast is shown in this branch; what happens next depends on whoever reads
                    // the bundle's "update" value after actEvent returns.
                    action.getBundle().putString("update", "1");
                }
            }
        });
    }

}
