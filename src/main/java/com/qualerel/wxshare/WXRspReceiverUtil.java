/*
 * Listens for share responses broadcast under the action "tcg_wx_callback_receiver" and turns each
 * response code into a listener callback and a short toast. register attaches a new receiver to
 * the application context. The caller later sets a listener and a share type on the receiver, and
 * the receiver passes that type back unchanged in every callback.
 */
package com.qualerel.wxshare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXRspReceiverUtil {

    public static WXRspReceiver register(Context context) {
        WXRspReceiver rspReceiver = new WXRspReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("tcg_wx_callback_receiver");
        // Registering on the application context ties the receiver to the app's lifetime rather
        // than to the context passed in.
        Context appContext = context.getApplicationContext();
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(rspReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(rspReceiver, intentFilter);
        }
        return rspReceiver;
    }

    public static class WXRspReceiver extends BroadcastReceiver {

        private ShareResultListener listener;
        private int shareType;

        private void handleResponse(Context context, Intent intent) {
            if (intent == null || !"tcg_wx_callback_receiver".equals(intent.getAction())) {
                return;
            }
            // A missing extra defaults to ERR_OK, so a broadcast without a code counts as a
            // success.
            int errCode = intent.getIntExtra("bundle_wx_rsp", BaseResp.ErrCode.ERR_OK);
            int res;
            switch (errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    res = ShareResources.StringRes.rsp_code_success;
                    notifySuccess(shareType);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    res = ShareResources.StringRes.rsp_code_cancel;
                    notifyCancel(shareType);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    res = ShareResources.StringRes.rsp_code_deny;
                    notifyError(shareType);
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    res = ShareResources.StringRes.rsp_code_unsupported;
                    notifyError(shareType);
                    break;
                // Auth denial, unsupported and any unlisted code all go to onShareError; success
                // and cancel each have their own callback.
                default:
                    res = ShareResources.StringRes.rsp_code_unknown;
                    notifyError(shareType);
                    break;
            }
            // The toast shows for every code, even when no listener is set and the callback is
            // dropped.
            Toast.makeText(context.getApplicationContext(), context.getString(res), Toast.LENGTH_SHORT).show();
        }

        private void notifySuccess(int type) {
            if (listener != null) {
                listener.onShareSuccess(type);
            }
        }


        private void notifyError(int type) {
            if (listener != null) {
                listener.onShareError(type);
            }
        }

        private void notifyCancel(int type) {
            if (listener != null) {
                listener.onShareCancel(type);
            }
        }

        /**
         * The manager sets this after each share request: -1 for the generic share, and 1, 2 and 3
         * for friend, circle and favorites.
         */
        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setListener(ShareResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            handleResponse(context, intent);
        }
    }

}
