/*
 * Runs one level of a bead-counting drill. Each item's number is drawn as beads, the learner types
 * the value on a digital keypad, and the graded answer is written back into the shared model
 * before the next item starts. initData picks the level from Const.startBuildingSenseModel by the
 * data_index extra, starts a once-a-second timer and plays a ready-go sound; the keypad unlocks
 * only when that sound ends. finishHandler grades each answer and posts to nextHandler, which
 * starts the next item whose cur flag is 0. When no such item is left, nextHandler returns timer,
 * data_index and stopAll 0 to the caller; a double press of back or the return icon returns the
 * same extras with stopAll 1.
 */
package com.melvalin.zhuxinsuan.ui.activity.bead;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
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

import java.io.IOException;

public class CountingAndTranslatingActivity extends BaseActivity {
    BeadKeyboardView beadKeyboardView;
    DigitalKeyboardView digitalKeyboardView;
    TextView myTitleBarText;
    TextView timerBarView;
    StartBuildingSenseModel.DataListBean dataListBean;

    /**
     * Position of the current item in dataListBean's list. It is -1 until initData runs, and -1 is
     * also what getCurrentDataListBeanIndex returns when no item is left.
     */
    int itemIndex = -1;
    int dataIndex = 0;
    /**
     * Received from the caller and handed back unchanged as the result code on every exit path.
     */
    int resultCode = 0;
    /**
     * Elapsed seconds, seeded from the caller's timer extra so the count carries on from there;
     * timerHandler adds one per tick.
     */
    long timer = 1;
    /**
     * While this is 1, timerHandler reposts itself; every exit path sets it to 0, so the next tick
     * is the last.
     */
    int stopHandler=1;
    private MediaPlayer mPlayer;
    private int currentTestId = 0;
    private long currentSecond = 0;
    private ImageView againButton;
    /**
     * Delay in ms between a question's beads appearing and the answer prompt, derived from speed1.
     */
    private int millisInFuture = 0;
    /**
     * Stays 0 until the ready-go sound finishes. While it is 0, startGame does not schedule the
     * prompt, because the sound's completion listener schedules it for the first question.
     */
    private int showFlag = 0;
    /**
     * True for 2000 ms after a first back press; a second press inside that window exits.
     */
    private boolean isBackPressed;
    private ImageView return_icon;

    @Override
    protected int initLayoutId() {
        // 保持常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.look_at_the_beads_and_write_the_number_layout;
    }

