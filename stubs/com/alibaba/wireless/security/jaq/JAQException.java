// Stand-in for Alibaba JAQ security (not served): a failed security call.
package com.alibaba.wireless.security.jaq;

public class JAQException extends Exception {

    public JAQException(String message) {
        super(message);
    }
}
