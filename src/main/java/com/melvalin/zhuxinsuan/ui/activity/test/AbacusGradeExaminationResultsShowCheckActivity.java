/*
 * Shows the outcome of an abacus grade exam from the question set held in the shared
 * Const.startBuildingSenseModel: a summary line with counts, accuracy and time taken, plus a
 * three-column grid of the questions. initData reads identifiers and the double-screen mode from
 * the launching intent, then changeShowItem counts and filters the questions and rebuilds the
 * grid. The redo handlers rewrite the cur flags in that same shared model before relaunching the
 * test screen, and both close paths return the incoming resultCode with fixed extras. A sticky
 * event with rid "C001" closes the screen.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.adapter.AppBeanAdapter;
import com.melvalin.zhuxinsuan.ui.message.GoToClassMessageWrap;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.lishide.recyclerview.scroll.ScrollRecyclerView;
import com.lishide.recyclerview.scroll.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看结果显示数据
 */
public class AbacusGradeExaminationResultsShowCheckActivity extends BaseActivity {
    private TextView titleView;
    private ImageView imageIcon;
    private TextView contentView;
    private TextView showView;

    private ImageView return_icon;

    private ScrollRecyclerView mScrollRecyclerView;

    /**
     * Replaced in initData by the "test_id" extra, which is null when the launching intent lacks
     * it.
     */
    private String currentTestId = "0";


    private Button exitBtn;
    private Button wrong_again;
    /**
     * Taken from the incoming "resultCode" extra and handed back unchanged by setResult on both
     * close paths.
     */
    int resultCode = 0;
    private Button check_up;
    private String currentIdNumber;
    private String testSecondName;
    private String testLevelName;
    private String testThirdName;
    /**
     * 0 lists each question on its own; any other value merges consecutive questions into one
     * left/right item.
     */
    private int mIs_double = 0;

    @Override
    protected int initLayoutId() {
        //不息屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registration here is paired with the unregister in onDestroy; it must happen for the
        // sticky "C001" subscriber to fire.
        EventBus.getDefault().register(this);
        return R.layout.activity_abacus_grade_examination_results_show;
    }

