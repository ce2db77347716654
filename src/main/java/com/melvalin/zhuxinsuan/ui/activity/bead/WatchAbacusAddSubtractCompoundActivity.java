/*
 * Runs one timed round of abacus-style addition and subtraction questions. It plays a ready-go
 * sound, shows each formula stacked one term per line, hides it after a delay taken from the
 * round's speed, reads the answer from a digital keyboard, grades it and moves on to the next
 * unanswered question. Control passes between four handlers: finishHandler grades, nextHandler
 * picks the next question or ends the round, timerHandler ticks the elapsed seconds, and
 * showHandler hides the formula. Question state lives in the shared static
 * Const.startBuildingSenseModel, and the caller gets back timer, data_index and stopAll through
 * setResult.
 */
package com.melvalin.zhuxinsuan.ui.activity.bead;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.view.DigitalKeyboardView;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.io.IOException;

public class WatchAbacusAddSubtractCompoundActivity extends BaseActivity {
    private DigitalKeyboardView digitalKeyboardView;
    private TextView myTitleBarText;
    private ImageView againButton;
    private TextView timerBarView;
    private RelativeLayout topicTextSize;
    private TextView topicText;
    private ImageView topicTextRedline;
    private TextView time;
    private ImageView return_icon;


    /**
     * The round at position dataIndex in the shared model; its list holds the questions, whose
     * res, tof and cur fields are written here.
     */
    private StartBuildingSenseModel.DataListBean dataListBean;
    /**
     * Position of the current question in dataListBean's list, or -1 once every question has been
     * claimed.
     */
    int itemIndex = -1;
    int dataIndex = 0;
    int resultCode = 0;
    /**
     * Elapsed seconds shown in the timer bar; it starts from the "timer" extra, so the count
     * carries on across rounds.
     */
    long timer = 1;

    /**
     * 1 keeps the timer ticking; set to 0 before finishing so timerHandler stops rescheduling
     * itself.
     */
    int stopHandler = 1;
    private int currentTestId = 0;
    /**
     * Read from the extras (default 5 minutes in milliseconds) and handed back only by
     * finishActivity.
     */
    private long currentSecond=0;
    private MediaPlayer mPlayer;

    /**
     * How long a formula stays visible, in milliseconds; a speed1 of "1.5" gives 1500.
     */
    private int millisInFuture = 0;
    private boolean isBackPressed = false;  //用于退出标记，第一次点击是false，第二次点击退出程序为true
    /**
     * Stays 0 until the ready-go sound completes; after that startGame enables the keyboard and
     * schedules the hide itself.
     */
    private int showFlag = 0;

