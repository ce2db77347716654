/*
 * Runs one round of bead addition practice on a question group from the shared
 * Const.startBuildingSenseModel. For each untaken question it shows a starting bead count and an
 * addend, then grades the answer typed on the digital keyboard. Three handlers carry control:
 * finishHandler grades, nextHandler loads the next question a second later or ends the round, and
 * timerHandler counts seconds while stopHandler is 1. Answers, right/wrong flags and taken marks
 * are written back into the shared model. On exit it returns the timer, the group index and a
 * stopAll flag under the result code it was started with.
 */
package com.melvalin.zhuxinsuan.ui.activity.bead;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.view.BeadKeyboardView;
import com.melvalin.zhuxinsuan.ui.view.DigitalKeyboardView;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

public class BeadAddendActivity extends BaseActivity {

    BeadKeyboardView beadKeyboardView;
    DigitalKeyboardView digitalKeyboardView;
    TextView myTitleBarText;
    TextView timerBarView;
    TextView addendView;
    StartBuildingSenseModel.DataListBean dataListBean;
    /**
     * Position in dataListBean's list of the question on screen; -1 means none remains.
     */
    int itemIndex = -1;
    int dataIndex = 0;
    /**
     * Chosen by the caller through the "resultCode" extra and handed back unchanged to setResult
     * on every exit.
     */
    int resultCode = 0;
    /**
     * Seconds counter, seeded from the caller so time can carry across rounds.
     */
    long timer = 1;
    /**
     * While 1, timerHandler keeps re-posting itself; every exit path sets it to 0 so the count
     * stops.
     */
    int stopHandler = 1;
    /**
     * True for 2000 ms after a first back or return tap; a second tap inside that window leaves.
     */
    private boolean isBackPressed;
    private ImageView return_icon;


