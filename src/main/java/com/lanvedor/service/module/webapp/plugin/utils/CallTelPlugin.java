/*
 * Opens the phone dialer for a number supplied by an H5 page. Every call is stored in
 * pendingContent. When the check at the start of subHandler returns false, CALL_PHONE is requested
 * and dialing waits for WebViewActivity's OnCallPhoneSelectListener. That listener is registered
 * in the constructor and either dials the pending call or shows a toast. Dialing only opens
 * ACTION_DIAL with a tel: URI, so the user still confirms the call in the dialer.
 */
package com.lanvedor.service.module.webapp.plugin.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.lanvedor.service.module.webapp.WebViewActivity;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.entity.utils.params.CallTelParamsObject;
import com.qualerel.utils.ui.ToastUtils;

/**
 * 拨打电话Plugin
 *
 */
public class CallTelPlugin extends BaseWebappPlugin {
    /**
     * Holds the most recent call. A newer call overwrites it and it is never cleared, so the
     * listener always acts on the last call received.
     */
    private H5CallContent pendingContent;

    public CallTelPlugin(final WebappContext iWebapp) {
        super(iWebapp);

        //权限申请回调时初始化
        if(iWebapp.getWebappActivity() instanceof WebViewActivity){
            ((WebViewActivity)iWebapp.getWebappActivity()).setOnCallPhoneSelectListener(new WebViewActivity.OnCallPhoneSelectListener() {
                @Override
                public void onCallPhoneSelect(boolean isSuccess) {
                    // Ignores outcomes that arrive before any call has been handled.
                    if(pendingContent != null){
                        if(isSuccess){
                            dialPhone(pendingContent);
                        }else{
                            ToastUtils.showToast("不支持电话功能！", iWebapp.getWebappActivity());
                        }
                    }
                }
            });
        }
    }

    /**
     * 拨打电话
     * @param h5CallContent
     */
    private void dialPhone(H5CallContent h5CallContent){
        H5CallTObject<CallTelParamsObject> h5CallObject = h5CallContent.getH5CallContentObject(CallTelParamsObject.class);
        // A missing object, a missing param or an empty phone does nothing and shows no message.
        if (h5CallObject != null
                && h5CallObject.param != null
                && !TextUtils.isEmpty(h5CallObject.param.phone)) {

            String mobile;
            // Adds the tel: scheme only when it is absent: 12345 becomes tel:12345, while
            // tel:12345 is used unchanged.
            if (h5CallObject.param.phone.startsWith("tel:")) {
                mobile = h5CallObject.param.phone;
            } else {
                mobile = "tel:" + h5CallObject.param.phone;
            }

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(mobile));
            iWebapp.getWebappActivity().startActivity(intent);
        }
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);

        pendingContent = h5CallContent;

        // When this returns false, CALL_PHONE is requested with request code 17 and dialing is
        // left to the listener; otherwise the number is dialed at once.
        if(!d.a.c_2.a((Context) iWebapp.getWebappActivity(), new String[]{Manifest.permission.CALL_PHONE})){
            ActivityCompat.requestPermissions(iWebapp.getWebappActivity(), new String[]{Manifest.permission.CALL_PHONE}, 17);
        }else{
            dialPhone(h5CallContent);
        }
    }
}
