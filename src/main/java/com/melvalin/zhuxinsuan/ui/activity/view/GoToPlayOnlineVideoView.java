/*
 * A compound LinearLayout that runs a classroom question and video panel. It parses a lesson's
 * JSON question content into a TeacherPrepareClassCourseModel and uses the first data entry's cur
 * field as the shared question pointer. Previous and next go through sendShowHandler, which moves
 * cur, locks navigation unless the check box is ticked, and unlocks it after speed1 seconds
 * through sendNoShowHandler. Auto mode chains a speed2 countdown, sendShowAutoHandler and
 * sendNoShowAutoHandler, repeating until the last index. initBean must run before initBeanButton
 * or the auto button, because both read teacherDataListBean.
 */
package com.melvalin.zhuxinsuan.ui.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.StartVideoActivity;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassCourseMissionModel;
import com.melvalin.zhuxinsuan.ui.model.TeacherPrepareClassCourseModel;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Each Handler field uses the no-argument constructor, so its messages are delivered on the looper
 * of the thread that builds this view.
 */
public class GoToPlayOnlineVideoView extends LinearLayout {
    private Context mContext;
    private Button nextQuestion;
    private Button lastQuestion;
    private Button autoSetupPro;
    private Button showAnsView;
    private Button showPlayerVideo;
    private RelativeLayout radarViewLayout;

    private CheckBox checkBox;
    private TextView tv_num;
    private TextView count_down;

    private TextView title_name;
    private String titleStr;

    private TeacherPrepareClassCourseModel teacherPrepareClassCourseModel;
    private PrepareClassCourseMissionModel.DataListBean mDataListBean;
    /**
     * Replaced with a fresh copy of the selected entry's items each time a show handler handles a
     * valid index.
     */
    private List<TeacherPrepareClassCourseModel.DataListBean.ListBean> list;
    /**
     * The list that cur indexes; getCurrentDataListBeanIndex wraps around within its size and also
     * prints its size in tv_num.
     */
    private List<TeacherPrepareClassCourseModel.DataListBean> showTeacherPrepareClassCourseModelList;
    /**
     * First entry of the parsed data list, set in initBean; its cur value is read and written by
     * every navigation path.
     */
    private TeacherPrepareClassCourseModel.DataListBean teacherDataListBean;


    private Gson gs = new Gson();


    /*
     *倒计时
     * */
    private CountDownTimerSupport mTimer;

    /*
     * flag = 0 手动Enabled
     * */
    private int auto_flag = 0;


    /**
     * Set in initBean only when the first entry holds exactly one item, whose txt is taken as the
     * video address; otherwise left unchanged.
     */
    private String videoUrl = null;

