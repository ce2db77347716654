/*
 * Shows a student's homework items for one mission in a list and lets the student start or review
 * each one. initData reads the mission id, registers the "upDate" receiver and posts the request.
 * The response handler refills the shared list, and setData binds it and installs the unlock check
 * on clicks. A click that passes the check opens HomeWorkStateDialog: its first action copies the
 * item's settings into the DataManager singleton and calls intentToWhich to pick a practice
 * screen, and its second action opens HomeWorkDetailActivity. The receiver is unregistered in
 * onDestroy.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.custom.HomeWorkStateDialog;
import com.melvalin.zhuxinsuan.manager.DataManager;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.adapter.HomeWorkStateAdapter;
import com.melvalin.zhuxinsuan.ui.model.HomeWorkSateModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HomeWorkFinishDetail extends BaseActivity {
    private ListView mListView;
    private HomeWorkStateAdapter mAdapter;
    private String missionId;
    private HomeWorkSateModel homeWorkSateModel;
    /**
     * Rows of the last successful response, cleared and refilled on each reload. The click handler
     * and intentToWhich index it by list position, so it has to stay in step with
     * homeWorkSateModel.getDataList().
     */
    private ArrayList<HomeWorkSateModel.DataListBean> list =new ArrayList<>();
    private HomeWorkStateDialog mDialog;
    /**
     * Knowledge-type titles whose index is sent as the KnowledgeType extra. Because
     * returnKnowledgeType relies on their order, inserting or reordering entries changes the codes
     * sent.
     */
    private String[] title={"4以内直加减", "5的直加减", "6-9的直加", "6-9的直减","直加减综合","满5加4","满5加3","满5加2","满5加1","满5加综合","破5减4","破5减3","破5减2","破5减1","破5减综合",
            "进位加9","进位加8","进位加7","进位加6","进位加5","进位加4","进位加3","进位加2","进位加1","进位加综合","退位减9",
            "退位减8","退位减7","退位减6","退位减5","退位减4","退位减3","退位减2","退位减1","退位减综合",
            "破5进位加6","破5进位加7","破5进位加8","破5进位加9","破5进位加综合",
            "退位满5减6","退位满5减7","退位满5减8","退位满5减9","退位满5减综合",
            "加减综合"};
    @Override
    protected int initLayoutId() {
        return R.layout.activity_homeworkfinishdetail;
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.homeWord_state_listView);
    }

    @Override
    protected void initData() {
        // Read before doReq, which sends it as mission_id.
        missionId = getIntent().getStringExtra("missionId");
        // Registered once per created activity and unregistered once in onDestroy.
        registerBroadCast();//初始化广播接收者
        doReq(true);
    }

    /**
     * showDialog is true on first load, which shows the progress text. The "upDate" broadcast
     * passes false so it reloads silently.
     */
    private void doReq(boolean showDialog) {
        if (showDialog) {
            showProgress("数据请求中,请稍等....");
        }
        Map<String, String> params = new HashMap<>();
        params.put("student_id", SpUtils.getString(mContext, "studentId"));
        params.put("mission_id", missionId);
        // Posts the student id and token stored in SpUtils. The handler treats what == 1 as
        // success, with the JSON body in msg.obj; any other value shows the timeout toast.
        OkHttpUtils.post(Const.getUrl() + "question/getQuestionListByStudentId", SpUtils.getString(mContext, "token"), params, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Called on every reply, including silent reloads where no progress was shown.
                hideProgress();

                int what = msg.what;
                Gson gson = new Gson();
                if (1 == what) {
                    try {
                        homeWorkSateModel=gson.fromJson(msg.obj.toString(),HomeWorkSateModel.class);
                        if (homeWorkSateModel != null) {
                            // Only code "200" replaces the rows. Any other code, or an exception
                            // while parsing, leaves the previous list and adapter as they were.
                            if (homeWorkSateModel.getCode().equals("200")){
                                list.clear();
                                list.addAll(homeWorkSateModel.getDataList());
                                // setData creates a new adapter each time, so every successful
                                // reload resets the list view's adapter and click listener.
                                setData();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(mContext, "登录超时,请检查网络是否连接");
                }

            }
        });

    }

    /**
     * Binds the rows and sets the click check. An item opens the dialog if it has 5 or more
     * recorded answers, or if its start date is today or earlier; otherwise it shows the locked
     * toast.
     */
    private void setData() {
        mAdapter=new HomeWorkStateAdapter();
        mAdapter.setData(list);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            String answer_num = list.get(position).getAnswer_num();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            // Removing the hyphens from yyyy-MM-dd gives an eight-digit yyyyMMdd integer, which
            // orders the same way as the dates, so plain >= compares days.
            int now = Integer.parseInt(today.replace("-", ""));
            String start_date = list.get(position).getStart_date();
            // Only the first ten characters, the yyyy-MM-dd part, are kept. A missing or shorter
            // value leaves whichDay at 0, which keeps the item locked unless answer_num allows it.
            String startDay = TextUtils.isEmpty(start_date) || start_date.length() < 10 ? "" : start_date.substring(0, 10);
            int whichDay = 0;
            if (!TextUtils.isEmpty(startDay)) {
                whichDay = Integer.parseInt(startDay.replace("-", ""));
            }
            if (!TextUtils.isEmpty(answer_num)) {
                // Items answered 5 or more times open regardless of start date.
                if (Integer.valueOf(answer_num) >= 5) {
                    showDialog(homeWorkSateModel, position);
                } else {
                    if (whichDay != 0 && now >= whichDay) {
                        showDialog(homeWorkSateModel, position);
                    } else {
                        ToastUtil.showToast(mContext, "尚未解锁");
                    }
                }
            } else {
                // With no answer count, the start date alone decides.
                if (whichDay != 0 && now >= whichDay) {
                    showDialog(homeWorkSateModel, position);
                } else {
                    ToastUtil.showToast(mContext, "尚未解锁");
                }
            }
        });
    }



    /**
     * Builds the dialog with three callbacks. The model and position passed in are captured by the
     * lambdas, so a button press reads the model that was current when the dialog was shown.
     */
    private void showDialog(HomeWorkSateModel homeWorkSateModel, int position) {
        mDialog = new HomeWorkStateDialog(mContext, R.style.Dialog, () -> {
                    // Joins the question texts and question numbers of subject_con with commas, in
                    // order. An empty subject_con leaves both values null.
                    String topic = null, topicNos = null;
                    for (int i = 0; i < homeWorkSateModel.getDataList().get(position).getSubject_con().size(); i++) {
                        if (i == 0) {
                            topic = homeWorkSateModel.getDataList().get(position).getSubject_con().get(i).getQuestion();
                            topicNos = homeWorkSateModel.getDataList().get(position).getSubject_con().get(i).getQuestionNo();
                        } else {
                            topic = topic + "," + homeWorkSateModel.getDataList().get(position).getSubject_con().get(i).getQuestion();
                            topicNos = topicNos + "," + homeWorkSateModel.getDataList().get(position).getSubject_con().get(i).getQuestionNo();
                        }
                    }
                    if (!TextUtils.isEmpty(homeWorkSateModel.getDataList().get(position).getDuration())) {
                        // Duration is parsed as a decimal and multiplied by 1000, so "2.5" becomes
                        // 2500; intValue drops any remaining fraction. The result seeds both
                        // duration and answer time. When the duration is empty this step is
                        // skipped, so earlier values stay in DataManager.
                        Double duration = Double.parseDouble(homeWorkSateModel.getDataList().get(position).getDuration()) * 1000;
                        DataManager.getInstance().setDuration(duration.intValue());
                        DataManager.getInstance().setAnswerTime(duration.intValue());
                    }
                    DataManager.getInstance().setWhetherHomeWork(true);
                    DataManager.getInstance().setTopic(topic);
                    DataManager.getInstance().setQuestionId(homeWorkSateModel.getDataList().get(position).getId());
                    DataManager.getInstance().setMission_id(homeWorkSateModel.getDataList().get(position).getMission_id());
                    DataManager.getInstance().setTopicNo(topicNos);
                    DataManager.getInstance().setWhetherHaveAdd(homeWorkSateModel.getDataList().get(position).getSymbol());
                    // speed turns level "1" to "10" into tens.
                    DataManager.getInstance().setSpeed(speed(homeWorkSateModel.getDataList().get(position).getSpeed()));
                    // A non-empty max sets both max and min. first_num is used only when max is
                    // empty, and neither branch clears the other's earlier value.
                    if (!TextUtils.isEmpty(homeWorkSateModel.getDataList().get(position).getMax())) {
                        DataManager.getInstance().setMax(homeWorkSateModel.getDataList().get(position).getMax());
                        DataManager.getInstance().setMin(homeWorkSateModel.getDataList().get(position).getMin());
                    } else if (!TextUtils.isEmpty(homeWorkSateModel.getDataList().get(position).getFirst_num())) {
                        DataManager.getInstance().setFirstNum(homeWorkSateModel.getDataList().get(position).getFirst_num());

                    }
                    DataManager.getInstance().setStrokeCount(homeWorkSateModel.getDataList().get(position).getSubject_num());
                    // Dismissed before navigation, even though intentToWhich may still decline to
                    // start a screen.
                    mDialog.dismiss();
                    intentToWhich(homeWorkSateModel, position);
                }
                , () -> {
                    // Only the question and mission ids are set here, and they go through
                    // DataManager rather than intent extras.
                    DataManager.getInstance().setQuestionId(homeWorkSateModel.getDataList().get(position).getId());
                    DataManager.getInstance().setMission_id(homeWorkSateModel.getDataList().get(position).getMission_id());
                    startActivity(new Intent(mContext, HomeWorkDetailActivity.class));
                    mDialog.dismiss();
                }
                , () -> {
                    mDialog.dismiss();
                });

        // 设置点击外部可取消
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * Refuses items with 5 or more answers. Otherwise it records the attempt number and question
     * info in DataManager, fills the intent from the row, and picks the target class from the type
     * name plus sub_type or is_double.
     */
    private void intentToWhich(HomeWorkSateModel homeWorkSateModel, int position) {
        String answer_num = list.get(position).getAnswer_num();
        if (!TextUtils.isEmpty(answer_num)) {
            // Uses the same threshold as the click check. An item unlocked only by its answer
            // count therefore reaches the dialog but cannot be restarted from it.
            if (Integer.valueOf(answer_num) >= 5) {
                ToastUtil.showToast(mContext, "作业已完成");
                return;
            }
        }
        // This attempt's number, which the screens count from 1: one past the earlier attempts
        // (answer_num, none when empty).
        DataManager.getInstance().setAnswerNum((TextUtils.isEmpty(answer_num) ? 0 : Integer.valueOf(answer_num)) + 1);
        DataManager.getInstance().setQuestionType(list.get(position).getQuestion_type());
        DataManager.getInstance().setQuestionNumber(list.get(position).getDay_questionno());
        Intent intent = new Intent();
        intent.putExtra("question_type", list.get(position).getQuestion_type());
                // Names are sent as codes: the index in title for the knowledge type, and "0" to
                // "3" from returnKnowledge.
                intent.putExtra("KnowledgeType", returnKnowledgeType(list.get(position).getKnowledgeTypeName()));
                intent.putExtra("Knowledge", returnKnowledge(list.get(position).getKnowledgeName()));
        intent.putExtra("subject_num", list.get(position).getSubject_num());
        intent.putExtra("spacing", list.get(position).getSpacing());
        intent.putExtra("subject_second", list.get(position).getSubject_second());
        intent.putExtra("sub_type", list.get(position).getSub_type());
        intent.putExtra("day_groupno", list.get(position).getDay_groupno());
        intent.putExtra("multiplier", list.get(position).getMultiplier());
        intent.putExtra("quotient_number", list.get(position).getQuotient_number());
        intent.putExtra("remainder", list.get(position).getRemainder());
        intent.putExtra("extend_type", list.get(position).getExtend_type());
        intent.putExtra("mission_id", list.get(position).getMission_id());
        switch (homeWorkSateModel.getDataList().get(position).getQuestionTypeName()) {
            case "听心算":
                // is_double "否" picks the single variant; any other value picks the double one.
                if (homeWorkSateModel.getDataList().get(position).getIs_double().equals("否")) {
                    intent.setClass(mContext, ListenMentalMathSinglePracticeActivity.class);
                } else {
                    intent.setClass(mContext, ListenMentalMathDoublePracticeActivity.class);
                }
                break;

            case "看心算":
                // Only sub_type "4" to "7" set a class here; other values leave the component
                // unset.
                if (homeWorkSateModel.getDataList().get(position).getSub_type().equals("4")) {
                    intent.setClass(mContext, AddAndSubtractSetPracticeActivity.class);
                } else if (homeWorkSateModel.getDataList().get(position).getSub_type().equals("5")) {
                    intent.setClass(mContext, MultiplyMethodSetPracticeActivity.class);
                }else if (homeWorkSateModel.getDataList().get(position).getSub_type().equals("6")) {
                    intent.setClass(mContext, DivisionMethodSetPracticeActivity.class);
                }else if (homeWorkSateModel.getDataList().get(position).getSub_type().equals("7")) {
                    intent.setClass(mContext, MethodOfResidualSetPracticeActivity.class);
                }
                break;

            case "数珠互译":
                if (homeWorkSateModel.getDataList().get(position).getSub_type().equals("0")) {
                    intent.setClass(mContext, FlashBeadPracticeActivity.class);
                } else if (homeWorkSateModel.getDataList().get(position).getSub_type().equals("1")) {
                    intent.setClass(mContext, FlashNumberPracticeActivity.class);
                }else if (homeWorkSateModel.getDataList().get(position).getSub_type().equals("8")) {
                    intent.setClass(mContext, NumNumPracticeActivity.class);
                }

                break;

            case "闪电心算":
                if (homeWorkSateModel.getDataList().get(position).getIs_double().equals("否")) {
                    intent.setClass(mContext, FlashSingleBrainActivity.class);
                } else {
                    intent.setClass(mContext, FlashDoubleBrainActivity.class);
                }

                break;

            case "听数布珠":
                intent.setClass(mContext, ListenNumberClothBeadPracticeActivity.class);
                break;

            case "听珠算":
                if (homeWorkSateModel.getDataList().get(position).getIs_double().equals("否")) {
                    intent.setClass(mContext, BeadAbacusSingleBrainActivity.class);
                } else {
                    intent.setClass(mContext, BeadAbacusDoubleBrainActivity.class);
                }

                break;
            case "补数练习":
                if (homeWorkSateModel.getDataList().get(position).getSub_type().equals("2")) {
                    intent.setClass(mContext, WatchNumberPracticeActivity.class);
                } else if (homeWorkSateModel.getDataList().get(position).getSub_type().equals("3")) {
                    intent.setClass(mContext, ListenNumberPracticeActivity.class);
                }
                break;

            default:
                break;
        }
        // An unset component means no combination matched, so nothing starts and no message is
        // shown.
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }
    /**
     * Returns the index of the exact match in title, so "5的直加减" gives "1". When nothing matches it
     * also returns "0", the same code as the first title.
     */
    private String returnKnowledgeType(String str) {
        int returnInt = 0;
        for (int i = 0; i < title.length; i++) {

            if (str.equals(title[i])) {
                returnInt = i;
                break;
            }
        }
        return String.valueOf(returnInt);
    }

    /**
     * Maps the four known names to "0" to "3". Any other name falls back to "0", the same code as
     * 全部随机.
     */
    private String returnKnowledge(String str) {
        String returnStr = "0";
        if (str.equals("全部随机")) {
            returnStr = "0";
        } else if (str.equals("同数")) {
            returnStr = "1";
        } else if (str.equals("异数")) {
            returnStr = "2";
        } else if (str.equals("首笔多位")) {
            returnStr = "3";
        }
        return returnStr;
    }
    /**
     * Levels "1" to "10" become ten times their value, so "3" gives "30". Anything else, including
     * an empty string, gives "50".
     */
    private String speed(String sp){
        switch (sp){
            case "1":
                return "10";
            case "2":
                return "20";
            case "3":
                return "30";
            case "4":
                return "40";
            case "5":
                return "50";
            case "6":
                return "60";
            case "7":
                return "70";
            case "8":
                return "80";
            case "9":
                return "90";
            case "10":
                return "100";
        }
        return "50";
    }
    /**
     * Wired to the return icon by the binding class, and closes the screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
        }
    }

    /**
     * A broadcast with action "upDate" then makes this list reload through doReq(false).
     */
    private void registerBroadCast() {
        IntentFilter intentFilter_update = new IntentFilter();
        intentFilter_update.addAction("upDate");
        registerReceiver(mBroadcastReceiver, intentFilter_update);
    }

    /*
   定义广播接受者
    */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("upDate")) {
                    doReq(false);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadCast in initData.
        unregisterReceiver(mBroadcastReceiver);
    }
}
