package com.qualerel.netframe.engine;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealRequestBody;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestSpec;
import com.qualerel.netframe.serv.RequestType;

/**
 * Desc: 把 NetRequest 转成要发送的 RealRequest。
 */
public abstract class RealRequestFactory {

    // 默认：按 spec 的地址与请求头；POST 时请求体为原始 body 的 JSON
    private static final RealRequestFactory defaultInstance = new RealRequestFactory() {
        @Override
        public RealRequest create(NetRequest netRequest) {
            RequestSpec spec = netRequest.getSpec();
            RealRequest.Builder builder = new RealRequest.Builder()
                    .url(spec.url())
                    .headers(spec.headers());
            if (spec.requestType() == RequestType.POST) {
                Object body = netRequest.getBody();
                String json = body == null ? "{}" : JsonHelper.getInstance().toJson(body);
                builder.post(RealRequestBody.create("application/json", json));
            } else {
                builder.get();
            }
            return builder.build();
        }
    };

    public static RealRequestFactory getDefault() {
        return defaultInstance;
    }

    public abstract RealRequest create(NetRequest netRequest) throws HttpException;
}
