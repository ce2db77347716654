/*
 * Lets a student pick a level, a knowledge point and an item from three linked spinners, then
 * builds a mental-arithmetic test from that item and launches it. The level spinner's position
 * picks one of four bundled JSON asset files, which initJson parses into
 * mAddAndSubtractPrepareLessonsModel. The knowledge and item spinners are refilled from that
 * model, and the current*Id fields record the chosen path. Either test button turns the chosen
 * item's question texts into a model stored in Const.startBuildingSenseModel and starts the test
 * screen for a result. When that returns with the agreed codes, a results screen is started with
 * the timing and spinner labels.
 */
package com.melvalin.zhuxinsuan.ui.activity.exercisen;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.BeadAddendActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.BeadDrawingExerciseLayoutActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.LookAtTheBeadsAndWriteTheNumberLayoutActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.LookAtTheNumberOfPaintedBeadsLayoutActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.AssignTestHomeworkActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.LightningCalculatorTestActivity;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassCourseMissionModel;
import com.melvalin.zhuxinsuan.ui.model.PrepareLessonsModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.model.TeacherPrepareClassCourseModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToolUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class StudentPrecisionPracticeActivity extends BaseActivity implements SnappingStepperValueChangeListener {


    /**
     * The spinners, steppers and check button are assigned from the layout by
     * StudentPrecisionPracticeActivity_ViewBinding; they stay null until that binding has run.
     */
    NiceSpinner niceSpinnerLevel;
    NiceSpinner niceSpinnerKnowledge;
    SnappingStepper stepper4;
    NiceSpinner niceSpinnerKnowledgeItem;
    SnappingStepper stepper3;
    ImageButton ibCheck;
    /**
     * Parsed contents of the asset for the current level; it is replaced on each level change and
     * read by createExercisesList.
     */
    private PrepareLessonsModel mAddAndSubtractPrepareLessonsModel;
    private TeacherPrepareClassCourseModel teacherPrepareClassCourseModel;
    /**
     * Record passed to initBean; it is null when the screen starts from initData.
     */
    private PrepareClassCourseMissionModel.DataListBean mDataListBean;

    private Gson gs = new Gson();
    /**
     * Positions of the level, knowledge and item spinners; together they index the asset list, the
     * model's texts list and that entry's data list.
     */
    private int currentlevelId = 0;
    private int currentknowledgeId = 0;
    private int currentknowledgeItemId = 0;
    /**
     * Spinner labels captured when a test starts and forwarded to the results screen.
     */
    private String currentTestLevelName, currentTestSecondName, currentTestThirdName;

    /**
     * Fills the level spinner with four fixed labels, one per entry of prepare_lessons_url and in
     * the same order, then wires the cascade: a new level reloads everything from its asset with
     * knowledge and item reset to 0, a new knowledge point refills only the item spinner, and a
     * new item just records its position.
     */
    @Override
    protected void initView() {
        LinkedList<String> dataset = new LinkedList<>(Arrays.asList("满五加破五减"
                , "进位加", "退位减", "破五进位加，退位满五减"));
        niceSpinnerLevel.attachDataSource(dataset);

        niceSpinnerLevel.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                initJson(position, 0, 0);
            }
        });

        niceSpinnerKnowledge.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                initJson(position, 0);
            }
        });
        niceSpinnerKnowledgeItem.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                currentknowledgeItemId = position;
            }
        });
    }

    /**
     * With no record, initBean selects level 0, knowledge 0 and item 0.
     */
    @Override
    protected void initData() {
        initBean(null);


    }

    /**
     * 每次只初始化一个级别的josn到本地联动数据
     */
    private String[] prepare_lessons_url = {"prepare_lessons/AA.json", "prepare_lessons/BB.json", "prepare_lessons/CC.json", "prepare_lessons/DD.json"};

    /**
     * Loads the level's asset and rebuilds the knowledge and item spinners from it. Any negative
     * index, or a level past the four assets, resets all three indices to 0, so (5, 2, 1) becomes
     * (0, 0, 0). A knowledge or item index too large for its list is not reset; that spinner's
     * selection is simply not set.
     */
    private void initJson(int levelIndex, int knowledgeIndex, int itemIndex) {
        if (levelIndex < 0 || knowledgeIndex < 0 || itemIndex < 0 || levelIndex >= prepare_lessons_url.length) {
            levelIndex = 0;
            knowledgeIndex = 0;
            itemIndex = 0;
        }
        currentlevelId = levelIndex;
        currentknowledgeId = knowledgeIndex;
        currentknowledgeItemId = itemIndex;
        niceSpinnerLevel.setSelectedIndex(levelIndex);
        String url = prepare_lessons_url[currentlevelId];
        //从本地json中读取出数据
        String result = ToolUtil.getFromAssets(url, mContext);
        // A null model or an empty texts list ends the refresh here, leaving the knowledge and
        // item spinners as they were.
        mAddAndSubtractPrepareLessonsModel = gs.fromJson(result, PrepareLessonsModel.class);
        if (mAddAndSubtractPrepareLessonsModel == null || mAddAndSubtractPrepareLessonsModel.getTextsList().size() <= 0)
            return;

        List<String> knowledgeNames = new ArrayList<>();
        niceSpinnerKnowledge.attachDataSource(knowledgeNames);
        for (PrepareLessonsModel.TextsListBean knowledge : mAddAndSubtractPrepareLessonsModel.getTextsList()
                ) {
            knowledgeNames.add(knowledge.getName());
        }
        niceSpinnerKnowledge.attachDataSource(knowledgeNames);
        if (currentknowledgeId < knowledgeNames.size()) {
            niceSpinnerKnowledge.setSelectedIndex(currentknowledgeId);
        }
        // The item spinner is filled from the data list of the chosen knowledge point.
        if (currentknowledgeId < mAddAndSubtractPrepareLessonsModel.getTextsList().size()) {
            List<PrepareLessonsModel.TextsListBean.DataListBean> dataList = mAddAndSubtractPrepareLessonsModel.getTextsList().get(currentknowledgeId).getDataList();

            List<String> itemNames = new ArrayList<>();
            niceSpinnerKnowledgeItem.attachDataSource(knowledgeNames);
            for (PrepareLessonsModel.TextsListBean.DataListBean dataListBean : dataList
                    ) {
                itemNames.add(dataListBean.getName());
            }
            niceSpinnerKnowledgeItem.attachDataSource(itemNames);
            if (currentknowledgeItemId < itemNames.size()) {
                niceSpinnerKnowledgeItem.setSelectedIndex(currentknowledgeItemId);
                // Caps stepper3 at the item's question count minus one; an item with 10 questions
                // gives a maximum of 9.
                stepper3.setMaxValue(dataList.get(currentknowledgeItemId).getList().size() - 1);
            }
        }
    }

    /**
     * 每次只初始化2个个联动数据
     */
    private void initJson(int knowledgeIndex, int itemIndex) {
        // Called when the knowledge spinner changes: it reuses the already loaded level model and
        // rebuilds only the item spinner, selecting itemIndex, which the listener passes as 0.
        // Negative indices are ignored here rather than reset, and stepper3 is not touched.
        if (knowledgeIndex < 0 || itemIndex < 0) {
            return;
        }
        currentknowledgeId = knowledgeIndex;
        currentknowledgeItemId = itemIndex;
        if (mAddAndSubtractPrepareLessonsModel == null || mAddAndSubtractPrepareLessonsModel.getTextsList().size() <= 0)
            return;
        if (currentknowledgeId < mAddAndSubtractPrepareLessonsModel.getTextsList().size()) {
            List<PrepareLessonsModel.TextsListBean.DataListBean> dataList = mAddAndSubtractPrepareLessonsModel.getTextsList().get(currentknowledgeId).getDataList();

            List<String> itemNames = new ArrayList<>();
            for (PrepareLessonsModel.TextsListBean.DataListBean dataListBean : dataList
                    ) {
                itemNames.add(dataListBean.getName());
            }
            niceSpinnerKnowledgeItem.attachDataSource(itemNames);
            niceSpinnerKnowledgeItem.setSelectedIndex(currentknowledgeItemId);
        }
    }

    /**
     * Restores the screen from a saved record: its level, second and third ids become the spinner
     * indices. When the record carries questions JSON, the first data entry's num2 and speed1 are
     * parsed into stepper3 and stepper4. Float.parseFloat throws on null or non-numeric text, and
     * nothing here catches it. Without questions JSON, a fresh model named after the course is
     * made instead. Every path ends in the three-argument initJson, which resets a negative or
     * out-of-range level id to 0.
     */
    public void initBean(PrepareClassCourseMissionModel.DataListBean bean) {
        mDataListBean = bean;
        int levelIndex = 0;
        int knowledgeIndex = 0;
        int itemIndex = 0;
        if (mDataListBean != null) {
            levelIndex = mDataListBean.getTest_level_id();
            knowledgeIndex = mDataListBean.getTest_second_id();
            itemIndex = mDataListBean.getTest_third_id();
            if (mDataListBean.getQuestions_con() != null && mDataListBean.getQuestions_con().length() > 0) {
                teacherPrepareClassCourseModel = gs.fromJson(mDataListBean.getQuestions_con(), TeacherPrepareClassCourseModel.class);
                if (teacherPrepareClassCourseModel != null && teacherPrepareClassCourseModel.getDataList().size() > 0) {
                    String num1 = teacherPrepareClassCourseModel.getDataList().get(0).getNum1();
                    String num2 = teacherPrepareClassCourseModel.getDataList().get(0).getNum2();
                    String speed1 = teacherPrepareClassCourseModel.getDataList().get(0).getSpeed1();
                    String speed2 = teacherPrepareClassCourseModel.getDataList().get(0).getSpeed2();
                    stepper3.setValue(Float.parseFloat(num2));
                    stepper4.setValue(Float.parseFloat(speed1));
                    List<TeacherPrepareClassCourseModel.DataListBean.ListBean> list = teacherPrepareClassCourseModel.getDataList().get(0).getList();
                    if (list != null && list.size() > 0) {
                        String txt = "";
                        for (TeacherPrepareClassCourseModel.DataListBean.ListBean listBean : list
                                ) {
                            if (txt.length() == 0) {
                                txt = listBean.getTxt();
                            } else {
                                txt += "," + listBean.getTxt();
                            }
                        }
                    }
                }
            } else {
                teacherPrepareClassCourseModel = new TeacherPrepareClassCourseModel();
                teacherPrepareClassCourseModel.setName(mDataListBean.getCourse_name());
            }
        }
        initJson(levelIndex, knowledgeIndex, itemIndex);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_studentprecisionpractice;
    }

    /**
     * Handles the four views wired by the binding class. Return closes the screen. The check
     * button opens the homework screen with course, school, teacher, class and student values read
     * from SpUtils. The two test buttons build a test of type 5 or type 6.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            case R.id.ib_check:
                Intent intent = new Intent(mContext, AssignTestHomeworkActivity.class);
                intent.putExtra("currentCourseId", SpUtils.getString(mContext, "course_id"));
                intent.putExtra("currentSchoolId", SpUtils.getString(mContext, "schoolId"));
                intent.putExtra("currentTeacherId", SpUtils.getString(mContext, "teacherId"));
                intent.putExtra("currentClassId", SpUtils.getString(mContext, "classId"));
                intent.putExtra("currentTeacherName", SpUtils.getString(mContext, "teacher_name"));
                intent.putExtra("currentStudentId", SpUtils.getString(mContext, "studentId"));
                intent.putExtra("currentStudentName", SpUtils.getString(mContext, "studentName"));
                startActivity(intent);
                break;

            case R.id.add_and_subtract:
                createExercisesList(5);
                break;
            case R.id.multiply_method:
                createExercisesList(6);
                break;
        }
    }

    /**
     * Neither value is changed in this class; currentIdNumber goes to the results screen and
     * currentId is sent as test_id to both the test and results screens.
     */
    private String currentIdNumber = "";
    private int currentId = -1111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the annotated views and click handlers through the binding class after the base
        // setup.
        ButterKnife.bind(this);
    }

    /**
     * Remaining time in milliseconds, 5 * 60 * 1000 = 300000 at first; it is sent to the test
     * screen and overwritten by the value that screen returns.
     */
    private long currentSecond = 5 * 60 * 1000;//当前课程的时间

    /**
     * 5看心算，6听心算
     */
    private void createExercisesList(int testType) {
        // Without a loaded level model the test buttons do nothing.
        if (mAddAndSubtractPrepareLessonsModel == null || mAddAndSubtractPrepareLessonsModel.getTextsList().size() <= 0) {
            return;
        }
        int index = 1;
        // Takes the questions of the selected item; the knowledge and item positions kept by the
        // spinner listeners index straight into the loaded model.
        List<PrepareLessonsModel.TextsListBean.DataListBean.ListBean> list = mAddAndSubtractPrepareLessonsModel.getTextsList().get(currentknowledgeId).getDataList().get(currentknowledgeItemId).getList();
        List<TeacherPrepareClassCourseModel.DataListBean.ListBean> listBeans = new ArrayList<>();
        for (PrepareLessonsModel.TextsListBean.DataListBean.ListBean sourceItem : list
                ) {
            TeacherPrepareClassCourseModel.DataListBean.ListBean listBean = new TeacherPrepareClassCourseModel.DataListBean.ListBean();
            listBean.setTxt(sourceItem.getTxt());
            // Ids are 1-based and follow question order.
            listBean.setId("" + index);
            // Fills ans, foots and each from the question text.
            getformulaStr(listBean);
            listBeans.add(listBean);
            index++;
        }
        initDataModel(listBeans, testType);
    }

    /**
     * Sent as is_double to the results screen; nothing here changes it from 0.
     */
    private int mIs_double = 0;
    private long currentStartSecond = 5 * 60 * 1000;//当前课程的时间

    /**
     * Wraps the questions in one data entry covering questions 1 to list.size() and stamps name,
     * type and speed for type 5 or 6. Other types get no name, type or speed. Serialising to JSON
     * and parsing back turns the teacher model into a StartBuildingSenseModel by matching field
     * names, and stores it in the shared Const field. The spinner labels are captured before the
     * test starts so the results screen can show them.
     */
    private void initDataModel(List<TeacherPrepareClassCourseModel.DataListBean.ListBean> list, int testType) {
        TeacherPrepareClassCourseModel.DataListBean dataListBean = new TeacherPrepareClassCourseModel.DataListBean();
        dataListBean.setList(list);
        dataListBean.setNum(list.size() + "");
        List<TeacherPrepareClassCourseModel.DataListBean> datalistBeans = new ArrayList<>();
        datalistBeans.add(dataListBean);
        dataListBean.setNum1("1");
        dataListBean.setNum2(list.size() + "");
        if (testType == 5) {
            dataListBean.setName("看心算");
            dataListBean.setType("5");
            // stepper4's float value becomes the speed text.
            dataListBean.setSpeed1(ToolUtil.changeFloatToString(stepper4.getValue()));
        } else if (testType == 6) {
            dataListBean.setName("听心算");
            dataListBean.setType("6");
            dataListBean.setSpeed1(ToolUtil.changeFloatToString(stepper4.getValue()));
        }
        teacherPrepareClassCourseModel = new TeacherPrepareClassCourseModel();
        teacherPrepareClassCourseModel.setName(dataListBean.getName());
        teacherPrepareClassCourseModel.setDataList(datalistBeans);
        String testQuestions = gs.toJson(teacherPrepareClassCourseModel);
        Const.startBuildingSenseModel = gs.fromJson(testQuestions, StartBuildingSenseModel.class);
        currentTestLevelName = niceSpinnerLevel.getItemAtPosition(currentlevelId).toString();
        currentTestSecondName = niceSpinnerKnowledge.getItemAtPosition(currentknowledgeId).toString();
        currentTestThirdName = niceSpinnerKnowledgeItem.getItemAtPosition(currentknowledgeItemId).toString();
        // The test always starts at entry 0 with a timer of 0.
        startTestActivity(Const.startBuildingSenseModel.getDataList().get(0), 0, 0l);
    }

    /**
     * Chooses the test screen from the entry's type string. Types 5 and 8 share one screen and 6
     * and 9 another. An unknown type falls back to the type-1 screen. The screen starts with
     * request code 2505 and is told to answer with 1505, the pair onActivityResult checks.
     */
    private void startTestActivity(StartBuildingSenseModel.DataListBean dataListBean, int data_index, long timer) {
        Intent intent = null;
        switch (dataListBean.getType()) {
            case "1":
                intent = new Intent(mContext, LookAtTheNumberOfPaintedBeadsLayoutActivity.class);
                break;
            case "2":
                intent = new Intent(mContext, BeadDrawingExerciseLayoutActivity.class);
                break;
            case "3":
                intent = new Intent(mContext, LookAtTheBeadsAndWriteTheNumberLayoutActivity.class);
                break;
            case "4":
                intent = new Intent(mContext, BeadAddendActivity.class);
                break;
            case "5":
            case "8":
                intent = new Intent(mContext, TestWatchAbacusAddSubtractActivity.class);
                break;
            case "6":
            case "9":
                intent = new Intent(mContext, TestListenToMentalArithmeticActivity.class);
                break;
            case "7":
                intent = new Intent(mContext, LightningCalculatorTestActivity.class);
                break;
            default:
                intent = new Intent(mContext, LookAtTheNumberOfPaintedBeadsLayoutActivity.class);
                break;
        }
        intent.putExtra("data_index", data_index);
        intent.putExtra("timer", timer);
        intent.putExtra("currentSecond", currentSecond);
        intent.putExtra("test_id", currentId);
        intent.putExtra("resultCode", 1505);
        startActivityForResult(intent, 2505);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request 2505 answered with 1505; the returned extras give the entry
        // index, remaining time and elapsed timer, with defaults 0, 0 and 1.
        if (resultCode == 1505 && requestCode == 2505) {
            int data_index = data.getIntExtra("data_index", 0);
            currentSecond = data.getLongExtra("currentSecond", 0);
            long timer = data.getLongExtra("timer", 1);
            // The timer is saved on the shared model as well as passed along.
            Const.startBuildingSenseModel.setTimer(timer);
            Intent intent = new Intent(mContext, TestResultsTestShowActivity.class);
            intent.putExtra("data_index", data_index);
            intent.putExtra("timer", timer);
            intent.putExtra("currentSecond", currentSecond);
            intent.putExtra("currentIdNumber", currentIdNumber);
            intent.putExtra("currentStartSecond", currentStartSecond);
            intent.putExtra("is_double", mIs_double);
            intent.putExtra("test_id", currentId);
            intent.putExtra("test_third_name", currentTestThirdName);
            intent.putExtra("test_level_name", currentTestLevelName);
            intent.putExtra("test_second_name", currentTestSecondName);
            Log.e(currentSecond + "", "" + Const.startBuildingSenseModel.getDataList().get(data_index).getType());
            // time_out is 1 when the remaining time is 0 or below, or when the entry is type 5 or
            // 6; otherwise it is 0.
            if (currentSecond <= 0 || Const.startBuildingSenseModel.getDataList().get(data_index).getType().equals("6")
                    || Const.startBuildingSenseModel.getDataList().get(data_index).getType().equals("5")
            ) {
                intent.putExtra("time_out", 1);
            } else {
                intent.putExtra("time_out", 0);
            }
            intent.putExtra("resultCode", 1808);
            // The results screen uses request 2808 and answer 1808, which this method does not
            // handle.
            startActivityForResult(intent, 2808);
        }
    }

    /**
     * Evaluates a question's text into running totals. The list from ToolUtil.analyze is read as a
     * first number followed by alternating number and operator tokens, and each step adds the
     * number unless its operator is "-". For ["5", "3", "+", "2", "-"], ans is 5 + 3 - 2 = 6,
     * foots is "5,8,6" and each is "5,3,-2", since only minus signs are kept. Any parse or index
     * error is printed and leaves the bean's fields unset.
     */
    private void getformulaStr(TeacherPrepareClassCourseModel.DataListBean.ListBean bean) {
        //分析题目，并统计出几步题目
        try {
            String each = "";
            String foots = "";
            int ans = 0;
            List<String> list = ToolUtil.analyze(bean.getTxt());
            if (list == null || list.size() <= 0)
                return;
            foots = list.get(0);
            each = list.get(0);
            ans = Integer.parseInt(list.get(0));
            for (int i = 1; i < list.size(); i = i + 2) {
                int number = Integer.parseInt(list.get(i));
                String operator = list.get(i + 1);
                if (operator.equals("-")) {
                    ans = ans - number;
                } else {
                    operator = "";
                    ans = ans + number;
                }
                each = each + "," + operator + number;
                foots = foots + "," +

                        ans;
            }
            bean.setAns(ans + "");
            bean.setFoots(foots);
            bean.setEach(each);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stepper changes are not acted on here; the stepper values are read when a test is built.
     */
    @Override
    public void onValueChange(View view, float v) {
        switch (view.getId()) {
            case R.id.stepper4:

                break;
            case R.id.stepper3:
                break;

        }
    }
}
