/*
 * Lets the user choose question types for a student and turns a JSON question bank into a test
 * paper. setInitDataListBean sets the title and fills the grid adapter. The arrow buttons change a
 * difficulty level and a question count and push both into the adapter. Confirm posts to
 * generatePaperHandler, which rebuilds the bank from the stored JSON into
 * Const.startBuildingSenseModel, trims each type's questions, writes speeds, drops unchecked types
 * and sends 1 to the handler given to setIsTheTopicHandler; close and cancel send 0. The adapter
 * reports checkbox changes through updateCheckBoxHandler. Views exist only between onCreateView
 * and onDestroyView, so setInitDataListBean must be called inside that window, and
 * setIsTheTopicHandler before any button that sends to it.
 */
package com.melvalin.zhuxinsuan.ui.fragment.bead;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.adapter.RecyclerviewAdapter;
import com.melvalin.zhuxinsuan.ui.fragment.BaseFragment;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.utils.ToolUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 学生档案设置试卷界面
 */
public class StudentSettingTestPapersFragment extends BaseFragment {


    /**
     * The views below are injected by ButterKnife in onCreateView and released by unbind in
     * onDestroyView.
     */
    @BindView(R.id.studentArchivesShowLayout)
    RelativeLayout studentArchivesShowLayout;
    @BindView(R.id.tv_double_brain_value)
    TextView tvDoubleBrainValue;
    @BindView(R.id.tv_num_brain_value)
    TextView tvNumBrainValue;
    @BindView(R.id.titleBar)
    TextView titleBar;
    @BindView(R.id.tv_message_object_text)
    TextView tvMessageObjectText;
    @BindView(R.id.ib_arrow_left)
    ImageButton ibArrowLeft;
    @BindView(R.id.ib_arrow_right)
    ImageButton ibArrowRight;
    @BindView(R.id.ib_num_arrow_left)
    ImageButton ibNumArrowLeft;
    @BindView(R.id.ib_num_arrow_right)
    ImageButton ibNumArrowRight;
    @BindView(R.id.cb_whole_class)
    CheckBox cbWholeClass;
    @BindView(R.id.rv_student_name)
    RecyclerView rvStudentName;
    @BindView(R.id.ll_student_name_layout)
    LinearLayout llStudentNameLayout;
    @BindView(R.id.cancel)
    ImageView cancel;
    @BindView(R.id.affirm)
    ImageView affirm;
    @BindView(R.id.close_button)
    ImageView closeButton;
    /**
     * Holds the per-type state that generatePaperHandler reads (ischeck, listbox, listStepper1,
     * listStepper2, doubleBrainValue), each indexed by the type's position in the data list.
     */
    private RecyclerviewAdapter recyclerviewAdapter;
    /**
     * 1:低  2：中低   3：中   4：中高   5：高   6：超高
     */
    private int num1 = 1;
    /**
     * Question count set with the count arrows: one of 5, 10, 15, 20, 25, 30 or 35, starting at
     * 15. It is pushed into the adapter together with num1 when the adapter is created.
     */
    private int num2 = 15;

