/*
 * Shows one lesson item as a PDF downloaded from a URL, with question-navigation buttons and an
 * optional auto-advance countdown. initBean parses the item's JSON content with Gson, and when the
 * first data group holds exactly one entry, that entry's text becomes both the PDF URL and the URL
 * for the video button. Download start and end are reported to the host through the Handler from
 * setHandler, and onSuccess installs a fresh PDFPagerAdapter and attaches the pager to the root
 * layout. Button clicks post messages to internal Handlers that step a shared current index and
 * disable the buttons for the item's speed1 seconds. In auto mode they also chain into a
 * speed2-second countdown before stepping again.
 */
package com.melvalin.zhuxinsuan.ui.activity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.StartVideoActivity;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassCourseMissionModel;
import com.melvalin.zhuxinsuan.ui.model.TeacherPrepareClassCourseModel;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示pdf内容
 */
public class GoToPPT2PDFShowView extends LinearLayout implements DownloadFile.Listener {

    /**
     * Replaced on every successful download, and onSuccess closes the previous adapter first.
     * onDestroy closes whichever adapter is current.
     */
    PDFPagerAdapter adapter;
    LinearLayout root;
    /**
     * Recreated by each setPDFUrl call, but only added to the root layout once a download
     * succeeds, through updateLayout.
     */
    RemotePDFViewPager remotePDFViewPager;
    /**
     * 下一题
     */
    private Button nextQuestion;
    /**
     * 上一题
     */
    private Button lastQuestion;
    /**
     * 自动出题/暂停
     */
    private Button autoSetupPro;
    /**
     * 显示作答界面
     */
    private Button showAnsView;
    /**
     * When checked, showing an item leaves the navigation buttons enabled instead of disabling
     * them for the display time.
     */
    private CheckBox checkBox;
    /**
     * Toggled between VISIBLE and INVISIBLE by the showAnsView button.
     */
    private RelativeLayout radarViewLayout;
    private Gson gs = new Gson();
    /**
     * Parsed from questions_con and stays null until initBean sees non-empty content. clickStart
     * and getCurrentDataListBeanIndex do nothing while it is null.
     */
    private TeacherPrepareClassCourseModel teacherPrepareClassCourseModel;
    private PrepareClassCourseMissionModel.DataListBean mDataListBean;
    private TextView title_name, tv_num, count_down;
    private String titleStr;
    /**
     * The sequence the navigation handlers step through. Its size sets the wrap-around range and
     * the denominator of the counter text. initData creates it empty.
     */
    private List<TeacherPrepareClassCourseModel.DataListBean> showTeacherPrepareClassCourseModelList;
    /**
     * Copy of the entries of the item most recently shown by either show handler.
     */
    private List<TeacherPrepareClassCourseModel.DataListBean.ListBean> list;
    /**
     * First group of the parsed model. Its cur field holds the current position shared by manual
     * navigation, auto mode and the counter text.
     */
    private TeacherPrepareClassCourseModel.DataListBean teacherDataListBean;
    /**
     * 1 while auto mode runs and 0 otherwise. sendNoShowAutoHandler continues the auto chain only
     * when this is 1.
     */
    private int auto_flag = 0;
    /**
     * At most one countdown exists at a time, because clickStart and clickStop stop any existing
     * timer and drop the reference.
     */
    private CountDownTimerSupport mTimer;
    private TextView pdfIndexView;
    private Context mContext;
    private Button showPlayerVideo;
    /**
     * Set only when the first group has exactly one entry. The play button ignores clicks while it
     * is null or empty.
     */
    private String videoUrl = null;

