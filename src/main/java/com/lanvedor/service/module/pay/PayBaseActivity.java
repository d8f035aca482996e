/*
 * Adds a request helper that keeps one loading dialog on screen while a network request runs.
 * sendRequestBindDialog shows the dialog, sends the request through the inherited sendRequest, and
 * wraps the caller's listener. Each outcome first dismisses the dialog and then forwards to the
 * caller.
 */
package com.lanvedor.service.module.pay;

import com.lanvedor.base.component.LoadingDialog;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class PayBaseActivity extends ActionBarActivity {
    private LoadingDialog loadingDialog;

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public String sendRequestBindDialog(NetRequest request, final ResponseListener listener) {
        // Created lazily on the first request and reused afterwards, so overlapping requests share
        // one dialog and the first to finish dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        // Returns whatever string sendRequest gives back. listener may be null, in which case each
        // callback only dismisses the dialog.
        return sendRequest(request, new ResponseListener() {
            @Override
            public void onBizError(JsonResponse response, RequestInfo request) {
                dismissDialog();
                if (listener != null) {
                    listener.onBizError(response, request);
                }
            }

            @Override
            public void onCanceled(CancelInfo info) {
                dismissDialog();
                if (listener != null) {
                    listener.onCanceled(info);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo request) {
                dismissDialog();
                if (listener != null) {
                    listener.onError(errorInfo, request);
                }
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo request) {
                dismissDialog();
                if (listener != null) {
                    listener.onSuccess(response, request);
                }
            }
        });
    }
}
