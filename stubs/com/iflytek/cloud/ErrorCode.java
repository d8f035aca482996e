// Stand-in for the iFlytek speech SDK (not served): the result codes the app and the stand-in use.
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;
    /** Nothing was heard in the session. */
    public static final int MSP_ERROR_NO_DATA = 10118;
    /** startListening while a session is still running. */
    public static final int ERROR_ENGINE_BUSY = 21003;
}
