/*
 * Shows the third level of a test as a horizontal list, with each item marked by the student's
 * best score. Loading is a chain of two requests: a POST first fetches the student's top score
 * records for the level and second names from the intent. Only when that succeeds does a GET of
 * the intent's URL fetch the items. Each item takes the score of its matching record as its star
 * count before the list goes to AnswerTheQuestionsThirdAdapter. The screen is kept on, the remove
 * button shows or hides the close button, and both the close button and the return icon finish the
 * activity.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

import android.content.Intent;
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
import com.melvalin.zhuxinsuan.ui.adapter.AnswerTheQuestionsThirdAdapter;
import com.melvalin.zhuxinsuan.ui.model.AssignTestHomeworkModel;
import com.melvalin.zhuxinsuan.ui.model.BuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.model.ContinentModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerTheQuestionsThirdActivity extends BaseActivity {
    String testSecondName;
    String testLevelName;
    String currentUrl;
    RecyclerView zhouImage;
    List<ContinentModel> list;
    private ImageView return_icon;
    TextView nameView;
    AnswerTheQuestionsThirdAdapter abacusGradeExaminationThirAdapter;
    private ImageButton ib_check, removeButton, mImageViewClose;

    /**
     * Stays null until the score response has been parsed, and doJsonAddressReq checks it before
     * merging scores.
     */
    private AssignTestHomeworkModel assignTestHomeworkModel=null;

    int imageId;
    ImageView imageTitle;

    @Override
    protected int initLayoutId() {
        // Keeps the display from turning off while this activity's window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_building_sense_item;
    }

    @Override
    protected void initView() {
        // Falls back to a default icon when the intent carries no image_id.
        imageId = getIntent().getIntExtra("image_id", R.mipmap.s_icon_complement_to_prepare);
        imageTitle = (ImageView) findViewById(R.id.image_title);
        imageTitle.setBackgroundResource(imageId);

        zhouImage = (RecyclerView) findViewById(R.id.zhouImage);
        nameView = (TextView) findViewById(R.id.name_view);
        ib_check = (ImageButton) findViewById(R.id.ib_check);
        removeButton = (ImageButton) findViewById(R.id.removeButton);
        mImageViewClose = (ImageButton) findViewById(R.id.close_button);

        zhouImage.setHasFixedSize(true);
        zhouImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        zhouImage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        ib_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AssignTestHomeworkActivity.class);
                intent.putExtra("currentCourseId", SpUtils.getString(mContext, "course_id"));
                intent.putExtra("currentSchoolId", SpUtils.getString(mContext, "schoolId"));
                intent.putExtra("currentTeacherId", SpUtils.getString(mContext, "teacherId"));
                intent.putExtra("currentClassId", SpUtils.getString(mContext, "classId"));

                intent.putExtra("currentTeacherName", SpUtils.getString(mContext, "teacher_name"));
                intent.putExtra("currentStudentId", SpUtils.getString(mContext, "studentId"));
                intent.putExtra("currentStudentName", SpUtils.getString(mContext, "studentName"));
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


        // Toggles the close button: a visible one becomes GONE, and one that is GONE or INVISIBLE
        // becomes VISIBLE.
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageViewClose.getVisibility() == View.VISIBLE) {
                    mImageViewClose.setVisibility(View.GONE);
                } else {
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
    protected void initData() {
        currentUrl = getIntent().getStringExtra("url");
        testSecondName = getIntent().getStringExtra("test_second_name");
        testLevelName = getIntent().getStringExtra("test_level_name");
        // String concatenation turns a missing extra into the text "null", so a level "A" with no
        // second name shows "A null".
        nameView.setText(testLevelName + " " + testSecondName);

        // Only the score request starts here; the item list request is started from its response.
        getTestScoreMaxRecordList();
    }

    private void getTestScoreMaxRecordList() {
        showProgress("请求中,请稍等....");
        Map<String, String> paramsMap = new HashMap<>();
        // The score lookup is filtered by the stored student id and the two names taken from the
        // intent.
        paramsMap.put("student_id",SpUtils.getString(mContext,"studentId"));
        paramsMap.put("test_level_name",testLevelName);
        paramsMap.put("test_second_name",testSecondName);
        OkHttpUtils.post(Const.getUrl() + "question/getTestScoreMaxRecordList", SpUtils.getString(mContext, "token"), paramsMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        // If parsing throws, the user is told the login has expired and the item
                        // request is never made, so the list stays empty.
                        assignTestHomeworkModel = gson.fromJson(msg.obj.toString(), AssignTestHomeworkModel.class);
                        // The item request starts here so that assignTestHomeworkModel is already
                        // set when scores are merged into the items.
                        doJsonAddressReq(currentUrl);

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "登录已过期,请重新登录！");
                    }
                } else {
                    // When the score request fails, the item list is never fetched either.
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    private void doJsonAddressReq(String url) {
        showProgress("请求中,请稍等....");
        OkHttpUtils.get(url, SpUtils.getString(mContext, "token"), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        BuildingSenseModel buildingSenseModel = gson.fromJson(msg.obj.toString(), BuildingSenseModel.class);
                        // Only a code of "200" builds the list; any other code leaves the screen
                        // as it was.
                        if (buildingSenseModel.getCode().equals("200")) {
                            list = new ArrayList<>();
                            for (BuildingSenseModel.DataListBean dataListBean : buildingSenseModel.getDataList()) {

                                // Scores are merged only when a score model was parsed and holds
                                // at least one record.
                                if (assignTestHomeworkModel != null) {
                                    if (assignTestHomeworkModel.getDataList().size() > 0) {
                                        // Every record is checked against the item, so when
                                        // several records share one name the last one wins:
                                        // records "X" with score 2 and then "X" with score 3 leave
                                        // item X at 3 stars.
                                        for (AssignTestHomeworkModel.DataListBean scoreRecord : assignTestHomeworkModel.getDataList()) {
                                            // Names are matched with equals, so the match is exact
                                            // and case-sensitive, and items with no match keep the
                                            // star count from the item JSON.
                                            if (dataListBean.getName().equals(scoreRecord.getTest_third_name())) {
                                                // A score that is not an integer makes parseInt
                                                // throw, which jumps to the catch below, so no
                                                // adapter is set for that response.
                                                dataListBean.setStarNum(Integer.parseInt(scoreRecord.getScore()));
                                            }
                                        }
                                    }
                                }
                                // Every item is added whether or not a score matched it, so the
                                // list keeps the order of the item response.
                                list.add(new ContinentModel(dataListBean));
                            }
                            // The adapter receives both names along with the list.
                            abacusGradeExaminationThirAdapter = new AnswerTheQuestionsThirdAdapter(getBaseContext(), list, testLevelName, testSecondName);
                            zhouImage.setAdapter(abacusGradeExaminationThirAdapter);
                        }
                    } catch (Exception e) {
                        // Exceptions from parsing or merging are only printed, and the
                        // RecyclerView keeps its previous adapter, if it had one.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }
}
