/*
 * Shows a web page whose address arrives in the launching intent, with a draggable floating switch
 * and a close button laid over it. initView reads the intent extras, configures the WebView with a
 * JavaScript bridge and loads the page, then wires up the floating controls. The page reports a
 * result through the bridge's back method, which posts it to the server and finishes the activity
 * when the reply arrives. Leaving by the close button or the back key first calls the page's
 * getFromAndroid function, so the WebView must still exist at that point; onDestroy destroys it
 * and clears the field.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 启动游戏界面
 */
public class StartAbacusGameActivity extends BaseActivity {
    /**
     * Defaults match the fallbacks in initView; in the shown code only the log line in initWeb
     * reads these two values.
     */
    private int class_id = 1;
    private int age_id = 4;
    /**
     * Left and bottom of the switch when a touch starts and ends; only the X pair is compared, to
     * tell a drag from a tap.
     */
    private int mStartX;
    private int mStartY;
    private int mStopX;
    private int mStopY;
    /**
     * Set true when a release moved the switch less than 5 px horizontally, so it counts as a tap;
     * a confirmed single tap toggles the close button only while this is true.
     */
    private boolean isMove = false;
    private GestureDetector mGestureDetector;
    /**
     * Bounds of the switch from the latest move, shared between the move and up branches of the
     * touch listener; the up branch reuses top and bottom and reads left to pick a side.
     */
    private int top;
    private int right;
    private int bottom;
    private int left;
    /**
     * Drag limits in pixels; screenHeight is 50 px less than the display height.
     */
    private int screenWidth;
    private int screenHeight;
    private String url = "";

    @Override
    protected int initLayoutId() {
        return R.layout.activity_startgame;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Missing extras fall back to 1 and 4; url has no fallback and is null if the extra is
        // absent.
        class_id = intent.getIntExtra("class_id", 1);
        age_id = intent.getIntExtra("age_id", 4);
        url = intent.getStringExtra("url");
        // Views are looked up before the methods that use them: mWebView before initWeb, the two
        // buttons before initFloatPoint.
        mWebView = findViewById(R.id.webView);
        initWeb();
        removeButton = findViewById(R.id.removeButton);
        mImageViewClose = findViewById(R.id.close_button);
        initFloatPoint();
    }

    @Override
    protected void initData() {

    }

    private void initWeb() {
        // This static switch turns on remote debugging for every WebView in the process, not only
        // this one.
        WebView.setWebContentsDebuggingEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 启用js功能
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccessFromFileURLs(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        mWebView.setBackgroundResource(R.color.transparent);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes JsObject to page scripts as AndroidWebView, so the page can call
        // AndroidWebView.back(...); it is registered before loadUrl so it is present on the first
        // load.
        mWebView.addJavascriptInterface(new JsObject(), "AndroidWebView");
        mWebView.loadUrl(url);
        // The class and age values appear only in this log text; loadUrl above received url alone.
        Log.e("-------------------", url + "classid=" + class_id + "&age=" + age_id);
    }

    private void initFloatPoint() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // With a 1920 px tall display, the switch's bottom edge is clamped to 1870.
        screenHeight = dm.heightPixels - 50;
        mGestureDetector = new GestureDetector(this, new MyOnGestureListener());
        // Pressing the visible close button runs the page's getFromAndroid through callWebviewJS
        // before finish, while the WebView still exists.
        mImageViewClose.setOnClickListener(v -> {
                if (mImageViewClose.getVisibility() == View.VISIBLE) {
                    callWebviewJS();
                    finish();
                } else {
                    mImageViewClose.setVisibility(View.INVISIBLE);
                }
        });
        // Only the floating switch gets the drag listener; the close button is moved next to it on
        // release.
        onTouchView(removeButton);
    }

    /**
     * Bridge object whose annotated public methods page scripts can call.
     */
    public class JsObject {
        /**
         *
         * @param preview_count 预览次数
         * @param preview_time 预览时间
         * @param class_num 关卡信息
         */
        @JavascriptInterface
        public void back(int preview_count, int preview_time, int class_num) {
            // The three counts come straight from the page; the reply to the resulting request is
            // what finishes the activity.
            doGameScoreReq(preview_count, preview_time, class_num);
        }
    }

