/*
 * Runs a timed listening drill for abacus mental arithmetic: each question's formula is split into
 * terms and spoken by the speech synthesizer after a ready-go sound, and the number typed on
 * DigitalKeyboardView is graded against the item's stored answer. Control passes between Handlers.
 * initData posts to sendShowHandler, which claims the next unread item and schedules nextHandler;
 * startReadyGo then plays the cue and posts to handler, which composes and speaks the text; the
 * keyboard's finish press reaches finishHandler, which grades and loops back to sendShowHandler
 * until no item is left. In two-person mode items are taken in pairs, read as interleaved left and
 * right operand streams and answered left first. A one-second timerHandler counts currentSecond
 * down, and round endings report dataIndex, resultCode, timer and remaining time to the host
 * Handler given to setIsTheTopicHandler.
 */
package com.melvalin.zhuxinsuan.ui.fragment.bead;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.HandlerModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.view.DigitalKeyboardView;
import com.melvalin.zhuxinsuan.utils.NumberFormatUtil;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * initView must run before initData, because initData writes to the views found there, and the
 * host Handler must be set before a round starts.
 */
public class ListenToMentalArithmeticVideoFragment extends BeadBaseFragment {
    //..................................讯飞语音................................................................................
    // 语音合成对象
    public static SpeechSynthesizer mTts;

    // 默认发音人
    public static String voicerLocal = "xiaoqi";

    /**
     * Stored speed, pitch, volume and stream settings here take precedence over the defaults in
     * setParam.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Application context kept statically so the static getResourcePath and the toasts in
     * startRead can use it.
     */
    private static Context app;
    //..................................讯飞语音................................................................................
    //..................................View................................................................................
    DigitalKeyboardView digitalKeyboardView;
    TextView myTitleBarText;
    TextView timerBarView;

    private TextView topicText;
    private ImageView topicTextRedline;
    private MediaPlayer mPlayer;
    private TextView time;
    private ImageView againButton;
    private ImageView return_icon;

    /**
     * handler starts speech only while this is false.
     */
    private boolean whetherDestroy;

    //..................................View................................................................................
    private Handler mIsTheTopicHandler = null;
    /**
     * Armed by the first tap on return_icon and cleared 2000 ms later.
     */
    private boolean isBackPressed;
    /**
     * Position of the current item in dataListBean's list; in two-person mode it ends on the
     * right-hand item of a pair, and it is -1 when no unread item was left.
     */
    int itemIndex = -1;
    /**
     * Selects the entry of Const.startBuildingSenseModel's data list used for this round and is
     * reported back in HandlerModel.
     */
    int dataIndex = 0;//数据下标
    /**
     * resultCode and timer are only stored by initData and passed back in HandlerModel.
     */
    int resultCode = 0;
    long timer = 1;
    /**
     * 1 lets timerHandler post its next tick; 0 ends the loop after the current tick.
     */
    int stopHandler = 1;

    private List list = new ArrayList();
    private int currentTestId = 0;
    /**
     * Remaining time in milliseconds, as timerHandler subtracts 1000 once per second.
     */
    private long currentSecond = 0;
    private int mIs_double = 0;//是否是双人脑练习
    /**
     * When 1, non-first positive terms in two-person mode are read with an add word; otherwise
     * only the side word precedes the number.
     */
    private int mIs_add = 0;
    /**
     * Starts at 0 so the first question begins at once; nextHandler sets it to 1000 so later
     * questions wait a second after grading.
     */
    private long delayMillis = 0;
    /**
     * Left item of the current pair; finishHandler grades it first and then resets it to -1, which
     * routes the next finish press to the right item.
     */
    private int itemIndexDouble = -1;//双人脑练习左边的题目的下标
    /**
     * Terms of the single item or, in two-person mode, of the left item; filled by sendShowHandler
     * and read by handler. The list below holds the right item's terms.
     */
    private List speechStrList1 = new ArrayList();
    private List speechStrList2 = new ArrayList();

      /**
       * Question set for dataIndex, taken from the static Const model; grading writes res and tof
       * back into its items.
       */
      StartBuildingSenseModel.DataListBean dataListBean;

