/*
 * Lets a teacher edit the blackboard-writing entries of one course mission bean, shown in a paged
 * grid of four rows by two columns. initBean parses the bean's questions_con JSON into a
 * TeacherPrepareClassCourseModel, or builds an empty model named after the course, then calls
 * addOne to pad the list with blank entries before handing it to BlackboardWritingAdapter. The
 * adapter is given sendHandler, and any message delivered to it serializes the whole model back
 * into the bean, sets is_change to 1 and stores the count of named entries in test_level_id.
 * initBean must run before addOne or removeOne change anything, because both skip their work while
 * the model is still null.
 */
package com.melvalin.zhuxinsuan.ui.activity.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.adapter.BlackboardWritingAdapter;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassCourseMissionModel;
import com.melvalin.zhuxinsuan.ui.model.TeacherPrepareClassCourseModel;

import java.util.ArrayList;
import java.util.List;

public class BlackboardWritingSetupView extends LinearLayout implements SnappingStepperValueChangeListener, PagerGridLayoutManager.PageListener, RadioGroup.OnCheckedChangeListener {

    private TextView titleNameView;
    private ImageView addLessonButton;
    private RecyclerView ibCreateTimesRv;

    private Context mContext;

    /**
     * Bean passed to initBean; sendHandler and initDataModel write the edited result back into it,
     * so the caller sees changes in the same object.
     */
    private PrepareClassCourseMissionModel.DataListBean mDataListBean;
    /**
     * These ids and the three names below start at 0 and " " and reach the bean only through
     * initDataModel.
     */
    private int currentlevelId = 0;
    private int currentknowledgeId = 0;
    private int currentknowledgeItemId = 0;
    /**
     * Shared Gson used by initDataModel and sendHandler to serialize the model; initBean parses
     * with its own local instance.
     */
    private Gson gs = new Gson();
    private String currentTestSecondName = " ";
    private String currentTestLevelName = " ";
    private String currentTestThirdName = " ";

    private BlackboardWritingAdapter blackboardWritingAdapter;

    /**
     * With mRows and mColumns below, each page holds 4 × 2 = 8 cells, the same count addOne pads
     * the list up to.
     */
    private PagerGridLayoutManager mLayoutManager;
    // 行数
    private int mRows = 4;
    // 列数
    private int mColumns = 2;




    /**
     * Views are looked up before initView because initView attaches listeners, the layout manager
     * and the adapter to them.
     */
    public BlackboardWritingSetupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        LayoutInflater.from(context).inflate(R.layout.blackboard_writing_setup_layout, this);

