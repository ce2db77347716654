/*
 * Runs a listening mental-arithmetic round: questions from the shared
 * Const.startBuildingSenseModel group at the passed data index are read aloud by the iFlytek
 * synthesizer and answered on a digital keyboard. Control runs from sendShowHandler (claim the
 * next unasked item and split its terms) to startReadyGo (play the ready/go clip), then doRead,
 * handler (build the speech markup) and startRead. The synthesizer's completion callback enables
 * input, and the keyboard's finish message reaches finishHandler, which records the answer and
 * loops back through processingData. In two-sided mode (is_test 1 or 3) two consecutive items are
 * read together as left and right and answered in turn, while timerHandler ticks once per second
 * alongside.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.view.DigitalKeyboardView;
import com.melvalin.zhuxinsuan.utils.NumberFormatUtil;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers are written back into the shared model's list items (res, tof, cur), so the caller reads
 * the results from that model rather than from the returned intent, which carries only the timer,
 * the data index and a stopAll flag.
 */
public class AbacusGradeListenToMentalArithmeticActivity extends BaseActivity {

    DigitalKeyboardView digitalKeyboardView;
    TextView myTitleBarText;
    TextView timerBarView;
    private TextView topicText, time;
    private ImageView topicTextRedline;
    private ImageView again_button;
    private MediaPlayer mPlayer;
    private boolean isBackPressed;
    /**
     * Set in onDestroy so that a speech message still queued on handler does not start the
     * synthesizer after it has been destroyed.
     */
    private boolean whetherDestroy;

    /**
     * Static so the static setParam and getResourcePath can reach it; it is created anew in each
     * initView.
     */
    public static SpeechSynthesizer mTts;
    private static SharedPreferences mSharedPreferences;
    /**
     * Context used by the static helpers and by the toasts in startRead; assigned in initView, so
     * those helpers need initView to have run first.
     */
    private static AbacusGradeListenToMentalArithmeticActivity app;
    /**
     * Used both as the voice name and as the asset file name tts/<voicerLocal>.jet in
     * getResourcePath.
     */
    public static String voicerLocal = "xiaoqi";
    //填写数据
    StartBuildingSenseModel.DataListBean dataListBean;
    //当前考试题目
    int itemIndex = -1;
    //数据的下标
    int dataIndex = 0;
    //结果Code
    int resultCode = 0;
    //计时器
    long timer = 1;
    /**
     * 1 keeps timerHandler rescheduling itself; every finishing path sets it to 0 so the next tick
     * does not post again.
     */
    int stopHandler = 1;
    /**
     * Filled only by nextHandler with the terms from the local splitNumber.
     */
    private List list = new ArrayList();
    private int currentTestId = 0;
    /**
     * 1 when two items are read together as left and right sides; chosen in initData from is_test.
     */
    private int mIs_double = 0;
    private int mIs_add = 0;//是否加减一起  0否1是
    private ImageView return_icon;
    /**
     * Index of the left-side item that is waiting for its answer in two-sided mode; -1 once the
     * left answer is stored, which makes the next finish go to the right side.
     */
    private int itemIndexDouble = -1;

    @Override
    protected int initLayoutId() {
        // Keeps the screen awake for the whole test, since the user mostly listens and no touches
        // would otherwise keep it on.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_listen_to_mental_arithmetic;
    }


