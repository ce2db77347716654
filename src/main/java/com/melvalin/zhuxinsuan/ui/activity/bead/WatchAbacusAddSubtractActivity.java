/*
 * Runs one timed round of abacus addition and subtraction questions taken from the shared
 * Const.startBuildingSenseModel list at the index passed in the intent. initData plays a start
 * sound, starts a once-per-second timer and shows the first question not yet marked as current.
 * The keyboard view's finishHandler grades each answer onto its question bean, and nextHandler
 * then picks the next unmarked question or finishes with a result intent. That intent carries the
 * elapsed timer, the data index and a stopAll flag: 1 when the user quits with a double back
 * press, 0 when the list runs out or the time limit is hit. stopHandler is shared by every exit
 * path and stops the timer loop from rescheduling.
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

public class WatchAbacusAddSubtractActivity extends BaseActivity {
    DigitalKeyboardView digitalKeyboardView;
    TextView myTitleBarText;
    TextView timerBarView;

    StartBuildingSenseModel.DataListBean dataListBean;
    /**
     * Position in dataListBean's list of the question on screen; -1 means no question is left.
     */
    int itemIndex = -1;//当前试题选中项
    int dataIndex = 0;

    int resultCode = 0;
    /**
     * Seconds counter shown in the timer bar; it continues from the value in the intent and is
     * sent back in every result intent.
     */
    long timer = 1;
    /**
     * 1 while the timer loop should keep rescheduling; each exit path sets it to 0.
     */
    int stopHandler = 1;
    private boolean isBackPressed;//判断是否第一次按返回键
    private ImageView return_icon;

    private TextView topicText;
    private ImageView topicTextRedline;
    private TextView time;
    private RelativeLayout topicTextSize;
    private int currentTestId = 0;//当前测试id
    private MediaPlayer mPlayer;
    /**
     * Counts playbacks so that only the first ready-go sound in this instance is audible.
     */
    private int mPlayerNum = 0;

    @Override
    protected int initLayoutId() {
        // Keeps the screen on for the whole timed round so it does not dim during a question.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        return R.layout.activity_watch_abacus_add_subtract;
    }

    @Override
    protected void initView() {
        digitalKeyboardView = (DigitalKeyboardView) findViewById(R.id.digital_keyboard);
        myTitleBarText = (TextView) findViewById(R.id.my_title_bar);
        timerBarView = (TextView) findViewById(R.id.timer_bar);
        topicTextSize = findViewById(R.id.topic_text_size);
        topicText = findViewById(R.id.topic_text);
        topicTextRedline = findViewById(R.id.topic_text_redline);
        time = findViewById(R.id.time);

        return_icon = findViewById(R.id.return_icon);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap within 2 seconds of the first stops the timer loop, returns stopAll
                // 1 and finishes.
                if (isBackPressed) {
                    stopHandler = 0;
                    Intent i = new Intent();
                    i.putExtra("timer", timer);
                    i.putExtra("data_index", dataIndex);
                    i.putExtra("stopAll", 1);
                    setResult(resultCode, i);
                    finish();
                    return;
                }
                isBackPressed = true;
                ToastUtil.showToast(mContext, "再次点击退出闯关");
                // Clears the flag after 2000 ms, so a single tap only shows the toast.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        isBackPressed = false;
                    }
                }, 2000);
            }
        });
    }

    @Override
    protected void initData() {
        itemIndex = 0;
        // resultCode is passed unchanged to setResult on every exit path.
        resultCode = getIntent().getIntExtra("resultCode", 0); //返回时设的resultCode
        dataIndex = getIntent().getIntExtra("data_index", 0); //当前dataList列表
        currentTestId = getIntent().getIntExtra("test_id", 0);
        timer = getIntent().getLongExtra("timer", 1);
        timerBarView.setText(timer + "秒");

        // Needs the shared model to be loaded already and dataIndex to be in range, otherwise get
        // throws.
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        digitalKeyboardView.setFinishHandler(finishHandler);
        digitalKeyboardView.whetherEnabledButton(false);
        // With an empty list nothing starts: no sound, no timer and no question.
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            startReadyGo();
            timerHandler.sendEmptyMessageDelayed(1, 1000);
            // The lookup marks the question it returns as current, so questions already shown
            // earlier are skipped.
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (itemIndex != -1) {
                startGame(dataListBean.getList().get(itemIndex));
            } else {
                // When every question is already marked, nextHandler finds none and finishes at
                // once with stopAll 0.
                nextHandler.sendEmptyMessage(1);
            }
            // startGame has just enabled the keyboard; it is disabled again until the sound's
            // completion listener turns it back on.
            digitalKeyboardView.whetherEnabledButton(false);
        }
    }

    private void startGame(StartBuildingSenseModel.DataListBean.ListBean listBean) {
        // each holds the comma-separated terms of the question; their count picks the font size.
        String[] eachs = convertStrToArray(listBean.getEach());
        // The title shows a 1-based position, e.g. itemIndex 2 of 10 questions gives "name(3/10)".
        myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size() + ")");
        digitalKeyboardView.setQuestionNum((itemIndex + 1) + "/" + dataListBean.getList().size());
        if (eachs != null && eachs.length > 0) {
            setTopicTextSizeHeight(eachs.length);
        }
        topicText.setText(getformulaStr(listBean.getTxt()));
        // For later questions this enables input at once; for the first one, initData undoes it
        // until the sound ends.
        digitalKeyboardView.whetherEnabledButton(true);
    }

    //数量不同时，字体大小不同
    private void setTopicTextSizeHeight(int eachsLength) {
        // getHeight returns 0 before layout, which falls into the last band.
        int height = topicTextSize.getHeight();
        // Three height bands: 1350 and up, 930 to 1000, and everything else, including 1001 to
        // 1349. For example, height 1400 with 7 terms gives size 36.
        if (height >= 1350) {
            if (eachsLength <= 4) {
                topicText.setTextSize(40);
            } else if (eachsLength > 4 && eachsLength <= 6) {
                topicText.setTextSize(37);
            } else if (eachsLength == 7) {
                topicText.setTextSize(36);
            } else if (eachsLength == 8) {
                topicText.setTextSize(34);
            } else if (eachsLength > 8) {
                topicText.setTextSize(28);
            }
        } else if (height <= 1000 && height >= 930) {
            if (eachsLength <= 4) {
                topicText.setTextSize(38);
            } else if (eachsLength > 4 && eachsLength <= 6) {
                topicText.setTextSize(35);
            } else if (eachsLength == 7) {
                topicText.setTextSize(33);
            } else if (eachsLength == 8) {
                topicText.setTextSize(28);
            } else if (eachsLength > 8) {
                topicText.setTextSize(23);
            }
        } else {
            // The last band shrinks sooner, e.g. 3 terms get 35 here but 40 in the top band.
            if (eachsLength <= 2) {
                topicText.setTextSize(38);
            } else if (eachsLength > 2 && eachsLength <= 5) {
                topicText.setTextSize(35);
            } else if (eachsLength > 5 && eachsLength <= 7) {
                topicText.setTextSize(30);
            } else if (eachsLength == 8) {
                topicText.setTextSize(25);
            } else if (eachsLength > 8) {
                topicText.setTextSize(21);
            }
        }
    }

    @Override
    public String[] convertStrToArray(String str) {
        // String.split drops trailing empty strings, so "1,2," gives two elements.
        return str.split(","); //拆分字符为","
    }

    /**
     * Returns the first question whose cur is 0 and sets its cur to 1 in the shared model, so each
     * call moves forward. For example, curs [1,1,0,0] return 2 and leave [1,1,1,0].
     */
    private int getCurrentDataListBeanIndex(int dataIndex) {
        StartBuildingSenseModel.DataListBean dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            int index = -1;
            for (StartBuildingSenseModel.DataListBean.ListBean model : dataListBean.getList()) {
                index++;
                if (model.getCur() == 0) {
                    model.setCur(1);
                    return index;
                }
            }
        }
        return -1;
    }

    public void startReadyGo() {
        try {
            mPlayer = new MediaPlayer();
            // The first playback plays at 0.3 volume and any later one is muted.
            if (mPlayerNum == 0) {
                mPlayerNum++;
                mPlayer.setVolume(0.3f, 0.3f);
            } else {
                mPlayer.setVolume(0f, 0f);
            }
            AssetFileDescriptor afd = getAssets().openFd("ready_go.mp3");
            try {
                mPlayer.reset();
                mPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            } finally {
                // The asset descriptor is closed whether or not setDataSource succeeds.
                afd.close();
            }
            // Prepares synchronously. An IOException at any step jumps to the catch, and the
            // completion listener is then never set.
            mPlayer.prepare();
            mPlayer.start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The countdown text switches to "Go" one second into the sound.
                    time.setText("Go");
                }
            }, 1000);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    //播放完毕何操作
                    time.setVisibility(View.GONE);
                    topicText.setVisibility(View.VISIBLE);
                    topicTextRedline.setVisibility(View.VISIBLE);
                    digitalKeyboardView.whetherEnabledButton(true);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Finding the next question also marks it as current.
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (dataListBean.getList().size() > itemIndex && itemIndex != -1) {
                startGame(dataListBean.getList().get(itemIndex));
            } else {

                // No question is left, so the round ends normally with stopAll 0.
                stopHandler = 0;
                Intent i = new Intent();
                i.putExtra("timer", timer);
                i.putExtra("data_index", dataIndex);
                i.putExtra("stopAll", 0);
                setResult(resultCode, i);
                finish();
            }
            // Dismisses the right or wrong indicator shown by finishHandler.
            hideProgress();
        }
    };

    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shows the value before the increment, e.g. timer 5 displays "5秒" and then becomes 6.
            timerBarView.setText(timer + "秒");
            timer++;

            // The time limit only applies when a test id above 0 was passed; once timer passes
            // 3000 the round ends with stopAll 0.
            if (currentTestId > 0) {
                if (timer > 3000) {
                    stopHandler = 0;
                    Intent i = new Intent();
                    i.putExtra("timer", timer);
                    i.putExtra("data_index", dataIndex);
                    i.putExtra("stopAll", 0);
                    setResult(resultCode, i);
                    finish();
                }
            }
            // Reschedules itself every second until stopHandler becomes 0.
            if (stopHandler == 1)
                timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Input stays disabled until nextHandler shows the next question a second later.
            digitalKeyboardView.whetherEnabledButton(false);
            // Stores the typed answer as a string on the current question.
            dataListBean.getList().get(itemIndex).setRes(digitalKeyboardView.getNumber() + "");
            // Sets tof to "1" when the answer matches and "0" otherwise, and shows the matching
            // indicator.
            if (dataListBean.getList().get(itemIndex).getAns().equals(digitalKeyboardView.getNumber())) {
                //正确
                dataListBean.getList().get(itemIndex).setTof("1");
                showRightProgress("答对了！", currentTestId);
            } else {
                //错误
                dataListBean.getList().get(itemIndex).setTof("0");
                showWrongProgress("答错了！", currentTestId);
            }
            nextHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    /**
     * Splits on minus and then on plus, putting each term on its own line. The first term gets a
     * leading space, the first term after a minus gets "-", and the others get a space. For
     * example, "12+5-3+4" becomes " 12\n 5\n-3\n 4".
     */
    private String getformulaStr(String txt) {
        String[] minusParts = txt.split("-");    //减号
        String showStr = "";
        for (int i=0; i < minusParts.length; i++) {
            String[] plusParts = minusParts[i].split("\\+"); //加号
            if (plusParts != null) {
                for (int j =0; j < plusParts.length; j++) {
                    if (j == 0 && i != 0) {
                        showStr += ("\n-"+plusParts[j]);
                    } else if (j == 0 && i == 0) {
                        showStr = (" "+plusParts[j]);
                    } else {
                        showStr += ("\n "+plusParts[j]);
                    }
                }
            } else {
                if (i == 0) {
                    showStr = (" "+minusParts[i]);
                } else {
                    showStr += ("\n-"+minusParts[i]);
                }
            }
        }
        return showStr;
    }

    @Override
    public void onBackPressed() {
        // Same double-press rule as the return icon, but it exits through super.onBackPressed.
        if (isBackPressed) {
            //提交数据，完成答题
            stopHandler = 0;
            Intent i = new Intent();
            i.putExtra("timer", timer);
            i.putExtra("data_index", dataIndex);
            i.putExtra("stopAll", 1);
            setResult(resultCode, i);
            super.onBackPressed();
            return;
        }
        isBackPressed = true;
        ToastUtil.showToast(this, "再次点击退出闯关");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                isBackPressed = false;
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer loop, drops pending ticks and releases the player so nothing runs after
        // destruction.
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