    /**
     * Runs the page's getFromAndroid function; returns at once after onDestroy has cleared
     * mWebView.
     */
    public void callWebviewJS() {
        if (null == mWebView) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Below the version threshold the script runs by loading a javascript: URL; otherwise
            // evaluateJavascript runs it and the returned value is ignored.
            mWebView.loadUrl("javascript:getFromAndroid()");
        } else {
            mWebView.evaluateJavascript("javascript:getFromAndroid()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }
    /**
     * Makes the view draggable within the screen bounds and, on a release after a horizontal move
     * of at least 5 px, snaps it to the nearer side edge with the close button beside it.
     */
    private void onTouchView(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            // Raw screen coordinates of the previous event, so each move applies only the change
            // since the last one.
            private int lastX;
            private int lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 获取触摸事件触摸位置的原始X坐标和原始Y坐标
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                int dx;
                int dy;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Only mStartX is read later, where it is compared with the left edge at
                        // release.
                        mStartX = v.getLeft();
                        mStartY = v.getBottom();
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 获取触摸事件触摸位置的原始X坐标和原始Y坐标
                        dx = x - lastX;
                        dy = y - lastY;
                        // 下面四个值是v 的四个顶点
                        left = v.getLeft() + dx;
                        bottom = v.getBottom() + dy;
                        right = v.getRight() + dx;
                        top = v.getTop() + dy;
                        // 下面判断目的是是秘方不能拖出边界
                        if (left < 0) {
                            left = 0;
                            // Moving the opposite edge keeps the width: a 120 px wide switch
                            // dragged to left = -30 becomes 0..120.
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
                        // 体积移动
                        v.layout(left, top, right, bottom);
                        // 记录坐标点
                        lastX = x;
                        lastY = y;
                        v.postInvalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        mStopX = v.getLeft();
                        mStopY = v.getBottom();
                        // Only horizontal displacement is measured, so a purely vertical drag
                        // counts as a tap.
                        if (Math.abs(mStartX - mStopX) >= 5) {
                            isMove = false;
                            int iv_l;
                            int iv_r;
                            // 开关移动
                            if (left > screenWidth / 2) {
                                // The switch's height serves as its width. With screenWidth 1080,
                                // switch height 120 and close-button height 100, the switch spans
                                // 950..1070 and the close button 850..970, on the inner side.
                                left = screenWidth - v.getHeight() - 10;
                                right = screenWidth - 10;
                                iv_l = left - mImageViewClose.getHeight();
                                iv_r = right - mImageViewClose.getHeight();
                            } else {
                                // Same sizes on the left side: switch 10..130, close button
                                // 110..230.
                                left = 10;
                                right = v.getHeight() + 10;
                                iv_l = left + mImageViewClose.getHeight();
                                iv_r = right + mImageViewClose.getHeight();
                            }
                            // 开关移动
                            v.layout(left, top, right, bottom);
                            v.postInvalidate();
                            // 关闭按钮移动
                            mImageViewClose.layout(iv_l, top, iv_r, bottom);
                            mImageViewClose.postInvalidate();
                        } else {
                            // 位移过小，按点击处理
                            isMove = true;
                        }
                        break;
                }
                // 触摸事件交给 GestureDetector 的 onTouchEvent 方法处理
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Receives every touch event from onTouchView; a confirmed single tap arrives only after the
     * up event, by which point the listener has already set isMove.
     */
    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        // 当点击时触发此方法
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The close button is toggled only when the release counted as a tap.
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
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and clearing the field makes later
        // callWebviewJS calls return early.
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The page is called before super.onBackPressed finishes the activity.
        callWebviewJS();
        super.onBackPressed();
    }

    private WebView mWebView;
    private ImageButton removeButton;
    private ImageButton mImageViewClose;

    /**
     * 做业结果处理网络请求
     */
    private void doGameScoreReq(int preview_count, int preview_time, int class_num) {
        Map<String, Object> params = new HashMap<>();
        // parseInt throws NumberFormatException if the stored school or student id is missing or
        // not numeric; class_id is sent as the stored string, not the intent value.
        params.put("school_id", Integer.parseInt(SpUtils.getString(mContext, "schoolId")));
        params.put("student_id", Integer.parseInt(SpUtils.getString(mContext, "studentId")));
        params.put("class_id", SpUtils.getString(mContext, "classId"));
        params.put("gamename", 1);
        params.put("class_num", class_num);
        params.put("preview_status", 0);
        params.put("preview_time", preview_time);
        params.put("preview_count", preview_count);
        params.put("score", 0);
        params.put("del_flag", 0);
        // Posts to preview/addPreview with the stored token, and the reply is delivered to the
        // Handler below.
        OkHttpUtils.post(Const.getUrl() + "preview/addPreview", SpUtils.getString(mContext,"token"), params,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // A what of 1 is taken as success; any other value shows the timeout
                        // toast, and the activity finishes either way.
                        if (1 != msg.what) {
                            ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                        }
                        finish();
                    }
                });
    }
}
