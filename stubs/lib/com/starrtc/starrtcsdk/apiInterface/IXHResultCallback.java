// Stand-in for the StarRTC SDK (not served): the answer to one SDK request, on the main thread.
package com.starrtc.starrtcsdk.apiInterface;

public interface IXHResultCallback {
    void success(Object data);

    void failed(String errMsg);
}
