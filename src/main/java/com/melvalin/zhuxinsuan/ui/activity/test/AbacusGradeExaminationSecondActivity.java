/*
 * Lists the tests of one exam level in a horizontal strip. initData takes the level name and a
 * source URL from the intent, and doJsonAddressReq fetches that URL with the stored token, parses
 * the response with Gson into BuildingSenseModel, wraps each entry in a ContinentModel and hands
 * the list to the adapter. A check button opens the homework screen with course, school, teacher,
 * class and student values read from SpUtils.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.adapter.AbacusGradeExaminationSecondAdapter;
import com.melvalin.zhuxinsuan.ui.model.BuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.model.ContinentModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 珠心算等级考试题目选择页面
 */
public class AbacusGradeExaminationSecondActivity extends BaseActivity {

    RecyclerView zhouImage;

    private ImageButton ib_check;//查看作业

    //列表数据
    List<ContinentModel> list;
    private TextView title_view;

    AbacusGradeExaminationSecondAdapter abacusGradeExaminationSecondAdapter;
    /**
     * The "url" extra; the only address this screen requests.
     */
    String currentUrl;
    String testLevelName;
    private ImageView return_icon;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_abacus_grade_examination;
    }

    @Override
    protected void initView() {
        zhouImage = (RecyclerView) findViewById(R.id.zhouImage);
        title_view = (TextView) findViewById(R.id.title_view);
        ib_check = (ImageButton) findViewById(R.id.ib_check);

        // The strip's size does not depend on its contents, so the RecyclerView skips re-measuring
        // when items change.
        zhouImage.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        zhouImage.setLayoutManager(layoutManager);
        zhouImage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Only calls the default handler; scrolling has no extra effect.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        //查看作业
        ib_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, AssignTestHomeworkActivity.class);
                // Every value comes from stored preferences rather than this screen's intent.
                intent.putExtra("currentCourseId", SpUtils.getString(mContext, "course_id"));
                intent.putExtra("currentSchoolId", SpUtils.getString(mContext, "schoolId"));
                intent.putExtra("currentTeacherId", SpUtils.getString(mContext, "teacherId"));
                intent.putExtra("currentClassId", SpUtils.getString(mContext, "classId"));
                intent.putExtra("currentTeacherName", SpUtils.getString(mContext, "teacher_name"));
                intent.putExtra("currentStudentId", SpUtils.getString(mContext, "studentId"));
                intent.putExtra("currentStudentName",SpUtils.getString(mContext, "studentName"));

                mContext.startActivity(intent);
            }
        });

        return_icon = (ImageView) findViewById(R.id.return_icon);

        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @Override
    protected void initData() {
        testLevelName = getIntent().getStringExtra("test_level_name");
        //进行第一次源地址获取
        currentUrl = getIntent().getStringExtra("url");
        title_view.setText(testLevelName);
        // The title is set before the request so it shows while loading.
        doJsonAddressReq(currentUrl);
    }

    private void doJsonAddressReq(String currentUrl) {
        // The progress dialog stays up until the Handler receives a message.
        showProgress("请求中,请稍等....");
        OkHttpUtils.get(currentUrl, SpUtils.getString(mContext, "token"), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Dismissed before checking the outcome, so failure also clears the dialog.
                hideProgress();
                // what == 1 marks a successful response; any other value is reported as a timeout.
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    BuildingSenseModel buildingSenseModel = null;
                    try {
                        buildingSenseModel = gson.fromJson(msg.obj.toString(), BuildingSenseModel.class);
                        // Only code "200" builds the list; any other code leaves the strip as it
                        // was, with no message.
                        if (buildingSenseModel.getCode().equals("200")) {

                            // Replaced on each success, so the adapter never sees entries from an
                            // earlier response.
                            list = new ArrayList<ContinentModel>();

                            List<BuildingSenseModel.DataListBean> dateList = buildingSenseModel.getDataList();

                            for (BuildingSenseModel.DataListBean bean : dateList) {
                                list.add(new ContinentModel(bean));
                            }

                            // The level name is passed on so the adapter can forward it with the
                            // chosen test.
                            abacusGradeExaminationSecondAdapter = new AbacusGradeExaminationSecondAdapter(getBaseContext(), list, testLevelName);
                            zhouImage.setAdapter(abacusGradeExaminationSecondAdapter);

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
