/*
 * Parses server replies whose JSON wraps everything in a top-level "response" object.
 * getResponseContent maps the whole body through ResponseContainer and returns its inner content.
 * getResponseHeader finds response.header and maps it to a Header, turning structural problems
 * into BizException code -30 with the raw body attached. Each method reads the body as a string on
 * its own.
 */
package com.qualerel.netframe.wrapper.gateway.entity;

import android.text.TextUtils;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.encode.json.entity.JSONException;
import com.qualerel.lib.core.encode.json.entity.JSONObject;
import com.qualerel.net.RealResponse;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.exception.BizException;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.ResponseContainer;
import com.qualerel.netframe.entity.ResponseContent;

/**
 * 解析外层带 response 节点的报文
 */
public class WrapperJsonResponse extends JsonResponse {

    public WrapperJsonResponse(NetRequest netRequest, RealResponse response) throws BizException {
        super(netRequest, response);
    }

    @Override
    public <T> ResponseContent<T> getResponseContent(RealResponse response, Class<T> dataCls) {

        ResponseContent<T> content = null;
        try {
            // 基础实体处理
            ResponseContainer<T> container = new ResponseContainer<T>().fromJson(response.body().string(), dataCls);
            content = container.getResponse();

        } catch (Exception e) {
            // 解析失败时返回 null
        }

        return content;
    }

    /**
     * 解析head
     *
     * @param response
     * @return 报文头
     */
    @Override
    public ResponseContent.Header getResponseHeader(RealResponse response) throws BizException {
        ResponseContent.Header header = null;
        String data = "";
        try {
            // 根据返回的字符数据解析header
            data = response.body().string();

            JSONObject jsonObj = new JSONObject(data);

            // Replaces the root with its "response" child. A reply shaped like
            // {"response":{"header":{...}}} passes, while one without that object gets null here
            // and is rejected below.
            jsonObj = jsonObj.optJSONObject("response");

            if (jsonObj == null) {
                throw new BizException(-30, data, "The response json don't contain the node 'response' !");
            }

            String strHead = jsonObj.optString("header");

            // Empty header text is rejected the same way as a missing one, before JsonHelper ever
            // sees it.
            if (TextUtils.isEmpty(strHead)) {
                throw new BizException(-30, data, "The response json don't contain the node 'header' !");
            }

            header = JsonHelper.getInstance().fromJson(strHead, ResponseContent.Header.class);

        } catch (JSONException e) {
            // Only JSON syntax errors are converted here, using the same code -30 and the raw
            // body; the BizExceptions thrown above pass through unchanged.
            throw new BizException(-30, data, "The response string can't be format by json !");
        }

        return header;
    }
}
