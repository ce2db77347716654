/*
 * Shows a student's lesson times for one level as a horizontally paged grid and opens the
 * blackboard screen for one of them. initData reads the class, student and level extras, picks the
 * level's background and posts a request whose results fill the adapter. The adapter is given
 * sendHandler, which takes a DataListBean from msg.obj, splits its comma-separated time_name and
 * starts NoHaveRtcGoToClassBlackBoardActivity for a result. A stopAll reply from that screen, the
 * back-to-main button, or a sticky MessageWrap flagged -33333 each return stopAll 1 under the
 * caller's result code and finish, so a chain of screens can unwind. Page callbacks keep the
 * counter and arrows in step.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.custom.GoToClassSelectDialog;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.activity.LoginActivity;
import com.melvalin.zhuxinsuan.ui.adapter.GoToLessonsTimesAdapter;
import com.melvalin.zhuxinsuan.ui.message.MessageWrap;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassTimeMissionModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.wedcel.dragexpandgrid.model.DragIconInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoToLessonsTimesActivity extends BaseActivity implements PagerGridLayoutManager.PageListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.ib_create_times_rv)
    RecyclerView ibCreateTimesRv;
    private GoToClassSelectDialog mDialog;
    @BindView(R.id.back_ground_button)
    ImageView backGroundButton;
    @BindView(R.id.back_to_main_button)
    ImageView backToMainButton;
    private ImageButton ib_dialog_cancel;
    private ImageButton ib_dialog_confirm;
    private GoToLessonsTimesAdapter editLessonsTimesAdapter;
    @BindView(R.id.ib_dialog_confirm)
    ImageButton ibDialogConfirm;
    private int currentClassId = 0;
    private String currentClassName = "";
    private int currentStudentClassId = 0;
    private int add_flag = 0;
private int mResultCode=0;
    private String currentIdNumber = "";
    private String currentTeacherId = "";
    private int currentFxStudentId = 0;
    private int currentStudentId = 0;
    @BindView(R.id.close_button)
    ImageView closeButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String currentTeacherName = "";
    /**
     * Each page holds 4 x 6 = 24 lesson times.
     */
    private int mRows = 4; //行4行
    private int mColumns = 6; //列6列
    @BindView(R.id.arrow_time_right)
    ImageView arrowTimeRight;
    @BindView(R.id.arrow_time_left)
    ImageView arrowTimeLeft;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    /**
     * Page count and zero-based current page, both fed by the layout manager's page listener and
     * shown as current+1/total.
     */
    private int mTotal = 0;
    private int mCurrent = 0;
    private String currentLeveCode = "初上";
    private PagerGridLayoutManager mLayoutManager;

    /**
     * Parallel arrays: the background at index i belongs to the level name at index i, so both
     * must keep the same order and the same length of eight.
     */
    private int[] backGround = new int[]{R.mipmap.aa1, R.mipmap.aa2, R.mipmap.aa3, R.mipmap.aa4, R.mipmap.aa5, R.mipmap.aa6, R.mipmap.aa7, R.mipmap.aa8};
    private String[] backGroundName = new String[]{"初上", "初下", "中上", "中下", "高上", "高下", "速算入门(学前)", "速算入门(学龄)",};

    @Override
    protected int initLayoutId() {

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        return R.layout.activity_goto_lessons_times;
    }

    @Override
    protected void initView() {
        // Prefixes the layout's existing title text rather than replacing it.
        tvTitle.setText("上课 " + tvTitle.getText());
        mLayoutManager = new PagerGridLayoutManager(
                mRows, mColumns, PagerGridLayoutManager.HORIZONTAL);
        mLayoutManager.setPageListener(this);
        ibCreateTimesRv.setLayoutManager(mLayoutManager);

        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(ibCreateTimesRv);
        editLessonsTimesAdapter = new GoToLessonsTimesAdapter();
        editLessonsTimesAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                int newSize = editLessonsTimesAdapter.getItemCount();

            }
        });
        ibCreateTimesRv.setAdapter(editLessonsTimesAdapter);

        editLessonsTimesAdapter.notifyDataSetChanged();
        // sendHandler is a field initializer, so it already exists when initView hands it to the
        // adapter.
        editLessonsTimesAdapter.initHandler(sendHandler);
    }

    @Override
    protected void initData() {
        currentClassId = getIntent().getIntExtra("class_id", 0);
        currentStudentClassId = getIntent().getIntExtra("student_class_id", 0);
        currentClassName = getIntent().getStringExtra("class_name");
        currentFxStudentId = getIntent().getIntExtra("fx_student_id", 0);
        currentStudentId = getIntent().getIntExtra("student_id", 0);
        mResultCode = getIntent().getIntExtra("resultCode", 0);
        // getStringExtra returns null when the extra is absent, so the field's default level is
        // restored below.
        currentLeveCode = getIntent().getStringExtra("Leve_code");
        if (currentLeveCode == null) {
            currentLeveCode = "初上";
        }
        // If no level name matches, the background keeps whatever the layout set.
        for (int i = 0; i < backGroundName.length; i++) {
            if (backGroundName[i].equals(currentLeveCode)) {
                backGroundButton.setImageResource(backGround[i]);
                break;
            }

        }
        currentTeacherId = SpUtils.getString(mContext, "teacherFxId");
        currentTeacherName = SpUtils.getString(mContext, "teacherFxName");
        // Called last because the request uses the student id, teacher id and level code set
        // above.
        getMissionList(currentClassId);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy. Because the subscriber is sticky, it also receives
        // a MessageWrap posted before this screen registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        // Clears the spinner that sendHandler shows before launching the next screen, once this
        // activity is no longer visible.
        hideProgress();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(MessageWrap message) {

        DragIconInfo dragInfo = message.dragInfo;
        int flag = message.flag;
        // Only the -33333 flag with a non-null dragInfo unwinds; other MessageWrap values are
        // ignored.
        if(dragInfo!= null && flag== -33333){
            Intent intent = new Intent();
            intent.putExtra("stopAll", 1);
            setResult(mResultCode, intent);
            finish();

        }
    }


    private void showDialog(DragIconInfo info) {
        // The callbacks read mDialog, which is assigned before show(), so it is set by the time
        // any of them runs.
        mDialog = new GoToClassSelectDialog(mContext, R.style.Dialog, () -> {

                showProgress("请求中,请稍等....");
                mDialog.dismiss();

            }, () -> {

                mDialog.dismiss();


            }, () -> {
                mDialog.dismiss();
            }, () -> {


                mDialog.dismiss();

            });

        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    private void getMissionList(int class_id) {
        showProgress("请求中,请稍等....");
        Map<String, Object> params = new HashMap<>();
        // The request is keyed only by student, teacher and level code.
        params.put("student_id", currentFxStudentId);
        params.put("teacher_id", currentTeacherId);
        params.put("time_name", currentLeveCode);
        OkHttpUtils.post(Const.getUrl() + "mission/getPrepareClassFxTimeMissionList", SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // what 1 carries the response body; any other value is reported as a network
                // timeout.
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        PrepareClassTimeMissionModel missionList = gson.fromJson(msg.obj.toString(), PrepareClassTimeMissionModel.class);
                        // Only code "200" refreshes the grid; other codes leave it unchanged
                        // without a message.
                        if (missionList.getCode().equals("200")) {

                            editLessonsTimesAdapter.setData(missionList.getDataList(), mContext);
                            editLessonsTimesAdapter.notifyDataSetChanged();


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

    /**
     * Built with the no-argument Handler constructor, so it handles messages on the thread that
     * creates the activity. It expects msg.obj to be a DataListBean.
     */
    Handler sendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            PrepareClassTimeMissionModel.DataListBean saveMission = (PrepareClassTimeMissionModel.DataListBean) msg.obj;

            // time_name must hold exactly five comma-separated fields; otherwise nothing is
            // launched. For "11,3,Lesson 1,42,x" the child gets time_name_id "11", levelId 3,
            // time_name "Lesson 1" and knowledgeId 42, and the fifth field is not passed on. The
            // id and fields 1 and 3 go through parseInt, which throws on non-numeric text.
            String[] timeArray = saveMission.getTime_name().split(",");
            if (timeArray != null && timeArray.length == 5) {
                showProgress("请求中,请稍等....");

                Intent intent = new Intent(mContext, NoHaveRtcGoToClassBlackBoardActivity.class);
                intent.putExtra("time_id", Integer.parseInt(saveMission.getId()));
                intent.putExtra("class_id", currentStudentClassId);
                intent.putExtra("time_name", timeArray[2]);
                intent.putExtra("time_name_id", timeArray[0]);
                intent.putExtra("fx_student_id", currentFxStudentId);
                intent.putExtra("student_id", currentStudentId);
                intent.putExtra("knowledgeId", Integer.parseInt(timeArray[3]));
                intent.putExtra("levelId", Integer.parseInt(timeArray[1]));
                intent.putExtra("level_url", saveMission.getLevel_url());
                // 4606 is passed as the child's resultCode extra; onActivityResult accepts only
                // that result code together with request code 4604.
                intent.putExtra("resultCode", 4606);
                startActivityForResult(intent, 4604);
            }
            super.handleMessage(msg);
        }
    };

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_dialog_confirm:
                finish();
                break;
            case R.id.close_button:
                finish();
                break;
            case R.id.back_to_main_button:
                // Unlike the confirm and close buttons, this returns stopAll 1, so each caller in
                // the chain can finish as well.
                Intent intent = new Intent();
                intent.putExtra("stopAll", 1);
                setResult(mResultCode, intent);
                finish();
                break;
            default:
                break;


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the blackboard screen's reply is handled. A stopAll of 1 is forwarded upward under
        // this screen's own mResultCode, so the unwinding continues one level at a time.
        if (resultCode == 4606 && requestCode == 4604) {
            int result = data.getIntExtra("stopAll", 0);
            Log.e("", result + "----------");
            if (result == 1) {
                Intent intent = new Intent();
                intent.putExtra("stopAll", 1);
                setResult(mResultCode, intent);
                finish();
            }

        }
    }

    @Override
    public void onPageSizeChanged(int pageSize) {
        // For example, 3 pages while on page 0 shows 1/3 and reveals the right arrow; with one
        // page the right arrow is hidden. The left arrow is managed only in onPageSelect.
        mTotal = pageSize;
        tvPageTitle.setText((mCurrent + 1) + "/" + mTotal);
        if ((mCurrent + 1) == mTotal) {
            arrowTimeRight.setVisibility(View.INVISIBLE);
        } else {
            // With zero pages, current+1 never equals the total, so this guard keeps the right
            // arrow from being made visible for an empty grid.
            if (mTotal > 1) {
                arrowTimeRight.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageSelect(int pageIndex) {
        // The left arrow is hidden on the first page and the right arrow on the last, so with a
        // single page both are hidden.
        mCurrent = pageIndex;
        if (mCurrent == 0) {
            arrowTimeLeft.setVisibility(View.INVISIBLE);
        } else {
            arrowTimeLeft.setVisibility(View.VISIBLE);
        }
        if ((mCurrent + 1) == mTotal) {
            arrowTimeRight.setVisibility(View.INVISIBLE);
        } else {
            if (mTotal > 1) {
                arrowTimeRight.setVisibility(View.VISIBLE);
            }
        }
        tvPageTitle.setText((mCurrent + 1) + "/" + mTotal);
    }

    public void smoothPrePage(View v) {
        // Scrolls one page back through the layout manager; the resulting page change reaches
        // onPageSelect, which refreshes the counter and arrows.
        mLayoutManager.smoothPrePage();
    }

    public void smoothNextPage(View v) {
        mLayoutManager.smoothNextPage();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
