/*
 * Shows the bundled page storyline/story.html in a standard Android WebView, with the same
 * draggable floating button and close button used elsewhere. initView reads the "class_id" extra,
 * configures and loads the web view in initWeb, then wires both buttons in initFloatPoint. The
 * drag listener and the tap listener share the isMove flag and the left/top/right/bottom fields.
 * Tapping the visible close button simply finishes the activity, without calling into the page.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.melvalin.zhuxinsuan.R;

public class StartStorylineGameActivity extends BaseActivity {


    private WebView mWebView;
    /**
     * 删除控件参数
     **/
    private int screenWidth;
    private int screenHeight;  //获取屏幕分辨率

    private int left, top, bottom, right;   //图片的四个方向上的值

    private ImageButton removeButton;   //删除图片
    /**
     * True means the last gesture ended less than 5 px horizontally from its start, that is a tap;
     * only then does a single tap toggle the close button.
     */
    private boolean isMove = false;    //确保编辑状态下没有移动
    private int mStartX, mStopX, mStartY, mStopY;//开始位置和停止位置的X和Y坐标

    private ImageButton mImageViewClose = null;
    private GestureDetector mGestureDetector;
    /**
     * Falls back to 1 when the extra is absent.
     */
    private int class_id = 1;

    @Override
    protected void initView() {
        class_id = getIntent().getIntExtra("class_id", 1);
        mWebView = (WebView) findViewById(R.id.webView);
        // Must run after mWebView is looked up, since initWeb dereferences it.
        initWeb();
        removeButton = (ImageButton) findViewById(R.id.removeButton);
        mImageViewClose = (ImageButton) findViewById(R.id.close_button);
        initFloatPoint();

    }

    private void initWeb() {

        //设置webview支持调试
        WebView.setWebContentsDebuggingEnabled(true);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        //画面调整
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 启用JavaScript
        settings.setJavaScriptEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The page is never served from the cache, so it loads fresh each time.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 允许JS弹出窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The safe-browsing setting only exists from Android O, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }

        settings.setAllowFileAccess(true);                              // 设置允许访问文件数据
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        settings.setAllowFileAccessFromFileURLs(true);

        // The mixed-content setting only exists from Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // A transparent background lets the layout behind the web view show through.
        mWebView.setBackgroundColor(ContextCompat.getColor(StartStorylineGameActivity.this, android.R.color.transparent));
        mWebView.setBackgroundResource(R.color.transparent);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl("file:///android_asset/storyline/story.html");

    }

    private void initFloatPoint() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // Subtracting 50 px keeps the dragged button off the bottom 50 px of the display.
        screenHeight = dm.heightPixels - 50;  //获取分辨率
        mGestureDetector = new GestureDetector(this, new MyOnGestureListener());
        mImageViewClose.setOnClickListener(v -> {
            if (mImageViewClose.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                mImageViewClose.setVisibility(View.INVISIBLE);
            }
        });
        // The gesture detector is already built above, because every touch is forwarded to it.
        onTouchView(removeButton);
    }


    private void onTouchView(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            // Raw screen coordinates of the previous event, so the deltas don't shift as the view
            // moves.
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
                        // Start left 100 and stop left 103 give 3, a tap; a larger distance snaps
                        // the button to a side.
                        int stop = Math.abs(mStartX - mStopX);
                        if (stop >= 5) {
                            isMove = false;
                            int centerWidth = screenWidth / 2;
                            int dex = 10;
                            int closeLeft;
                            int closeRight;
                            // With screenWidth 1080, a left above 540 snaps right to screenWidth
                            // minus the button's height minus 10; otherwise it snaps to left 10.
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
                // Every event goes to the gesture detector so it sees the whole sequence and can
                // confirm single taps.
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
    protected void onDestroy() {
        // Destroys the web view and clears the field before super.onDestroy.
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
    }
    @Override
    protected void initData() {

    }
    //加载布局
    @Override
    protected int initLayoutId() {
        return R.layout.activity_startgame;
    }
}