    @Override
    protected void initView() {

        titleView = (TextView) findViewById(R.id.titleView);
        imageIcon = (ImageView) findViewById(R.id.imageIcon);
        return_icon = (ImageView) findViewById(R.id.return_icon);
        exitBtn = (Button) findViewById(R.id.exit);

        contentView = (TextView) findViewById(R.id.contentView);
        showView = (TextView) findViewById(R.id.showView);
        wrong_again = (Button) findViewById(R.id.wrong_again);
        check_up = (Button) findViewById(R.id.check_up);


        // Underlines the toggle label so it reads as a link.
        showView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        //再次做错的
        wrong_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取错误的算题并设置当前为缺省
                setCurrentDataListBean(0);
                Intent intent = new Intent(mContext, TestStartBuildingSenseActivity.class);
                intent.putExtra("test_id", currentTestId);
                intent.putExtra("idNumber", currentIdNumber);
                intent.putExtra("test_third_name", testThirdName);
                intent.putExtra("test_level_name", testLevelName);
                intent.putExtra("test_second_name", testSecondName);
                // The extras carry only identifiers and the 1512 code; the question state travels
                // through Const.startBuildingSenseModel.
                intent.putExtra("resultCode", 1512);
                startActivityForResult(intent, 2512);
                finish();
            }
        });


        //全部重做
        check_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //将全部算题设置为当前
                setCurrentDataListBean(1);
                Intent intent = new Intent(mContext, TestStartBuildingSenseActivity.class);
                intent.putExtra("test_id", currentTestId);
                intent.putExtra("idNumber", currentIdNumber);
                intent.putExtra("test_third_name", testThirdName);
                intent.putExtra("test_level_name", testLevelName);
                intent.putExtra("test_second_name", testSecondName);
                intent.putExtra("resultCode", 1512);
                startActivityForResult(intent, 2512);
                finish();
            }
        });

        showView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label names the view the next tap will switch to, so its text doubles as the
                // current state.
                if (showView.getText().equals("显示错的题目")) {
                    showView.setText("显示所有题目");
                    changeShowItem(false);
                } else {
                    showView.setText("显示错的题目");
                    changeShowItem(true);
                }

            }
        });

        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Same result as the exit button, so leaving by either control gives the caller
                // identical extras.
                intent.putExtra("again_start", 0);
                intent.putExtra("stopAll", 1);
                setResult(resultCode, intent);
                finish();
            }
        });


        // Only the exit button starts visible; the redo buttons and the filter toggle are hidden.
        exitBtn.setVisibility(View.VISIBLE);
        check_up.setVisibility(View.GONE);
        wrong_again.setVisibility(View.GONE);
        showView.setVisibility(View.GONE);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("again_start", 0);
                intent.putExtra("stopAll", 1);
                setResult(resultCode, intent);
                finish();
            }
        });

        mScrollRecyclerView = (ScrollRecyclerView) findViewById(R.id.scroll_recycler_view);

    }

    @Override
    protected void initData() {

        // The extras must be read before changeShowItem, because mIs_double decides how questions
        // are counted and paired.
        resultCode = getIntent().getIntExtra("resultCode", 0);
        currentTestId = getIntent().getStringExtra("test_id");
        currentIdNumber = getIntent().getStringExtra("idNumber");
        testSecondName = getIntent().getStringExtra("test_second_name");
        testLevelName = getIntent().getStringExtra("test_level_name");
        testThirdName = getIntent().getStringExtra("test_third_name");
        mIs_double = getIntent().getIntExtra("is_double", 0);

        changeShowItem(true);

    }

    /**
     * 设置错误的算题
     */
    private void setCurrentDataListBean(int status) {
        // With no model or an empty data list no flag is changed.
        if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > 0) {
            List<StartBuildingSenseModel.DataListBean> dataListBeanList = Const.startBuildingSenseModel.getDataList();
            for (StartBuildingSenseModel.DataListBean dataListBean : dataListBeanList) {
                // Every flag is reset to 1 first so marks from an earlier call do not carry over.
                dataListBean.setCur(1);
                List<StartBuildingSenseModel.DataListBean.ListBean> listBeanList = dataListBean.getList();
                for (StartBuildingSenseModel.DataListBean.ListBean listBean : listBeanList) {
                    listBean.setCur(1);
                    if (status == 0) {
                        String tof = listBean.getTof();
                        // Example: a group whose questions have tof "1" and "0" ends with cur 1
                        // and 0 on the questions and cur 0 on the group; a group with no "0" keeps
                        // cur 1. A tof other than "0" or "1" counts as not wrong here.
                        if (tof.equals("0")) {
                            listBean.setCur(0);
                            dataListBean.setCur(0);
                        }
                    } else {
                        listBean.setCur(0);
                        dataListBean.setCur(0);
                    }

                }
            }
        }
    }

    /**
     * 切换显示不同的题目
     */
    private void changeShowItem(boolean showAll) {
        // Rebuilt from scratch on each call; holds the questions that pass the showAll filter.
        List<StartBuildingSenseModel.DataListBean.ListBean> items = new ArrayList<>();

        //错误题数
        int faultCount = 0;
        //正确题数
        int rightCount = 0;

        //总题数
        int allQuestions = 0;

        if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > 0) {
            List<StartBuildingSenseModel.DataListBean> dataListBeanList = Const.startBuildingSenseModel.getDataList();
            for (StartBuildingSenseModel.DataListBean dataListBean : dataListBeanList) {

                if (mIs_double == 0) {
                    List<StartBuildingSenseModel.DataListBean.ListBean> listBeanList = dataListBean.getList();

                    // In single mode every question counts once, and any tof other than "1" counts
                    // as wrong.
                    allQuestions += listBeanList.size();
                    for (StartBuildingSenseModel.DataListBean.ListBean listBean : listBeanList) {

                        if (listBean.getTof().equals("1")) {
                            ++rightCount;
                        } else {
                            ++faultCount;
                        }

                        if (showAll || !listBean.getTof().equals("1")) {
                            // Copies the group's type onto each shown question.
                            listBean.setType(dataListBean.getType());
                            items.add(listBean);
                        }
                    }
                } else {
                    //双屏数据查看
                    List<StartBuildingSenseModel.DataListBean.ListBean> listBeanList = dataListBean.getList();

                    // Pairs items (0,1), (2,3) and so on; with 5 items the last one has no partner
                    // and is skipped, matching size / 2 = 2 below.
                    for (int i = 1; i < listBeanList.size(); i = i + 2) {
                        StartBuildingSenseModel.DataListBean.ListBean item = new StartBuildingSenseModel.DataListBean.ListBean();
                        // The merged item is new, so the source questions stay untouched; each
                        // field joins the left and right values on two lines.
                        item.setTxt("左:" + listBeanList.get(i - 1).getTxt() + "\n右:" + listBeanList.get(i).getTxt());
                        item.setEach("左:" + listBeanList.get(i - 1).getEach() + "\n右:" + listBeanList.get(i).getEach());
                        item.setFoots("左:" + listBeanList.get(i - 1).getFoots() + "\n右:" + listBeanList.get(i).getFoots());
                        item.setAns("左:" + listBeanList.get(i - 1).getAns() + "\n右:" + listBeanList.get(i).getAns());
                        item.setRes("左:" + listBeanList.get(i - 1).getRes() + "\n右:" + listBeanList.get(i).getRes());


                        // A pair counts as right only when both halves have tof "1"; one wrong
                        // half makes the whole pair wrong.
                        if (listBeanList.get(i - 1).getTof().equals("1") && listBeanList.get(i).getTof().equals("1")) {
                            ++rightCount;
                            item.setTof("1");
                        } else {
                            ++faultCount;
                            item.setTof("0");
                        }

                        // With showAll false, a pair is shown when either half is wrong.
                        if (showAll || !listBeanList.get(i - 1).getTof().equals("1") || !listBeanList.get(i).getTof().equals("1")) {
                            item.setType(dataListBean.getType());
                            items.add(item);
                        }
                    }
                    //每两道题合为一道
                    allQuestions += listBeanList.size() / 2;
                }
            }
        }


        // An all-right result hides the wrong-only redo button.
        if (allQuestions == rightCount) {
            wrong_again.setVisibility(View.GONE);
        }
        // The model's timer is formatted as seconds by toDhmsStyle.
        String timerText = toDhmsStyle(Const.startBuildingSenseModel.getTimer());

        // Accuracy uses integer division: 7 right of 9 gives 700 / 9 = 77%.
        String contentTmep = "共" + allQuestions + "题,做对" + rightCount + "题,做错" + faultCount + "题,正确率" + rightCount * 100 / allQuestions + "%,用时" + timerText + "。";

        if (allQuestions == rightCount) {
            // An all-right result swaps in the victory icon and the praise title.
            imageIcon.setBackgroundResource(R.mipmap.victory_icon);
            titleView.setText("全对了，你真棒!");
        }

        contentView.setText(contentTmep);

        // A new adapter over the filtered list replaces the previous one on each toggle.
        AppBeanAdapter adapter = new AppBeanAdapter(AbacusGradeExaminationResultsShowCheckActivity.this, items);
        adapter.notifyDataSetChanged();

        mScrollRecyclerView.setItemAnimator(new DefaultItemAnimator()); //给ScrollRecyclerView设置item增加删除动画
        // Lays the questions out in three vertical columns.
        mScrollRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        //初始化设置RecyclerView间的间隔参数
        int verticalSpacing = (int) getResources().getDimension(R.dimen.dp_5);
        int horizontalSpacing = (int) getResources().getDimension(R.dimen.dp_5);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(verticalSpacing, horizontalSpacing);
        mScrollRecyclerView.addItemDecoration(spaceItemDecoration);//给ScrollRecyclerView添加间隔线
        mScrollRecyclerView.setAdapter(adapter);//给ScrollRecyclerView设置适配器

    }


    /***
     * 转换显示时间
     */
    public String toDhmsStyle(long seconds) {

        // Splits seconds into day, hour, minute and second parts: 3725 gives 0 days, 1 hour, 2
        // minutes, 5 seconds.
        long days = seconds / (60 * 60 * 24);
        long hours = (seconds % (60 * 60 * 24)) / (60 * 60);
        long minutes = (seconds % (60 * 60)) / 60;
        long second = seconds % 60;
        // Leading zero units are dropped, so 3725 prints as 1小时2分5秒 and 45 prints as 45秒.
        if (days > 0) {
            return days + "天" + hours + "小时" + minutes + "分" + second + "秒";
        } else if (hours > 0) {
            return hours + "小时" + minutes + "分" + second + "秒";
        } else if (minutes > 0) {
            return minutes + "分" + second + "秒";
        } else {
            return second + "秒";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Being sticky, an event posted before registration is delivered as soon as register runs, on
     * the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(GoToClassMessageWrap wrap) {
        GoToClassroomModel goToClassroomModel = wrap.goToClassroomModel;
        if (null != goToClassroomModel) {
            switch (goToClassroomModel.getRid()) {

                // rid "C001" closes this screen; other rids are ignored.
                case "C001":
                    finish();
                    break;

            }
        }
    }

}
