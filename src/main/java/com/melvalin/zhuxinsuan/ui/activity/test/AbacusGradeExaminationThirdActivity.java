/*
 * Shows one test section's third-level menu as a horizontal list, with the student's best score
 * for each item folded in. initData reads the menu address and the level and section names from
 * the Intent, then asks the server for the student's best scores in that level and section. Only
 * after that reply parses does it fetch the menu JSON from the passed address. It then copies each
 * score onto the menu item whose name matches and hands the items to the adapter.
 * assignTestHomeworkModel is the state shared between the two callbacks, so the score request must
 * finish before the menu request starts.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.adapter.AbacusGradeExaminationThirAdapter;
import com.melvalin.zhuxinsuan.ui.model.AssignTestHomeworkModel;
import com.melvalin.zhuxinsuan.ui.model.BuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.model.ContinentModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbacusGradeExaminationThirdActivity extends BaseActivity
{
    /**
     * Horizontal list that shows the merged menu items; its adapter is only set once the menu
     * request succeeds with code "200".
     */
    RecyclerView zhouImage;

    private ImageButton removeButton;

    /**
     * Close button hidden or shown by removeButton; tapping it finishes the activity, like
     * return_icon does.
     */
    private ImageButton mImageViewClose;

    AbacusGradeExaminationThirAdapter abacusGradeExaminationThirAdapter;
    List<ContinentModel> list;
    ImageView imageTitle;
    TextView nameView;
    private ImageView return_icon;
    String currentUrl;//第四栏目的地址
    String testLevelName;//第二栏目的名字
    String testSecondName;//第三栏目的名字
    int imageId;
    /**
     * Best-score reply kept between the two requests; it stays null if the score reply fails to
     * parse, and then the menu is never fetched.
     */
    private AssignTestHomeworkModel assignTestHomeworkModel = null;


    /**
     * The keep-screen-on flag is set on the window here, alongside the layout id, so it applies
     * for the whole time this screen is open.
     */
    @Override
    protected int initLayoutId()
    {
        //常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_building_sense_item;
    }

    @Override
    protected void initView()
    {

        //显示传来的标题图片
        imageId = getIntent().getIntExtra("image_id", R.mipmap.s_icon_complement_to_prepare);
        imageTitle = (ImageView) findViewById(R.id.image_title);
        imageTitle.setBackgroundResource(imageId);
        zhouImage = (RecyclerView) findViewById(R.id.zhouImage);
        nameView = (TextView) findViewById(R.id.name_view);
        removeButton = (ImageButton) findViewById(R.id.removeButton);
        mImageViewClose = (ImageButton) findViewById(R.id.close_button);
        zhouImage.setHasFixedSize(true);
        // Horizontal, non-reversed layout, so menu items scroll side to side in server order.
        zhouImage.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        zhouImage.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        return_icon = (ImageView) findViewById(R.id.return_icon);
        return_icon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        removeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each tap flips the close button between VISIBLE and GONE; any other state, such
                // as INVISIBLE, counts as hidden and becomes VISIBLE.
                if (mImageViewClose.getVisibility()==View.VISIBLE){
                    mImageViewClose.setVisibility(View.GONE);
                }else{
                    mImageViewClose.setVisibility(View.VISIBLE);
                }
            }
        });
        mImageViewClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });



    }

    @Override
    protected void initData()
    {
        currentUrl = getIntent().getStringExtra("url");
        testSecondName = getIntent().getStringExtra("test_second_name");
        testLevelName = getIntent().getStringExtra("test_level_name");
        nameView.setText(testLevelName + " " + testSecondName);
        // Must run after the two names are read, because the score request sends testLevelName and
        // testSecondName as parameters.
        getTestScoreMaxRecordList();
    }


    /**
     * 获取各项测试的最高成绩记录
     */
    private void getTestScoreMaxRecordList()
    {
        showProgress("请求中,请稍等....");
        Map<String, String> map = new HashMap<>();
        map.put("student_id", SpUtils.getString(mContext, "studentId"));
        map.put("test_level_name", testLevelName);
        map.put("test_second_name", testSecondName);
        // Replies come back through this Handler; msg.what == 1 means a response body arrived in
        // msg.obj, and any other value is treated as a network failure.
        OkHttpUtils.post(Const.getUrl() + "question/getTestScoreMaxRecordList", SpUtils.getString(mContext, "token"), map, new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                hideProgress();
                if (1 == msg.what)
                {
                    Gson gson = new Gson();
                    try
                    {
                        // The model is stored before the menu request starts, so the merge loop in
                        // doJsonAddressReq can see the scores.
                        assignTestHomeworkModel = gson.fromJson(msg.obj.toString(), AssignTestHomeworkModel.class);
                        doJsonAddressReq(currentUrl);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        // Any parse error here is reported as an expired login, and the menu
                        // request is skipped.
                        ToastUtil.showToast(mContext, "登录已过期,请重新登录！");
                    }
                } else
                {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }


        });
    }

    /**
     * 显示数据：第一次打开本页面时的方法
     */
    private void doJsonAddressReq(String url)
    {
        showProgress("请求中,请稍等....");
        OkHttpUtils.get(url, SpUtils.getString(mContext, "token"), new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                hideProgress();
                if (1 == msg.what)
                {
                    Gson gson = new Gson();
                    try
                    {
                        BuildingSenseModel mBuildingSenseModel = gson.fromJson(msg.obj.toString(), BuildingSenseModel.class);
                        // Any other code leaves the list and adapter untouched, with no message to
                        // the user.
                        if (mBuildingSenseModel.getCode().equals("200"))
                        {
                            list = new ArrayList<ContinentModel>();
                            for (BuildingSenseModel.DataListBean dataListBean : mBuildingSenseModel.getDataList())
                            {
                                // Without score records each menu item keeps whatever starNum the
                                // menu JSON gave it.
                                if (assignTestHomeworkModel!=null&&assignTestHomeworkModel.getDataList()!=null&&assignTestHomeworkModel.getDataList().size()>0)
                                {
                                    for (AssignTestHomeworkModel.DataListBean scoreRecord : assignTestHomeworkModel.getDataList())
                                    {
                                        // Items and records are matched by exact name; if several
                                        // records share a name, the last one wins because each
                                        // match overwrites starNum.
                                        if (dataListBean.getName().equals(scoreRecord.getTest_third_name()))
                                        {
                                            // The score string becomes the star count, e.g. "3"
                                            // gives 3; a non-numeric score throws, the catch below
                                            // swallows it, and no list is shown.
                                            dataListBean.setStarNum(Integer.parseInt(scoreRecord.getScore()));
                                        }
                                    }
                               }
                                list.add(new ContinentModel(dataListBean));
                            }
                            // The level and section names go to the adapter as well.
                            abacusGradeExaminationThirAdapter = new AbacusGradeExaminationThirAdapter(getBaseContext(), list,testLevelName,testSecondName);
                            zhouImage.setAdapter(abacusGradeExaminationThirAdapter);
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                } else
                {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }
}