    /**
     * Fires millisInFuture after a question is shown, replaces the formula with the prompt and
     * allows a replay; it uses message 0, so removeMessages(0) cancels a pending hide.
     */
    Handler showHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            topicText.setText("请输入答案");
            againButton.setEnabled(true);
        }
    };

    /**
     * Runs one second after grading: claims the next unanswered question, or, if none is left,
     * returns the result with stopAll 0 and closes the screen.
     */
    Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            // getCurrentDataListBeanIndex returns -1 when no question has cur == 0, which ends the
            // round here.
            if (dataListBean.getList().size() > itemIndex && itemIndex != -1) {
                startGame(dataListBean.getList().get(itemIndex));
            } else {
                stopHandler = 0;
                //统计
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
     * Self-rescheduling one-second tick that shows the current count and then increments it.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timerBarView.setText(timer + "秒");
            timer++;
            //超过时间后自动退出
            if (currentTestId > 0 && timer > 3000L) {
                stopHandler = 0;
                //统计
                Intent intent = new Intent();
                intent.putExtra("timer", timer);
                intent.putExtra("data_index", dataIndex);
                intent.putExtra("stopAll", 0);
                setResult(resultCode, intent);
                finish();
            }
            if (stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1 * 1000);
            }
        }
    };

    /**
     * The keyboard sends to this handler when an answer is entered. It locks the keyboard and the
     * replay button and cancels any pending hide, so a late showHandler message cannot re-enable
     * replay during grading.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            digitalKeyboardView.whetherEnabledButton(false);
            showHandler.removeMessages(0);
            againButton.setEnabled(false);
            // The typed number is stored as res, then compared with ans through equals to set tof
            // to "1" or "0".
            dataListBean.getList().get(itemIndex).setRes("" + digitalKeyboardView.getNumber());
            if (dataListBean.getList().get(itemIndex).getAns().equals(digitalKeyboardView.getNumber())) {
                dataListBean.getList().get(itemIndex).setTof("1");
                showRightProgress("答对了！", currentTestId);
            } else {
                dataListBean.getList().get(itemIndex).setTof("0");
                showWrongProgress("答错了！", currentTestId);
            }
            nextHandler.sendEmptyMessageDelayed(1, 1 * 1000);
        }
    };

    @Override
    protected int initLayoutId() {
        // Keeps the display awake for the whole round.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_watch_abacus_add_subtract;
    }

    @Override
    protected void initView() {
        digitalKeyboardView = (DigitalKeyboardView) findViewById(R.id.digital_keyboard);
        myTitleBarText = (TextView) findViewById(R.id.my_title_bar);
        timerBarView = (TextView) findViewById(R.id.timer_bar);
        topicTextSize = (RelativeLayout) findViewById(R.id.topic_text_size);
        topicText = (TextView) findViewById(R.id.topic_text);
        topicTextRedline = (ImageView) findViewById(R.id.topic_text_redline);
        time = (TextView) findViewById(R.id.time);
        return_icon = (ImageView) findViewById(R.id.return_icon);
        return_icon.setVisibility(View.GONE);

        againButton = (ImageView) findViewById(R.id.again_button);
        // Replay stays disabled until showHandler has hidden the formula.
        againButton.setEnabled(false);
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replays the current question: the formula is shown again and a new hide is
                // scheduled.
                startGame(dataListBean.getList().get(itemIndex));
            }
        });

        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first click arms the flag and shows a toast, and a second click within two
                // seconds quits with stopAll 1.
                if (isBackPressed) {//点击二次退出
                    stopHandler = 0;
                    finishActivity();
                }
                isBackPressed = true;
                ToastUtil.showToast(mContext, "再次点击退出闯关");
                new Handler().postDelayed(() -> {
                    isBackPressed = false; //二秒后不退出，isBackPressed设置为false
                }, 2000);

            }
        });
    }

    @Override
    protected void initData() {
        itemIndex = 0;
        // resultCode is echoed back unchanged as the result code of setResult.
        resultCode = getIntent().getIntExtra("resultCode", 0);
        dataIndex = getIntent().getIntExtra("data_index", 0);

        currentTestId = getIntent().getIntExtra("test_id", 0);
        timer = getIntent().getLongExtra("timer", 1);
        currentSecond = getIntent().getLongExtra("currentSecond", 5 * 60 * 1000);
        timerBarView.setText(timer + "秒");
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        digitalKeyboardView.setFinishHandler(finishHandler);
        digitalKeyboardView.whetherEnabledButton(false);

        // A null or empty round starts nothing, not even the timer.
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            millisInFuture = (int) (Float.parseFloat(dataListBean.getSpeed1()) * 1000.00f);
            showFlag = 0;
            // The sound starts before the first startGame. Because showFlag is still 0, that call
            // keeps the keyboard off and schedules no hide, and the completion listener does both
            // instead.
            startReadyGo();

            timerHandler.sendEmptyMessageDelayed(1, 1 * 1000);
            // Claims the first question with cur == 0; if none is left, nextHandler ends the round
            // at once.
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (itemIndex != -1) {
                startGame(dataListBean.getList().get(itemIndex));
            } else {
                nextHandler.sendEmptyMessage(1);
            }
        }
    }

    private void startGame(StartBuildingSenseModel.DataListBean.ListBean listBean) {
        showHandler.removeMessages(0);
        againButton.setEnabled(false);
        String[] strArray = convertStrToArray(listBean.getEach());
        // The title shows the round name and progress, for example "(3/10)" when itemIndex is 2 of
        // 10 questions.
        myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size() + ")");
        digitalKeyboardView.setQuestionNum((itemIndex + 1) + "/" + dataListBean.getList().size());
        if (strArray != null && strArray.length > 0) {
            // The font size depends on how many comma-separated terms the question's each field
            // holds.
            setTopicTextSizeHeight(strArray.length);
        }
        topicText.setText(getformulaStr(listBean.getTxt()));
        digitalKeyboardView.whetherEnabledButton(showFlag != 0);
        if (showFlag != 0) {
            showHandler.sendEmptyMessageDelayed(0, millisInFuture);
        }
    }

    /**
     * Chooses a text size from the container's pixel height and the term count, with more terms
     * giving a smaller size. At height 1400 with 7 terms the size is 36. Heights from 1001 to
     * 1349, and a height of 0 before layout, fall into the last band.
     */
    private void setTopicTextSizeHeight(int length) {
        int height = topicTextSize.getHeight();
        if (height >= 1350) {
            if (length <= 4) {
                topicText.setTextSize(40);
            } else if (length > 4 && length <= 6) {
                topicText.setTextSize(37);
            } else if (length == 7) {
                topicText.setTextSize(36);
            } else if (length == 8) {
                topicText.setTextSize(34);
            } else if (length > 8) {
                topicText.setTextSize(28);
            }
        } else if (height <= 1000 && height >= 930) {
            if (length <= 4) {
                topicText.setTextSize(38);
            } else if (length > 4 && length <= 6) {
                topicText.setTextSize(35);
            } else if (length == 7) {
                topicText.setTextSize(33);
            } else if (length == 8) {
                topicText.setTextSize(28);
            } else if (length > 8) {
                topicText.setTextSize(23);
            }
        } else {
            if (length <= 2) {
                topicText.setTextSize(38);
            } else if (length > 2 && length <= 5) {
                topicText.setTextSize(35);
            } else if (length > 5 && length <= 7) {
                topicText.setTextSize(30);
            } else if (length == 8) {
                topicText.setTextSize(25);
            } else if (length > 8) {
                topicText.setTextSize(21);
            }
        }
    }

    @Override
    public String[] convertStrToArray(String str) {
        // "12,-5,3" gives three parts, so length is 3.
        return str.split(",");
    }

    /**
     * Returns the position of the first question whose cur is 0 and sets its cur to 1, so each
     * call claims a different question. It returns -1 for an empty round or when all are claimed.
     */
    private int getCurrentDataListBeanIndex(int dataIndex) {
        StartBuildingSenseModel.DataListBean dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            int index = -1;
            for (StartBuildingSenseModel.DataListBean.ListBean listBean : dataListBean.getList()) {
                index++;
                if (listBean.getCur() == 0) {
                    listBean.setCur(1);
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Quitting by the return icon: stopAll 1 tells the caller the user stopped, unlike 0 for
     * completion, and currentSecond is sent back too.
     */
    private void finishActivity() {
        //统计
        Intent intent = new Intent();
        intent.putExtra("timer", timer);
        intent.putExtra("currentSecond", currentSecond);
        intent.putExtra("data_index", dataIndex);
        intent.putExtra("stopAll", 1);
        setResult(resultCode, intent);
        finish();
    }


    /**
     * Plays ready_go.mp3 from the assets at 20% volume and changes the countdown text to "Go"
     * after one second. On completion it reveals the formula, enables the keyboard, sets showFlag
     * to 1 and schedules the first hide. On IOException only the stack trace is printed.
     */
    public void startReadyGo() {
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setVolume(0.2f, 0.2f);
            // 加载Assets中的ready_go.mp3音频
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("ready_go.mp3");
            mPlayer.reset();
            // 调用MediaPlayer对象的setDataSource()方法，并将代表音频文件的AssetFileDescriptor传入
            mPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // The descriptor can be closed once setDataSource has read its offset and length.
            assetFileDescriptor.close();
            mPlayer.prepare();
            mPlayer.start();
            Handler handler = new Handler();
            handler.postDelayed(() -> time.setText("Go"), 1 * 1000);

            mPlayer.setOnCompletionListener(mediaPlayer -> {
                time.setVisibility(View.GONE);
                topicText.setVisibility(View.VISIBLE);
                topicTextRedline.setVisibility(View.VISIBLE);
                digitalKeyboardView.whetherEnabledButton(true);
                showFlag = 1;
                showHandler.sendEmptyMessageDelayed(0, millisInFuture);
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits on '-' and then on '+' and puts each term on its own line: a term that follows a
     * minus gets a "-" prefix and the others a space. Tracing "12+5-3+4" gives minusParts
     * ["12+5","3+4"] and the output " 12\n 5\n-3\n 4".
     */
    private String getformulaStr(String formula) {
        String[] minusParts = formula.split("-");
        String out = "";
        for (int i = 0; i < minusParts.length; i++) {
            String[] plusParts = minusParts[i].split("\\+");
            if (plusParts != null) {
                for (int j = 0; j < plusParts.length; j++) {
                    if (j == 0 && i != 0) {
                        out += "\n" + "-" + plusParts[j];
                    } else if (j == 0 && i == 0) {
                        out = " " + plusParts[j];
                    } else {
                        out += "\n" + " " + plusParts[j];
                    }
                }

            } else {
                if (i == 0) {
                    out = " " + minusParts[i];
                } else {
                    out += "\n" + "-" + minusParts[i];
                }
            }

        }
        return out;
    }

    /**
     * Double press within two seconds to quit. This path returns stopAll 1 but no currentSecond,
     * unlike finishActivity.
     */
    @Override
    public void onBackPressed() {
        if (isBackPressed) {
            stopHandler = 0;
            //统计
            Intent intent = new Intent();
            intent.putExtra("timer", timer);
            intent.putExtra("data_index", dataIndex);
            intent.putExtra("stopAll", 1);
            setResult(resultCode, intent);
            super.onBackPressed();
            return;
        } else {
            isBackPressed = true;
            ToastUtil.showToast(this, "再次点击退出闯关");
            //利用handler延迟发送更改状态信息
            new Handler().postDelayed(() -> {
                isBackPressed = false; //二秒后不退出，isBackPressed设置为false
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the ready-go player so it does not outlive the screen.
        if (mPlayer != null) {
            //  释放音频资源
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }

    }
}
