/*
 * Loads a news list from the "news/getNewsList" endpoint and shows it in a ListView. Tapping a row
 * opens HomeInfoDetailActivity with that item's title, content and url. The request is sent with
 * the stored token and an empty parameter map, and the reply arrives through a Handler. The list
 * is filled only when the parsed code is "200".
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.adapter.HomeMoreAdapter;
import com.melvalin.zhuxinsuan.ui.model.HomeAdapterModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LatestNewsActivity extends BaseActivity {

    private ListView mListView;
    private ArrayList<HomeAdapterModel.DataListBean> data = new ArrayList<>();
    private HomeMoreAdapter mAdapter;
    private HomeAdapterModel bean;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_latestnews;
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.latest_news_lv);
        // The request starts from initView instead of initData, so it begins as soon as the views
        // are looked up.
        doNewsReq();
    }

    @Override
    protected void initData() {

    }

    private void doNewsReq() {

        showProgress("请求中,请稍等....");
        // No body parameters are sent. The token read from SpUtils is passed separately to
        // OkHttpUtils.post.
        final Map<String, String> map = new HashMap<String, String>();
        OkHttpUtils.post(Const.getUrl() + "news/getNewsList", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // what == 1 means a response arrived, and any other value is reported as a
                // timeout. Parse errors show a toast, and a non-"200" code shows nothing, so
                // the list stays empty in both cases.
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        bean = gson.fromJson(msg.obj.toString(), HomeAdapterModel.class);
                        if (bean != null && bean.getCode().equals("200")) {
                            setList(bean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "数据解析失败,请稍后重试");
                    }

                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");

                }
            }
        });
    }

    private void setList(final HomeAdapterModel bean) {

        // Appends to data rather than replacing it. doNewsReq runs only from initView, so data
        // holds exactly one response's list, in the same order as bean's list.
        data.addAll(bean.getDataList());
        mAdapter = new HomeMoreAdapter();
        mAdapter.setData(data);
        mListView.setAdapter(mAdapter);
        // Looks up the tapped item in the bean passed in, not in data. A position is valid for
        // both because data was filled from that same list in the same order.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(mContext, HomeInfoDetailActivity.class);
            intent.putExtra("title", bean.getDataList().get(position).getNewsTitle());
            intent.putExtra("content", bean.getDataList().get(position).getNewsContent());
            intent.putExtra("url", bean.getDataList().get(position).getUrl());
            startActivity(intent);
        });

    }

    /**
     * Only the return icon is bound, so the single case just closes the screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
        }
    }
}
