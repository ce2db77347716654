/*
 * Shows the score and question grid for the test held in the shared Const.startBuildingSenseModel
 * and returns a choice to the caller. changeShowItem walks every group, counts right and wrong
 * answers, and fills a four-column staggered grid. Groups with is_test 1 or 3 are read as
 * left/right pairs and merged into one cell. Every exit sets the result to the resultCode taken
 * from the intent, with again_start 1 or 0. Before the two retry exits, setCurrentDataListBean
 * rewrites the cur flags in the shared model. The underlined link switches between all questions
 * and wrong ones only.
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
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.lishide.recyclerview.scroll.ScrollRecyclerView;
import com.lishide.recyclerview.scroll.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ResultsSenseAnswerShowActivity extends BaseActivity {
    private ImageView return_icon;
    private Button exitBtn,checkUpBtn,wrongAgain;
    private TextView titleView,contentView,showView;
    private ImageView imageIcon;
    /**
     * Read from the intent's resultCode extra and returned unchanged as the result code by every
     * button, so the caller's request/result check matches.
     */
    int resultCode=0;
    private ScrollRecyclerView mScrollRecyclerView;
    /**
     * Scratch flag for whether the current group is paired; the intent's is_double value read in
     * initData is overwritten per group before it is ever used.
     */
    private int  mIs_double=0;
    @Override
    protected int initLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_results_show;
    }

    @Override
    protected void initView() {
        return_icon=findViewById(R.id.return_icon);
        checkUpBtn=findViewById(R.id.check_up);
        wrongAgain=findViewById(R.id.wrong_again);
        exitBtn=findViewById(R.id.exit);
        titleView=findViewById(R.id.titleView);
        imageIcon=findViewById(R.id.imageIcon);
        contentView=findViewById(R.id.contentView);
        showView=findViewById(R.id.showView);
        //给文字加下划线
        showView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        showView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode comes from the label text. If it reads 显示错的题目, the grid switches to
                // wrong-only and the label then offers all questions, and the other way round.
                if(showView.getText().equals("显示错的题目")){
                    showView.setText("显示所有题目");
                    changeShowItem(false);
                }else{
                    showView.setText("显示错的题目");
                    changeShowItem(true);
                }
            }
        });

        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // again_start 0 tells the caller not to restart; the shared model's cur flags are
                // left as they are.
                Intent intent = new Intent();
                intent.putExtra("again_start", 0);
                setResult(resultCode, intent);
                finish();
            }
        });
        checkUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 ("check up") clears cur on every question before returning again_start 1.
                setCurrentDataListBean(1);
                Intent intent = new Intent();
                intent.putExtra("again_start", 1);
                setResult(resultCode, intent);
                finish();
            }
        });
        wrongAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 clears cur only on wrong questions before returning again_start 1.
                setCurrentDataListBean(0);
                Intent intent = new Intent();
                intent.putExtra("again_start", 1);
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

        mScrollRecyclerView = findViewById(R.id.scroll_recycler_view);
    }

    /**
     * @param  is_again_start
     *                            0 重做错的
     *                             1检查一下
     */
    private void setCurrentDataListBean(int is_again_start){
        // A null or empty model leaves every flag untouched.
        if(Const.startBuildingSenseModel!=null&&Const.startBuildingSenseModel.getDataList().size()>0){
            for(StartBuildingSenseModel.DataListBean dataListBean:Const.startBuildingSenseModel.getDataList()){
                mIs_double=0;
                if(dataListBean.getIs_test()==1||dataListBean.getIs_test()==3){
                    mIs_double=1;
                }

                if(mIs_double==0){
                    // Single questions: in mode 0 only items with tof "0" get cur 0, and the
                    // group's cur drops to 0 if any item does. By now initData's changeShowItem
                    // call has replaced null tof values with "0".
                    for(StartBuildingSenseModel.DataListBean.ListBean listBean:dataListBean.getList()){

                        if(is_again_start==0){
                            if(listBean.getTof().equals("0")){
                                listBean.setCur(0);
                                dataListBean.setCur(0);
                            }
                        }else{
                            listBean.setCur(0);
                            dataListBean.setCur(0);
                        }

                    }
                }else{
                    // Pairs are read at positions 0/1, 2/3 and so on, so the list is expected to
                    // have an even length; get(positionDouble+1) has no bounds check.
                    for(int positionDouble=0;positionDouble<dataListBean.getList().size();positionDouble+=2){
                        StartBuildingSenseModel.DataListBean.ListBean left=dataListBean.getList().get(positionDouble);
                        StartBuildingSenseModel.DataListBean.ListBean right=dataListBean.getList().get(positionDouble+1);
                        // Both sides start at 1 and fall to 0 together. For example, tofs "1","0"
                        // in mode 0 give cur 0 on both sides and on the group, while "1","1" stay
                        // at 1. In mode 1 every pair goes to 0.
                        left.setCur(1);
                        right.setCur(1);
                        if(is_again_start==0){
                            if(left.getTof().equals("0") ||right.getTof().equals("0") ){
                                left.setCur(0);
                                right.setCur(0);
                                dataListBean.setCur(0);
                            }
                        }else{
                            left.setCur(0);
                            right.setCur(0);
                            dataListBean.setCur(0);
                        }
                    }
                }
            }
        }
    }
    @Override
    protected void initData() {
        resultCode=getIntent().getIntExtra("resultCode",0);
        mIs_double=getIntent().getIntExtra("is_double",0);
        //布局间隔
        int horizontalSpace = (int) getResources().getDimension(R.dimen.dp_5);
        int verticalSpace = (int) getResources().getDimension(R.dimen.dp_5);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(horizontalSpace, verticalSpace);
        mScrollRecyclerView.addItemDecoration(itemDecoration);
        // The first pass shows all questions and also writes "0" into missing tof values on the
        // shared model.
        changeShowItem(true);

    }
    private void changeShowItem(boolean isShowAll){
        // Rebuilt on every toggle. The counts always cover every question, and only the list is
        // filtered.
        List<StartBuildingSenseModel.DataListBean.ListBean> dataList=new ArrayList<>();
        int rightCount=0;
        int wrongCount=0;
        int totalCount=0;
        if(Const.startBuildingSenseModel!=null&&Const.startBuildingSenseModel.getDataList().size()>0){
            for(StartBuildingSenseModel.DataListBean dataListBean:Const.startBuildingSenseModel.getDataList()){
                //处理数据计算 或合并
                mIs_double=0;
                if(dataListBean.getIs_test()==1||dataListBean.getIs_test()==3){
                    mIs_double=1;
                }


                if(mIs_double==0){
                    for(StartBuildingSenseModel.DataListBean.ListBean item:dataListBean.getList()){
                        // A missing answer state counts as wrong and is stored back into the
                        // shared item.
                        if(item.getTof()==null)item.setTof("0");
                        if (item.getTof().equals("1")) {
                            rightCount++;
                        }else{
                            wrongCount++;
                        }
                        if(isShowAll||!item.getTof().equals("1")){
                            // Each item is stamped with its group's type, because the flat list no
                            // longer records which group it came from.
                            item.setType(dataListBean.getType());
                            dataList.add(item);
                        }
                    }
                }else{
                    List<StartBuildingSenseModel.DataListBean.ListBean> dList = dataListBean.getList();
                    // i starts at 1 and steps by 2, merging (0,1), (2,3) and so on. With five
                    // items, pairs form at i=1 and 3, and index 4 is never shown or counted.
                    for(int i=1;i<dList.size();i+=2){

                        //合并数据
                        StartBuildingSenseModel.DataListBean.ListBean listBeanDouble=new StartBuildingSenseModel.DataListBean.ListBean();
                        // The merged cell puts the left value on one line and the right value on
                        // the next, prefixed 左: and 右:; the source items are not added themselves.
                        listBeanDouble.setTxt("左:"+dList.get(i-1).getTxt()+"\n"+"右:"+dList.get(i).getTxt());
                        listBeanDouble.setEach("左:"+dList.get(i-1).getEach()+"\n"+"右:"+dList.get(i).getEach());
                        listBeanDouble.setFoots("左:"+dList.get(i-1).getFoots()+"\n"+"右:"+dList.get(i).getFoots());
                        listBeanDouble.setAns("左:"+dList.get(i-1).getAns()+"\n"+"右:"+dList.get(i).getAns());
                        listBeanDouble.setRes("左:"+dList.get(i-1).getRes()+"\n"+"右:"+dList.get(i).getRes());
                        if(dList.get(i-1).getTof()==null)dList.get(i-1).setTof("0");
                        if(dList.get(i).getTof()==null)dList.get(i).setTof("0");
                        // A pair counts as one right answer only when both halves are "1";
                        // otherwise it counts as one wrong answer.
                        if(dList.get(i-1).getTof().equals("1")&&dList.get(i).getTof().equals("1")){
                            rightCount++;
                            listBeanDouble.setTof("1");
                      }else{
                            wrongCount++;
                            listBeanDouble.setTof("0");
                        }
                        // In wrong-only mode a pair is shown if either half is not "1", which
                        // matches the wrong-count rule above.
                        if(isShowAll||!dList.get(i-1).getTof().equals("1")|| !dList.get(i).getTof().equals("1")) {
                            listBeanDouble.setType(dataListBean.getType());
                            dataList.add(listBeanDouble);
                        }
                    }
                }
            }

            // A merged pair counts once, so totalCount is the number of grid cells shown in
            // all-questions mode, not the raw item count.
            totalCount=rightCount+wrongCount;

        }
        // The model's timer is passed to toDhmsStyle as seconds, with 0 when there is no model.
        String timeStr=toDhmsStyle(Const.startBuildingSenseModel!=null?Const.startBuildingSenseModel.getTimer():0);
        // The percentage uses integer division: 7 right of 9 gives 700/9 = 77%. A total of 0
        // short-circuits to 0% to avoid dividing by zero.
        String contentText="共"+totalCount+"题\n"+"做对"+rightCount+"题"+"\n"+"正确率"+(totalCount==0?0:rightCount*100/totalCount)+"%"+"\n"+"用时"+timeStr;
        // This also holds with zero questions (0 == 0), so an empty result still shows the victory
        // image and hides the redo-wrong button. Toggling never changes the counts, so this state
        // stays as first set.
        if(totalCount==rightCount||wrongCount==0){
            imageIcon.setBackgroundResource(R.mipmap.victory_icon);
            titleView.setText("全对了，你真棒!");
            wrongAgain.setVisibility(View.GONE);
        }
        contentView.setText(contentText);
        // A fresh adapter is built on each toggle, replacing the previous one in the recycler
        // view.
        AppBeanAdapter adapter=new AppBeanAdapter(this,dataList);
        adapter.notifyDataSetChanged();
        mScrollRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mScrollRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        mScrollRecyclerView.setAdapter(adapter);
    }

    /**
     * 秒变换成天时分秒
     */
    public String toDhmsStyle(long mss) {
        String DateTimes = null;

        // Splits a count of seconds into days, hours, minutes and seconds, and drops only leading
        // zero units. For example, 3725 gives 1小时2分5秒, and 3605 keeps the inner zero as 1小时0分5秒.
        long days = mss / (60 * 60 * 24);
        long hours = (mss % (60 * 60 * 24)) / (60 * 60);
        long minutes = (mss % (60 * 60)) / 60;
        long seconds = mss % 60;

        if (days > 0) {
            DateTimes = days + "天" + hours + "小时" + minutes
                    + "分" + seconds + "秒";
        } else if (hours > 0) {
            DateTimes = hours + "小时"
                    + minutes + "分" + seconds + "秒";
        } else if (minutes > 0) {
            DateTimes = minutes + "分"
                    + seconds + "秒";
        } else {
            DateTimes = seconds + "秒";
        }
        return DateTimes;
    }
}
