/*
 * Lists messages for the stored student, fetched by message type: "1", "2" or "3", each with its
 * own title string. Each tab click sends a new request, and a good reply replaces the list
 * contents. The adapter then shows the list, with an empty-state view when there are no rows.
 * Tapping a row opens ContractDetailActivity with the title, the message title and its content.
 * Any reply that is not code "200", or cannot be parsed, clears the stored token and sends the
 * user to LoginActivity.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.adapter.SchoolContractAdapter;
import com.melvalin.zhuxinsuan.ui.model.MessageModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContractActivity extends BaseActivity {
    private RadioButton systemMessageRb;
    private ListView mListView;
    private SchoolContractAdapter mAdapter;
    private MessageModel bean;
    /**
     * The one list behind both the adapter and the item-click lookup; it is cleared on each
     * successful reply before being refilled.
     */
    private ArrayList<MessageModel.DataListBean> data = new ArrayList<>();

    @Override
    protected int initLayoutId() {
        return R.layout.activity_contract;
    }

    @Override
    protected void initView() {
        systemMessageRb = (RadioButton) findViewById(R.id.system_message_rb);
        mListView = (ListView) findViewById(R.id.school_contract_listView);
        // Loads type "1" straight away, matching the system-message tab that initData marks as
        // checked.
        doReq("1");
    }

    @Override
    protected void initData() {
        mAdapter = new SchoolContractAdapter();
        systemMessageRb.setChecked(true);
    }


    /*获取系统消息数据*/
    private void doReq(final String type) {
        showProgress("请求中,请稍等....");
        Map<String, Object> map = new HashMap<>();
        // The student id and the token both come from the values stored by SpUtils.
        map.put("receiver_id", SpUtils.getString(mContext, "studentId"));
        map.put("msg_type", type);
        OkHttpUtils.post(Const.getUrl() + "message/getMessageById", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    final Gson gson = new Gson();
                    try {
                        bean = gson.fromJson(msg.obj.toString(), MessageModel.class);
                        if (bean != null && bean.getCode().equals("200")) {
                            data.clear();
                            // Maps the type to the title shown on the detail screen. Any other
                            // type only clears the list, without calling setData.
                            switch (type) {
                                case "1":
                                    setData("会员消息");
                                    break;
                                case "2":
                                    setData("老师消息");
                                    break;
                                case "3":
                                    setData("签到消息");
                                    break;
                            }

                        } else {
                            // Any reply other than "200" is handled as an expired login: the token
                            // is blanked so the login screen starts fresh.
                            SpUtils.putString(mContext, "token", "");
                            ToastUtil.showToast(mContext, "登录已过期,请重新登录");
                            startActivity(new Intent(mContext, LoginActivity.class));
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SpUtils.putString(mContext, "token", "");
                        ToastUtil.showToast(mContext, "登录已过期,请重新登录");
                        startActivity(new Intent(mContext, LoginActivity.class));
                        finish();
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }

            }
        });
    }


    /**
     * Appends the reply's dataList to the freshly cleared list and hands it to the adapter. The
     * adapter and click listener are set again on each call, so the listener captures the current
     * whichTitle. Row positions index straight into data, so the row order matches the list order.
     */
    private void setData(final String whichTitle) {
        //有数据加进去集合中
        data.addAll(bean.getDataList());
        mAdapter.setData(data);
        mListView.setAdapter(mAdapter);
        // layout_empty is shown in place of the list when the adapter has no rows.
        mListView.setEmptyView(findViewById(R.id.layout_empty));
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(mContext, ContractDetailActivity.class);
            intent.putExtra("whichTitle", whichTitle);
            intent.putExtra("titleText", data.get(position).getMsg_title());
            intent.putExtra("content", data.get(position).getMsg_content());
            startActivity(intent);
        });
    }

    /**
     * return_icon closes the screen and right_icon opens LeaveWordsActivity. tv_report opens the
     * same screen with a report_msg extra. The three radio buttons reload the list with types "1",
     * "2" and "3".
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            case R.id.right_icon:
                startActivity(new Intent(mContext, LeaveWordsActivity.class));
                break;
            case R.id.tv_report:
                Intent intent = new Intent(mContext, LeaveWordsActivity.class);
                intent.putExtra("report_msg", "举报");
                startActivity(intent);
                break;
            case R.id.system_message_rb:
                doReq("1");
                break;
            case R.id.teacher_info_rb:
                doReq("2");

                break;
            case R.id.sign_info_rb:
                doReq("3");
                break;
        }
    }
}
