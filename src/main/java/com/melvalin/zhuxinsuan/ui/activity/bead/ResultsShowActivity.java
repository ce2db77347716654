/*
 * Lists each answer of the round from the shared Const.startBuildingSenseModel in a three-column
 * grid, with a summary of totals, accuracy and time. changeShowItem rebuilds both the grid and the
 * summary from the model. initData calls it to list every item, and the underlined showView label
 * toggles between all items and wrong ones only. When the is_double extra is nonzero, answers are
 * read in consecutive left/right pairs and each pair is shown as one item. The two redo buttons
 * reset cur flags in the shared model through setCurrentDataListBean and then finish with
 * again_start=1; back and exit return again_start=0, all under the caller's result code.
 */
package com.melvalin.zhuxinsuan.ui.activity.bead;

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
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.lishide.recyclerview.scroll.ScrollRecyclerView;
import com.lishide.recyclerview.scroll.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ResultsShowActivity extends BaseActivity {
    private ImageView return_icon;

    private Button checkUpBtn;
    private Button exitBtn;
    private Button wrongAgain;
    /**
     * Code returned on every finish, taken from the "resultCode" extra. ResultsAnalysisActivity
     * sends 3506 and only reacts to that code.
     */
    int resultCode = 0;

    private TextView titleView, contentView, showView;
    private ImageView imageIcon;
    private ScrollRecyclerView mScrollRecyclerView;

    @Override
    protected int initLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_results_show;
    }

    @Override
    protected void initView() {
        return_icon = findViewById(R.id.return_icon);
        checkUpBtn = findViewById(R.id.check_up);
        wrongAgain = findViewById(R.id.wrong_again);
        exitBtn = findViewById(R.id.exit);

        titleView = findViewById(R.id.titleView);
        imageIcon = findViewById(R.id.imageIcon);
        contentView = findViewById(R.id.contentView);
        showView = findViewById(R.id.showView);
        // Draws the toggle label underlined.
        showView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下横线
        showView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label names the view the next tap gives. While it reads "显示错的题目", a tap
                // switches to the wrong-only list and relabels to "显示所有题目"; the other tap lists
                // everything again.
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
                Intent intent = new Intent();
                intent.putExtra("again_start", 0);
                setResult(resultCode, intent);
                finish();
            }
        });
        checkUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redo all: every item and every group gets cur 0 before the caller is told to
                // restart.
                setCurrentDataListBean(1);
                Intent intent = new Intent();
                intent.putExtra("again_start", 1);
                intent.putExtra("idNumber", idNumber);
                setResult(resultCode, intent);
                finish();
            }
        });
        wrongAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redo wrong: only wrong items, or pairs with a wrong half, get cur 0.
                setCurrentDataListBean(0);
                Intent intent = new Intent();
                intent.putExtra("again_start", 1);
                intent.putExtra("idNumber", idNumber);
                setResult(resultCode, intent);
                finish();
            }
        });
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("again_start", 0);
                setResult(resultCode, intent);
                finish();
            }
        });
        mScrollRecyclerView = (ScrollRecyclerView) findViewById(R.id.scroll_recycler_view);
    }

    /**
     * Marks which questions a restart will run again by writing cur 0 into the shared model:
     * type_code 0 picks only wrong ones, and any other value picks all. A group with any marked
     * item also gets cur 0. In single mode, unmarked items keep their current cur; in paired mode,
     * each pair is first set to 1, so only the chosen pairs end at 0.
     */
    private void setCurrentDataListBean(int type_code) {
        if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > 0) {
            for (StartBuildingSenseModel.DataListBean group : Const.startBuildingSenseModel.getDataList()) {
                if (mIs_double == 0) {
                    for (StartBuildingSenseModel.DataListBean.ListBean item : group.getList()) {
                        if (type_code == 0) {
                            // tof is compared directly, relying on changeShowItem having already
                            // turned null values into "0" in single mode.
                            if (item.getTof().equals("0")) {
                                item.setCur(0);
                                group.setCur(0);
                            }
                        } else {
                            item.setCur(0);
                            group.setCur(0);
                        }
                    }
                } else {
                    // Pairs are read as items j and j+1, so each group list must hold an even
                    // number of items.
                    for (int j = 0; j < group.getList().size(); j += 2) {
                        StartBuildingSenseModel.DataListBean.ListBean currentF = group.getList().get(j);
                        StartBuildingSenseModel.DataListBean.ListBean currentS = group.getList().get(j + 1);
                        currentF.setCur(1);
                        currentS.setCur(1);
                        if (type_code == 0) {
                            // A pair counts as wrong when either half is wrong; for example, left
                            // "1" and right "0" marks both halves for redo.
                            if (currentF.getTof().equals("0") || currentS.getTof().equals("0")) {
                                currentF.setCur(0);
                                currentS.setCur(0);
                                group.setCur(0);
                            }
                        } else {
                            currentF.setCur(0);
                            currentS.setCur(0);
                            group.setCur(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Question-set id from the launch intent, handed back with again_start=1.
     */
    private String idNumber = null;
    /**
     * A nonzero value switches counting, display and redo marking to left/right pairs.
     */
    private int mIs_double = 0;

    @Override
    protected void initData() {
        resultCode = getIntent().getIntExtra("resultCode", 0);
        mIs_double = getIntent().getIntExtra("is_double", 0);
        idNumber = getIntent().getStringExtra("idNumber");
        // Both spacings come from the same dp_5 dimension. The decoration is added once here
        // rather than in changeShowItem, which runs on every toggle and would stack spacing.
        int spacingInPixels = (int) getResources().getDimension(R.dimen.dp_5);
        int spacingInPixels2 = (int) getResources().getDimension(R.dimen.dp_5);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(spacingInPixels, spacingInPixels2);
        mScrollRecyclerView.addItemDecoration(spaceItemDecoration);

        // true makes the first view list every item.
        changeShowItem(true);

    }


    /**
     * Rebuilds the summary and the grid from the shared model. When isWrongItem is false, correct
     * items are skipped so only wrong ones appear; when it is true, all items are listed. The
     * counts cover every item whatever the filter, so the summary text stays the same across
     * toggles. A new adapter and layout manager are set on each call.
     */
    private void changeShowItem(boolean isWrongItem) {
        List<StartBuildingSenseModel.DataListBean.ListBean> allDatas = new ArrayList<>();
        int sum = 0;
        int right = 0;
        if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > 0) {
            List<StartBuildingSenseModel.DataListBean> dataList = Const.startBuildingSenseModel.getDataList();
            int wrong = 0;
            for (int i = 0; i < dataList.size(); i++) {
                if (mIs_double == 0) {
                    sum += dataList.get(i).getList().size();
                    for (int j = 0; j < dataList.get(i).getList().size(); j++) {
                        StartBuildingSenseModel.DataListBean.ListBean currentListBean = dataList.get(i).getList().get(j);
                        // Unanswered items have a null tof. Storing "0" counts them as wrong and
                        // lets the later equals checks run.
                        if (currentListBean.getTof() == null) {
                            currentListBean.setTof("0");
                        }
                        if (currentListBean.getTof().equals("1")) {
                            right++;
                        } else {
                            wrong++;
                        }
                        // Empty branch: a correct item is dropped only when listing wrong ones.
                        // Every other item is tagged with its group's type, written into the
                        // shared bean itself, and then added.
                        if (!isWrongItem && currentListBean.getTof().equals("1")) {

                        } else {
                            currentListBean.setType(dataList.get(i).getType());
                            allDatas.add(currentListBean);
                        }
                    }
                } else {
                    // left and right answers are paired into one displayed item
                    List<StartBuildingSenseModel.DataListBean.ListBean> currentSumDatas = dataList.get(i).getList();
                    // Starting at 1 and stepping by 2 joins items j-1 (left) and j (right) into a
                    // new bean. A group of 6 gives 3 items, and a trailing odd item is skipped.
                    for (int j = 1; j < currentSumDatas.size(); j += 2) {
                        StartBuildingSenseModel.DataListBean.ListBean listActionBean = new StartBuildingSenseModel.DataListBean.ListBean();
                        listActionBean.setTxt("左:" + currentSumDatas.get(j - 1).getTxt() + "\n右:" + currentSumDatas.get(j).getTxt());
                        listActionBean.setEach("左:" + currentSumDatas.get(j - 1).getEach() + "\n右:" + currentSumDatas.get(j).getEach());
                        listActionBean.setFoots("左:" + currentSumDatas.get(j - 1).getFoots() + "\n右:" + currentSumDatas.get(j).getFoots());
                        listActionBean.setAns("左:" + currentSumDatas.get(j - 1).getAns() + "\n右:" + currentSumDatas.get(j).getAns());
                        listActionBean.setRes("左:" + currentSumDatas.get(j - 1).getRes() + "\n右:" + currentSumDatas.get(j).getRes());
                        // A pair is right only when both halves are "1"; in this mode, right and
                        // wrong count pairs, not answers.
                        if (currentSumDatas.get(j - 1).getTof().equals("1") && currentSumDatas.get(j).getTof().equals("1")) {
                            right++;
                            listActionBean.setTof("1");
                        } else {
                            wrong++;
                            listActionBean.setTof("0");
                        }
                        if (!isWrongItem && currentSumDatas.get(j - 1).getTof().equals("1") && currentSumDatas.get(j).getTof().equals("1")) {
                        } else {
                            listActionBean.setType(dataList.get(i).getType());
                            allDatas.add(listActionBean);
                        }
                    }
                    // right and wrong accumulate across all groups, so this assignment leaves sum
                    // as the pair total so far; after the last group it covers the whole round.
                    sum = right + wrong;
                }

            }
        }
        String durationText = toDhmsStyle(Const.startBuildingSenseModel.getTimer());
        // The sum > 0 guard gives 0% for an empty round; otherwise the rate rounds down, e.g. 5
        // right of 8 gives 62%.
        String contentText = "共" + sum + "题" + "\n做对" + right + "题" + "\n正确率" + (sum > 0 ? right * 100 / sum : 0) + "%"+"\n用时"+durationText;
        // Equality also holds for an empty round (0 == 0). The redo-wrong button is hidden when
        // nothing is wrong and is not shown again on later calls, which keep the same counts.
        if (sum == right) {
            imageIcon.setBackgroundResource(R.mipmap.victory_icon);
            titleView.setText("全对了，你真棒!");
            wrongAgain.setVisibility(View.GONE);
        }
        contentView.setText(contentText);
        // A fresh adapter over the filtered list replaces the old one on every toggle.
        AppBeanAdapter mAppBeanAdapte = new AppBeanAdapter(this, allDatas);
        mAppBeanAdapte.notifyDataSetChanged();
        mScrollRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Three columns scrolling vertically, with items free to differ in height.
        mScrollRecyclerView.setLayoutManager(
                new StaggeredGridLayoutManager(3,
                        StaggeredGridLayoutManager.VERTICAL));
        mScrollRecyclerView.setAdapter(mAppBeanAdapte);

    }

    /**
     * Same seconds-to-text format as in ResultsAnalysisActivity: 125 gives "2分5秒", 3600 gives
     * "1小时0分0秒", and 0 gives "0秒".
     */
    public String toDhmsStyle(long time) {
        long day = time / 86400;
        long hour = (time % 86400) / 3600;
        long minute = (time % 3600) / 60;
        long second = time % 60;
        String returnStr = "";
        //如果day>0,返回x天x小时x分x秒
        if (day > 0) {
            returnStr = day + "天" + hour + "小时" + minute + "分" + second + "秒";
            return returnStr;
        }
        //如果day=0且hour>0,返回x小时x分x秒
        if (hour > 0) {
            returnStr = hour + "小时" + minute + "分" + second + "秒";
            return returnStr;
        }
        //如果day=0且hour=0且minute>0,返回x分x秒
        if (minute > 0) {
            returnStr = minute + "分" + second + "秒";
            return returnStr;
        }
        //如果day=0且hour=0且minute=0,返回x秒
        if (second > 0) {
            returnStr = second + "秒";
            return returnStr;
        }
        return second + "秒";
    }
}
