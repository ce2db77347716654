// Stand-in for the WeBer X5 helper's JS bridge client (not served). Each loaded page gets
// window.WebViewJavascriptBridge with registerHandler(name, fn(data, respond)) and
// callHandler(name, data, fn(answer)); calls from the page go to the handlers registered here,
// and callHandler here reaches the page's handlers once the page has loaded.
package vip.ruoyun.webkit.x5.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vip.ruoyun.webkit.x5.WeBerView;
import vip.ruoyun.webkit.x5.WeBerViewClient;

public class WeBerViewBridgeClient extends WeBerViewClient {
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,fn){var id='';if(fn){id='p'+(++seq);callbacks[id]=fn;}"
            + "WeBerBridge.send(name,data==null?null:String(data),id);},"
            + "_reply:function(id,data){var fn=callbacks[id];delete callbacks[id];if(fn)fn(data);},"
            + "_call:function(name,data,id){var h=handlers[name];"
            + "if(!h){WeBerBridge.reply(id,null);return;}"
            + "h(data,function(r){WeBerBridge.reply(id,r==null?null:String(r));});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final WeBerView webView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, ValueCallback<String>> callbacks = new HashMap<>();
    private final List<String> pending = new ArrayList<>();
    private boolean ready;
    private int seq;

    public WeBerViewBridgeClient(WeBerView webView) {
        this.webView = webView;
        webView.addJavascriptInterface(new Bridge(), "WeBerBridge");
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void callHandler(String name, String data, ValueCallback<String> callback) {
        String id = "j" + (++seq);
        if (callback != null) {
            callbacks.put(id, callback);
        }
        String js = "WebViewJavascriptBridge._call(" + JSONObject.quote(name) + "," + JSONObject.quote(data) + ","
                + JSONObject.quote(id) + ")";
        if (ready) {
            webView.evaluateJavascript(js, null);
        } else {
            pending.add(js);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        ready = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.evaluateJavascript(BRIDGE_JS, null);
        ready = true;
        for (String js : pending) {
            view.evaluateJavascript(js, null);
        }
        pending.clear();
        super.onPageFinished(view, url);
    }

    /** Called by the page's script, off the main thread. */
    private class Bridge {
        @JavascriptInterface
        public void send(String name, String data, String id) {
            main.post(() -> {
                BridgeHandler handler = handlers.get(name);
                if (handler != null) {
                    handler.handler(data, answer -> {
                        if (!id.isEmpty()) {
                            webView.evaluateJavascript("WebViewJavascriptBridge._reply(" + JSONObject.quote(id) + ","
                                    + JSONObject.quote(answer) + ")", null);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void reply(String id, String data) {
            main.post(() -> {
                ValueCallback<String> callback = callbacks.remove(id);
                if (callback != null) {
                    callback.onReceiveValue(data);
                }
            });
        }
    }
}