        titleNameView = (TextView) findViewById(R.id.title_name_view);
        addLessonButton = (ImageView) findViewById(R.id.add_lesson_button);
        ibCreateTimesRv = (RecyclerView) findViewById(R.id.ib_create_times_rv);
        initView();
        initData();
    }

    /**
     * The title is the course name with "设置" appended; the rest of the method decides whether the
     * model comes from saved JSON or starts empty.
     */
    public void initBean(PrepareClassCourseMissionModel.DataListBean dataListBean){
        this.mDataListBean = dataListBean;
        titleNameView.setText(mDataListBean.getCourse_name()+ "设置");
        mDataListBean.getTest_level_id();
        mDataListBean.getTest_second_id();
        mDataListBean.getTest_third_id();

        if(mDataListBean.getQuestions_con()!= null &&
                mDataListBean.getQuestions_con().length() > 0){
            Gson gs = new Gson();
            teacherPrepareClassCourseModel = gs.fromJson(mDataListBean.getQuestions_con(), TeacherPrepareClassCourseModel.class);
            // A parsed model is pushed to the adapter only if it has entries; addOne below still
            // pads and refreshes it either way.
            if(teacherPrepareClassCourseModel != null && teacherPrepareClassCourseModel.getDataList().size()> 0){
                blackboardWritingAdapter.setData(teacherPrepareClassCourseModel.getDataList(), mContext);
                blackboardWritingAdapter.notifyDataSetChanged();
            }
        }
        else{
            teacherPrepareClassCourseModel = new TeacherPrepareClassCourseModel();
            teacherPrepareClassCourseModel.setName(dataListBean.getCourse_name());

            List<TeacherPrepareClassCourseModel.DataListBean> dataListBeans = new ArrayList<>();
            teacherPrepareClassCourseModel.setDataList(dataListBeans);
        }
        // Pads the model to eight entries, e.g. three parsed entries gain five blank ones, an
        // empty new model gains eight.
        addOne();
    }


    /**
     * Model shared by initBean, initDataModel, addOne, removeOne and sendHandler; null until
     * initBean runs.
     */
    private TeacherPrepareClassCourseModel teacherPrepareClassCourseModel;
    /**
     * Replaces the whole entry list with a single entry that wraps allset, with num as its size in
     * text, e.g. six items give "6". It then copies the current ids and names into the bean,
     * stores the model as JSON in questions_con and sets is_change to 1.
     */
    private void initDataModel(List<TeacherPrepareClassCourseModel.DataListBean.ListBean>  allset) {
        TeacherPrepareClassCourseModel.DataListBean dataListBean= new TeacherPrepareClassCourseModel.DataListBean();

        dataListBean.setName(mDataListBean.getCourse_name());
        dataListBean.setType(mDataListBean.getType_id());

        dataListBean.setList(allset);
        dataListBean.setNum(allset.size() + "");
        List<TeacherPrepareClassCourseModel.DataListBean> dataListBeans = new ArrayList<>();
        dataListBeans.add(dataListBean);
        teacherPrepareClassCourseModel.setDataList(dataListBeans);

        mDataListBean.setTest_level_id(currentlevelId);
        mDataListBean.setTest_second_id(currentknowledgeId);
        mDataListBean.setTest_third_id(currentknowledgeItemId);

        mDataListBean.setTest_level_name(currentTestLevelName);
        mDataListBean.setTest_second_name(currentTestSecondName);
        mDataListBean.setTest_third_name(currentTestThirdName);

        mDataListBean.setQuestions_con(gs.toJson(teacherPrepareClassCourseModel));
        mDataListBean.setIs_change(1);


    }

    private void initCheckBox() {


    }



    private void initView() {

        // The add button calls the same padding routine as initBean, so it only ever fills the
        // list up to eight entries.
        addLessonButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addOne();
            }
        });



        // 初始化布局管理器
        mLayoutManager = new PagerGridLayoutManager(
                mRows,mColumns,PagerGridLayoutManager.HORIZONTAL);
        // 设置页面变化监听器
        mLayoutManager.setPageListener(this);
        // 设置布局管理器
        ibCreateTimesRv.setLayoutManager(mLayoutManager);
        // 设置滚动辅助工具
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        // 因为使用的是 RecyclerView，所以可以使用对应的 attchToRecyclerView() 方法
        pageSnapHelper.attachToRecyclerView(ibCreateTimesRv);


        // The adapter starts empty here; its data arrives later through setData calls in initBean,
        // addOne and removeOne.
        blackboardWritingAdapter = new BlackboardWritingAdapter();
        blackboardWritingAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                int count = blackboardWritingAdapter.getItemCount();

            }
        });
        ibCreateTimesRv.setAdapter(blackboardWritingAdapter);
        blackboardWritingAdapter.notifyDataSetChanged();

        // Gives the adapter the handler it can message to have the current model written back into
        // the bean.
        blackboardWritingAdapter.initHandler(sendHandler);
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the view. The message contents are ignored; every delivery re-serializes the
     * full model, blank padding entries included.
     */
    Handler sendHandler = new Handler()  {

        @Override
        public void handleMessage(Message msg) {
            if(mDataListBean != null){
                int packageNum = 0;
                if(teacherPrepareClassCourseModel != null &&
                teacherPrepareClassCourseModel.getDataList().size() >= 0){
                    // Counts entries with a non-empty name, e.g. eight entries of which three are
                    // named give packageNum 3.
                    for(int i = 0; i < teacherPrepareClassCourseModel.getDataList().size(); i++){
                        if(teacherPrepareClassCourseModel.getDataList().get(i).getName() !=null &&
                                teacherPrepareClassCourseModel.getDataList().get(i).getName().length() > 0){
                            packageNum ++;
                        }
                    }
                }
                mDataListBean.setQuestions_con(gs.toJson(teacherPrepareClassCourseModel));
                mDataListBean.setIs_change(1);
                // test_level_id receives that count of named entries here.
                mDataListBean.setTest_level_id( packageNum);
            }
            super.handleMessage(msg);
        }
    };





    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initData() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onPageSizeChanged(int allPageSize) {

    }

    @Override
    public void onPageSelect(int pageIndex) {

    }

    @Override
    public void onValueChange(View view, float value) {
        view.getId();
    }


    /**
     * Runs only when a model exists and holds fewer than 14 entries. The loop starts at the
     * current size and stops at 8, so size 0 gains eight blank entries while sizes 8 to 13 gain
     * none but still refresh the adapter.
     */
    public void addOne() {
        if(teacherPrepareClassCourseModel != null &&
                teacherPrepareClassCourseModel.getDataList().size() >= 0){
            if(teacherPrepareClassCourseModel.getDataList().size() < 14){
                for(int i = teacherPrepareClassCourseModel.getDataList().size(); i < 8; i++){
                    TeacherPrepareClassCourseModel.DataListBean dataListBean = new TeacherPrepareClassCourseModel.DataListBean();

                    teacherPrepareClassCourseModel.getDataList().add(dataListBean );
                }
                blackboardWritingAdapter.setData(teacherPrepareClassCourseModel.getDataList(), mContext);
                blackboardWritingAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Removes the entry at positon from the shared model and re-binds the adapter. Nothing happens
     * when the adapter is empty, the model is missing or empty, or positon is at or past the end
     * of the list.
     */
    public void removeOne(int positon) {

        if (blackboardWritingAdapter.getItemCount() > 0) {
            if(teacherPrepareClassCourseModel != null &&
                    teacherPrepareClassCourseModel.getDataList().size() > 0){

                if(positon  < teacherPrepareClassCourseModel.getDataList().size()){
                    teacherPrepareClassCourseModel.getDataList().remove(positon);
                    blackboardWritingAdapter.setData(teacherPrepareClassCourseModel.getDataList(), mContext);
                    blackboardWritingAdapter.notifyDataSetChanged();
                }

            }

        }
    }
}
