/*
 * Runs a timed, multi-section abacus test or practice paper. initData reads the paper's settings
 * from the intent, and doJsonAddressReq downloads the paper into the shared static
 * Const.startBuildingSenseModel, which processTestPaper then fills with questions from bundled
 * asset files. Each section's cur flag marks whether it has been started. On each start, the first
 * unstarted section's name is spoken through the iFlytek synthesizer. Speech start triggers a
 * countdown in clickStart, and the countdown launches the activity for that section's type.
 * onActivityResult advances to the next unstarted section, or opens a results screen once none
 * remain. Pausing uploads a partial score record, and a test id above 0 switches the whole flow
 * into exam mode.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.BeadAddendActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.BeadDrawingExerciseLayoutActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.CountingAndTranslatingActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.LightningCalculatorCompoundActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.ListenToMentalArithmeticActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.ListeningCountAndClothCountActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.LookAtTheBeadsAndWriteTheNumberLayoutActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.LookAtTheNumberOfPaintedBeadsLayoutActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.ResultsAnalysisActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.WatchAbacusAddSubtractCompoundActivity;
import com.melvalin.zhuxinsuan.ui.fragment.bead.StudentSettingTestPapersFragment;
import com.melvalin.zhuxinsuan.ui.model.ErrorModel;
import com.melvalin.zhuxinsuan.ui.model.PrepareLessonsModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Exit paths (return icon, back key and the stopAll results) all finish with result code
 * mResultCode and a startHeartbeat extra of 1.
 */
public class StartBuildingSenseAnswerTheQuestionsActivity extends BaseActivity{

	/**
	 * Index of the section being run in the shared model's data list, or -1 before any section is
	 * chosen. getCurrentDataListBeanIndex sets it, and the speech listener, doHomeWorkReq and
	 * onActivityResult read it.
	 */
	private int dataIndex = -1;

	private ImageView startView, pauseView, return_icon;
	private LinearLayout count_down_view;
	private TextView titleView, count_down;
	//试卷设置
	private RelativeLayout StudentSettingTestPapersLayout;
	private ImageButton ib_check;
	//家长修改作业 继续布置作业
	private LinearLayout setupButton, continueButton;
	/**
	 * Replaced in initData by the intent's test_id, or by "0" when that is missing or empty, and
	 * parsed with Integer.parseInt wherever it is used. A value above 0 selects exam mode:
	 * auto-start, no countdown for type "6", the test variant of the listening activity, the
	 * time-limit check and ResultsTestShowActivity.
	 */
	private String currentTestId = "-77777";
	private String testLevelName, testSecondName, testThirdName;
	private String currentUrl;
	/**
	 * Rebuilt on every start click and sent with each upload and to the results screens.
	 */
	private String currentIdNumber = "";
	/**
	 * Null until an upload returns code "200" or the continue-assignment screen returns an id.
	 * After that it is sent as "id" with later uploads and results.
	 */
	private String currentId = null;
	private FragmentManager manager;
	private FragmentTransaction transaction;
	private StudentSettingTestPapersFragment studentSettingTestPapersFragment;
	private Gson gs = new Gson();

