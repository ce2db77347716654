/*
 * Shows overall progress for the island and opens one of five sub-levels. initData fetches the
 * same fixed JSON menu, wraps each entry in a ContinentModel and sums every entry's "number" into
 * allNum. It then asks the server for the student's best records at level "A1", and the progress
 * bar shows records × 100 / allNum. After the first pause, each resume asks for the records again,
 * so progress refreshes on return from a sub-level. Region buttons open BuildingSenseItemActivity
 * with the image, url and name of the matching list entry.
 */
package com.melvalin.zhuxinsuan.ui.activity.bead;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.model.AssignTestHomeworkModel;
import com.melvalin.zhuxinsuan.ui.model.BuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.model.ContinentModel;
import com.melvalin.zhuxinsuan.ui.view.SaleProgressView;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.zq.waveeffects.RippleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildingSenseIslandActivity extends BaseActivity {
    SaleProgressView saleProgressView;
    List<ContinentModel> list;
    private String testLevelName;
    RippleView moreA1, moreA2, moreA3, moreA4, moreA5;//相应的子层级
    ImageButton closeButton, removeButton;
    /**
     * Total level count summed from the menu entries; it starts at 0 and is only added to, and
     * progress is shown only once it is above 0.
     */
    int allNum = 0;
    /**
     * Set to 1 on the first pause. The first record request is chained to the menu response
     * instead, because allNum must be known first.
     */
    private int secondRequest = 0;
    private boolean isBackPressed;
    @Override
    protected int initLayoutId() {
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.
                        FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_building_sense_island;
    }

    @Override
    protected void initView() {
        saleProgressView = (SaleProgressView) findViewById(R.id.spv);
    }

    @Override
    protected void initData() {
        testLevelName = getIntent().getStringExtra("test_level_name");
        //设置进度
        saleProgressView.setTotalAndCurrentCount(100, 0);
        String jsonAddress = "http://media.example/admin/upload/chuangguan/main_menu_1.json";//主菜单A1
        doJsonAddressReq(jsonAddress);
    }

    @Override
    protected void onPause() {
        super.onPause();
        secondRequest = 1;
    }

    @Override
    protected void onResume() {
        // Skipped on the first resume, when the menu and allNum are not loaded yet.
        if (secondRequest == 1) {
            getTestScoreMaxRecordList();
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 从json地址上请求菜单
     */
    private void doJsonAddressReq(String jsonAddress) {
        showProgress("请求中,请稍等....");
        OkHttpUtils.get(jsonAddress, SpUtils.getString(mContext, "token"), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        BuildingSenseModel model = gson.fromJson(msg.obj.toString(), BuildingSenseModel.class);
                        if (model.getCode().equals("200")) {
                            list = new ArrayList<>();
                            for (BuildingSenseModel.DataListBean dataListBean : model.getDataList()) {
                                list.add(new ContinentModel(dataListBean));//当前菜单的基本数据
                                //所有关卡数求和
                                allNum = allNum + Integer.parseInt(dataListBean.getNumber());
                            }
                            // Chained here so that allNum is complete before the percentage is
                            // computed.
                            getTestScoreMaxRecordList();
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

    /*
     * 请求下最高闯关记录
     * */
    private void getTestScoreMaxRecordList() {
        showProgress("请求中,请稍等....");
        Map<String, String> map = new HashMap<>();
        map.put("student_id", SpUtils.getString(mContext, "studentId"));
        // The level name is fixed at "A1" and does not use the testLevelName extra.
        map.put("test_level_name", "A1");
        OkHttpUtils.post(Const.getUrl() + "question/getTestScoreMaxRecordList", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        AssignTestHomeworkModel model = gson.fromJson(msg.obj.toString(), AssignTestHomeworkModel.class);
                        // allNum > 0 guards against division by zero; an empty record list leaves
                        // the bar at its previous value.
                        if (null != model && model.getDataList().size() > 0 && allNum > 0) {
                            // Integer percentage that rounds down, e.g. 7 records with allNum 20
                            // gives 700 / 20 = 35.
                            int showScore = (model.getDataList().size() * 100 / allNum);
                            saleProgressView.setTotalAndCurrentCount(100, showScore);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse failure of this response is reported as an expired login.
                        ToastUtil.showToast(mContext, "登录已过期,请重新登录！");
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    public void onClick(View view) {
        Intent intent = new Intent(mContext, BuildingSenseItemActivity.class);
        // Close and toggle always work; region taps are ignored until the menu has at least five
        // entries, because they read list indexes 0 to 4.
        if ((null == list || list.size() < 5) && view.getId() != R.id.close_button && view.getId() != R.id.removeButton) {
            return;
        }
        switch (view.getId()) {
            //返回
            case R.id.close_button:
                finish();
                break;
            case R.id.removeButton:
                // Each tap flips the close button between shown and gone.
                if (closeButton.getVisibility() == View.VISIBLE) {
                    closeButton.setVisibility(View.GONE);
                } else {
                    closeButton.setVisibility(View.VISIBLE);
                }
                break;
            //------------------------------------------之后可进入主页面选择关卡闯关
            case R.id.more_a2:
                intent.putExtra("image_id", R.mipmap.manwujia);
                intent.putExtra("url", list.get(1).getUrl());
                intent.putExtra("flag_id", 1);
                intent.putExtra("test_second_name", list.get(1).getName());
                intent.putExtra("test_level_name", testLevelName);
                startActivity(intent);
                break;
            case R.id.more_a3:
                intent.putExtra("image_id", R.mipmap.powujian);
                intent.putExtra("url", list.get(2).getUrl());
                intent.putExtra("flag_id", 1);
                intent.putExtra("test_second_name", list.get(2).getName());
                intent.putExtra("test_level_name", testLevelName);
                startActivity(intent);
                break;
            case R.id.more_a4:
                intent.putExtra("image_id", R.mipmap.jinweijia);
                intent.putExtra("url", list.get(3).getUrl());
                intent.putExtra("flag_id", 1);
                intent.putExtra("test_second_name", list.get(3).getName());
                intent.putExtra("test_level_name", testLevelName);
                startActivity(intent);
                break;
            case R.id.more_a5:
                intent.putExtra("image_id", R.mipmap.tuiweijian);
                intent.putExtra("url", list.get(4).getUrl());
                intent.putExtra("flag_id", 1);
                intent.putExtra("test_second_name", list.get(4).getName());
                intent.putExtra("test_level_name", testLevelName);
                startActivity(intent);
                break;
            // Any other view id reaching this point opens entry 0 with its own image.
            default:
                intent.putExtra("image_id", R.mipmap.zhijiajian);
                intent.putExtra("url", list.get(0).getUrl());
                intent.putExtra("flag_id", 1);
                intent.putExtra("test_second_name", list.get(0).getName());
                intent.putExtra("test_level_name", testLevelName);
                startActivity(intent);
                break;
        }
    }
}
