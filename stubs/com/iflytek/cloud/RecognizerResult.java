// Stand-in for the iFlytek speech SDK (not served): one dictation result, JSON in the SDK's shape.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
