/*
 * Runs one stage of a three-term bead drawing exercise. The stage comes from the shared
 * Const.startBuildingSenseModel, chosen by the "data_index" extra. Each question is the stage's
 * first item not yet marked current; its three terms are shown and each bead keyboard gets its
 * move count from the standard answer. Confirming joins the three keyboard counts, stores them as
 * the item's result with a right or wrong flag, and one second later nextHandler loads the next
 * item or finishes. A one-second timer counts up, and each exit returns the elapsed timer,
 * data_index and a stopAll flag through setResult with the caller's resultCode.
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
import com.melvalin.zhuxinsuan.utils.ToastUtil;

public class BeadDrawingExerciseLayoutActivity extends BaseActivity {
    BeadKeyboardView beadKeyboardView1, beadKeyboardView2, beadKeyboardView3;
    ImageView affirmBtn;
    TextView myTitleBarText, timerBarView;
    TextView questionView1, questionView2, questionView3;
    StartBuildingSenseModel.DataListBean dataListBean;
    private ImageView return_icon;
    /**
     * Position of the item on screen within dataListBean's list; -1 until an item has been picked.
     */
    int itemIndex = -1;
    int dataIndex = 0;
    int resultCode = 0;
    /**
     * Seconds elapsed, seeded from the "timer" extra so the count carries on from the caller, and
     * sent back in every result.
     */
    long timer = 1;
    /**
     * While 1, timerHandler reschedules itself each second; every exit path sets it to 0 so the
     * loop stops.
     */
    int stopHandler = 1;
    /**
     * Read from "test_id"; a value above 0 turns on the time limit in timerHandler, and it is
     * passed to the right/wrong progress display.
     */
    private int currentTestId = 0;
    /**
     * True for two seconds after a first back press; shared by the return icon and the system back
     * key, so either can complete the double press.
     */
    private boolean isBackPressed;
    @Override
    protected int initLayoutId() {
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.bead_drawing_exercise_layout;
    }

    @Override
    protected void initView() {
        /*******画珠部分********/
        beadKeyboardView1 = (BeadKeyboardView)findViewById(R.id.bead_keyboard1);
        beadKeyboardView2 = (BeadKeyboardView)findViewById(R.id.bead_keyboard2);
        beadKeyboardView3 = (BeadKeyboardView)findViewById(R.id.bead_keyboard3);
        affirmBtn = (ImageView) findViewById(R.id.affirm);
        myTitleBarText = (TextView) findViewById(R.id.my_title_bar);
        timerBarView = (TextView) findViewById(R.id.timer_bar);
        questionView1 = (TextView) findViewById(R.id.question_view1);
        questionView2 = (TextView) findViewById(R.id.question_view2);
        questionView3 = (TextView) findViewById(R.id.question_view3);
        return_icon = (ImageView) findViewById(R.id.return_icon);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap inside the two-second window quits the stage; stopAll 1 tells the
                // caller the user left rather than finished.
                if (isBackPressed) {
                    stopHandler = 0;
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("timer", timer);
                    resultIntent.putExtra("data_index", dataIndex);
                    resultIntent.putExtra("stopAll", 1);
                    setResult(resultCode, resultIntent);
                    finish();
                    return;
                }
                isBackPressed = true;
                ToastUtil.showToast(mContext, "再次点击退出闯关");
                new Handler().postDelayed(() -> isBackPressed = false, 2000);
            }
        });
        affirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pending message means this answer was already judged and the next item is
                // about to load; ignoring the tap stops a double submission.
                if (nextHandler.hasMessages(1)) {
                    return;
                }
                // The answer is compared to getFoots as a plain string, so it must match exactly;
                // keyboard counts 12, 5 and 7 give "12,5,7".
                String countScore = beadKeyboardView1.getCountScore() + "," + beadKeyboardView2.getCountScore() + ","
                + beadKeyboardView3.getCountScore();
                dataListBean.getList().get(itemIndex).setRes(countScore);
                if (dataListBean.getList().get(itemIndex).getFoots().equals(countScore)) {
                    dataListBean.getList().get(itemIndex).setTof("1");
                    showRightProgress("答对了！",currentTestId);
                } else {
                    dataListBean.getList().get(itemIndex).setTof("0");
                    showWrongProgress("答错了！",currentTestId);
                }
                // The one-second delay keeps the right/wrong message visible; nextHandler hides it
                // when it loads the next item.
                nextHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
    }

    /**
     * 开始答题
     *
     * @param listBean
     */
    private void startGame(StartBuildingSenseModel.DataListBean.ListBean listBean) {
        // Both strings need exactly three comma-separated parts, one per keyboard; otherwise
        // nothing is updated and the previous question stays on screen.
        String[] eachInfoList = convertStrToArray(listBean.getEach());//获取题目内容
        String[] localityEachInfoList = convertStrToArray(listBean.getFoots());//标准答案
        if (null == eachInfoList || eachInfoList.length != 3
                || null == localityEachInfoList || localityEachInfoList.length != 3) {
            return;
        }
        // Title shows the stage name and the 1-based position, e.g. itemIndex 2 in a list of 10
        // gives "(3/10)".
        myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex +
                1) + "/" + dataListBean.getList().size() + ")");
        // Each keyboard's move count is the absolute answer times ten, so "-4" gives 40 and "4"
        // gives 40 as well.
        beadKeyboardView1.setMoveBeadNumber(Math.abs(Integer.parseInt(localityEachInfoList[0]) * 10));
        beadKeyboardView2.setMoveBeadNumber(Math.abs(Integer.parseInt(localityEachInfoList[1]) * 10));
        beadKeyboardView3.setMoveBeadNumber(Math.abs(Integer.parseInt(localityEachInfoList[2]) * 10));
        questionView1.setText((eachInfoList[0]));//设置题目数据
        // Terms without a minus sign get an explicit "+", so "5" shows as "+5" and "-5" is shown
        // as is; the first term is always shown bare.
        if (eachInfoList[1].indexOf("-")==-1){
            questionView2.setText(("+"+eachInfoList[1]));//设置题目数据
        }else {
            questionView2.setText(eachInfoList[1]);
        }
        if (eachInfoList[2].indexOf("-")==-1){
            questionView3.setText("+"+eachInfoList[2]);//设置题目数据
        }else {
            questionView3.setText(eachInfoList[2]);
        }
    }

    /**
     * @param i 闯关的index
     * @return 第一道未做题目的下标并将其标记为已做，没有则为-1
     */
    private int getCurrentDataListBeanIndex(int i) {
        // Reads the shared model, not the field. Items are scanned in order and the first with cur
        // 0 is marked 1 before its index is returned, so each call consumes an item, and items
        // marked in an earlier visit stay marked.
        StartBuildingSenseModel.DataListBean dataListBean = Const.startBuildingSenseModel.getDataList().get(i);
        if (null != dataListBean) {
            if (dataListBean.getList().size() > 0) {
                int index = -1;
                for (StartBuildingSenseModel.DataListBean.ListBean listBean : dataListBean.getList()) {
                    index++;
                    if (listBean.getCur() == 0) {
                        listBean.setCur(1);
                        return index;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    protected void initData() {
        itemIndex = -1;
        // Not a startActivityForResult code but an extra; it is only echoed back as the result
        // code when this stage ends.
        resultCode = getIntent().getIntExtra("resultCode", 0);
        dataIndex = getIntent().getIntExtra("data_index", 0);
        currentTestId = getIntent().getIntExtra("test_id", 0);
        timer = getIntent().getLongExtra("timer", 1);
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        timerBarView.setText((timer + "秒"));
        if (null != dataListBean) {
            if (dataListBean.getList().size() > 0) {
                // The timer only starts when the stage has items; an empty stage shows the seeded
                // time and never ticks.
                timerHandler.sendEmptyMessageDelayed(1, 1000);
                itemIndex = getCurrentDataListBeanIndex(dataIndex);
                if (itemIndex != -1) {
                    startGame(dataListBean.getList().get(itemIndex));
                } else {
                    // Every item is already marked, so nextHandler finds none and finishes at once
                    // with stopAll 0.
                    nextHandler.sendEmptyMessage(1);
                }
            }
        }
    }

    /**
     * Advances to the next unanswered item, or reports the stage as completed (stopAll 0) when
     * none remain.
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
                Intent resultIntent = new Intent();
                resultIntent.putExtra("timer", timer);
                resultIntent.putExtra("data_index", dataIndex);
                resultIntent.putExtra("stopAll", 0);
                setResult(resultCode, resultIntent);
                finish();
            }
            hideProgress();
        }
    };

    /**
     * Shows the value before incrementing it, so a timer seeded at 1 shows "1秒", then "2秒" one
     * second later.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timerBarView.setText(timer + "秒");
            timer++;
            if (currentTestId > 0) {
                // With a test id, passing 3000 seconds ends the stage the same way as finishing
                // it, with stopAll 0.
                if (timer > 3000) {
                    stopHandler = 0;
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("timer", timer);
                    resultIntent.putExtra("data_index", dataIndex);
                    resultIntent.putExtra("stopAll", 0);
                    setResult(resultCode, resultIntent);
                    finish();
                }
            }
            if (stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    @Override
    public String[] convertStrToArray(String str) {
        // String.split drops trailing empty parts, so "5,3," yields two elements and fails the
        // three-part check in startGame.
        return str.split(",");//使用逗号分割字符串
    }

    @Override
    public void onBackPressed() {
        // Same double-press rule as the return icon, but the second press exits through the normal
        // back handling.
        if (isBackPressed) {
            stopHandler = 0;
            Intent resultIntent = new Intent();
            resultIntent.putExtra("timer", timer);
            resultIntent.putExtra("data_index", dataIndex);
            resultIntent.putExtra("stopAll", 1);
            setResult(resultCode, resultIntent);
            super.onBackPressed();
            return;
        }
        isBackPressed = true;
        ToastUtil.showToast(this, "再次点击退出闯关");
        new Handler().postDelayed(() -> isBackPressed = false, 2000);
    }
}
