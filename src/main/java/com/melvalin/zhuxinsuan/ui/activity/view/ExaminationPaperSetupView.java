/*
 * Lets a teacher set up and push a batch of practice questions for one course item. initBean
 * parses the item's JSON question set and sizes the question-count stepper to the questions left.
 * It also shows the speed row that matches the type id and picks a target lesson activity. Speed
 * steppers write their values back into the parsed model through onValueChange. Tapping the play
 * button copies the chosen questions into the shared Const.startBuildingSenseModel and drops them
 * from the working model. It then writes the rest back into the item's JSON and re-runs initBean
 * before messaging the mini-class handler.
 */
package com.melvalin.zhuxinsuan.ui.activity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.lessons.LightningCalculatorCompoundIsFxActivity;
import com.melvalin.zhuxinsuan.ui.activity.lessons.ListenToMentalArithmeticIsFxActivity;
import com.melvalin.zhuxinsuan.ui.activity.lessons.WatchAbacusAddSubtractCompoundIsFxActivity;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassCourseMissionModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflated from XML through the two-argument constructor, it is the one value-change listener for
 * all four steppers and tells them apart by view id.
 */
public class ExaminationPaperSetupView extends LinearLayout implements SnappingStepperValueChangeListener {

    private Context mContext;

    private TextView title_name;
    private SnappingStepper stepper1;  //秒/道
    private SnappingStepper stepper2;  //秒/道
    private SnappingStepper stepper3;  //秒/道
    private SnappingStepper stepper4;  //题数
    private ImageView ib_fx_check, showPlayerVideo;

    private LinearLayout speed_watch_time_layout, speed_listen_time_layout, speed_lightning_time_layout, number_of_questions_layout;

    private String indexId = "0";
    /**
     * Parses questions_con into the working model, and serializes the smaller model back after
     * each push.
     */
    private Gson gs = new Gson();

    /**
     * Course item now shown; its questions_con JSON is rewritten after each push, so it keeps
     * track of which questions are left.
     */
    private PrepareClassCourseMissionModel.DataListBean mPrepareClassCourseDataListBean = null;

    /**
     * Working copy parsed from questions_con; speed edits and question removals change it before
     * it is serialized back.
     */
    private StartBuildingSenseModel startBuildingSenseModel;
    /**
     * Set by initBean only for recognised type ids; while it is null the play button does nothing.
     */
    private Intent targetIntent = null;
    /**
     * Index into the model's data list; it stays 0 in this class, so the first data entry is the
     * one set up and used up.
     */
    private int dataIndex = 0;

    private int currentClassId = 0; //当前选择的班级id
    private String currentTeacherId = "";//当前选择的老师id
    private int currentFxStudentId = 0;//当前选择给专注的学生id

    private Handler mSendMiniClassStudentButton; //迷你班推送学生的回调
    private Handler mSendFxStudentButton; // 专注的学生回调

