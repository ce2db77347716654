/*
 * Shows the result of a finished test held in the shared Const.startBuildingSenseModel: it counts
 * right and wrong answers, writes a summary with accuracy and elapsed time, and lists the
 * questions in a three-column grid. initData copies the caller's extras into fields and calls
 * changeShowItem(true). That method uses the views bound in initView, so those must be found
 * before initData runs. The underlined toggle calls changeShowItem again to switch between all
 * questions and only wrong ones. The two retry buttons mark questions in the shared model through
 * setCurrentDataListBean, start TestStartBuildingSenseActivity with the same test identity, and
 * close this screen. When is_double is nonzero, each two consecutive items form one left/right
 * question.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.adapter.AppBeanAdapter;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.lishide.recyclerview.scroll.ScrollRecyclerView;
import com.lishide.recyclerview.scroll.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Result screen for a test. It reads and changes the shared model instead of holding its own copy
 * of the questions.
 */
public class AbacusGradeExaminationResultsShowActivity extends BaseActivity {
    private TextView titleView, contentView, showView;
    private ImageView imageIcon;
    private ImageView return_icon;
    private ScrollRecyclerView mScrollRecyclerView;
    private Button exitBtn, wrong_again, check_up;
    /**
     * Read from the caller's "resultCode" extra and handed back unchanged as the result code when
     * the user leaves by the return icon or the exit button.
     */
    int resultCode = 0;
    /**
     * Overwritten in initData by getStringExtra, which gives null when the extra is absent, so the
     * "0" default does not survive that case.
     */
    private String currentTestId = "0";
    private String currentIdNumber;
    private String testSecondName;
    private String testLevelName;
    private String testThirdName;
    /**
     * 0 means each list item is its own question; any other value means items are paired as
     * left/right halves.
     */
    private int is_double = 0;
    /**
     * Kept in a field so repeated changeShowItem calls add the spacing decoration only once
     * instead of stacking it.
     */
    private SpaceItemDecoration mSpaceItemDecoration;

