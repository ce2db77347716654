// Stand-in for the WeBer X5 helper's page client (not served): tells whether a page loaded.
package vip.ruoyun.webkit.x5;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WeBerViewClient extends WebViewClient {
    private OnLoadWebViewListener onLoadWebViewListener;
    private boolean failed;

    public interface OnLoadWebViewListener {
        void onPageFinished(boolean success);
    }

    public void setOnLoadWebViewListener(OnLoadWebViewListener listener) {
        onLoadWebViewListener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        failed = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        failed = true;
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request == null || request.isForMainFrame()) {
            failed = true;
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (onLoadWebViewListener != null) {
            onLoadWebViewListener.onPageFinished(!failed);
        }
    }
}