    @Override
    protected void initView() {
        // The speech utility is set up before createSynthesizer, which reports its result
        // asynchronously to mTtsInitListener.
        ToolUtil.initSpeechUtility(mContext);//科大讯飞
        app = AbacusGradeListenToMentalArithmeticActivity.this;
        mTts = SpeechSynthesizer.createSynthesizer(AbacusGradeListenToMentalArithmeticActivity.this, mTtsInitListener);
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);
        digitalKeyboardView = findViewById(R.id.digital_keyboard);
        myTitleBarText = findViewById(R.id.my_title_bar);
        timerBarView = findViewById(R.id.timer_bar);
        topicText = findViewById(R.id.topic_text);
        topicTextRedline = findViewById(R.id.topic_text_redline);
        time = findViewById(R.id.time);
        again_button = findViewById(R.id.again_button);
        // The replay button and the keyboard stay disabled until the first reading completes in
        // mTtsListener.onCompleted.
        again_button.setEnabled(false);
        again_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doRead();
            }
        });
        return_icon = findViewById(R.id.return_icon);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap within two seconds of the first leaves with stopAll set to 1, which
                // marks a user exit as opposed to the 0 sent when the questions run out.
                if (isBackPressed) {
                    //获取结果，跳转页面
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
                ToastUtil.showToast(mContext, "再次点击退出闯关");
                // Clears the pending-exit flag after two seconds, so the two taps must fall within
                // that window.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isBackPressed = false;
                    }
                }, 2 * 1000);
            }
        });
        again_button.setEnabled(false);
        digitalKeyboardView.whetherEnabledButton(false);
    }

    @Override
    protected void initData() {
        itemIndex = 0;
        // The incoming result code is echoed back unchanged by every setResult in this class.
        resultCode = getIntent().getIntExtra("resultCode", 0);
        dataIndex = getIntent().getIntExtra("data_index", 0);
        currentTestId = getIntent().getIntExtra("test_id", 0);
        // The timer continues from the caller's value (default 1), so elapsed seconds accumulate
        // across successive groups.
        timer = getIntent().getLongExtra("timer", 1);
        timerBarView.setText(timer + "秒");
        //数据
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        mIs_double = 0;//是否双音通
        mIs_add = 0;
        // is_test values 1 and 3 switch on two-sided mode, which starts on the left answer and the
        // left-finish keyboard button.
        if (Const.startBuildingSenseModel.getIs_test() == 1 || Const.startBuildingSenseModel.getIs_test() == 3) {//双音通
            mIs_double = 1;
            topicText.setText("请输入左答案");
            digitalKeyboardView.setLeftFinishButton();
        }
        mIs_add = Const.startBuildingSenseModel.getIs_add();
        digitalKeyboardView.setFinishHandler(finishHandler);
        // With an empty or null group nothing is scheduled: no reading, no timer and no automatic
        // finish.
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            sendShowHandler.sendEmptyMessage(0);
            timerHandler.sendEmptyMessageDelayed(1, 1000);
            setupShowNum();
        }
    }

    private void setupShowNum() {
        // In two-sided mode one question is two items, so both numbers are halved; with itemIndex
        // 1 (the first pair's right item) and 10 items the text is 1/5, while one-sided mode with
        // itemIndex 0 shows 1/10.
        if (mIs_double == 1) {
            //设置题目个数
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) / 2 + "/" + dataListBean.getList().size() / 2 + ")");
            digitalKeyboardView.setQuestionNum((itemIndex + 1) / 2 + "/" + dataListBean.getList().size() / 2);
        } else {
            //设置题目个数
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size() + ")");
            digitalKeyboardView.setQuestionNum((itemIndex + 1) + "/" + dataListBean.getList().size());
        }
    }


    /**
     * Normal end of the group: stops the timer and returns stopAll 0.
     */
    private void finishActivity() {
        //获取结果，跳转页面
        stopHandler = 0;
        Intent intent = new Intent();
        intent.putExtra("timer", timer);
        intent.putExtra("data_index", dataIndex);
        intent.putExtra("stopAll", 0);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Claims the next item whose cur is 0 and splits its text into spoken terms; when none are
     * left the activity finishes.
     */
    Handler sendShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // getCurrentDataListBeanIndex marks the item it returns as taken, so each call moves
            // forward by one item.
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (itemIndex >= 0) {
                speechStrList1 = ToolUtil.splitNumber(dataListBean.getList().get(itemIndex).getTxt());
                if (mIs_double == 1) {
                    // Claims a second item for the right side, which leaves itemIndex on the right
                    // item; the left item is the one just before it.
                    itemIndex = getCurrentDataListBeanIndex(dataIndex);
                    if (itemIndex >= 0) {
                        // Stores the left item's index so finishHandler records the first answer
                        // there.
                        itemIndexDouble = itemIndex - 1;
                        speechStrList2 = ToolUtil.splitNumber(dataListBean.getList().get(itemIndex).getTxt());
                    }
                }
                startReadyGo();//显示ready go
            } else {//执行完毕
                finishActivity();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Claims the next item, refreshes the counter and starts a reading, or finishes with stopAll 0
     * when no unclaimed item remains.
     */
    Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            // The -1 check covers the case where every item already has cur set.
            if (dataListBean.getList().size() > itemIndex && itemIndex != -1) {
                list = splitNumber(dataListBean.getList().get(itemIndex).getTxt());
                //设置题目个数
                setupShowNum();
                doRead();
            } else {
                //获取结果，跳转页面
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
     * Runs once per second: shows the current count, then increments it, so the label trails the
     * counter by one.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timerBarView.setText(timer + "秒");
            timer++;
            // For a positive test id the round ends once the counter passes 3000; stopHandler is
            // set to 0 first, so the check below posts no further tick.
            if (currentTestId > 0 && timer > 3000) {
                //获取结果，跳转页面
                stopHandler = 0;
                Intent intent = new Intent();
                intent.putExtra("timer", timer);
                intent.putExtra("data_index", dataIndex);
                intent.putExtra("stopAll", 0);
                setResult(resultCode, intent);
                finish();
            }
            // Reschedules itself only while stopHandler is 1.
            if (stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };
    /**
     * Registered with the keyboard through setFinishHandler and run when an answer is submitted;
     * in two-sided mode the first submission stores the left answer and the second goes to
     * processingData for the right item.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mIs_double == 1) {
                // A non-negative itemIndexDouble means the left answer is still pending.
                if (itemIndexDouble >= 0) {
                    digitalKeyboardView.whetherEnabledButton(false);
                    // The typed number is stored as text in res, and tof becomes 1 only when the
                    // item's ans equals the keyboard number.
                    dataListBean.getList().get(itemIndexDouble).setRes(digitalKeyboardView.getNumber() + "");
                    if (dataListBean.getList().get(itemIndexDouble).getAns().equals(digitalKeyboardView.getNumber())) {
                        dataListBean.getList().get(itemIndexDouble).setTof("1");
                    } else {
                        dataListBean.getList().get(itemIndexDouble).setTof("0");
                    }
                    setupShowNum();
                    digitalKeyboardView.whetherEnabledButton(true);
                    topicText.setText("请输入右答案");
                    digitalKeyboardView.setRightFinishButton();
                    // Clearing the index routes the next submission to the right-side branch.
                    itemIndexDouble = -1;
                } else {
                    // The right answer is stored on itemIndex, and the keyboard is switched back
                    // to the left-finish button for the next pair.
                    processingData();
                    digitalKeyboardView.setLeftFinishButton();
                }
            } else {
                processingData();
            }
        }
    };

    /**
     * Builds the spoken text for the claimed item or pair and starts synthesis; what 1 is the only
     * message handled and comes from doRead.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String speechText = "";
                again_button.setEnabled(false);
                digitalKeyboardView.whetherEnabledButton(false);
                topicText.setVisibility(View.VISIBLE);
                topicText.setText("请听题");
                // One-sided reading: the first term is read plainly, then each term starting with
                // - is read as 减 plus its digits without the sign, and every other term as 加.
                if (mIs_double == 0) {
                    for (int i = 0; i < speechStrList1.size(); i++) {
                        if (i == 0) {
                            speechText = NumberFormatUtil.formatInteger(speechStrList1.get(i).toString());
                        } else {
                            // Any term whose text begins with - counts as subtracted; the sign is
                            // removed before formatting.
                            if (speechStrList1.get(i).toString().substring(0, 1).equals("-")) {
                                speechText += "。减" + NumberFormatUtil.formatInteger(speechStrList1.get(i).toString().substring(1, speechStrList1.get(i).toString().length()));
                            } else {
                                // The phoneme tag fixes the pronunciation of 加 as jia1; it works
                                // with the cssml text type that setParam selects.
                                speechText += "。<phoneme py=\"jia1\">加</phoneme>" + NumberFormatUtil.formatInteger(speechStrList1.get(i).toString());
                            }
                        }
                    }

                    // The trailing 等于 prompts for the result; the 、 separators and 。 between terms
                    // set pauses in the speech.
                    speechText += "、等于";
                } else {
                    int left_index = 0;
                    int right_index = 0;
                    // Left and right terms are read alternately, left first, so right may have at
                    // most as many terms as left and left at most one more; for left [3,-1] and
                    // right [4,2] with mIs_add 0 the order is 左边拨入3, 右边拨入4, 左减1, 右2.
                    for (int i = 0; i < speechStrList1.size() + speechStrList2.size(); i++) {
                        if ((i % 2) == 0) {
                            if (left_index == 0) {
                                // Plain assignment starts the text afresh for the first left term.
                                speechText = "左边拨入" + NumberFormatUtil.formatInteger(speechStrList1.get(left_index).toString());
                            } else {
                                if (speechStrList1.get(left_index).toString().substring(0, 1).equals("-")) {
                                    speechText += "。左减" + NumberFormatUtil.formatInteger(speechStrList1.get(left_index).toString().substring(1, speechStrList1.get(left_index).toString().length()));
                                } else {
                                    String leftTerm = speechStrList1.get(left_index).toString();
                                    if (mIs_add == 1) {
                                        speechText += "。左加" + NumberFormatUtil.formatInteger(leftTerm);
                                    } else {
                                        speechText += "。左" + NumberFormatUtil.formatInteger(leftTerm);
                                    }
                                }
                            }
                            left_index++;
                        } else {
                            if (right_index == 0) {
                                // The first right term is spoken without its sign in both
                                // branches.
                                if (speechStrList2.get(right_index).toString().substring(0, 1).equals("-")) {
                                    speechText += "。右边拨入" + NumberFormatUtil.formatInteger(speechStrList2.get(right_index).toString().substring(1, speechStrList2.get(right_index).toString().length()));
                                } else {
                                    speechText += "。右边拨入" + NumberFormatUtil.formatInteger(speechStrList2.get(right_index).toString());
                                }
                            } else {
                                if (speechStrList2.get(right_index).toString().substring(0, 1).equals("-")) {
                                    speechText += "。右减" + NumberFormatUtil.formatInteger(speechStrList2.get(right_index).toString().substring(1, speechStrList2.get(right_index).toString().length()));
                                } else {
                                    String rightTerm = speechStrList2.get(right_index).toString();
                                    if (mIs_add == 1) {
                                        speechText += "。右加" + NumberFormatUtil.formatInteger(rightTerm);
                                    } else {
                                        speechText += "。右" + NumberFormatUtil.formatInteger(rightTerm);
                                    }
                                }
                            }
                            right_index++;
                        }
                    }
                    // Ends with prompts for both results, the left one first.
                    speechText += "、、左等于、右等于、";
                }

                // Stops here when the activity was destroyed after this message was queued.
                if (whetherDestroy) {
                    return;
                }
                // Speed comes from the group's speed2 text times ten, truncated; 5.5 gives 55,
                // passed as the default speed.
                float speed2 = Float.parseFloat(dataListBean.getSpeed2());
                int s = (int) (speed2 * 10);
                startRead(speechText, s + "");
            }
        }
    };

    /**
     * Splits an expression into signed terms: first on +, then each part on -, with the later
     * pieces prefixed by -. 12+5-3 gives [12, 5, -3], and a leading minus as in -5+3 gives an
     * empty first entry followed by -5 and 3.
     */
    private List splitNumber(String str) {
        List list = new ArrayList<String>();
        String[] split1 = str.split("[+]");
        for (int i = 0; i < split1.length; i++) {
            if (split1[i].contains("-")) {
                String[] split2 = split1[i].split("-");
                list.add(split2[0]);
                for (int j = 1; j < split2.length; j++) {
                    list.add("-" + split2[j]);
                }
            } else {
                list.add(split1[i]);
            }
        }
        return list;
    }


    /**
     * Walks the items of group i in order and returns the index of the first one whose cur is 0,
     * setting its cur to 1 so later calls skip it; returns -1 when all are taken or the group is
     * empty.
     */
    private int getCurrentDataListBeanIndex(int i) {
        int indexExt = -1;
        StartBuildingSenseModel.DataListBean currentDataList = Const.startBuildingSenseModel.getDataList().get(i);
        if (currentDataList != null && currentDataList.getList().size() > 0) {
            for (StartBuildingSenseModel.DataListBean.ListBean listBean : currentDataList.getList()) {
                indexExt++;
                if (listBean.getCur() == 0) {
                    listBean.setCur(1);
                    return indexExt;
                }
            }
        }
        return -1;
    }

    /**
     * Stores the answer for itemIndex and either ends the round after the last item or starts the
     * next question through sendShowHandler.
     */
    private void processingData() {
        // The prompt stays hidden until the next reading finishes.
        topicText.setVisibility(View.GONE);
        if (mIs_double == 1) {
            topicText.setText("请输入左答案");
        } else {
            topicText.setText("请输入答案");
        }
        digitalKeyboardView.whetherEnabledButton(false);
        // The keyboard is disabled before recording so that no further submission arrives until
        // the next reading finishes.
        dataListBean.getList().get(itemIndex).setRes(digitalKeyboardView.getNumber() + "");
        if (dataListBean.getList().get(itemIndex).getAns().equals(digitalKeyboardView.getNumber())) {
            dataListBean.getList().get(itemIndex).setTof("1");
        } else {
            dataListBean.getList().get(itemIndex).setTof("0");
        }
        // Finishing depends on the position of the last claimed item; with 10 items, an itemIndex
        // of 9 ends the round.
        if (itemIndex >= dataListBean.getList().size() - 1) {
            finishActivity();
        } else {
            setupShowNum();
            sendShowHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Terms of the left (or only) item and of the right item, filled by sendShowHandler and read
     * by handler.
     */
    private List speechStrList1 = new ArrayList();
    private List speechStrList2 = new ArrayList();

    /**
     * 开始动画
     */
    public void startReadyGo() {
        // Each question gets a new player, released in doStop once the clip completes; if the
        // asset cannot be opened, the IOException is only logged and no reading starts.
        try {
            setupShowNum();
            time.setText("Ready");
            time.setVisibility(View.VISIBLE);
            topicText.setVisibility(View.INVISIBLE);
            //加载媒体数据
            mPlayer = new MediaPlayer();
            // 播放的文件音量
            mPlayer.setVolume(0.2f, 0.2f);
            // The asset is opened as a descriptor with an offset and length because it is stored
            // inside the package; the descriptor is closed once the data source is set.
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("ready_go.mp3");
            mPlayer.reset();
            //设置数据
            mPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            // prepare runs synchronously, so start can follow at once.
            mPlayer.prepare();
            //开始播放
            mPlayer.start();
            //一秒钟之后切换为Go
            new Handler().postDelayed(new Runnable() {
                // Switches the label from Ready to Go one second after playback starts.
                @Override
                public void run() {
                    time.setText("Go");
                }
            }, 1000);
            //完成音乐播放之后开始读题
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // Reading starts only after the clip ends; the player is released first so it does
                // not stay allocated while the question is spoken.
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    time.setVisibility(View.GONE);
                    doStop();
                    time.setVisibility(View.GONE);
                    doRead();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to handler rather than reading directly, so the text is built on the main thread after
     * any pending messages; the replay button uses the same path.
     */
    private void doRead() {
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * Stops only a player that is still playing, then resets and releases it and clears the field
     * so a later call does nothing.
     */
    private void doStop() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Lays an expression out as one term per line: the first term gets a leading space, terms
     * after - get a leading -, and terms after + a space. 12+5-3+4 gives ' 12', then ' 5', '-3'
     * and ' 4' on separate lines.
     */
    private String getformulaStr(String data) {
        String[] formulaList = data.split("-");
        String formulaStr = "";
        for (int i = 0; i < formulaList.length; i++) {
            String[] formulaList2 = formulaList[i].split("\\+");
            if (formulaList2 != null) {
                for (int j = 0; j < formulaList2.length; j++) {
                    // The first term of each chunk after a split on - was preceded by a minus
                    // sign.
                    if (j == 0 && i != 0) {
                        formulaStr += "\n-" + formulaList2[j];
                    } else if (j == 0 && i == 0) {
                        formulaStr = " " + formulaList2[j];
                    } else {
                        formulaStr += "\n " + formulaList2[j];
                    }
                }
            } else {
                if (i == 0) {
                    formulaStr = " " + formulaList[i];
                } else {
                    formulaStr += "\n-" + formulaList[i];
                }
            }
        }
        return formulaStr;
    }


    /**
     * Shows a toast and returns without speaking when the synthesizer was not created.
     */
    private void startRead(String msg, String speed) {
        if (mTts == null) {
            ToastUtil.showToast(app, "创建对象失败，请确认 libmsc.so 放置正确，\n" +
                    " 且有调用 createUtility 进行初始化");
            return;
        }
        //设置参数
        setParam(speed);
        //开始合成
        int code = mTts.startSpeaking("<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>" + msg + "</speak>", mTtsListener);
        // A non-success code from startSpeaking is only shown as a toast; the keyboard then stays
        // disabled because onCompleted is never reached.
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showToast(app, "语音合成失败,错误码: " + code);
        }
    }

    /**
     * 参数设置
     *
     * @param speed 合成语速
     */
    private static void setParam(String speed) {
        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        // rdn, ttp and text_encoding are set together with the GB2312 <speak> wrapper built in
        // startRead so that the phoneme tags are handled as markup.
        mTts.setParameter("rdn", "1");
        mTts.setParameter("ttp", "cssml");
        mTts.setParameter("text_encoding", "GB2312");
        // 根据合成引擎设置相应参数
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // The local resource path is set even though the engine type is cloud.
        mTts.setParameter(ResourceUtil.TTS_RES_PATH, getResourcePath());
        // 设置发音人
        mTts.setParameter(SpeechConstant.VOICE_NAME, voicerLocal);

        //设置合成语速
        mTts.setParameter(SpeechConstant.SPEED, mSharedPreferences.getString("speed_preference", speed));
        //设置合成音调
        mTts.setParameter(SpeechConstant.PITCH, mSharedPreferences.getString("pitch_preference", "50"));
        //设置合成音量
        mTts.setParameter(SpeechConstant.VOLUME, mSharedPreferences.getString("volume_preference", "50"));
        // 设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Each synthesis writes a wav file to the external storage path msc/tts.wav.
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * 获取本地合成资源路径
     */
    private static String getResourcePath() {

        // Joins the common resource and the voice resource with ';', both as asset paths resolved
        // against app.
        StringBuffer tempBuffer = new StringBuffer();
        // 合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"));
        tempBuffer.append(";");
        // 发音人资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/" + voicerLocal + ".jet"));
        return tempBuffer.toString();
    }

    /**
     * Same two-press exit as the return icon: a second press within two seconds returns stopAll 1.
     */
    @Override
    public void onBackPressed() {
        // The first press only warns and arms the flag; the delayed runnable disarms it.
        if (isBackPressed) {
            //获取结果，跳转页面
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
        ToastUtil.showToast(this, "再次点击退出闯关");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isBackPressed = false;
            }
        }, 2 * 1000);

    }


    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            //开始播放
        }

        @Override
        public void onSpeakPaused() {
            //暂停

        }

        @Override
        public void onSpeakResumed() {
            //继续
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {
        }

        // Input is enabled only after an error-free completion; on an error the warning dialog is
        // shown and both the keyboard and the replay button stay disabled.
        @Override
        public void onCompleted(SpeechError error) {
            if (error == null) {
                //语音播放完成
                if (mTts != null) {
                    // After playback ends, stopSpeaking stops the synthesizer before input is
                    // enabled.
                    mTts.stopSpeaking();
                }
                // Restores the prompt that processingData hid, with the left-side text in
                // two-sided mode.
                topicText.setVisibility(View.VISIBLE);
                if (mIs_double == 1) {
                    topicText.setText("请输入左答案");
                } else {
                    topicText.setText("请输入答案");
                }

                again_button.setEnabled(true);
                digitalKeyboardView.whetherEnabledButton(true);
            } else {
                showWarmDialog("您的网络信号有点儿糟糕，请更换流畅的网络环境。");
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        // Logs the init code and shows a toast on failure; the activity continues, and startRead
        // then depends on mTts being non-null.
        @Override
        public void onInit(int code) {
            Log.e("code", "InitListener init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.showToast(getApplicationContext(), "初始化失败,错误码：" + code);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Raised before the synthesizer is destroyed so a queued speech message returns early in
        // handler.
        whetherDestroy = true;
        // Speech is stopped before destroy, and any ready/go player still open is stopped and
        // released.
        if (null != mTts) {
            mTts.stopSpeaking();
            mTts.destroy();
        }

        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();

            mPlayer.release();
            mPlayer = null;
        }
    }
}
