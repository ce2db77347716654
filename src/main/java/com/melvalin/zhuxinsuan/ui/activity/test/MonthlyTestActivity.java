/*
 * Polls the server with a class heartbeat every five seconds while this screen is open. When a
 * reply lists at least one monthly test, it fills the list, calls sendChangeTestStatus with status
 * 1 for the first test and opens StartBuildingSenseActivity for that test. sendHeartbeatHandler
 * drives the loop: each message sends a request only while heartbeatFlag is 1, and each response
 * queues the next message. Launching a test or onDestroy sets the flag to 0, and onActivityResult
 * sets it back to 1 when the child returns startHeartbeat 1. Both the return icon and back press
 * need two taps within two seconds to leave.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.app.MyApp;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.StartBuildingSenseActivity;
import com.melvalin.zhuxinsuan.ui.adapter.TestListAdapter;
import com.melvalin.zhuxinsuan.ui.model.MonthlyTestModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 月考界面
 */
public class MonthlyTestActivity extends BaseActivity {

    private ImageView return_icon;
    private TestListAdapter testListAdapter;
    private ListView rvTestList;
    /**
     * Set by the first tap on back or the return icon and cleared by a post 2000 ms later, so only
     * a second tap inside that window exits.
     */
    private boolean isBackPressed;
    /**
     * Gate for the polling loop: 1 lets a delivered message send a request, and 0 turns it into a
     * no-op. Messages still queued keep arriving after it drops to 0, but they do nothing.
     */
    private int heartbeatFlag = 1;
    /**
     * Holds the first test's id parsed to int, so an id that is not numeric makes parseInt throw
     * inside the response callback.
     */
    private int currentTestId = 0;
    @Override
    protected int initLayoutId() {
        // Keeps the screen on for the whole activity; the window flag is set here because
        // initLayoutId runs before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_monthly_test;
    }

    @Override
    protected void initView() {
     rvTestList = findViewById(R.id.rv_test_list);
     return_icon = findViewById(R.id.return_icon);
        //监听退出按钮
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBackPressed) {
                    finish();
                    return;
                }

                isBackPressed = true;
                ToastUtil.showToast(mContext, "再次点击退出闯关");
                new Handler().postDelayed(() -> isBackPressed = false, 2000);
            }
        });
    }

    @Override
    protected void initData() {
        testListAdapter = new TestListAdapter();
        // The adapter is created first because the first response hands its data to it; this
        // message starts the loop at once instead of after a five-second delay.
        sendHeartbeatHandler.sendEmptyMessage(1);
    }
    @Override
    protected void onDestroy() {
        // Stops the loop without removing queued messages; any that fire after this see 0 and skip
        // the request.
        heartbeatFlag = 0;
        Log.e("sendHeartbeatHandler","-------------Stop");
        super.onDestroy();
    }
    /**
     * 终端心跳请求，status传1
     */
    private void sendClassHeartbeat() {
        Map<String, String> map = new HashMap<>();
        map.put("school_id", SpUtils.getString(MyApp.mContext,"schoolId"));
        map.put("student_id", SpUtils.getString(MyApp.mContext,"studentId"));
        map.put("class_id", SpUtils.getString(MyApp.mContext,"classId"));
        map.put("course_id", SpUtils.getString(MyApp.mContext,"course_id"));
        map.put("teacher_id", SpUtils.getString(MyApp.mContext,"teacherId"));
        map.put("operater", SpUtils.getString(MyApp.mContext,"studentId"));
        map.put("status", "1");
        OkHttpUtils.post(Const.getUrl() + "user/sendClassHeartbeat", SpUtils.getString(this, "token")
                , map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The next heartbeat is queued before the result is checked, so timeouts and
                // non-200 replies also retry after 5000 ms. After a test launches, the flag is
                // already 0 when this queued message fires.
                sendHeartbeatHandler.sendEmptyMessageDelayed(1, 5000);
                if (1 == msg.what) {
                    // what 1 is treated as a successful call with the JSON body in obj; any other
                    // value shows the timeout toast.
                    MonthlyTestModel monthlyTestModel = new Gson().fromJson(msg.obj.toString(), MonthlyTestModel.class);
                    if ((monthlyTestModel.getCode()).equals("200")) {
                        ArrayList<MonthlyTestModel.DataBean> dataBeans = new ArrayList<>();
                        dataBeans.addAll(monthlyTestModel.getData());
                        testListAdapter.setData(dataBeans, mContext);
                        rvTestList.setAdapter(testListAdapter);
                        // With an empty list only the adapter is refreshed and polling goes on;
                        // with one or more tests only index 0 is launched.
                        if (monthlyTestModel.getData().size() > 0) {
                            Intent intent = new Intent(mContext, StartBuildingSenseActivity.class);
                            intent.putExtra("url", monthlyTestModel.getData().get(0).getTest_url());
                            intent.putExtra("test_id", monthlyTestModel.getData().get(0).getId());
                            currentTestId = Integer.parseInt(monthlyTestModel.getData().get(0).getId());
                            sendChangeTestStatus(currentTestId, 1);
                            intent.putExtra("test_third_name", monthlyTestModel.getData().get(0).getTest_third_name() + "(" + "月考" + ")");
                            intent.putExtra("test_level_name", monthlyTestModel.getData().get(0).getTest_level_name());
                            intent.putExtra("test_second_name", monthlyTestModel.getData().get(0).getTest_second_name());
                            // 1512 travels to the child so it can hand it back as its result code,
                            // matching the 1512/2512 pair checked in onActivityResult.
                            intent.putExtra("resultCode", 1512);
                            startActivityForResult(intent, 2512);
                            heartbeatFlag = 0;
                        }
                    }

                } else {
                    ToastUtil.showToast(MonthlyTestActivity.this, "请求超时,请检查网络是否连接");

                }
            }
        });


    }
    /**
     * Polling resumes only when both codes match and the child put startHeartbeat 1 in its data;
     * any other return leaves heartbeatFlag at 0 and the screen idle.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1512 && requestCode == 2512) {

            if (data.getIntExtra("startHeartbeat", 0) == 1) {
                heartbeatFlag = 1;
                sendHeartbeatHandler.sendEmptyMessage(1);
            }

        }
    }
    /**
     * Ignores msg.what and only checks the flag, so every delivered message costs at most one
     * request.
     */
    Handler sendHeartbeatHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if(heartbeatFlag == 1){
                sendClassHeartbeat();
            }

        }
    };
    @Override
    public void onBackPressed() {
        // Same two-tap rule as the return icon, but it exits through the default back handling
        // instead of finish().
        if (isBackPressed) {
            super.onBackPressed();
            return;
        }

        isBackPressed = true;
        ToastUtil.showToast(this, "再次点击退出闯关");

        new Handler().postDelayed(() -> isBackPressed = false, 2000);

    }

}
