package com.qualerel.webdns;

import java.util.ArrayList;

/**
 * HttpDns 解析结果：{"ips": ["1.2.3.4", ...]}
 */
public class HttpDnsBody {
    public ArrayList<String> ips;
}
