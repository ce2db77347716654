/*
 * Runs one timed round of an abacus add/subtract test in a fragment. initData picks a question
 * group from the shared Const.startBuildingSenseModel, plays a ready-go sound, starts a countdown
 * and shows the first question whose cur flag is 0. The keyboard view reports each answer through
 * finishHandler, which grades it; nextHandler then shows the next unserved question. showHandler
 * hides each question behind a prompt after the group's speed1 seconds. Progress (what 0) and the
 * end of the round (what 1) are posted to the handler from setIsTheTopicHandler, which must be set
 * before initData.
 */
package com.melvalin.zhuxinsuan.ui.fragment.bead;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.HandlerModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.view.DigitalKeyboardView;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;

import java.io.IOException;

//测验
public class WatchAbacusAddSubtractTestFragment extends BeadBaseFragment {
    /**
     * Receives every outgoing message from this fragment; it is null until setIsTheTopicHandler is
     * called, and both send methods dereference it.
     */
    private Handler mIsTheTopicHandler = null;

    private DigitalKeyboardView digitalKeyboardView;
    private TextView myTitleBarText;
    private TextView timerBarView;
    private RelativeLayout topicTextSize;
    private TextView topicText;
    private ImageView topicTextRedline;
    private TextView time;
    private ImageView return_icon;


    /**
     * Position of the current question in dataListBean's list; -1 means no question has been
     * picked.
     */
    int itemIndex = -1;
    int dataIndex = 0;
    /**
     * resultCode and timer are only stored and handed back unchanged in the HandlerModel sent when
     * the round ends.
     */
    int resultCode = 0;
    long timer = 1;

    private MediaPlayer mPlayer;
    /**
     * 1 keeps the countdown rescheduling itself; every path that ends the round sets it to 0
     * first.
     */
    int stopHandler = 1;
    private StartBuildingSenseModel.DataListBean dataListBean;

    //保存一个测验id
    private int currentTestId = 0;
    /**
     * Remaining test time in milliseconds, counted down 1000 per tick and reported back when the
     * round ends.
     */
    private long currentSecond = 0;
    /**
     * How long a question stays visible before the answer prompt replaces it, derived from the
     * group's speed1.
     */
    private int millisInFuture = 0;
    /**
     * Stays 0 until the ready-go sound finishes, so the first question is not unlocked by
     * startGame; 1 afterwards.
     */
    private int showFlag = 0;
    /**
     * Set by the first tap on the back icon and cleared 2 seconds later, so only a second tap
     * inside that window ends the round.
     */
    private boolean isBackPressed;