    /**
     * The layout is inflated before initView, because findViewById searches the inflated children.
     * initData runs after initView because it attaches listeners to those fields.
     */
    public GoToPPT2PDFShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.go_to_ppt2pdf_show_layout, this);
        initView();
        initData();

    }

    /**
     * Host-supplied Handler that receives message 1 when a PDF load starts and message 2 when it
     * ends, whether it succeeded or failed.
     */
    private Handler mHandler;
    public void setHandler(Handler handler){
        mHandler = handler;
    }

    /**
     * Enables or disables next, previous and auto together. showAnsView and the video button are
     * not touched.
     */
    private void whetherEnabledButton(boolean b) {
        nextQuestion.setEnabled(b);
        lastQuestion.setEnabled(b);
        autoSetupPro.setEnabled(b);
    }

    /**
     * 结束倒计时
     */
    private void clickStop() {
        count_down.setText("");
        count_down.setVisibility(INVISIBLE);
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
    }

    /**
     * 开始倒计时，倒计时到0的时候去刷新下一题数据
     */
    private void clickStart() {
        if (teacherPrepareClassCourseModel == null) {
            return;
        }

        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }

        // speed2 is a seconds string, so "2.5" becomes 2500 ms. A non-numeric value makes
        // Float.parseFloat throw NumberFormatException.
        long time = (long) (Float.parseFloat(teacherDataListBean.getSpeed2()) * 1000);
        count_down.setText(teacherDataListBean.getSpeed2() + "");
        count_down.setVisibility(VISIBLE);
        // Ticks every 500 ms, so the shown number is refreshed twice per second.
        mTimer = new CountDownTimerSupport(time, 500);

        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, so 1500 ms shows "1". Below 1000 ms the text keeps its
                // last value until onFinish clears it.
                if (millisUntilFinished >= 1000)
                    count_down.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                count_down.setText("");
                count_down.setVisibility(INVISIBLE);
                // what=1 makes the auto handler step forward, which continues the auto cycle.
                sendShowAutoHandler.sendEmptyMessage(1);
            }

            @Override
            public void onCancel() {

            }
        });

        mTimer.start();
    }


    /**
     * Moves the pager to the classroom's test_id without reparsing the content or touching the
     * title. The jump happens only once an adapter exists and 0 <= test_id < page count, so with 5
     * pages a test_id of 5 is ignored.
     */
    public void initBeanButton(PrepareClassCourseMissionModel.DataListBean bean, GoToClassroomModel goToClassroomModel) {
        mDataListBean = bean;
        if (mDataListBean.getQuestions_con() == null || mDataListBean.getQuestions_con().equals("")) {
            showAnsView.setEnabled(false);
            whetherEnabledButton(false);
            tv_num.setText("0/0");
            count_down.setVisibility(VISIBLE);
            count_down.setText("该课程还没有设置内容");
        } else {
            whetherEnabledButton(true);
            Log.e(goToClassroomModel.getTest_id() + "", "------------");
            if (adapter != null) {
                Log.e(goToClassroomModel.getTest_id() + "", "A------------" + adapter.getCount());
            }
            if(remotePDFViewPager != null && adapter != null){
                Log.e(goToClassroomModel.getTest_id() + "", "B------------" + adapter.getCount());
                if(goToClassroomModel.getTest_id() < adapter.getCount() && goToClassroomModel.getTest_id() >= 0){
                    Log.e(goToClassroomModel.getTest_id() + "", "C------------" + adapter.getCount());
                    remotePDFViewPager.setCurrentItem(goToClassroomModel.getTest_id());
                }
            }
        }
    }

    /**
     * The title joins the level, second and third names with single spaces. Null or empty content
     * disables the buttons and shows a message in place of the countdown; otherwise the JSON is
     * parsed and may start a PDF load.
     */
    public void initBean(PrepareClassCourseMissionModel.DataListBean bean) {
        mDataListBean = bean;
        titleStr = mDataListBean.getTest_level_name() + " " + mDataListBean.getTest_second_name() + " " + mDataListBean.getTest_third_name();
        title_name.setText(titleStr);
        if (mDataListBean.getQuestions_con() == null || mDataListBean.getQuestions_con().equals("")) {
            showAnsView.setEnabled(false);
            whetherEnabledButton(false);
            tv_num.setText("0/0");
            count_down.setVisibility(VISIBLE);
            count_down.setText("该课程还没有设置内容");
        } else {
            whetherEnabledButton(true);
            count_down.setVisibility(INVISIBLE);
            count_down.setText("");
            showAnsView.setEnabled(true);
            // Runs only for non-empty content. The null check guards the getDataList access below.
            teacherPrepareClassCourseModel = gs.fromJson(mDataListBean.getQuestions_con(), TeacherPrepareClassCourseModel.class);
            if (teacherPrepareClassCourseModel != null) {
                if (teacherPrepareClassCourseModel.getDataList().size() > 0) {
                    teacherDataListBean = teacherPrepareClassCourseModel.getDataList().get(0);
                    // Only a single-entry group loads a PDF. Otherwise videoUrl keeps its earlier
                    // value and no new download starts.
                    if(teacherDataListBean.getList().size() == 1){
                        videoUrl = teacherDataListBean.getList().get(0).getTxt();
                        setPDFUrl(videoUrl);
                    }
                }
            }
        }
    }

    /**
     * type 0 steps back and type 1 steps forward, wrapping at both ends. The new index is stored
     * in cur and the counter is refreshed. Returns -1 when the model or sequence is missing or
     * empty, or for any other type. For example, with 4 items, cur 0 back gives 3 and cur 3
     * forward gives 0.
     */
    private int getCurrentDataListBeanIndex(int type) {
        int index = -1;
        if (teacherPrepareClassCourseModel != null) {
            if (showTeacherPrepareClassCourseModelList != null) {
                if (showTeacherPrepareClassCourseModelList.size() > 0) {
                    switch (type) {
                        case 0:
                            // A cur of -1, as left by auto mode, also wraps to the last item when
                            // stepping back.
                            if (teacherDataListBean.getCur() <= 0) {
                                index = showTeacherPrepareClassCourseModelList.size() - 1;
                            } else {
                                index = teacherDataListBean.getCur() - 1;
                            }
                            teacherDataListBean.setCur(index);
                            break;
                        case 1:
                            // With cur at -1 this yields 0, which is how auto mode starts from the
                            // first item.
                            if (teacherDataListBean.getCur() >= showTeacherPrepareClassCourseModelList.size() - 1) {
                                index = 0;
                            } else {
                                index = teacherDataListBean.getCur() + 1;
                            }
                            teacherDataListBean.setCur(index);
                            break;
                    }

                    // cur is zero-based, so it is shown plus one, e.g. cur 2 of 4 reads "3/4".
                    tv_num.setText((teacherDataListBean.getCur() + 1) + "/" + showTeacherPrepareClassCourseModelList.size());
                }
            }
        }
        return index;
    }

    private void initData() {
        showTeacherPrepareClassCourseModelList = new ArrayList<>();
        showAnsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click flips the answer area between visible and invisible, starting from
                // whatever visibility the layout gave it.
                if (radarViewLayout.getVisibility() == View.INVISIBLE)
                    radarViewLayout.setVisibility(View.VISIBLE);
                else
                    radarViewLayout.setVisibility(View.INVISIBLE);
            }
        });

        lastQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendShowHandler.sendEmptyMessage(0);
            }
        });

        nextQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendShowHandler.sendEmptyMessage(1);
            }
        });

        autoSetupPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label itself holds the start/pause state, so the two setText calls
                // below must keep the label in step with auto_flag.
                if (autoSetupPro.getText().equals("自动出题")) {
                    if (teacherDataListBean == null) {
                        return;
                    }
                    // Resetting to -1 makes the first forward step land on index 0, and the
                    // counter shows "0/N" meanwhile.
                    teacherDataListBean.setCur(-1);
                    tv_num.setText((teacherDataListBean.getCur() + 1) + "/" + showTeacherPrepareClassCourseModelList.size());
                    nextQuestion.setEnabled(false);
                    lastQuestion.setEnabled(false);
                    autoSetupPro.setText("暂停");
                    auto_flag = 1;
                    // The first step is posted at once, with no countdown before it.
                    sendShowAutoHandler.sendEmptyMessage(1);
                } else {
                    //设置为开始
                    nextQuestion.setEnabled(true);
                    lastQuestion.setEnabled(true);
                    autoSetupPro.setText("自动出题");
                    auto_flag = 0;
                    // Stops the countdown. An already-posted delayed message to
                    // sendNoShowAutoHandler still arrives, but auto_flag 0 keeps it from
                    // continuing the chain.
                    clickStop();
                }
            }
        });

        showPlayerVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens StartVideoActivity with the URL under the extra key "videoUrl".
                if(videoUrl != null && videoUrl.length() > 0){
                    Intent intent = new Intent(mContext, StartVideoActivity.class);
                    intent.putExtra("videoUrl", videoUrl);
                    ActivityUtils.startActivity(intent);
                }
            }
        });
    }


    /**
     * Every id must exist in the inflated layout, because the listeners in initData use these
     * fields directly.
     */
    private void initView() {
        nextQuestion = findViewById(R.id.next_question);
        lastQuestion = findViewById(R.id.last_question);
        autoSetupPro = findViewById(R.id.auto_setup_pro);
        showAnsView = findViewById(R.id.show_ans_view);
        radarViewLayout = findViewById(R.id.radarViewLayout);
        checkBox = findViewById(R.id.checkBox);
        title_name = findViewById(R.id.title_name);
        tv_num = findViewById(R.id.tv_num);
        count_down = findViewById(R.id.count_down);
        showPlayerVideo = findViewById(R.id.show_player_video);
        root = (LinearLayout) findViewById(R.id.remote_pdf_root);
        pdfIndexView = (TextView) findViewById(R.id.pdf_index_view);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Handles manual steps, with msg.what giving the direction passed to
     * getCurrentDataListBeanIndex. It copies the chosen item's entries and, unless the checkbox is
     * checked, disables the buttons. After speed1 seconds it posts to sendNoShowHandler to
     * re-enable them.
     */
    Handler sendShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            int index = getCurrentDataListBeanIndex(msg.what);
            if (index >= 0) {

                if (!checkBox.isChecked()) {
                    whetherEnabledButton(false);
                }
                list = new ArrayList<>();
                for (TeacherPrepareClassCourseModel.DataListBean.ListBean listB : showTeacherPrepareClassCourseModelList.get(index).getList()) {
                    list.add(listB);
                }
                long conditionTime = (long) (Float.parseFloat(showTeacherPrepareClassCourseModelList.get(index).getSpeed1()) * 1000);
                // speed1 is in seconds, so "3" becomes a 3000 ms delay before the buttons come
                // back.
                sendNoShowHandler.sendEmptyMessageDelayed(1, conditionTime);
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Auto-mode counterpart of sendShowHandler. It posts what=2, which is the value
     * sendNoShowAutoHandler requires before it will continue the chain.
     */
    Handler sendShowAutoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            int index = getCurrentDataListBeanIndex(msg.what);
            if (index >= 0) {

                if (!checkBox.isChecked()) {
                    whetherEnabledButton(false);
                }
                list = new ArrayList<>();
                for (TeacherPrepareClassCourseModel.DataListBean.ListBean listB : showTeacherPrepareClassCourseModelList.get(index).getList()) {
                    list.add(listB);
                }
                long conditionTime = (long) (Float.parseFloat(showTeacherPrepareClassCourseModelList.get(index).getSpeed1()) * 1000);
                sendNoShowAutoHandler.sendEmptyMessageDelayed(2, conditionTime);
            }

            super.handleMessage(msg);
        }
    };


    /**
     * Re-enables the buttons once an item's display time has passed. No further step follows.
     */
    Handler sendNoShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            whetherEnabledButton(true);
            if (checkBox.isChecked()) {
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Re-enables the buttons, then decides whether auto mode runs another countdown.
     */
    Handler sendNoShowAutoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            whetherEnabledButton(true);
            if (auto_flag == 1 && msg.what == 2) {
                // With 4 items, cur 2 starts another countdown. cur 3 resets to -1 and shows
                // "0/4", and no countdown is started, so the sequence stops after the last item.
                if (teacherDataListBean.getCur() < showTeacherPrepareClassCourseModelList.size() - 1) {
                    clickStart();
                } else {
                    teacherDataListBean.setCur(-1);
                    tv_num.setText((teacherDataListBean.getCur() + 1) + "/" + showTeacherPrepareClassCourseModelList.size());
                }
            }

            super.handleMessage(msg);
        }
    };


    private void setPDFUrl(String pdfUrl) {
        // mHandler must be set through setHandler before initBean reaches here, or this call
        // throws NullPointerException. Message 1 is sent when a load starts, and onSuccess or
        // onFailure sends 2 when it ends.
        mHandler.sendEmptyMessage(1);
        // The old pager's child views are removed and its reference dropped before a new pager
        // starts its own download.
        if(remotePDFViewPager != null){
            remotePDFViewPager.removeAllViews();
            remotePDFViewPager = null;
        }
        // Creating the pager with this view as listener starts the download, and onSuccess or
        // onFailure is called when it ends.
        remotePDFViewPager = new RemotePDFViewPager(mContext, pdfUrl, listener);
        remotePDFViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so page 0 of 10 reads "1/10".
                pdfIndexView.setText((position + 1) + "/" + adapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Releases the current adapter. The host calls this, since nothing in this class does.
     */
    public void onDestroy(){
        if(adapter != null){
            adapter.close();
        }
    }


    /**
     * This view as its own download listener, captured in a field so setPDFUrl can pass it to each
     * new pager.
     */
    final DownloadFile.Listener listener = this;

    /**
     * Replaces the root's children with the current pager at full width and wrap-content height.
     */
    public void updateLayout() {
        root.removeAllViewsInLayout();
        root.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        if (adapter != null) {
            adapter.close();
        }
        // The adapter opens the file by the name extracted from the URL, not by destinationPath.
        adapter = new PDFPagerAdapter(mContext, FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
        pdfIndexView.setVisibility(View.VISIBLE);
        // Starts the counter at page 1 because a new adapter begins at the first page.
        pdfIndexView.setText("1/" + adapter.getCount());
        // Tells the host that loading has finished.
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        // Failure also sends 2, so the host sees an end either way. The new pager stays unattached
        // to the root.
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }

}