    /**
     * Claims the next unread item through getCurrentDataListBeanIndex, which marks it taken, and
     * splits its text into spoken terms. In two-person mode a second claim takes the following
     * item as the right side. With no unread item left the round ends.
     */
    Handler sendShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (itemIndex >= 0) {
                speechStrList1 = ToolUtil.splitNumber(dataListBean.getList().get(itemIndex).getTxt());
                if (mIs_double == 1) {
                    itemIndex = getCurrentDataListBeanIndex(dataIndex);
                    if (itemIndex >= 0) {
                        // Claims are sequential, so the left item sits just before the second
                        // claim: claims at 2 and 3 give itemIndexDouble 2 and itemIndex 3.
                        itemIndexDouble = itemIndex - 1;
                        speechStrList2 = ToolUtil.splitNumber(dataListBean.getList().get(itemIndex).getTxt());
                    }
                }
                nextHandler.sendEmptyMessageDelayed(1, delayMillis);
            } else {
                finishActivity();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Runs delayMillis after sendShowHandler; from here on each question waits 1000 ms before the
     * ready-go cue.
     */
    Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            delayMillis = 1000;
            hideProgress();
            startReadyGo();
        }
    };
    /**
     * Shows the remaining time, then subtracts a second, clamping at 0. Example: 2500 is shown and
     * becomes 1500, then 1500 is shown and becomes 500, then 500 is shown, clamps to 0, and the
     * round ends with stopHandler 0 so no further tick is posted.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timerBarView.setText(ToolUtil.convertTimw(currentSecond));

            if (currentSecond >= 1000) {
                currentSecond -= 1000;
            } else {
                currentSecond = 0;
            }

            if (currentSecond <= 0) {
                stopHandler = 0;
                finishActivity();
            }

            if (stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };
    /**
     * DigitalKeyboardView posts here on its finish key, after initData registers this Handler. In
     * single mode processingData grades the item. In two-person mode the first press grades the
     * left item and asks for the right answer; the second press, with itemIndexDouble back at -1,
     * grades the right item and restores the left finish button.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mIs_double == 1) {//双人脑
                if (itemIndexDouble >= 0) {
                    digitalKeyboardView.whetherEnabledButton(false);
                    // The typed number is stored as res, and tof becomes "1" when it equals ans
                    // and "0" otherwise.
                    dataListBean.getList().get(itemIndexDouble).setRes(digitalKeyboardView.getNumber() + "");

                    if (dataListBean.getList().get(itemIndexDouble).getAns().equals(digitalKeyboardView.getNumber())) {
                        dataListBean.getList().get(itemIndexDouble).setTof("1");
                        showRightProgress("答对了！", currentTestId);
                    } else {
                        dataListBean.getList().get(itemIndexDouble).setTof("0");
                        showWrongProgress("答错了！", currentTestId);
                    }
                    // Refreshes the question count before the right answer is entered.
                    setupShowNum();
                    digitalKeyboardView.whetherEnabledButton(true);
                    topicText.setText("请输入右答案");
                    digitalKeyboardView.setRightFinishButton();
                    itemIndexDouble = -1;
                }else{
                    processingData();
                    digitalKeyboardView.setLeftFinishButton();
                }

            } else {
               processingData();
            }
        }
    };

    /**
     * Only what 1 is acted on, posted by doRead. The keyboard and the again button stay disabled
     * while the text is spoken; mTtsListener.onCompleted enables them again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String text = "";
            if (msg.what == 1) {
                againButton.setEnabled(false);
                digitalKeyboardView.whetherEnabledButton(false);
                topicText.setVisibility(View.VISIBLE);
                topicText.setText("请听题");

                // Example: terms ["12","3","-4"] give 12, then 。加3, then 。减4, then 、等于, with each
                // number passed through formatInteger.
                if (mIs_double == 0) {//单人脑
                    for (int i = 0; i < speechStrList1.size(); i++) {
                        if (i == 0) {
                            text += NumberFormatUtil.formatInteger(speechStrList1.get(i).toString());
                        } else {
                            // A term starting with "-" is read with the subtract word and its sign
                            // dropped; the add word carries a phoneme tag fixing its reading as
                            // jia1, which the cssml text type set in setParam lets the engine
                            // apply.
                            if (speechStrList1.get(i).toString().substring(0, 1).equals("-")) {
                                String str = speechStrList1.get(i).toString().substring(1, speechStrList1.get(i).toString().length());
                                text += "。减" + (NumberFormatUtil.formatInteger(str));
                            } else {
                                text += "。<phoneme py=\"jia1\">加</phoneme>" + (NumberFormatUtil.formatInteger(speechStrList1.get(i).toString()));
                            }
                        }

                    }
                    text += "、等于";
                } else {//双人脑
                    // Even steps take the next left term (k), odd steps the next right term (j).
                    // Example: left ["5","-2"], right ["3","4"], mIs_add 1 give 左边拨入5, 右边拨入3, 左减2,
                    // 右加4, then the closing prompt for both results.
                    for (int i = 0, k = 0, j = 0; i < speechStrList1.size() + speechStrList2.size(); i++) {
                        if (i % 2 == 0) {
                            if (k == 0) {
                                text += "左边拨入" +(NumberFormatUtil.formatInteger(speechStrList1.get(k).toString()));
                            } else {
                                if (speechStrList1.get(k).toString().substring(0, 1).equals("-")) {
                                    String str = speechStrList1.get(k).toString().substring(1, speechStrList1.get(k).toString().length());
                                    text += "。左减" + (NumberFormatUtil.formatInteger(str));
                                } else {
                                    String str = speechStrList1.get(k).toString();
                                    if (mIs_add==1){
                                        text += "。左加" + (NumberFormatUtil.formatInteger(str));
                                    }else {
                                        text += "。左" + (NumberFormatUtil.formatInteger(str));
                                    }

                                }
                            }
                            k++;
                        } else {
                            if (j == 0) {
                                // The first right term is read without its sign whether positive
                                // or negative, while the first left term is read as given.
                                if (speechStrList2.get(j).toString().substring(0, 1).equals("-")) {
                                    String str = speechStrList2.get(j).toString().substring(1, speechStrList2.get(j).toString().length());
                                    text += "。右边拨入"+ (NumberFormatUtil.formatInteger(str));
                                } else {
                                    text += "。右边拨入" +(NumberFormatUtil.formatInteger(speechStrList2.get(j).toString()));
                                }
                            } else {
                                if (speechStrList2.get(j).toString().substring(0, 1).equals("-")) {
                                    String str = speechStrList2.get(j).toString().substring(1, speechStrList2.get(j).toString().length());
                                    text += "。右减" + (NumberFormatUtil.formatInteger(str));
                                } else {
                                    String str = speechStrList2.get(j).toString();
                                    if (mIs_add==1){
                                        text += "。右加" + (NumberFormatUtil.formatInteger(str));
                                    }else {
                                        text += "。右" + (NumberFormatUtil.formatInteger(str));
                                    }
                                }
                            }
                            j++;
                        }

                    }
                    text += "、、左等于、右等于、";
                }
                if (!whetherDestroy) {
                    // speed2 is scaled by 10, so "5" becomes 50 and "6.5" becomes 65; a stored
                    // speed_preference overrides it in setParam.
                    int nowSpeed = (int) (Float.parseFloat(dataListBean.getSpeed2()) * 10);
                    startRead(text, nowSpeed + "");
                }
            }
        }
    };

    @Override
    protected int initLayoutId() {
        return R.layout.activity_listen_to_mental_arithmetic;
    }

    /**
     * Stops the timer loop, stops and destroys the shared synthesizer and releases the ready-go
     * player.
     */
    @Override
    public void resetFrgament() {
        stopHandler = 0;
        if (mTts != null) {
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

    /**
     * Host events: T002 zeroes the remaining time so the next timer tick ends the round, A004 ends
     * it at once, and T001 or any other rid changes nothing.
     */
    @Override
    public void sendEventBus(GoToClassroomModel goToClassroomModel) {

        if (goToClassroomModel != null) {
            switch (goToClassroomModel.getRid()) {
                case "T002":
                    currentSecond = 0;
                    break;
                case "A004":
                    finishActivity();
                    break;
                case "T001":
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        // The speech utility is initialised before the synthesizer is created; the init result
        // arrives in mTtsInitListener.
        ToolUtil.initSpeechUtility(mActivity);
        app = mActivity.getApplicationContext();
        // 语音合成对象
        mTts = SpeechSynthesizer.createSynthesizer(mActivity, mTtsInitListener);
        mSharedPreferences = mActivity.getSharedPreferences(
                "com.iflytek.setting", Context.MODE_PRIVATE);

        digitalKeyboardView = mRootView.findViewById(R.id.digital_keyboard);
        myTitleBarText = mRootView.findViewById(R.id.my_title_bar);
        timerBarView = mRootView.findViewById(R.id.timer_bar);
        topicText = mRootView.findViewById(R.id.topic_text);
        topicTextRedline = mRootView.findViewById(R.id.topic_text_redline);
        time = mRootView.findViewById(R.id.time);
        againButton = mRootView.findViewById(R.id.again_button);
        // The again button stays disabled until a reading completes or fails.
        againButton.setEnabled(false);
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRead();

            }
        });
        return_icon = mRootView.findViewById(R.id.return_icon);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within 2000 ms stops the countdown and hands the result to the host,
                // as the end of the round does. The first tap only arms the flag and shows the hint.
                if (isBackPressed) {
                    stopHandler = 0;

                    Intent intent = new Intent();
                    intent.putExtra("timer", timer);
                    intent.putExtra("data_index", dataIndex);
                    intent.putExtra("stopAll", 1);
                    sendIsTheTopicHandler(1);
                    return;
                }
                isBackPressed = true;
                ToastUtil.showToast(mActivity, "再次点击退出闯关");
                // Clears the flag after 2000 ms, so a later tap only re-arms it.
                new Handler().postDelayed(() -> isBackPressed = false, 2000);
            }
        });
        againButton.setEnabled(false);
        digitalKeyboardView.whetherEnabledButton(false);
    }

    @Override
    protected void initData() {
    }

