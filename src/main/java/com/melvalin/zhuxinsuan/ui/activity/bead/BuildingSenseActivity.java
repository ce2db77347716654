/*
 * Shows the top-level menu as a horizontally scrolling list. On start it fetches a fixed JSON menu
 * with the stored token, wraps each data entry in a ContinentModel, and hands that list together
 * with the "test_level_name" extra to IndexZhouImageAdapter. A progress dialog covers the request
 * and is hidden when the callback runs. Parse failures and failed requests each show a toast.
 */
package com.melvalin.zhuxinsuan.ui.activity.bead;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.adapter.IndexZhouImageAdapter;
import com.melvalin.zhuxinsuan.ui.model.BuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.model.ContinentModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BuildingSenseActivity extends BaseActivity {
    RecyclerView zhouImage;//大洲
    IndexZhouImageAdapter zhouImageAdapter;//大洲适配器
    List<ContinentModel> list;
    private ImageView return_icon;
    private String testLevelName;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_building_sense;
    }

    @Override
    protected void initView() {
        zhouImage = (RecyclerView) findViewById(R.id.zhouImage);
        zhouImage.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        zhouImage.setLayoutManager(mLayoutManager);
        zhouImage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        return_icon = (ImageView) findViewById(R.id.return_icon);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        testLevelName = getIntent().getStringExtra("test_level_name");
        String jsonAddress = "http://media.example/admin/upload/chuangguan/main_menu_1.json";//主菜单A1
        doJsonAddressReq(jsonAddress);
    }

    /**
     * 从json地址上请求菜单
     */
    private void doJsonAddressReq(String jsonAddress) {
        showProgress("请求中,请稍等....");
        // The Handler receives the response on the main thread; what 1 is treated as success with
        // the body text in obj, anything else as a network failure.
        OkHttpUtils.get(jsonAddress, SpUtils.getString(mContext, "token"), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        BuildingSenseModel model = gson.fromJson(msg.obj.toString(), BuildingSenseModel.class);
                        // Only code "200" builds the list; any other code leaves the list empty
                        // and shows no message.
                        if (model.getCode().equals("200")) {
                            list = new ArrayList<>();
                            for (BuildingSenseModel.DataListBean dataListBean : model.getDataList()) {
                                list.add(new ContinentModel(dataListBean));//当前菜单的基本数据
                            }
                            // A new adapter is built on each successful response, replacing
                            // whatever was shown before.
                            zhouImageAdapter = new IndexZhouImageAdapter(getBaseContext(), list
                                    , testLevelName);
                            zhouImage.setAdapter(zhouImageAdapter);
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
}
