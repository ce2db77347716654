/*
 * Android compound view for a listening mental-arithmetic drill: it parses a JSON question set
 * into a list with a cursor, reads the current question aloud through the iFlytek cloud
 * synthesizer, and shows every question with its answer in a four-column grid. Previous and next
 * clicks, and the automatic mode, post messages to handlers that move the shared cursor on
 * teacherDataListBean, split the entry text into number parts in speechStrList1 and
 * speechStrList2, and call doRead, which builds the spoken markup and starts synthesis. When
 * speech completes without error, the auto-mode handler either starts a countdown of speed1
 * seconds that advances to the next question, or ends auto mode after the last one. In double mode
 * each question is two consecutive entries, read alternately as left and right hand. initBean must
 * run before initBeanButton or any button, and onDestroy releases the shared synthesizer.
 */
package com.melvalin.zhuxinsuan.ui.activity.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.adapter.AppAnsBeanAdapter;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassCourseMissionModel;
import com.melvalin.zhuxinsuan.ui.model.TeacherPrepareClassCourseModel;
import com.melvalin.zhuxinsuan.utils.NumberFormatUtil;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.lishide.recyclerview.scroll.ScrollRecyclerView;
import com.lishide.recyclerview.scroll.SpaceItemDecoration;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The handlers are built with the no-argument constructor, so they run on the looper of the thread
 * that created the view; the timer and synthesizer callbacks feed back into them rather than
 * touching the cursor directly.
 */
public class GoToAddAndSubtractListenToMentalArithmeticView extends LinearLayout {

    private Context mContext;
    private Button nextQuestion;//下一题
    private Button lastQuestion;//上一题
    private Button autoSetupPro;//开始----自动出题
    private Button showAnsView;
    private RelativeLayout radarViewLayout;
    private ScrollRecyclerView mScrollRecyclerView;
    private TextView title_name;
    private TextView count_down;
    private TextView tv_num;
    private TextView time;
    private Button autoSetupStop;//自动出题 暂停 继续
    private ImageView againButton;//重播
    private ImageView listenQuestion;//正在播放  图标


    /**
     * Countdown between questions in auto mode; clickStart creates a new one and clickCancel sets
     * it to null, so the public pause, resume and reset wrappers do nothing while no countdown
     * exists.
     */
    private CountDownTimerSupport mTimer;
    private Gson gs = new Gson();
    /**
     * Course entry last passed to initBean or initBeanButton; its questions_con holds the JSON
     * question set.
     */
    private PrepareClassCourseMissionModel.DataListBean mDataListBean;
    /**
     * First data list of the parsed question set; its cur field is the cursor that every
     * navigation path reads and moves, with -1 meaning before the first entry.
     */
    private TeacherPrepareClassCourseModel.DataListBean teacherDataListBean;
    /**
     * Parsed question set; clickStart returns at once while it is null.
     */
    private TeacherPrepareClassCourseModel teacherPrepareClassCourseModel;

    private int auto_flag = 0;//自动出题：0：不是自动出题  1：自动出题
    private int mIs_double = 0;//是否是双脑 0：否 1：是
    private int mIs_add = 0;//是否是带加号 0：否 1：是
    private String titleStr;

    /**
     * Number parts being read: the whole question in single mode, the left hand in double mode.
     * The show handlers fill it and handler reads it when doRead posts.
     */
    private List speechStrList1 = new ArrayList();
    /**
     * Right-hand number parts, used only in double mode.
     */
    private List speechStrList2 = new ArrayList();

