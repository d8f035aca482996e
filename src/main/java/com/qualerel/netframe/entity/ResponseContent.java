package com.qualerel.netframe.entity;

import com.qualerel.lib.core.encode.json.JsonHelper;

/**
 * Desc: 响应报文 {@code {"header": {...}, "body": {...}}}。
 */
public class ResponseContent<T> {
    private Header header;
    private T body;

    public Header getHeader() {
        return header;
    }

    public T getBody() {
        return body;
    }

    /**
     * 报文头。rspType "0" 且 rspCode "0000" 为业务成功，其余为业务错误，rspDesc 为提示文字。
     */
    public static class Header {
        private String rspType;
        private String rspCode;
        private String rspDesc;
        private String rspTime;

        public String getRspType() {
            return rspType;
        }

        public void setRspType(String rspType) {
            this.rspType = rspType;
        }

        public String getRspCode() {
            return rspCode;
        }

        public void setRspCode(String rspCode) {
            this.rspCode = rspCode;
        }

        public String getRspDesc() {
            return rspDesc;
        }

        public void setRspDesc(String rspDesc) {
            this.rspDesc = rspDesc;
        }

        public String getRspTime() {
            return rspTime;
        }

        public void setRspTime(String rspTime) {
            this.rspTime = rspTime;
        }

        /**
         * The header as JSON, e.g. {"rspType":"0","rspCode":"0000","rspDesc":"ok"}.
         */
        @Override
        public String toString() {
            return JsonHelper.getInstance().toJson(this);
        }
    }
}
