// Stand-in for the iFlytek MSC SDK (not served): result codes.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
