/*
 * Hosts a full-screen WebView game page whose address comes from the launching intent, plus a
 * draggable floating button with a companion close button. initView reads the intent extras,
 * configures the WebView and its JavaScript bridge, then wires the floating buttons, which is why
 * the button lookups happen before initFloatPoint. Leaving by back press or the close button first
 * calls the page's getFromAndroid function. The page reports results through the AndroidWebView
 * bridge, which posts them to the server and finishes the activity once the request's handler
 * runs.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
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

public class StartPrepareGameActivity extends BaseActivity {
	private ImageButton mImageViewClose;
	/**
	 * Button edges recorded by the touch listener. The start and stop values are compared on
	 * release to tell a drag from a tap, and the edge values carry the last dragged position into
	 * the snap step.
	 */
	private int mStartX;
	private int mStartY;
	private int mStopX;
	private int mStopY;
	private int mLeft;
	private int mRight;
	private int mTop;
	private int mBottom;
	/**
	 * Set on release: true when the button's left edge moved less than 5 px, so the release counts
	 * as a tap. Only then does a confirmed single tap toggle the close button.
	 */
	private boolean isMove = false;
	private int screenWidth;// 屏幕宽度
	private int screenHeight;// 屏幕高度
	private int screenFlag =0;
	private WebView mWebView;
	private int class_id= 1;
	private int age_id = 4;
	private String url = "";
	private ImageButton removeButton;
	private GestureDetector mGestureDetector;

	@Override
	protected int initLayoutId() {
		return R.layout.activity_startgame;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		// A screen_flag extra of 1 locks portrait. Any other value, including a missing extra that
		// defaults to 0, leaves orientation to the system.
		screenFlag = getIntent().getIntExtra("screen_flag",0);
		if(screenFlag == 1){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//固定竖屏
		}
		Intent intent = getIntent();
		class_id = intent.getIntExtra("class_id", 1);
		age_id = intent.getIntExtra("age_id",4);
		url = intent.getStringExtra("url");
		mWebView = (WebView) findViewById(R.id.webView);
		initWeb();
		removeButton = findViewById(R.id.removeButton);
		mImageViewClose = findViewById(R.id.close_button);
		initFloatPoint();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Re-applied on every focus gain because the system can restore the bars after dialogs
			// or app switches.
			hideSystemUI();
		}
	}

	private void hideSystemUI() {
		View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	private void initWeb() {
		WebView.setWebContentsDebuggingEnabled(true);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);//支持js
		settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
		settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		settings.setJavaScriptEnabled(true);//支持js
		settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);  // 设置 缓存模式
		settings.setAllowFileAccess(true);  // 设置可以访问文件
		settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
		settings.setLoadsImagesAutomatically(true); // 支持自动加载图片
		settings.setDefaultTextEncodingName("utf-8");// 设置编码格式
		settings.setAllowFileAccessFromFileURLs(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			settings.setSafeBrowsingEnabled(false);
		}
		//5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		mWebView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
		mWebView.setBackgroundResource(R.color.transparent); // 让 WebView 背景透明显示

		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Pages call methods of JsObject through the global name AndroidWebView; only methods
		// annotated with JavascriptInterface are reachable.
		mWebView.addJavascriptInterface(new JsObject(), "AndroidWebView");

		mWebView.loadUrl(url);
	}

	/**
	 * 调用JS
	 *
	 */
	public void callWebviewJS() {
		// 因为该方法在 Android 4.4 版本才可使用，所以使用时需进行版本判断
		if(mWebView!=null){
			// evaluateJavascript exists only from KitKat on. Older devices fall back to a
			// javascript: URL, which runs the function but cannot return its value.
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
				mWebView.loadUrl("javascript:getFromAndroid()");
			}else{
				mWebView.evaluateJavascript("javascript:getFromAndroid()", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {
						//此处为 js 返回的结果
					}
				});
			}
		}else{
			return;
		}

	}

	private void initFloatPoint() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Cached once so the drag handler can clamp the button to the display in pixels.
		screenWidth = dm.widthPixels;//手机屏幕宽度
		screenHeight = dm.heightPixels;//手机屏幕高度

		//用来监听手势动作的一个监听器
		mGestureDetector = new GestureDetector(this, new MyOnGestureListener());
		// When the close button is visible, the page is notified before finish so it can send its
		// results first.
		mImageViewClose.setOnClickListener(v -> {
			if(mImageViewClose.getVisibility() == View.VISIBLE){
				callWebviewJS();

				finish();
			}else{
				mImageViewClose.setVisibility(View.INVISIBLE);
			}


		});
		//给悬浮按钮设置触摸事件
		onTouchView(removeButton);
	}

	/**
	 * 对悬浮按钮设置监听
	 *
	 * @param view
	 */
	private void onTouchView(final View view) {

		view.setOnTouchListener(new View.OnTouchListener() {
			private int lastX;
			private int lastY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:

						// Raw screen coordinates are tracked because the view moves during the
						// drag, which would make view-relative coordinates jump.
						mStartX = v.getLeft();
						mStartY = v.getBottom();
						lastX = (int) event.getRawX();
						lastY = (int) event.getRawY();
						break;
					case MotionEvent.ACTION_MOVE:
						// The change since the previous event is applied to all four edges, and
						// each clamp keeps the size. For example, mLeft of -20 becomes 0 with
						// mRight at the button's width.
						int dx = (int) event.getRawX() - lastX;
						int dy = (int) event.getRawY() - lastY;

						mLeft = v.getLeft() + dx;
						mBottom = v.getBottom() + dy;
						mRight = v.getRight() + dx;
						mTop = v.getTop() + dy;
						// 下面判断移动是否超出屏幕
						if (mLeft < 0) {
							mLeft = 0;
							mRight = mLeft + v.getWidth();
						}
						if (mTop < 0) {
							mTop = 0;
							mBottom = mTop + v.getHeight();
						}
						if (mRight > screenWidth) {
							mRight = screenWidth;
							mLeft = mRight - v.getWidth();
						}
						if (mBottom > screenHeight) {
							mBottom = screenHeight;
							mTop = mBottom - v.getHeight();
						}
						v.layout(mLeft, mTop, mRight, mBottom);
						lastX = (int) event.getRawX();
						lastY = (int) event.getRawY();

						v.postInvalidate();

						break;
					case MotionEvent.ACTION_UP:

						mStopX = v.getLeft();

						mStopY = v.getBottom();
						// 拖动过后，悬浮按钮左边x坐标大于屏幕的宽/2则靠右，否则靠左
						if ((Math.abs(mStartX - mStopX) >= 5)) {
							int close_d_left = 0;
							int close_d_right = 0;
							isMove = false;
							if (mLeft > screenWidth / 2) {
								mLeft = screenWidth - v.getHeight()-10;
								mRight = screenWidth-10;
								close_d_left = mLeft - mImageViewClose.getHeight();
								close_d_right = mRight - mImageViewClose.getHeight();
							} else {

								mLeft = 10;
								mRight = v.getHeight()+10;
								close_d_left = mLeft + mImageViewClose.getHeight();
								close_d_right = mRight + mImageViewClose.getHeight();
							}
							v.layout(mLeft, mTop, mRight, mBottom);
							v.postInvalidate();
							//同步关闭悬浮窗
							mImageViewClose.layout(close_d_left, mTop, close_d_right, mBottom);
							//立即刷新
							mImageViewClose.postInvalidate();
						} else {
							isMove = true;
						}

						break;
				}
				//将这个事件交给手势监听器，在后面判断是否是点击/双击/拖动
				return mGestureDetector.onTouchEvent(event);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Destroyed before super. Nulling the field makes later callWebviewJS calls return without
		// touching the WebView.
		mWebView.destroy();
		mWebView = null;
		super.onDestroy();
	}

	class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Only taps, as flagged on release, toggle the close button, so a drag that ends in a
			// tap-like gesture does not.
			if (isMove) {
				if(mImageViewClose.getVisibility() == View.INVISIBLE){
					mImageViewClose.setVisibility(View.VISIBLE);
				}else{
					mImageViewClose.setVisibility(View.INVISIBLE);
				}
			}
			return super.onSingleTapConfirmed(e);
		}
	}

	@Override
	public void onBackPressed() {

		// Notify the page before the default back handling finishes the activity.
		callWebviewJS();
		super.onBackPressed();


	}

	/**
	 * JS和内部交互的类
	 */
	public class JsObject {
		/**
		 * Called from page JavaScript on the WebView's bridge thread, not the UI thread.
		 */
		@JavascriptInterface
		public void back(int previewCount, int previewTime, int classNum) {
			// js调用java的返回
			doGameScoreReq(previewCount, previewTime, classNum);
		}

	}

	private void doGameScoreReq(int previewCount, int previewTime, int classNum) {

		Map<String, Object> formBody = new HashMap<>();
		// parseInt throws NumberFormatException if the stored school or student id is missing or
		// not numeric. The class id is sent as its stored string, not the class_id intent extra.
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

		OkHttpUtils.post(Const.getUrl() + "preview/addPreview", SpUtils.getString(mContext, "token"), formBody, new Handler() {
			@Override
			public void handleMessage(Message message) {
				// A what of 1 is treated as success; any other value shows a network toast. The
				// activity finishes in both cases.
				if (1 != message.what) {
					ToastUtil.showToast(mContext,"\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u8fde\u63a5");
				}
				finish();
			}
		});
	}
}
