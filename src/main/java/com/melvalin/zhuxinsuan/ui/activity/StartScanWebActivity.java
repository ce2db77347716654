/*
 * Shows the web page whose address arrives in the "scan_url" extra in a full-screen X5 web view,
 * with a draggable floating button that reveals a close button. initView reads the extras, builds
 * the web view through initWeb, then wires both buttons through initFloatPoint. The drag listener
 * and the tap listener share the isMove flag and the left/top/right/bottom fields. Page script
 * reaches Java through the "Android" and "AndroidWebView" interfaces, and JsObject.back posts a
 * preview record through doGameScoreReq. Before the activity closes by the close button or the
 * back key, getFromAndroid() is run in the page.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.utils.PlayVideoFunc;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.utils.TbsLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import vip.ruoyun.webkit.x5.WeBerChromeClient;
import vip.ruoyun.webkit.x5.WeBerView;
import vip.ruoyun.webkit.x5.WeBerViewClient;
import vip.ruoyun.webkit.x5.jsbridge.BridgeHandler;
import vip.ruoyun.webkit.x5.jsbridge.WeBerViewBridgeClient;

public class StartScanWebActivity extends BaseActivity {


    private WeBerView mWeBerView;
    /**
     * Created at field initialisation with this activity as its context; initWeb later installs it
     * on the web view.
     */
    private TestWeBerChromeClient chromeClient = new TestWeBerChromeClient(this);

    /**
     * 删除控件参数
     **/
    private int screenWidth;
    private int screenHeight;  //获取屏幕分辨率

    /**
     * Bounds computed by the last ACTION_MOVE. ACTION_UP reuses top and bottom from here, which
     * only happens after a real drag, because a gesture with no move leaves the horizontal
     * distance at 0.
     */
    private int left, top, bottom, right;   //图片的四个方向上的值

    private ImageButton removeButton;   //删除图片
    /**
     * Despite the name, true means the last gesture ended less than 5 px horizontally from where
     * it began, that is a tap; only then does a confirmed single tap toggle the close button.
     */
    private boolean isMove = false;    //确保编辑状态下没有移动
    /**
     * Only the X values decide whether a drag happened; the Y values are recorded but never
     * compared.
     */
    private int mStartX, mStopX, mStartY, mStopY;//开始位置和停止位置的X和Y坐标

    private ImageButton mImageViewClose = null;
    private GestureDetector mGestureDetector;

    private TestWeBerViewClient viewClient;
    private String scanWebUrl = "";
    /**
     * A value of 1 forces portrait; any other value, including the default 0, leaves orientation
     * unchanged.
     */
    private int screenFlag = 0;

    @Override
    protected void initView() {
        // getStringExtra returns null when the extra is absent, and that value is passed on
        // unchanged to loadUrl.
        scanWebUrl = getIntent().getStringExtra("scan_url");
        screenFlag = getIntent().getIntExtra("screen_flag", 0);
        if (screenFlag == 1) {    //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mWeBerView = (WeBerView) findViewById(R.id.webView);
        // Must run after mWeBerView is looked up, since initWeb dereferences it throughout.
        initWeb(scanWebUrl);
        removeButton = (ImageButton) findViewById(R.id.removeButton);
        mImageViewClose = (ImageButton) findViewById(R.id.close_button);
        // Runs after both buttons are looked up, because it attaches listeners to them.
        initFloatPoint();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the immersive flags each time the window regains focus, so the bars stay
        // hidden after a dialog or another app has had focus.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        // The LAYOUT flags let content draw under the bars, the HIDE and FULLSCREEN flags hide
        // them, and IMMERSIVE_STICKY lets a swipe show them only temporarily.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //hide navigationbar
                |View.SYSTEM_UI_FLAG_FULLSCREEN //hide statusbar
                |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    private void initWeb(String url) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The bridge client must exist before handlers are registered or called on it and before
        // it is set as the web view client.
        viewClient = new TestWeBerViewClient(mWeBerView);



        // 注册用于处理js调用的回调句柄
        viewClient.registerHandler("submitFromWeb", new BridgeHandler() {

            @Override
            public void handler(String data, ValueCallback<String> callback) {
                Log.i("zyh", "handler = submitFromWeb, data from web = " + data);
                callback.onReceiveValue("submitFromWeb exe, response data 中文 from Java");
            }

        });
        // java主动调用js的函数
        viewClient.callHandler("functionInJs", "data from Java1111", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String data) {
                Log.i("zyh", "reponse data from js " + data);
            }

        });



        //设置webview支持调试
        WeBerView.setWebContentsDebuggingEnabled(true);
        mWeBerView.setWebChromeClient(chromeClient);
        mWeBerView.setWebViewClient(viewClient);
        //设置是否成功的监听
        viewClient.setOnLoadWebViewListener(new WeBerViewClient.OnLoadWebViewListener() {
            //在webview回调成功或者失败的时候调用
            @Override
            public void onPageFinished(boolean success) {
                // The success flag from the library's load listener only chooses which message is
                // logged.
                if (success) {
                    Log.d("zyh", "成功显示成功界面");
                }
                else {
                    Log.d("zyh", "显示失败界面");
                }
            }
        });
        //设置测试文件上传选择
        chromeClient.setFileChooserIntercept(new WeBerChromeClient.FileChooserIntercept() {
            @Override
            public boolean onFileChooserIntercept(boolean acceptMultiple, String[] acceptTypes, Intent intent) {
                return false;
            }

        });
        // loadUrl only starts the load and returns, so costTime measures the call itself, not the
        // page loading.
        long startTime = System.currentTimeMillis();
        mWeBerView.loadUrl(url);
        long costTime = System.currentTimeMillis() - startTime;
        TbsLog.d("time-cost", "cost time: " + costTime);
        // createInstance has to come before getInstance, or there is no manager to sync.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        View x5View = mWeBerView.getView();
        x5View.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        // Page script calls these as window.Android.onX5ButtonClicked() and so on, and
        // window.AndroidWebView.back(...).
        mWeBerView.addJavascriptInterface(new WebViewJavaScriptFunction(), "Android");
        mWeBerView.addJavascriptInterface(new JsObject(), "AndroidWebView");
    }

    /**
     * Each method hands the web view to PlayVideoFunc to switch the X5 video playback mode the
     * page asked for.
     */
    private class WebViewJavaScriptFunction {

        @JavascriptInterface
        public void onX5ButtonClicked() {
            PlayVideoFunc.enableX5FullscreenFunc(mWeBerView);
        }

        @JavascriptInterface
        public void onCustomButtonClicked() {
            PlayVideoFunc.disableX5FullscreenFunc(mWeBerView);
        }

        @JavascriptInterface
        public void onLiteWndButtonClicked() {
            PlayVideoFunc.enableLiteWndFunc(mWeBerView);
        }

        @JavascriptInterface
        public void onPageVideoClicked() {
            PlayVideoFunc.enablePageVideoFunc(mWeBerView);
        }
    }

    //创建一个自定义的WeBerViewClient，处理Https的证书错误
    private class TestWeBerViewClient extends WeBerViewBridgeClient {
        public TestWeBerViewClient(WeBerView view) {
            super(view);
        }

        /**
         * Every certificate error cancels the load; no error is ever accepted with proceed.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            //证书校验失败时取消加载
            sslErrorHandler.cancel();
        }
    }

    //创建一个自定义的WeBerChromeClient
    private class TestWeBerChromeClient extends WeBerChromeClient {
        public TestWeBerChromeClient(FragmentActivity mContext) {
            super(mContext);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);

        }
    }

    //加载布局
    @Override
    protected int initLayoutId() {
        return R.layout.activity_scan_startgame;
    }


    /**
     * The screen size in pixels becomes the drag bounds. The gesture detector is built here
     * because the touch listener installed below forwards every event to it.
     */
    private void initFloatPoint() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;  //获取分辨率
        mGestureDetector = new GestureDetector(this, new MyOnGestureListener());
        // A visible close button first lets the page run getFromAndroid(), then closes the
        // activity.
        mImageViewClose.setOnClickListener(v -> {
            if (mImageViewClose.getVisibility() == View.VISIBLE) {
                mWeBerView.evaluateJavascript("javascript:getFromAndroid()", null);
                finish();
            } else {
                mImageViewClose.setVisibility(View.INVISIBLE);
            }
        });
        onTouchView(removeButton);
    }


    private void onTouchView(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {

            // Raw screen coordinates of the previous event; raw values are used because
            // view-relative ones would shift as the view moves under the finger.
            private int lastX, lastY; //上下文坐标系

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mStartX = v.getLeft();
                        mStartY = v.getBottom();

                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // For example, a finger moving from raw x 300 to 312 gives dx 12, and the
                        // view is moved 12 px right.
                        final int dx = (int) event.getRawX() - lastX;//变化向量
                        final int dy = (int) event.getRawY() - lastY;
                        //移动控件
                        left = view.getLeft() + dx;
                        bottom = view.getBottom() + dy;
                        right = view.getRight() + dx;
                        top = view.getTop() + dy;
                        //保证移动在指定范围
                        if (left < 0) {//如果左边坐标小于0的话就等于0
                            left = 0;
                            right = left + view.getWidth();
                        }
                        if (top < 0) {//同上
                            top = 0;
                            bottom = top + view.getHeight();
                        }
                        if (right > screenWidth) {//如果右边坐标大于屏幕的宽度
                            right = screenWidth;
                            left = right - view.getWidth();
                        }
                        if (bottom > screenHeight) {//同上
                            bottom = screenHeight;
                            top = bottom - view.getHeight();
                        }
                        //设置图片移动后的位置
                        view.layout(left, top, right, bottom);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        view.postInvalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        mStopX = v.getLeft();
                        mStopY = v.getBottom();
                        // Horizontal distance between the left edge at ACTION_DOWN and at
                        // ACTION_UP.
                        int stop = Math.abs(mStartX - mStopX);

                        // Start left 100 and stop left 103 give 3, a tap; stop left 140 gives 40,
                        // a drag that snaps to a side.
                        if (stop >= 5) {
                            isMove = false;
                            int centerWidth = screenWidth / 2;
                            int dex = 10;
                            int closeLeft;
                            int closeRight;
                            // With screenWidth 1080, centre 540, a left of 700 snaps right: height
                            // 120 gives left 950 and right 1070. The button's height is used as
                            // its horizontal size.
                            if (left > centerWidth) {   //靠右
                                left = screenWidth - view.getHeight() - dex;
                                right = screenWidth - dex;
                                // The close button sits one of its own heights further toward the
                                // centre, sharing the floating button's top and bottom.
                                closeLeft = left - mImageViewClose.getHeight();
                                closeRight = right - mImageViewClose.getHeight();

                            } else {    //靠左
                                left = dex;
                                right = view.getHeight() + dex;
                                closeLeft = left + mImageViewClose.getHeight();
                                closeRight = right + mImageViewClose.getHeight();
                            }

                            view.layout(left, top, right, bottom);
                            view.postInvalidate();
                            mImageViewClose.layout(closeLeft, top, closeRight, bottom);
                            mImageViewClose.postInvalidate();

                        } else {
                            isMove = true;
                        }
                        break;

                }
                // Every event goes to the gesture detector so it sees the whole down-move-up
                // sequence; its result decides whether the touch is consumed.
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }

    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * 单击确认后切换关闭按钮的显示状态
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            // Only a tap, not a drag, toggles the close button.
            if (isMove) {
                if (mImageViewClose.getVisibility() == View.INVISIBLE) {
                    mImageViewClose.setVisibility(View.VISIBLE);
                } else {
                    mImageViewClose.setVisibility(View.INVISIBLE);
                }
            }
            return super.onSingleTapConfirmed(e);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The null check matters because onDestroy clears the field.
        if (null != mWeBerView) {
            mWeBerView.onResume();
            // Web view timers are process-wide, so resuming or pausing them affects every web view
            // in the app.
            mWeBerView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mWeBerView) {
            mWeBerView.onPause();
            mWeBerView.pauseTimers();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWeBerView != null) {
            ((ViewGroup) mWeBerView.getParent()).removeView(mWeBerView);
            mWeBerView.destroy();
            mWeBerView = null;
        }
        super.onDestroy();
    }
    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // The page is told before super closes the activity.
        mWeBerView.evaluateJavascript("javascript:getFromAndroid()", null);
        super.onBackPressed();
    }

    /**
     * JS和内部交互的类
     */
    public class JsObject {
        @JavascriptInterface
        public void back(int previewCount, int previewTime, int classNum) {
            runOnUiThread(() -> doGameScoreReq(previewCount, previewTime, classNum));
        }
    }

    private void doGameScoreReq(int previewCount, int previewTime, int classNum) {
        Map<String, Object> formBody = new HashMap<>();
        // parseInt throws NumberFormatException if the stored school or student id is not a
        // decimal integer; the class id is sent as the stored string.
        formBody.put("school_id", Integer.parseInt(SpUtils.getString(mContext, "schoolId")));
        formBody.put("student_id", Integer.parseInt(SpUtils.getString(mContext, "studentId")));
        formBody.put("class_id", SpUtils.getString(mContext, "classId"));
        formBody.put("gamename", 1);
        formBody.put("class_num", classNum);
        formBody.put("preview_status", 0);
        formBody.put("preview_time", previewTime);
        formBody.put("preview_count", previewCount);
        formBody.put("score", 0);
        formBody.put("del_flag", 0);
        // Posts to the configured base URL plus the preview path with the stored token; the result
        // comes back as a Message to this Handler.
        OkHttpUtils.post(Const.getUrl() + "preview/addPreview", SpUtils.getString(mContext, "token"), formBody, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what equal to 1 is treated as success; any other value shows the network-timeout
                // toast.
                if (1 != msg.what) {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }


}
