/*
 * Shows one level's items in a horizontal RecyclerView and marks each item with the best score the
 * student has recorded for it. Loading runs as two chained requests. initData reads the intent
 * extras and posts for the student's best-score records; only after that response parses does the
 * second request fetch the item list from the intent's url and merge the scores in by name.
 * onPause sets a flag so that every later onResume repeats both requests, refreshing the stars
 * when the student comes back. One button toggles the close button, and both close and return
 * finish the activity.
 */
package com.melvalin.zhuxinsuan.ui.activity.bead;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.adapter.IndexBuildingSenseItemAdapter;
import com.melvalin.zhuxinsuan.ui.model.AssignTestHomeworkModel;
import com.melvalin.zhuxinsuan.ui.model.BuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.model.ContinentModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildingSenseItemActivity extends BaseActivity {

    RecyclerView zhouImage;
    ImageView imageTitle;
    IndexBuildingSenseItemAdapter zhouImageAdapter;
    List<ContinentModel> list;
    private int imageId;
    private ImageView return_icon;
    /**
     * Address of the item list, read from the intent's url extra and fetched by doJsonAddressReq.
     */
    String currentUrl;
    private ImageButton removeButton;
    private ImageButton mImageViewClose;
    String testSecondName,testLevelName;
    private int flag_id;
    /**
     * Score records from the first request. This stays null until that request parses, and it is
     * replaced on every reload.
     */
    private AssignTestHomeworkModel assignTestHomeworkModel=null;

    @Override
    protected int initLayoutId() {
        // 保持屏幕长亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_building_sense_item;
    }

    @Override
    protected void initView() {
        // Falls back to a fixed mipmap when the caller sends no image_id.
        imageId = getIntent().getIntExtra("image_id", R.mipmap.s_icon_complement_to_prepare);

        imageTitle = (ImageView) findViewById(R.id.image_title);
        imageTitle.setBackgroundResource(imageId);
        zhouImage = (RecyclerView) findViewById(R.id.zhouImage);
        removeButton=(ImageButton)findViewById(R.id.removeButton);
        mImageViewClose=(ImageButton)findViewById(R.id.close_button);

        // 使RecyclerView保持固定的大小,这样会提高RecyclerView的性能
        zhouImage.setHasFixedSize(true);

        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // 设置布局管理器
        zhouImage.setLayoutManager(layoutManager);
        // 设置滚动事件
        zhouImage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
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

        // Toggles the close button between visible and gone. The activity does not finish until
        // the close button itself is tapped.
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mImageViewClose.getVisibility()==View.VISIBLE){
                    mImageViewClose.setVisibility(View.GONE);
                }else {
                    mImageViewClose.setVisibility(View.VISIBLE);
                }
            }
        });
        mImageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        // Once set to 1, the flag is never reset, so every resume after any pause reloads the
        // data.
        secondRequest=1;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // On the first resume the flag is still 0, so the first load comes only from initData.
        if(secondRequest==1){
            getTestScoreMaxRecordList();
        }
        super.onResume();
    }

    /**
     * All four extras are read before the request chain starts, because the url is fetched later
     * and the names and flag_id go into both the score request and the adapter.
     */
    @Override
    protected void initData() { currentUrl = getIntent().getStringExtra("url");
        testSecondName=getIntent().getStringExtra("test_second_name");
        testLevelName=getIntent().getStringExtra("test_level_name");
        flag_id=getIntent().getIntExtra("flag_id",0);
        getTestScoreMaxRecordList();}

    /**
     * Posts the student id from SpUtils together with the level and second names. On success it
     * stores the best-score records and then starts the item-list request, so the scores are
     * always in place before items are merged.
     */
    private void getTestScoreMaxRecordList() {
        showProgress("请求中,请稍等....");
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", SpUtils.getString(mContext, "studentId"));
        map.put("test_level_name", testLevelName);
        map.put("test_second_name", testSecondName);
        OkHttpUtils.post(Const.getUrl() + "question/getTestScoreMaxRecordList",
                SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // A what value of 1 is treated as success. Any other value only shows a network
                // toast, and the item list is not requested.
                if (1 == msg.what) {
                    Gson gb = new Gson();
                    try {
                        assignTestHomeworkModel = gb.fromJson(msg.obj.toString(), AssignTestHomeworkModel.class);
                        doJsonAddressReq(currentUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure shows the expired-login toast instead of loading items.
                        ToastUtil.showToast(mContext, "登录已过期,请重新登录！");
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }
    private int secondRequest=0;
    private void doJsonAddressReq(String url) {
        showProgress("请求中,请稍等....");
        OkHttpUtils.get(url, SpUtils.getString(mContext, "token"), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gb = new Gson();
                    try {
                        BuildingSenseModel city = gb.fromJson(msg.obj.toString(), BuildingSenseModel.class);
                        // Only code "200" builds a list. Any other code leaves whatever adapter
                        // was set before.
                        if (city.getCode().equals("200")) {

                            list = new ArrayList<>();
                            // For example, an item named "A" with a record whose test_third_name
                            // is "A" and score "3" gets starNum 3. If several records match, the
                            // last one wins.
                            for (BuildingSenseModel.DataListBean data : city.getDataList()) {
                            //获得所有数据后
                                if(assignTestHomeworkModel!=null){
                                    if(assignTestHomeworkModel.getDataList()!=null&&assignTestHomeworkModel.getDataList().size()>0){
                                    for(AssignTestHomeworkModel.DataListBean scoreRecord:assignTestHomeworkModel.getDataList()){
                                        if(data.getName().equals(scoreRecord.getTest_third_name())){
                                            // A score that is not a number makes parseInt throw.
                                            // The outer catch only prints the exception, so no
                                            // adapter is set for that response.
                                            data.setStarNum(Integer.parseInt(scoreRecord.getScore()));
                                        }
                                    }
                                }}
                                // Every item is added whether or not a score matched, so the list
                                // keeps the server's order and size.
                                list.add(new ContinentModel(data));
                            }
                            // 设置适配器
                            zhouImageAdapter = new IndexBuildingSenseItemAdapter(getBaseContext(), list,testLevelName,testSecondName,flag_id);
                            zhouImage.setAdapter(zhouImageAdapter);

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

}
