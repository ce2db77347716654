// Stand-in for the WeBer X5 helper's JS bridge (not served): handles one named call from the page.
package vip.ruoyun.webkit.x5.jsbridge;

import com.tencent.smtt.sdk.ValueCallback;

public interface BridgeHandler {
    /** callback takes the answer that goes back to the page. */
    void handler(String data, ValueCallback<String> callback);
}
