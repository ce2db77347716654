/*
 * Runs a timed listening mental-arithmetic drill: each question's formula is read aloud by the
 * iFlytek speech synthesizer, and the learner types the answer on a DigitalKeyboardView. initData
 * picks the question group from the shared Const.startBuildingSenseModel. sendShowHandler then
 * claims the next unread question (two in double mode), and startReadyGo plays a Ready/Go clip; on
 * its completion, handler turns the formula terms into CSSML text and startRead speaks it. When
 * speech completes the keyboard is enabled, and its submit goes to finishHandler, which records
 * the answer on the model and loops back to sendShowHandler until no items remain. timerHandler
 * counts seconds alongside, and each exit path returns timer, data_index and stopAll to the caller
 * with the incoming resultCode.
 */
package com.melvalin.zhuxinsuan.ui.activity.exercisen;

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
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TestListenToMentalArithmeticActivity extends BaseActivity {
    DigitalKeyboardView digitalKeyboardView;
    StartBuildingSenseModel.DataListBean dataListBean;
    /**
     * Index of the question being answered within dataListBean's list; -1 until initData sets it,
     * and set back to -1 by getCurrentDataListBeanIndex when no unread question remains.
     */
    int itemIndex = -1;
    int dataIndex = 0;
    int resultCode = 0;
    /**
     * Elapsed seconds shown in timerBarView; starts from the caller's "timer" extra so time
     * carries across groups, and is returned in each result intent.
     */
    long timer = 1;
    /**
     * While 1, timerHandler keeps rescheduling itself; the exit paths set it to 0 so the
     * one-second loop stops.
     */
    int stopHandler = 1;
    TextView myTitleBarText;
    TextView timerBarView;
    private TextView topicText;
    private ImageView topicTextRedline;
    // Ready/Go 提示
    private TextView time;
    private MediaPlayer mPlayer;

    private ImageView againButton;
    private List list = new ArrayList<>();
    private ImageView return_icon;
    /**
     * Set by the first back or return press and cleared after 2 seconds; a second press while it
     * is true exits with stopAll=1.
     */
    private boolean isBackPressed;
    /**
     * From the "test_id" extra; when above 0 the drill is time-limited by timerHandler.
     */
    private int currentTestId = 0;

    @Override
    protected int initLayoutId() {
        /* 禁止黑屏 */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_listen_to_mental_arithmetic;
    }

    @Override
    protected void initView() {
        // The speech utility is initialised before createSynthesizer; if creation fails mTts stays
        // null and startRead shows its failure toast.
        ToolUtil.initSpeechUtility(mContext);
        // app is read by the static getResourcePath, so it must be set before any setParam call.
        app = this;
        //初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(TestListenToMentalArithmeticActivity.this, mTtsInitListener);

        // Pitch, volume and stream type in setParam come from these preferences, with defaults
        // when unset.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);
        digitalKeyboardView = findViewById(R.id.digital_keyboard);
        myTitleBarText = findViewById(R.id.my_title_bar);
        timerBarView = findViewById(R.id.timer_bar);
        topicText = (TextView) findViewById(R.id.topic_text);
        topicTextRedline = (ImageView) findViewById(R.id.topic_text_redline);

        time = findViewById(R.id.time);
        againButton = (ImageView) findViewById(R.id.again_button);
        // The repeat button stays disabled until the first reading finishes in
        // mTtsListener.onCompleted.
        againButton.setEnabled(false);
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the current formula(s) without claiming a new question, since doRead
                // only rebuilds speech from speechStrList1 and speechStrList2.
                doRead();
            }
        });
        return_icon = (ImageView) findViewById(R.id.return_icon);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within 2 seconds of the first ends the drill with stopAll=1, the
                // same result as the hardware back key.
                if (isBackPressed) {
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
                new Handler().postDelayed(() -> isBackPressed = false, 2000);
            }
        });
        againButton.setEnabled(false);
        // Keyboard input is locked until the formula has been spoken.
        digitalKeyboardView.whetherEnabledButton(false);
    }

    @Override
    protected void initData() {
        itemIndex = 0;
        // resultCode is passed straight back through setResult on exit, so its meaning is decided
        // by the caller.
        resultCode = getIntent().getIntExtra("resultCode", 0);
        dataIndex = getIntent().getIntExtra("data_index", 0);
        currentTestId = getIntent().getIntExtra("test_id", 0);
        timer = getIntent().getLongExtra("timer", 1);
        timerBarView.setText(timer + "秒");
        // dataListBean is the object held in the shared model, so the cur, res and tof values
        // written here are visible to anything that reads Const.startBuildingSenseModel
        // afterwards.
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);

        // is_test 为 1 或 3 时是一页两道题的练习
        mIs_double = 0;
        mIs_add = 0;
        // In double mode two claimed list items form one page, answered left then right.
        if (Const.startBuildingSenseModel.getIs_test() == 1 || Const.startBuildingSenseModel.getIs_test() == 3) {
            mIs_double = 1;
            topicText.setText("请输入左答案");
            digitalKeyboardView.setLeftFinishButton();
        }
        mIs_add = Const.startBuildingSenseModel.getIs_add();
        // The keyboard posts its submit to finishHandler, which is where each answer is graded.
        digitalKeyboardView.setFinishHandler(finishHandler);

        // With an empty list neither speech nor the timer starts, and the page stays idle.
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            sendShowHandler.sendEmptyMessage(0);
            timerHandler.sendEmptyMessageDelayed(1, 1000);
            setupShowNum();
        }
    }

    /**
     * 设置标题下的题号显示
     */
    private void setupShowNum() {
        if (mIs_double == 1) {
            // Both counts are halved with integer division: with 10 items and itemIndex 3 (the
            // right question of the second page) the title shows (2/5).
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) / 2 + "/" + dataListBean.getList().size() / 2 + ")");
            digitalKeyboardView.setQuestionNum((itemIndex + 1) / 2 + "/" + (dataListBean.getList().size() / 2));
        } else {
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size() + ")");
            digitalKeyboardView.setQuestionNum((itemIndex + 1) + "/" + (dataListBean.getList().size()));
        }
    }

    /**
     * 结束练习
     */
    private void finishActivity() {
        stopHandler = 0;
        Intent intent = new Intent();
        intent.putExtra("timer", timer);
        intent.putExtra("data_index", dataIndex);
        intent.putExtra("stopAll", 0);
        setResult(resultCode, intent);
        finish();

    }

    /**
     * 控制题号：取出下一道未读的题并标记为已读
     *
     * @return 该题的下标，没有未读题时返回 -1
     */
    private int getCurrentDataListBeanIndex(int dataIndex) {
        // Starts at -1 so the increment inside the loop makes the first element index 0.
        int index = -1;
        StartBuildingSenseModel.DataListBean item = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        if (item != null && item.getList().size() > 0) {
            for (StartBuildingSenseModel.DataListBean.ListBean itemSon : item.getList()) {
                index++;
                // Claims the first item whose cur is 0 by setting it to 1, so each call consumes
                // one question from the shared model; with cur flags 1,1,0,0 it returns 2 and the
                // next call returns 3.
                if (itemSon.getCur() == 0) {
                    itemSon.setCur(1);
                    return index;
                }
            }
        }
        // -1 when the group is empty or every item is already claimed; callers treat that as the
        // end of the drill.
        return -1;
    }

    // 拆分公式+
    private List splitNumber(String txt) {
        List list = new ArrayList();
        // The regex "[+]" is used because a bare "+" is a quantifier. "12+5-3-4" first becomes
        // "12" and "5-3-4", and the inner split turns the second into "5","-3","-4", giving 12, 5,
        // -3, -4 with subtractions keeping their sign.
        String[] split = txt.split("[+]");
        for (int i = 0; i < split.length; i++) {
            // 判断是否含有减号，有就继续拆分
            if (split[i].contains("-")) {
                //拆分公式-
                String[] split1 = split[i].split("-");
                // A term that begins with a minus, such as "-5", splits into "" and "5", so an
                // empty string is added before "-5".
                list.add(split1[0]);
                for (int j = 1; j < split1.length; j++) {
                    list.add("-" + split1[j]);
                }
            } else {
                list.add(split[i]);
            }
        }
        return list;
    }

    /**
     * 处理录入数据
     */
    private void processingData() {
        // Hides the prompt until the next question is read; the text set here is shown again by
        // onCompleted.
        topicText.setVisibility(View.GONE);

        if (mIs_double == 1) {
            topicText.setText("请输入左答案");
        } else {
            topicText.setText("请输入答案");
        }
        digitalKeyboardView.whetherEnabledButton(false);
        // Stores the typed value as text and grades it by comparing getAns() with getNumber(); tof
        // becomes "1" on a match and "0" otherwise.
        dataListBean.getList().get(itemIndex).setRes(digitalKeyboardView.getNumber() + "");
        if (dataListBean.getList().get(itemIndex).getAns().equals(digitalKeyboardView.getNumber())) {
            dataListBean.getList().get(itemIndex).setTof("1");
        } else {
            dataListBean.getList().get(itemIndex).setTof("0");
        }
        // Grading the last item of the list ends the drill; otherwise the next question is claimed
        // through sendShowHandler.
        if (itemIndex >= dataListBean.getList().size() - 1) {
            finishActivity();
        } else {
            setupShowNum();
            sendShowHandler.sendEmptyMessage(0);
        }
    }

    Handler sendShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Claims the next unread question; in double mode a second claim follows for the
            // right-hand question.
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (itemIndex >= 0) {

                speechStrList1 = ToolUtil.splitNumber(dataListBean.getList().get(itemIndex).getTxt());
                if (mIs_double == 1) {
                    itemIndex = getCurrentDataListBeanIndex(dataIndex);
                    if (itemIndex >= 0) {
                        // itemIndexDouble marks the left question of the page, taken as the index
                        // just before the right one, and finishHandler grades it first.
                        itemIndexDouble = itemIndex - 1;
                        speechStrList2 = ToolUtil.splitNumber(dataListBean.getList().get(itemIndex).getTxt());
                    }
                }
                // Speech does not start here: startReadyGo plays the Ready/Go clip and its
                // completion calls doRead.
                startReadyGo();

            } else {
                // No unread question left, so the drill ends with stopAll=0.
                finishActivity();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Claims the next question, splits it with the local splitNumber into list, refreshes the
     * counter and calls doRead; when nothing is left it ends the drill with stopAll=0, as
     * finishActivity does.
     */
    Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (dataListBean.getList().size() > itemIndex && itemIndex != -1) {
                list = splitNumber(dataListBean.getList().get(itemIndex).getTxt());

                setupShowNum();
                doRead();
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

    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shows the value before incrementing, so the first tick displays the starting value
            // from the intent.
            timerBarView.setText(timer + "秒");
            timer++;
            // 后台获取练式表id,如果id有值就按时间出题，否则不限时
            if (currentTestId > 0) {
                // With a test id the drill ends by itself once the counter passes 3000 seconds;
                // without one there is no limit.
                if (timer > 3000) {
                    stopHandler = 0;
                    Intent intent = new Intent();
                    intent.putExtra("timer", timer);
                    intent.putExtra("data_index", dataIndex);
                    intent.putExtra("stopAll", 0);
                    setResult(resultCode, intent);
                    finish();
                }
            }
            // Reposting one second later keeps the count going; finishing sets stopHandler to 0
            // and ends the loop.
            if (stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 练习是双题的
            if (mIs_double == 1) {
                // itemIndexDouble不小于0   是提交的两道题的第一道  方法执行完itemIndexDouble变为-1
                if (itemIndexDouble >= 0) {
                    // First submit of a page: grades the left question at itemIndexDouble,
                    // re-enables the keyboard and switches the prompt and finish button to the
                    // right answer, without reading anything new.
                    digitalKeyboardView.whetherEnabledButton(false);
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
                    itemIndexDouble = -1;
                } else {
                    // Second submit: processingData grades itemIndex, the right question, and
                    // moves on; the left finish button is restored for the next page.
                    processingData();
                    digitalKeyboardView.setLeftFinishButton();
                }
            } else {
                processingData();
            }
        }
    };

    public void startReadyGo() {
        //1.获得播放对象
        try {
            // Refreshes the question counter now that sendShowHandler has set itemIndex.
            setupShowNum();
            time.setText("Ready");
            time.setVisibility(View.VISIBLE);
            topicText.setVisibility(View.INVISIBLE);
            // A new player is made per question; doStop releases it once the clip finishes, and
            // onDestroy releases it if the activity closes first.
            mPlayer = new MediaPlayer();
            //调整音量大小，取值范围0~1
            mPlayer.setVolume(0.2f, 0.2f);
            //2.获得assets目录下MP3资源文件描述对象
            AssetFileDescriptor fd = getAssets().openFd("ready_go.mp3");
            mPlayer.reset();
            //3.通过描述对象指定播放资源.
            mPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            //4.准备播放
            mPlayer.prepare();
            //5.开始播放
            mPlayer.start();
            // "Go" replaces "Ready" one second after playback starts, independently of the clip's
            // length.
            new Handler().postDelayed(() -> {
                time.setText("Go");
            }, 1000);
            // The formula is read only after the clip ends, so speech does not overlap the
            // Ready/Go sound.
            mPlayer.setOnCompletionListener(mp -> {
                time.setVisibility(View.GONE);
                doStop();
                time.setVisibility(View.GONE);
                doRead();
            });


        } catch (IOException e) {
            // If the asset cannot be opened or prepared, the error is only logged: doRead is never
            // reached and the keyboard stays locked.
            e.printStackTrace();
        }
    }

    /**
     * Goes through handler rather than calling startRead directly, so the first reading and the
     * repeat button share one path for building the speech text.
     */
    private void doRead() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * Does nothing when no player exists; nulling the field lets onDestroy skip an already
     * released player.
     */
    private void doStop() {
        if (mPlayer != null) {
            // 中断播放
            mPlayer.stop();
            // 重置播放位置
            mPlayer.reset();
            // 释放播放资源
            mPlayer.release();
            // 播放资源置空
            mPlayer = null;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Input and repeat are locked while speaking; onCompleted unlocks them.
                againButton.setEnabled(false);
                digitalKeyboardView.whetherEnabledButton(false);
                topicText.setVisibility(View.VISIBLE);
                topicText.setText("请听题");

                String str = "";
                // 一页一道题
                if (mIs_double == 0) {
                    for (int i = 0; i < speechStrList1.size(); i++) {
                        if (i == 0) {
                            //   开头第一个特殊处理
                            String s = NumberFormatUtil.formatInteger(speechStrList1.get(i).toString());
                            str += s;
                        } else {
                            // 非首位公式直接进行判断所需的拼接
                            if (speechStrList1.get(i).toString().substring(0, 1).equals("-")) {
                                // 以减号开头是用作减法

                                String s = "。减" + NumberFormatUtil.formatInteger(speechStrList1.get(i).toString().substring(1, speechStrList1.get(i).toString().length()));
                                // Drops the leading minus and speaks 减 before the number, so "-3"
                                // becomes 。减 followed by the formatted 3.
                                str += s;
                            } else {
                                // 否则用作加法
                                String s = "。<phoneme py=\"jia1\">加</phoneme>" + NumberFormatUtil.formatInteger(speechStrList1.get(i).toString());
                                // The phoneme tag forces the jia1 reading of 加, which works
                                // because setParam sets ttp to cssml. Terms 12, 5, -3 give the
                                // formatted 12, then 。加 and the formatted 5, then 。减 and the
                                // formatted 3, then 、等于.
                                str += s;
                            }
                        }
                    }
                    //最后加上求出答案的声明
                    String s = "、等于";
                    str += s;

                } else {
                    // The left and right term lists advance separately; with three terms each the
                    // order is left 1, right 1, left 2, right 2, left 3, right 3.
                    int leftIndex = 0;
                    int rightIndex = 0;
                    for (int i = 0; i < speechStrList1.size() + speechStrList2.size(); i++) {
                        // Left terms are taken on even i and right terms on odd i. The terms are
                        // read in turns: left first, right first, left second, and so on. leftIndex
                        // and rightIndex move each list forward on their own.
                        if (i % 2 == 0) {
                            // 判断是左边的公式

                            if (leftIndex == 0) {
                                //   开头第一个特殊处理
                                String s = "左边拨入" + NumberFormatUtil.formatInteger(speechStrList1.get(leftIndex).toString());
                                // The first left term is introduced with 左边拨入 and is not checked
                                // for a minus sign.
                                str += s;
                            } else {
                                // 非首位公式直接进行判断所需的拼接
                                if (speechStrList1.get(leftIndex).toString().substring(0, 1).equals("-")) {
                                    // 以减号开头是用作减法

                                    String s = "。左减" + NumberFormatUtil.formatInteger(speechStrList1.get(leftIndex).toString().substring(1, speechStrList1.get(leftIndex).toString().length()));
                                    str += s;
                                } else {
                                    // 否则用作加法
                                    String s = speechStrList1.get(leftIndex).toString();
                                    // mIs_add comes from the model's is_add: when 1 an addition is
                                    // spoken as 左加 plus the number, otherwise as 左 plus the
                                    // number.
                                    if (mIs_add == 1) {
                                        s = "。左加" + NumberFormatUtil.formatInteger(s);
                                    } else {
                                        s = "。左" + NumberFormatUtil.formatInteger(s);
                                    }
                                    str += s;
                                }
                            }
                            leftIndex++;
                        } else {
                            // 右边的拼接
                            if (rightIndex == 0) {
                                //   开头第一个特殊处理  判断是不是开头就是减号，用作拨入
                                if (speechStrList2.get(rightIndex).toString().substring(0, 1).equals("-")) {
                                    // Both branches for the first right term speak 。右边拨入; a
                                    // leading minus is only stripped so the number is read without
                                    // it.
                                    String s = "。右边拨入" + NumberFormatUtil.formatInteger(speechStrList2.get(rightIndex).toString().substring(1, speechStrList2.get(rightIndex).toString().length()));
                                    str += s;
                                } else {
                                    // 开头用作右边拨入
                                    String s = "。右边拨入" + NumberFormatUtil.formatInteger(speechStrList2.get(rightIndex).toString());
                                    str += s;
                                }
                            } else {
                                // 非首位公式直接进行判断所需的拼接
                                if (speechStrList2.get(rightIndex).toString().substring(0, 1).equals("-")) {
                                    // 以减号开头是用作减法
                                    String s = "。右减" + NumberFormatUtil.formatInteger(speechStrList2.get(rightIndex).toString().substring(1, speechStrList2.get(rightIndex).toString().length()));
                                    str += s;
                                } else {
                                    // 否则用作加法
                                    String s = speechStrList2.get(rightIndex).toString();
                                    if (mIs_add == 1) {
                                        s = "。右加" + NumberFormatUtil.formatInteger(s);
                                    } else {
                                        s = "。右" + NumberFormatUtil.formatInteger(s);
                                    }
                                    str += s;
                                }
                            }
                            rightIndex++;
                        }
                    }
                    //最后加上求出答案的声明
                    String s = "、、左等于、右等于、";
                    // The ending asks for both answers, left then right, in the order
                    // finishHandler expects them.
                    str += s;
                }
                // After onDestroy has destroyed mTts, no new reading is started.
                if (!whetherDestroy) {
                    // Speed is speed1 times ten, truncated: "5" gives 50 and "3.5" gives 35; a
                    // speed1 that is not a number makes parseFloat throw.
                    float sendSpeed = Float.parseFloat(dataListBean.getSpeed1()) * 10;
                    startRead(str, (int) sendSpeed + "");
                }
            }
        }
    };

    private void startRead(String str, String sendSpeed) {
        // mTts is null when createSynthesizer did not return a synthesizer.
        if (mTts == null) {
            ToastUtil.showToast(app, "创建对象失败，请确认 libmsc.so 放置正确，\n" + " 且有调用 createUtility 进行初始化");
            return;
        }
        // 设置参数
        setParam(sendSpeed);

        // Wraps the text in a speak element declared as GB2312, matching the text_encoding
        // parameter; mTtsListener.onCompleted reports when speaking ends.
        int code = mTts.startSpeaking("<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>" + str + "</speak>", mTtsListener);
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showToast(app, "语音合成失败,错误码: " + code);
        }
    }

    // 左边（或单题）的公式
    private List speechStrList1 = new ArrayList();
    /**
     * Set in onDestroy so handler does not start speaking on a destroyed synthesizer.
     */
    private boolean whetherDestroy;

    // 双列的公式
    private List speechStrList2 = new ArrayList();
    // 为1时是一页两道题的练习
    private int mIs_double = 0;
    private int mIs_add = 0;
    /**
     * Index of the left question awaiting its answer in double mode; -1 once it has been graded.
     */
    private int itemIndexDouble = -1;


    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.e("code", "InitListener init() code = " + code);
            // An init failure is only reported as a toast; startRead later still runs with
            // whatever mTts holds.
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.showToast(getApplicationContext(), "初始化失败,错误码：" + code);
            }
        }
    };
    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            // A synthesis error shows the network warning and leaves the keyboard and repeat
            // button locked.
            if (error != null) {
                showWarmDialog("您的网络信号有点儿糟糕，请更换流畅的网络环境。");
            } else {
                if (mTts != null) {
                    mTts.stopSpeaking();
                }
                topicText.setVisibility(View.VISIBLE);

                if (mIs_double == 1) {
                    topicText.setText("请输入左答案");
                } else {
                    topicText.setText("请输入答案");
                }

                // Only here do the repeat button and keyboard become usable, so an answer cannot
                // be submitted before the formula has been fully spoken.
                againButton.setEnabled(true);
                digitalKeyboardView.whetherEnabledButton(true);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    /**
     * Static so that the static setParam and getResourcePath can reach them; initView reassigns
     * app and mTts each time the activity is created.
     */
    private static TestListenToMentalArithmeticActivity app;
    public static SpeechSynthesizer mTts;
    /**
     * Used both as voice_name and in the resource file name tts/<name>.jet.
     */
    public static String voicerLocal = "xiaoqi";
    private static SharedPreferences mSharedPreferences;


    @Override
    public void onBackPressed() {
        // Same two-press rule as the return icon, but the exit goes through super.onBackPressed
        // after the result is set.
        if (isBackPressed) {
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
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set so that a message still queued for handler will not start a new reading.
        whetherDestroy = true;
        if (null != mTts) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
        // 中断播放
        if (mPlayer != null) {
            mPlayer.stop();
            // 重置播放位置
            mPlayer.reset();
            // 释放播放资源
            mPlayer.release();
            // 播放资源置空
            mPlayer = null;
        }

    }

    /**
     * 参数设置
     *
     * @param sendSpeed 合成语速
     */
    private static void setParam(String sendSpeed) {
        // 清空参数
        mTts.setParameter("params", null);
        // 阿拉伯数字按字符串朗读
        mTts.setParameter("rdn", "1");
        // cssml lets the text carry markup such as the phoneme tag used for 加.
        mTts.setParameter("ttp", "cssml");
        mTts.setParameter("text_encoding", "GB2312");
        // The cloud engine is selected, and the assets resource path is supplied as well.
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("tts_res_path", getResourcePath());
        // 设置合成发音人
        mTts.setParameter("voice_name", voicerLocal);
        // 设置合成语速
        mTts.setParameter("speed", sendSpeed);
        // 设置音调
        mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
        // 设置音量
        mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
        //设置播放器音频流类型
        mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");
        // The synthesized audio is also saved as a wav file under msc on external storage.
        mTts.setParameter("audio_format", "wav");
        //合成音频保存路径
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * 获取发音人资源路径
     */
    private static String getResourcePath() {
        // Joins the common resource and the speaker resource, both from assets under tts/, with
        // ";" between them.
        StringBuffer tempBuffer = new StringBuffer();
        //合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"));
        tempBuffer.append(";");
        //发音人资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/" + voicerLocal + ".jet"));
        return tempBuffer.toString();
    }
}
