// Stand-in for the iFlytek speech SDK (not served): an error handed to RecognizerListener.onError.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    public SpeechError(int errorCode, String description) {
        // the app reads only that an error came, so the code is not kept
        super(description);
    }
}
