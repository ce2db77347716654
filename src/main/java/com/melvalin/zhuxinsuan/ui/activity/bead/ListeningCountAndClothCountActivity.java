/*
 * Runs one round of listening arithmetic on a bead keyboard. Each question is claimed from the
 * shared Const.startBuildingSenseModel and split into signed terms. A ready/go sound plays, then
 * the terms are read aloud through the iFlytek synthesizer as CSSML. After that the player sets
 * beads and presses confirm, and the bead count is graded against the item's answer. Handlers
 * chain the steps: sendShowHandler, nextHandler, startReadyGo, handler, mTtsListener, then
 * finishHandler, processingData and back to sendShowHandler. A separate timerHandler ticks once
 * per second until stopHandler is cleared. In double mode each question pairs a left item with the
 * next item on the right, and confirm is pressed once for each side.
 */
package com.melvalin.zhuxinsuan.ui.activity.bead;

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
import com.melvalin.zhuxinsuan.ui.view.BeadKeyboardView;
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

/**
 * Returns to its caller through setResult with resultCode as the result code and the extras timer,
 * data_index and stopAll. stopAll is 1 when the player leaves with a double back or return press,
 * and 0 when the round ends or the time limit hits.
 */
public class ListeningCountAndClothCountActivity extends BaseActivity {
    private BeadKeyboardView beadKeyboardView;//键盘组件
    /**
     * Index, within dataListBean's list, of the item being answered; -1 when no unclaimed item was
     * found. In double mode it holds the right-hand item.
     */
    int itemIndex = -1;
    /**
     * First term of the current question times ten, e.g. first term "7" gives 70; set on the
     * keyboard when the question is shown and again by windingUp.
     */
    int currentNumber = 1;//键盘组件默认数字1
    int dataIndex = 0;//二级界面索引
    int resultCode = 0;//三级界面编号
    long timer = 1;//闯关计时（秒）
    /**
     * The timer loop reschedules itself only while this is 1; every exit path sets it to 0.
     */
    int stopHandler = 1;//Handler控制
    private TextView myTitleBarText, timerBarView;
    private ImageView affirm, windingUp;//确认出珠 收珠
    private StartBuildingSenseModel.DataListBean dataListBean;//当前试题
    private List list = new ArrayList();
    private TextView topicText;//提示框
    private ImageView topicTextRedline;//提示框闪动
    private TextView time;
    private MediaPlayer mPlayer;
    private ImageView againButton;
    private ImageView return_icon;//返回
    private boolean whetherDestroy;
    /**
     * Static instance used as the Context by the static setParam and getResourcePath and by
     * toasts; onDestroy clears it only if it still points to this instance.
     */
    private static ListeningCountAndClothCountActivity app;
    public static String voicerLocal = "xiaoqi";//声音
    public static SpeechSynthesizer mTts;// 语音合成对象
    private static SharedPreferences mSharedPreferences;// 缓存对象
    private int currentTestId = 0;//当前流程标示id
    private boolean isBackPressed;//是否可退出闯关
    private int mIs_double = 0;//是否左右双题
    private int mIs_add = 0;//是否播报加字
    /**
     * 0 for the first question so it is shown at once; nextHandler raises it to 1000 so each later
     * question waits a second after grading.
     */
    private long delayMillis = 0;//延迟时间
    /**
     * In double mode, the index of the left item still waiting to be graded; -1 once graded or
     * outside double mode. finishHandler uses it to decide which side a confirm press grades.
     */
    private int itemIndexDouble=-1;
    /**
     * Signed terms of the left (or only) question as strings, e.g. "12+3-4" gives "12", "3", "-4".
     */
    private List speechStrList1 = new ArrayList();
    /**
     * Signed terms of the right question, filled only in double mode.
     */
    private List speechStrList2 = new ArrayList();
    /**
     * 开始出题
     */
    Handler sendShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each call marks the returned item as taken, so calling it again below claims a
            // second, later item.
            itemIndex = getCurrentDataListBeanIndex(dataIndex);//获取当前试题 索引
            if (itemIndex >= 0) {
                speechStrList1 = ToolUtil.splitNumber(dataListBean.getList().get(itemIndex).getTxt());
                // Integer.parseInt throws if the first term is not plain integer text.
                currentNumber = Integer.parseInt(speechStrList1.get(0).toString()) * 10;
                beadKeyboardView.setMoveBeadNumber(currentNumber);
                if (mIs_double == 1) {
                    itemIndex = getCurrentDataListBeanIndex(dataIndex);//获取当前试题 索引
                    if (itemIndex >= 0) {
                        // The left item is taken as the one just before the right item, so a
                        // left/right pair is expected to sit next to each other in the list.
                        itemIndexDouble=itemIndex-1;
                        speechStrList2 = ToolUtil.splitNumber(dataListBean.getList().get(itemIndex).getTxt());
                    }
                }
                // The delay is 0 for the first question and 1000 ms afterwards.
                nextHandler.sendEmptyMessageDelayed(1, delayMillis);
            } else {
                // No unclaimed item remains, so the round ends with stopAll 0.
                finishActivity();
            }
            super.handleMessage(msg);
        }
    };

    Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // From now on each later question waits one second before its ready/go.
            delayMillis = 1000;
            hideProgress();//关闭进度条对话框
            startReadyGo();
        }
    };
    /**
     * 闯关计时
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shows the current value before incrementing, so the first tick shows the value
            // passed in by the caller.
            timerBarView.setText(timer + "秒");
            timer++;
            //有流程id时限时闯关
            if (currentTestId > 0) {
                // Only applies when a test id was passed. Because timer continues from the
                // caller's value, the limit is on the running total, e.g. after showing 3000秒
                // timer becomes 3001 and the round ends.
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
            // Once stopHandler is 0 no further tick is queued, which ends the loop.
            if (stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mIs_double == 1) {
                //判断是否已经做完一遍
                if (itemIndexDouble >= 0) {
                    againButton.setEnabled(false);
                    affirm.setEnabled(false);
                    windingUp.setEnabled(false);
                    beadKeyboardView.whetherEnabled(false);
                    // The bead count is stored and compared as decimal text, so getAns must hold
                    // the answer in exactly that text form to count as correct.
                    dataListBean.getList().get(itemIndexDouble).setRes("" + beadKeyboardView.getCountScore());
                    if (dataListBean.getList().get(itemIndexDouble).getAns().equals("" + beadKeyboardView.getCountScore())) {
                        dataListBean.getList().get(itemIndexDouble).setTof("1");
                        showRightProgress("答对了！", currentTestId);
                    } else {
                        dataListBean.getList().get(itemIndexDouble).setTof("0");
                        showWrongProgress("答错了！", currentTestId);
                    }
                    setupShowNum();
                    // Controls come back right away here because the right answer is entered
                    // without another reading.
                    againButton.setEnabled(true);
                    affirm.setEnabled(true);
                    windingUp.setEnabled(true);
                    beadKeyboardView.whetherEnabled(true);
                    topicText.setText("请输入右答案");
                    // Cleared so the next confirm press falls through to processingData, which
                    // grades the right item at itemIndex.
                    itemIndexDouble=-1;
                } else {
                    processingData();
                }
            } else {
                processingData();
            }
        }
    };
    /**
     * 拼接题目并朗读
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1, as sent by doRead, builds and reads the question.
            if (msg.what == 1) {
                // Input stays disabled while the question is read; mTtsListener.onCompleted
                // enables it again, and on a speech failure only againButton comes back.
                againButton.setEnabled(false);
                affirm.setEnabled(false);
                windingUp.setEnabled(false);
                beadKeyboardView.whetherEnabled(false);
                topicText.setVisibility(View.VISIBLE);
                topicText.setText("请听题");
                String str = "";
                if (mIs_double == 0) {
                    // Single mode example: terms "12", "3", "-4" give 12。加3。减4、请拨珠 with each
                    // number passed through NumberFormatUtil.formatInteger. 加 is wrapped in a
                    // phoneme tag with the pinyin jia1.
                    for (int i = 0; i < speechStrList1.size(); i++) {
                        if (i == 0) {
                            str += NumberFormatUtil.formatInteger(speechStrList1.get(i).toString());
                        } else {
                            // A term counts as negative when its first character is "-"; the minus
                            // is dropped and 减 is spoken instead.
                            if (speechStrList1.get(i).toString().substring(0, 1).equals("-")) {
                                str += ("。减" + NumberFormatUtil.formatInteger(speechStrList1.get(i).toString().substring(1, speechStrList1.get(i).toString().length())));
                            } else {
                                str += ("。<phoneme py=\"jia1\">加</phoneme>" + NumberFormatUtil.formatInteger(speechStrList1.get(i).toString()));
                            }
                        }
                    }
                    str += "、请拨珠";
                } else {
                    int leftIndex = 0;
                    int rightIndex = 0;
                    // Alternates sides: even i reads the next left term, odd i the next right
                    // term. The loop runs size1 + size2 times, so every term is covered only when
                    // the left list has as many terms as the right or one more, e.g. 3 and 2 give
                    // L R L R L.
                    for (int i = 0; i < speechStrList1.size() + speechStrList2.size(); i++) {
                        if (i % 2 == 0) {
                            if (leftIndex == 0) {
                                // The first left term is read after 左边拨入 with no sign check.
                                str += ("左边拨入" + NumberFormatUtil.formatInteger(speechStrList1.get(leftIndex).toString()));
                            } else {
                                if (speechStrList1.get(leftIndex).toString().substring(0, 1).equals("-")) {
                                    str += ("。左减" + NumberFormatUtil.formatInteger(speechStrList1.get(leftIndex).toString().substring(1, speechStrList1.get(leftIndex).toString().length())));
                                } else {
                                    String leftTerm = speechStrList1.get(leftIndex).toString();

                                    // With mIs_add 1 a positive later term is spoken as 左加 and a
                                    // number; otherwise only 左 precedes the number.
                                    if (mIs_add==1){
                                        str += ("。左加" + NumberFormatUtil.formatInteger(leftTerm));
                                    }else{
                                        str += ("。左" + NumberFormatUtil.formatInteger(leftTerm));
                                    }
                                }
                            }
                            leftIndex++;
                        } else {
                            if (rightIndex == 0) {
                                // For the first right term the sign is dropped in both branches,
                                // so "-5" and "5" are both read as 右边拨入5.
                                if (speechStrList2.get(rightIndex).toString().substring(0, 1).equals("-")) {
                                    str += ("。右边拨入" + NumberFormatUtil.formatInteger(speechStrList2.get(rightIndex).toString().substring(1, speechStrList2.get(rightIndex).toString().length())));
                                } else {
                                    str += ("。右边拨入" + NumberFormatUtil.formatInteger(speechStrList2.get(rightIndex).toString()));
                                }
                            } else {
                                if (speechStrList2.get(rightIndex).toString().substring(0, 1).equals("-")) {
                                    str += ("。右减" + NumberFormatUtil.formatInteger(speechStrList2.get(rightIndex).toString().substring(1, speechStrList2.get(rightIndex).toString().length())));
                                } else {
                                    String rightTerm = speechStrList2.get(rightIndex).toString();
                                    if (mIs_add==1){
                                        str += ("。右加" + NumberFormatUtil.formatInteger(rightTerm));
                                    }else{
                                        str += ("。右" + NumberFormatUtil.formatInteger(rightTerm));
                                    }
                                }
                            }
                            rightIndex++;
                        }
                    }
                    str += "、、左等于、右等于、";
                }
                // whetherDestroy is set in onDestroy, so a reading message still queued after
                // destruction does not start speech.
                if (whetherDestroy != true) {
                    // speed2 is parsed as a float, times ten and truncated, e.g. "5" gives 50 and
                    // "4.56" gives 45; non-numeric text throws NumberFormatException. It is only
                    // the default: a stored speed_preference overrides it in setParam.
                    int speed = (int) (Float.parseFloat(dataListBean.getSpeed2()) * 10);
                    startRead(str, speed + "");
                }
            }
        }
    };

    @Override
    protected int initLayoutId() {
        // Keeps the screen on for the whole round.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        return R.layout.activity_listening_count_and_cloth_count;
    }

    @Override
    protected void initView() {
        // 初始化语音合成对象
        ToolUtil.initSpeechUtility(mContext);
        // Set before the synthesizer is created so the static helpers and toasts have a Context.
        app = this;
        // The result can be null; startRead checks for that before speaking.
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        // setParam reads its speech settings from this preferences file.
        mSharedPreferences = this.getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);

        beadKeyboardView = findViewById(R.id.bead_keyboard);
        myTitleBarText = findViewById(R.id.my_title_bar);
        timerBarView = findViewById(R.id.timer_bar);
        affirm = findViewById(R.id.affirm);
        windingUp = findViewById(R.id.winding_up);
        topicText = findViewById(R.id.topic_text);
        topicTextRedline = findViewById(R.id.topic_text_redline);
        time = findViewById(R.id.time);
        againButton = findViewById(R.id.again_button);
        // The replay button stays off until the first reading completes or speech fails.
        againButton.setEnabled(false);
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doRead();
            }
        });

        return_icon = findViewById(R.id.return_icon);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second press within two seconds of the first exits the round with stopAll 1.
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
                // Clears the flag after two seconds, so only two presses close together exit.
                new Handler().postDelayed(() -> isBackPressed = false, 2000);
            }
        });

        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Grading runs on finishHandler, which grades the left side first in double mode.
                finishHandler.sendEmptyMessage(1);
            }
        });


        windingUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the keyboard to the question's starting value rather than to zero.
                beadKeyboardView.setMoveBeadNumber(currentNumber);
            }
        });

        // All input stays off until the first reading completes.
        againButton.setEnabled(false);
        affirm.setEnabled(false);
        windingUp.setEnabled(false);
        beadKeyboardView.whetherEnabled(false);
    }

    @Override
    protected void initData() {
        itemIndex = 0;
        // resultCode, data_index, test_id and timer come from the caller; timer defaults to 1 and
        // continues counting from the given value.
        resultCode = getIntent().getIntExtra("resultCode", 0);
        dataIndex = getIntent().getIntExtra("data_index", 0);
        currentTestId = getIntent().getIntExtra("test_id", 0);
        timer = getIntent().getLongExtra("timer", 1);
        timerBarView.setText(timer + "秒");
        // get(dataIndex) throws if the caller's index is outside the model's list.
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        mIs_double = 0;
        mIs_add=0;
        // is_test values 1 and 3 turn on double mode with left and right questions.
        if (Const.startBuildingSenseModel.getIs_test() == 1 || Const.startBuildingSenseModel.getIs_test() == 3) {
            mIs_double = 1;
            topicText.setText("请输入左答案");
        }

        // A value of 1 speaks 加 before positive later terms in double mode.
        mIs_add=Const.startBuildingSenseModel.getIs_add();
        // With an empty item list nothing is started: no question, no timer and no way out but the
        // back or return controls.
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            sendShowHandler.sendEmptyMessage(0);
            timerHandler.sendEmptyMessageDelayed(1, 1000);
            setupShowNum();
        }
    }

    private void setupShowNum() {
        if (mIs_double == 1) {
            // Double mode counts pairs, e.g. itemIndex 3 with 10 items shows (2/5); single mode
            // with itemIndex 3 of 10 shows (4/10).
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) / 2 + "/" + dataListBean.getList().size() / 2 + ")");
        } else {
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size() + ")");
        }
    }

    private void finishActivity() {
        // Stops the timer loop first so no tick runs after the result is set.
        stopHandler = 0;
        Intent intent = new Intent();
        intent.putExtra("timer", timer);
        intent.putExtra("data_index", dataIndex);
        intent.putExtra("stopAll", 0);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * 获取当前二级菜单下的 三级菜单中的 第一个没写过的子标题
     */
    private int getCurrentDataListBeanIndex(int currentCategory) {
        // Claims the first item whose cur is 0 by setting cur to 1 and returns its position, so
        // repeated calls hand out items in list order. It returns -1 when the group is empty or
        // every item is already claimed.
        StartBuildingSenseModel.DataListBean group = Const.startBuildingSenseModel.getDataList().get(currentCategory);
        if (group != null && group.getList().size() > 0) {
            int listIndex = -1;
            for (StartBuildingSenseModel.DataListBean.ListBean item : group.getList()) {
                listIndex++;
                if (item.getCur() == 0) {
                    item.setCur(1);
                    return listIndex;
                }
            }
        }
        return -1;
    }

    /**
     * 字符串拆分成整数
     */
    private List splitNumber(String str) {
        // Example: "12+3-4-5" splits on "+" into "12" and "3-4-5". The second part splits on "-"
        // into 3, 4 and 5, giving the list 12, 3, -4, -5.
        List list = new ArrayList();
        String[] strList = str.split("[+]");
        for (int i = 0; i < strList.length; i++) {
            if (strList[i].contains("-")) {
                String[] strList2 = strList[i].split("-");
                list.add(strList2[0]);
                for (int j = 1; j < strList2.length; j++) {
                    list.add("-" + strList2[j]);
                }
            } else {
                list.add(strList[i]);
            }
        }
        return list;
    }

    /**
     * Grades the item at itemIndex, which is the only item in single mode and the right item in
     * double mode, then ends the round or queues the next question.
     */
    private void processingData() {
        // The prompt is hidden here and shown again by mTtsListener once the next question has
        // been read.
        topicText.setVisibility(View.GONE);

        if (mIs_double==1){
            topicText.setText("请输入左答案");
        }else {
            topicText.setText("请输入答案");
        }

        againButton.setEnabled(false);
        affirm.setEnabled(false);
        windingUp.setEnabled(false);
        beadKeyboardView.whetherEnabled(false);
            // The current bead count is stored as the response and compared as text with the
            // expected answer.
            dataListBean.getList().get(itemIndex).setRes("" + beadKeyboardView.getCountScore());
            if (dataListBean.getList().get(itemIndex).getAns().equals("" + beadKeyboardView.getCountScore())) {
                dataListBean.getList().get(itemIndex).setTof("1");
                showRightProgress("答对了！", currentTestId);
            } else {
                dataListBean.getList().get(itemIndex).setTof("0");
                showWrongProgress("答错了！", currentTestId);
            }
            // The round ends when the graded item is the last in the list, e.g. itemIndex 9 of 10
            // items.
            if (itemIndex >= dataListBean.getList().size() - 1) {
                finishActivity();
            } else {
                setupShowNum();
                // Otherwise sendShowHandler claims the next unclaimed item.
                sendShowHandler.sendEmptyMessage(0);
            }
    }

    /**
     * 播放准备音效后开始朗读
     */
    public void startReadyGo() {
        try {
            // Shows Ready, plays ready_go.mp3 from the assets at low volume and switches the label
            // to Go after a second. When the sound ends, the player is released and reading
            // starts.
            setupShowNum();
            time.setText("Ready");
            time.setVisibility(View.VISIBLE);
            topicText.setVisibility(View.INVISIBLE);
            mPlayer = new MediaPlayer();
            mPlayer.setVolume(0.2f, 0.2f);
            AssetFileDescriptor afd = getAssets().openFd("ready_go.mp3");
            // The data source is set from the asset's offset and length because the asset is read
            // through a file descriptor.
            mPlayer.reset();
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mPlayer.prepare();
            mPlayer.start();
            new Handler().postDelayed(() -> {
                time.setText("Go");
            }, 1000);

            // Reading starts only when the sound completes, so the question follows the ready/go
            // cue.
            mPlayer.setOnCompletionListener(mp -> {
                time.setVisibility(View.GONE);
                doStop();
                time.setVisibility(View.GONE);
                doRead();
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void doRead() {
        // Reading goes through handler rather than a direct call, so replay and first reads take
        // the same path.
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    private void doStop() {
        // Releases the player, whether it is still playing or has completed.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Turns a formula into one term per line. Example: "12+3-4" splits on "-" into "12+3" and "4",
     * then on "+", giving " 12", "\n 3" and "\n-4". Terms after a minus get "\n-", the first term
     * a leading space and the others "\n ".
     */
    private String getformulaStr(String formula) {
        String str = "";
        String[] formulaSplit = formula.split("-");
        for (int i = 0; i < formulaSplit.length; i++) {
            String formulaNewStrPlus[] = formulaSplit[i].split("\\+");
            if (formulaNewStrPlus != null) {
                for (int j = 0; j < formulaNewStrPlus.length; j++) {
                    if (j == 0 && i != 0) {
                        str += ("\n-" + formulaNewStrPlus[j]);
                    } else if (j == 0 && i == 0) {
                        str += (" " + formulaNewStrPlus[j]);
                    } else {
                        str += ("\n " + formulaNewStrPlus[j]);
                    }
                }
            } else {
                if (i == 0) {
                    str += (" " + formulaSplit[i]);
                } else {
                    str += ("\n-" + formulaSplit[i]);
                }
            }
        }
        return str;
    }

    //   ##--------------- 科大讯飞   ----------------------
    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Logs the init result code.
            Log.e("code", "InitListener init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                // On init failure the replay button is enabled so the player can try reading
                // again.
                againButton.setEnabled(true);
                ToastUtil.showToast(getApplicationContext(), "初始化失败,错误码：" + code);
            }
        }
    };

    private void startRead(String str, String speed) {
        // mTts is null when createSynthesizer failed in initView.
        if (null == mTts) {
            ToastUtil.showToast(app, "创建对象失败，请确认 libmsc.so 放置正确，\n" +
                    " 且有调用 createUtility 进行初始化");
            return;
        }
        setParam(speed);
        // The text is wrapped in an XML speak root whose GB2312 declaration matches the
        // text_encoding set in setParam.
        int code = mTts.startSpeaking("<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>" + str + "</speak>", mTtsListener);
        // On a start failure only againButton is re-enabled, so the player can retry the reading.
        if (code != ErrorCode.SUCCESS) {
            againButton.setEnabled(true);
            ToastUtil.showToast(app, "语音合成失败,错误码: " + code);
        }
    }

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
            // On a synthesis error a dialog is shown and input stays disabled as handler left it.
            if (error != null) {
                showWarmDialog("您的网络信号有点儿糟糕，请更换流畅的网络环境。");
            } else {
                if (null != mTts) {
                    // Stops any remaining speech before input is enabled again.
                    mTts.stopSpeaking();
                }
                topicText.setVisibility(View.VISIBLE);
                // The prompt matches the side to enter first: left in double mode, otherwise the
                // single answer.
                if (mIs_double==1){
                    topicText.setText("请输入左答案");
                }else{
                    topicText.setText("请输入答案");
                }
                againButton.setEnabled(true);
                affirm.setEnabled(true);
                windingUp.setEnabled(true);
                beadKeyboardView.whetherEnabled(true);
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
        // 清空参数
        mTts.setParameter("params", null);
        // Each call first clears all parameters and then rebuilds the full set, so no setting
        // carries over from an earlier reading.
        mTts.setParameter("rdn", "1");
        //cssml格式文本
        mTts.setParameter("ttp", "cssml");
        //cssml格式编码
        mTts.setParameter("text_encoding", "GB2312");
        // 云端合成
        mTts.setParameter("engine_type", "cloud");
        //设置合成本地资源
        mTts.setParameter("tts_res_path", getResourcePath());
        //设置发音人
        mTts.setParameter("voice_name", voicerLocal);
        // A stored speed_preference, if present, wins over the speed computed from the question.
        mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", speed));
        //设置合成音调
        mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
        mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
        //设置播放器音频流类型
        mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
        // Requests audio focus while speaking.
        mTts.setParameter("request_audio_focus", "true");
        //  音频保存格式及路径
        mTts.setParameter("audio_format", "wav");
        // Writes the synthesized audio to external storage as a wav file.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    private static String getResourcePath() {
        // Joins the common asset resource and the voice's asset resource with ";".
        StringBuffer tempBuffer = new StringBuffer();
        //合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"));
        tempBuffer.append(";");
        //发音人资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/" + voicerLocal + ".jet"));
        return tempBuffer.toString();
    }

    @Override
    public void onBackPressed() {
        // Same double-press rule as the return icon, but it closes through super.onBackPressed.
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
        new Handler().postDelayed(() -> isBackPressed = false, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set so a reading message still queued in handler does not start speech after
        // destruction.
        whetherDestroy = true;
        if (null != mTts) {
            // Speech is stopped and the shared synthesizer destroyed, which also frees its
            // connection.
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
        // Releases a ready/go player that is still playing.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
        // Only clears the static reference if no newer instance has replaced it.
        if (app == this) {
            app = null;
        }
    }
}
