/*
 * Shows a horizontal list of grade-examination entries loaded from a remote JSON menu. From it the
 * user can open the homework-assignment screen or close this one. initData reads the level name
 * from the launching Intent and requests the menu with the stored token. The Handler callback
 * parses the reply, wraps each data entry in a ContinentModel and installs a fresh adapter that is
 * given the level name. The callback sets the adapter on zhouImage, so initView must have run
 * before the response arrives.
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

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.adapter.AbacusGradeExaminationFirstAdapter;
import com.melvalin.zhuxinsuan.ui.model.BuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.model.ContinentModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AbacusGradeExaminationFirstActivity extends BaseActivity {


    RecyclerView zhouImage;
    private ImageButton ib_check;
    private ImageView return_icon;
    private String testLevelName;
    AbacusGradeExaminationFirstAdapter abacusGradeExaminationFirstAdapter;
    /**
     * Null until the first successful response, then replaced by a new list on each one.
     */
    List<ContinentModel> list;
    @Override
    protected void initView() {
        zhouImage = (RecyclerView) findViewById(R.id.zhouImage);
        ib_check = (ImageButton) findViewById(R.id.ib_check);

        zhouImage.setHasFixedSize(true);
        LinearLayoutManager linearLayout = new LinearLayoutManager(AbacusGradeExaminationFirstActivity.this,
                LinearLayoutManager.HORIZONTAL,false);
        zhouImage.setLayoutManager(linearLayout);

        // The listener only calls the superclass and adds no behaviour.
        zhouImage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        ib_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AbacusGradeExaminationFirstActivity.this.mContext, AssignTestHomeworkActivity.class);
                // Each extra is read from preferences at click time, so values saved after this
                // screen opened are still picked up.
                intent.putExtra("currentCourseId",SpUtils.getString(AbacusGradeExaminationFirstActivity.this.mContext,"course_id"));//课程id
                intent.putExtra("currentSchoolId",SpUtils.getString(AbacusGradeExaminationFirstActivity.this.mContext,"schoolId"));
                intent.putExtra("currentTeacherId",SpUtils.getString(AbacusGradeExaminationFirstActivity.this.mContext,"teacherId"));
                intent.putExtra("currentClassId",SpUtils.getString(AbacusGradeExaminationFirstActivity.this.mContext,"classId"));
                intent.putExtra("currentTeacherName",SpUtils.getString(AbacusGradeExaminationFirstActivity.this.mContext,"teacher_name"));
                intent.putExtra("currentStudentId", SpUtils.getString(AbacusGradeExaminationFirstActivity.this.mContext,"studentId"));
                intent.putExtra("currentStudentName", SpUtils.getString(AbacusGradeExaminationFirstActivity.this.mContext,"studentName"));
                AbacusGradeExaminationFirstActivity.this.mContext.startActivity(intent);
            }
        });

        return_icon= (ImageView) findViewById(R.id.return_icon);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AbacusGradeExaminationFirstActivity.this.finish();
            }
        });



    }

    @Override
    protected void initData() {
        Intent intent = this.getIntent();
        // Null if the extra is absent; it is passed to the adapter unchanged.
        testLevelName = intent.getStringExtra("test_level_name");
        String search = "https://video.example/admin/upload/dengjijianding/main_menu_1.json";
        doJsonAddressReq(search);
    }

    private void doJsonAddressReq(String search) {
        showProgress("请求中,请稍等....");
        // A Handler built without arguments binds to the Looper of the thread that creates it, so
        // handleMessage runs on that thread.
        OkHttpUtils.get(search, SpUtils.getString(mContext,"token"), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Hidden before the result is checked, so the progress indicator closes on both
                // success and failure.
                hideProgress();
                // A what value of 1 is treated as success; any other value shows the
                // network-timeout toast.
                if(1 == msg.what){
                    Gson gson = new Gson();
                    try {
                        // A parse failure, a null code or a null dataList throws and is caught
                        // below. The previous adapter stays in place and no message is shown.
                        BuildingSenseModel buildingSenseModel = gson.fromJson(msg.obj.toString(), BuildingSenseModel.class);
                        // The code is compared as the string "200"; any other code is ignored
                        // without feedback.
                        if (buildingSenseModel.getCode().equals("200")) {
                            list = new ArrayList<>();
                            List<BuildingSenseModel.DataListBean> dataList = buildingSenseModel.getDataList();
                            for(BuildingSenseModel.DataListBean c : dataList){
                                list.add(new ContinentModel(c));
                            }
                            abacusGradeExaminationFirstAdapter = new AbacusGradeExaminationFirstAdapter(getBaseContext(), list, testLevelName);
                            zhouImage.setAdapter(abacusGradeExaminationFirstAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastUtil.showToast(AbacusGradeExaminationFirstActivity.this.mContext,"请求超时,请检查网络是否连接");
                }
            }
        });
    }


    @Override
    protected int initLayoutId() {
        // The layout must contain zhouImage, ib_check and return_icon, or the findViewById casts
        // in initView yield null views.
        return R.layout.activity_abacus_grade_examination;
    }
}
