/*
 * A compound view that lists a course's blackboard-writing entries in a horizontally paged grid of
 * four rows by two columns. initBean decodes the course's questions_con JSON into a
 * TeacherPrepareClassCourseModel, or builds an empty one named after the course, and then calls
 * addOne. addOne prunes entries without a name and hands the model's list to the adapter, and
 * removeOne deletes one entry by index. initDataModel writes a one-entry model and the current
 * level and knowledge ids and names back into the course bean as JSON. The stepper, radio, page
 * and handler callbacks take no action.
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
import java.util.Iterator;
import java.util.List;

public class GoToBlackboardWritingView extends LinearLayout implements SnappingStepperValueChangeListener,
        PagerGridLayoutManager.PageListener, RadioGroup.OnCheckedChangeListener {
    private TextView titleNameView;
    private BlackboardWritingAdapter blackboardWritingAdapter;
    private PagerGridLayoutManager mLayoutManager;
    /**
     * These ids start at 0 and the names at a single space, and no method in this class changes
     * them; initDataModel copies them into the course bean as they are.
     */
    private int currentlevelId = 0;
    private int currentknowledgeId = 0;
    private int currentknowledgeItemId = 0;
    private Gson gs = new Gson();
    private String currentTestSecondName = " ";
    private String currentTestLevelName = " ";
    private String currentTestThirdName = " ";
    /**
     * Four rows by two columns gives eight entries per page.
     */
    private int mRows = 4;
    private int mColumns = 2;
    private int currentIndexId = 0;
    private PrepareClassCourseMissionModel.DataListBean mDataListBean;
    private TeacherPrepareClassCourseModel teacherPrepareClassCourseModel;
    private ImageView addLessonButton;
    private RecyclerView ibCreateTimesRv;
    private Context mContext;

    public GoToBlackboardWritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.go_to_blackboard_writing_layout, this);
        titleNameView = (TextView) findViewById(R.id.title_name);

        addLessonButton = (ImageView) findViewById(R.id.add_lesson_button);
        ibCreateTimesRv = (RecyclerView) findViewById(R.id.ib_create_times_rv);


        // initView needs addLessonButton and ibCreateTimesRv, so they are looked up just above,
        // before it runs.
        initView();
        initData();
    }


    public void initBean(PrepareClassCourseMissionModel.DataListBean dataListBean, int currentId) {
        currentIndexId = currentId;

        mDataListBean = dataListBean;
        titleNameView.setText(mDataListBean.getCourse_name());

        mDataListBean.getTest_level_id();
        mDataListBean.getTest_second_id();
        mDataListBean.getTest_third_id();

        // Three cases: non-empty JSON is parsed, while an empty string or null yields a new model
        // named after the course with no entries. Example: questions_con "" leads to a model with
        // zero entries, which leaves the grid empty.
        if (mDataListBean.getQuestions_con() != null) {
            if (mDataListBean.getQuestions_con().length() > 0) {
                Gson gson = new Gson();
                teacherPrepareClassCourseModel = gson.fromJson(mDataListBean.getQuestions_con(),
                        TeacherPrepareClassCourseModel.class);

                if (teacherPrepareClassCourseModel != null) {
                    teacherPrepareClassCourseModel.getDataList().size();
                }
            } else {
                teacherPrepareClassCourseModel = new TeacherPrepareClassCourseModel();
                teacherPrepareClassCourseModel.setName(dataListBean.getCourse_name());

                List<TeacherPrepareClassCourseModel.DataListBean> showModelDateListBeanList =
                        new ArrayList<>();
                teacherPrepareClassCourseModel.setDataList(showModelDateListBeanList);
            }
        } else {
            teacherPrepareClassCourseModel = new TeacherPrepareClassCourseModel();
            teacherPrepareClassCourseModel.setName(dataListBean.getCourse_name());

            List<TeacherPrepareClassCourseModel.DataListBean> showModelDateListBeanList =
                    new ArrayList<>();
            teacherPrepareClassCourseModel.setDataList(showModelDateListBeanList);
        }

        // Publishes the decoded or freshly built list to the grid.
        addOne();
    }


    /**
     * Replaces the model's whole entry list with one entry that wraps dataList; num is the list
     * size as a string, so three items give "3". It then serialises the model into questions_con
     * and sets is_change to 1.
     */
    private void initDataModel(List<TeacherPrepareClassCourseModel.DataListBean.ListBean> dataList) {


        TeacherPrepareClassCourseModel.DataListBean dbj = new TeacherPrepareClassCourseModel.DataListBean();
        dbj.setName(mDataListBean.getCourse_name());
        dbj.setType(mDataListBean.getType_id());
        dbj.setList(dataList);
        dbj.setNum(dataList.size() + "");

        List<TeacherPrepareClassCourseModel.DataListBean> dataListNew = new ArrayList<>();

        dataListNew.add(dbj);
        teacherPrepareClassCourseModel.setDataList(dataListNew);

        mDataListBean.setTest_level_id(currentlevelId);
        mDataListBean.setTest_second_id(currentknowledgeId);
        mDataListBean.setTest_third_id(currentknowledgeItemId);
        mDataListBean.setTest_level_name(currentTestLevelName);
        mDataListBean.setTest_second_name(currentTestSecondName);
        mDataListBean.setTest_third_name(currentTestThirdName);
        // Serialised after the list is replaced, so the stored JSON holds only the single new
        // entry.
        mDataListBean.setQuestions_con(gs.toJson(teacherPrepareClassCourseModel));
        mDataListBean.setIs_change(1);

    }


    private void initView() {

        addLessonButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addOne();
            }
        });
        //初始化布局管理器
        mLayoutManager = new PagerGridLayoutManager(
                mRows, mColumns, PagerGridLayoutManager.HORIZONTAL);

        // The page callbacks this registers are empty.
        mLayoutManager.setPageListener(this);
        ibCreateTimesRv.setLayoutManager(mLayoutManager);
        //这一句是控制是否像ViewPager一样带有磁性的自动滚动。
        new PagerGridSnapHelper().attachToRecyclerView(ibCreateTimesRv);

        blackboardWritingAdapter = new BlackboardWritingAdapter();

        blackboardWritingAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                blackboardWritingAdapter.getItemCount();
            }
        });

        ibCreateTimesRv.setAdapter(blackboardWritingAdapter);
        blackboardWritingAdapter.notifyDataSetChanged();
        // sendHandler only passes messages to the base Handler, so whatever the adapter posts has
        // no effect here.
        blackboardWritingAdapter.initHandler(sendHandler, 1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    Handler sendHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    private void initCheckBox() {

    }

    private void initData() {
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    public void onValueChange(View view, float value) {
        view.getId();
    }

    @Override
    public void onPageSizeChanged(int pageSize) {

    }

    @Override
    public void onPageSelect(int pageIndex) {

    }

    /**
     * Adds no entry. It removes, in place, the entries whose name is null or empty, then rebinds
     * the adapter to the model's list. It does nothing while the model is still null, as it is
     * before initBean. The add button also calls this.
     */
    public void addOne() {
        if (teacherPrepareClassCourseModel != null) {
            if (teacherPrepareClassCourseModel.getDataList().size() >= 0) {

                //这里需要删除数据容错
                Iterator<TeacherPrepareClassCourseModel.DataListBean> it = teacherPrepareClassCourseModel.getDataList().iterator();
                while (it.hasNext()) {
                    TeacherPrepareClassCourseModel.DataListBean x = it.next();
                    // Example: entries [A, "", null-name] become [A].
                    if (x.getName() == null || x.getName().length() == 0) {
                        it.remove(); //使用迭代器的删除方法删除
                    }
                }

                blackboardWritingAdapter.setData(teacherPrepareClassCourseModel.getDataList(), mContext);
                blackboardWritingAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes the entry at num only when the adapter has items and num is below the list size; num
     * must also be zero or more, because only the upper bound is checked.
     */
    public void removeOne(int num) {
        if (blackboardWritingAdapter.getItemCount() > 0) {
            if (teacherPrepareClassCourseModel != null) {
                if (teacherPrepareClassCourseModel.getDataList().size() > 0) {
                    if (num < teacherPrepareClassCourseModel.getDataList().size()) {
                        teacherPrepareClassCourseModel.getDataList().remove(num);
                        blackboardWritingAdapter.setData(teacherPrepareClassCourseModel.getDataList(), mContext);
                        blackboardWritingAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