    @Override
    protected void initView() {
        return_icon = (ImageView) findViewById(R.id.return_icon);
        exitBtn = (Button) findViewById(R.id.exit);
        titleView = (TextView) findViewById(R.id.titleView);
        imageIcon = (ImageView) findViewById(R.id.imageIcon);
        contentView = (TextView) findViewById(R.id.contentView);
        showView = (TextView) findViewById(R.id.showView);
        wrong_again = (Button) findViewById(R.id.wrong_again);
        check_up = (Button) findViewById(R.id.check_up);

        showView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        wrong_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 marks only the wrongly answered questions for redoing before the test
                // screen is relaunched.
                setCurrentDataListBean(0);
                Intent intent = new Intent(mContext, TestStartBuildingSenseActivity.class);
                intent.putExtra("test_id", currentTestId);
                intent.putExtra("idNumber", currentIdNumber);
                intent.putExtra("test_third_name", testThirdName);
                intent.putExtra("test_level_name", testLevelName);
                intent.putExtra("test_second_name", testSecondName);
                // Both retry buttons send the fixed value 1512 as the next screen's "resultCode"
                // extra, together with the same five identity extras this screen received.
                intent.putExtra("resultCode", 1512);
                startActivityForResult(intent, 2512);
                finish();
            }
        });
        check_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 marks every question, so the whole test is shown again for checking.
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

                // The label names the action the next tap performs. "Show wrong questions"
                // switches the list to wrong-only and relabels to "show all questions", and the
                // other branch reverses that. Both labels must match these literals exactly.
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
            public void onClick(View v) {
                // Return and exit send the same reply: again_start 0, stopAll 1, and the code the
                // caller supplied.
                Intent intent = new Intent();
                intent.putExtra("again_start", 0);
                intent.putExtra("stopAll", 1);
                setResult(resultCode, intent);
                finish();
            }
        });


        showView.setVisibility(View.VISIBLE);

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        Intent mIntent = getIntent();
        // A missing "resultCode" or "is_double" extra falls back to 0, which means single-item
        // mode.
        resultCode = mIntent.getIntExtra("resultCode", 0);
        currentTestId = mIntent.getStringExtra("test_id");
        currentIdNumber = mIntent.getStringExtra("idNumber");
        testSecondName = mIntent.getStringExtra("test_second_name");
        testLevelName = mIntent.getStringExtra("test_level_name");
        testThirdName = mIntent.getStringExtra("test_third_name");
        is_double = mIntent.getIntExtra("is_double", 0);
        // The first view lists every question. The label set in the layout must already read "show
        // wrong questions" for the first toggle to behave as intended.
        changeShowItem(true);
    }

    //0为错的重新做；1为全部再次检查；
    private void setCurrentDataListBean(int current) {
        // Every group and item is first reset to cur 1, then the questions to revisit get cur 0,
        // and a group drops to 0 as soon as any of its items does. A tof of "0" means wrong. In
        // paired mode the list is walked two at a time, so it must have even length. For example,
        // a pair with tof "1" and "0" in mode 0 puts both halves and their group at 0.
        if (Const.startBuildingSenseModel != null) {
            if (Const.startBuildingSenseModel.getDataList().size() > 0) {
                for (StartBuildingSenseModel.DataListBean dataListBean : Const.startBuildingSenseModel.getDataList()) {
                    dataListBean.setCur(1);
                    if (is_double == 0) {
                        for (StartBuildingSenseModel.DataListBean.ListBean listBean : dataListBean.getList()) {
                            listBean.setCur(1);
                            if (current == 0) {
                                if (listBean.getTof().equals("0")) {
                                    listBean.setCur(0);
                                    dataListBean.setCur(0);
                                }
                            } else {
                                listBean.setCur(0);
                                dataListBean.setCur(0);
                            }
                        }
                    } else {
                        for (int j = 0; j < dataListBean.getList().size(); j += 2) {
                            StartBuildingSenseModel.DataListBean.ListBean listBeanleft = dataListBean.getList().get(j);
                            StartBuildingSenseModel.DataListBean.ListBean listBeanright = dataListBean.getList().get(j + 1);
                            listBeanleft.setCur(1);
                            listBeanright.setCur(1);

                            if (current == 0) {
                                if (listBeanleft.getTof().equals("0") || listBeanright.getTof().equals("0")) {
                                    listBeanleft.setCur(0);
                                    listBeanright.setCur(0);
                                    dataListBean.setCur(0);
                                }
                            } else {
                                listBeanleft.setCur(0);
                                listBeanright.setCur(0);
                                dataListBean.setCur(0);
                            }
                        }

                    }
                }
            }
        }
    }


    private void changeShowItem(boolean showAll) {

        // The counters always cover every question. showAll only filters what goes into
        // mListBeans.
        List<StartBuildingSenseModel.DataListBean.ListBean> mListBeans = new ArrayList<>();
        int totalCount = 0;
        int wrongCount = 0;
        int rightCount = 0;
        if (Const.startBuildingSenseModel != null) {
            if (Const.startBuildingSenseModel.getDataList().size() > 0) {
                for (StartBuildingSenseModel.DataListBean dataListBean : Const.startBuildingSenseModel.getDataList()) {
                    if (is_double == 0) {
                        totalCount = totalCount + dataListBean.getList().size();

                        for (StartBuildingSenseModel.DataListBean.ListBean listBean : dataListBean.getList()) {
                            // Only "1" counts as right. Any other tof value is counted as wrong.
                            if (listBean.getTof().equals("1")) {
                                rightCount++;
                            } else {
                                wrongCount++;
                            }
                            if (!showAll) {//显示错的题目
                                if (listBean.getTof().equals("1")) {//显示错的题目,就把对的题目去掉
                                    continue;
                                }
                            }
                            // Copies the group's type onto the shared item itself before it is
                            // listed.
                            listBean.setType(dataListBean.getType());
                            mListBeans.add(listBean);
                        }
                    } else {
                        List<StartBuildingSenseModel.DataListBean.ListBean> targetAllList = dataListBean.getList();
                        // Starting at 1 and stepping by 2 pairs indexes (0,1), (2,3) and so on. A
                        // trailing unpaired item is skipped.
                        for (int i = 1; i < targetAllList.size(); i = i + 2) {
                            // A fresh bean merges both halves. Each text field becomes
                            // "左:left\n右:right", so the shared model's items are left unchanged.
                            StartBuildingSenseModel.DataListBean.ListBean listBeanNew = new StartBuildingSenseModel.DataListBean.ListBean();
                            listBeanNew.setTxt("左:" + targetAllList.get(i - 1).getTxt() + "\n右:" + targetAllList.get(i).getTxt());
                            listBeanNew.setEach("左:" + targetAllList.get(i - 1).getEach() + "\n右:" + targetAllList.get(i).getEach());
                            listBeanNew.setFoots("左:" + targetAllList.get(i - 1).getFoots() + "\n右:" + targetAllList.get(i).getFoots());
                            listBeanNew.setAns("左:" + targetAllList.get(i - 1).getAns() + "\n右:" + targetAllList.get(i).getAns());
                            listBeanNew.setRes("左:" + targetAllList.get(i - 1).getRes() + "\n右:" + targetAllList.get(i).getRes());

                            // A pair counts as right only when both halves are right. For example,
                            // three pairs with one wrong half anywhere give right 2 and wrong 1.
                            if ((targetAllList.get(i - 1).getTof().equals("1")) && targetAllList.get(i).getTof().equals("1")) {
                                rightCount++;
                                listBeanNew.setTof("1");
                            } else {
                                wrongCount++;
                                listBeanNew.setTof("0");
                            }

                            if (!showAll) {//显示错的题目
                                if (targetAllList.get(i - 1).getTof().equals("1") && targetAllList.get(i).getTof().equals("1")) {//显示错的题目,就把对的题目去掉
                                    continue;
                                }
                            }
                            listBeanNew.setType(dataListBean.getType());
                            mListBeans.add(listBeanNew);
                        }
                        // The counters run across all groups, so this is an assignment rather than
                        // an addition. Adding here would count earlier groups twice.
                        totalCount = wrongCount + rightCount;
                    }
                }
            }

        }


        // Hidden when nothing is wrong. This also happens when there are no questions at all,
        // since both counts are then 0.
        if (totalCount == rightCount) {
            wrong_again.setVisibility(View.GONE);
        }

        String strTimer = toDhmsStyle(Const.startBuildingSenseModel != null ? Const.startBuildingSenseModel.getTimer() : 0);
        // Accuracy uses integer division and truncates, so 2 right out of 3 gives 66. An empty
        // test shows 0 instead of dividing by zero.
        String summary = "共" + totalCount + "题,做对" + rightCount + "题,做错" + wrongCount + "题,正确率" + (totalCount == 0 ? 0 : 100 * rightCount / totalCount) + "%,用时" + strTimer + "。";
        if (totalCount == rightCount) {
            imageIcon.setBackgroundResource(R.mipmap.victory_icon);
            titleView.setText("全对了，你真棒!");
        }

        contentView.setText(summary);

        // A new adapter is built on each call from the freshly filtered list and then set on the
        // recycler below.
        AppBeanAdapter mAppBeanAdapter = new AppBeanAdapter(this, mListBeans);
        mAppBeanAdapter.notifyDataSetChanged();
        //初始化，基本的配置
        mScrollRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The list uses three vertical staggered columns.
        mScrollRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        int spacingInPixels = (int) getResources().getDimension(R.dimen.dp_5);
        int spacingInLength = (int) getResources().getDimension(R.dimen.dp_5);
        if (mSpaceItemDecoration == null) {
            mSpaceItemDecoration = new SpaceItemDecoration(spacingInPixels, spacingInLength);
            mScrollRecyclerView.addItemDecoration(mSpaceItemDecoration);
        }
        /**
         * 给列表设置数据源
         */
        mScrollRecyclerView.setAdapter(mAppBeanAdapter);

    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds. The largest nonzero unit
     * decides the first unit shown, and zeros after it are kept. For example, 3725 gives 1 hour,
     * (3725 % 3600) / 60 = 2 minutes and 5 seconds, which shows as "1小时2分5秒". 3605 shows as
     * "1小时0分5秒".
     */
    public String toDhmsStyle(long time) {
        long days = time / 86400;
        long hours = (time % 86400) / 3600;
        long minutes = (time % 3600) / 60;
        long seconds = time % 60;

        if (days > 0) {
            return days + "天" + hours + "小时" + minutes + "分" + seconds + "秒";
        } else if (hours > 0) {
            return hours + "小时" + minutes + "分" + seconds + "秒";
        } else if (minutes > 0) {
            return minutes + "分" + seconds + "秒";
        } else {
            return seconds + "秒";
        }
    }

    @Override
    protected int initLayoutId() {
        // Layout that holds every view looked up in initView.
        return R.layout.activity_abacus_grade_examination_results_show;
    }

}
