/*
 * Plays a teaching video full screen and, when the launching intent carries question data, turns
 * it into an interactive quiz. A non-empty "ivideoInfo" extra is parsed into a question list and
 * handed to the player, which sends each due question as JSON to videoHandler; that pauses
 * playback and shows a multiple-choice or true/false fragment. The fragment reports the chosen
 * option through menuHandler, and showOtherDialog scores it and shows a result dialog whose
 * buttons or timers drive the resume, rewind or retry handlers. On leaving, the share of correct
 * entries is posted to the server and, for student_type 0, returned to the caller.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.api.InteractiveVideoListModel;

import com.example.menulibrary.MenuDialogFragment;
import com.example.menulibrary.MenuJudgeDialogFragment;
import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StartVideoActivity extends BaseActivity {
    private String url;
    private JzvdStd myJzvdStd;

    /**
     * Raw question JSON from the intent; when empty the activity plays plain video with no
     * questions.
     */
    private String ivideoInfo;
    private String json_str = "{\"code\":\"200\",\"course\":\"加一课程\",\"videoName\":\"f5266291.mp4\",\"dataList\":[{\"id\":\"1\",\"selectionMethod\":\"MultipleChoice\",\"timeTik\":\"5\",\"answer\":\"a\",\"multipleChoice\":{\"a\":\"50\",\"b\":\"60\",\"c\":\"20\",\"d\":\"4\"}},{\"id\":\"2\",\"selectionMethod\":\"judge\",\"timeTik\":\"10\",\"answer\":\"left\",\"judge\":{\"left\":\"true\",\"right\":\"false\"}},{\"id\":\"3\",\"selectionMethod\":\"judge\",\"timeTik\":\"15\",\"answer\":\"right\",\"judge\":{\"left\":\"对\",\"right\":\"错\"}},{\"id\":\"4\",\"selectionMethod\":\"MultipleChoice\",\"timeTik\":\"20\",\"answer\":\"c\",\"multipleChoice\":{\"a\":\"150\",\"b\":\"160\",\"c\":\"120\",\"d\":\"14\"}}],\"message\":\"操作成功\"}";
    private InteractiveVideoListModel ivideoModel = null;
    /**
     * Set when the activity object is built, so doVideoScoreReq measures viewing time from
     * creation, not from playback start.
     */
    private Date curDate = new Date(System.currentTimeMillis());

    // 视频id
    private int video_id = 0;
    // 学生类型
    private int student_type = 0;
    // 播放次数
    private int play_count = 0;

    private Dialog mDialog;

    private int class_num = 0;
    /**
     * Holds the percentage of correct entries, 0 to 100, computed in doVideoScoreReq and sent both
     * to the server and in the result intent.
     */
    private int accuracyCount = 0;

    /**
     * The question currently on screen, rebuilt from JSON in videoHandler; it must stay non-null
     * until the answer dialog is closed, since showOtherDialog and the rewind handler read it, and
     * addDataListBeanHandler clears it.
     */
    protected InteractiveVideoListModel.DataListBean tmpDataListBean = null;
    /**
     * The current question's timeTik in seconds, used as the anchor for the 20-second rewind.
     */
    private long video_position = 0;

    private String videoTitle = "";

    // 点击选项后的页面显示
    private FragmentTransaction transaction;
    private MenuDialogFragment mMenuDialogFragment;
    // 判断对错页面
    private MenuJudgeDialogFragment mMenuJudgeDialogFragment;

    //视频暂停handler
    Handler videoHandler = new Handler(){
        // Receives a question as JSON under "jsonStr", from the player or from the retry button,
        // pauses playback and puts the matching option fragment over the whole content view.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (ivideoModel != null) {
                String tmpJson = msg.getData().getString("jsonStr");
                Gson gson = new Gson();
                try {
                    // Pauses playback for the question unless it is already paused.
                    if (myJzvdStd.state != Jzvd.STATE_PAUSE) {
                        JzvdStd.goOnPlayOnPause();
                        myJzvdStd.startPauseDismissControlViewTimer();
                    }

                    // A fresh bean is parsed on each message, so the object stored in
                    // tmpDataListBean is separate from the one in ivideoModel's list.
                    tmpDataListBean = gson.fromJson(tmpJson, InteractiveVideoListModel.DataListBean.class);

                    // timeTik must be a whole number string; anything else throws and lands in the
                    // catch, which only shows a toast and leaves playback paused.
                    video_position = Long.parseLong(tmpDataListBean.getTimeTik());
                    // Only "MultipleChoice" and "judge" show a panel; any other method leaves the
                    // video paused with nothing on screen.
                    if (tmpDataListBean.getSelectionMethod().equals("MultipleChoice")) {
                        transaction = getSupportFragmentManager().beginTransaction();
                        // 判断Fragment是否存在
                        if (mMenuDialogFragment == null) {
                            mMenuDialogFragment = MenuDialogFragment.newInstance();
                        }

                        // The handler is set again each time because the fragment instance is
                        // reused across questions; its answer comes back through menuHandler.
                        mMenuDialogFragment.setProgressHandler(menuHandler);
                        mMenuDialogFragment.sendTextView(tmpDataListBean.getMultipleChoice().getA(),
                                tmpDataListBean.getMultipleChoice().getB(),
                                tmpDataListBean.getMultipleChoice().getC(),
                                tmpDataListBean.getMultipleChoice().getD());
                        // 添加当前显示的fragment
                        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                        // replace swaps out whichever option fragment was shown before, so only
                        // one panel is on screen at a time.
                        transaction.replace(android.R.id.content, mMenuDialogFragment);
                        transaction.commit();
                    } else if (tmpDataListBean.getSelectionMethod().equals("judge")) {
                        transaction = getSupportFragmentManager().beginTransaction();
                        if (mMenuJudgeDialogFragment == null) {
                            mMenuJudgeDialogFragment = MenuJudgeDialogFragment.newInstance();
                        }
                        mMenuJudgeDialogFragment.setProgressHandler(menuHandler);
                        mMenuJudgeDialogFragment.sendTextView(tmpDataListBean.getJudge().getLeft(), tmpDataListBean.getJudge().getRight());
                        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                        transaction.replace(android.R.id.content, mMenuJudgeDialogFragment);
                        transaction.commit();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        }
    };

    Handler addDataListBeanHandler = new Handler(){
        // Appends the answered bean, now carrying its accuracy, to the question list and counts it
        // in play_count. Clearing tmpDataListBean afterwards keeps a second delayed message from
        // adding the same bean twice.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (tmpDataListBean != null && ivideoModel != null) {
                ivideoModel.getDataList().add(tmpDataListBean);
                play_count++;
                tmpDataListBean = null;
            }
        }
    };

    Handler startVideoHandler = new Handler(){
        // Runs after a correct answer, either 2.5 seconds later or, for any later message, as a
        // no-op on the dialog if the finish button already closed it. It queues the bean append
        // one second later and resumes playback.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }

            if (ivideoModel != null) {
                Log.e("-------menuHandler", "----" + msg.what);
                addDataListBeanHandler.sendEmptyMessageDelayed(1, 1000);

                // Resumes playback unless it is already playing.
                if (myJzvdStd.state != Jzvd.STATE_PLAYING) {
                    JzvdStd.goOnPlayOnResume();
                }
            }
        }
    };

    Handler startVideoAgainVideoHandler = new Handler(){
        // Runs after a wrong answer when the learner picks replay: closes the dialog, queues the
        // bean append and rewinds to the question's start before resuming.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }

            if (ivideoModel != null) {
                Log.e("-------menuHandler", "----" + msg.what);
                addDataListBeanHandler.sendEmptyMessageDelayed(1, 1000);

                if (myJzvdStd.state != Jzvd.STATE_PLAYING) {
                    Long timeStart = TextUtils.isEmpty(tmpDataListBean.getTimeStart()) ? 0L : Long.parseLong(tmpDataListBean.getTimeStart());
                    if (timeStart == 0) {
                        // A timeStart of 0, or none, means rewinding 20 seconds before the
                        // question's timeTik, clamped at 0. For example, timeTik 50 gives 30, and
                        // timeTik 15 gives 0 rather than -5.
                        timeStart = video_position - 20;
                        if (timeStart < 0) {
                            timeStart = 0L;
                        }
                    }
                    // Positions here are in seconds, and the media interface takes milliseconds,
                    // so 30 becomes 30000.
                    myJzvdStd.mediaInterface.seekTo(timeStart* 1000);
                    JzvdStd.goOnPlayOnResume();
                }
            }
        }
    };

    // 选择选项handler
    Handler menuHandler = new Handler(){
        // Bridge from the option fragments: the chosen option key, such as "a" or "left", arrives
        // under "answer" and is compared with the question's answer key.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String answer = msg.getData().getString("answer");
            // 显示答题结果页面
            showOtherDialog(answer);
        }
    };

    /**
     * The full-screen flag is set here, before the layout is returned, so the window is already
     * full screen when the content is inflated.
     */
    @Override
    protected int initLayoutId() {
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_startvideo;
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("videoUrl");
        ivideoInfo = getIntent().getStringExtra("ivideoInfo");
        videoTitle = getIntent().getStringExtra("title");
        video_id = getIntent().getIntExtra("video_id", 0);
        class_num = getIntent().getIntExtra("class_num", 0);
        student_type= getIntent().getIntExtra("student_type", 0);
        myJzvdStd = this.findViewById(R.id.videoplayer);
        // Gives the player the handler it uses to post due questions.
        myJzvdStd.setProgressHandler(videoHandler);
        myJzvdStd.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishPage();
            }
        });
        if (!TextUtils.isEmpty(ivideoInfo)) {
            startIVideo(url, ivideoInfo);
        } else {
            startVideo(url);
        }
    }

    /**
     * Parses the question list; only a response with code "200" starts playback, otherwise nothing
     * plays and no error is shown.
     */
    public void startIVideo(String url, String ivideoInfo) {
        Gson gson = new Gson();
        try {
            ivideoModel = gson.fromJson(ivideoInfo, InteractiveVideoListModel.class);
            if (ivideoModel != null && ivideoModel.getCode().equals("200")) {
                // timeTik为空的题目直接移除
                for (Iterator<InteractiveVideoListModel.DataListBean> it = ivideoModel.getDataList().iterator(); it.hasNext(); ) {
                    InteractiveVideoListModel.DataListBean dataListBean = it.next();

                    if (dataListBean.getTimeTik().length() <= 0){
                        it.remove();
                    }
                }

                // The filtered model goes to the player together with the URL, so it can post
                // questions as their times come due.
                myJzvdStd.setUp(url, videoTitle, Jzvd.SCREEN_FULLSCREEN, ivideoModel);
                myJzvdStd.titleTextView.setText(videoTitle);

                myJzvdStd.startVideo();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
        }
    }

    /**
     * Plain playback with a fixed title and no question model, so videoHandler is never fed and no
     * score is posted.
     */
    public void startVideo(String url) {
        myJzvdStd.setUp(url, "教学视频", Jzvd.SCREEN_FULLSCREEN);

        myJzvdStd.startVideo();
    }

    /**
     * Leaving is blocked while an option panel is visible, so the learner must answer first; &&
     * binds tighter than ||, so each fragment is checked on its own.
     */
    public void finishPage() {
        if (mMenuDialogFragment != null && mMenuDialogFragment.isVisible() || mMenuJudgeDialogFragment != null && mMenuJudgeDialogFragment.isVisible()) {
            return;
        }
        accuracyCount = 0;
        // doVideoScoreReq recomputes accuracyCount, so the value put into the intent below is the
        // fresh percentage, or 0 when no request is made.
        doVideoScoreReq();
        if (student_type == 0) {
            Intent intent = new Intent();
            intent.putExtra("result", accuracyCount);
            intent.putExtra("video_id", class_num);
            // Result code 303 with the percentage under "result" is returned only for student_type
            // 0; other student types finish without a result.
            setResult(303, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // A true return means the player used the press itself, so the page stays.
        if (Jzvd.backPress()) {
            return;
        }
        finishPage();
        // finishPage stays on the page while an option panel is shown, and so does back.
        if (isFinishing()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishPage();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示题目结果
     *
     * @param result 题目的结果
     */
    private void showOtherDialog(final String result) {
        // 加载自定义提示弹窗
        View view = null;
        // Comparison is by option key; a correct pick marks the bean 1 and resumes automatically
        // after 2.5 seconds unless the finish button closes the dialog first.
        if (tmpDataListBean.getAnswer().equals(result)) {
            tmpDataListBean.setAccuracy(1);
            startPlaying("100");
            view = LayoutInflater.from(this).inflate(R.layout.finish_video_answer_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
            startVideoHandler.sendEmptyMessageDelayed(1, 2500);
            TextView correctAnswerText = view.findViewById(R.id.total_question_number);
            String answer = "";
            // Maps the answer key to the option's display text; keys a to d read the
            // multiple-choice options and left or right the true/false labels, so the dialog
            // shows, for example, "50" for key "a".
            switch (tmpDataListBean.getAnswer()){
                case "a": answer = tmpDataListBean.getMultipleChoice().getA(); break;
                case "b": answer = tmpDataListBean.getMultipleChoice().getB(); break;
                case "c": answer = tmpDataListBean.getMultipleChoice().getC(); break;
                case "d": answer = tmpDataListBean.getMultipleChoice().getD(); break;
                case "left": answer = tmpDataListBean.getJudge().getLeft(); break;
                case "right": answer = tmpDataListBean.getJudge().getRight(); break;
                default:answer = ""; break;
            }
            correctAnswerText.setText(answer);

            ImageView finishButton = view.findViewById(R.id.finish_button);
            finishButton.setOnClickListener(v -> {
                // mDialog is read without a null check; once startVideoHandler has closed the
                // dialog, the button is no longer on screen.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                    stopPlaying();
                }
            });
        } else {
            // A wrong pick marks the bean 0; nothing resumes until one of the two buttons below is
            // pressed.
            tmpDataListBean.setAccuracy(0);
            startPlaying("0");
            view = LayoutInflater.from(this).inflate(R.layout.fail_video_wrong_topic_to_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);

            ImageView playAgainButton = view.findViewById(R.id.again_button);
            ImageView playAgainVideoButton = view.findViewById(R.id.wrong_answer_again_button);
            playAgainVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry serialises the current bean and sends it back through videoHandler,
                    // which shows the same question's panel again; the video stays paused.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }

                    Gson gson = new Gson();
                    try {
                        String tmpJson = gson.toJson(tmpDataListBean);
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("jsonStr",tmpJson);
                        msg.setData(bundle);
                        videoHandler.sendMessage(msg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Replay uses a zero delay, so the rewind runs on the next pass of the main message
            // loop.
            playAgainButton.setOnClickListener(v -> startVideoAgainVideoHandler.sendEmptyMessageDelayed(1, 0));
        }

        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(view);
        // The dialog cannot be closed by touch or back, so only its buttons or the delayed handler
        // can close it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Builds the viewing record and posts it; nothing is sent for plain videos or when video_id is
     * 0 or less.
     */
    private void doVideoScoreReq() {
        Date endDate = new Date(System.currentTimeMillis());
        // Whole seconds since the activity was created; for example 125400 ms gives 125.
        long timeGap = (endDate.getTime() - curDate.getTime()) / 1000;
        if (video_id > 0 && ivideoModel != null) {
            List<InteractiveVideoListModel.DataListBean> dataList = ivideoModel.getDataList();
            accuracyCount = 0;
            for (InteractiveVideoListModel.DataListBean dataListBean : dataList) {
                if (dataListBean.getAccuracy() == 1) {
                    accuracyCount++;
                }
            }
            // Integer percentage over every list entry, appended ones included: 2 correct of 3
            // gives 200 / 3 = 66, and an empty list gives 0 instead of dividing by zero.
            accuracyCount = dataList.isEmpty() ? 0 : accuracyCount * 100 / dataList.size();

            Map params = new HashMap();
            // The stored schoolId and studentId must be numeric strings, because parseInt throws
            // on anything else, including a missing value.
            params.put("school_id", Integer.parseInt(SpUtils.getString(mContext, "schoolId")));
            params.put("student_id", Integer.parseInt(SpUtils.getString(mContext, "studentId")));
            params.put("class_id", SpUtils.getString(mContext, "classId"));
            params.put("view_status", 0);
            params.put("class_num", class_num);
            params.put("view_success", accuracyCount);
            params.put("view_time", timeGap);
            params.put("view_count", 1);
            params.put("play_count", play_count);
            params.put("video_id", video_id);
            params.put("del_flag", 0);

            OkHttpUtils.post(Const.getUrl() + "view/addView", SpUtils.getString(mContext, "token"), params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The request callback treats what == 1 as success; any other value only shows
                    // a network toast, and the page has already finished by then.
                    if (1 != msg.what) {
                        ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                    }
                }
            });
        }
    }

    @Override
    protected void initView() {}
}
