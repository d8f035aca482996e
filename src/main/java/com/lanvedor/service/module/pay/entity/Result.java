package com.lanvedor.service.module.pay.entity;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析PayTask.pay返回的"resultStatus={9000};memo={...};result={...}"
 */
public class Result {
    /** 结果码，如"9000"成功，"8000"处理中，"6001"用户取消 */
    public String resultStatus;

    public Result(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String key = "resultStatus={";
        int start = rawResult.indexOf(key);
        if (start < 0) {
            return;
        }
        start += key.length();
        int end = rawResult.indexOf("}", start);
        if (end >= start) {
            resultStatus = rawResult.substring(start, end);
        }
    }
}
