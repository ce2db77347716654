// Stand-in for the iFlytek MSC SDK (not served): why a text was not read to the end.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(int code) {
        super("speech error " + code);
    }
}
