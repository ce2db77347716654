/*
 * Shows a student's results for one question. The question id comes from the DataManager
 * singleton, and the student id and token come from SpUtils. initView binds twenty fixed text
 * views through init and then sends the request, so those views exist before the response fills
 * them. On a "200" response, setData writes up to five results into fixed rows and gives the full
 * list to a HomeWorkAdapter. getTime renders each run time as HH:mm:ss.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.manager.DataManager;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.adapter.HomeWorkAdapter;
import com.melvalin.zhuxinsuan.ui.model.HomeWorkModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import butterknife.OnClick;

public class HomeWorkDetailActivity extends BaseActivity {

    /**
     * Five fixed rows of four columns: finish time, run time, question type and score. Row n shows
     * entry n−1 of the response list.
     */
    private TextView finishTimeFirst;
    private TextView finishTimeSecond;
    private TextView finishTimeThird;
    private TextView finishTimeFour;
    private TextView finishTimeFive;
    private TextView runTimeFirst;
    private TextView runTimeSecond;
    private TextView runTimeThird;
    private TextView runTimeFour;
    private TextView runTimeFive;
    private TextView homeworkTypeFirst;
    private TextView homeworkTypeSecond;
    private TextView homeworkTypeThird;
    private TextView homeworkTypeFour;
    private TextView homeworkTypeFive;
    private TextView homeworkScoreFirst;
    private TextView homeworkScoreSecond;
    private TextView homeworkScoreThird;
    private TextView homeworkScoreFour;
    private TextView homeworkScoreFive;
    private ListView mListView;
    private HomeWorkAdapter mAdapter;
    /**
     * Holds every response entry, including those past the fifth, for the ListView under the fixed
     * rows.
     */
    private ArrayList<HomeWorkModel.DataListBean> data = new ArrayList<>();
    private HomeWorkModel bean;

    @Override
    protected void initView() {
        init();
        mListView = (ListView) findViewById(R.id.homework_lv_second);
        doReq();
    }

    @Override
    protected void initData() {

    }

    private void doReq() {
        showProgress("数据请求中,请稍等....");
        // The body map stays empty. Both ids travel in the URL path as
        // .../getQuestionDetailById/{questionId}/{studentId}.
        Map<String, String> map = new HashMap<String, String>();
        // Logs with the question id as the tag and the student id as the message.
        Log.e(DataManager.getInstance().getQuestionId() + "", SpUtils.getString(mContext, "studentId"));
        OkHttpUtils.post(Const.getUrl() + "question/getQuestionDetailById/" + DataManager.getInstance().getQuestionId() + "/" + SpUtils.getString(mContext, "studentId"), SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        bean = gson.fromJson(msg.obj.toString(), HomeWorkModel.class);
                        // A null bean or a non-"200" code leaves the screen unfilled without any
                        // message. Only a what other than 1 shows the timeout toast.
                        if (bean != null && bean.getCode().equals("200")) {
                            setData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    private void setData() {
        // Entries 0 to 4 fill the first to fifth rows, and later entries skip the rows. With three
        // entries, rows four and five keep whatever text the layout gave them.
        for (int i = 0; i < bean.getDataList().size(); i++) {
            if (i == 0) {
                finishTimeFirst.setText(bean.getDataList().get(i).getModify_date());
                // subject_time is parsed as a long of milliseconds. A non-numeric value throws
                // NumberFormatException, which the handler's catch prints.
                runTimeFirst.setText(getTime(Long.valueOf(bean.getDataList().get(i).getSubject_time())));
                homeworkTypeFirst.setText(bean.getDataList().get(i).getQuestion_name());
                homeworkScoreFirst.setText(bean.getDataList().get(i).getScore());
            } else if (i == 1) {
                finishTimeSecond.setText(bean.getDataList().get(i).getModify_date());
                runTimeSecond.setText(getTime(Long.valueOf(bean.getDataList().get(i).getSubject_time())));
                homeworkTypeSecond.setText(bean.getDataList().get(i).getQuestion_name());
                homeworkScoreSecond.setText(bean.getDataList().get(i).getScore());
            } else if (i == 2) {
                finishTimeThird.setText(bean.getDataList().get(i).getModify_date());
                runTimeThird.setText(getTime(Long.valueOf(bean.getDataList().get(i).getSubject_time())));
                homeworkTypeThird.setText(bean.getDataList().get(i).getQuestion_name());
                homeworkScoreThird.setText(bean.getDataList().get(i).getScore());
            } else if (i == 3) {
                finishTimeFour.setText(bean.getDataList().get(i).getModify_date());
                runTimeFour.setText(getTime(Long.valueOf(bean.getDataList().get(i).getSubject_time())));
                homeworkTypeFour.setText(bean.getDataList().get(i).getQuestion_name());
                homeworkScoreFour.setText(bean.getDataList().get(i).getScore());
            } else if (i == 4) {
                finishTimeFive.setText(bean.getDataList().get(i).getModify_date());
                runTimeFive.setText(getTime(Long.valueOf(bean.getDataList().get(i).getSubject_time())));
                homeworkTypeFive.setText(bean.getDataList().get(i).getQuestion_name());
                homeworkScoreFive.setText(bean.getDataList().get(i).getScore());
            }
        }

        // The adapter gets every entry, not just the first five.
        mAdapter = new HomeWorkAdapter();
        data.addAll(bean.getDataList());
        mAdapter.setData(data);
        mListView.setAdapter(mAdapter);

    }

    /**
     * Formats a millisecond duration as HH:mm:ss. The formatter adds the default zone's raw
     * offset, so subtracting it first cancels it. For example, 65000 ms in a UTC+8 zone becomes
     * 65000 − 28800000, which prints as 00:01:05. Only the part within one day shows: 25 hours
     * prints as 01:00:00.
     */
    public String getTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");//初始化Formatter的转换格式。
        TimeZone timeZone = TimeZone.getDefault();
        String hms = sdf.format(time - timeZone.getRawOffset());
        return hms;
    }


    @OnClick(R.id.return_icon)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
        }
    }

    /**
     * Looks up the twenty row views by id. It must run before setData writes into them.
     */
    private void init() {
        finishTimeFirst = (TextView) findViewById(R.id.finish_time_first);
        finishTimeSecond = (TextView) findViewById(R.id.finish_time_second);
        finishTimeThird = (TextView) findViewById(R.id.finish_time_third);
        finishTimeFour = (TextView) findViewById(R.id.finish_time_four);
        finishTimeFive = (TextView) findViewById(R.id.finish_time_five);
        runTimeFirst = (TextView) findViewById(R.id.run_time_first);
        runTimeSecond = (TextView) findViewById(R.id.run_time_second);
        runTimeThird = (TextView) findViewById(R.id.run_time_third);
        runTimeFour = (TextView) findViewById(R.id.run_time_four);
        runTimeFive = (TextView) findViewById(R.id.run_time_five);
        homeworkTypeFirst = (TextView) findViewById(R.id.homework_type_first);
        homeworkTypeSecond = (TextView) findViewById(R.id.homework_type_second);
        homeworkTypeThird = (TextView) findViewById(R.id.homework_type_third);
        homeworkTypeFour = (TextView) findViewById(R.id.homework_type_four);
        homeworkTypeFive = (TextView) findViewById(R.id.homework_type_five);
        homeworkScoreFirst = (TextView) findViewById(R.id.homework_score_first);
        homeworkScoreSecond = (TextView) findViewById(R.id.homework_score_second);
        homeworkScoreThird = (TextView) findViewById(R.id.homework_score_third);
        homeworkScoreFour = (TextView) findViewById(R.id.homework_score_four);
        homeworkScoreFive = (TextView) findViewById(R.id.homework_score_five);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_homeworkdetail;
    }
}
