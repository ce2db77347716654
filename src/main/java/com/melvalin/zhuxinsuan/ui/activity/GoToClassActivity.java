/*
 * Sends a class heartbeat to the server every five seconds while this screen exists. initData
 * posts the first message, the handler sends one request, and each reply schedules the next
 * message five seconds later, so one chain of requests runs at a time. onDestroy lowers
 * heartbeatFlag, and the next message that arrives then sends nothing, which ends the loop.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.app.MyApp;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.model.MonthlyTestModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class GoToClassActivity extends BaseActivity {
    /**
     * 1 lets the handler send a heartbeat; 0, set in onDestroy, stops the loop at its next
     * message.
     */
    private int heartbeatFlag = 1;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_go_to_class;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The first heartbeat goes out straight away; later ones come from the reply handler.
        sendHeartbeatHandler.sendEmptyMessage(1);
    }

    Handler sendHeartbeatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message already waiting when the screen is destroyed still arrives, but with the
            // flag at 0 it sends nothing and schedules nothing.
            if (heartbeatFlag == 1) {
                sendClassHeartbeat();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The handler's pending message is left in the queue; the flag makes it a no-op.
        heartbeatFlag = 0;
        Log.e("sendHeartbeatHandler", "-------------Stop");
        super.onDestroy();
    }

    /**
     * 每隔5秒钟,发一次心跳
     */
    private void sendClassHeartbeat() {
        // Every id comes from shared preferences, and studentId fills both student_id and
        // operater.
        Map<String, String> map = new HashMap<>();
        map.put("school_id", SpUtils.getString(MyApp.mContext, "schoolId"));
        map.put("student_id", SpUtils.getString(MyApp.mContext, "studentId"));
        map.put("class_id", SpUtils.getString(MyApp.mContext, "classId"));
        map.put("course_id", SpUtils.getString(MyApp.mContext, "course_id"));
        map.put("teacher_id", SpUtils.getString(MyApp.mContext, "teacherId"));
        map.put("operater", SpUtils.getString(MyApp.mContext, "studentId"));
        map.put("status", "1");
        OkHttpUtils.post(Const.getUrl() + "user/sendClassHeartbeat", SpUtils.getString(this, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The next heartbeat is scheduled before the result is checked, so a failed or
                // timed-out request does not break the loop.
                sendHeartbeatHandler.sendEmptyMessageDelayed(1, 5000);
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    MonthlyTestModel data = null;
                    try {
                        // String.valueOf keeps a null obj from throwing here; a body that is not
                        // valid JSON is logged and leaves data null.
                        data = gson.fromJson(String.valueOf(msg.obj), MonthlyTestModel.class);
                    } catch (JsonSyntaxException e) {
                        Log.e("sendClassHeartbeat", "unparseable heartbeat reply", e);
                    }
                    // Only code "200" with a non-empty list is used, and then only to log the
                    // first entry's test URL and the list size.
                    if (data != null && "200".equals(data.getCode())) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            Log.e(data.getData().get(0).getTest_url() + "", data.getData().size() + "");
                        }
                    }
                } else {
                    // Timeouts show a toast on every failed round, about every five seconds while
                    // the network is down.
                    ToastUtil.showToast(GoToClassActivity.this, "请求超时,请检查网络是否连接");
                }
            }
        });
    }
}