    /**
     * Receives 0 when the page is closed or cancelled, and 1 after a paper is generated.
     */
    private Handler mIsTheTopicHandler = null; // 试题处理handler
    Unbinder unbinder;
    /**
     * Working model used by the grid and by the select-all count. generatePaperHandler leaves it
     * untouched and builds a fresh model from mTestPaperStr.
     */
    private StartBuildingSenseModel mStartBuildingSenseModel; // 初始数据结构
    /**
     * Parsed again on every confirm, so each paper starts from the full bank and earlier trimming
     * or removals never carry over.
     */
    private String mTestPaperStr; // 初始数据结构，json字符串
    private Gson gson = new Gson();
    /**
     * Gives exactly one decimal with a dot separator whatever the device locale, so BigDecimal can
     * parse the result. Rounding is HALF_EVEN, so 1.25 becomes "1.2".
     */
    private DecimalFormat fnum = new DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.US));

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_student_setting_test_papers;
    }

    @Override
    protected void initView() {
        setRecyclerview();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /*
        设置recyclerview，通过{@link GridLayoutManager}设置每行4个Item
     */
    private void setRecyclerview() {
        // 设置学生列表的布局管理者为GridLayoutManager,一行4个
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);
        rvStudentName.setLayoutManager(gridLayoutManager);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come after super.onCreateView, because the @BindView fields are looked up
        // in the view it returns.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this the bound view fields must not be used, including by handler messages that
        // arrive later.
        unbinder.unbind();
    }

    /*
        设置试题处理{@link Handler}
     */
    public void setIsTheTopicHandler(Handler handler) {
        mIsTheTopicHandler = handler;
    }

    /*
        设置初始数据
     */
    public void setInitDataListBean(StartBuildingSenseModel model, String studentName, String testPaperJson) {
        // Writes to a bound view, so this may only be called after onCreateView.
        titleBar.setText(studentName);
        this.mStartBuildingSenseModel = model;
        mTestPaperStr = testPaperJson;
        // The adapter is only created when there is at least one question type; otherwise
        // recyclerviewAdapter stays null, which the arrow buttons, confirm and select-all check for.
        if (this.mStartBuildingSenseModel != null && this.mStartBuildingSenseModel.getDataList() != null && this.mStartBuildingSenseModel.getDataList().size() > 0) {
            List<StartBuildingSenseModel.DataListBean> dataList = this.mStartBuildingSenseModel.getDataList();
            // The adapter gets updateCheckBoxHandler so it can report selection changes back here,
            // along with the same model that the select-all count reads.
            recyclerviewAdapter = new RecyclerviewAdapter(dataList, mActivity, updateCheckBoxHandler, this.mStartBuildingSenseModel);
            rvStudentName.setAdapter(recyclerviewAdapter);
            recyclerviewAdapter.setNum1(num1);
            recyclerviewAdapter.setNum2(num2);
            // The box is ticked just before the test, so the setAllSelect branch is the one that
            // runs and the label becomes 全部选择.
            cbWholeClass.setChecked(true);
            if (cbWholeClass.isChecked()) {
                cbWholeClass.setText("全部选择");
                recyclerviewAdapter.setAllSelect();
            } else {
                cbWholeClass.setText("部分选择");
                recyclerviewAdapter.setAllNnSelect();
            }
        }
    }


    /**
     * Runs on the looper of the thread that built the fragment, after the confirm click has
     * returned. All the work, showProgress and hideProgress included, happens inside one
     * handleMessage call.
     */
    Handler generatePaperHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (recyclerviewAdapter == null) {
                showWarmDialog("必须选择一个题型！");
                return;
            }
            // Counts false values in the adapter's ischeck map by walking its keys by index.
            int notSelectCount = 0;
            for (int i = 0; i < recyclerviewAdapter.ischeck.size(); i++) {
                int key = recyclerviewAdapter.ischeck.keyAt(i);
                if (!recyclerviewAdapter.ischeck.get(key)) {
                    notSelectCount++;
                }
            }
            // An empty ischeck also fails this test: 0 unchecked out of 0 meets >=, so going on
            // needs at least one true entry.
            if (notSelectCount >= recyclerviewAdapter.ischeck.size()) {
                showWarmDialog("必须选择一个题型！");
                return;
            }
            showProgress("生成试题,请稍等....");
            // Parses the stored JSON into the shared Const field; mStartBuildingSenseModel is not
            // changed.
            Const.startBuildingSenseModel = gson.fromJson(mTestPaperStr, StartBuildingSenseModel.class);
            if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > 0) {
                List<StartBuildingSenseModel.DataListBean> dataListBeans = Const.startBuildingSenseModel.getDataList();
                int num1Size = 1;  // 每种题型抽取的题目数
                for (int i = 0; i < recyclerviewAdapter.listStepper1.size(); i++) {
                    // The starting 1 is overwritten on every pass. The count comes from stepper i,
                    // and the int cast drops any fraction.
                    num1Size = (int) recyclerviewAdapter.listStepper1.get(i).getValue();
                    StartBuildingSenseModel.DataListBean dataListBean = dataListBeans.get(i);
                    // Copies the mode for each type from the adapter before the doubling test
                    // reads it. Types are matched to steppers by index, so dataListBeans needs at
                    // least as many entries as listStepper1.
                    dataListBean.setIs_test(recyclerviewAdapter.doubleBrainValue.get(i));
                    // Modes 1 and 3 draw twice the count: a stepper value of 10 with mode 3 keeps
                    // 20 questions.
                    if (dataListBean.getIs_test() == 1 || dataListBean.getIs_test() == 3) {
                        num1Size = num1Size * 2;
                    }
                    // A type with no more questions than the count keeps its whole list and its
                    // num as parsed: 12 questions with a count of 20 stay 12.
                    if (dataListBeans.get(i).getList().size() > num1Size) {
                        dataListBeans.get(i).setNum(num1Size + "");
                        // The returned numbers are used as 1-based positions. Picks larger than
                        // the list size are skipped, so the kept list can be shorter than
                        // num1Size.
                        int[] pickedNumbers = ToolUtil.Randoms(dataListBeans.get(i).getList().size(), num1Size);
                        dataListBeans.get(i).setNum(num1Size + "");
                        List<StartBuildingSenseModel.DataListBean.ListBean> list = new ArrayList<>();
                        for (int j : pickedNumbers) {
                            if (j <= dataListBeans.get(i).getList().size()) {
                                list.add(dataListBeans.get(i).getList().get(j - 1));
                            }
                        }
                        // Clear and addAll edit the parsed list in place. The bean keeps the same
                        // list object, now holding only the picked questions in the order the
                        // picks came back.
                        dataListBeans.get(i).getList().clear();
                        dataListBeans.get(i).getList().addAll(list);
                    }
                }

                // 处理各题型的速度设置
                for (int a = 0; a < recyclerviewAdapter.listStepper2.size(); a++) {
                    // Speed1 and speed2 get the same text: the stepper value rounded to one
                    // decimal, with trailing zeros removed. For example, 1.50 gives "1.5", 2.0
                    // gives "2", and 10.0 gives "10" because toPlainString avoids the 1E+1 form.
                    dataListBeans.get(a).setSpeed1(new BigDecimal(fnum.format(recyclerviewAdapter.listStepper2.get(a).getValue())).stripTrailingZeros().toPlainString());
                    dataListBeans.get(a).setSpeed2(new BigDecimal(fnum.format(recyclerviewAdapter.listStepper2.get(a).getValue())).stripTrailingZeros().toPlainString());
                }
                // Removing unchecked types comes last, because the loops above match types to
                // adapter lists by position, and removed entries would shift those positions.
                int position = 0;
                Iterator<StartBuildingSenseModel.DataListBean> iterator = Const.startBuildingSenseModel.getDataList().iterator();
                while (iterator.hasNext()) {
                    StartBuildingSenseModel.DataListBean workManagStudentData = iterator.next();
                    // position counts every element, removed or not, so it stays equal to the
                    // element's original position in listbox. Elements past the end of listbox are
                    // always kept.
                    if (position < recyclerviewAdapter.listbox.size() && !recyclerviewAdapter.listbox.get(position).isChecked()) {
                        iterator.remove();
                    }
                    position++;
                }
            }
            hideProgress();
            // Sent after hideProgress, including when the parsed model was null or empty and
            // nothing was built.
            mIsTheTopicHandler.sendEmptyMessage(1);
        }
    };
    /**
     * 根据选中的题型数量更新全选框的状态
     */
    Handler updateCheckBoxHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Acts only after setInitDataListBean has stored a non-empty model. In that case the
            // adapter exists too, because both are set together.
            if (mStartBuildingSenseModel != null) {
                List<StartBuildingSenseModel.DataListBean> typeList = mStartBuildingSenseModel.getDataList();
                if (typeList.size() > 0) {
                    int allNum = typeList.size();
                    int selectNum = 0;
                    for (int i = 0; i < allNum; i++) {
                        // Reads listbox with the data list's indices, so listbox needs at least
                        // one entry per type.
                        if (recyclerviewAdapter.listbox.get(i).isChecked()) {
                            selectNum++;
                        }
                    }
                    // Only an all-checked state ticks the box: 3 of 4 checked gives an unticked
                    // box labelled 部分选择.
                    if (selectNum != allNum) {
                        cbWholeClass.setChecked(false);
                        cbWholeClass.setText("部分选择");
                    } else {
                        cbWholeClass.setChecked(true);
                        cbWholeClass.setText("全部选择");
                    }
                    // Any reported selection change clears the message text.
                    tvMessageObjectText.setText("");
                }
            }
        }
    };


    /**
     * One method handles every bound button. Close and cancel behave the same, and tapping either
     * value label does nothing.
     */
    @OnClick({R.id.tv_double_brain_value, R.id.tv_num_brain_value, R.id.ib_arrow_left, R.id.ib_arrow_right, R.id.ib_num_arrow_left, R.id.ib_num_arrow_right, R.id.cb_whole_class, R.id.cancel, R.id.affirm, R.id.close_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 关闭
            case R.id.close_button:
                mIsTheTopicHandler.sendEmptyMessage(0);
                break;
            // 取消
            case R.id.cancel:
                mIsTheTopicHandler.sendEmptyMessage(0);
                break;
            case R.id.affirm:
                // Posted rather than run directly, so the paper is built on a later pass of the
                // message loop.
                generatePaperHandler.sendEmptyMessage(1);
                break;

            case R.id.cb_whole_class:
                if (recyclerviewAdapter == null) {
                    break;
                }
                // CheckBox has already toggled itself by the time the click listener runs, so
                // isChecked is the new state: tapping a ticked box unticks it and calls
                // setAllNnSelect.
                if (cbWholeClass.isChecked()) {
                    cbWholeClass.setText("全部选择");
                    recyclerviewAdapter.setAllSelect();
                } else {
                    cbWholeClass.setText("部分选择");
                    recyclerviewAdapter.setAllNnSelect();
                }
                break;

            case R.id.tv_double_brain_value:
                break;
            case R.id.tv_num_brain_value:
                break;
            case R.id.ib_arrow_left:
                // 双脑值选择
                if (tvDoubleBrainValue.getText().equals("高")) {
                    tvDoubleBrainValue.setText("中高");
                    num1 = 4;
                } else if (tvDoubleBrainValue.getText().equals("中高")) {
                    tvDoubleBrainValue.setText("中");
                    num1 = 3;
                } else if (tvDoubleBrainValue.getText().equals("中")) {
                    tvDoubleBrainValue.setText("中低");
                    num1 = 2;
                } else if (tvDoubleBrainValue.getText().equals("中低")) {
                    tvDoubleBrainValue.setText("低");
                    num1 = 1;
                } else if (tvDoubleBrainValue.getText().equals("低")) {
                    tvDoubleBrainValue.setText("超高");
                    num1 = 6;
                } else if (tvDoubleBrainValue.getText().equals("超高")) {
                    tvDoubleBrainValue.setText("高");
                    num1 = 5;
                }
                // Pushes the level into the adapter and redraws every cell. This is skipped until
                // the adapter exists; it picks up num1 when it is created.
                if (recyclerviewAdapter != null) {
                    recyclerviewAdapter.setNum1(num1);
                    recyclerviewAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ib_arrow_right:
                // Right steps up and wraps from 超高 back to 低, the reverse of the left arrow.
                if (tvDoubleBrainValue.getText().equals("低")) {
                    tvDoubleBrainValue.setText("中低");
                    num1 = 2;
                } else if (tvDoubleBrainValue.getText().equals("中低")) {
                    tvDoubleBrainValue.setText("中");
                    num1 = 3;
                } else if (tvDoubleBrainValue.getText().equals("中")) {
                    tvDoubleBrainValue.setText("中高");
                    num1 = 4;
                } else if (tvDoubleBrainValue.getText().equals("中高")) {
                    tvDoubleBrainValue.setText("高");
                    num1 = 5;
                } else if (tvDoubleBrainValue.getText().equals("高")) {
                    tvDoubleBrainValue.setText("超高");
                    num1 = 6;
                } else if (tvDoubleBrainValue.getText().equals("超高")) {
                    tvDoubleBrainValue.setText("低");
                    num1 = 1;
                }
                if (recyclerviewAdapter != null) {
                    recyclerviewAdapter.setNum1(num1);
                    recyclerviewAdapter.notifyDataSetChanged();
                }
                break;
            // 题目数的选择
            case R.id.ib_num_arrow_left:
                // Left lowers the count by 5 and wraps from 5 to 35. The branches are not in step
                // order, but they cover all seven labels.
                if (tvNumBrainValue.getText().equals("10题")) {
                    tvNumBrainValue.setText("5题");
                    num2 = 5;
                } else if (tvNumBrainValue.getText().equals("30题")) {
                    tvNumBrainValue.setText("25题");
                    num2 = 25;
                } else if (tvNumBrainValue.getText().equals("25题")) {
                    tvNumBrainValue.setText("20题");
                    num2 = 20;
                } else if (tvNumBrainValue.getText().equals("20题")) {
                    tvNumBrainValue.setText("15题");
                    num2 = 15;
                } else if (tvNumBrainValue.getText().equals("15题")) {
                    tvNumBrainValue.setText("10题");
                    num2 = 10;
                } else if (tvNumBrainValue.getText().equals("5题")) {
                    tvNumBrainValue.setText("35题");
                    num2 = 35;
                } else if (tvNumBrainValue.getText().equals("35题")) {
                    tvNumBrainValue.setText("30题");
                    num2 = 30;
                }
                // As with the level, the adapter is refreshed only once it exists; it receives
                // num2 through setNum2 when it is created.
                if (recyclerviewAdapter != null) {
                    recyclerviewAdapter.setNum2(num2);
                    recyclerviewAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ib_num_arrow_right:
                // Right raises the count by 5 and wraps from 35 to 5. A label outside these seven
                // leaves num2 as it was, though the adapter is still refreshed.
                if (tvNumBrainValue.getText().equals("10题")) {
                    tvNumBrainValue.setText("15题");
                    num2 = 15;
                } else if (tvNumBrainValue.getText().equals("15题")) {
                    tvNumBrainValue.setText("20题");
                    num2 = 20;
                } else if (tvNumBrainValue.getText().equals("20题")) {
                    tvNumBrainValue.setText("25题");
                    num2 = 25;
                } else if (tvNumBrainValue.getText().equals("25题")) {
                    tvNumBrainValue.setText("30题");
                    num2 = 30;
                } else if (tvNumBrainValue.getText().equals("30题")) {
                    tvNumBrainValue.setText("35题");
                    num2 = 35;
                } else if (tvNumBrainValue.getText().equals("35题")) {
                    tvNumBrainValue.setText("5题");
                    num2 = 5;
                } else if (tvNumBrainValue.getText().equals("5题")) {
                    tvNumBrainValue.setText("10题");
                    num2 = 10;
                }
                if (recyclerviewAdapter != null) {
                    recyclerviewAdapter.setNum2(num2);
                    recyclerviewAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

}
