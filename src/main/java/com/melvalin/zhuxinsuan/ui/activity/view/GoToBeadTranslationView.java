/*
 * A custom LinearLayout that plays abacus mental-arithmetic drills. It parses a question set from
 * JSON, splits a question's text into numbers, and flashes them one at a time, either as beads or
 * as text, on a single side or alternating between a left and a right side. The previous, next and
 * auto buttons post messages to Handlers, which move the shared cursor cur of the first question
 * group, fill speechStrList1 and speechStrList2, and call startReadyGo. showHandler then steps
 * leftIndex and rightIndex through those lists, passing itself and the next Message to
 * ToolUtil.clickStart with a wait, until the lists run out. startAnswerGo then re-enables the
 * buttons, and in auto mode a CountDownTimerSupport waits speed2 seconds before starting the next
 * question.
 */
package com.melvalin.zhuxinsuan.ui.activity.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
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
import com.melvalin.zhuxinsuan.ui.view.BeadKeyboardView;
import com.melvalin.zhuxinsuan.utils.ToolUtil;
import com.lishide.recyclerview.scroll.ScrollRecyclerView;
import com.lishide.recyclerview.scroll.SpaceItemDecoration;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.List;

public class GoToBeadTranslationView extends LinearLayout {
    private Button nextQuestion;
    private Button lastQuestion;
    private Button autoSetupPro;
    private Button showAnsView;
    private Button autoSetupStop;

    private ScrollRecyclerView mScrollRecyclerView;
    private TextView title_name;
    private TextView tv_num;
    private TextView count_down;
    private ImageView againButton;
    private ImageView listenQuestion;
    private RelativeLayout radarViewLayout;
    private TextView time;
    private TextView leftTitle;
    private TextView rightTitle;
    private TextView leftView;
    private TextView rightView;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private Context mContext;
    private RelativeLayout leftTitleLayout;
    private RelativeLayout topicTextSize;
    /**
     * Course entry given to initBean or initBeanButton; its questions_con string holds the JSON
     * for the question set.
     */
    private PrepareClassCourseMissionModel.DataListBean mDataListBean;
    private TeacherPrepareClassCourseModel teacherPrepareClassCourseModel;
    /**
     * First group of the parsed model, and the only one played; its cur field is the shared cursor
     * that every navigation path reads and moves.
     */
    private TeacherPrepareClassCourseModel.DataListBean teacherDataListBean;
    private String titleStr;
    private MediaPlayer mPlayer;
    private Gson gs = new Gson();
    private CountDownTimerSupport mTimer;
    /**
     * Set by onDestroy; showHandler and the delayed first draw in startReadyGo return early once
     * it is true.
     */
    private boolean whetherDestroy;
    private int auto_flag = 0;//当前是否是自动模式

    private int mIs_double = 0;//是否是双脑  0单脑  1双脑
    private int mIs_add = 0;//是否是带加号  0不带加号  1带加号

    /**
     * Numbers of the current question, from ToolUtil.splitNumber; each element's toString must
     * parse as an int, because showWhichView receives Integer.parseInt of it. List 2 holds the
     * right side in double mode.
     */
    private List speechStrList1 = new ArrayList();
    private List speechStrList2 = new ArrayList();
    /**
     * Position of the next number to draw in each list; startReadyGo resets both to 0.
     */
    private int leftIndex = 0;
    private int rightIndex = 0;
    /**
     * Per-number display time in ms, from speed1; for example "0.8" gives 800.
     */
    private int millisInFuture = 0;

    /**
     * Shows the number as beads when there is no plus sign (mIs_add 0).
     */
    BeadKeyboardView beadKeyboardView;

