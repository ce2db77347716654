/*
 * Runs a timed mental-arithmetic drill on screen: it parses a JSON question set from a course
 * record, flashes each question's numbers one at a time in a single panel or alternating
 * left/right panels, and lists the questions in a four-column grid. Buttons step to the previous
 * or next question, or run the whole set automatically with a countdown between questions that can
 * be paused. Control passes through Handlers: a navigation handler picks the item and splits its
 * text, startReadyGo shows the first number, showHandler steps through the rest, and
 * sendNoShowAutoHandler decides whether auto mode starts the next countdown. initBean must run
 * before any navigation, because it sets teacherDataListBean, the mode and the per-number delay;
 * that bean's cur is the shared position every path reads and moves.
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
import com.melvalin.zhuxinsuan.utils.ToolUtil;
import com.lishide.recyclerview.scroll.ScrollRecyclerView;
import com.lishide.recyclerview.scroll.SpaceItemDecoration;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.List;

public class GoToLightningCalculatorSetupView extends LinearLayout {

    /**
     * Kept only to build the grid adapter.
     */
    private Context mContext;
    private Button nextQuestion;
    private Button lastQuestion;
    private Button showAnsView;
    private Button autoSetupPro;
    private Button autoSetupStop;
    private RelativeLayout radarViewLayout;
    private ScrollRecyclerView mScrollRecyclerView;
    private TextView tv_num;
    private TextView title_name,count_down,time;
    private ImageView againButton,listenQuestion;
    /**
     * Set by onDestroy; showHandler and the delayed start runnable check it so that late callbacks
     * leave the views alone.
     */
    private boolean whetherDestroy;
    private MediaPlayer mPlayer;
    private Gson gs = new Gson();
    private TextView leftView,rightView,leftTitle,rightTitle,topicText;
    private LinearLayout leftLayout,rightLayout;
    private TeacherPrepareClassCourseModel teacherPrepareClassCourseModel;
    /**
     * First entry of the parsed data list, the only one played; its cur is the current item index,
     * and -1 means before the first item.
     */
    private TeacherPrepareClassCourseModel.DataListBean teacherDataListBean;
    private PrepareClassCourseMissionModel.DataListBean mDataListBean;
    private CountDownTimerSupport mTimer;
    /**
     * 1 while an automatic run is active or paused, 0 after manual previous/next;
     * sendNoShowAutoHandler chains the next question only when it is 1.
     */
    private int auto_flag = 0;
    /**
     * 1 when the record's is_test is 1 or 3; items are then used in left/right pairs, and the
     * counter and grid count pairs.
     */
    private int mIs_double = 0;
    /**
     * Read from the record but used only to add text to the title.
     */
    private int mIs_add = 0;
    /**
     * Numbers of the left (or sole) question as returned by ToolUtil.splitNumber; elements are
     * read through toString, so the raw List holds any type.
     */
    private List speechStrList1 = new ArrayList();
    private List speechStrList2 = new ArrayList();
    /**
     * leftIndex and rightIndex point at the next number to show in each list; millisInFuture is
     * the delay per number in ms, taken from speed1.
     */
    private int leftIndex = 0,rightIndex = 0,millisInFuture = 0;
    private RelativeLayout leftTitleLayout,topicTextSize;
    private String titleStr;

    /**
     * initView must run before initData, because the listeners that initData sets are attached to
     * the views that initView finds.
     */
    public GoToLightningCalculatorSetupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.go_to_lightning_calculator_layout, this);
        initView();
        initData();
    }

    /**
     * showAnsView and autoSetupStop are not touched, so the answer grid and pause/continue stay
     * usable while a question is playing.
     */
    private void whetherEnabledButton(boolean b){
        nextQuestion.setEnabled(b);
        lastQuestion.setEnabled(b);
        autoSetupPro.setEnabled(b);
        againButton.setEnabled(b);
    }

    /**
     * Queues the next left step for showHandler: what 1 in double mode, which alternates with the
     * right panel, and what 5 in single mode. At leftIndex 0 the delay is 0, because startReadyGo
     * has already shown the first number and this step only advances the index.
     */
    private void leftDuration(){
        Message message = new Message();
        if (mIs_double == 1){
            message.what = 1;
        }else {
            message.what = 5;
        }
        if (leftIndex == 0){
            ToolUtil.clickStart(0,showHandler,message);
        }else {
            ToolUtil.clickStart(millisInFuture,showHandler,message);
        }
    }

    /**
     * Queues the right-panel step. Once every right number has been shown, the delay is 0, so the
     * end of the question is handled at once instead of one period later.
     */
    private void rightDuration(){
        Message message = new Message();
        message.what = 2;
        if (rightIndex == speechStrList2.size()){
            ToolUtil.clickStart(0,showHandler,message);
        }else {
            ToolUtil.clickStart(millisInFuture,showHandler,message);
        }
    }

    /**
     * Steps through the numbers one message at a time. In single mode with list [3,5] and speed1 1
     * s: 3 appears at 500 ms, case 5 runs at once and moves leftIndex to 1, 5 appears 1 s later,
     * and after one more second the question ends. In double mode with left [3,5] and right [7,2],
     * the order is 3, 7, 5, 2, each shown for one period.
     */
    Handler showHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages still queued after onDestroy are dropped here.
            if (whetherDestroy) return;
            switch (msg.what){
                case 1:
                    if(leftIndex == speechStrList1.size()){
                        rightDuration();
                    }else {
                        // At index 0 the first left number is already on screen from startReadyGo,
                        // so the view is left as it is and only the index moves on.
                        if (leftIndex != 0){
                            setTopicTextSizeWidth(speechStrList1.get(leftIndex).toString().length());
                            leftView.setText(speechStrList1.get(leftIndex).toString());
                            leftTitleLayout.setVisibility(View.VISIBLE);
                            leftLayout.setVisibility(View.VISIBLE);
                            leftView.setVisibility(View.VISIBLE);
                            leftTitle.setVisibility(View.VISIBLE);
                            // Only one side is visible at a time; the right panel is cleared and
                            // hidden while a left number shows.
                            rightView.setText("");
                            rightView.setVisibility(View.GONE);
                            rightTitle.setVisibility(View.GONE);
                            rightLayout.setVisibility(View.GONE);
                        }
                        leftIndex++;
                        rightDuration();
                    }
                    break;
                case 5:
                    if(leftIndex == speechStrList1.size()){
                        // Every number has been shown: the panels are hidden, the answer phase is
                        // signalled through startAnswerGo, and the navigation buttons are enabled
                        // again.
                        whetherShowButton();
                        startAnswerGo();
                        whetherEnabledButton(true);
                    }else {
                        setTopicTextSizeWidth(speechStrList1.get(leftIndex).toString().length());
                        leftView.setText(speechStrList1.get(leftIndex).toString());
                        leftLayout.setVisibility(View.VISIBLE);
                        leftView.setVisibility(View.VISIBLE);
                        leftTitle.setVisibility(View.GONE);
                        leftIndex++;
                        leftDuration();
                    }
                    break;
                case 2:
                    // In double mode a question ends when the right list runs out.
                    if(rightIndex == speechStrList2.size()){
                        whetherShowButton();
                        startAnswerGo();
                        whetherEnabledButton(true);
                    }else {
                        leftView.setText("");
                        leftLayout.setVisibility(View.GONE);
                        leftView.setVisibility(View.GONE);
                        leftTitle.setVisibility(View.GONE);
                        leftTitleLayout.setVisibility(View.GONE);
                        setTopicTextSizeWidth(speechStrList2.get(rightIndex).toString().length());
                        rightView.setText(speechStrList2.get(rightIndex).toString());
                        rightLayout.setVisibility(View.VISIBLE);
                        rightView.setVisibility(View.VISIBLE);
                        rightTitle.setVisibility(View.VISIBLE);
                        rightIndex++;
                        leftDuration();
                    }
                    break;
            }

        }
    };


    /**
     * Affects only the countdown between automatic questions, and does nothing when no countdown
     * exists.
     */
    public void clickPause() {
        if (null != mTimer) {
            mTimer.pause();
        }
    }

    public void clickResume() {
        if (null != mTimer) {
            mTimer.resume();
        }
    }

    /**
     * Drops the timer so that the next clickStart builds a new one; a later pause or resume does
     * nothing until then.
     */
    public void clickCancel() {
        if (null != mTimer) {
            mTimer.stop();
            mTimer = null;
        }
    }

    /**
     * Restarts the current countdown from its full length; does nothing if no countdown exists.
     */
    public void clickResetStart() {
        if (null != mTimer) {
            mTimer.reset();
            mTimer.start();
        }
    }
    /**
     * Starts the countdown shown before the next automatic question and returns at once if no
     * course has been parsed. An earlier timer is stopped first, so only one countdown runs.
     */
    private void clickStart() {
        if (teacherPrepareClassCourseModel == null){
            return;
        }
        if (mTimer != null){
            mTimer.stop();
            mTimer = null;
        }
        // The countdown between questions uses speed2, for example "3" gives 3000 ms, while the
        // field millisInFuture holds the per-number speed1.
        long gapMillis = (long) (Float.parseFloat(teacherDataListBean.getSpeed2())*1000);
        // Integer division: a speed2 of "2.5" gives 2500 ms and shows "2" at the start.
        count_down.setText(gapMillis/1000+"");
        count_down.setVisibility(View.VISIBLE);
        // Ticks every 100 ms, so the shown second updates within a tenth of a second.
        mTimer = new CountDownTimerSupport(gapMillis, 100);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onCancel() {
            }
            @Override
            public void onTick(long leftMillis) {
                // With 1500 ms left it shows 1; below 1000 ms the last shown value stays, so "0"
                // never appears.
                if (leftMillis >= 1000){
                    count_down.setText(leftMillis/1000+"");
                }
            }
            @Override
            public void onFinish() {
                count_down.setText("");
                count_down.setVisibility(View.INVISIBLE);
                // Moves forward one question (what 1) and plays it; the spent timer is then
                // cancelled and cleared.
                sendShowAutoHandler.sendEmptyMessage(1);
                clickCancel();
            }
        });
        mTimer.start();
    }

    /**
     * Handles the previous (what 0) and next (what 1) buttons.
     */
    Handler sendShowHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // In double mode getCurrentDataListBeanIndex is called twice, and each call moves cur,
            // so one message takes two items in a row, left then right. With cur -1, the left gets
            // item 0 and the right item 1. Going back from -1 in double mode starts from 1, so the
            // last pair is shown.
            if (msg.what == 0 && mIs_double == 1 && teacherDataListBean != null && teacherDataListBean.getCur() < 0) teacherDataListBean.setCur(1);
            // A negative index means there is no list or it is empty, and then nothing is shown.
            int leftItemIndex = getCurrentDataListBeanIndex(msg.what);
            if (leftItemIndex >= 0 ){
                // The navigation buttons stay disabled until showHandler reaches the end of the
                // question.
                whetherEnabledButton(false);
                speechStrList1 = ToolUtil.splitNumber(teacherDataListBean.getList().get(leftItemIndex).getTxt());
                if (mIs_double == 1){
                    int rightItemIndex = getCurrentDataListBeanIndex(msg.what);
                    if (rightItemIndex >= 0 ){
                        speechStrList2 = ToolUtil.splitNumber(teacherDataListBean.getList().get(rightItemIndex).getTxt());
                        // Going back moves cur down twice, so the second call returns the earlier
                        // item; the left list is re-read from the item just before the right one.
                        // From cur 5 the calls return 4 and then 3, so items 2 and 3 are shown as
                        // left and right, and cur ends at 3.
                        if (msg.what == 0) speechStrList1 = ToolUtil.splitNumber(teacherDataListBean.getList().get(rightItemIndex - 1).getTxt());
                    }
                }
                // Panels are hidden first, and startReadyGo then reveals the first number after
                // its delay.
                whetherShowButton();
                startReadyGo();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Advances one question for automatic mode; it is sent by autoSetupPro and when the countdown
     * finishes. Unlike manual back, it always moves forward, so a run that starts at cur -1 in
     * double mode plays items 0 and 1, then 2 and 3, and so on.
     */
    Handler sendShowAutoHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int leftItemIndex = getCurrentDataListBeanIndex(msg.what);
            if (leftItemIndex >= 0 ){
                whetherEnabledButton(false);
                // The listen icon is hidden for the whole automatic run.
                listenQuestion.setVisibility(View.INVISIBLE);
                speechStrList1 = ToolUtil.splitNumber(teacherDataListBean.getList().get(leftItemIndex).getTxt());
                if (mIs_double == 1){
                    int rightItemIndex = getCurrentDataListBeanIndex(msg.what);
                    if (rightItemIndex >= 0 ){
                        speechStrList2 = ToolUtil.splitNumber(teacherDataListBean.getList().get(rightItemIndex).getTxt());
                    }
                }
                startReadyGo();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Enables the navigation buttons again for any message it receives.
     */
    Handler sendNoShowHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            whetherEnabledButton(true);
            super.handleMessage(msg);
        }
    };

    /**
     * Receives what 2 from startAnswerGo after a question has finished. The buttons are enabled in
     * every case; in automatic mode the next countdown starts, unless the last item has been
     * reached.
     */
    Handler sendNoShowAutoHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            whetherEnabledButton(true);
            if (auto_flag == 1){
                if (msg.what == 2){
                    listenQuestion.setVisibility(View.INVISIBLE);
                    Log.e(teacherDataListBean.getCur()+"","sendNoShowAutoHandler: "+teacherDataListBean.getList().size() );
                    // With 10 items, the run continues while cur is at most 8; after the pair 8
                    // and 9 (cur 9), the run stops, cur returns to -1, and the counter shows the
                    // start again.
                    if (teacherDataListBean.getCur() < teacherDataListBean.getList().size()-1){
                        clickStart();
                    }else {
                        teacherDataListBean.setCur(-1);
                        setupShowNum();
                        topicText.setVisibility(View.INVISIBLE);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Applies a classroom command to a course that initBean has already loaded (it reads
     * teacherDataListBean). cur is set to test_id, and then stu_id chooses a button to press: 11
     * previous, 12 next, 13 or 14 pause/continue, 15 automatic start. For example, test_id 3 with
     * code 12 plays item 4. The guard allows test_id equal to the list size; next then wraps to
     * item 0.
     */
    public void initBeanButton( PrepareClassCourseMissionModel.DataListBean dataListBean,GoToClassroomModel goToClassroomModel){
        this.mDataListBean = dataListBean;
        // A course with no question content shows 0/0 and a notice in the countdown text, and
        // every control is disabled.
        if (mDataListBean.getQuestions_con() == null || mDataListBean.getQuestions_con().equals("")){
            showAnsView.setEnabled(false);
            whetherEnabledButton(false);
            tv_num.setText("0/0");
            count_down.setVisibility(View.VISIBLE);
            count_down.setText("该课程还没有设置内容");
        }else {
            whetherEnabledButton(true);
            Log.e(goToClassroomModel.getTest_id()+"","------------");
            if (goToClassroomModel.getTest_id() <= teacherDataListBean.getList().size()){
                teacherDataListBean.setCur(goToClassroomModel.getTest_id());
                switch (goToClassroomModel.getStu_id()){
                    case 11:
                        // performClick runs the listener at once; the listener only queues a
                        // handler message, so the new question starts on a later loop pass.
                        lastQuestion.performClick();
                        break;
                    case 12:
                        nextQuestion.performClick();
                        break;
                    case 13:
                    case 14:
                        autoSetupStop.performClick();
                        break;
                    case 15:
                        autoSetupPro.performClick();
                        break;
                }
            }

        }

    }

    /**
     * Loads a course record. The mode flags are reset first so that values from an earlier record
     * do not carry over. The question JSON is parsed with Gson; playback uses only the first data
     * list entry, while the grid is built from every entry.
     */
    public void initBean(PrepareClassCourseMissionModel.DataListBean dataListBean){
        this.mDataListBean = dataListBean;
        titleStr = mDataListBean.getTest_level_name()+" "+mDataListBean.getTest_second_name()+" "+mDataListBean.getTest_third_name();
        title_name.setText(titleStr);
        mIs_double = 0;
        mIs_add = 0;
        if (mDataListBean.getQuestions_con() == null || mDataListBean.getQuestions_con().equals("")){
            showAnsView.setEnabled(false);
            whetherEnabledButton(false);
            tv_num.setText("0/0");
            count_down.setVisibility(View.VISIBLE);
            count_down.setText("该课程还没有设置内容");
        }else {
            if (mDataListBean.getIs_test() == 1 || mDataListBean.getIs_test() == 3){
                mIs_double = 1;
            }
            mIs_add = mDataListBean.getIs_add();
            if (mIs_double == 1){
                titleStr +=  " 双脑";
                if (mIs_add == 1){
                    titleStr +=  " 带加号";
                }else {
                    titleStr +=  " 不带加号";
                }
                title_name.setText(titleStr);
            }

            this.whetherEnabledButton(true);
            this.whetherShowButton();
            topicText.setVisibility(View.INVISIBLE);
            count_down.setVisibility(View.INVISIBLE);
            count_down.setText("");
            showAnsView.setEnabled(true);
            teacherPrepareClassCourseModel = gs.fromJson(mDataListBean.getQuestions_con(), TeacherPrepareClassCourseModel.class);
            if (teacherPrepareClassCourseModel != null && teacherPrepareClassCourseModel.getDataList().size() > 0){
                teacherDataListBean =  teacherPrepareClassCourseModel.getDataList().get(0);
                // speed1 in seconds becomes milliseconds: "0.8" gives 800.
                millisInFuture = (int) (Float.parseFloat(teacherDataListBean.getSpeed1())*1000);
                setupShowNum();
            }
            // Runs even when parsing gave null; initScrollRecyclerView then builds an empty grid.
            initScrollRecyclerView(teacherPrepareClassCourseModel);
        }

    }

    /**
     * In double mode the counter counts pairs with integer division: with 10 items, cur -1 shows
     * 0/5, cur 1 shows 1/5, and cur 9 shows 5/5. In single mode it shows cur+1 out of the item
     * count.
     */
    private void setupShowNum(){
        if (mIs_double == 1){
            tv_num.setText(((teacherDataListBean.getCur()+1)/2)+"/"+(teacherDataListBean.getList().size()/2));
        }else {
            tv_num.setText((teacherDataListBean.getCur()+1)+"/"+teacherDataListBean.getList().size());
        }
    }

    /**
     * Moves cur one step back (what 0) or forward (what 1), wrapping at both ends, and returns the
     * new index. With 4 items: back from cur 0 gives 3, forward from cur 3 gives 0, and forward
     * from -1 gives 0. It returns -1 with no change to cur when there is no list or the list is
     * empty; any other what also returns -1.
     */
    private int getCurrentDataListBeanIndex(int what){
        int index = -1;
        if (teacherDataListBean != null && teacherDataListBean.getList().size() > 0) {
            switch (what) {
                case 0:
                    if (teacherDataListBean.getCur() <= 0) {
                        index = teacherDataListBean.getList().size() - 1;
                    } else {
                        index = teacherDataListBean.getCur() - 1;
                    }
                    teacherDataListBean.setCur(index);
                    break;
                case 1:
                    if (teacherDataListBean.getCur() >= teacherDataListBean.getList().size() - 1) {
                        index = 0;
                    } else {
                        index = teacherDataListBean.getCur() + 1;
                    }
                    teacherDataListBean.setCur(index);
                    break;
            }
            // The counter is refreshed after every successful move, so it always matches cur.
            setupShowNum();
        }
        return index;
    }

    private void initData(){
        // Shows or hides the answer grid panel.
        showAnsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (radarViewLayout.getVisibility() == View.INVISIBLE){
                    radarViewLayout.setVisibility(View.VISIBLE);
                }else {
                    radarViewLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        lastQuestion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Manual navigation leaves automatic mode, so the end of this question does not
                // start a countdown.
                auto_flag = 0;
                sendShowHandler.sendEmptyMessage(0);
            }
        });
        nextQuestion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                auto_flag = 0;
                sendShowHandler.sendEmptyMessage(1);
            }
        });
        autoSetupStop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's label holds the state: "暂停" means running, so a click pauses; any
                // other label resumes. The button is disabled while the click is handled and
                // enabled again at the end.
                autoSetupStop.setEnabled(false);
                if (autoSetupStop.getText().equals("暂停")){
                    // While paused, the navigation buttons can be used.
                    whetherEnabledButton(true);
                    auto_flag = 1;
                    ToolUtil.clickPause();
                    GoToLightningCalculatorSetupView.this.clickPause();
                    autoSetupStop.setText("继续");
                }else {
                    auto_flag = 1;
                    ToolUtil.clickResume();
                    GoToLightningCalculatorSetupView.this.clickResume();
                    autoSetupStop.setText("暂停");
                }
                autoSetupStop.setEnabled( true);
            }
        });
        autoSetupPro.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reacts only while the label reads "自动出题". cur is reset to -1, so the first
                // forward step plays item 0.
                if (autoSetupPro.getText().equals("自动出题")){
                    teacherDataListBean.setCur(-1);
                    setupShowNum();
                    whetherEnabledButton(false);
                    auto_flag = 1;
                    sendShowAutoHandler.sendEmptyMessage(1);
                }
            }
        });
        // The again button starts hidden and disabled; whetherEnabledButton can later enable it,
        // but it stays hidden.
        againButton.setEnabled(false);
        againButton.setVisibility(View.INVISIBLE);
        againButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * Flattens every data list entry into one grid list. In single mode the items are added as
     * they are. In double mode each pair of neighbouring items becomes one new cell with "左:" and
     * "右:" lines for text, each, foots and answer; with 5 items the pairs are (0,1) and (2,3), and
     * item 4 has no partner and is left out.
     */
    private void initScrollRecyclerView(TeacherPrepareClassCourseModel dataBeans) {
        AppAnsBeanAdapter adapter;
        List<TeacherPrepareClassCourseModel.DataListBean.ListBean> listBeans = new ArrayList();
        if (dataBeans != null && dataBeans.getDataList().size() > 0) {
            for (TeacherPrepareClassCourseModel.DataListBean dataBean : dataBeans.getDataList()) {
                if (mIs_double  == 0){
                    for (TeacherPrepareClassCourseModel.DataListBean.ListBean bean : dataBean.getList()) {
                        listBeans.add(bean);
                    }
                }else {
                    List<TeacherPrepareClassCourseModel.DataListBean.ListBean> beans = dataBean.getList();
                    for (int j=1;j < beans.size();j+=2){
                        // A new bean is built so that the parsed items used for playback stay
                        // unchanged.
                        TeacherPrepareClassCourseModel.DataListBean.ListBean bean = new TeacherPrepareClassCourseModel.DataListBean.ListBean();
                        bean.setTxt("左:"+beans.get(j-1).getTxt()+"\n"+
                                "右:"+beans.get(j).getTxt());
                        bean.setEach("左:"+beans.get(j-1).getEach()+"\n"+
                                "右:"+beans.get(j).getEach());
                        bean.setFoots("左:"+beans.get(j-1).getFoots()+"\n"+
                                "右:"+beans.get(j).getFoots());
                        bean.setAns("左:"+beans.get(j-1).getAns()+"\n"+
                                "右:"+beans.get(j).getAns());
                        listBeans.add(bean);
                    }

                }
            }
        }
        adapter = new AppAnsBeanAdapter(mContext, listBeans);
        adapter.notifyDataSetChanged();
        mScrollRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mScrollRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));  //设置布局管理器
        // Both spacings come from the same dimension resource.
        int vertical_spacing = (int) getResources().getDimension(R.dimen.dp_0);
        int horizontal_spacing = (int) getResources().getDimension(R.dimen.dp_0);
        SpaceItemDecoration decoration = new SpaceItemDecoration(vertical_spacing, horizontal_spacing);
        mScrollRecyclerView.addItemDecoration(decoration);
        mScrollRecyclerView.setAdapter(adapter);
    }

    /**
     * Finds every view used by this class, then hides the number panels so that nothing shows
     * before a question starts.
     */
    private void initView() {
        nextQuestion = findViewById(R.id.next_question);
        lastQuestion = findViewById(R.id.last_question);
        autoSetupPro = findViewById(R.id.auto_setup_pro);
        showAnsView = findViewById(R.id.show_ans_view);
        radarViewLayout = findViewById(R.id.radarViewLayout);
        mScrollRecyclerView = findViewById(R.id.scroll_recycler_view);
        title_name = findViewById(R.id.title_name);
        tv_num = findViewById(R.id.tv_num);
        count_down = findViewById(R.id.count_down);
        againButton = findViewById(R.id.again_button);
        listenQuestion = findViewById(R.id.listen_question);
        time = findViewById(R.id.time);
        topicText = findViewById(R.id.topic_text);
        leftTitle = findViewById(R.id.left_title);
        rightTitle = findViewById(R.id.right_title);
        leftView = findViewById(R.id.left_view);
        rightView = findViewById(R.id.right_view);
        leftLayout = findViewById(R.id.left_layout);
        rightLayout = findViewById(R.id.right_layout);
        leftTitleLayout = findViewById(R.id.left_title_layout);
        autoSetupStop = findViewById(R.id.auto_setup_stop);
        topicTextSize = findViewById(R.id.topic_text_size);
        whetherShowButton();
    }


    /**
     * Hides every number panel and title; no button is changed, whatever the name says.
     */
    private void whetherShowButton(){
        leftView.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
        leftTitle.setVisibility(View.GONE);
        rightTitle.setVisibility(View.GONE);
        leftLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
        leftTitleLayout.setVisibility(View.GONE);
    }

    /**
     * Prepares the first number of the current question: it resets both indexes, left-aligns the
     * left text in double mode so that it sits beside its title, and centres it in single mode.
     * After 500 ms it shows the first left number and starts the leftDuration/showHandler chain.
     */
    public void startReadyGo(){
        this.doStop();
        time.setVisibility(View.GONE);
        leftIndex = 0;
        rightIndex = 0;
        leftView.setVisibility(View.GONE);
        leftTitle.setVisibility(View.GONE);
        leftLayout.setVisibility(View.GONE);
        if (mIs_double == 1){
            leftTitleLayout.setVisibility(View.GONE);
            rightTitle.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
            leftView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }else {
            leftView.setGravity(Gravity.CENTER);
        }
        // This runnable is not held by any field, so onDestroy cannot remove it; the
        // whetherDestroy check stops it from touching views afterwards.
        new Handler().postDelayed(() -> {
            if (whetherDestroy) return;
            if (mIs_double == 1){
                leftTitleLayout.setVisibility(View.VISIBLE);
            }
            // speechStrList1 must not be empty here, because the first element is read without a
            // check.
            setTopicTextSizeWidth(speechStrList1.get(leftIndex).toString().length());
            leftView.setText(speechStrList1.get(leftIndex).toString());
            leftLayout.setVisibility(View.VISIBLE);
            leftView.setVisibility(View.VISIBLE);
            leftTitle.setVisibility(View.VISIBLE);
            leftDuration();
        }, 500);
    }
    /**
     * Signals the end of a question with what 2, so that automatic mode can decide whether to
     * continue.
     */
    public void startAnswerGo(){
        sendNoShowAutoHandler.sendEmptyMessage(2);
    }

    /**
     * Picks the text size for both number views from the pixel width of the topicTextSize
     * container and the character count of the current number. There are three width bands (at
     * least 1350, 930 to 1000, and everything else); within a band, shorter numbers get larger
     * text. For example, width 960 with "12345" gives 100. A width of 0, before layout, falls into
     * the last band. setTextSize takes the value in sp.
     */
    private void setTopicTextSizeWidth(int count){
        int topic_text_size;
        int width = topicTextSize.getWidth();
        if (width >= 1350){
            switch (count){
                case 1:
                    topic_text_size = 210;
                    break;
                case 2:
                case 3:
                    topic_text_size = 180;
                    break;
                case 4:
                case 5:
                    topic_text_size = 170;
                    break;
                case 6:
                case 7:
                    topic_text_size = 150;
                    break;
                default:
                    topic_text_size = 130;
                    break;
            }
        }else if (width <= 1000 && width >= 930) {
            switch (count){
                case 1:
                    topic_text_size = 150;
                    break;
                case 2:
                case 3:
                    topic_text_size = 130;
                    break;
                case 4:
                case 5:
                    topic_text_size = 100;
                    break;
                case 6:
                case 7:
                    topic_text_size = 80;
                    break;
                default:
                    topic_text_size = 70;
                    break;
            }
        }else {
            switch (count){
                case 1:
                    topic_text_size = 130;
                    break;
                case 2:
                case 3:
                    topic_text_size = 110;
                    break;
                case 4:
                case 5:
                    topic_text_size = 90;
                    break;
                case 6:
                case 7:
                    topic_text_size = 60;
                    break;
                default:
                    topic_text_size = 50;
                    break;
            }
        }
        leftView.setTextSize(topic_text_size);
        rightView.setTextSize(topic_text_size);
        Log.e("textSize"+topic_text_size,width+" count----"+count);
    }
    /**
     * 停止播放
     */
    private void doStop() {
        // The player is released only while it is playing.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    /**
     * The owner must call this; onDetachedFromWindow only calls super. The flag is set first so
     * that callbacks already running back out. The countdown is cancelled, queued messages on all
     * five handlers are removed, and the player is released whether or not it is playing.
     */
    public void onDestroy() {
        whetherDestroy = true;
        clickCancel();
        showHandler.removeCallbacksAndMessages(null);
        sendShowHandler.removeCallbacksAndMessages(null);
        sendShowAutoHandler.removeCallbacksAndMessages(null);
        sendNoShowHandler.removeCallbacksAndMessages(null);
        sendNoShowAutoHandler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