    @Override
    protected void initView() {
        beadKeyboardView = (BeadKeyboardView) findViewById(R.id.bead_keyboard);
        digitalKeyboardView = (DigitalKeyboardView) findViewById(R.id.digital_keyboard);
        myTitleBarText = (TextView) findViewById(R.id.my_title_bar);
        timerBarView = (TextView) findViewById(R.id.timer_bar);
        againButton = (ImageView) findViewById(R.id.again_button);
        // Disabled here and again by each startGame; only showHandler enables it, after the answer
        // prompt has appeared.
        againButton.setEnabled(false);
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replays the current item without taking a new one: itemIndex is not advanced,
                // and the item's cur flag is already 1.
                startGame(dataListBean.getList().get(itemIndex));
            }
        });
        return_icon = (ImageView) findViewById(R.id.return_icon);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Same two-press exit as onBackPressed, but this path closes with finish() rather
               // than the framework back handling.
               if (isBackPressed){
                    //停止计时
                    stopHandler=0;
                    Intent intent = new Intent();
                    intent.putExtra("timer", timer);
                    intent.putExtra("data_index", dataIndex);
                    intent.putExtra("stopAll", 1);
                    setResult(resultCode, intent);
                    finish();
                    return;
                }
                isBackPressed = true;
                ToastUtil.showToast(mContext, "再次点击退出闯关");
                // Clears the flag after 2000 ms, so presses further apart only show the toast
                // again.
                new Handler().postDelayed(()->isBackPressed = false, 2000);
            }
        });
    }


    @Override
    protected void initData() {
        itemIndex = 0;
        resultCode = getIntent().getIntExtra("resultCode", 0);
        dataIndex = getIntent().getIntExtra("data_index", 0);
        currentTestId = getIntent().getIntExtra("test_id", 0);
        timer = getIntent().getLongExtra("timer", 1);
        timerBarView.setText(timer+"秒");
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        digitalKeyboardView.setFinishHandler(finishHandler);
        digitalKeyboardView.whetherEnabledButton(false);
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            // speed1 holds seconds as text, so "1.5" gives 1500 ms; Float.parseFloat throws on a
            // non-numeric value.
            millisInFuture = (int) (Float.parseFloat(dataListBean.getSpeed1()) * 1000);
            showFlag = 0;
            startReadyGo();
            timerHandler.sendEmptyMessageDelayed(1, 1000);
            // Claims the first unanswered item and marks it cur=1 in the shared model.
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            startGame(dataListBean.getList().get(itemIndex));
        }
    }

    /**
     * Shows one item: sets the title and counter to position/size (the third of ten reads 3/10)
     * and draws Integer.parseInt of the item's txt as beads. From the second question on, showFlag
     * is 1, so this method schedules the prompt millisInFuture ms later; the first question's
     * prompt comes from startReadyGo.
     */
    private void startGame(StartBuildingSenseModel.DataListBean.ListBean listBean) {
        againButton.setEnabled(false);
        myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size() + ")");
        digitalKeyboardView.setQuestionNum(itemIndex + 1 + "/" + dataListBean.getList().size());
        beadKeyboardView.setShowBeadNumber(Integer.parseInt(listBean.getTxt()));
        if (showFlag != 0) {
            beadKeyboardView.hideTopicTextView(1, "Go");
            showHandler.sendEmptyMessageDelayed(0, millisInFuture);
        }
    }

    /**
     * Returns the index of the first item in level data_index whose cur is 0, and sets that item's
     * cur to 1, so each call uses up one item. With cur values 1,1,0,0 it returns 2 and leaves
     * 1,1,1,0. It returns -1 for an empty list or when every item is already used. The level is
     * read from Const, so the flag changes land in the shared model.
     */
    private int getCurrentDataListBeanIndex(int data_index) {
        StartBuildingSenseModel.DataListBean dataListBean = Const.startBuildingSenseModel.getDataList().get(data_index);
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            int i = -1;
            for (StartBuildingSenseModel.DataListBean.ListBean item :
                    dataListBean.getList()) {
                i++;
                if (item.getCur() == 0) {
                    item.setCur(1);
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Fires millisInFuture ms after the beads appear. It switches the topic text to the answer
     * prompt and enables the replay button.
     */
    Handler showHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            beadKeyboardView.hideTopicTextView(0, "请输入答案");
            againButton.setEnabled(true);
        }
    };

    /**
     * Posted one second after grading, so the right or wrong progress is shown before the next
     * item starts.
     */
    Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            // -1 means every item already has cur 1, so the level is over and the caller gets
            // stopAll 0.
            if (dataListBean.getList().size() > itemIndex && itemIndex != -1) {
                startGame(dataListBean.getList().get(itemIndex));
            } else {
                //停止计时
                stopHandler=0;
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
     * Shows Ready, prepares and plays assets/ready_go.mp3 at volume 0.2, and switches to Go after
     * 1 s. On completion it hides the Go text, enables the keypad, sets showFlag to 1 and
     * schedules the first prompt. If opening or preparing the file throws IOException, the trace
     * is printed and the completion listener is never set, so none of that completion work runs.
     */
    public void startReadyGo() {
        try {
            beadKeyboardView.hideTopicTextView(0, "Ready");
            mPlayer = new MediaPlayer();
            mPlayer.setVolume(0.2f, 0.2f);
            AssetManager assetManager = getAssets();
            AssetFileDescriptor fd = assetManager.openFd("ready_go.mp3");
            mPlayer.reset();//恢复播放器到未初始化状态
            //使MediaPlayer指向新的音频资源
            mPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // The descriptor may be closed once setDataSource has returned with the offset and
            // length.
            fd.close();
            //准备播放音频
            mPlayer.prepare();
            //开始播放音频
            mPlayer.start();
            new Handler().postDelayed(() -> {
                beadKeyboardView.hideTopicTextView(0, "Go");
            }, 1000);
            //音频播放完毕的事件处理
            mPlayer.setOnCompletionListener((mp) -> {
                beadKeyboardView.hideTopicTextView(1, "Go");
                digitalKeyboardView.whetherEnabledButton(true);
                showFlag = 1;
                showHandler.sendEmptyMessageDelayed(0, millisInFuture);
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the current count and then adds one, so the label lags timer by one: entering with 1,
     * the first tick shows 1秒 and leaves timer at 2.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //显示已用时间 秒
            timerBarView.setText(timer + "秒");
            timer = timer + 1;
            // Applies only when a test id was passed in: past 3000 seconds the level ends as if it
            // had finished, with stopAll 0.
            if (currentTestId>0&&timer > 3000) {
                //停止计时
                stopHandler=0;
                Intent intent = new Intent();
                intent.putExtra("timer", timer);
                intent.putExtra("data_index", dataIndex);
                intent.putExtra("stopAll", 0);
                setResult(resultCode, intent);
                finish();
            }
            if (stopHandler==1){
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * Sent by the keypad when an answer is submitted. It stores the typed number as res, sets tof
     * to "1" or "0" by comparing that number with the bead view's count, and shows the matching
     * progress. Integer.parseInt throws NumberFormatException if the typed text is not a decimal
     * integer.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dataListBean.getList().get(itemIndex).setRes(digitalKeyboardView.getNumber() + "");
            if (beadKeyboardView.getCountScore() == Integer.parseInt(digitalKeyboardView.getNumber())) {
                //证明填写正确
                dataListBean.getList().get(itemIndex).setTof("1");
                showRightProgress("答对了！", currentTestId);
            } else {
                //证明填写错误
                dataListBean.getList().get(itemIndex).setTof("0");
                showWrongProgress("答错了！", currentTestId);
            }
            nextHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    @Override
    public void onBackPressed() {
        if (isBackPressed){
            //停止计时
            stopHandler=0;
            Intent intent = new Intent();
            intent.putExtra("timer", timer);
            intent.putExtra("data_index", dataIndex);
            intent.putExtra("stopAll", 1);
            setResult(resultCode, intent);
            // super.onBackPressed finishes the activity and carries the result set just above.
            super.onBackPressed();
            return;
        }
        isBackPressed = true;
        ToastUtil.showToast(this, "再次点击退出闯关");
        new Handler().postDelayed(()->isBackPressed = false, 2000);
    }

    /**
     * Removes pending timer ticks so none runs after destroy, then stops and releases the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopHandler = 0;
        timerHandler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
