package com.qualerel.netframe.entity;

import com.qualerel.net.exception.HttpException;

/**
 * Desc: 请求失败（网络、HTTP状态、报文、签名错误）的信息。
 * <p>
 * 错误码：-1 请求无效，-2 网络错误，-30 报文无法解析，-40/-41 报文签名不符，-51 HTTP状态错误。
 */
public class ErrorInfo {
    private final int code;
    private final String message;

    public ErrorInfo(int code) {
        this(code, null);
    }

    public ErrorInfo(HttpException e) {
        this(e.getCode(), e.getMessage());
    }

    private ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /**
     * 给用户看的提示文字。
     */
    public String getDesc() {
        switch (code) {
            case -1:
            case -30:
            case -40:
            case -41:
                return "数据加载失败，请稍后再试";
            case -51:
                return "服务器暂无响应，请稍后再试";
            default:
                return "网络不给力，请检查网络后再试";
        }
    }

    /**
     * The failure's own message; the description when it has none.
     */
    public String getMessage() {
        return message != null ? message : getDesc();
    }
}