    /**
     * Manual navigation: message 0 steps back and 1 steps forward through
     * getCurrentDataListBeanIndex, which also stores the cursor and refreshes the counter. The
     * buttons stay disabled until the synthesizer reports onSpeakBegin.
     */
    Handler sendShowHandler = new Handler() {
        public void handleMessage(Message msg) {

            int cur = getCurrentDataListBeanIndex(msg.what);
            if (cur >= 0) {
                whetherEnabledButton(false);

                String originalStr = teacherDataListBean.getList().get(cur).getTxt();
                speechStrList1 = ToolUtil.splitNumber(originalStr);

                if (mIs_double == 1) {
                    // A second step moves the cursor again, so in double mode one message uses two
                    // list entries. The entry reached by the first step goes to the left hand and
                    // the one reached by the second step to the right; "previous" then takes the
                    // left from the entry before the right one.
                    int cur2 = getCurrentDataListBeanIndex(msg.what);
                    if (cur2 >= 0) {
                        // Landing on an even index after stepping back means the step crossed a
                        // pair boundary, so the cursor moves forward once more onto the odd
                        // right-hand entry. With six entries and cursor 0 the first step wraps to
                        // 5, the second gives 4, this moves to 5, and the pair read is 4 and 5.
                        if (msg.what == 0 && cur2 % 2 == 0 && cur2 + 1 < teacherDataListBean.getList().size()) {
                            cur2 = getCurrentDataListBeanIndex(1);
                        }
                        String originalStr2 = teacherDataListBean.getList().get(cur2).getTxt();
                        speechStrList2 = ToolUtil.splitNumber(originalStr2);
                        // With six entries and cursor 3 the two steps give 2 and 1; 1 is odd so it
                        // stays, the right hand reads entry 1 and the left hand entry 0.
                        if (msg.what == 0 && cur2 > 0) speechStrList1 = ToolUtil.splitNumber(teacherDataListBean.getList().get(cur2 - 1).getTxt());
                    }
                }

                startReadyGo();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Auto-mode counterpart of sendShowHandler, sent only message 1 here: it steps forward once,
     * twice in double mode, and hides the speaking icon before reading. From cursor -1 the first
     * pair is entries 0 and 1, the next 2 and 3.
     */
    Handler sendShowAutoHandler = new Handler() {
        public void handleMessage(Message msg) {

            int cur = getCurrentDataListBeanIndex(msg.what);
            if (cur >= 0) {
                whetherEnabledButton(false);
                listenQuestion.setVisibility(View.INVISIBLE);

                String originalStr = teacherDataListBean.getList().get(cur).getTxt();
                speechStrList1 = ToolUtil.splitNumber(originalStr);

                if (mIs_double == 1) {
                    int cur2 = getCurrentDataListBeanIndex(msg.what);
                    if (cur2 >= 0) {
                        String originalStr2 = teacherDataListBean.getList().get(cur2).getTxt();
                        speechStrList2 = ToolUtil.splitNumber(originalStr2);
                    }
                }

                startReadyGo();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Re-enables the navigation buttons; the message code is ignored.
     */
    Handler sendNoShowHandler = new Handler() {
        public void handleMessage(Message msg) {

            whetherEnabledButton(true);
            super.handleMessage(msg);
        }
    };
    /**
     * Runs after each clean reading (message 2 from onCompleted). Outside auto mode it only
     * re-enables the buttons; in auto mode it starts the countdown while the cursor is before the
     * last entry, otherwise it leaves auto mode and resets the cursor to -1, so the counter shows
     * 0.
     */
    Handler sendNoShowAutoHandler = new Handler() {
        public void handleMessage(Message msg) {

            whetherEnabledButton(true);
            if (auto_flag == 1 && msg.what == 2) {
                listenQuestion.setVisibility(View.INVISIBLE);
                // With six entries in double mode, reading the pair 4 and 5 leaves the cursor at
                // 5, which is not below 5, so auto mode ends there.
                if (teacherDataListBean.getCur() < teacherDataListBean.getList().size() - 1) {
                    clickStart();
                } else {
                    auto_flag = 0;
                    teacherDataListBean.setCur(-1);
                    setupShowNum();
                }
            }
            super.handleMessage(msg);
        }
    };
    private MediaPlayer mPlayer;
    /**
     * Set by onDestroy; once true, handler still builds the text but no longer starts synthesis.
     */
    private boolean whetherDestroy;

    /**
     * 是否可以点击按钮
     */
    private void whetherEnabledButton(boolean whether) {
        nextQuestion.setEnabled(whether);
        lastQuestion.setEnabled(whether);
        autoSetupPro.setEnabled(whether);
        againButton.setEnabled(whether);
    }

    public void clickPause() {
        if (mTimer != null) {
            mTimer.pause();
        }
    }

    public void clickResume() {
        if (mTimer != null) {
            mTimer.resume();
        }
    }

    /**
     * Stops and drops the countdown, so a later clickResume or clickResetStart does nothing until
     * clickStart builds a new one.
     */
    public void clickCancel() {
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
    }

    /**
     * Restarts the current countdown from its full length.
     */
    public void clickResetStart() {
        if (mTimer != null) {
            mTimer.reset();
            mTimer.start();
        }
    }

    /**
     * Starts the pause between auto-mode questions, replacing any running countdown. The length is
     * speed1 in seconds: "3.5" gives 3500 ms, ticking every 500 ms.
     */
    private void clickStart() {
        if (teacherPrepareClassCourseModel == null) {
            return;
        }
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
        // A speed1 that is not a number makes parseFloat throw NumberFormatException.
        long millisInFuture = (long) (Float.parseFloat(teacherDataListBean.getSpeed1()) * 1000f);
        long countDownInterval = 500;

        count_down.setText(teacherDataListBean.getSpeed1());
        count_down.setVisibility(View.VISIBLE);
        mTimer = new CountDownTimerSupport(millisInFuture, countDownInterval);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {

            @Override
            public void onTick(long millisUntilFinished) {
                // Only whole seconds are shown: 2600 ms left shows 2, and ticks under one second
                // keep the previous number.
                if (millisUntilFinished >= 1000) {
                    count_down.setText(millisUntilFinished / 1000 + "");
                }
            }

            @Override
            public void onFinish() {
                whetherEnabledButton(false);
                count_down.setText("");
                count_down.setVisibility(View.INVISIBLE);
                sendShowAutoHandler.sendEmptyMessage(1);
                clickCancel();
            }

            @Override
            public void onCancel() {
            }

        });
        mTimer.start();
    }

    /**
     * The speech utility is initialised before initData creates the synthesizer, and initView must
     * run before initData because the listeners are attached to the views it finds.
     */
    public GoToAddAndSubtractListenToMentalArithmeticView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        ToolUtil.initSpeechUtility(mContext);

        LayoutInflater.from(context).inflate(R.layout.go_to_add_and_subtract_listen_to_mental_arithmetic_layout, this);
        initView();
        initData();
    }

    /**
     * Replays a command from a GoToClassroomModel: test_id becomes the cursor and stu_id picks the
     * button to press, so previous and next move relative to test_id. It needs an earlier initBean
     * that found a question set, because teacherDataListBean is read here. Example: test_id 4 with
     * stu_id 12 leaves the cursor at 5 in a list longer than 5.
     */
    public void initBeanButton(PrepareClassCourseMissionModel.DataListBean mDataListBean, GoToClassroomModel mGoToClassroomModel) {
        this.mDataListBean = mDataListBean;
        if (this.mDataListBean.getQuestions_con() != null && !this.mDataListBean.getQuestions_con().equals("")) {
            whetherEnabledButton(true);
            // A test_id equal to the size is accepted; from it next wraps to 0 and previous lands
            // on the last entry.
            if (mGoToClassroomModel.getTest_id() <= teacherDataListBean.getList().size()) {//判断是否越界
                teacherDataListBean.setCur(mGoToClassroomModel.getTest_id());
                // Any other stu_id only sets the cursor.
                switch (mGoToClassroomModel.getStu_id()) {
                    case 11://上一题
                        lastQuestion.performClick();
                        break;
                    case 12://下一题
                        nextQuestion.performClick();
                        break;
                    case 13://自动出题
                    // Both codes press the pause/continue button, which acts by its current label.
                    case 14://暂停
                        autoSetupStop.performClick();
                        break;
                    case 15://开始，随后也重播
                        autoSetupPro.performClick();
                    case 16://重播
                        againButton.performClick();
                        break;
                }
            }
        } else {
            showAnsView.setEnabled(false);
            whetherEnabledButton(false);
            tv_num.setText("0/0");
            count_down.setVisibility(VISIBLE);
            count_down.setText("该课程还没有设置内容");
        }
    }


    /**
     * Loads a course: builds the title, derives the double and plus-sign modes, parses
     * questions_con with Gson and takes the first data list for navigation. is_test 1 or 3 selects
     * double mode; levels A, B, C with is_test 3 and is_add 1 give the title "A B C 双脑 带加号".
     */
    public void initBean(PrepareClassCourseMissionModel.DataListBean dataListBean) {
        this.mDataListBean = dataListBean;
        titleStr = mDataListBean.getTest_level_name() + " " + mDataListBean.getTest_second_name() + " " + mDataListBean.getTest_third_name();
        title_name.setText(titleStr);
        // Both modes are reset first so an empty course does not keep the previous course's modes.
        mIs_double = 0;//是否是双脑 0：否 1：是
        mIs_add = 0;//是否是带加号 0：否 1：是
        if (mDataListBean.getQuestions_con() != null && !mDataListBean.getQuestions_con().equals("")) {
            if (this.mDataListBean.getIs_test() == 1 || this.mDataListBean.getIs_test() == 3) {
                mIs_double = 1;
            }
            mIs_add = this.mDataListBean.getIs_add();
            if (mIs_double == 1) {
                titleStr = titleStr + " 双脑";
                if (mIs_add == 1) {
                    titleStr = titleStr + " 带加号";
                } else {
                    titleStr = titleStr + " 不带加号";
                }
                title_name.setText(titleStr);
            }
            whetherEnabledButton(true);
            count_down.setVisibility(View.INVISIBLE);
            count_down.setText("");
            showAnsView.setEnabled(true);
            teacherPrepareClassCourseModel = gs.fromJson(mDataListBean.getQuestions_con(), TeacherPrepareClassCourseModel.class);
            // Only the first data list drives navigation and reading, while the grid below takes
            // entries from every data list.
            if (teacherPrepareClassCourseModel != null && teacherPrepareClassCourseModel.getDataList().size() > 0) {
                teacherDataListBean = teacherPrepareClassCourseModel.getDataList().get(0);
                setupShowNum();
            }
            initScrollRecyclerView(teacherPrepareClassCourseModel);
        } else {
            showAnsView.setEnabled(false);
            whetherEnabledButton(false);
            tv_num.setText("0/0");
            count_down.setVisibility(VISIBLE);
            count_down.setText("该课程还没有设置内容");
        }
    }

    /**
     * In double mode the counter counts pairs: cursor 3 of six entries shows (3+1)/2 = 2 of 3, and
     * cursor 2 shows 1 of 3 because integer division truncates.
     */
    private void setupShowNum() {
        if (mIs_double == 1) {
            tv_num.setText((teacherDataListBean.getCur() + 1) / 2 + "/" + teacherDataListBean.getList().size() / 2);
        } else {
            tv_num.setText((teacherDataListBean.getCur() + 1) + "/" + teacherDataListBean.getList().size());
        }
    }

    /**
     * Moves the cursor one step, 0 back and 1 forward, wrapping at both ends, stores it, refreshes
     * the counter and returns the new index. Any other code, a null bean or an empty list returns
     * -1 without moving. Back from 0 or -1 goes to the last entry; forward from the last goes to
     * 0.
     */
    private int getCurrentDataListBeanIndex(int what) {
        int retIndex = -1;
        switch (what) {
            case 0:
                if (teacherDataListBean != null && teacherDataListBean.getList().size() > 0) {
                    if (teacherDataListBean.getCur() <= 0) {
                        retIndex = (teacherDataListBean.getList().size() - 1);
                    } else {
                        retIndex = (teacherDataListBean.getCur() - 1);
                    }
                    teacherDataListBean.setCur(retIndex);
                    setupShowNum();
                }
                break;
            case 1:
                if (teacherDataListBean != null && teacherDataListBean.getList().size() > 0) {
                    if (teacherDataListBean.getCur() >= teacherDataListBean.getList().size() - 1) {
                        retIndex = 0;
                    } else {
                        retIndex = (teacherDataListBean.getCur() + 1);
                    }
                    teacherDataListBean.setCur(retIndex);
                    setupShowNum();
                }
                break;
        }
        return retIndex;
    }


    /**
     * Static, so all instances share it: each construction replaces it in initData, and onDestroy
     * on any instance destroys and clears it.
     */
    public static SpeechSynthesizer mTts;  // 语音合成对象
    public static String voicerLocal = "xiaoqi";//合成发音人

    /**
     * Creates the synthesizer and wires the buttons. The replay button reads the current speech
     * lists again without moving the cursor.
     */
    private void initData() {
        mTts = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);
        showAnsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the answer container between visible and invisible; a GONE
                // container becomes INVISIBLE on the first click.
                if (radarViewLayout.getVisibility() == View.INVISIBLE) {
                    radarViewLayout.setVisibility(View.VISIBLE);
                } else {
                    radarViewLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        lastQuestion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                sendShowHandler.sendEmptyMessage(0);
            }
        });
        nextQuestion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendShowHandler.sendEmptyMessage(1);
            }
        });
        autoSetupStop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while it flips its own label, and the label picks the
                // action: 暂停 pauses the countdown and any speech and re-enables navigation, any
                // other label resumes both.
                autoSetupStop.setEnabled(false);
                if (autoSetupStop.getText().equals("暂停")) {
                    whetherEnabledButton(true);
                    clickPause();
                    if (mTts != null && mTts.isSpeaking()) {
                        mTts.pauseSpeaking();
                    }
                    autoSetupStop.setText("继续");
                } else {
                    clickResume();
                    if (mTts != null) {
                        mTts.resumeSpeaking();
                    }
                    autoSetupStop.setText("暂停");
                }
                autoSetupStop.setEnabled(true);
            }
        });

        autoSetupPro.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while its label reads 自动出题; the cursor goes to -1 so the forward step
                // in sendShowAutoHandler lands on entry 0.
                if (autoSetupPro.getText().equals("自动出题")) {
                    teacherDataListBean.setCur(-1);
                    setupShowNum();//重置游标

                    whetherEnabledButton(false);
                    auto_flag = 1;//自动出题 true
                    sendShowAutoHandler.sendEmptyMessage(1);
                }
            }
        });
        againButton.setEnabled(false);
        againButton.setVisibility(INVISIBLE);
        againButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doRead();
            }
        });
    }

    /**
     * In double mode consecutive entries (0,1), (2,3) and so on merge into one item whose text,
     * each, foots and answer fields hold the left value and then the right on a second line; with
     * five entries, entry 4 has no partner and is not shown.
     */
    private void initScrollRecyclerView(TeacherPrepareClassCourseModel serverModel) {

        List<TeacherPrepareClassCourseModel.DataListBean.ListBean> items = new ArrayList<>();
        if (serverModel != null && serverModel.getDataList().size() > 0) {
            for (TeacherPrepareClassCourseModel.DataListBean mdata : serverModel.getDataList()) {
                if (mIs_double == 0) {
                    for (TeacherPrepareClassCourseModel.DataListBean.ListBean item : mdata.getList()) {
                        items.add(item);
                    }
                } else {
                    List<TeacherPrepareClassCourseModel.DataListBean.ListBean> mListBeans = mdata.getList();
                    for (int i = 1; i < mListBeans.size(); i = i + 2) {
                        TeacherPrepareClassCourseModel.DataListBean.ListBean item = new TeacherPrepareClassCourseModel.DataListBean.ListBean();
                        item.setTxt("左:" + mListBeans.get(i - 1).getTxt() + "\n" + "右:" + mListBeans.get(i).getTxt());
                        item.setEach("左:" + mListBeans.get(i - 1).getEach() + "\n" + "右:" + mListBeans.get(i).getEach());
                        item.setFoots("左:" + mListBeans.get(i - 1).getFoots() + "\n" + "右:" + mListBeans.get(i).getFoots());
                        item.setAns("左:" + mListBeans.get(i - 1).getAns() + "\n" + "右:" + mListBeans.get(i).getAns());
                        items.add(item);
                    }
                }
            }
        }
        // Four columns in a vertical staggered grid, with dp_0 spacing on both axes.
        int numColumns = 4;
        AppAnsBeanAdapter mAppAnsBeanAdapter = new AppAnsBeanAdapter(mContext, items);
        mAppAnsBeanAdapter.notifyDataSetChanged();
        mScrollRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mScrollRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(numColumns, StaggeredGridLayoutManager.VERTICAL));
        int space1 = (int) getResources().getDimension(R.dimen.dp_0);
        int space2 = (int) getResources().getDimension(R.dimen.dp_0);
        mScrollRecyclerView.addItemDecoration(new SpaceItemDecoration(space1, space2));
        mScrollRecyclerView.setAdapter(mAppAnsBeanAdapter);
    }

    private void initView() {
        nextQuestion = (Button) findViewById(R.id.next_question);
        lastQuestion = (Button) findViewById(R.id.last_question);
        autoSetupPro = (Button) findViewById(R.id.auto_setup_pro);
        showAnsView = (Button) findViewById(R.id.show_ans_view);
        radarViewLayout = (RelativeLayout) findViewById(R.id.radarViewLayout);
        mScrollRecyclerView = (ScrollRecyclerView) findViewById(R.id.scroll_recycler_view);
        title_name = (TextView) findViewById(R.id.title_name);
        tv_num = (TextView) findViewById(R.id.tv_num);
        count_down = (TextView) findViewById(R.id.count_down);
        againButton = (ImageView) findViewById(R.id.again_button);
        listenQuestion = (ImageView) findViewById(R.id.listen_question);
        time = (TextView) findViewById(R.id.time);
        autoSetupStop = (Button) findViewById(R.id.auto_setup_stop);
    }

    /**
     * Only posts to handler, so the reading starts on a later looper pass.
     */
    public void startReadyGo() {
        doRead();
    }


    /**
     * Releases the player only while it is playing; a paused or stopped player is left as is.
     */
    private void doStop() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            // 停止播放
            mPlayer.stop();
            // 将 MediaPlayer 对象重置为未初始化状态
            mPlayer.reset();
            // 释放本次播放器占用的资源
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Code 1 is the only code handler acts on.
     */
    private void doRead() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }


    /**
     * Turns the split number parts into markup text and starts synthesis at a speed taken from
     * speed2.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                listenQuestion.setVisibility(View.VISIBLE);
                String textStr = "";
                if (mIs_double == 0) {
                    // Single mode: the first part is read as is; each later part starting with '-'
                    // is read as 减 with the sign removed, others as 加. Parts 12, -5, 7 read as 12,
                    // 减 5, 加 7, then 等于, each number passing through
                    // NumberFormatUtil.formatInteger.
                    for (int ii = 0; ii < speechStrList1.size(); ii++) {
                        if (ii == 0) {
                            String str = speechStrList1.get(ii).toString();
                            str = NumberFormatUtil.formatInteger(str);
                            textStr = textStr + str;
                        } else {
                            String str = speechStrList1.get(ii).toString();
                            if (str.substring(0, 1).equals("-")) {
                                str = str.substring(1, str.length());
                                str = NumberFormatUtil.formatInteger(str);
                                textStr = textStr + "。减" + str;
                            } else {
                                str = NumberFormatUtil.formatInteger(str);
                                // The phoneme tag pins 加 to the pinyin jia1; setParam sets ttp to
                                // cssml and startRead wraps the text in a speak element for this
                                // markup.
                                textStr = textStr + "。<phoneme py=\"jia1\">加</phoneme>" + str;
                            }
                        }
                    }
                    textStr = textStr + "、等于";
                } else {
                    int leftIndex = 0;
                    int rightIndex = 0;
                    // Double mode interleaves the hands: even steps take the next left part and
                    // odd steps the next right, so L0 R0 L1 R1 are read in turn. The left list
                    // needs as many parts as the right or one more, or an index runs past its
                    // list.
                    for (int j = 0; j < speechStrList1.size() + speechStrList2.size(); j++) {
                        if (j % 2 == 0) {
                            if (leftIndex == 0) {
                                String str = speechStrList1.get(leftIndex).toString();
                                str = NumberFormatUtil.formatInteger(str);
                                textStr = textStr + "左边拨入" + str;
                            } else {
                                String str = speechStrList1.get(leftIndex).toString();
                                if (str.substring(0, 1).equals("-")) {
                                    str = str.substring(1, str.length());
                                    str = NumberFormatUtil.formatInteger(str);
                                    textStr = textStr + "。左减" + str;
                                } else {
                                    str = NumberFormatUtil.formatInteger(str);
                                    // Without the plus mode a positive part is read with only the
                                    // hand name, as 左 3 rather than 左加 3.
                                    if (mIs_add == 1) {
                                        textStr = textStr + "。左加" + str;
                                    } else {
                                        textStr = textStr + "。左" + str;
                                    }
                                }
                            }
                            leftIndex++;
                        } else {
                            if (rightIndex == 0) {
                                String str = speechStrList2.get(rightIndex).toString();
                                if (str.substring(0, 1).equals("-")) {
                                    str = str.substring(1, str.length());
                                    str = NumberFormatUtil.formatInteger(str);
                                    textStr = textStr + "。右边拨入" + str;
                                } else {
                                    str = NumberFormatUtil.formatInteger(str);
                                    textStr = textStr + "。右边拨入" + str;
                                }
                            } else {
                                String str = speechStrList2.get(rightIndex).toString();
                                if (str.substring(0, 1).equals("-")) {
                                    str = str.substring(1, str.length());
                                    str = NumberFormatUtil.formatInteger(str);
                                    textStr = textStr + "。右减" + str;
                                } else {
                                    str = NumberFormatUtil.formatInteger(str);
                                    if (mIs_add == 1) {
                                        textStr = textStr + "。右加" + str;
                                    } else {
                                        textStr = textStr + "。右" + str;
                                    }
                                }
                            }
                            rightIndex++;
                        }
                    }
                    textStr = textStr + "、、左等于、右等于、";
                }
                if (!whetherDestroy) {
                    // Speed is speed2 times ten, truncated: "5" gives 50 and "4.55" gives 45.
                    int tmp = (int) (Float.parseFloat(teacherDataListBean.getSpeed2()) * 10);
                    startRead(textStr, tmp + "");
                }
            }
        }


    };

    /**
     * 初始化监听器。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // A failed init code is only reported as a toast; startRead later still checks for a
            // null synthesizer.
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.showToast(mContext, "初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            // Buttons disabled by the show handlers come back once audio starts, so the user can
            // navigate during playback.
            whetherEnabledButton(true);
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
        }

        @Override
        public void onCompleted(SpeechError error) {

            // Only a clean finish posts message 2, so in auto mode an error leaves the chain
            // stopped at the current question with just a toast.
            if (error == null) {
                listenQuestion.setVisibility(View.INVISIBLE);
                whetherEnabledButton(true);
                sendNoShowAutoHandler.sendEmptyMessage(2);
            } else  {
                ToastUtil.showToast(mContext, "您的网络信号有点儿糟糕，请更换流畅的网络环境。");
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 参数设置
     */
    private static void setParam(String speed) {
        // Clearing all parameters first means each reading starts from these settings alone: cloud
        // engine, markup text in GB2312, the given speed, pitch and volume 50, and a wav copy
        // under msc on external storage.
        mTts.setParameter("params", null);
        mTts.setParameter("rdn", "1");
        mTts.setParameter("ttp", "cssml");
        mTts.setParameter("text_encoding", "GB2312");
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("voice_name", voicerLocal);
        mTts.setParameter("speed", speed);
        mTts.setParameter("pitch", "50");//音调
        mTts.setParameter("volume", "50");//音量
        mTts.setParameter("stream_type", "3");
        mTts.setParameter("request_audio_focus", "true");
        mTts.setParameter("audio_format", "wav");
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * 合成朗读
     */
    private void startRead(String text, String speed) {
        // A missing synthesizer or a non-success start code is reported as a toast and nothing
        // else happens; the text sits in an XML speak element declared GB2312 to match
        // text_encoding.
        if (null == mTts) {
            ToastUtil.showToast(mContext, "创建对象失败，请确认 libmsc.so 放置正确，\n" +
                    " 且有调用 createUtility 进行初始化");
            return;
        }
        setParam(speed);
        int code = mTts.startSpeaking("<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>" + text + "</speak>", mTtsListener);
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showToast(mContext, "语音合成失败,错误码: " + code);
        }
    }

    public void onDestroy() {
        // Marking the view destroyed first keeps readings already queued on handler silent; then
        // the shared synthesizer and any player are stopped and freed.
        whetherDestroy = true;
        if (null != mTts) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
            mTts = null;
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