	/**
	 * Indexed by currentlevelId, so level names A1 to A6 pick entries 0 to 5.
	 */
	private String[] prepare_lessons_url = {
			"prepare_lessons/A1_add_sub_prepare_lessons.json",
			"prepare_lessons/A2_add_sub_prepare_lessons.json",
			"prepare_lessons/A3_add_sub_prepare_lessons.json",
			"prepare_lessons/A4_add_sub_prepare_lessons.json",
			"prepare_lessons/A5_add_sub_prepare_lessons.json",
			"prepare_lessons/A6_add_sub_prepare_lessons.json"
	};
	/**
	 * Indexed by a type "10" section's Id_1. Only values below this array's length, 7, load a
	 * file.
	 */
	private String[] prepare_bead_lessons_url = {
			"prepare_lessons/A1-1bead.json",
			"prepare_lessons/A1-2bead.json",
			"prepare_lessons/A1-3bead.json",
			"prepare_lessons/A1-4bead.json",
			"prepare_lessons/A2-1bead.json",
			"prepare_lessons/A2-2bead.json",
			"prepare_lessons/A2-3bead.json"
	};
	/**
	 * Parsed in processTestPaper from the level's asset file. Its TextsList is addressed as
	 * [Id_1].getDataList()[Id_2] of each non-type-"10" section.
	 */
	private PrepareLessonsModel mAddAndSubtractPrepareLessonsModel;
	//销毁
	private boolean whetherDestroy = false;
	/**
	 * Copied from the intent extra "resultCode" (default 0) and handed back through setResult on
	 * every exit path.
	 */
	private int mResultCode = 0;
	/**
	 * Generated once, on the first start click, and then kept across restarts so that every upload
	 * of this activity instance carries the same value.
	 */
	private Integer reviseId = null;
	/**
	 * JSON snapshot of the model taken after processTestPaper adds the questions, passed to the
	 * settings fragment.
	 */
	private String testPaperStr = null;
	//倒计时
	private CountDownTimerSupport mTimer;
	/**
	 * Countdown length in milliseconds. It is 3000 for the first clickStart and is set to 6000
	 * after each call, so every later countdown lasts 6 seconds.
	 */
	private long millisInFuture = 3 * 1000;
	private int currentlevelId = 0;
	//当前知识点
	private int currentknowledgeId = 0;
	//当前知识点 题目
	private int currentknowledgeItemId = 0;
	/**
	 * Static so that the static setParam and getResourcePath can reach a context and the
	 * preferences. Both are set in initData.
	 */
	private static StartBuildingSenseAnswerTheQuestionsActivity app;
	private static SharedPreferences mSharedPreferences;
	/**
	 * Created in initData and stopped and destroyed in onDestroy. Being static, it is shared by
	 * every instance of this activity.
	 */
	public static SpeechSynthesizer mTts;//语音合成对象
	public static String voicerLocal = "xiaoqi";   // 默认发音人
	// 初始化语音合成监听
	private InitListener mTtsInitListener = code -> {
		Log.e("code","InitListener init() code = " + code);
		if (code != ErrorCode.SUCCESS) {
			ToastUtil.showToast(getApplicationContext(), "初始化失败,错误码：" + code);
		}
	};
	//题目内容
	private TextView title_view;
	/**
	 * Speech start, not speech end, drives the flow. onSpeakBegin starts the countdown for the
	 * section at dataIndex, so the countdown runs while the section name is still being read.
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {
			hideProgress();
			clickStart(Const.startBuildingSenseModel.getDataList().get(dataIndex), dataIndex,
					Const.startBuildingSenseModel.getTimer());
		}

		@Override
		public void onSpeakPaused() {

		}

		@Override
		public void onSpeakResumed() {
			Log.e("code","onSpeakResumed---------------");
		}

		@Override
		public void onBufferProgress(int i, int i1, int i2, String s) {

		}

		@Override
		public void onSpeakProgress(int i, int i1, int i2) {

		}

		// On error only a warning dialog is shown. The countdown has still started only if
		// onSpeakBegin already fired, because startRead calls clickStart directly only when
		// startSpeaking itself returns a failure code.
		@Override
		public void onCompleted(SpeechError error) {
			if (error != null) {
				hideProgress();
				showWarmDialog("您的网络信号有点儿糟糕，请更换流畅的网络环境。");
			} else {
				if (null != mTts) {
					mTts.stopSpeaking();
				}
			}
		}

		@Override
		public void onEvent(int i, int i1, int i2, Bundle bundle) {

		}
	};

	/**
	 * Given to the settings fragment. A what of 0 finishes the activity unless some earlier
	 * message with another what has set whetherDestroy. Any message, including one that finishes,
	 * also toggles the settings layout between VISIBLE and INVISIBLE.
	 */
	Handler isTheTopicHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				if (!whetherDestroy) {
					StartBuildingSenseAnswerTheQuestionsActivity.this.finish();
				}
			} else {
				whetherDestroy = true;
			}
			if (StudentSettingTestPapersLayout.getVisibility() == View.INVISIBLE) {
				StudentSettingTestPapersLayout.setVisibility(View.VISIBLE);
			} else {
				StudentSettingTestPapersLayout.setVisibility(View.INVISIBLE);
			}

		}
	};

	@Override
	protected int initLayoutId() {
		//初始化后保持屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		//设置Activity全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Both window flags are applied here, as the layout id is requested.
		return R.layout.activity_start_building_sense;
	}

	@Override
	protected void initView() {
		ToolUtil.initSpeechUtility(mContext);
		startView = (ImageView) findViewById(R.id.start_view);
		pauseView = (ImageView) findViewById(R.id.pause_view);
		count_down_view = (LinearLayout) findViewById(R.id.count_down_view);
		titleView = (TextView) findViewById(R.id.title);
		count_down = (TextView) findViewById(R.id.count_down);
		title_view = (TextView) findViewById(R.id.title_view);
		setupButton = (LinearLayout) findViewById(R.id.setup_button);
		continueButton = (LinearLayout) findViewById(R.id.continue_button);
		StudentSettingTestPapersLayout = (RelativeLayout) findViewById(R.id.student_setting_test_papers_layout);
		ib_check = (ImageButton) findViewById(R.id.ib_check);
		// Stays disabled until doJsonAddressReq has loaded a paper with at least one section.
		startView.setEnabled(false);
		// The screen opened here answers with result 3505 on request 3506. onActivityResult then
		// replaces the whole shared model with the returned answer_con and restarts the paper.
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//家长继续布置作业
				Intent intent = new Intent(mContext, ContinueAssignTestHomeworkActivity.class);
				intent.putExtra("currentCourseId", SpUtils.getString(mContext, "course_id"));
				intent.putExtra("currentSchoolId", SpUtils.getString(mContext, "schoolId"));
				intent.putExtra("currentTeacherId", SpUtils.getString(mContext, "teacherId"));
				intent.putExtra("currentClassId", SpUtils.getString(mContext, "classId"));
				intent.putExtra("currentTeacherName", SpUtils.getString(mContext, "teacher_name"));
				intent.putExtra("currentStudentId", SpUtils.getString(mContext, "studentId"));
				intent.putExtra("currentStudentName", SpUtils.getString(mContext, "studentName"));
				intent.putExtra("test_id", currentTestId);
				intent.putExtra("resultCode", 3505);
				startActivityForResult(intent, 3506);
			}
		});
		// Same visibility toggle as isTheTopicHandler: INVISIBLE becomes VISIBLE, and any other
		// state becomes INVISIBLE.
		setupButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//家长修改作业题
				if (StudentSettingTestPapersLayout.getVisibility() == View.INVISIBLE) {
					StudentSettingTestPapersLayout.setVisibility(View.VISIBLE);
				} else {
					StudentSettingTestPapersLayout.setVisibility(View.INVISIBLE);
				}
			}
		});
		//暂停重新进行
		pauseView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setupButton.setEnabled(true);
				continueButton.setEnabled(true);
				if (null != mTimer) {
					if (mTimer.isStart()) {
						mTimer.pause();
						pauseView.setImageResource(R.mipmap.test_start);
						// doHomeWorkReq reads dataIndex, so pausing is only reached after a
						// section has been chosen.
						doHomeWorkReq();
					} else {
						mTimer.resume();
						pauseView.setImageResource(R.mipmap.test_pause);
					}
				}
			}
		});
		//开始答题
		startView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setupButton.setEnabled(false);
				continueButton.setEnabled(false);
				//显示倒计时
				count_down_view.setVisibility(View.VISIBLE);
				startView.setVisibility(View.GONE);
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				// Student id, then a 14-digit timestamp, then a random number from 0 to 99998. For
				// example, student "15" gives "15", then the timestamp digits, then something like
				// "4821".
				currentIdNumber = SpUtils.getString(mContext, "studentId") + format.format(new Date()) + new Random().nextInt(99999);
				if (null == reviseId || reviseId.equals("")) {
					reviseId = getReviseId();
				}
				if (currentTestId != null && !currentTestId.equals("")) {
					// Reports status 2 for this test id, including the default id "0".
					sendChangeTestStatus(Integer.parseInt(currentTestId), 2);
				}
				// The size check uses the previous dataIndex. The new index comes from
				// getCurrentDataListBeanIndex, which also marks that section as started.
				if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > dataIndex) {
					dataIndex = getCurrentDataListBeanIndex();
					startRead(Const.startBuildingSenseModel.getDataList().get(dataIndex).getName(), "10", Const.startBuildingSenseModel.getDataList().get(dataIndex));
				}
			}
		});

		// Opened with startActivity, so nothing comes back to onActivityResult from this screen.
		ib_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//家长作业修改
				Intent intent = new Intent(mContext, AssignTestHomeworkActivity.class);
				intent.putExtra("currentCourseId", SpUtils.getString(mContext, "course_id"));
				intent.putExtra("currentSchoolId", SpUtils.getString(mContext, "schoolId"));
				intent.putExtra("currentTeacherId", SpUtils.getString(mContext, "teacherId"));
				intent.putExtra("currentClassId", SpUtils.getString(mContext, "classId"));
				intent.putExtra("currentTeacherName", SpUtils.getString(mContext, "teacher_name"));
				intent.putExtra("currentStudentId", SpUtils.getString(mContext, "studentId"));
				intent.putExtra("currentStudentName", SpUtils.getString(mContext, "studentName"));
				mContext.startActivity(intent);

			}
		});

		//返回
		return_icon = (ImageView) findViewById(R.id.return_icon);
		// Hands back the intent's own result code, with startHeartbeat set to 1.
		return_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("startHeartbeat", 1);
				setResult(mResultCode, intent);
				finish();
			}
		});
		initFragments();
	}

	private Fragment mCurrentFragment;
	/**
	 * The fragment is added hidden and then shown in the same transaction, so once committed it is
	 * shown. The container's visibility is controlled separately through
	 * StudentSettingTestPapersLayout.
	 */
	private void initFragments() {
		studentSettingTestPapersFragment = new StudentSettingTestPapersFragment();
		studentSettingTestPapersFragment.setIsTheTopicHandler(isTheTopicHandler);
		manager = getSupportFragmentManager();
		transaction = manager.beginTransaction();
		transaction.add(R.id.mFrameLayout, studentSettingTestPapersFragment).hide(studentSettingTestPapersFragment);

		transaction.show(studentSettingTestPapersFragment);
		mCurrentFragment = studentSettingTestPapersFragment;
		transaction.commit();

	}

	/**
	 * Multiplies a factor of 10 to 999 (current millis modulo 990, plus 10) by the minutes and
	 * seconds read as an integer. For example, millis ending in a remainder of 200 give a factor
	 * of 210, and at minute 12, second 34, "1234" parses to 1234, giving 259140. The largest
	 * result, 999 × 5959, fits in an int, and a time of "0000" gives 0.
	 */
	public Integer getReviseId() {
		int multiplier = (int) (System.currentTimeMillis() % 990 + 10);
		SimpleDateFormat format = new SimpleDateFormat("mmss");
		String time = format.format(new Date());
		return multiplier * Integer.parseInt(time);
	}

	/**
	 * 查看 正在执行的索引
	 */
	private int getCurrentDataListBeanIndex() {
		int i = -1;
		if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > 0) {
			for (StartBuildingSenseModel.DataListBean dataListBean : Const.startBuildingSenseModel.getDataList()) {
				i++;
				if (dataListBean.getCur() == 0) {
					dataListBean.setCur(1);
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	protected void initData() {

		currentUrl = getIntent().getStringExtra("url");
		testSecondName = getIntent().getStringExtra("test_second_name");
		testLevelName = getIntent().getStringExtra("test_level_name");
		testThirdName = getIntent().getStringExtra("test_third_name");
		currentTestId = getIntent().getStringExtra("test_id");
		mResultCode = getIntent().getIntExtra("resultCode", 0);
		if (null == currentTestId || currentTestId.equals("")) {
			currentTestId = "0";
		}
		title_view.setText(testThirdName);
		mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
		// Read by setParam. Missing keys fall back to the defaults passed there, including the
		// speed given to startRead.
		mSharedPreferences = getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);
		app = this;
		doJsonAddressReq(currentUrl);
	}

	/**
	 * 处理 试卷
	 */
	private void processTestPaper() {
		// A level name other than A1 to A6 leaves currentlevelId at its previous value, which is
		// initially 0 (the A1 file).
		switch (testLevelName) {
			case "A1":
				currentlevelId = 0;
				break;
			case "A2":
				currentlevelId = 1;
				break;
			case "A3":
				currentlevelId = 2;
				break;
			case "A4":
				currentlevelId = 3;
				break;
			case "A5":
				currentlevelId = 4;
				break;
			case "A6":
				currentlevelId = 5;
				break;
		}
		String add_but_str = ToolUtil.getFromAssets(prepare_lessons_url[currentlevelId], mContext);
		mAddAndSubtractPrepareLessonsModel = gs.fromJson(add_but_str, PrepareLessonsModel.class);
		if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > 0) {
			for (StartBuildingSenseModel.DataListBean dataListBean : Const.startBuildingSenseModel.getDataList()) {
				// A type "10" section has its list replaced, not extended, by the first section's
				// list from its bead asset file. An Id_1 out of range leaves the list untouched.
				// Either way the formula step below is skipped.
				if (dataListBean.getType().equals("10")) {
					if(dataListBean.getId_1()<prepare_bead_lessons_url.length){
						String beadLessonJson = ToolUtil.getFromAssets(prepare_bead_lessons_url[dataListBean.getId_1()], mContext);
						StartBuildingSenseModel beadLessonModel = gs.fromJson(beadLessonJson, StartBuildingSenseModel.class);
						dataListBean.getList().clear();
						dataListBean.getList().addAll(beadLessonModel.getDataList().get(0).getList());
					}
					continue;
				}
				// Other sections append the selected item's texts only when both Id_1 and Id_2 are
				// in range. Appending means questions already in the downloaded section are kept.
				currentknowledgeId = dataListBean.getId_1();
				currentknowledgeItemId = dataListBean.getId_2();
				if (currentknowledgeId < mAddAndSubtractPrepareLessonsModel.getTextsList().size()
						&& currentknowledgeItemId < mAddAndSubtractPrepareLessonsModel.getTextsList().get(currentknowledgeId).getDataList().size()) {
					List<StartBuildingSenseModel.DataListBean.ListBean> list = new ArrayList<>();
					int i = 0;
					for (PrepareLessonsModel.TextsListBean.DataListBean.ListBean listBean : mAddAndSubtractPrepareLessonsModel.getTextsList().get(currentknowledgeId).getDataList().get(currentknowledgeItemId).getList()) {
						StartBuildingSenseModel.DataListBean.ListBean bean = new StartBuildingSenseModel.DataListBean.ListBean();
						bean.setTxt(listBean.getTxt());
						// Ids restart at 1 for each section. For example, an item with three texts
						// gives ids "1", "2" and "3", each then passed through
						// ToolUtil.getformulaStr.
						bean.setId((++i) + "");
						ToolUtil.getformulaStr(bean);
						list.add(bean);
					}
					dataListBean.getList().addAll(list);
				}
			}
			testPaperStr = gs.toJson(Const.startBuildingSenseModel);
		}
	}

	/**
	 * 点击开始答题
	 *
	 * @param dataListBean
	 * @param dataIndex
	 */
	public void clickStart(StartBuildingSenseModel.DataListBean dataListBean
			, int dataIndex, long timer) {
		if (null != mTimer) {
			mTimer.stop();
			mTimer = null;
		}
		if (Integer.parseInt(currentTestId) > 0 && dataListBean.getType().equals("6")) {
			startTestActivity(dataListBean, dataIndex, timer);
			return;
		}
		count_down.setText("3");
		titleView.setText(dataListBean.getName());
		mTimer = new CountDownTimerSupport(millisInFuture, 1000);
		mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
			@Override
			public void onTick(long l) {
				// Integer division truncates, so 2400 ms left shows "2".
				count_down.setText((l / 1000) + "");
				// In the last second the pause button is disabled, so the timer cannot be paused
				// just before the launch.
				if (l <= 1000) {
					pauseView.setEnabled(false);
				}
			}

			@Override
			public void onFinish() {
				count_down.setText("1");
				startTestActivity(dataListBean, dataIndex, timer);
			}

			@Override
			public void onCancel() {

			}
		});
		pauseView.setEnabled(true);
		pauseView.setImageResource(R.mipmap.test_pause);
		mTimer.start();
		// Takes effect only for the next clickStart, for the rest of this activity's life,
		// including after a restart.
		millisInFuture = 6 * 1000;
	}

	/**
	 * 启动大题目的activity
	 *
	 * @param dataListBean data
	 * @param dataIndex    index
	 * @param timer        消耗时长
	 */
	private void startTestActivity(StartBuildingSenseModel.DataListBean dataListBean
			, int dataIndex, long timer) {
		Intent intent;
		switch (dataListBean.getType()) {
			case "1":
				intent = new Intent(mContext, LookAtTheNumberOfPaintedBeadsLayoutActivity.class);
				break;
			case "2":
				intent = new Intent(mContext, BeadDrawingExerciseLayoutActivity.class);
				break;
			case "3":
				intent = new Intent(mContext, LookAtTheBeadsAndWriteTheNumberLayoutActivity.class);
				break;
			case "4":
				intent = new Intent(mContext, BeadAddendActivity.class);
				break;
			case "5":
			case "8":
				intent = new Intent(mContext, WatchAbacusAddSubtractCompoundActivity.class);
				break;
			case "6":
			case "9":
				if (Integer.parseInt(currentTestId) <= 0) {
					intent = new Intent(mContext, ListenToMentalArithmeticActivity.class);
				} else {
					intent = new Intent(mContext, ListenToMentalArithmeticTestActivity.class);
				}
				break;
			case "7":
				intent = new Intent(mContext, LightningCalculatorCompoundActivity.class);
				break;
			case "12":
				intent = new Intent(mContext, ListeningCountAndClothCountActivity.class);
				break;
			case "10":
				intent = new Intent(mContext, CountingAndTranslatingActivity.class);
				break;
			default:
				intent = new Intent(mContext, LookAtTheNumberOfPaintedBeadsLayoutActivity.class);
				break;
		}
		intent.putExtra("data_index", dataIndex);
		intent.putExtra("timer", timer);
		intent.putExtra("test_id", Integer.parseInt(currentTestId));
		intent.putExtra("resultCode", 1505);
		startActivityForResult(intent, 2505);
	}


	/**
	 * 提交考试结果数据
	 */
	private void doHomeWorkReq() {
		showProgress("作业结果传输中,请等待....");
		String reqUrl = Const.getUrl() + "question/addTestScoreRecord";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(System.currentTimeMillis());
		Map<String, Object> map = new HashMap<>();
		map.put("school_id", SpUtils.getString(mContext, "schoolId"));
		map.put("student_id", SpUtils.getString(mContext, "studentId"));
		map.put("class_id", SpUtils.getString(mContext, "classId"));
		map.put("teacher_id", SpUtils.getString(mContext, "teacherId"));
		map.put("test_id", currentTestId);
		map.put("answer_count", 1);
		map.put("revise", reviseId);
		map.put("idNumber", currentIdNumber);
		map.put("status", 0);
		map.put("id", currentId);
		int correct = 0;
		int error = 0;
		int totalCount = 0;

		for (StartBuildingSenseModel.DataListBean dataListBean : Const.startBuildingSenseModel.getDataList()) {
			totalCount += dataListBean.getList().size();
			for (StartBuildingSenseModel.DataListBean.ListBean listBean : dataListBean.getList()) {
				if (listBean.getTof() == null) {
					listBean.setTof("0");
				}
				if (listBean.getTof().equals("1")) {
					correct++;
				} else {
					error++;
				}
			}
		}
		map.put("correct", correct);
		map.put("error", error);
		map.put("subject_time", Const.startBuildingSenseModel.getTimer());
		map.put("score", (correct * 100) / totalCount);
		map.put("answer_time", format.format(date));
		map.put("test_third_name", testThirdName);
		map.put("test_level_name", testLevelName);
		map.put("test_second_name", testSecondName);
		map.put("operater", SpUtils.getString(mContext, "teacherId"));
		Gson gson = new Gson();
		// The current section is marked unstarted only while it is serialized, so the uploaded
		// answer_con shows it as unfinished. Its flag is then set back to 1 for this activity's
		// own scan. dataIndex must point at a valid section here.
		Const.startBuildingSenseModel.getDataList().get(dataIndex).setCur(0);
		map.put("answer_con", gson.toJson(Const.startBuildingSenseModel));
		Const.startBuildingSenseModel.getDataList().get(dataIndex).setCur(1);
		// A what of 1 carries the response body. Only code "200" stores the returned id, which
		// later uploads and results screens send. A parse failure or any other what just shows the
		// timeout toast.
		OkHttpUtils.post(reqUrl, SpUtils.getString(mContext, "token"), map, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				hideProgress();
				if (1 == msg.what) {
					Gson gson = new Gson();
					try {
						ErrorModel errorModel = gson.fromJson(msg.obj.toString(), ErrorModel.class);     //解析json字符串
						if (errorModel.getCode().equals("200")) {
							currentId = errorModel.getId();
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
					}
				} else {
					ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
				}
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1505 && requestCode == 2505) {
			data.getIntExtra("data_index", 0);
			int stopAll = data.getIntExtra("stopAll", 0);
			// The elapsed time reported by the section is stored in the shared model before the
			// next section is chosen, so the next clickStart and the uploads use the updated
			// total.
			long timer = data.getLongExtra("timer", 1);
			Const.startBuildingSenseModel.setTimer(timer);
			// Choosing the next section here marks it started even when the branches below finish
			// the activity or go to results.
			dataIndex = getCurrentDataListBeanIndex();
			if (stopAll == 1) {
				Intent intent = new Intent();
				intent.putExtra("startHeartbeat", 1);
				setResult(mResultCode, intent);
				finish();
			} else if (Integer.parseInt(currentTestId) > 0 && timer >= 3000) {
				ToastUtil.showToast(mContext, "考试时间已经超过50分钟，请交卷！");
				Intent intent = new Intent(mContext, ResultsTestShowActivity.class);
				// is_double is 1 only when the paper's is_test is 1 or 3.
				intent.putExtra("is_double", (Const.startBuildingSenseModel.getIs_test()==1||Const.startBuildingSenseModel.getIs_test()==3)?1:0);
				intent.putExtra("data_index", dataIndex);
				intent.putExtra("timer", timer);
				intent.putExtra("test_id", Integer.parseInt(currentTestId));
				intent.putExtra("test_third_name", testThirdName);
				intent.putExtra("test_level_name", testLevelName);
				intent.putExtra("test_second_name", testSecondName);
				intent.putExtra("id", currentId);
				intent.putExtra("reviseId", reviseId);
				intent.putExtra("idNumber", currentIdNumber);
				intent.putExtra("resultCode", 1808);
				startActivityForResult(intent, 2808);
			} else {
				// With no unstarted section left, dataIndex is -1. The paper then ends at
				// ResultsTestShowActivity in exam mode, or at ResultsAnalysisActivity otherwise.
				if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > dataIndex && dataIndex != -1) {
					startRead(Const.startBuildingSenseModel.getDataList().get(dataIndex).getName(), "10", Const.startBuildingSenseModel.getDataList().get(dataIndex));
				} else {
					if (Integer.parseInt(currentTestId) > 0) {
						Intent intent = new Intent(mContext, ResultsTestShowActivity.class);
						intent.putExtra("is_double", (Const.startBuildingSenseModel.getIs_test()==1||Const.startBuildingSenseModel.getIs_test()==3)?1:0);
						intent.putExtra("data_index", dataIndex);
						intent.putExtra("timer", timer);
						intent.putExtra("test_id", Integer.parseInt(currentTestId));
						intent.putExtra("test_third_name", testThirdName);
						intent.putExtra("test_level_name", testLevelName);
						intent.putExtra("test_second_name", testSecondName);
						intent.putExtra("id", currentId);
						intent.putExtra("idNumber", currentIdNumber);
						intent.putExtra("reviseId", reviseId);
						intent.putExtra("resultCode", 1808);
						startActivityForResult(intent, 2808);
					} else {
						Intent intent = new Intent(mContext, ResultsAnalysisActivity.class);
						intent.putExtra("is_double", (Const.startBuildingSenseModel.getIs_test()==1||Const.startBuildingSenseModel.getIs_test()==3)?1:0);
						intent.putExtra("data_index", dataIndex);
						intent.putExtra("timer", timer);
						intent.putExtra("test_id", Integer.parseInt(currentTestId));
						intent.putExtra("test_third_name", testThirdName);
						intent.putExtra("test_level_name", testLevelName);
						intent.putExtra("test_second_name", testSecondName);
						intent.putExtra("id", currentId);
						intent.putExtra("idNumber", currentIdNumber);
						intent.putExtra("reviseId", reviseId);
						intent.putExtra("type_id", 1);
						intent.putExtra("resultCode", 1506);
						startActivityForResult(intent, 2506);
					}
				}
			}
		} else if (resultCode == 1506 && requestCode == 2506) {
			int stopAll = data.getIntExtra("stopAll", 0);
			int again_start = data.getIntExtra("again_start", 0);
			if (again_start == 1) {
				setupButton.setEnabled(true);
				continueButton.setEnabled(true);
				startView.setVisibility(View.VISIBLE);
				count_down_view.setVisibility(View.GONE);
				dataIndex = 0;
			} else if (stopAll == 1) {
				Intent intent = new Intent();
				intent.putExtra("startHeartbeat", 1);
				setResult(mResultCode, intent);
				finish();
			}
		} else if (resultCode == 1808 && requestCode == 2808) {
			int stopAll = data.getIntExtra("stopAll", 0);
			int again_start = data.getIntExtra("again_start", 0);
			if (again_start == 1) {
				startView.setVisibility(View.VISIBLE);
				count_down_view.setVisibility(View.GONE);
				dataIndex = 0;
				startView.performClick();
			} else if (stopAll == 1) {
				Intent intent = new Intent();
				intent.putExtra("startHeartbeat", 1);
				setResult(mResultCode, intent);
				finish();
			}
		} else if (resultCode == 3505 && requestCode == 3506) {
			currentId = data.getStringExtra("id");
			String answer_con = data.getStringExtra("answer_con");
			if (currentId != null && answer_con != null) {
				Gson gson = new Gson();
				Const.startBuildingSenseModel = gson.fromJson(answer_con, StartBuildingSenseModel.class);
				startView.performClick();
			}
		}

	}

	//初始化点击数据
	private void doJsonAddressReq(String req_url) {
		showProgress("请求中,请稍等....");
		OkHttpUtils.get(req_url, SpUtils.getString(mContext, "token"), new Handler() {
			@Override
			public void handleMessage(Message msg) {
				hideProgress();
				if (1 == msg.what) {
					Gson gson = new Gson();
					try {
						Const.startBuildingSenseModel = gson.fromJson(msg.obj.toString(), StartBuildingSenseModel.class);     //解析json字符串
						if (Const.startBuildingSenseModel != null) {
							if (Const.startBuildingSenseModel.getDataList().size() > 0) {
								//初始化跟该节点数据一致的试卷模型
								processTestPaper();
								studentSettingTestPapersFragment.setInitDataListBean(Const.startBuildingSenseModel, testLevelName + " " + testSecondName + " " + testThirdName, testPaperStr);
								startView.setEnabled(true);
								if (Integer.parseInt(currentTestId) > 0) {
									startView.performClick();
								}
							}
						}
						Log.e("", "");
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
					}
				} else {
					ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("startHeartbeat", 1);
		setResult(mResultCode, intent);
		finish();
	}


	/**
	 * 开始题目读题
	 */
	private void startRead(String content, String speed, StartBuildingSenseModel.DataListBean dataListBean) {
		Log.e("startRead", dataIndex + "-----");
		if (null == mTts) {
			// 创建单例失败
			ToastUtil.showToast(app, "创建对象失败，请确认 libmsc.so 放置正确，\n" + " 且有调用 createUtility 进行初始化");
		} else {
			count_down.setText("3");
			titleView.setText(dataListBean.getName());
			showProgress("请求中,请稍等....");
			int code;
			setParam(speed);
			if ((code = mTts.startSpeaking("<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>" +
					"" + content + "" +
					"</speak>", mTtsListener)) != ErrorCode.SUCCESS) {
				ToastUtil.showToast(app, "语音合成失败,错误码: " + code);
				hideProgress();
				clickStart(dataListBean, dataIndex, Const.startBuildingSenseModel.getTimer());
			}
		}
	}


	/**
	 * Clears all earlier parameters first, so every call sets a full, fresh set. Uses the cloud
	 * engine and writes the audio as a wav file under msc on external storage.
	 */
	private static void setParam(String speed) {
		// 清空参数
		mTts.setParameter(SpeechConstant.PARAMS, null);
		mTts.setParameter("rdn", "1");
		mTts.setParameter("ttp", "cssml");
		mTts.setParameter("text_encoding", "GB2312");
		mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);//设置引擎类型
		mTts.setParameter("tts_res_path", getResourcePath());
		// 设置发音人
		mTts.setParameter(SpeechConstant.VOICE_NAME, voicerLocal);
		//设置合成语速
		mTts.setParameter(SpeechConstant.SPEED, mSharedPreferences.getString("speed_preference", speed));
		//设置合成音调
		mTts.setParameter(SpeechConstant.PITCH, mSharedPreferences.getString("pitch_preference", "50"));
		//设置合成音量
		mTts.setParameter(SpeechConstant.VOLUME, mSharedPreferences.getString("volume_preference", "50"));

		//设置播放器音频流类型
		mTts.setParameter(SpeechConstant.STREAM_TYPE, mSharedPreferences.getString("stream_preference", "3"));
		// 设置播放合成音频打断音乐播放
		mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

		mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory()
				+ "/msc/tts.wav");
	}

	/**
	 * Joins the common resource path and the voice's resource path with ";", common first. It
	 * needs app, which is set in initData.
	 */
	private static String getResourcePath() {
		StringBuffer tempBuffer = new StringBuffer();
		// 合成通用资源
		tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"));
		tempBuffer.append(";");
		// 发音人资源
		tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/" + voicerLocal + ".jet"));
		return tempBuffer.toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//停止语音阅读器
		if (null != mTts) {
			mTts.stopSpeaking();
			mTts.destroy();
		}
		if (null != mTimer) {
			mTimer.stop();
			mTimer = null;
		}
		if (app == this) {
			app = null;
		}
	}
}
