/*
 * Lists a student's test score records and works as a picker. The adapter receives sendHandler,
 * and a message posted to it returns the chosen record's id and answer_con to the caller under the
 * result code the caller supplied, then closes this screen. initData takes the filter from the
 * intent's test_id extra and sets a default range ending today. getTestScoreRecordList always
 * sends status 0 together with the range and an optional record_type. Range changes arrive through
 * RangeActivity and onActivityResult, type changes through a four-item dialog, and both trigger a
 * refetch.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.activity.range.RangeActivity;
import com.melvalin.zhuxinsuan.ui.adapter.ContinueAssignTestHomeworkAdapter;
import com.melvalin.zhuxinsuan.ui.entities.PictureTypeEntity;
import com.melvalin.zhuxinsuan.ui.model.AssignTestHomeworkModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;
import com.mylhyl.circledialog.CircleDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContinueAssignTestHomeworkActivity extends BaseActivity {
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.rv_course_check)
    ListView rvCourseCheck;
    @BindView(R.id.tv_date_str)
    TextView tvDateStr;
    @BindView(R.id.ib_select_bn)
    TextView ibSelectBn;
    @BindView(R.id.ib_resetting_bn)
    TextView ibResettingBn;
    private ImageView return_icon;
    private String currentSchoolId="";
    private String currentCourseId="";
    private String currentClassId="";
    private String currentTeacherId="";
    private String currentTeacherName="";
    private String currentStudentId="";
    private String currentStudentName="";
    private String mStartTime=null;
    private String mEndTime=null;
    private ContinueAssignTestHomeworkAdapter assignTestHomeworkAdapter;
    /**
     * Starts as "0", but initData replaces it with the test_id extra. That extra is null when it
     * is absent, and in that case no record_type is sent.
     */
    private String record_type="0";
    /**
     * The result code that sendHandler hands back to the caller. It comes from the intent's
     * resultCode extra and defaults to 0.
     */
    private int resultCode=0;
    @Override
    protected int initLayoutId() {
        return R.layout.activity_continue_assign_test_homework;
    }

    @Override
    protected void initView() {
        return_icon = findViewById(R.id.return_icon);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        currentSchoolId = getIntent().getStringExtra("currentSchoolId");
        currentCourseId = getIntent().getStringExtra("currentCourseId");
        currentClassId = getIntent().getStringExtra("currentClassId");
        currentTeacherId = getIntent().getStringExtra("currentTeacherId");
        currentTeacherName = getIntent().getStringExtra("currentTeacherName");
        currentStudentId = getIntent().getStringExtra("currentStudentId");
        currentStudentName = getIntent().getStringExtra("currentStudentName");
        resultCode=getIntent().getIntExtra("resultCode",0);
        record_type=getIntent().getStringExtra("test_id");
        tvTeacherName.setText(currentStudentName);

        assignTestHomeworkAdapter=new ContinueAssignTestHomeworkAdapter();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        mEndTime = simpleDateFormat.format(curDate);
        mStartTime = ToolUtil.subMonth(mEndTime);
        tvDateStr.setText(mStartTime+" 至 "+mEndTime);
    }

    @Override
    protected void onResume() {
        // The list is refetched on every resume, including right after onActivityResult has
        // already refetched for a new range.
        getTestScoreRecordList();
        super.onResume();
    }

    /**
     * The same request as the plain list screen, plus a fixed status of 0. The reply Handler hides
     * the progress dialog, treats msg.what 1 as success and reports anything else as a timeout.
     */
    private void getTestScoreRecordList() {
        showProgress("请求中,请稍等....");
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("student_id", currentStudentId);
        paramsMap.put("beginTime", mStartTime);
        paramsMap.put("endTime", mEndTime);
        paramsMap.put("status", 0);
        if(record_type!=null){
            paramsMap.put("record_type", record_type);
        }
        OkHttpUtils.post(Const.getUrl() + "question/getTestScoreRecordList", SpUtils.getString(mContext, "token"), paramsMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        AssignTestHomeworkModel recordListModel = gson.fromJson(msg.obj.toString(), AssignTestHomeworkModel.class);
                        // Handing the adapter an empty list first, along with sendHandler, clears
                        // the old rows, so a reply without records leaves the list blank.
                        ArrayList<AssignTestHomeworkModel.DataListBean> lists = new ArrayList<>();
                        assignTestHomeworkAdapter.setData(lists, mContext,currentTeacherName,sendHandler);
                        assignTestHomeworkAdapter.notifyDataSetChanged();

                        // Only a non-empty list attaches the adapter. A null data list throws, and
                        // the catch reports it as an expired login.
                        if (recordListModel!=null&&recordListModel.getDataList().size() > 0) {
                            lists.addAll(recordListModel.getDataList());
                            assignTestHomeworkAdapter.setData(lists, mContext,currentTeacherName,sendHandler);
                            rvCourseCheck.setAdapter(assignTestHomeworkAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "登录已过期,请重新登录！");
                        return;
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * Receives a selection from the adapter's rows. The Bundle's id and answer_con are copied into
     * the result intent, which goes back under the caller's resultCode before the screen finishes.
     */
    Handler sendHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String id = data.getString("id");
            String answercon = data.getString("answer_con");
            Intent intent=new Intent();
            intent.putExtra("id",id);
            intent.putExtra("answer_con",answercon);
            setResult(resultCode,intent);
            finish();
            super.handleMessage(msg);
        }
    };

    /**
     * The resultCode parameter shadows the field of the same name, so both checks here read the
     * code from the returning activity, not the code the caller supplied.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2606 answered with 1606 and a stopAll of 1 closes this screen as well.
        if (resultCode == 1606 && requestCode == 2606) {
            int stopAll = data.getIntExtra("stopAll", 0);
            if (stopAll == 1) {
                finish();
                return;
            }
        }
        // RangeActivity answers request 404 with 405 and start and end strings. These replace the
        // range, update the label and trigger a refetch, while size is only logged.
        if (resultCode == 405 && requestCode == 404) {
            int size = data.getIntExtra("size", 0);
            String start = data.getStringExtra("start");
            String end = data.getStringExtra("end");
            Log.e("" + size, start + "----" + end);
            tvDateStr.setText(start+" 至 "+end);
            mEndTime=end;
            mStartTime=start;
            getTestScoreRecordList();
        }
    }

    /**
     * Offers four filters. For example, picking 课堂考试 (id 3) stores the empty string, which is
     * still sent as record_type, while 所有成绩 (id 4) stores null and the key is omitted.
     */
    private void showReportingChannelDialog() {
        final List<PictureTypeEntity> list = new ArrayList<>();
        list.add(new PictureTypeEntity(1, "闯关成绩", ""));
        list.add(new PictureTypeEntity(2, "等级考试", ""));
        list.add(new PictureTypeEntity(3, "课堂考试", ""));
        list.add(new PictureTypeEntity(4, "所有成绩", ""));
        new CircleDialog.Builder()
                .configDialog(params -> {
                    params.backgroundColorPress = Color.CYAN;
                    params.animStyle = R.style.dialogWindowAnim;
                })
                .setTitle("渠道列表") //标题
                .configTitle(params -> {
                    //标题配置器
                })
                .setSubTitle("副标题：请从以下中选择渠道")
                .configSubTitle(params -> {
                    //副标题配置器
                })
                .setItems(list, (parent, view, position, id) -> {
                    //数据
                    Toast.makeText(mContext, list.get(position).id + "点击了：" + list.get(position).typeName, Toast.LENGTH_SHORT).show();
                    switch (list.get(position).id) {
                        case 1:
                            record_type="0";
                            break;
                        case 2:
                            record_type="-9999";
                            break;
                        case 3:
                            record_type="";
                            break;
                        case 4:
                            record_type=null;
                            break;
                    }
                    ibResettingBn.setText(list.get(position).typeName);
                    getTestScoreRecordList();
                    return true;
                })
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the onClick handler below.
        ButterKnife.bind(this);
    }


    /**
     * The first button opens RangeActivity with request code 404 to match onActivityResult, and
     * the second opens the record-type dialog.
     */
    @OnClick({R.id.ib_select_bn, R.id.ib_resetting_bn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_select_bn:
                Intent rangeIntent = new Intent(mContext, RangeActivity.class);
                startActivityForResult(rangeIntent, 404);
                break;
            case R.id.ib_resetting_bn:
                showReportingChannelDialog();
                break;
        }
    }
}