    /**
     * Inflates the layout into this view itself, so initView can find the children with
     * findViewById right after.
     */
    public ExaminationPaperSetupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        LayoutInflater.from(context).inflate(R.layout.examination_paper_setup_layout, this);
        initView();
        initData();
    }

    /**
     * Either handler may be null; the click listeners check for null and then do nothing.
     */
    public void setSendMiniClassStudentButton(Handler miniClassHandler, Handler fxStudentHandler) {
        mSendMiniClassStudentButton = miniClassHandler;
        mSendFxStudentButton = fxStudentHandler;
    }


    /**
     * Called both by the host and by the play button after each push, so it first resets all
     * state: every option row hidden, no target, stepper4 back to range 1..60 with value 10, and
     * the play button hidden.
     */
    public void initBean(PrepareClassCourseMissionModel.DataListBean mPrepareClassCourseDataListBean, int classId, int fxStudentId, String teacherId) {
        this.currentClassId = classId;
        this.currentFxStudentId = fxStudentId;
        this.currentTeacherId = teacherId;

        this.mPrepareClassCourseDataListBean = mPrepareClassCourseDataListBean;

        title_name.setText(mPrepareClassCourseDataListBean.getCourse_name());
        indexId = mPrepareClassCourseDataListBean.getType_id();

        speed_listen_time_layout.setVisibility(GONE);
        speed_lightning_time_layout.setVisibility(GONE);
        speed_watch_time_layout.setVisibility(GONE);
        number_of_questions_layout.setVisibility(GONE);
        targetIntent = null;
        stepper4.setMaxValue(60);
        stepper4.setMinValue(1);
        stepper4.setValue(10);
        showPlayerVideo.setVisibility(INVISIBLE);
        // An empty questions_con leaves everything hidden and the target null, which keeps the
        // play button inert.
        if (mPrepareClassCourseDataListBean != null && mPrepareClassCourseDataListBean.getQuestions_con().length() > 0) {
            startBuildingSenseModel = gs.fromJson(mPrepareClassCourseDataListBean.getQuestions_con(), StartBuildingSenseModel.class);
            // Course-level flags replace whatever the JSON carries, since is_test later decides
            // whether questions are counted in pairs.
            startBuildingSenseModel.setIs_add(mPrepareClassCourseDataListBean.getIs_add());
            startBuildingSenseModel.setIs_test(mPrepareClassCourseDataListBean.getIs_test());

            // The count can't go above the questions left in the first data entry; for example 4
            // left gives a max of 4, and the default 10 is clamped to 4.
            if (startBuildingSenseModel.getDataList() != null && startBuildingSenseModel.getDataList().size() > dataIndex
                    && startBuildingSenseModel.getDataList().get(dataIndex).getList() != null) {
                stepper4.setMaxValue(startBuildingSenseModel.getDataList().get(dataIndex).getList().size());
            }
            if (stepper4.getValue() > stepper4.getMaxValue()) {
                // Lowering the minimum first lets the value reach 0 when no questions remain;
                // otherwise the minimum of 1 would sit above the max.
                if (stepper4.getMaxValue() <= 0) {
                    stepper4.setMinValue(0);
                }
                stepper4.setValue(stepper4.getMaxValue());
            }

            // 按题型显示对应的速度设置并确定目标页面
            switch (mPrepareClassCourseDataListBean.getType_id()) {
                // A question count of 0 hides the count row and leaves the play button invisible,
                // though targetIntent is still set; the click handler also needs a non-empty list.
                case "5":
                case "8":
                case "90":
                    if (stepper4.getValue() >= 1) {
                        number_of_questions_layout.setVisibility(VISIBLE);
                        showPlayerVideo.setVisibility(VISIBLE);
                        speed_watch_time_layout.setVisibility(VISIBLE);
                    } else {
                        number_of_questions_layout.setVisibility(GONE);
                    }
                    // Float.parseFloat throws if speed1 is null or not numeric.
                    stepper1.setValue(Float.parseFloat(startBuildingSenseModel.getDataList().get(dataIndex).getSpeed1()));

                    targetIntent = new Intent(mContext, WatchAbacusAddSubtractCompoundIsFxActivity.class);
                    break;
                case "6":
                case "9":
                case "61":
                case "62":
                case "63":
                case "91":
                    if (startBuildingSenseModel.getIs_test() == 1 || startBuildingSenseModel.getIs_test() == 3) {
                        // With is_test 1 or 3 the questions come in pairs, so the max is half the
                        // list size rounded down; 7 entries give a max of 3, and the clamp below
                        // repeats the earlier one for this new max.
                        stepper4.setMaxValue(startBuildingSenseModel.getDataList().get(dataIndex).getList().size() / 2);
                        if (stepper4.getValue() > stepper4.getMaxValue()) {
                            if (stepper4.getMaxValue() <= 0) {
                                stepper4.setMinValue(0);
                            }
                            stepper4.setValue(stepper4.getMaxValue());
                        }
                    }
                    if (stepper4.getValue() >= 1) {
                        showPlayerVideo.setVisibility(VISIBLE);
                        number_of_questions_layout.setVisibility(VISIBLE);
                        speed_listen_time_layout.setVisibility(VISIBLE);
                    } else {
                        number_of_questions_layout.setVisibility(GONE);
                    }

                    // The listen stepper is loaded from speed2, the only stepper tied to that
                    // field.
                    stepper2.setValue(Float.parseFloat(startBuildingSenseModel.getDataList().get(dataIndex).getSpeed2()));
                    targetIntent = new Intent(mContext, ListenToMentalArithmeticIsFxActivity.class);
                    break;
                case "7":
                    if (startBuildingSenseModel.getIs_test() == 1 || startBuildingSenseModel.getIs_test() == 3) {
                        stepper4.setMaxValue(startBuildingSenseModel.getDataList().get(dataIndex).getList().size() / 2);
                        if (stepper4.getValue() > stepper4.getMaxValue()) {
                            if (stepper4.getMaxValue() <= 0) {
                                stepper4.setMinValue(0);
                            }
                            stepper4.setValue(stepper4.getMaxValue());
                        }
                    }
                    if (stepper4.getValue() >= 1) {
                        showPlayerVideo.setVisibility(VISIBLE);
                        number_of_questions_layout.setVisibility(VISIBLE);
                        speed_lightning_time_layout.setVisibility(VISIBLE);
                    } else {
                        number_of_questions_layout.setVisibility(GONE);
                    }
                    // The lightning stepper reads, and in onValueChange writes, speed1, the same
                    // field as the watch stepper.
                    stepper3.setValue(Float.parseFloat(startBuildingSenseModel.getDataList().get(dataIndex).getSpeed1()));

                    targetIntent = new Intent(mContext, LightningCalculatorCompoundIsFxActivity.class);
                    break;
                // Unknown type ids show no options and leave targetIntent null, so the play button
                // stays hidden and inert.
                default:
                    break;
            }

        }
    }

    private void initView() {
        title_name = (TextView) findViewById(R.id.title_name_view);
        stepper1 = (SnappingStepper) findViewById(R.id.stepper1);
        stepper2 = (SnappingStepper) findViewById(R.id.stepper2);
        stepper3 = (SnappingStepper) findViewById(R.id.stepper3);
        stepper4 = (SnappingStepper) findViewById(R.id.stepper4);
        ib_fx_check = (ImageView) findViewById(R.id.ib_fx_check);

        speed_watch_time_layout = (LinearLayout) findViewById(R.id.speed_watch_time_layout);
        speed_listen_time_layout = (LinearLayout) findViewById(R.id.speed_listen_time_layout);
        speed_lightning_time_layout = (LinearLayout) findViewById(R.id.speed_lightning_time_layout);
        number_of_questions_layout = (LinearLayout) findViewById(R.id.number_of_questions_layout);

        // Stepper4 is also registered, but onValueChange ignores it; its value is read only when
        // the play button is tapped.
        stepper1.setOnValueChangeListener(this);
        stepper3.setOnValueChangeListener(this);
        stepper2.setOnValueChangeListener(this);
        stepper4.setOnValueChangeListener(this);

        showPlayerVideo = (ImageView) findViewById(R.id.show_player_video);
        //通知专注学生回调
        ib_fx_check.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSendFxStudentButton != null) {
                    mSendFxStudentButton.sendEmptyMessage(1);
                }
            }
        });

        showPlayerVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // All guards must pass: a recognised type, a handler, a parsed model and at least
                // one question left in the first data entry.
                if (targetIntent != null && mSendMiniClassStudentButton != null && startBuildingSenseModel != null && startBuildingSenseModel.getDataList().get(dataIndex).getList().size() > 0) {
                    // Replaces the shared static model outright, so nothing from an earlier push
                    // carries over.
                    Const.startBuildingSenseModel = new StartBuildingSenseModel();
                    Const.startBuildingSenseModel.setIs_add(startBuildingSenseModel.getIs_add());
                    Const.startBuildingSenseModel.setIs_test(startBuildingSenseModel.getIs_test());
                    Const.startBuildingSenseModel.setName(startBuildingSenseModel.getName());
                    Const.startBuildingSenseModel.setTimer(startBuildingSenseModel.getTimer());
                    Const.startBuildingSenseModel.setTache_id(mPrepareClassCourseDataListBean.getTache_id());

                    List<StartBuildingSenseModel.DataListBean> list = new ArrayList<>();
                    // A single data entry copying the speed and setting fields of the first entry,
                    // but not its question list.
                    StartBuildingSenseModel.DataListBean mDataListBean = new StartBuildingSenseModel.DataListBean();
                    List listBeans = new ArrayList<>();

                    mDataListBean.setSpeed1(startBuildingSenseModel.getDataList().get(dataIndex).getSpeed1());
                    mDataListBean.setSpeed2(startBuildingSenseModel.getDataList().get(dataIndex).getSpeed2());
                    mDataListBean.setNum(startBuildingSenseModel.getDataList().get(dataIndex).getNum());
                    mDataListBean.setNum1(startBuildingSenseModel.getDataList().get(dataIndex).getNum1());
                    mDataListBean.setNum2(startBuildingSenseModel.getDataList().get(dataIndex).getNum2());
                    mDataListBean.setCur(startBuildingSenseModel.getDataList().get(dataIndex).getCur());
                    mDataListBean.setId_1(startBuildingSenseModel.getDataList().get(dataIndex).getId_1());
                    mDataListBean.setId_2(startBuildingSenseModel.getDataList().get(dataIndex).getId_2());

                    mDataListBean.setIs_add(startBuildingSenseModel.getDataList().get(dataIndex).getIs_add());
                    mDataListBean.setIs_test(startBuildingSenseModel.getDataList().get(dataIndex).getIs_test());
                    mDataListBean.setTitle(startBuildingSenseModel.getDataList().get(dataIndex).getTitle());
                    mDataListBean.setType(startBuildingSenseModel.getDataList().get(dataIndex).getType());
                    mDataListBean.setName(startBuildingSenseModel.getDataList().get(dataIndex).getName());
                    list.add(mDataListBean);

                    // In paired mode each counted question takes two list entries, capped at what
                    // is left; a count of 3 with 7 entries copies 6, and a count of 4 with 7
                    // copies 7.
                    int entryCount = (int) stepper4.getValue();
                    if (startBuildingSenseModel.getIs_test() == 1 || startBuildingSenseModel.getIs_test() == 3) {
                        entryCount = Math.min((int) stepper4.getValue() * 2, startBuildingSenseModel.getDataList().get(dataIndex).getList().size());
                    }

                    for (int i = 0; i < entryCount; i++) {
                        listBeans.add(startBuildingSenseModel.getDataList().get(dataIndex).getList().get(i));
                    }

                    // Each pass removes position dataIndex, which is 0, so the loop drops from the
                    // head the entries just copied; the size check stops it once the list is
                    // empty.
                    for (int i = 0; i < entryCount; i++) {
                        if (startBuildingSenseModel.getDataList().get(dataIndex).getList().size() > 0) {
                            startBuildingSenseModel.getDataList().get(dataIndex).getList().remove(dataIndex);
                        }
                    }

                    mDataListBean.setList(listBeans);
                    Const.startBuildingSenseModel.setDataList(list);

                    // Writing the smaller model back means the next initBean parse sees only the
                    // questions not yet pushed.
                    mPrepareClassCourseDataListBean.setQuestions_con(gs.toJson(startBuildingSenseModel));

                    // Re-running initBean re-parses the JSON, so the stepper max and row
                    // visibility match the smaller pool before the host is told.
                    initBean(mPrepareClassCourseDataListBean, currentClassId, currentFxStudentId, currentTeacherId);

                    // Sent last, after the shared model is filled and the view refreshed.
                    mSendMiniClassStudentButton.sendEmptyMessage(1);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    private void initData() {

    }

    @Override
    public void onValueChange(View view, float newValue) {
        switch (view.getId()) {
            case R.id.stepper1:
                // Before initBean has parsed a model, an edit only changes the stepper itself.
                if (startBuildingSenseModel != null) {
                    startBuildingSenseModel.getDataList().get(dataIndex).setSpeed1(stepper1.getValue() + "");

                }
                break;
            case R.id.stepper2:
                if (startBuildingSenseModel != null) {
                    startBuildingSenseModel.getDataList().get(dataIndex).setSpeed2(stepper2.getValue() + "");

                }
                break;
            case R.id.stepper3:
                if (startBuildingSenseModel != null) {
                    // Stores into speed1, which matches initBean loading stepper3 from speed1.
                    startBuildingSenseModel.getDataList().get(dataIndex).setSpeed1(stepper3.getValue() + "");

                }
                break;
        }
    }

}
