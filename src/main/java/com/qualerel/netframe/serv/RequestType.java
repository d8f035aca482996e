package com.qualerel.netframe.serv;

/**
 * Desc: 请求方式
 */
public enum RequestType {
    GET, POST
}
