// Stand-in for Tencent XG push (not served): the answer to a register or unregister call.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    /** data is the device token after registerPush. */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