    /*
     * show ui等待解答时间
     * */
    Handler sendShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what comes from the buttons: 0 steps back, 1 steps forward; a result of -1 means
            // nothing to show and the message is ignored.
            int showCur = getCurrentDataListBeanIndex(msg.what);
            if (showCur >= 0) {
                if (!checkBox.isChecked()) {
                    whetherEnabledButton(false);
                }
                list = new ArrayList<>();
                for (TeacherPrepareClassCourseModel.DataListBean.ListBean listBean : showTeacherPrepareClassCourseModelList.get(showCur).getList()) {
                    list.add(listBean);
                }
                // speed1 holds seconds as text, so "2.5" becomes 2500 ms; a non-numeric value
                // makes parseFloat throw.
                long time = (long) (Float.parseFloat(showTeacherPrepareClassCourseModelList.get(showCur).getSpeed1()) * 1000.0f);
                // sendNoShowHandler ignores what, so any value only re-enables the buttons once
                // the delay ends.
                sendNoShowHandler.sendEmptyMessageDelayed(1, time);
            }
            super.handleMessage(msg);
        }
    };

    /*
     *倒计时结束显示答案自动出题
     * */
    Handler sendShowAutoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int showCur = getCurrentDataListBeanIndex(msg.what);

            if (showCur >= 0) {
                if (!checkBox.isChecked()) {
                    whetherEnabledButton(false);
                }
                list = new ArrayList<>();
                for (TeacherPrepareClassCourseModel.DataListBean.ListBean listBean : showTeacherPrepareClassCourseModelList.get(showCur).getList()) {
                    list.add(listBean);
                }
                long time = (long) (Float.parseFloat(showTeacherPrepareClassCourseModelList.get(showCur).getSpeed1()) * 1000.0f);
                // what must be 2 here, because sendNoShowAutoHandler only continues the auto chain
                // for that value.
                sendNoShowAutoHandler.sendEmptyMessageDelayed(2, time);
            }
            super.handleMessage(msg);

        }
    };


    /*
     * 显示答案时
     * */
    Handler sendNoShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            whetherEnabledButton(true);
            checkBox.isChecked();
            super.handleMessage(msg);
        }
    };

    /*
     *倒计时结束显示答案自动出题结束
     * */
    Handler sendNoShowAutoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            whetherEnabledButton(true);
            // auto_flag is cleared by pause, so a delayed message that arrives after pausing only
            // re-enables the buttons and starts no new countdown.
            if (auto_flag == 1 && msg.what == 2) {
                // With 5 entries, cur 0 to 3 starts another countdown; at cur 4 the run ends, cur
                // goes back to -1 and the counter reads 0/5.
                if (teacherDataListBean.getCur() < showTeacherPrepareClassCourseModelList.size() - 1) {
                    clickStart();
                } else {
                    teacherDataListBean.setCur(-1);
                    tv_num.setText((teacherDataListBean.getCur() + 1) + "/" + showTeacherPrepareClassCourseModelList.size());
                }

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Only the three navigation buttons are switched; the answer and video buttons keep their
     * state.
     */
    private void whetherEnabledButton(boolean enabled) {
        nextQuestion.setEnabled(enabled);
        lastQuestion.setEnabled(enabled);
        autoSetupPro.setEnabled(enabled);
    }

    public GoToPlayOnlineVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with this as root attaches the layout's children here, so initView can find
        // them, and initView must come before initData because initData sets listeners on those
        // fields.
        LayoutInflater.from(mContext).inflate(R.layout.go_to_play_online_video_layout, this);
        initView();
        initData();
    }

    /*
     * 停止倒计时
     * */
    private void clickStop() {
        count_down.setText("");
        count_down.setVisibility(View.INVISIBLE);
        // Stopping and dropping the timer keeps onFinish from posting another auto step; messages
        // already queued in the handlers are not removed.
        if (null != mTimer) {
            mTimer.stop();
            mTimer = null;
        }
    }

    /*
     * 开始倒计时
     * */
    private void clickStart() {
        // teacherDataListBean is only assigned when content was parsed, so this guard also covers
        // it.
        if (teacherPrepareClassCourseModel == null) return;
        if (null != mTimer) {
            mTimer.stop();
            mTimer = null;
        }

        // speed2 is seconds as text: "3" gives a 3000 ms countdown, and the label shows the raw
        // text until the first tick.
        long time = (long) (Float.parseFloat(teacherDataListBean.getSpeed2()) * 1000.0f);
        count_down.setText(teacherDataListBean.getSpeed2());
        count_down.setVisibility(View.VISIBLE);
        // Ticks every 500 ms, so the whole-second label updates at least once per second.
        mTimer = new CountDownTimerSupport(time, 500);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks under one second are skipped so the label never shows 0; 2600 ms left
                // shows "2".
                if (millisUntilFinished >= 1000) {
                    count_down.setText(millisUntilFinished / 1000 + "");
                }
            }

            @Override
            public void onFinish() {
                count_down.setText("");
                count_down.setVisibility(View.INVISIBLE);
                // what 1 makes the auto step move forward to the next entry.
                sendShowAutoHandler.sendEmptyMessage(1);
            }

            @Override
            public void onCancel() {
            }
        });

        mTimer.start();
    }

    /**
     * Requires initBean to have set teacherDataListBean; without content it shows the same empty
     * state as initBean.
     */
    public void initBeanButton(PrepareClassCourseMissionModel.DataListBean dataListBean, GoToClassroomModel command) {
        mDataListBean = dataListBean;
        if (mDataListBean.getQuestions_con() != null && !mDataListBean.getQuestions_con().equals("")) {
            whetherEnabledButton(true);
            Log.e("" + command.getTest_id(), "------------");
            // test_id is accepted up to the first entry's item count inclusive, then stored as the
            // current index.
            if (command.getTest_id() <= teacherDataListBean.getList().size()) {
                teacherDataListBean.setCur(command.getTest_id());
                command.getStu_id();
                // performClick runs the video button's listener at once, which opens
                // StartVideoActivity only when videoUrl is set.
                showPlayerVideo.performClick();
            }
        } else {
            showAnsView.setEnabled(false);
            whetherEnabledButton(false);
            tv_num.setText("0/0");
            count_down.setVisibility(View.VISIBLE);
            count_down.setText("该课程还没有设置内容");
        }
    }

    public void initBean(PrepareClassCourseMissionModel.DataListBean dataListBean) {
        mDataListBean = dataListBean;
        // String concatenation turns a null name part into the text "null" in the title.
        titleStr = mDataListBean.getTest_level_name() + " "
                + mDataListBean.getTest_second_name() + " "
                + mDataListBean.getTest_third_name();

        title_name.setText(titleStr);
        if (mDataListBean.getQuestions_con() != null && !mDataListBean.getQuestions_con().equals("")) {
            whetherEnabledButton(true);
            count_down.setVisibility(View.INVISIBLE);
            count_down.setText("");
            showAnsView.setEnabled(true);
            // Gson can return null, for example for blank JSON, which the next check handles.
            teacherPrepareClassCourseModel = gs.fromJson(mDataListBean.getQuestions_con(), TeacherPrepareClassCourseModel.class);
            if (teacherPrepareClassCourseModel != null) {
                if (teacherPrepareClassCourseModel.getDataList().size() > 0) {
                    teacherDataListBean = teacherPrepareClassCourseModel.getDataList().get(0);

                    /*
                    有视频
                     * */
                    if (teacherDataListBean.getList().size() == 1) {
                        TeacherPrepareClassCourseModel.DataListBean.ListBean listBean = teacherDataListBean.getList().get(0);
                        videoUrl = listBean.getTxt();
                    }

                }
            }
        } else {
            showAnsView.setEnabled(false);
            whetherEnabledButton(false);
            tv_num.setText("0/0");
            count_down.setVisibility(View.VISIBLE);
            count_down.setText("该课程还没有设置内容");
        }
    }

    /*
     * 判断题目使用
     * what=0 上一题
     * what=1 下一题
     * */

    @SuppressLint("SetTextI18n")
    private int getCurrentDataListBeanIndex(int what) {
        // -1 is returned when no content is parsed or the list is empty, and tv_num is then left
        // as it was.
        int showCur = -1;
        if (teacherPrepareClassCourseModel != null && showTeacherPrepareClassCourseModelList != null && showTeacherPrepareClassCourseModelList.size() > 0) {

            switch (what) {
                case 0:
                    // Wraps both ways: with 4 entries, stepping back from 0 or -1 gives 3, and
                    // stepping forward from 3 gives 0; cur -1 stepped forward gives 0.
                    if (teacherDataListBean.getCur() <= 0) {
                        showCur = showTeacherPrepareClassCourseModelList.size() - 1;
                    } else {
                        showCur = teacherDataListBean.getCur() - 1;
                    }
                    teacherDataListBean.setCur(showCur);
                    break;
                case 1:
                    if (teacherDataListBean.getCur() >= showTeacherPrepareClassCourseModelList.size() - 1) {
                        showCur = 0;
                    } else {
                        showCur = teacherDataListBean.getCur() + 1;
                    }
                    teacherDataListBean.setCur(showCur);
                    break;
                default:
                    break;
            }
            // The counter is one-based, so cur 2 of 4 shows 3/4.
            tv_num.setText((teacherDataListBean.getCur() + 1) + "/" + showTeacherPrepareClassCourseModelList.size());

        }

        return showCur;
    }

    private void initData() {
        showTeacherPrepareClassCourseModelList = new ArrayList<>();

        //显示答案
        showAnsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than INVISIBLE, including GONE, is switched to INVISIBLE.
                if (radarViewLayout.getVisibility() == INVISIBLE) {
                    radarViewLayout.setVisibility(VISIBLE);
                } else {
                    radarViewLayout.setVisibility(INVISIBLE);
                }
            }
        });

        //上一题
        lastQuestion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendShowHandler.sendEmptyMessage(0);
            }
        });

        //下一题
        nextQuestion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendShowHandler.sendEmptyMessage(1);
            }
        });

        //自动出题
        autoSetupPro.setOnClickListener(new OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // The button label doubles as the mode flag, so the label text and this literal
                // must stay identical.
                if (autoSetupPro.getText().equals("自动出题")) {

                    // cur is set to -1 so the first auto step lands on index 0 and the counter
                    // starts at 0/size.
                    teacherDataListBean.setCur(-1);
                    tv_num.setText((teacherDataListBean.getCur() + 1) + "/" + showTeacherPrepareClassCourseModelList.size());
                    nextQuestion.setEnabled(false);
                    lastQuestion.setEnabled(false);
                    autoSetupPro.setText("暂停");

                    auto_flag = 1;
                    // The first auto question is shown at once; the speed2 countdown only runs
                    // between later questions.
                    sendShowAutoHandler.sendEmptyMessage(1);
                } else {

                    nextQuestion.setEnabled(true);
                    lastQuestion.setEnabled(true);
                    autoSetupPro.setText("自动出题");
                    auto_flag = 0;
                    // Only the countdown is stopped; an auto message already waiting in a handler
                    // is still delivered but ends the chain, since auto_flag is now 0.
                    clickStop();
                }
            }
        });


        //跳转播放视频
        showPlayerVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no address, for example content with several items in its first entry, the
                // click does nothing.
                if (videoUrl != null && videoUrl.length() > 0) {

                    Intent intent = new Intent(mContext, StartVideoActivity.class);
                    intent.putExtra("videoUrl", videoUrl);
                    ActivityUtils.startActivity(intent);
                }

            }
        });
    }

    /**
     * Each id must exist in go_to_play_online_video_layout; otherwise findViewById returns null
     * and later calls on that field throw.
     */
    private void initView() {
        //下一题
        nextQuestion = findViewById(R.id.next_question);
        //上一题
        lastQuestion = findViewById(R.id.last_question);
        //自动出题
        autoSetupPro = findViewById(R.id.auto_setup_pro);
        //显示答案
        showAnsView = findViewById(R.id.show_ans_view);
        //知识雷达图
        radarViewLayout = findViewById(R.id.radarViewLayout);
        checkBox = findViewById(R.id.checkBox);
        title_name = findViewById(R.id.title_name);

        tv_num = findViewById(R.id.tv_num);

        count_down = findViewById(R.id.count_down);

        showPlayerVideo = findViewById(R.id.show_player_video);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

}