    /**
     * initView must run before initData, because the listeners that initData sets read the button
     * fields that initView fills.
     */
    public GoToBeadTranslationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.go_to_bead_translation_layout, this);
        initView();
        initData();
    }

    /**
     * Leaves autoSetupStop and showAnsView out, so pause and show-answer stay usable while numbers
     * are playing.
     */
    private void whetherEnabledButton(boolean flag) {
        nextQuestion.setEnabled(flag);
        lastQuestion.setEnabled(flag);
        autoSetupPro.setEnabled(flag);
        againButton.setEnabled(flag);
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the view. what 1 is the left step in double mode, 2 is the right step, and 5 is a
     * single-mode step.
     */
    Handler showHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (whetherDestroy) return;
            switch (msg.what) {
                case 1://所有左右脑都一起显示的时候

                    // Once the left list is used up, control still passes to the right side;
                    // rightDuration then passes no wait if the right list is also finished, so
                    // case 2 ends the round.
                    if (leftIndex == speechStrList1.size()) {
                        rightDuration();
                    } else {

                        // Skipped while leftIndex is 0, because startReadyGo already drew the
                        // first left number. The first pass only advances leftIndex and hands over
                        // to the right side; later passes draw speechStrList1[leftIndex] first.
                        if (leftIndex != 0) {
                            setTopicTextSizeWidth(speechStrList1.get(leftIndex).toString().length());
                            showWhichView(0, Integer.parseInt(speechStrList1.get(leftIndex).toString()));
                            leftTitleLayout.setVisibility(VISIBLE);
                            leftLayout.setVisibility(VISIBLE);
                            leftTitle.setVisibility(VISIBLE);
                            rightView.setText("");
                            rightView.setVisibility(GONE);
                            rightTitle.setVisibility(GONE);
                            rightLayout.setVisibility(GONE);
                        }
                        leftIndex++;
                        rightDuration();
                    }

                    break;
                case 2:
                    // A double-mode round ends only here, after the right side. This resets the
                    // display, chains to sendNoShowAutoHandler and unlocks the buttons.
                    if (rightIndex == speechStrList2.size()) {
                        whetherShowButton();
                        startAnswerGo();
                        whetherEnabledButton(true);
                    } else {
                        // Hides the left side before drawing the right number, so only one side is
                        // visible at a time.
                        leftView.setText("");
                        leftLayout.setVisibility(GONE);
                        leftTitle.setVisibility(GONE);
                        leftTitleLayout.setVisibility(GONE);
                        setTopicTextSizeWidth(speechStrList2.get(rightIndex).toString().length());
                        rightView.setText(speechStrList2.get(rightIndex).toString());
                        rightLayout.setVisibility(VISIBLE);
                        rightView.setVisibility(VISIBLE);
                        rightTitle.setVisibility(VISIBLE);
                        rightIndex++;
                        leftDuration();
                    }
                    break;
                case 5://仅仅只单脑的时候，所有数据全部显示的时候

                    // Single-mode end of round, the same steps as the double-mode end.
                    if (leftIndex == speechStrList1.size()) {
                        whetherShowButton();
                        startAnswerGo();
                        whetherEnabledButton(true);
                    } else {
                        // On the first pass leftIndex is still 0, so the number startReadyGo
                        // already drew is drawn again with no wait. After that, each step shows
                        // one number and waits millisInFuture.
                        setTopicTextSizeWidth(speechStrList1.get(leftIndex).toString().length());
                        showWhichView(0, Integer.parseInt(speechStrList1.get(leftIndex).toString()));
                        leftLayout.setVisibility(VISIBLE);
                        leftTitle.setVisibility(GONE);
                        leftIndex++;
                        leftDuration();
                    }
                    break;
            }
        }
    };

    /**
     * Manual navigation: what 0 is previous and what 1 is next. The buttons stay locked until
     * showHandler reaches the end of the round.
     */
    Handler sendShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Moves cur and refreshes the counter; the value is -1 when no list is loaded, and
            // nothing is shown then.
            int index = getCurrentDataListBeanIndex(msg.what);

            if (index >= 0) {
                whetherEnabledButton(false);
                speechStrList1 = ToolUtil.splitNumber(teacherDataListBean.getList().get(index).getTxt());
                if (mIs_double == 1) {
                    // Each call to getCurrentDataListBeanIndex moves cur again. For "next" the
                    // right list comes from the entry after the left one (cur -1 gives left 0,
                    // right 1); for "previous" the left list is then taken from the entry before
                    // the right one.
                    int rightItemIndex = getCurrentDataListBeanIndex(msg.what);
                    if (rightItemIndex >= 0) {
                        if (msg.what == 0 && rightItemIndex % 2 == 0 && index == rightItemIndex + 1) {
                            rightItemIndex = index;
                            teacherDataListBean.setCur(rightItemIndex);
                            setupShowNum();
                        }
                        speechStrList2 = ToolUtil.splitNumber(teacherDataListBean.getList().get(rightItemIndex).getTxt());
                        if (msg.what == 0) speechStrList1 = ToolUtil.splitNumber(teacherDataListBean.getList().get(rightItemIndex - 1).getTxt());
                    }
                }
                whetherShowButton();
                startReadyGo();
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Used only with what 1, so auto mode always moves forward. In double mode the second call
     * leaves cur on the right item; for example cur -1 gives left 0 and right 1 with cur 1, and
     * the next question is pair (2,3).
     */
    Handler sendShowAutoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int index = getCurrentDataListBeanIndex(msg.what);//index = 0的时候就循环了
            if (index >= 0) {
                whetherEnabledButton(false);
                listenQuestion.setVisibility(View.INVISIBLE);//倒数的时候不显示喇叭
                speechStrList1 = ToolUtil.splitNumber(teacherDataListBean.getList().get(index).getTxt());
                if (mIs_double == 1) {
                    int rightItemIndex = getCurrentDataListBeanIndex(msg.what);
                    if (rightItemIndex >= 0) {
                        speechStrList2 = ToolUtil.splitNumber(teacherDataListBean.getList().get(rightItemIndex).getTxt());
                    }
                }
                startReadyGo();
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Only unlocks the navigation buttons.
     */
    Handler sendNoShowHandler = new Handler() {
        @Override

        public void handleMessage(Message msg) {
            whetherEnabledButton(true);
            super.handleMessage(msg);
        }
    };

    /**
     * Receives what 2 from startAnswerGo after each round. It chains to the next question only
     * while auto_flag is 1, so manual navigation stops after one question.
     */
    Handler sendNoShowAutoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            whetherEnabledButton(true);
            if (auto_flag == 1 && msg.what == 2) {
                listenQuestion.setVisibility(android.view.View.INVISIBLE);//不显示喇叭
                Log.e(teacherDataListBean.getCur() + "", "sendNoShowAutoHandler: " + teacherDataListBean.getList().size());
                // After the last item the loop stops: cur returns to -1, the counter shows for
                // example "0/6", and clickStart is not called. Otherwise clickStart starts the gap
                // countdown.
                if (teacherDataListBean.getCur() >= teacherDataListBean.getList().size() - 1) {
                    teacherDataListBean.setCur(-1);
                    setupShowNum();
                } else {
                    clickStart();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The pause, resume, cancel and restart methods act only on mTimer, the gap countdown between
     * auto questions; they do nothing while no countdown exists.
     */
    public void clickPause() {//暂停
        if (mTimer != null)
            mTimer.pause();
    }

    public void clickResume() {//继续
        if (mTimer != null)
            mTimer.resume();
    }

    public void clickCancel() {//结束
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }

    }

    public void clickResetStart() {//重新开始
        if (mTimer != null) {
            mTimer.reset();
            mTimer.start();
        }
    }

    private void clickStart() {
        // Needs initBean to have parsed a model first.
        if (teacherPrepareClassCourseModel == null) return;

        // Stops any countdown still running, so only one gap timer exists at a time.
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }

        // gapMillis is the wait between questions taken from speed2 (e.g. "3" gives 3000 ms), while
        // the field millisInFuture holds the per-number time from speed1.
        long gapMillis = (long) (Float.parseFloat(teacherDataListBean.getSpeed2()) * 1000);
        // Ticks every 100 ms. Whole seconds are shown only while at least 1000 ms remain, so 2500
        // shows "2" and the last second keeps its previous text.
        mTimer = new CountDownTimerSupport(gapMillis, 100);

        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished >= 1000) {
                    count_down.setText(millisUntilFinished / 1000 + "");
                }
            }

            @Override
            public void onFinish() {

                // When the countdown ends it hides the counter, starts the next auto question and
                // drops the timer through clickCancel.
                count_down.setText("");
                count_down.setVisibility(android.view.View.INVISIBLE);
                sendShowAutoHandler.sendEmptyMessage(1);
                clickCancel();
            }

            @Override
            public void onCancel() {

            }
        });
        count_down.setVisibility(android.view.View.VISIBLE);
        mTimer.start();
    }

    /**
     * @param visibility 未使用
     * @param number     要显示的数字
     */
    private void showWhichView(int visibility, int number) {
        // Without a plus sign the number is drawn on the bead keyboard; with one it is shown as
        // text in leftView. The right side is always text (showHandler case 2).
        if (mIs_add == 0) {//不带加号

            beadKeyboardView.setShowBeadNumber(number);
            beadKeyboardView.setVisibility(VISIBLE);
        } else {//带加号
            leftView.setText(number + "");
            leftView.setVisibility(VISIBLE);
        }
    }

    /**
     * Applies a classroom command: stu_id 11 to 15 clicks previous, next, pause/resume (13 and 14)
     * or auto start. It reads teacherDataListBean, so initBean must already have loaded content.
     */
    public void initBeanButton(PrepareClassCourseMissionModel.DataListBean dataListBean, GoToClassroomModel goToClassroomModel) {
        this.mDataListBean = dataListBean;
        if (mDataListBean.getQuestions_con() == null || mDataListBean.getQuestions_con().equals("")) {
            showAnsView.setEnabled(false);
            whetherEnabledButton(false);
            tv_num.setText("0/0");
            count_down.setVisibility(android.view.View.VISIBLE);
            count_down.setText("该课程还没有设置内容");
            return;
        }
        whetherEnabledButton(true);

        Log.e(goToClassroomModel.getTest_id() + "", "------------");
        // cur is set to test_id before the click, so the button moves relative to it; a test_id
        // equal to the list size still passes, and "next" from there wraps to 0.
        if (goToClassroomModel.getTest_id() <= teacherDataListBean.getList().size()) {
            teacherDataListBean.setCur(goToClassroomModel.getTest_id());
            switch (goToClassroomModel.getStu_id()) {
                case 11://上一题
                    lastQuestion.performClick();
                    break;
                case 12://下一题
                    nextQuestion.performClick();
                    break;
                case 13://停止   //暂停   //继续
                    autoSetupStop.performClick();
                    break;
                case 14://====停止
                    autoSetupStop.performClick();
                    break;
                case 15://开始
                    autoSetupPro.performClick();
                    break;
            }
        }
    }

    public void initBean(PrepareClassCourseMissionModel.DataListBean dataListBean) {
        this.mDataListBean = dataListBean;
        // Title from the level name, second name and third name joined by spaces; double mode
        // appends the brain mode and plus-sign mode.
        titleStr = mDataListBean.getTest_level_name() + " " + mDataListBean.getTest_second_name() + " " + mDataListBean.getTest_third_name();
        title_name.setText(titleStr);

        // Reset before the empty-content return, so a mode from an earlier course never carries
        // over.
        mIs_double = 0;//是否是双脑
        mIs_add = 0;//是否是带加号

        // With no content, buttons and show-answer are disabled, the counter reads "0/0", and the
        // countdown view shows a message instead.
        if (mDataListBean.getQuestions_con() == null || mDataListBean.getQuestions_con().equals("")) {
            showAnsView.setEnabled(false);
            whetherEnabledButton(false);
            tv_num.setText("0/0");
            count_down.setVisibility(android.view.View.VISIBLE);
            count_down.setText("该课程还没有设置内容");
            return;
        }

        // is_test values 1 and 3 select double mode; any other value plays single mode.
        if (mDataListBean.getIs_test() == 1 || mDataListBean.getIs_test() == 3) {//双脑
            mIs_double = 1;
        }

        mIs_add = mDataListBean.getIs_add();
        if (mIs_double == 1) {//双脑
            titleStr = titleStr + " 双脑";
            if (mIs_add == 1) {
                titleStr = titleStr + " 带加号";
            } else {
                titleStr = titleStr + " 不带加号";
            }

            title_name.setText(titleStr);
        }

        whetherEnabledButton(true);
        whetherShowButton();
        count_down.setVisibility(android.view.View.INVISIBLE);
        count_down.setText("");
        showAnsView.setEnabled(true);

        // Only the first DataListBean is played, while initScrollRecyclerView lists answers from
        // every group.
        teacherPrepareClassCourseModel = gs.fromJson(mDataListBean.getQuestions_con(), TeacherPrepareClassCourseModel.class);

        if (teacherPrepareClassCourseModel != null && teacherPrepareClassCourseModel.getDataList().size() > 0) {
            teacherDataListBean = teacherPrepareClassCourseModel.getDataList().get(0);
            // speed1 is in seconds, so "1.5" becomes 1500 ms per number.
            millisInFuture = (int) (Float.parseFloat(teacherDataListBean.getSpeed1()) * 1000);
            setupShowNum();
        }
        // Called even when parsing gave nothing, which leaves an empty answer grid.
        initScrollRecyclerView(teacherPrepareClassCourseModel);
    }

    private void setupShowNum() {
        if (mIs_double == 1) {
            // In double mode two items form one question, so integer division is used: cur 3 of 6
            // items shows "2/3", and cur -1 shows "0/3".
            tv_num.setText((teacherDataListBean.getCur() + 1) / 2 + "/" + teacherDataListBean.getList().size() / 2);
        } else {
            tv_num.setText(teacherDataListBean.getCur() + 1 + "/" + teacherDataListBean.getList().size());
        }
    }

    /**
     * 获取当前的teacherPrepareClassCourseModel中列表的索引
     *
     * @param what 0上一题 1下一题
     * @return 返回当前的teacherPrepareClassCourseModel中列表的索引，没有时为-1
     */
    private int getCurrentDataListBeanIndex(int what) {
        // Returns -1 when no list is loaded or what is neither 0 nor 1; in the second case the
        // counter is still refreshed.
        int index = -1;
        if (teacherDataListBean != null && teacherDataListBean.getList().size() > 0) {
            switch (what) {
                case 0://上一题
                    // Previous from the first item, or from cur -1, wraps to the last item.
                    if (teacherDataListBean.getCur() <= 0) {
                        index = teacherDataListBean.getList().size() - 1;//最后个一才是上一题
                    } else {
                        index = teacherDataListBean.getCur() - 1;
                    }
                    teacherDataListBean.setCur(index);
                    break;
                case 1://下一题
                    // Next from the last item wraps to 0; cur -1 also gives 0, which is how auto
                    // mode starts at the first question.
                    if (teacherDataListBean.getCur() >= teacherDataListBean.getList().size() - 1) {
                        index = 0;//结束循环了，从头开始
                    } else {
                        index = teacherDataListBean.getCur() + 1;
                    }
                    teacherDataListBean.setCur(index);
                    break;
            }
            setupShowNum();
        }
        return index;
    }

    //（按钮监听都在这里）
    private void initData() {
        //显示答案
        showAnsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than INVISIBLE, including GONE, turns into INVISIBLE, so the
                // first click only shows the answers if the layout starts invisible.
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
                // Manual mode: when the round ends, sendNoShowAutoHandler does not chain the next
                // question.
                auto_flag = 0;//手动
                sendShowHandler.sendEmptyMessage(0);
            }
        });

        //下一题
        nextQuestion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                auto_flag = 0;
                sendShowHandler.sendEmptyMessage(1);
            }
        });

        //暂停
        autoSetupStop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // One label toggles between pause and resume. Pausing stops ToolUtil's number
                // steps and the gap countdown and unlocks the navigation buttons. auto_flag is set
                // to 1 on both paths, so a resumed round can chain to the next question.
                autoSetupStop.setEnabled(false);
                if (autoSetupStop.getText().equals("暂停")) {
                    whetherEnabledButton(true);
                    auto_flag = 1;
                    ToolUtil.clickPause();
                    clickPause();
                    autoSetupStop.setText("继续");
                } else {
                    auto_flag = 1;
                    ToolUtil.clickResume();
                    clickResume();
                    autoSetupStop.setText("暂停");
                }

                autoSetupStop.setEnabled(true);
            }
        });

        //自动出题
        autoSetupPro.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Acts only while the label reads auto-start; cur -1 makes the first forward move
                // land on item 0.
                if (autoSetupPro.getText().equals("自动出题")) {
                    teacherDataListBean.setCur(-1);//自动从第0个开始
                    setupShowNum();
                    whetherEnabledButton(false);
                    auto_flag = 1;
                    sendShowAutoHandler.sendEmptyMessage(1);
                }
            }
        });


        // The redo button starts hidden and has an empty listener. whetherEnabledButton(true)
        // later enables it but leaves it invisible.
        againButton.setEnabled(false);//重做
        againButton.setVisibility(INVISIBLE);
        againButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * @param teacherPrepareClassCourseModel 试卷的model
     */

    private void initScrollRecyclerView(TeacherPrepareClassCourseModel teacherPrepareClassCourseModel) {

        // Builds the answer grid's items from every group in the model.
        List<TeacherPrepareClassCourseModel.DataListBean.ListBean> listBeanList = new ArrayList<>();
        if (teacherPrepareClassCourseModel != null && teacherPrepareClassCourseModel.getDataList().size() > 0) {
            for (TeacherPrepareClassCourseModel.DataListBean dataListBean : teacherPrepareClassCourseModel.getDataList()) {

                if (mIs_double == 0) {//单脑速算

                    for (TeacherPrepareClassCourseModel.DataListBean.ListBean listBean : dataListBean.getList()) {
                        listBeanList.add(listBean);
                    }
                } else {//双脑速算
                    List<TeacherPrepareClassCourseModel.DataListBean.ListBean> listBeanList2 = dataListBean.getList();
                    // Pairs items (i-1, i) into one cell with left and right prefixes on each
                    // field. Six items give pairs (0,1), (2,3) and (4,5); with five items the last
                    // one is left out.
                    for (int i = 1; i < listBeanList2.size(); i = i + 2) {
                        TeacherPrepareClassCourseModel.DataListBean.ListBean listBean = new TeacherPrepareClassCourseModel.DataListBean.ListBean();
                        listBean.setTxt("左:" + listBeanList2.get(i - 1).getTxt() + "\n" + "右:" + listBeanList2.get(i).getTxt());
                        listBean.setEach("左:" + listBeanList2.get(i - 1).getEach() + "\n" + "右:" + listBeanList2.get(i).getEach());
                        listBean.setFoots("左:" + listBeanList2.get(i - 1).getFoots() + "\n" + "右:" + listBeanList2.get(i).getFoots());
                        listBean.setAns("左:" + listBeanList2.get(i - 1).getAns() + "\n" + "右:" + listBeanList2.get(i).getAns());
                        listBeanList.add(listBean);
                    }
                }
            }
        }
        AppAnsBeanAdapter adapter = new AppAnsBeanAdapter(mContext, listBeanList);
        adapter.notifyDataSetChanged();
        mScrollRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Four columns, laid out vertically.
        mScrollRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // Both spacings come from the dp_0 dimension resource.
        int horizontalSpacing = (int) getResources().getDimension(R.dimen.dp_0);
        final int sideSpacing = (int) getResources().getDimension(R.dimen.dp_0);
        final SpaceItemDecoration decoration = new SpaceItemDecoration(horizontalSpacing, sideSpacing);
        mScrollRecyclerView.addItemDecoration(decoration);
        mScrollRecyclerView.setAdapter(adapter);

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
        leftTitle = (TextView) findViewById(R.id.left_title);
        rightTitle = (TextView) findViewById(R.id.right_title);
        leftView = (TextView) findViewById(R.id.left_view);
        rightView = (TextView) findViewById(R.id.right_view);

        leftLayout = (LinearLayout) findViewById(R.id.left_layout);
        rightLayout = (LinearLayout) findViewById(R.id.right_layout);

        leftTitleLayout = (RelativeLayout) findViewById(R.id.left_title_layout);
        autoSetupStop = (Button) findViewById(R.id.auto_setup_stop);
        topicTextSize = (RelativeLayout) findViewById(R.id.topic_text_size);

        beadKeyboardView = (BeadKeyboardView) findViewById(R.id.bead_keyboard);

        // Starts with every number view hidden until a question is played.
        whetherShowButton();
    }

    /**
     * Hides every number display, left, right and beads, between rounds.
     */
    private void whetherShowButton() {
        leftView.setVisibility(GONE);
        rightView.setVisibility(GONE);
        leftTitle.setVisibility(GONE);
        rightTitle.setVisibility(GONE);
        leftLayout.setVisibility(GONE);
        rightLayout.setVisibility(GONE);
        leftTitleLayout.setVisibility(GONE);
        beadKeyboardView.setVisibility(GONE);
    }

    /**
     * Expects speechStrList1 to hold at least one number, since the delayed step reads element 0.
     */
    public void startReadyGo() {

        time.setVisibility(GONE);
        leftIndex = 0;
        rightIndex = 0;

        leftView.setVisibility(GONE);
        leftTitle.setVisibility(GONE);
        leftLayout.setVisibility(android.view.View.GONE);

        if (mIs_double == 1) {//双脑
            leftTitleLayout.setVisibility(GONE);
            rightTitle.setVisibility(GONE);
            rightView.setVisibility(GONE);
            rightLayout.setVisibility(GONE);
            // In double mode the left text hugs the left edge; in single mode it is centered.
            leftView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            leftView.setGravity(Gravity.CENTER);
        }

        // Draws the first left number 500 ms after the views are cleared, then leftDuration
        // continues the sequence.
        new Handler().postDelayed(() -> {
            if (whetherDestroy) return;

            if (mIs_double == 1) {//双脑
                leftTitleLayout.setVisibility(VISIBLE);
            }

            setTopicTextSizeWidth(speechStrList1.get(leftIndex).toString().length());
            leftLayout.setVisibility(VISIBLE);
            showWhichView(0, Integer.parseInt(speechStrList1.get(leftIndex).toString()));//左脑
            leftTitle.setVisibility(VISIBLE);
            leftDuration();
        }, 500);

    }

    /**
     * Picks the message for the mode, 1 for double and 5 for single, so showHandler runs the
     * matching branch.
     */
    private void leftDuration() {
        Message message = new Message();

        if (mIs_double == 1) {
            message.what = 1;
        } else {
            message.what = 5;
        }
        // leftIndex is 0 only right after startReadyGo drew the first number, so no wait is
        // passed. Every later step passes millisInFuture, the per-number time taken from speed1.
        if(leftIndex==0){
            ToolUtil.clickStart(0, showHandler, message);
        }else{
            ToolUtil.clickStart(millisInFuture, showHandler, message);
        }

    }

    /**
     * Passes no wait when the right list is used up, so case 2 ends the round at once.
     */
    private void rightDuration() {
        Message message = new Message();//右脑
        message.what = 2;
        if (rightIndex == speechStrList2.size()) {
            ToolUtil.clickStart(0, showHandler, message);
        } else {
            ToolUtil.clickStart(millisInFuture, showHandler, message);
        }
    }

    /**
     * Sends what 2 to sendNoShowAutoHandler, which decides whether auto mode moves on.
     */
    public void startAnswerGo() {//在这个里面停留几秒然后触发下一个速算
        sendNoShowAutoHandler.sendEmptyMessage(2);
    }

    //根据题目长度和显示区域宽度设置字体大小
    private void setTopicTextSizeWidth(int n) {
        // n is the number's character count; the width of topicTextSize in pixels picks one of
        // three tables.
        int textSize;
        int left_text_width = topicTextSize.getWidth();
        // Widths of 1350 and above use the largest sizes; for example n 4 gives 170. Lengths 8 and
        // 9 fall through to the default of 130.
        if (left_text_width >= 1350) {
            switch (n) {
                case 1:
                    textSize = 210;
                    break;
                case 2:
                case 3:
                    textSize = 180;
                    break;
                case 4:
                case 5:
                    textSize = 170;
                    break;
                case 6:
                case 7:
                    textSize = 150;
                    break;
                case 8:
                case 9:

                default:
                    textSize = 130;
                    break;
            }
        } else if (left_text_width <= 1000 && left_text_width >= 930) {

            switch (n) {

                case 1:
                    textSize = 150;
                    break;
                case 2:
                case 3:
                    textSize = 130;
                    break;
                case 4:
                case 5:
                    textSize = 100;
                    break;
                case 6:
                case 7:
                    textSize = 80;
                    break;
                case 8:
                case 9:
                default:
                    textSize = 70;
                    break;
            }
        } else {

            switch (n) {

                case 1:
                    textSize = 130;
                    break;
                case 2:
                case 3:
                    textSize = 110;
                    break;
                case 4:
                case 5:
                    textSize = 90;
                    break;
                case 6:
                case 7:
                    textSize = 60;
                    break;
                case 8:
                case 9:
                default:
                    textSize = 50;
                    break;
            }
        }

        // TextView.setTextSize(float) uses sp units, and both sides get the same size.
        leftView.setTextSize(textSize);//多脑显示
        rightView.setTextSize(textSize);//多显示
        Log.e("textSize" + textSize, left_text_width + " count----" + n);

    }

    /**
     * Releases the player only while it is playing; onDestroy releases it in any state.
     */
    private void doStop() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
                mPlayer.reset();
                mPlayer.release();
                mPlayer = null;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Sets the destroy flag first, so pending showHandler steps and the delayed first draw return
     * early, then stops the gap countdown and releases the player.
     */
    public void onDestroy() {

        whetherDestroy = true;
        clickCancel();

        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }


}
