/*
 * Plays a course video full screen in one of three modes picked from the launching intent:
 * interactive playback with quiz data, playback with periodic progress reports, or plain playback.
 * In interactive mode the player is given videoHandler, which pauses and opens an option panel for
 * the question carried in each message. menuHandler then passes the picked answer to
 * showOtherDialog, whose result dialog resumes, re-asks or rewinds through the other handlers, and
 * each answered question is appended to ivideoModel's list. In reporting mode, testVideoHandler
 * posts the playback position on the event bus. Leaving through finishPage posts a final position,
 * computes the answer percentage, uploads a viewing record and may return the percentage to the
 * caller.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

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
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.message.MessageWrap;
import com.melvalin.zhuxinsuan.ui.model.TestScoreRecordModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class IsFxStartVideoActivity extends BaseActivity {
    private JzvdStd myJzvdStd;
    private String url;
    /**
     * Question JSON from the intent; a non-empty value selects interactive mode in initData.
     */
    private String ivideoInfo;
    /**
     * Parsed quiz data; it stays null outside interactive mode, which turns every handler guarded
     * by it into a no-op and skips the upload in doVideoScoreReq.
     */
    private InteractiveVideoListModel ivideoModel = null;
    private String json_str = "{\"code\":\"200\",\"course\":\"加一课程\",\"videoName\":\"f5266291.mp4\",\"dataList\":[{\"id\":\"1\",\"selectionMethod\":\"MultipleChoice\",\"timeTik\":\"5\",\"answer\":\"a\",\"multipleChoice\":{\"a\":\"50\",\"b\":\"60\",\"c\":\"20\",\"d\":\"4\"}},{\"id\":\"2\",\"selectionMethod\":\"judge\",\"timeTik\":\"10\",\"answer\":\"left\",\"judge\":{\"left\":\"true\",\"right\":\"false\"}},{\"id\":\"3\",\"selectionMethod\":\"judge\",\"timeTik\":\"15\",\"answer\":\"right\",\"judge\":{\"left\":\"对\",\"right\":\"错\"}},{\"id\":\"4\",\"selectionMethod\":\"MultipleChoice\",\"timeTik\":\"20\",\"answer\":\"c\",\"multipleChoice\":{\"a\":\"150\",\"b\":\"160\",\"c\":\"120\",\"d\":\"14\"}}],\"message\":\"操作成功\"}";
    /**
     * Result dialog built by showOtherDialog; each path that dismisses it also sets it to null, so
     * later handlers check it before dismissing.
     */
    private Dialog mDialog;
    private FragmentTransaction transaction;
    /**
     * Created once and reused for every multiple-choice question; while it is visible, finishPage
     * does not leave the page.
     */
    private MenuDialogFragment mMenuDialogFragment;
    private MenuJudgeDialogFragment mMenuJudgeDialogFragment;
    /**
     * Set when the activity object is built; doVideoScoreReq measures view_time in whole seconds
     * from this moment.
     */
    private Date curDate = new Date(System.currentTimeMillis());
    private int video_id = 0;
    private int student_type = 0;
    /**
     * Counts answered questions appended by addDataListBeanHandler; uploaded as play_count.
     */
    private int play_count = 0;
    private int class_num = 0;
    /**
     * Holds the count of correct entries first and then the integer percentage that is uploaded
     * and returned.
     */
    private int accuracyCount = 0;
    private int needToSend = 0;
    /**
     * Question currently on screen, parsed fresh from message JSON; addDataListBeanHandler appends
     * it and clears it.
     */
    protected InteractiveVideoListModel.DataListBean tmpDataListBean = null;
    /**
     * The question's timeTik in seconds; it is the rewind anchor when the question has no
     * timeStart.
     */
    private long video_position = 0;
    private String videoTitle = "";
    /**
     * Progress record posted on the event bus; its stored current and total time texts decide
     * whether more posts happen.
     */
    private TestScoreRecordModel testScoreRecordModel = new TestScoreRecordModel();
    private String currentIdNumber = "";
    private String currentTeacherId = "";
    private String currentName = "";
    private String currentTypeId = "";
    private String currentTacheId = "";

    /**
     * Receives a question as JSON under "jsonStr", from the player or from the retry button, and
     * shows its options.
     */
    Handler videoHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ivideoModel != null) {
                String jsonStr = msg.getData().getString("jsonStr");
                //调用 fromJson（json, user.class）方法
                Gson gson = new Gson();
                //使用 try-catch 块捕获异常，输出异常信息
                try {
                    // Pauses only when not already paused, then restarts the timer that hides the
                    // player controls.
                    if (myJzvdStd.state != Jzvd.STATE_PAUSE) {
                        Jzvd.goOnPlayOnPause();
                        myJzvdStd.startPauseDismissControlViewTimer();
                    }
                    tmpDataListBean = gson.fromJson(jsonStr, InteractiveVideoListModel.DataListBean.class);
                    // timeTik is read as seconds; a non-numeric value throws, and the catch below
                    // shows the toast.
                    video_position = Long.parseLong(tmpDataListBean.getTimeTik());
                    // Only multiple-choice entries open a panel here; other selection methods stop
                    // after the pause.
                    if (tmpDataListBean.getSelectionMethod().equals("MultipleChoice")) {
                        transaction = getSupportFragmentManager().beginTransaction();
                        if (mMenuDialogFragment == null) {
                            mMenuDialogFragment = MenuDialogFragment.newInstance();
                        }
                        mMenuDialogFragment.setProgressHandler(menuHandler);
                        mMenuDialogFragment.sendTextView(tmpDataListBean.getMultipleChoice().getA(), tmpDataListBean.getMultipleChoice().getB(), tmpDataListBean.getMultipleChoice().getC(), tmpDataListBean.getMultipleChoice().getD());
                        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                        // The fragment replaces the activity content view, and the handler set
                        // above sends the picked answer to menuHandler.
                        transaction.replace(android.R.id.content, mMenuDialogFragment).commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        }
    };

    /**
     * Posts progress only while the stored current and total texts differ or are unset. It also
     * needs one of three cases: nothing stored yet, a whole-second position divisible by 10 whose
     * displayed time differs from the stored one, or displayed current equal to displayed total.
     * For example, at 30500 ms the position 30 passes the modulo check. Once a record with equal
     * texts is stored, posting stops.
     */
    Handler testVideoHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ((testScoreRecordModel.getTotalTime() == null || testScoreRecordModel.getCurrentTime() == null ||
                    !testScoreRecordModel.getTotalTime().equals(testScoreRecordModel.getCurrentTime())) && (testScoreRecordModel.getCurrentTime() == null || myJzvdStd.getCurrentPositionWhenPlaying() / 1000 % 10 == 0 && !(testScoreRecordModel.getCurrentTime().equals(myJzvdStd.currentTimeTextView.getText().toString())) || myJzvdStd.currentTimeTextView.getText().toString().equals(myJzvdStd.totalTimeTextView.getText().toString()))) {
                testScoreRecordModel.setCurrentTime(myJzvdStd.currentTimeTextView.getText().toString());
                testScoreRecordModel.setTotalTime(myJzvdStd.totalTimeTextView.getText().toString());
                Const.startBuildingSenseModel.setTimer(myJzvdStd.getCurrentPositionWhenPlaying()/1000);  //当前播放位置（秒）
                // -44444 tags a periodic progress post; finishPage uses -55555 for its final one.
                EventBus.getDefault().post(MessageWrap.getInstance(testScoreRecordModel, -44444));
            }
        }
    };

    /**
     * Moves the answered question into ivideoModel's list, so the scoring loop in doVideoScoreReq
     * also counts these appended entries.
     */
    Handler addDataListBeanHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tmpDataListBean != null && ivideoModel != null) {
                ivideoModel.getDataList().add(tmpDataListBean);
                play_count++;
                tmpDataListBean = null;
            }
        }
    };

    /**
     * Closes the answer dialog and resumes playback. It is scheduled 2.5 s after a correct answer.
     * Resume is skipped while the player is already playing (Jzvd.STATE_PLAYING).
     */
    Handler startVideoHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
            if (ivideoModel != null) {
                Log.e("-------menuHandler", "----" + msg.what);
                // Appending waits one second, so tmpDataListBean stays readable until then.
                addDataListBeanHandler.sendEmptyMessageDelayed(1, 1000);
                if (myJzvdStd.state != Jzvd.STATE_PLAYING)
                    Jzvd.goOnPlayOnResume();
            }
        }
    };

    /**
     * Closes the result dialog, rewinds to an earlier point of the question and resumes, so the
     * student can watch the part again.
     */
    Handler startVideoAgainVideoHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
            if (ivideoModel != null) {
                addDataListBeanHandler.sendEmptyMessageDelayed(1, 1000);
                if (myJzvdStd.state != Jzvd.STATE_PLAYING) {
                    // A question without timeStart rewinds as one with 0.
                    Long pos = TextUtils.isEmpty(tmpDataListBean.getTimeStart()) ? 0L : Long.parseLong(tmpDataListBean.getTimeStart());
                    if (pos == 0) {
                        // With no timeStart, playback goes back 20 s before the question: timeTik
                        // 45 seeks to 25 s (25000 ms), while timeTik 15 gives -5, which is clamped
                        // to 0.
                        pos = video_position - 20;
                        if (pos < 0)
                            pos = 0L;
                    }
                    // Positions are kept in seconds and the seek takes milliseconds, hence the
                    // factor 1000.
                    myJzvdStd.mediaInterface.seekTo(pos * 1000);
                    Jzvd.goOnPlayOnResume();
                }
            }
        }
    };

    /**
     * Receives the option picked in the panel under "answer".
     */
    Handler menuHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String answer = msg.getData().getString("answer");
            showOtherDialog(answer);
        }
    };

    @Override
    protected int initLayoutId() {
        // Full-screen flags are applied here, before the layout is returned.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        return R.layout.activity_startvideo;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("videoUrl");//需要播放的视频的url
        ivideoInfo = getIntent().getStringExtra("ivideoInfo");//互动视频的答题信息json
        videoTitle = getIntent().getStringExtra("title");//视频名
        currentName = getIntent().getStringExtra("name");
        currentTypeId = getIntent().getStringExtra("type_id");
        currentTacheId = getIntent().getStringExtra("tache_id");
        video_id = getIntent().getIntExtra("video_id", 0);
        class_num = getIntent().getIntExtra("class_num", 0);//视频课时序号，上传给服务器的视频观看情况里面有这个变量
        needToSend = getIntent().getIntExtra("need_to_send", 0);
        student_type = getIntent().getIntExtra("student_type", 0);

        myJzvdStd = findViewById(R.id.videoplayer);
        myJzvdStd.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });

        // Question JSON wins over need_to_send; only when it is empty does need_to_send == 1
        // select the reporting mode.
        if (!TextUtils.isEmpty(ivideoInfo)) {
            myJzvdStd.setProgressHandler(videoHandler);
            startIVideo(url, ivideoInfo);//启动播放视频，并把答题信息传进来
        } else if (needToSend ==1){
            myJzvdStd.setProgressHandler(testVideoHandler);
            testScoreRecordModel.setName(currentName);
            testScoreRecordModel.setType_id(currentTypeId);
            testScoreRecordModel.setTache_id(currentTacheId);

            startVideo(url, 5);
        }
        else {
            startVideo(url);
        }
        currentTeacherId = SpUtils.getString(mContext, "teacherFxId");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // Record number is the teacher id, a 14-digit timestamp, a random number from 0 to 9998
        // without padding, and "N", so its length varies with the random part.
        currentIdNumber = currentTeacherId + simpleDateFormat.format(new Date()) + new Random().nextInt(9999) + "N";  //组成训练记录(作业)编号
        testScoreRecordModel.setIdNumber(currentIdNumber);
    }

    /**
     * Parses the quiz JSON and starts playback only when code is "200"; any parse or access
     * failure shows the network toast and leaves the player unstarted.
     */
    public void startIVideo(String url, String info) {
        //调用 fromJson（json, user.class）方法
        Gson gson = new Gson();
        //使用 try-catch 块捕获异常，输出异常信息
        try {
            ivideoModel = gson.fromJson(info, InteractiveVideoListModel.class);
            if (ivideoModel != null && ivideoModel.getCode().equals("200")) {
                List<InteractiveVideoListModel.DataListBean> dataList = ivideoModel.getDataList();
                // Entries with an empty timeTik are dropped through the iterator, because removing
                // them from the list inside a for-each loop would throw.
                Iterator<InteractiveVideoListModel.DataListBean> dataListBeanIterator = dataList.iterator();
                while (dataListBeanIterator.hasNext()) {
                    InteractiveVideoListModel.DataListBean bean = dataListBeanIterator.next();
                    if (bean.getTimeTik().length() <= 0)
                        dataListBeanIterator.remove();
                }
                //启动播放
                myJzvdStd.setUp(url, videoTitle, Jzvd.SCREEN_FULLSCREEN, ivideoModel);
                myJzvdStd.titleTextView.setText(videoTitle);
                myJzvdStd.startVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
        }
    }

    /**
     * Plain playback with no handler and no quiz data.
     */
    public void startVideo(String url) { //相当于教学视频的播放
        myJzvdStd.setUp(url, "教学视频", Jzvd.SCREEN_FULLSCREEN);
        myJzvdStd.startVideo();
    }

    public void startVideo(String url, int position){
        myJzvdStd.setUp(url, "教学视频", Jzvd.SCREEN_FULLSCREEN, position);
        myJzvdStd.startVideo();
    }

    /**
     * Shared exit path for the back button, system back and the home item; it may return without
     * finishing.
     */
    public void finishPage() {
        if (myJzvdStd != null)
            if (testScoreRecordModel.getTotalTime() == null || testScoreRecordModel.getCurrentTime() == null ||
                    !testScoreRecordModel.getTotalTime().equals(testScoreRecordModel.getCurrentTime())) {
                // Stores the last displayed times unless an end-of-video record was already
                // stored, then posts it with -55555 in any mode.
                testScoreRecordModel.setCurrentTime(myJzvdStd.currentTimeTextView.getText().toString());
                testScoreRecordModel.setTotalTime(myJzvdStd.totalTimeTextView.getText().toString());
                Const.startBuildingSenseModel.setTimer(myJzvdStd.getCurrentPositionWhenPlaying()/1000);
                EventBus.getDefault().post(MessageWrap.getInstance(testScoreRecordModel, -55555));
            }
        // An open option panel keeps the page, even though the final progress post above has
        // already been sent.
        if (mMenuDialogFragment != null && mMenuDialogFragment.isVisible()){
            return;
        }
        // Reset first, so modes without quiz data return 0.
        accuracyCount = 0;
        doVideoScoreReq();
        // Only student_type 0 gets result code 303, and its "video_id" extra carries class_num,
        // not video_id.
        if (student_type == 0) {
            Intent intent = new Intent();
            intent.putExtra("result", accuracyCount);
            intent.putExtra("video_id", class_num);
            setResult(303, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press itself, the page stays.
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
        // Playback pauses and resumes with the activity.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    //左上角menu和返回button都表示返回上一页
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item has no break, so it also falls through to the superclass handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finishPage();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showOtherDialog(String answer) {
        View layout = null;
        // Compares the picked option key with the stored answer, records 1 or 0 in accuracy and
        // builds the matching dialog.
        if (tmpDataListBean.getAnswer().equals(answer)) {//答对了返回
            tmpDataListBean.setAccuracy(1);
            startPlaying("100");
            layout = LayoutInflater.from(this).inflate(R.layout.finish_video_answer_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
            // Resumes automatically after 2.5 s, whether or not the button below is pressed.
            startVideoHandler.sendEmptyMessageDelayed(1, 2500);
            TextView total_question_number = layout.findViewById(R.id.total_question_number);
            // Shows the text of the correct option; keys other than a to d leave it blank.
            switch (tmpDataListBean.getAnswer()) {
                case "a":
                    total_question_number.setText(tmpDataListBean.getMultipleChoice().getA());
                    break;
                case "b":
                    total_question_number.setText(tmpDataListBean.getMultipleChoice().getB());
                    break;
                case "c":
                    total_question_number.setText(tmpDataListBean.getMultipleChoice().getC());
                    break;
                case "d":
                    total_question_number.setText(tmpDataListBean.getMultipleChoice().getD());
                    break;
                default:
                    total_question_number.setText("");
                    break;
            }

            ImageView finish_button = layout.findViewById(R.id.finish_button);
            // Closes the dialog early; the resume scheduled above still runs afterwards and skips
            // the dismissal because mDialog is null.
            finish_button.setOnClickListener((View view) -> {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                    stopPlaying();
                }
            });

        } else {//答错了返回
            tmpDataListBean.setAccuracy(0);
            startPlaying("0");
            layout = LayoutInflater.from(this).inflate(R.layout.fail_video_wrong_topic_to_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);

            // Retry re-serialises the same question and sends it back to videoHandler, which
            // pauses again and reopens the option panel.
            ImageView retryButton = layout.findViewById(R.id.wrong_answer_again_button);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    Gson gson = new Gson();
                    try {
                        String jsonStr = gson.toJson(tmpDataListBean);
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("jsonStr", jsonStr);
                        message.setData(bundle);
                        videoHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ImageView restart_button = layout.findViewById(R.id.again_button);
            // Rewind runs at once through startVideoAgainVideoHandler.
            restart_button.setOnClickListener((View view) -> {
                startVideoAgainVideoHandler.sendEmptyMessageDelayed(1, 0);
            });
        }
        // The dialog cannot be cancelled by touch or back, so only its buttons or the scheduled
        // handlers close it.
        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(layout);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * 课程播放提交
     */
    private void doVideoScoreReq() {
        // Viewing time is wall-clock seconds since curDate, including paused time.
        Date nowDate = new Date(System.currentTimeMillis());
        long viewTime = (nowDate.getTime() - curDate.getTime()) / 1000;
        // Uploads only for a positive video_id in interactive mode; otherwise accuracyCount stays
        // 0.
        if (video_id > 0 && ivideoModel != null) {
            List<InteractiveVideoListModel.DataListBean> dataList = ivideoModel.getDataList();
            accuracyCount = 0;
            for (InteractiveVideoListModel.DataListBean bean : dataList) {
                if (bean.getAccuracy() == 1)
                    accuracyCount++;
            }
            // Integer percentage: 3 correct of 4 entries gives 75, and 1 of 3 gives 33. An empty
            // list gives 0 instead of dividing by zero.
            accuracyCount = dataList.isEmpty() ? 0 : accuracyCount * 100 / dataList.size();
            Map<String, Object> map = new HashMap<>();
            // school and student ids are stored as strings and parsed here; a non-numeric value
            // throws NumberFormatException.
            map.put("school_id", Integer.parseInt(SpUtils.getString(mContext, "schoolId")));
            map.put("student_id", Integer.parseInt(SpUtils.getString(mContext, "studentId")));
            map.put("class_id", SpUtils.getString(mContext, "classId"));
            map.put("view_status", 0);
            map.put("class_num", class_num);
            map.put("view_success", accuracyCount);   //答对题目的百分比
            map.put("view_time", viewTime);
            map.put("view_count", 1);
            map.put("play_count", play_count);
            map.put("video_id", video_id);
            map.put("del_flag", 0);
            // The callback only shows the network toast when the response code is not 1; success
            // does nothing further.
            OkHttpUtils.post(Const.getUrl() + "view/addView", SpUtils.getString(mContext, "token"), map, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (1 != msg.what) {
                        ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                        return;
                    }
                }
            });
        }
    }
}
