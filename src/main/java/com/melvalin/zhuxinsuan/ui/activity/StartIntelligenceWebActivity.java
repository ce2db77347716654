/*
 * Shows a full-screen, immersive web page whose address comes from the launching intent's
 * "scan_url" extra. The page loads in a WeBerView that initWeb sets up with a JS bridge client, a
 * script object named "Android" and a client that cancels loads on certificate errors. A draggable
 * button floats over the page: its touch listener moves it within the screen, snaps it to the
 * nearer side edge after a horizontal drag, and passes every event to a GestureDetector whose
 * confirmed single tap toggles a close button. The fields left, top, right, bottom, mStartX,
 * mStopX and isMove carry drag state from ACTION_MOVE to ACTION_UP and on to the tap handler,
 * while lifecycle callbacks pause, resume and tear down the web view.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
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

//智能化学习模块
public class StartIntelligenceWebActivity extends BaseActivity {


    /**
     * Set in initView, paused and resumed with the activity, and nulled in onDestroy so the null
     * checks in onResume and onPause skip it afterwards.
     */
    private WeBerView mWeBerView;
    private TestWeBerViewClient viewClient;

    /**
     * Created when the field is initialised, so it already exists when initWeb attaches it and
     * sets its file-chooser hook.
     */
    private TestWeBerChromeClient chromeClient = new TestWeBerChromeClient(this);

    private ImageButton removeButton;
    /**
     * Bounds in pixels used to clamp the drag; initFloatPoint sets screenHeight 50 px below the
     * display height.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Last frame computed for the floating button; it is written on ACTION_MOVE and reused on
     * ACTION_UP, where top and bottom are kept and only left and right are snapped.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;
    /**
     * Left and bottom edges of the button at press (start) and release (stop); only the X values
     * are compared to tell a drag from a tap.
     */
    private int mStartX;
    private int mStartY;
    private int mStopX;
    private int mStopY;
    private ImageButton mImageViewClose;
    /**
     * Set true only after a release that moved the button less than 5 px horizontally;
     * onSingleTapConfirmed toggles the close button only while it is true.
     */
    private boolean isMove = false;

    private String scanWebUrl="";


    @Override
    protected void initData() {
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_scan_startgame;
    }

    @Override
    protected void initView() {

        // Null if the intent has no "scan_url" extra; the value is passed straight to loadUrl.
        scanWebUrl = getIntent().getStringExtra("scan_url");

        mWeBerView = (WeBerView) findViewById(R.id.webView);
        // Must come after mWeBerView is found, because the bridge client and all settings are
        // attached to that view.
        initWeb(scanWebUrl);

        removeButton = (ImageButton) findViewById(R.id.removeButton);
        mImageViewClose = (ImageButton) findViewById(R.id.close_button);
        // Needs both buttons looked up first, because it attaches listeners to them.
        initFloatPoint();

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, not just once, so the bars are hidden again whenever the
        // window regains focus.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        // With IMMERSIVE_STICKY, a swipe from the edge only shows the bars for a while; the
        // LAYOUT_* flags let content draw under them, so the page does not resize when they
        // appear.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 初始化 weBerView
     */
    private void initWeb(String url) {


        //设置透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The bridge client is bound to this view, so the handlers registered and the calls issued
        // on it below apply to the page it loads.
        viewClient = new TestWeBerViewClient(mWeBerView);
        // js -> android,  registerHandler
        viewClient.registerHandler("submitFromWeb", new BridgeHandler() {
            @Override
            public void handler(String data, ValueCallback<String> callback) {
                Log.i("zyh", "handler = submitFromWeb, data from web = " + data);
                callback.onReceiveValue("submitFromWeb exe, response data 中文 from Java");
            }
        });

        // Calls the page's "functionInJs" with a fixed string and logs whatever the page sends
        // back.
        viewClient.callHandler("functionInJs", "data from Java1111", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String data) {
                Log.i("zyh", "reponse data from js " + data);
            }
        });


        // A static call, so it applies at class level rather than to this view alone.
        WeBerView.setWebContentsDebuggingEnabled(true);
        mWeBerView.setWebChromeClient(chromeClient);
        mWeBerView.setWebViewClient(viewClient);


        // Only logs whether the page finished successfully; no view is changed.
        viewClient.setOnLoadWebViewListener(new WeBerViewClient.OnLoadWebViewListener() {
            @Override
            public void onPageFinished(boolean success) {
                if (success) {
                    Log.d("zyh", "成功显示成功界面");

                } else {
                    Log.d("zyh", "显示失败界面");

                }
            }

        });


        // Returns false for every request, so the chooser intent is never intercepted here.
        chromeClient.setFileChooserIntercept(new WeBerChromeClient.FileChooserIntercept() {
            @Override
            public boolean onFileChooserIntercept(boolean show, String[] acceptType,
                                                  Intent intent) {
                return false;
            }
        });
        // start and end bracket only the loadUrl call itself, not the whole page load.
        long start = System.currentTimeMillis();
        // 开启x5全屏功能
        PlayVideoFunc.enableX5FullscreenFunc(mWeBerView);

        mWeBerView.loadUrl(url);

        long end = System.currentTimeMillis();
        TbsLog.d("time-cost", "cost time: " + (end - start));
        // createInstance has to run before getInstance; sync then flushes the cookies.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        // Overscroll effects are enabled on the underlying view returned by getView.
        mWeBerView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // Exposes the methods of WebViewJavaScriptFunction to page scripts as the object
        // "Android".
        mWeBerView.addJavascriptInterface(new WebViewJavaScriptFunction(), "Android");

    }

    /**
     * Returning true consumes every key, including Back, so keys never close the activity; the
     * close button does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听系统按键
        Log.e(keyCode + "-------", "+++++");
        return true;
    }


    private void initFloatPoint() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // Subtracting 50 px keeps the dragged button out of the bottom 50 px of the display.
        screenHeight = dm.heightPixels - 50;

        // Must be created before onTouchView registers the listener, because every touch event is
        // forwarded to it.
        mGestureDetector = new GestureDetector(this, new MyOnGestureListener());

        // Clicking the close button while it is visible finishes the activity.
        mImageViewClose.setOnClickListener(view -> {
            if (mImageViewClose.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                mImageViewClose.setVisibility(View.INVISIBLE);
            }
        });

        onTouchView(removeButton);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void onTouchView(View mFloatView) {
        // lastX and lastY hold the previous raw pointer position, so each ACTION_MOVE shifts the
        // button by the change since the last event, not since the press.
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            private int lastX;
            private int lastY;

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

                        // Example: previous raw X 300, current raw X 320 and view left 280 give dx
                        // = 20, so left becomes 300.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        left = v.getLeft() + dx;
                        bottom = v.getBottom() + dy;
                        right = v.getRight() + dx;
                        top = v.getTop() + dy;

                        // 下面判断移动是否超出屏幕
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - v.getWidth();
                        }
                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - v.getHeight();
                        }

                        v.layout(left, top, right, bottom);

                        // Moves the reference point here, so the next move is measured from this
                        // position.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        v.postInvalidate();

                        break;
                    case MotionEvent.ACTION_UP:
                        mStopX = v.getLeft();
                        mStopY = v.getBottom();

                        // Only horizontal movement of at least 5 px counts as a drag; vertical
                        // movement alone still counts as a tap.
                        if (Math.abs(mStartX - mStopX) >= 5) {
                            isMove = false;
                            int imageCloseleft = 0;
                            int imageCloseRight = 0;
                            // Snaps toward whichever half holds the left edge, 10 px from that
                            // side, and uses the view's height as its width. Example with
                            // screenWidth 1080 and height 120: left 700 gives 950–1070, and left
                            // 300 gives 10–130.
                            if (left > screenWidth / 2) {
                                left = screenWidth - v.getHeight() - 10;
                                right = screenWidth - 10;
                                // The close button shares the floating button's top and bottom and
                                // is shifted by its own height toward the screen centre.
                                imageCloseleft = left - mImageViewClose.getHeight();
                                imageCloseRight = right - mImageViewClose.getHeight();
                            } else {
                                left = 10;
                                right = v.getHeight() + 10;
                                imageCloseleft = left + mImageViewClose.getHeight();
                                imageCloseRight = right + mImageViewClose.getHeight();
                            }

                            v.layout(left, top, right, bottom);
                            v.postInvalidate();

                            mImageViewClose.layout(imageCloseleft, top, imageCloseRight, bottom);
                            mImageViewClose.postInvalidate();
                        } else {
                            // A release without horizontal drag counts as a tap, so the detector's
                            // confirmed single tap will toggle the close button.
                            isMove = true;
                        }

                        break;
                }

                // Every event, drag events included, goes through the detector, and its return
                // value is what this listener returns.
                return mGestureDetector.onTouchEvent(event);

            }
        });
    }

    /**
     * onSingleTapConfirmed fires only after the double-tap timeout passes with no second tap, so
     * the toggle comes slightly after the tap.
     */
    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // isMove false means the release was a drag, so the tap is ignored.
            if (!isMove) {
                // 移动则退出
            } else {
                if (mImageViewClose.getVisibility() == View.INVISIBLE) {
                    mImageViewClose.setVisibility(View.VISIBLE);
                } else {
                    mImageViewClose.setVisibility(View.INVISIBLE);
                }
            }
            return super.onSingleTapConfirmed(e);
        }
    }


    private GestureDetector mGestureDetector;

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes both the view and its JavaScript timers, which onPause stopped.
        if (mWeBerView != null) {
            mWeBerView.onResume();
            mWeBerView.resumeTimers();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        if (mWeBerView != null) {
            mWeBerView.onPause();
            mWeBerView.pauseTimers();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the view from its parent before destroying it, then nulls it so onResume and
        // onPause skip it.
        if (mWeBerView != null) {
            ((ViewGroup) mWeBerView.getParent()).removeView(mWeBerView);
            mWeBerView.destroy();
            mWeBerView = null;
        }
        super.onDestroy();
    }

    /**
     * Bridge-capable client whose only override handles certificate errors.
     */
    private class TestWeBerViewClient extends WeBerViewBridgeClient {

        public TestWeBerViewClient(WeBerView mWeBerView) {
            super(mWeBerView);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Do not load pages whose certificate failed validation
            sslErrorHandler.cancel();
        }
    }

    /**
     * Only delegates to the parent class; it is built with this activity passed to the parent
     * constructor.
     */
    private class TestWeBerChromeClient extends WeBerChromeClient {

        public TestWeBerChromeClient(FragmentActivity activity) {
            super(activity);
        }


        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);

        }

    }

    /**
     * Each method switches the video playback mode of mWeBerView through PlayVideoFunc when a page
     * script calls it on the "Android" object.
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


    private void doGameScoreReq() {
        showProgress("作业结果传输中,请等待....");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date currentTime = new Date(System.currentTimeMillis());

        Map<String, Object> map = new HashMap<>();
        map.put("school_id", Integer.valueOf(SpUtils.getString(mContext, "schoolId")));
        map.put("student_id", Integer.valueOf(SpUtils.getString(mContext, "studentId")));
        map.put("class_id", Integer.valueOf(SpUtils.getString(mContext, "classId")));
        map.put("ganmename", 1);
        map.put("class_num", 2);
        map.put("preview_status", 0);
        map.put("preview_time", 200);
        map.put("preview_count", 3);
        map.put("date", currentTime);
        map.put("score", 100);
        map.put("del_flag", 0);

        OkHttpUtils.post(Const.getUrl() + "preview/addPreview", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }


}
