/*
 * Shows a student's wrong questions fetched from the server and opens a redo screen for the tapped
 * one. doReq loads the full list and totals, and doSelectReq reloads only the list with filters
 * from WrongTopicFilterActivity, whose choices come back through onActivityResult. Both fill the
 * shared list through setList, which also sets the click handler that copies the row's settings
 * into the DataManager singleton before starting the redo screen. The "upDateWrong" broadcast
 * reloads the list, reusing the last filters only when all three are set.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.manager.DataManager;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.adapter.WrongTopicAdapter;
import com.melvalin.zhuxinsuan.ui.model.WrongInfoModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WrongTopicActivity extends BaseActivity {

    private TextView wrongTopicTotal;
    private TextView reviseTotal;
    private ListView mListView;

    /**
     * Shared by both requests. It is cleared before each setList so that a row's position in the
     * list equals its index in the model's detail list, which the click handler relies on.
     */
    private ArrayList<WrongInfoModel.DataBean.DetailListBean> list = new ArrayList<>();//数据源
    private WrongInfoModel wrongInfoModel;
    private WrongTopicAdapter mAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_wrongtopic;
    }

    @Override
    protected void initView() {
        wrongTopicTotal = (TextView) findViewById(R.id.wrong_topic_total);
        reviseTotal = (TextView) findViewById(R.id.revise_total);
        mListView = (ListView) findViewById(R.id.wrong_topic_lv);
        // The receiver is registered here and unregistered in onDestroy, so the two calls must
        // stay paired.
        registerBroadCast();
        doReq();
    }

    @Override
    protected void initData() {

    }

    /**
     * 请求网络
     */
    private void doReq() {
        showProgress("请求中,请稍等....");
        Map map = new HashMap<>();
        map.put("student_id", SpUtils.getString(mContext, "studentId"));

        // The Handler gets msg.what == 1 with the JSON body in msg.obj on success. Any other value
        // is shown as a network timeout.
        OkHttpUtils.post(Const.getUrl() + "question_wrong/getWrongInfoByStudentId", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        wrongInfoModel = gson.fromJson(msg.obj.toString(), WrongInfoModel.class);
                        // Any code other than "200" is treated as an expired login: the token is
                        // cleared and the user is sent to LoginActivity. A null model only hides
                        // the progress dialog.
                        if (wrongInfoModel != null && wrongInfoModel.getCode().equals("200")) {
                            wrongTopicTotal.setText(wrongInfoModel.getData().getTotal_num());
                            // An empty modify_num is shown as "0"; total_num is shown as received.
                            if (TextUtils.isEmpty(wrongInfoModel.getData().getModify_num())) {
                                reviseTotal.setText("0");
                            } else {
                                reviseTotal.setText(wrongInfoModel.getData().getModify_num());
                            }
                            list.clear();
                            setList(wrongInfoModel);
                        } else if (wrongInfoModel != null) {
                            SpUtils.putString(mContext, "token", "");
                            ToastUtil.showToast(mContext, "登录已过期,请重新登录");
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SpUtils.putString(mContext, "token", "");
                        ToastUtil.showToast(mContext, "登录已过期,请重新登录");
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });

    }

    /**
     * 带参数的请求
     */
    private void doSelectReq(String knowledgeType, String whetherCorrect, String questionType) {
        showProgress("请求中,请稍等....");
        Map map = new HashMap<>();
        map.put("student_id", SpUtils.getString(mContext, "studentId"));
        // knowledge_type is always sent. For example, "满5加4" becomes "5", and an unknown label
        // becomes "0".
        map.put("knowledge_type", returnKnowledgeType(knowledgeType));
        // "全部" and unknown labels send no question_type. Otherwise 闪电心算→"0", 看心算→"5", 听心算→"1",
        // 听珠算→"6".
        if (!questionType.equals("全部")) {
            if (questionType.equals("闪电心算")) {
                map.put("question_type", "0");
            } else if (questionType.equals("看心算")) {
                map.put("question_type", "5");
            } else if (questionType.equals("听心算")) {
                map.put("question_type", "1");
            } else if (questionType.equals("听珠算")) {
                map.put("question_type", "6");
            }
        }
        // 改正 sends is_change "0" and 未改正 sends "1", the same codes setList reads back for the
        // whetherChange extra.
        if (!whetherCorrect.equals("全部")) {
            if (whetherCorrect.equals("改正")) {
                map.put("is_change", "0");
            } else if (whetherCorrect.equals("未改正")) {
                map.put("is_change", "1");
            }
        }
        OkHttpUtils.post(Const.getUrl() + "question_wrong/getWrongInfoByStudentId", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        wrongInfoModel = gson.fromJson(msg.obj.toString(), WrongInfoModel.class);
                        // Unlike doReq, a non-200 code or a parse failure leaves the current list
                        // in place without a redirect. The totals are never refreshed here.
                        if (wrongInfoModel != null && wrongInfoModel.getCode().equals("200")) {
                            list.clear();
                            setList(wrongInfoModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * 设置列表数据
     */
    private void setList(WrongInfoModel model) {
        // Appends to the list that the caller has just cleared. Each call builds a new adapter and
        // click listener, and the listener reads rows from this model.
        list.addAll(model.getData().getDetailList());
        mAdapter = new WrongTopicAdapter();
        mAdapter.setData(list, mContext);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.layout_empty));
        //点击列表跳页面
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            //按题型判断跳转到哪
            Intent intent = new Intent();
            // A type name with no case, or a sub_type with no match below, leaves the intent
            // without a component. The check after the switch then opens nothing.
            switch (model.getData().getDetailList().get(position).getQuestionTypeName()) {
                case "闪电心算":
                    // is_double "是" picks the double variant of the screen, and any other value
                    // picks the single one.
                    if (model.getData().getDetailList().get(position).getIs_double().equals("是")) {
                        intent.setClass(mContext,WrongQuestionToWatchDoubleActivity.class);
                    }else {
                        intent.setClass(mContext,WrongQuestionToWatchSingleActivity.class);
                    }
                    break;
                case "看心算":
                    intent.setClass(mContext,WrongQuestionToWatchActivity.class);
                    break;
                case "听心算":
                    // For listening types, speed and symbol are passed through the DataManager
                    // singleton, not as intent extras, and must be set before startActivity.
                    DataManager.getInstance().setSpeed(speed(model.getData().getDetailList().get(position).getSpeed()));
                    DataManager.getInstance().setWhetherHaveAdd(model.getData().getDetailList().get(position).getSymbol());
                    if (model.getData().getDetailList().get(position).getIs_double().equals("是")) {
                        intent.setClass(mContext,WrongQuestionToListenDoubleActivity.class);
                    }else {
                        intent.setClass(mContext,WrongQuestionToListenSingleActivity.class);
                    }
                    break;
                case "听珠算":
                    DataManager.getInstance().setSpeed(speed(model.getData().getDetailList().get(position).getSpeed()));
                    DataManager.getInstance().setWhetherHaveAdd(model.getData().getDetailList().get(position).getSymbol());
                    if (model.getData().getDetailList().get(position).getIs_double().equals("是")) {
                        intent.setClass(mContext,WrongQuestionToListenDoubleActivity.class);
                    }else {
                        intent.setClass(mContext,WrongQuestionToListenSingleActivity.class);
                    }
                    break;
                case "数珠互译":
                    // sub_type "1" opens the number screen and "0" opens the bead screen. Any
                    // other value opens nothing.
                    if ("1".equals(model.getData().getDetailList().get(position).getSub_type())) {
                        intent.setClass(mContext,WrongQuestionToFlashNumberActivity.class);
                    }else if ("0".equals(model.getData().getDetailList().get(position).getSub_type())) {
                        intent.setClass(mContext,WrongQuestionToFlashBeadActivity.class);
                    }
                    break;
                case "听数布珠":
                    DataManager.getInstance().setSpeed(speed(model.getData().getDetailList().get(position).getSpeed()));
                    intent.setClass(mContext,WrongQuestionToClothBeadActivity.class);
                    break;
                case "补数练习":
                    // Only sub_type "3" has a redo screen in this category.
                    if ("3".equals(model.getData().getDetailList().get(position).getSub_type())) {
                        DataManager.getInstance().setSpeed(speed(model.getData().getDetailList().get(position).getSpeed()));
                        intent.setClass(mContext,WrongQuestionToListenNumberActivity.class);
                    }
                    break;
            }
            // Types with no redo screen (e.g. 看数) open nothing.
            if (intent.getComponent() == null) {
                return;
            }
            // Duration must be numeric text when present. An empty value leaves the previous
            // DataManager duration and answer time in place.
            if (!TextUtils.isEmpty(model.getData().getDetailList().get(position).getDuration())) {
                DataManager.getInstance().setDuration(Integer.parseInt(model.getData().getDetailList().get(position).getDuration()));
                DataManager.getInstance().setAnswerTime(Integer.parseInt(model.getData().getDetailList().get(position).getDuration()));
            }
            intent.putExtra("title", model.getData().getDetailList().get(position).getQuestionTypeName());
            intent.putExtra("wrongQuestion", model.getData().getDetailList().get(position).getSubject_con());
            intent.putExtra("id", model.getData().getDetailList().get(position).getId());
            // is_change "0" maps to 改正. "1" and any other value map to 未改正.
            if(model.getData().getDetailList().get(position).getIs_change().equals("1")){
                intent.putExtra("whetherChange", "未改正");
            }else if(model.getData().getDetailList().get(position).getIs_change().equals("0")){
                intent.putExtra("whetherChange", "改正");
            }else {
                intent.putExtra("whetherChange", "未改正");
            }
            startActivity(intent);
        });
    }

    /**
     * Returns any of the ten listed values unchanged and maps everything else to "50". For
     * example, "30" gives "30", while "15" or "" gives "50".
     */
    private String speed(String speed) {//"10", "20","30", "40", "50" , "60" , "70" , "80" , "90" , "100"
        String returnSpeed = "50";
        if (speed.equals("10")) {
            returnSpeed = "10";
        } else if (speed.equals("20")) {
            returnSpeed = "20";
        } else if (speed.equals("30")) {
            returnSpeed = "30";
        } else if (speed.equals("40")) {
            returnSpeed = "40";
        } else if (speed.equals("50")) {
            returnSpeed = "50";
        } else if (speed.equals("60")) {
            returnSpeed = "60";
        } else if (speed.equals("70")) {
            returnSpeed = "70";
        } else if (speed.equals("80")) {
            returnSpeed = "80";
        } else if (speed.equals("90")) {
            returnSpeed = "90";
        } else if (speed.equals("100")) {
            returnSpeed = "100";
        }
        return returnSpeed;
    }

    /**
     * Wired to the return icon and the filter button by WrongTopicActivity_ViewBinding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                //返回
                finish();
                break;
            case R.id.wrong_topic_select:
                Intent mIntent = new Intent(mContext, WrongTopicFilterActivity.class);
                // Request code 100 is the value onActivityResult checks before reading the filter
                // extras.
                startActivityForResult(mIntent, 100);
                break;
        }
    }

    private void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("upDateWrong");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("upDateWrong")) {
                    //更新数据
                    // If any filter is unset, the full list is reloaded. Otherwise the last
                    // filters are reapplied.
                    if (TextUtils.isEmpty(knowledge) || TextUtils.isEmpty(whetherCorrect) || TextUtils.isEmpty(questionType)) {
                        doReq();
                    } else {
                        doSelectReq(knowledge, whetherCorrect, questionType);
                    }
                }
            }
        }
    };

    /**
     * Linear search of title: the label's index becomes the knowledge_type string. For example,
     * "4以内直加减" gives "0", and "加减综合", the last entry, gives "45". A label not found also gives
     * "0".
     */
    private String returnKnowledgeType(String knowledge) {
        String knowledgeType = "0";
        for (int i = 0; i < title.length; i++) {
            if (knowledge.equals(title[i])) {
                knowledgeType = String.valueOf(i);
                break;
            }
        }
        return knowledgeType;
    }

    /**
     * The position of each label is the knowledge_type code sent to the server, so inserting or
     * reordering entries changes the codes sent.
     */
    private String[] title = new String[]{"4以内直加减",
            "5的直加减", "6-9的直加", "6-9的直减", "直加减综合",
            "满5加4", "满5加3", "满5加2", "满5加1", "满5加综合",
            "破5减4", "破5减3", "破5减2", "破5减1", "破5减综合",
            "进位加9", "进位加8", "进位加7", "进位加6", "进位加5", "进位加4", "进位加3", "进位加2", "进位加1", "进位加综合",
            "退位减9", "退位减8", "退位减7", "退位减6", "退位减5", "退位减4", "退位减3", "退位减2", "退位减1", "退位减综合",
            "破5进位加6", "破5进位加7", "破5进位加8", "破5进位加9", "破5进位加综合",
            "退位满5减6", "退位满5减7", "退位满5减8", "退位满5减9", "退位满5减综合",
            "加减综合"};

    /**
     * Null until the filter screen first returns. The broadcast receiver uses them to decide
     * between a full and a filtered reload.
     */
    private String knowledge;
    private String whetherCorrect;
    private String questionType;
    /**
     * 筛选页返回后按所选条件重新请求
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent keeps the current list. resultCode is not checked, so any returned
        // Intent with request code 100 triggers a filtered request.
        if (data != null) {
            if (requestCode == 100) {//选择后返回
                knowledge = data.getStringExtra("knowledge");//"4以内直加减"
                whetherCorrect = data.getStringExtra("whetherCorrect");//"全部", "改正" , "未改正"
                questionType = data.getStringExtra("questionType");//"全部", "闪电心算", "看心算" ,"听心算" , "听珠算"
                //新数据
                doSelectReq(knowledge, whetherCorrect, questionType);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadCast in initView. The receiver is only registered there.
        unregisterReceiver(mBroadcastReceiver);
    }
}