//************************************************************************

    public void initData(int resultCode, int dataIndex, int currentTestId, long timer, long currentSecond) {

        // Setting itemIndex to 0 makes the first count read 1 of n in single mode before any item
        // is claimed.
        itemIndex = 0;
        this.resultCode = resultCode;
        this.dataIndex = dataIndex;
        this.currentTestId = currentTestId;
        this.timer = timer;
        this.currentSecond = currentSecond;
        stopHandler = 1;

        timerBarView.setText(ToolUtil.convertTimw(currentSecond));
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        mIs_double = 0;
        mIs_add = 0;

        // is_test 1 or 3 selects two-person mode; is_add is read for both modes.
        if (Const.startBuildingSenseModel.getIs_test() == 1||Const.startBuildingSenseModel.getIs_test() == 3) {
            mIs_double = 1;
            topicText.setText("请输入左答案");
            digitalKeyboardView.setLeftFinishButton();
        }
        mIs_add = Const.startBuildingSenseModel.getIs_add();

        digitalKeyboardView.setFinishHandler(finishHandler);

        // Only a non-empty list starts the first question and the timer loop; otherwise nothing is
        // scheduled.
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            sendShowHandler.sendEmptyMessage(0);
            timerHandler.sendEmptyMessageDelayed(1, 1000);
            setupShowNum();

        }
    }

    /**
     * The host Handler receives what 0 for state events and what 1 for round results; two-person
     * counting sends events from setupShowNum, so it must be set before initData.
     */
    public void setIsTheTopicHandler(Handler handler) {
        mIsTheTopicHandler = handler;
    }

    /**
     * Reports the zero-based pair number as a T004 event.
     */
    private void sendTestState(int num) {

        GoToClassroomModel goToClassroomModel = new GoToClassroomModel();
        goToClassroomModel.setRid("T004");
        goToClassroomModel.setTest_id(num);
        sendEventBusHandler(goToClassroomModel);
    }

    /**
     * Two-person mode counts pairs: itemIndex 3 in a list of 6 shows 2/3 and reports pair 1
     * through sendTestState.
     */
    private void setupShowNum() {
        if (mIs_double == 1) {
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) / 2 + "/" + (dataListBean.getList().size()) / 2 + ")");
            digitalKeyboardView.setQuestionNum(((itemIndex + 1) / 2 + "/" + (dataListBean.getList().size()) / 2));
            sendTestState((itemIndex + 1) / 2 - 1);
        } else {
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size() + ")");
            digitalKeyboardView.setQuestionNum((itemIndex + 1 + "/" + dataListBean.getList().size()));
        }

    }

    /**
     * Ends the round by reporting state with stopAll 1.
     */
    private void finishActivity() {
        sendIsTheTopicHandler(1);
    }

    /**
     * Returns the first item whose cur is 0 and sets its cur to 1, so each call consumes one item;
     * -1 when the list is empty or fully read. It reads the static model directly, the same entry
     * initData stored in dataListBean.
     */
    private int getCurrentDataListBeanIndex(int dataIndex) {
        StartBuildingSenseModel.DataListBean dataList = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        int i = -1;
        if (dataList != null && dataList.getList().size() > 0) {
            for (StartBuildingSenseModel.DataListBean.ListBean data : dataList.getList()) {
                i++;
                if (data.getCur() == 0) {
                    data.setCur(1);
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Splits on '+' and then on '-', keeping the minus on later pieces: "12+3-4-5" gives
     * ["12","3","-4","-5"], and "-3+4" gives ["","-3","4"].
     */
    private List splitNumber(String txt) {
        List strList = new ArrayList();
        //正则表达
        String[] txtArr = txt.split("[+]");
        for (int j = 0; j < txtArr.length; j++) {
            if (txtArr[j].contains("-")) {
                String[] txtArr1 = txtArr[j].split("-");
                strList.add(txtArr1[0]);
                for (int i = 1; i < txtArr1.length; i++) {
                    strList.add("-" + txtArr1[i]);
                }
            } else {
                strList.add(txtArr[j]);
            }
        }
        return strList;
    }

    /**
     * Grades itemIndex, then ends the round if it is the last item (index at least size minus 1);
     * otherwise it refreshes the count and claims the next question. The prompt is set while
     * hidden and shown again when reading completes.
     */
    private void processingData() {
        topicText.setVisibility(View.GONE);
        if (mIs_double == 1) {
            topicText.setText("请输入左答案");
        } else {
            topicText.setText("请输入答案");
        }
        digitalKeyboardView.whetherEnabledButton(false);
        dataListBean.getList().get(itemIndex).setRes(digitalKeyboardView.getNumber() + "");
        if (dataListBean.getList().get(itemIndex).getAns().equals(digitalKeyboardView.getNumber())) {
            dataListBean.getList().get(itemIndex).setTof("1");
            showRightProgress("答对了！", currentTestId);
        } else {
            dataListBean.getList().get(itemIndex).setTof("0");
            showWrongProgress("答错了！", currentTestId);
        }

        if (itemIndex >= dataListBean.getList().size() - 1) {
            finishActivity();
        } else {
            setupShowNum();
            sendShowHandler.sendEmptyMessage(0);
        }
    }

//************************************************************************

    /***********************************语音朗读****************************************/
    public void startReadyGo() {
        // Shows "Ready", plays the ready_go.mp3 asset at 0.2 volume and reads the question once
        // the sound ends; an IOException is only printed.
        try {
            setupShowNum();
            time.setText("Ready");
            time.setVisibility(View.VISIBLE);
            topicText.setVisibility(View.INVISIBLE);

            mPlayer = new MediaPlayer();
            mPlayer.setVolume(0.2f, 0.2f);
            // The asset is opened as a file descriptor with offset and length because it sits
            // inside the package file; the descriptor is closed once the data source is set.
            AssetFileDescriptor descriptor = mActivity.getAssets().openFd("ready_go.mp3");
            mPlayer.reset();
            mPlayer.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(),
                    descriptor.getLength());
            descriptor.close();
            mPlayer.prepare();
            mPlayer.start();
            // "Go" replaces "Ready" after 1000 ms while the sound may still be playing.
            new Handler().postDelayed(() -> time.setText("Go"), 1000);
            // Releasing the player before reading lets the next startReadyGo create a fresh one.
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


    /**
     * Also bound to the again button, so the same terms can be spoken again without claiming a new
     * item.
     */
    private void doRead() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * Nulls mPlayer after release so resetFrgament and onDestroy skip it.
     */
    private void doStop() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Splits on '-' and then on '+', putting each term on its own line with "-" or a space in
     * front: "12+3-4" gives " 12", "\n 3", "\n-4".
     */
    private String getformulaStr(String formulaStr) {
        String formulaStr1[] = formulaStr.split("-");
        String maoStr = "";
        for (int j = 0; j < formulaStr1.length; j++) {
            String formulaStr2[] = formulaStr1[j].split("\\+");
            if (formulaStr2 != null) {
                for (int i = 0; i < formulaStr2.length; i++) {
                    if (i == 0 && j != 0) {
                        maoStr += "\n-" + formulaStr2[i];
                    } else if (i == 0 && j == 0) {
                        maoStr = " " + formulaStr2[i];
                    } else {
                        maoStr += "\n " + formulaStr2[i];
                    }
                }
            } else {
                if (j == 0) {
                    maoStr = " " + formulaStr1[j];
                } else {
                    maoStr += "\n-" + formulaStr1[j];
                }
            }
        }
        return maoStr;
    }

    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.e("code", "InitListener init() code = " + code);
            // A non-zero init code enables the again button so reading can be retried, and shows
            // the code.
            if (code != 0) {
                againButton.setEnabled(true);
                ToastUtil.showToast(mActivity.getApplicationContext(), "初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * Sends the text wrapped in an XML speak element declared as GB2312, matching text_encoding in
     * setParam. A non-zero return enables the again button and shows the code; otherwise the
     * result arrives in mTtsListener.
     */
    private void startRead(String text, String nowSpeed) {
        if (mTts == null) {
            ToastUtil.showToast(app, "创建对象失败，请确认 libmsc.so 放置正确，\n" +
                    " 且有调用 createUtility 进行初始化");
            return;
        }

        setParam(nowSpeed);

        int code = mTts.startSpeaking("<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>" + text + "</speak>", mTtsListener);

        if (code != 0) {
            againButton.setEnabled(true);
            ToastUtil.showToast(app, "语音合成失败,错误码: " + code);
        }
    }

    /** * 合成回调监听。 */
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
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
        }

        @Override
        public void onCompleted(SpeechError error) {
            // On error a network warning is shown and the keyboard stays disabled; on success the
            // answer prompt appears and both keyboard and again button are enabled.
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
                againButton.setEnabled(true);
                digitalKeyboardView.whetherEnabledButton(true);

            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 参数设置
     *
     * @param nowSpeed 默认合成语速
     */
    private static void setParam(String nowSpeed) {
        // 清空参数
        mTts.setParameter("params", null);
        // 设置参数
        mTts.setParameter("rdn", "1"); //读数字类型 0-自动判断   1-全部按数字朗读    2-全部按照字符串   3-自动判断（去除多音字判断）
        // 文本使用 cssml 标记
        mTts.setParameter("ttp", "cssml");
        //设置合成文字编码
        mTts.setParameter("text_encoding", "GB2312");
        // Cloud synthesis is selected, while tts_res_path still points at local asset resources.
        mTts.setParameter("engine_type", "cloud");
        //设置合成发音人资源路径。
        mTts.setParameter("tts_res_path", getResourcePath());
        //设置语音发音人
        mTts.setParameter("voice_name", voicerLocal);
        // A stored preference wins over the given default; pitch and volume fall back to 50 and
        // the stream type to 3.
        mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", nowSpeed));
        mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
        mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
        // 设置播放器音频流类型
        mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");

        //设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mTts.setParameter("audio_format", "wav");
        // Synthesized audio is also saved as a wav file under msc on external storage.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /***********************************语音朗读****************************************/

    private static String getResourcePath() {
        // Joins the common resource path and the voice resource path with ';'.
        StringBuffer tempBuffer = new StringBuffer();
        // 合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"));
        // 发音人资源
        tempBuffer.append(";");
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/" + voicerLocal + ".jet"));
        return tempBuffer.toString();
    }

    /**
     * Wraps a GoToClassroomModel as what 0 for the host Handler.
     */
    void sendEventBusHandler(GoToClassroomModel goToClassroomModel) {

        Message message = new Message();
        message.what = 0;
        message.obj = goToClassroomModel;
        mIsTheTopicHandler.sendMessage(message);
    }

    /**
     * Snapshots the round state as what 1; both callers in this class pass stopAll 1.
     */
    void sendIsTheTopicHandler(int stopAll) {
        HandlerModel handlerModel = new HandlerModel();
        handlerModel.setDataIndex(dataIndex);
        handlerModel.setResultCode(resultCode);
        handlerModel.setTimer(timer);
        handlerModel.setStopAll(stopAll);
        handlerModel.setCurrentSecond(currentSecond);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = handlerModel;
        mIsTheTopicHandler.sendMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cleanup of resetFrgament plus dropping pending messages: the timer stops and the
        // speech engine and player are released when the fragment is destroyed.
        sendShowHandler.removeCallbacksAndMessages(null);
        nextHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        stopHandler = 0;
        if (null != mTts) {
            mTts.stopSpeaking();
            // 退出时释放连接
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