    private int currentTestId = 0;
    @Override
    protected int initLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.bead_addend_activity_layout;
    }

    @Override
    protected void initView() {
        beadKeyboardView = (BeadKeyboardView) findViewById(R.id.bead_keyboard);
        digitalKeyboardView = (DigitalKeyboardView) findViewById(R.id.digital_keyboard);
        myTitleBarText = (TextView) findViewById(R.id.my_title_bar);
        timerBarView = (TextView) findViewById(R.id.timer_bar);

        addendView = (TextView) findViewById(R.id.addendView);

        return_icon = findViewById(R.id.return_icon);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Same two-tap exit as onBackPressed but closed with finish(); stopAll 1 marks an
                // exit chosen by the user.
                if(isBackPressed){

                    stopHandler = 0;
                    Intent intent = new Intent();
                    intent.putExtra("timer", timer);
                    intent.putExtra("data_index", dataIndex);
                    intent.putExtra("stopAll", 1);
                    setResult(resultCode, intent);
                    finish();
                    return;
                }
                isBackPressed = true;
                ToastUtil.showToast(mContext,"再次点击退出闯关");
                //在Handler中置回标志 2秒以后监听改为false
                final Handler handler = new Handler();
                // Each tap posts on a new Handler, and the flag goes back to false two seconds
                // later whether or not the user tapped again.
                handler.postDelayed(() -> isBackPressed = false,2000);
            }
        });
    }

    @Override
    protected void initData() {
        itemIndex = 0;
        resultCode = getIntent().getIntExtra("resultCode", 0);
        dataIndex = getIntent().getIntExtra("data_index", 0);
        currentTestId = getIntent().getIntExtra("test_id",0);
        timer = getIntent().getLongExtra("timer", 1);
        timerBarView.setText(timer + "秒");
        // dataIndex must be a valid index into getDataList(), since it is used directly.
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        digitalKeyboardView.setFinishHandler(finishHandler);
        // With a missing or empty group nothing starts: no timer and no question.
        if (null != dataListBean && dataListBean.getList().size() > 0) {
            timerHandler.sendEmptyMessageDelayed(1, 1000);
            // Takes the first untaken question; if the whole group was already taken, nextHandler
            // runs at once and ends the round.
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (itemIndex != -1) {
                startGame(dataListBean.getList().get(itemIndex));
            } else {
                nextHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Expects each as "start,addend": for "3,-2" the bead keyboard shows 3 and the addend reads
     * "-2", while for "3,4" it reads "+4". Any other number of parts leaves the screen unchanged.
     */
    private void startGame(StartBuildingSenseModel.DataListBean.ListBean listBean) {
        String[] beadNumbers = convertStrToArray(listBean.getEach());
        if (null != beadNumbers && beadNumbers.length == 2) {
            // Position is shown counting from 1, so the third of ten questions reads "name(3/10)".
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size() + ")");
            digitalKeyboardView.setQuestionNum((itemIndex + 1) + "/" + dataListBean.getList().size());
            // The first part must be a plain integer, as Integer.parseInt throws otherwise.
            beadKeyboardView.setShowBeadNumber(Integer.parseInt(beadNumbers[0]));
            if(beadNumbers[1].indexOf("-") == -1){
                addendView.setText("+" + beadNumbers[1]);
            }else{
                addendView.setText(beadNumbers[1]);
            }

        }
    }

    /**
     * Scans the group in order for the first item with cur 0 and sets its cur to 1 before
     * returning its index. A question therefore counts as taken as soon as it is handed out and is
     * never returned twice. Returns -1 for an empty group or when all items are taken.
     */
    private int getCurrentDataListBeanIndex(int indexOfDataList){
        StartBuildingSenseModel.DataListBean dataListBean = Const.startBuildingSenseModel.getDataList().get(indexOfDataList);
        if (null != dataListBean && dataListBean.getList().size() > 0) {
            int index = -1;
            for(StartBuildingSenseModel.DataListBean.ListBean listBean : dataListBean.getList()){
                index++;
                if(listBean.getCur() == 0){
                    listBean.setCur(1);//标记这条数据为已经完成答题
                    return index;
                }
            }

        }
        return -1;
    }

    /**
     * Runs one second after each grading. It loads the next untaken question, or, when none
     * remains, stops the timer and returns with stopAll 0. It also hides the right/wrong progress
     * shown by finishHandler.
     */
    Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (dataListBean.getList().size() > itemIndex && itemIndex != -1) {
                startGame(dataListBean.getList().get(itemIndex));
            } else {
                stopHandler = 0;
                Intent intent = new Intent();
                intent.putExtra("timer", timer);
                intent.putExtra("data_index", dataIndex);
                intent.putExtra("stopAll", 0);
                setResult(resultCode, intent);
                finish();
            }
            hideProgress();
        }
    };

    /**
     * Ticks once a second and shows the counter before incrementing it, so the screen lags by one:
     * starting from 1, the first tick shows "1秒" and leaves timer at 2.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timerBarView.setText(timer + "秒");
            timer++;
            // With a test id, the round ends once the counter passes 3000 and returns stopAll 0,
            // like a normal finish.
            if(currentTestId > 0 && timer > 3000){

                stopHandler = 0;
                Intent intent = new Intent();
                intent.putExtra("timer", timer);
                intent.putExtra("data_index", dataIndex);
                intent.putExtra("stopAll", 0);
                setResult(resultCode, intent);
                finish();
            }
            if (stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * Sent by the digital keyboard when an answer is submitted. A pending nextHandler message
     * means the current question was graded within the last second, so a repeat submission is
     * ignored.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg1) {
            super.handleMessage(msg1);
            if (nextHandler.hasMessages(1)) {
                return;
            }
            // Stores the typed answer in the item before comparing, so the shared model keeps it
            // whether right or wrong.
            dataListBean.getList().get(itemIndex).setRes(digitalKeyboardView.getNumber() + "");
            // tof becomes "1" when ans equals the typed number and "0" otherwise; both progress
            // calls also receive the test id.
            if (dataListBean.getList().get(itemIndex).getAns().equals(digitalKeyboardView.getNumber())) {
                dataListBean.getList().get(itemIndex).setTof("1");
                showRightProgress("答对了！",currentTestId);
            } else {
                dataListBean.getList().get(itemIndex).setTof("0");
                showWrongProgress("答错了！",currentTestId);
            }
            nextHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    /**
     * String.split drops trailing empty parts, so "3," gives a single part and startGame leaves
     * that question's display unchanged.
     */
    @Override
    public String[] convertStrToArray(String str) {
        return str.split(",");
    }

    @Override
    public void onBackPressed() {


        // A second press within two seconds stops the timer and returns stopAll 1 before the
        // default back handling closes the activity.
        if(isBackPressed){

            stopHandler = 0;
            Intent intent = new Intent();
            intent.putExtra("timer", timer);
            intent.putExtra("data_index", dataIndex);
            intent.putExtra("stopAll", 1);
            setResult(resultCode, intent);
            super.onBackPressed();
            return;
        }
        isBackPressed = true;
        ToastUtil.showToast(this,"再次点击退出闯关");
        //在Handler中置回标志 2秒以后监听改为false
        final Handler handler = new Handler();
        handler.postDelayed(() -> isBackPressed = false,2000);
    }

}
