/*
 * Lists the current student's homework missions from the server and reloads them when an "upDate"
 * broadcast arrives. initData registers the receiver and starts the first load with a progress
 * dialog. The handler parses the JSON into MyHomeWorkModel and passes it to setData, which fills
 * the list and wires item clicks to the mission detail screen. A bad response is treated as an
 * expired login. The receiver is released in onDestroy.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.adapter.HomeWorkHomeAdapter;
import com.melvalin.zhuxinsuan.ui.model.MyHomeWorkModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import butterknife.OnClick;

public class HomeWorkActivity extends BaseActivity {

    private ListView mListView;
    private HomeWorkHomeAdapter mAdapter;
    /**
     * Shared by the adapter and the item click listener. A clicked position indexes into this
     * list, so it must hold exactly what the adapter shows.
     */
    private ArrayList<MyHomeWorkModel.DataListBean> data = new ArrayList<>();
    private MyHomeWorkModel bean;

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.homeWord_home_listView);
    }

    @Override
    protected void initData() {
        registerBroadCast();
        doReq(true);
    }

    /**
     * showDialog is true for the first load and false for broadcast reloads, which run without a
     * dialog. hideProgress runs in both cases.
     */
    private void doReq(boolean showDialog) {
        if (showDialog) {
            showProgress("数据请求中,请稍等....");
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("student_id", SpUtils.getString(mContext, "studentId"));
        // The student id goes in the POST body, and the stored token is sent with the request. A
        // message whose what is 1 carries the response body in msg.obj.
        OkHttpUtils.post(Const.getUrl() + "mission/getMissionListByStudentId", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    // An exception anywhere in this try, including inside setData or from a null
                    // code, goes to the catch. The catch logs the user out in the same way as a
                    // non-"200" code.
                    try {
                        bean = gson.fromJson(msg.obj.toString(), MyHomeWorkModel.class);
                        if (bean != null && bean.getCode().equals("200")) {
                            // Clearing first makes a reload replace the list instead of appending
                            // to it.
                            data.clear();
                            setData(bean);
                        } else {
                            // Emptying the stored token forces a new login. LoginActivity replaces
                            // this screen.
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
                    // Any other what only shows a network toast. The list and the token are left
                    // unchanged.
                    ToastUtil.showToast(mContext, "登录超时,请检查网络是否连接");
                }
            }
        });
    }

    private void setData(MyHomeWorkModel bean) {
        // Each load attaches a new adapter and sets the empty view and click listener again over
        // the refilled list.
        mAdapter = new HomeWorkHomeAdapter();
        data.addAll(bean.getDataList());
        mAdapter.setData(data);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(this.findViewById(R.id.layout_empty));
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(mContext, HomeWorkFinishDetail.class);
            // Sends the id of the clicked entry. For example, position 2 sends data.get(2).getId()
            // as "missionId".
            intent.putExtra("missionId", data.get(position).getId());
            startActivity(intent);
        });
    }

    @OnClick(R.id.return_icon)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
        }
    }

    /**
     * Reacts only to the "upDate" action, and reloads without a dialog.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("upDate")) {
                doReq(false);
            }
        }
    };

    private void registerBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("upDate");
        this.registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so no broadcast reaches the activity after it
        // is destroyed.
        this.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_homework;
    }
}
