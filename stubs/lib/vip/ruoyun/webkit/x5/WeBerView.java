// Stand-in for the WeBer X5 helper's web view (not served): an X5 WebView with JavaScript and DOM storage on.
package vip.ruoyun.webkit.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class WeBerView extends WebView {
    public WeBerView(Context context) {
        this(context, null);
    }

    public WeBerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
