/*
 * Shows the results screen of an abacus grade exam: it reads the answered questions from the
 * shared Const.startBuildingSenseModel, counts right and wrong ones, writes a summary line and
 * fills a three-column grid with the questions. The host first passes a Handler through
 * setIsTheTopicHandler, then calls initData(HandlerModel) once the views exist. The back icon, the
 * exit button and a C001 event all report back to the host as a what=1 message through that
 * Handler. The retry and review buttons mark questions in the shared model with
 * setCurrentDataListBean, then start TestStartBuildingSenseActivity for a result.
 */
package com.melvalin.zhuxinsuan.ui.fragment.bead;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.test.TestStartBuildingSenseActivity;
import com.melvalin.zhuxinsuan.ui.adapter.AppBeanAdapter;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.HandlerModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.lishide.recyclerview.scroll.ScrollRecyclerView;
import com.lishide.recyclerview.scroll.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AbacusGradeExaminationResultsShowCheckFragment extends BeadBaseFragment
{
    private ScrollRecyclerView mScrollRecyclerView; //答案滚动
    private Handler mIsTheTopicHandler = null; //事件
    private ImageView return_icon;
    /**
     * Copied from the HandlerModel in initData and handed back unchanged in every HandlerModel
     * this fragment sends.
     */
    int resultCode = 0; //返回状态
    private Button exitBtn;

    @Override
    protected int initLayoutId()
    {
        return R.layout.activity_abacus_grade_examination_results_show;
    }

    @Override
    protected void initData()
    {

    }

    /**
     * Runs from the base class's onCreateView, so every view exists before initData(HandlerModel)
     * can touch it.
     */
    @Override
    protected void initView()
    {
        return_icon = mRootView.findViewById(R.id.return_icon);
        exitBtn = mRootView.findViewById(R.id.exit);
        titleView = mRootView.findViewById(R.id.titleView);
        imageIcon = mRootView.findViewById(R.id.imageIcon);
        contentView = mRootView.findViewById(R.id.contentView);
        showView = mRootView.findViewById(R.id.showView);
        wrong_again = mRootView.findViewById(R.id.wrong_again);
        check_up = mRootView.findViewById(R.id.check_up);
        showView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        wrong_again.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Mode 0 marks only wrongly answered questions and their groups as current, so the
                // started activity can redo just those; 2512 is the request code and 1512 goes
                // along as the resultCode extra.
                setCurrentDataListBean(0);
                Intent testIntent = new Intent(mActivity, TestStartBuildingSenseActivity.class);
                testIntent.putExtra("test_id", currentTestId);
                testIntent.putExtra("idNumber", currentIdNumber);
                testIntent.putExtra("test_third_name", testThirdName);
                testIntent.putExtra("test_level_name", testLevelName);
                testIntent.putExtra("test_second_name", testSecondName);
                testIntent.putExtra("resultCode", 1512);
                startActivityForResult(testIntent, 2512);

            }
        });
        check_up.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Mode 1 marks every question as current, so the started activity goes through the
                // whole exam again.
                setCurrentDataListBean(1);
                Intent testIntent = new Intent(mActivity, TestStartBuildingSenseActivity.class);
                testIntent.putExtra("test_id", currentTestId);
                testIntent.putExtra("idNumber", currentIdNumber);
                testIntent.putExtra("test_third_name", testThirdName);
                testIntent.putExtra("test_level_name", testLevelName);
                testIntent.putExtra("test_second_name", testSecondName);
                testIntent.putExtra("resultCode", 1512);
                startActivityForResult(testIntent, 2512);

            }
        });
        showView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The link's text doubles as its state: while it reads 显示错的题目 the full list is on
                // screen, so a click switches to wrong-only and flips the text.
                if (showView.getText().equals("显示错的题目"))
                {
                    showView.setText("显示所有题目");
                    changeShowItem(false);
                } else
                {
                    showView.setText("显示错的题目");
                    changeShowItem(true);
                }
            }
        });
        return_icon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sends stopAll=1 and again_start=0; the Handler from setIsTheTopicHandler must
                // already be set, as sendIsTheTopicHandler dereferences it.
                sendIsTheTopicHandler(1, 0);
            }
        });
        // Exit is the only action shown at start; review, retry and the filter link start hidden,
        // and nothing in this class makes them visible again.
        exitBtn.setVisibility(View.VISIBLE);
        check_up.setVisibility(View.GONE);
        wrong_again.setVisibility(View.GONE);
        showView.setVisibility(View.GONE);
        exitBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendIsTheTopicHandler(1, 0);
            }
        });
        mScrollRecyclerView = (ScrollRecyclerView) mRootView.findViewById(R.id.scroll_recycler_view);
    }

    private ImageView imageIcon;
    private TextView titleView, contentView, showView;
    private Button check_up;
    private Button wrong_again;
    private String currentTestId = "0"; //当前考试Id
    private String currentIdNumber;
    private String testSecondName;
    private String testLevelName;
    private String testThirdName;
    private int mIs_double = 0; //非0时左右两题合并显示

    /**
     * Copies the exam context from the host's model, storing the test id as text, then draws the
     * full list with its summary.
     */
    public void initData(HandlerModel mHandlerModel)
    {
        resultCode = mHandlerModel.getResultCode();
        currentTestId = mHandlerModel.getCurrentTestId() + "";
        currentIdNumber = mHandlerModel.getCurrentIdNumber();
        testSecondName = mHandlerModel.getTestSecondName();
        testLevelName = mHandlerModel.getTestLevelName();
        testThirdName = mHandlerModel.getTestThirdName();
        mIs_double = mHandlerModel.getmIs_double();
        changeShowItem(true);
    }

    public void resetFrgament()
    {

    }

    /**
     * Only the C001 event reacts, by sending stopAll=0; a null model and any other rid are
     * ignored.
     */
    public void sendEventBus(GoToClassroomModel mGoToClassroomModel)
    {
        Log.e(getClass().getSimpleName(), "++++");
        String rid = "";
        if (mGoToClassroomModel != null)
        {
            rid = mGoToClassroomModel.getRid();
            switch (rid)
            {
                case "C001": //返回
                    sendIsTheTopicHandler(0, 0);
                    break;
            }
        }
    }

    public void setIsTheTopicHandler(Handler mIsTheTopicHandler)
    {
        this.mIsTheTopicHandler = mIsTheTopicHandler;
    }

    /**
     * Forwards the event model to the host as a what=0 message.
     */
    void sendEventBusHandler(GoToClassroomModel mGoToClassroomModel)
    {
        Message message = new Message();
        message.what = 0;
        message.obj = mGoToClassroomModel;
        mIsTheTopicHandler.sendMessage(message);
    }

    /**
     * Wraps resultCode and the two flags in a fresh HandlerModel and posts it as a what=1 message;
     * a null Handler throws a NullPointerException.
     */
    void sendIsTheTopicHandler(int stopAll, int again_start)
    {
        HandlerModel mHandlerModel = new HandlerModel();
        mHandlerModel.setResultCode(resultCode);
        mHandlerModel.setStopAll(stopAll);
        mHandlerModel.setAgain_start(again_start);
        Message message = new Message();
        message.what = 1;
        message.obj = mHandlerModel;
        mIsTheTopicHandler.sendMessage(message);
    }

    /**
     * First resets every group and question to cur=1, then sets cur=0 on the ones to redo; a group
     * ends at 0 once any of its questions is 0. Example with cur=0 and a group whose tof values
     * are 1 and 0: the first question stays 1, while the second and the group become 0. With cur=1
     * every question and group ends at 0. Nothing happens when the model is null or has no groups.
     */
    private void setCurrentDataListBean(int cur)
    {
        if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > 0)
        {
            for (StartBuildingSenseModel.DataListBean item : Const.startBuildingSenseModel.getDataList())
            {
                item.setCur(1);
                for (StartBuildingSenseModel.DataListBean.ListBean itembean : item.getList())
                {
                    itembean.setCur(1);
                    if (cur == 0)
                    {
                        if (itembean.getTof().equals("0"))
                        {
                            itembean.setCur(0);
                            item.setCur(0);
                        }
                    } else
                    {
                        itembean.setCur(0);
                        item.setCur(0);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the summary and the grid from the shared model. isShow true lists every question,
     * false only the wrong ones. The counts always cover all questions, because they are taken
     * before the filter.
     */
    private void changeShowItem(boolean isShow)
    {
        List<StartBuildingSenseModel.DataListBean.ListBean> mData = new ArrayList<>(); // 考试情况滚动加载
        int allCount = 0;
        int rightCount = 0;
        int wrongCount = 0;
        if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > 0)
        {
            for (StartBuildingSenseModel.DataListBean item : Const.startBuildingSenseModel.getDataList())
            {
                // Single mode: each question counts once and is right only when tof is 1; its
                // group's type is copied onto the shared object before it is listed.
                if (mIs_double == 0)
                {
                    allCount += item.getList().size();
                    for (StartBuildingSenseModel.DataListBean.ListBean itembean : item.getList())
                    {
                        if (itembean.getTof().equals("1"))
                        {
                            rightCount++;
                        } else
                        {
                            wrongCount++;
                        }
                        if (!isShow)
                        {
                            if (itembean.getTof().equals("1"))
                            {
                                continue;
                            }
                        }
                        itembean.setType(item.getType());
                        mData.add(itembean);
                    }
                } else
                {
                    // Paired mode: items 0/1, 2/3 and so on form one row showing left and right,
                    // so a group of 5 counts 2 and its last item is left out. A pair is right only
                    // if both halves have tof 1.
                    allCount += item.getList().size() / 2;
                    List<StartBuildingSenseModel.DataListBean.ListBean> listBeans = item.getList();
                    for (int i = 1; i < listBeans.size(); i += 2)
                    {
                        // A new bean is built here, so the shared question objects are not
                        // modified in this mode.
                        StartBuildingSenseModel.DataListBean.ListBean listBean = new StartBuildingSenseModel.DataListBean.ListBean();
                        int j = i - 1;
                        listBean.setTxt("左:" + listBeans.get(j).getTxt() + "\n" +
                                "右:" + listBeans.get(i).getTxt());
                        listBean.setEach("左:" + listBeans.get(j).getEach() + "\n" +
                                "右:" + listBeans.get(i).getEach());
                        listBean.setFoots("左:" + listBeans.get(j).getFoots() + "\n" +
                                "右:" + listBeans.get(i).getFoots());
                        listBean.setAns("左:" + listBeans.get(j).getAns() + "\n" +
                                "右:" + listBeans.get(i).getAns());
                        listBean.setRes("左:" + listBeans.get(j).getRes() + "\n" +
                                "右:" + listBeans.get(i).getRes());
                        if (listBeans.get(j).getTof().equals("1") && listBeans.get(i).getTof().equals("1"))
                        {
                            rightCount++;
                            listBean.setTof("1");
                        } else
                        {
                            wrongCount++;
                            listBean.setTof("0");
                        }
                        if (!isShow)
                        {
                            if (listBeans.get(j).getTof().equals("1") && listBeans.get(i).getTof().equals("1"))
                            {
                                continue;
                            }
                        }
                        listBean.setType(item.getType());
                        mData.add(listBean);
                    }
                }
            }
        }
        // Also true when there are no questions at all (0 == 0), which then shows the victory
        // header too.
        if (allCount == rightCount)
        {
            wrong_again.setVisibility(View.GONE);
        }
        // A null model counts as 0 seconds, shown as 0秒.
        String mProgressDiaLogText = toDhmsStyle(Const.startBuildingSenseModel != null ? Const.startBuildingSenseModel.getTimer() : 0);
        //显示说明
        String showHtmlData = "共" + allCount + "题," + "做对" + rightCount + "题," + "做错"
                + wrongCount + "题," + "正确率" + (allCount == 0 ? 0 : (rightCount * 100) / allCount)
                + "%,用时" + mProgressDiaLogText + "。";
        if (allCount == rightCount)
        {
            imageIcon.setBackgroundResource(R.mipmap.victory_icon);
            titleView.setText("全对了，你真棒!");
        }
        // The percentage uses integer division: 7 right of 9 gives 700 / 9 = 77; with no questions
        // it is 0 instead of dividing by zero.
        contentView.setText(showHtmlData);
        AppBeanAdapter adapter = new AppBeanAdapter(mActivity, mData); //答案
        adapter.notifyDataSetChanged();
        mScrollRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Three columns scrolling vertically, with 5dp spacing taken from the dimension resource.
        mScrollRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        int spanV = (int) getResources().getDimension(R.dimen.dp_5);
        int spanH = (int) getResources().getDimension(R.dimen.dp_5);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(spanV, spanH);
        mScrollRecyclerView.addItemDecoration(spaceItemDecoration);
        mScrollRecyclerView.setAdapter(adapter);
    }

    /**
     * Treats the value as seconds and drops only leading zero units: 3725 gives 1小时2分5秒 and 45
     * gives 45秒, but 3605 keeps the middle zero as 1小时0分5秒, and 90061 gives 1天1小时1分1秒.
     */
    public String toDhmsStyle(long dhms) {
        long DD = dhms / 86400;
        long HH = dhms % 86400 / 3600;
        long MM = dhms % 3600 / 60;
        long SS = dhms % 60 ;
        if (DD > 0)
        {
            return DD + "天" + HH + "小时" + MM + "分" + SS + "秒";
        } else
        {
            if (HH > 0)
            {
                return HH + "小时" + MM + "分" + SS + "秒";
            } else
            {
                if (MM > 0)
                {
                    return MM + "分" + SS + "秒";
                } else
                {
                    return SS + "秒";
                }
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