    /**
     * Replaces the visible formula with the answer prompt; it is scheduled millisInFuture after a
     * question is unlocked.
     */
    Handler showHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            topicText.setText("请输入答案");
        }
    };

    /**
     * Runs one second after grading so the right/wrong feedback stays visible before the next
     * question or the end of the round.
     */
    Handler nextHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // Marks the returned question as served, so each question appears at most once per
            // round; -1 means all are used.
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (dataListBean.getList().size() > itemIndex && itemIndex != -1) {
                sendTestState(itemIndex);
                startGame(dataListBean.getList().get(itemIndex));
            } else {
                stopHandler = 0;
                finishActivity();
            }

            hideProgress();
        }
    };
    /**
     * Countdown tick: it shows the time, then subtracts a second. For currentSecond 3500 the ticks
     * show 3500, 2500 and 1500, then 500; on that last tick the value is clamped to 0 and the
     * round ends.
     */
    Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            timerBarView.setText(ToolUtil.convertTimw(currentSecond));
            if (currentSecond >= 1000) {
                currentSecond -= 1000;
            } else {
                currentSecond = 0;
            }

            // Reaching zero ends the round and clears stopHandler, so the check below stops
            // rescheduling.
            if (currentSecond <= 0) {
                stopHandler = 0;
                finishActivity();
            }

            // Each tick queues the next one; once stopHandler is 0 the chain stops.
            if(stopHandler == 1){
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * The keyboard view posts here when an answer is entered; it grades the current question in
     * place on the shared model.
     */
    Handler finishHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            digitalKeyboardView.whetherEnabledButton(false);
            // The raw keyboard input is saved as res even when wrong; tof below records "1" for
            // correct and "0" for wrong.
            dataListBean.getList().get(itemIndex).setRes(""+digitalKeyboardView.getNumber());

            if(dataListBean.getList().get(itemIndex).getAns().equals(digitalKeyboardView.getNumber())){
                dataListBean.getList().get(itemIndex).setTof("1");
                showRightProgress("答对了！", currentTestId);
            }else{
                dataListBean.getList().get(itemIndex).setTof("0");
                showWrongProgress("答错了！", currentTestId);
            }


            nextHandler.sendEmptyMessageDelayed(1, 1000);
        }

    };

    @Override
    protected int initLayoutId() {
        return R.layout.activity_watch_abacus_add_subtract;
    }

    @Override
    protected void initView() {
        digitalKeyboardView = mRootView.findViewById(R.id.digital_keyboard);
        myTitleBarText = mRootView.findViewById(R.id.my_title_bar);
        timerBarView = mRootView.findViewById(R.id.timer_bar);
        topicTextSize = mRootView.findViewById(R.id.topic_text_size);
        topicText = mRootView.findViewById(R.id.topic_text);
        topicTextRedline = mRootView.findViewById(R.id.topic_text_redline);
        time = mRootView.findViewById(R.id.time);
        return_icon = mRootView.findViewById(R.id.return_icon);
        // The back icon is hidden, so the double-tap exit below only applies if something makes it
        // visible again.
        return_icon.setVisibility(View.GONE);
        //返回
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBackPressed) {
                    stopHandler = 0;
                    finishActivity();
                }
                isBackPressed = true;
                ToastUtil.showToast(mActivity, "再次点击退出闯关");
                // Clears the first-tap flag after 2 seconds, so a later tap starts the double-tap
                // sequence over.
                new Handler().postDelayed(() -> isBackPressed = false, 2000);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void sendEventBus(GoToClassroomModel myItemInfo) {
        Log.e(this.getClass().getSimpleName(), "++++" + myItemInfo.getRid());
        // Rid A004 ends the round at once; T002 zeroes the remaining time, so the next countdown
        // tick ends it; T001 and others are ignored.
        if (myItemInfo != null) {
            switch (myItemInfo.getRid()) {
                case "T001":
                    break;
                case "A004":
                    finishActivity();
                    break;
                case "T002":
                    currentSecond = 0;
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Starts a round and must run after initView, because it writes to the views found there.
     * currentSecond is the remaining time in milliseconds.
     */
    public void initData(int resultCode, int dataIndex, int currentTestId, long timer, long currentSecond) {
        this.resultCode = resultCode;
        this.dataIndex = dataIndex;
        this.currentTestId = currentTestId;
        this.timer = timer;
        this.itemIndex = 0;
        this.stopHandler = 1;
        //保存测验的剩余时间
        this.currentSecond = currentSecond;
        //显示闯关时间
        timerBarView.setText(ToolUtil.convertTimw(currentSecond));
        //拿出当前的dataList
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        //默认是不能回答问题
        digitalKeyboardView.setFinishHandler(finishHandler);
        // The keyboard stays locked until the ready-go sound completes.
        digitalKeyboardView.whetherEnabledButton(false);

        // An empty or null group starts nothing: no sound, no countdown and no question.
        if (dataListBean != null && dataListBean.getList().size()>0) {
            // speed1 is in seconds as text, so "1.5" gives 1500 ms of display time per question.
            millisInFuture = (int)(Float.parseFloat(dataListBean.getSpeed1()) * 1000);
            showFlag = 0;
            startReadyGo();
            //时间timer
            timerHandler.sendEmptyMessageDelayed(1, 1000);
            // 获取到数组中可以循环的位置 (itemIndex)
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            // Every question in the group was already served, so the round ends without showing
            // anything.
            if (itemIndex == -1) {
                stopHandler = 0;
                finishActivity();
            } else {
                //开始答题
                startGame(dataListBean.getList().get(itemIndex));
            }
        }
    }

    public void setIsTheTopicHandler(Handler mIsTheTopicHandler) {
        this.mIsTheTopicHandler = mIsTheTopicHandler;
    }

    /**
     * 开始答题
     */
    private void startGame(StartBuildingSenseModel.DataListBean.ListBean listBean) {
        //拿到题目的格式
        String[] eachArray = convertStrToArray(listBean.getEach());
        //顶部标题
        myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size() + ")");
        //顶部题号
        digitalKeyboardView.setQuestionNum((itemIndex + 1) + "/" + dataListBean.getList().size());
        //题目文字的大小
        if (eachArray != null && eachArray.length > 0)
            setTopicTextSizeHeight(eachArray.length);
        //题目
        topicText.setText(getformulaStr(listBean.getTxt()));
        //设置答题
        if(showFlag != 0){
            // Later questions unlock at once; removing pending messages keeps an earlier
            // question's prompt timer from hiding this formula early.
            digitalKeyboardView.whetherEnabledButton(true);
            showHandler.removeMessages(0);
            showHandler.sendEmptyMessageDelayed(0, millisInFuture);
        }
    }

    /**
     * 根据题目的行数和题目布局的高度设置题目文字的大小
     */
    private void setTopicTextSizeHeight(int eachArrayLength) {
        //获取题目布局的高度
        int height = topicTextSize.getHeight();
        // Picks a text size in sp from the container's pixel height and the row count. Heights
        // from 1001 to 1349 and below 930 use the last table, so height 1200 with 7 rows gives 29.
        if (height >= 1350) {
            if (eachArrayLength <= 4)
                topicText.setTextSize(40);
            else if (eachArrayLength > 4 && eachArrayLength <= 6)
                topicText.setTextSize(37);
            else if (eachArrayLength == 7)
                topicText.setTextSize(36);
            else if (eachArrayLength == 8)
                topicText.setTextSize(34);
            else if (eachArrayLength > 8)
                topicText.setTextSize(28);
        } else if (height <= 1000 && height >= 930) {
            if (eachArrayLength <= 4)
                topicText.setTextSize(38);
            else if (eachArrayLength > 4 && eachArrayLength <= 6)
                topicText.setTextSize(35);
            else if (eachArrayLength == 7)
                topicText.setTextSize(33);
            else if (eachArrayLength == 8)
                topicText.setTextSize(28);
            else if (eachArrayLength > 8)
                topicText.setTextSize(23);
        } else {
            // Fallback table, also used while the layout has not been measured and getHeight
            // returns 0.
            if (eachArrayLength <= 2)
                topicText.setTextSize(37);
            else if (eachArrayLength > 2 && eachArrayLength <= 5)
                topicText.setTextSize(34);
            else if (eachArrayLength > 5 && eachArrayLength <= 7)
                topicText.setTextSize(29);
            else if (eachArrayLength == 8)
                topicText.setTextSize(24);
            else if (eachArrayLength > 8)
                topicText.setTextSize(20);
        }
    }


    /**
     * The number of comma-separated parts is used as the formula's row count for sizing;
     * String.split drops trailing empty parts.
     */
    public String[] convertStrToArray(String str) {
        return str.split(","); //拆分字符为","
    }


    //获取可以循环的位置
    private int getCurrentDataListBeanIndex(int dataIndex) {
        // Scans the group in the shared model and claims the first item with cur 0 by setting cur
        // to 1.
        int index = -1;
        StartBuildingSenseModel.DataListBean dataBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        if (dataBean != null && dataBean.getList().size() > 0) {
            for (StartBuildingSenseModel.DataListBean.ListBean item : dataBean.getList()) {
                ++index;
                if (item.getCur() == 0) {
                    item.setCur(1);
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Reports the end of the round with stopAll 1; the receiving handler decides what closes.
     */
    private void finishActivity() {
        sendIsTheTopicHandler(1);
    }


    private void sendTestState(int questionIndex) {
        GoToClassroomModel myItemInfo = new GoToClassroomModel();
        myItemInfo.setRid("T004");
        // The question index is sent as the test id with rid T004.
        myItemInfo.setTest_id(questionIndex);
        sendEventBusHandler(myItemInfo);
    }

    public void startReadyGo(){
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setVolume(0.2f, 0.2f);
            // ready_go.mp3 is read from the APK assets; the offset and length locate it inside the
            // package file.
            AssetFileDescriptor assetFileDescriptor = mActivity.getAssets().openFd("ready_go.mp3");
            mPlayer.reset();
            mPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // The descriptor can be closed once the data source is set, before prepare.
            assetFileDescriptor.close();
            mPlayer.prepare();
            mPlayer.start();

            // Switches the countdown label to "Go" one second into the sound.
            new Handler().postDelayed(() -> time.setText("Go"), 1000);

            // When the sound finishes, the first question becomes visible and answerable, and its
            // display timer starts.
            mPlayer.setOnCompletionListener(mp -> {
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
     * 数学计算式
     */
    private String getformulaStr( String text) {
        String formula = "";
        // Splits on "-" first, then "+", putting each operand on its own line: "12+5-3" becomes "
        // 12\n 5\n-3". The leading space aligns operands added with those prefixed by a minus
        // sign.
        String[] splitStr = text.split("-");
        for (int i = 0; i < splitStr.length; i++) {
            String[] splits = splitStr[i].split("\\+");
            if (splits != null) {
                for (int ii = 0; ii < splits.length; ii++) {
                    if (ii == 0 && i != 0) {
                        formula += "\n" + "-" + splits[ii];
                    } else if (ii == 0 && i == 0) {
                        formula = " " + splits[ii];
                    } else {
                        formula += "\n" + " " + splits[ii];
                    }
                }
            } else {
                if (i == 0) {
                    formula = " " + splitStr[i];
                } else {
                    formula += "\n" + "-" + splitStr[i];
                }
            }
        }
        return formula;
    }


    /**
     * Sends progress events as what 0 with the model as obj.
     */
    void sendEventBusHandler(GoToClassroomModel data) {
        Message message = new Message();
        message.what = 0;
        message.obj = data;
        mIsTheTopicHandler.sendMessage(message);
    }

    /**
     * Sends the round result as what 1, carrying the remaining currentSecond so the receiver can
     * continue the test time.
     */
    void sendIsTheTopicHandler(int stopAll) {
        HandlerModel handlerModel = new HandlerModel();
        handlerModel.setDataIndex(dataIndex);
        handlerModel.setResultCode(resultCode);
        handlerModel.setTimer(timer);
        handlerModel.setStopAll(stopAll);
        handlerModel.setCurrentSecond(currentSecond);

        Message message = new Message();
        message.what = 1;
        message.obj = handlerModel;
        mIsTheTopicHandler.sendMessage(message);
        Log.e(this.getClass().getSimpleName(), "++end" + resultCode);
    }

    @Override
    public void resetFrgament() {
        // Stops the countdown chain; a tick already queued still runs once but queues no further
        // tick.
        stopHandler = 0;

        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released and nulled here as in resetFrgament, so calling both does not
        // release it twice.
        stopHandler = 0;

        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
