/*
 * Shows one student's practice score records, fetched by a POST to
 * question/getFxStudentTestScoreRecordGroupList, in a three-column grid and opens a result screen
 * for a tapped record. initData reads class, student, teacher and course IDs plus a caller result
 * code from the launching intent, then starts the request. The response handler parses the reply
 * into the model field, and changeShowItem turns that field into an adapter. The adapter reports
 * taps through sendHandler, which reads the same model field, so taps are acted on only after a
 * successful load. Whether the user closes the screen or asks for a restart, the activity finishes
 * with the caller's result code and extras saying whether to stop or restart.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.activity.LoginActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.ResultsShowActivity;
import com.melvalin.zhuxinsuan.ui.adapter.FxResultsTestAdapter;
import com.melvalin.zhuxinsuan.ui.model.FxClassStudentScoreRecordListModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;
import com.lishide.recyclerview.scroll.ScrollRecyclerView;
import com.lishide.recyclerview.scroll.SpaceItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowFxLessonsClassStudentStatActivity extends BaseActivity {



    /*
     *教师的学校名称 ID 等
     */
    private String currentSchoolId = "";
    /**
     * Request parameters are filled from the launching intent in initData.
     */
    private int currentClassId = 0;
    private String currentTeacherId = "";
    private String currentTeacherName = "";
    private String currentCourseId = "";
    private String studentListStr = "";
    private String classListStr = "";


    ScrollRecyclerView mScrollRecyclerView;
    ImageView closeButton;


    private FxResultsTestAdapter resultsTestAdapter;

    //当前选定
    private int currentListSelectedItemId = 0;
    private String currentClassName = "";
    private String currentStudentName = "";
    private int currentStudentId = 0;
    private String currentLeveCode = "初上";

    /**
     * Result code passed back through setResult; it comes from the intent's "resultCode" extra and
     * is 0 when that extra is absent.
     */
    private int resultCodeMain = 0;

    /**
     * Last parsed response, shared between the network handler and sendHandler; it stays null
     * until the first response parses.
     */
    private FxClassStudentScoreRecordListModel fxClassStudentScoreRecordListModel = null;


    @Override
    protected void initView() {
        // The same 5dp dimension is used for both gaps, converted to pixels by getDimension and
        // truncated to int.
        int spaceHorizontal = (int) getResources().getDimension(R.dimen.dp_5);
        int spaceVertical = (int) getResources().getDimension(R.dimen.dp_5);
        //设置RecyclerView  item 的上下左右间隔
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(spaceHorizontal, spaceVertical);
        mScrollRecyclerView.addItemDecoration(spaceItemDecoration);
    }

    @Override
    protected void initData() {
        // Int extras default to 0 when missing and string extras to null, and these values go into
        // the request map as given.
        currentClassId = getIntent().getIntExtra("class_id", 0);
        currentStudentId = getIntent().getIntExtra("student_id", 0);
        currentTeacherId = getIntent().getStringExtra("teacher_id");
        currentCourseId = getIntent().getStringExtra("course_id");
        resultCodeMain = getIntent().getIntExtra("resultCode", 0);
        getFxStudentTestScoreRecordGroupList(currentStudentId, currentTeacherId, currentClassId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_show_fx_lessons_class_student_stat;
    }

    /**
     * 重置参数
     */
    private void resetParm() {
        currentListSelectedItemId = 0;

        mScrollRecyclerView.setVisibility(View.INVISIBLE);
        currentStudentId = 0;
    }

    //学生练习记录
    private void getFxStudentTestScoreRecordGroupList(int student_id, String teacher_id, int class_id) {
        Map<String, Object> map = new HashMap<>();
        // Stored so that later code sees the student whose records were requested.
        currentStudentId = student_id;
        map.put("student_id", student_id);
        map.put("teacher_id", teacher_id);
        map.put("class_id", class_id);
        map.put("course_id", currentCourseId);
        // beginTime carries the current date from ToolUtil and is sent with every request.
        map.put("beginTime", ToolUtil.getNowDate());
        OkHttpUtils.post(Const.getUrl() + "question/getFxStudentTestScoreRecordGroupList", SpUtils.getString(mContext, "token"), map, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // what == 1 is treated as a response with the body in msg.obj; any other value is
                // reported as a timeout.
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        fxClassStudentScoreRecordListModel = gson.fromJson(msg.obj.toString(), FxClassStudentScoreRecordListModel.class);
                        // Only a "200" code with at least one record shows the grid; other codes
                        // or an empty list fall through to the else branch.
                        if (fxClassStudentScoreRecordListModel.getCode().equals("200") && fxClassStudentScoreRecordListModel.getDataList().size() > 0) {
                            changeShowItem(fxClassStudentScoreRecordListModel);
                        } else {
                            // Clearing and hiding happen only when a grid was shown before; after
                            // a first empty answer the view is left as it is.
                            if (null != resultsTestAdapter) {
                                mScrollRecyclerView.removeAllViews();
                                mScrollRecyclerView.setVisibility(View.INVISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "登录已过期,请重新登录！");
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }

            }
        });
    }

    private void changeShowItem(FxClassStudentScoreRecordListModel fxClassStudentScoreRecordListModel) {
        if (null != fxClassStudentScoreRecordListModel && fxClassStudentScoreRecordListModel.getDataList().size() > 0) {
            mScrollRecyclerView.setVisibility(View.VISIBLE);
            List<FxClassStudentScoreRecordListModel.DataListBean> dataListBeans = fxClassStudentScoreRecordListModel.getDataList();
            // Every successful load creates a new adapter and layout manager, replacing any
            // earlier ones; sendHandler is passed in so item taps come back to this activity.
            resultsTestAdapter = new FxResultsTestAdapter(this, dataListBeans, sendHandler);
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            mScrollRecyclerView.setLayoutManager(staggeredGridLayoutManager);
            mScrollRecyclerView.setAdapter(resultsTestAdapter);
        }
    }

    Handler sendHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            // The adapter puts the tapped item's position in the bundle under "id"; positions not
            // below the list size are ignored.
            int position = msg.getData().getInt("id");
            if (null != fxClassStudentScoreRecordListModel && fxClassStudentScoreRecordListModel.getDataList().size() > position) {
                // The record's answer content is stored in the static
                // Const.startBuildingSenseModel, and timer and is_double are then read from it.
                Const.startBuildingSenseModel = fxClassStudentScoreRecordListModel.getDataList().get(position).getAnswer_con();
                Intent intent = new Intent(mContext, ResultsShowActivity.class);
                intent.putExtra("timer", Const.startBuildingSenseModel.getTimer());
                intent.putExtra("test_id", 0);
                // is_double is 1 when is_test is 1 or 3 and 0 otherwise; for example, is_test 2
                // gives 0.
                intent.putExtra("is_double", (Const.startBuildingSenseModel.getIs_test()==1||Const.startBuildingSenseModel.getIs_test()==3)?1:0);
                intent.putExtra("idNumber", fxClassStudentScoreRecordListModel.getDataList().get(position).getIdNumber());
                intent.putExtra("test_third_name", fxClassStudentScoreRecordListModel.getDataList().get(position).getTest_third_name());
                intent.putExtra("currentStudentName", currentStudentName);
                intent.putExtra("test_level_name", fxClassStudentScoreRecordListModel.getDataList().get(position).getTest_level_name());
                intent.putExtra("test_second_name", fxClassStudentScoreRecordListModel.getDataList().get(position).getTest_second_name());
                // 3506 goes to the results screen as its resultCode extra and 3504 is the request
                // code; onActivityResult reacts only when 3506 comes back for request 3504.
                intent.putExtra("resultCode", 3506);
                startActivityForResult(intent, 3504);
            }

            super.handleMessage(msg);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any other request/result pair, or an again_start value other than 1, leaves this
        // activity open.
        if (resultCode == 3506 && requestCode == 3504) {
            int again_start = data.getIntExtra("again_start", 0);
            String idNumber = data.getStringExtra("idNumber");
            if (again_start == 1) {
                Intent i = new Intent();

                // On a restart request, stopAll 0, again_start 1 and the record's idNumber are
                // forwarded to the caller under its own result code before the activity finishes.
                i.putExtra("stopAll", 0);
                i.putExtra("again_start", 1);
                i.putExtra("idNumber", idNumber);
                setResult(resultCodeMain, i);
                finish();
            }
        }
    }


    /**
     * Bound to the close button; finishes with stopAll 1 and again_start 0, so the caller is told
     * to stop instead of restarting.
     */
    public void onViewClicked() {
        Intent i = new Intent();

        i.putExtra("stopAll", 1);
        i.putExtra("again_start", 0);
        setResult(resultCodeMain, i);
        finish();
    }
}
