/*
 * Shows the second level of a test as a horizontal list. It reads a level name and a URL from the
 * launching intent and fetches that URL with the stored token. It turns each returned entry into a
 * ContinentModel and hands the list to AnswerTheQuestionsSecondAdapter. initData writes to
 * title_view and zhouImage, so it depends on initView having found them. The check button opens
 * AssignTestHomeworkActivity with ids read from SpUtils, and the return icon closes the screen.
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
import com.melvalin.zhuxinsuan.ui.adapter.AnswerTheQuestionsSecondAdapter;
import com.melvalin.zhuxinsuan.ui.model.BuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.model.ContinentModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AnswerTheQuestionsSecondActivity extends BaseActivity {
    String testLevelName;
    String currentUrl;
    RecyclerView zhouImage;
    List<ContinentModel> list;
    private ImageView return_icon;
    /**
     * A new adapter is created on every successful response, replacing whatever the RecyclerView
     * showed before.
     */
    AnswerTheQuestionsSecondAdapter abacusGradeExaminationSecondAdapter;
    private TextView title_view;
    private ImageButton ib_check;


    @Override
    protected int initLayoutId() {
        return R.layout.activity_abacus_grade_examination;
    }

    @Override
    protected void initView() {
        zhouImage = (RecyclerView) findViewById(R.id.zhouImage);
        title_view = (TextView) findViewById(R.id.title_view);
        ib_check = (ImageButton) findViewById(R.id.ib_check);

        // Declares that adapter changes do not alter the RecyclerView's own size, so it can skip
        // re-measuring itself.
        zhouImage.setHasFixedSize(true);
        zhouImage.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        zhouImage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        ib_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every extra is read from SpUtils at click time, so the values stored most
                // recently are the ones passed on.
                Intent intent = new Intent(mContext,AssignTestHomeworkActivity.class);
                intent.putExtra("currentCourseId",SpUtils.getString(mContext,"course_id"));
                intent.putExtra("currentSchoolId",SpUtils.getString(mContext,"schoolId"));
                intent.putExtra("currentTeacherId",SpUtils.getString(mContext,"teacherId"));
                intent.putExtra("currentClassId",SpUtils.getString(mContext,"classId"));
                intent.putExtra("currentTeacherName",SpUtils.getString(mContext,"teacher_name"));
                intent.putExtra("currentStudentId",SpUtils.getString(mContext,"studentId"));
                intent.putExtra("currentStudentName",SpUtils.getString(mContext,"studentName"));
                mContext.startActivity(intent);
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
        currentUrl = getIntent().getStringExtra("url");
        title_view.setText(testLevelName);
        doJsonAddressReq(currentUrl);
    }

    private void doJsonAddressReq(String url) {
        // The progress dialog is shown before the request, and the handler hides it whatever the
        // outcome.
        showProgress("请求中,请稍等....");
        // A Handler made with no arguments binds to the looper of the thread creating it, so
        // handleMessage runs on that thread and can touch the views.
        OkHttpUtils.get(url,SpUtils.getString(mContext,"token"),new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // Only what == 1 is treated as a response whose body is in obj; any other value is
                // reported to the user as a timeout.
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        BuildingSenseModel buildingSenseModel = gson.fromJson(msg.obj.toString(), BuildingSenseModel.class);
                        // The code is compared as the string "200"; any other code leaves the list
                        // and adapter untouched and shows no message.
                        if (buildingSenseModel.getCode().equals("200")) {
                            // A fresh list is built for each response, so entries from an earlier
                            // load are not carried over.
                            list=new ArrayList<>();
                            for (BuildingSenseModel.DataListBean dataListBean : buildingSenseModel.getDataList()) {
                                list.add(new ContinentModel(dataListBean));
                            }
                            abacusGradeExaminationSecondAdapter = new AnswerTheQuestionsSecondAdapter(getBaseContext(), list,testLevelName);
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
