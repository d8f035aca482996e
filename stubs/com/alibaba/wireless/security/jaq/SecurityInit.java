// Stand-in for Alibaba JAQ security (not served): set-up before signing; 0 means ready.
package com.alibaba.wireless.security.jaq;

import android.content.Context;

public class SecurityInit {

    public static int Initialize(Context context) throws JAQException {
        if (context == null) {
            throw new JAQException("context is null");
        }
        return 0;
    }
}
