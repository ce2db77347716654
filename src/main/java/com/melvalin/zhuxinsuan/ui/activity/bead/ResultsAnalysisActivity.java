/*
 * Summarizes a finished practice round held in the shared Const.startBuildingSenseModel. initData
 * reads the launch extras, uploads a score record through doHomeWorkReq, plots each question
 * group's percent correct on a radar chart, and writes the total, right count, accuracy and
 * elapsed time. The check-up button opens a per-question screen chosen by typeId and waits for it
 * under request code 3504. That screen's reply, like the exit and back buttons, becomes a result
 * with stopAll and again_start flags, sent under the code the caller passed in. Both counting
 * loops write "0" into the shared model wherever tof is null, so later readers of the model find
 * "0" instead of null.
 */
package com.melvalin.zhuxinsuan.ui.activity.bead;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.ResultsSenseAnswerShowActivity;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rorbin.q.radarview.RadarData;
import rorbin.q.radarview.RadarView;

public class ResultsAnalysisActivity extends BaseActivity {
    private ImageView return_icon;
    private Button checkUpBtn;
    private Button exitBtn;
    /**
     * Result code handed back to the caller on every finish. It is read from the "resultCode"
     * extra and is 0 when that extra is absent.
     */
    private int resultCodeMain = 0;

    private TextView titleView, contentView;
    private ImageView imageIcon;
    private RadarView mRadarView;
    private int currentTestId = 0;
    /**
     * Chooses the detail screen the check-up button opens: 0 opens ResultsShowActivity, and any
     * other value opens ResultsSenseAnswerShowActivity.
     */
    private int typeId = 0;
    /**
     * Sent as "revise" in the upload. initData fills it from an int extra that defaults to 0, so
     * it is never null after that.
     */
    private Integer reviseId = null;
    private String testSecondName;
    private String testLevelName;
    private String testThirdName;
    private String currentId = null;
    /**
     * Forwarded as "is_double" to the detail screen; ResultsShowActivity pairs answers as
     * left/right when it is nonzero.
     */
    private int mIs_double = 0;

    @Override
    protected int initLayoutId() {
        // Keeps the screen on while this activity is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_results_analysis;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.titleView);
        imageIcon = findViewById(R.id.imageIcon);
        contentView = findViewById(R.id.contentView);
        checkUpBtn = findViewById(R.id.check_up);
        exitBtn = findViewById(R.id.exit);
        checkUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                if (typeId == 0) {
                    intent = new Intent(mContext, ResultsShowActivity.class);
                } else {
                    intent = new Intent(mContext, ResultsSenseAnswerShowActivity.class);
                }
                // 3506 tells the child which result code to return; onActivityResult only acts
                // when that code arrives for request 3504.
                intent.putExtra("is_double", mIs_double).putExtra("idNumber", currentIdNumber);
                intent.putExtra("resultCode", 3506);
                startActivityForResult(intent, 3504);
            }
        });
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("stopAll", 1);
                intent.putExtra("again_start", 0);
                // Returns stopAll=1 with again_start=0 under the caller's code. onActivityResult
                // sends the opposite pair when a restart is asked for.
                setResult(resultCodeMain, intent);
                finish();
            }
        });
        mRadarView = findViewById(R.id.radarView);

        return_icon = findViewById(R.id.return_icon);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("stopAll", 1);
                intent.putExtra("again_start", 0);
                setResult(resultCodeMain, intent);
                finish();
            }
        });

    }

    /**
     * Converts dp to pixels using the screen density plus a 0.5 offset; at density 3, 1 dp gives
     * 3.5.
     */
    private float dp2px(float dp) {
        return dp * this.getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * @param maxNum : 产生随机数的最大值
     * @return 产生的随机数
     */
    public static int getNum(int maxNum) {
        // A bound that is zero or negative returns 0 without calling nextInt, which would reject
        // it. Otherwise the result is in 0..maxNum-1, e.g. 0..4 for 5.
        int num = 0;
        if (maxNum > 0) {
            num = new Random().nextInt(maxNum);
        }
        return num;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request 3504 that comes back with code 3506 is handled;
        // ResultsShowActivity returns that code together with an again_start extra.
        if (resultCode == 3506 && requestCode == 3504) {
            int again_start = data.getIntExtra("again_start", 0);
            // again_start=1 means questions are to be redone. This screen then closes and passes
            // stopAll=0 and again_start=1 up, so the restart reaches its own caller. Any other
            // value leaves this screen open.
            if (again_start == 1) {
                Intent intent = new Intent();
                intent.putExtra("stopAll", 0);
                intent.putExtra("again_start", 1);
                setResult(resultCodeMain, intent);
                finish();
            }

        }
    }

    /**
     * Uploads one score record for the round. The progress shown here is hidden in the Handler
     * callback when OkHttpUtils.post delivers its message.
     */
    private void doHomeWorkReq() {
        showProgress("作业结果传输中,请等待....");
        String url = Const.getUrl() + "question/addTestScoreRecord";
        String token = SpUtils.getString(mContext, "token");

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Date date = new Date(System.currentTimeMillis());//获取当前时间

        Map<String, Object> map = new HashMap<>();
        map.put("school_id", SpUtils.getString(mContext, "schoolId"));
        map.put("student_id", SpUtils.getString(mContext, "studentId"));
        map.put("class_id", SpUtils.getString(mContext, "classId"));
        map.put("teacher_id", SpUtils.getString(mContext, "teacherId"));
        map.put("test_id", currentTestId);
        map.put("answer_count", 1);//作答次数
        map.put("revise", reviseId);
        map.put("idNumber", currentIdNumber);
        map.put("status", 1);
        map.put("id", currentId);
        // Reads the round from the shared static model; initData only calls this after checking
        // that the model is non-null and has at least one group.
        List<StartBuildingSenseModel.DataListBean> dataList = Const.startBuildingSenseModel.getDataList();
        int sum = 0;
        int right = 0;
        int error = 0;
        for (int i = 0; i < dataList.size(); i++) {
            sum += dataList.get(i).getList().size();
            for (int j = 0; j < dataList.get(i).getList().size(); j++) {
                // A question never answered has a null tof. It is stored back as "0", so it counts
                // as an error here and in the later loops.
                if (dataList.get(i).getList().get(j).getTof() == null) {
                    dataList.get(i).getList().get(j).setTof("0");
                }
                if (dataList.get(i).getList().get(j).getTof().equals("1")) {
                    right++;
                } else {
                    error++;
                }
            }
        }
        map.put("correct", right);//正确题数
        map.put("error", error);//错误题数
        map.put("subject_time", Const.startBuildingSenseModel.getTimer());//做题用时
        // Integer percentage, rounded down: 7 right of 9 gives 700/9 = 77.
        map.put("score", right * 100 / sum);//分数
        map.put("answer_time", df.format(date));//做题日期
        map.put("test_third_name", testThirdName);
        map.put("test_level_name", testLevelName);
        map.put("test_second_name", testSecondName);
        map.put("operater", SpUtils.getString(mContext, "teacherId"));
        // The whole model is sent as JSON in answer_con, including the tof values normalized
        // above.
        map.put("answer_con", new Gson().toJson(Const.startBuildingSenseModel));

        OkHttpUtils.post(url, token, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // Any what other than 1 is treated as a failed request and reported with a toast;
                // the progress is hidden in both cases.
                if (1 != msg.what) {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * Question-set id from the "idNumber" extra. It is sent in the upload and passed on to the
     * detail screen.
     */
    private String currentIdNumber = null;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        resultCodeMain = intent.getIntExtra("resultCode", 0);
        currentTestId = getIntent().getIntExtra("test_id", 0);
        testSecondName = getIntent().getStringExtra("test_second_name");
        testLevelName = getIntent().getStringExtra("test_level_name");
        testThirdName = getIntent().getStringExtra("test_third_name");
        reviseId = getIntent().getIntExtra("reviseId", 0);
        mIs_double = getIntent().getIntExtra("is_double", 0);
        typeId = getIntent().getIntExtra("type_id", 0);
        currentIdNumber = getIntent().getStringExtra("idNumber");
        currentId = getIntent().getStringExtra("id");
        // A test id of 0 means the extra was absent, so no status change is sent.
        if (currentTestId != 0) {
            sendChangeTestStatus(currentTestId, 3);
        }

        int sum = 0;
        int right = 0;
        // Upload and chart run only when the shared model holds at least one group. doHomeWorkReq
        // runs first and normalizes null tof values before this loop counts them.
        if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > 0) {
            doHomeWorkReq();
            List<StartBuildingSenseModel.DataListBean> dataList = Const.startBuildingSenseModel.getDataList();

            List<String> mVertexTexts = new ArrayList<>();
            List<Integer> mVertexIconsId = new ArrayList<>();
            List<Float> list = new ArrayList<>();

            for (int i = 0; i < dataList.size(); i++) {
                sum += dataList.get(i).getList().size();
                int eachTypeRight = 0;
                for (int j = 0; j < dataList.get(i).getList().size(); j++) {
                    if (dataList.get(i).getList().get(j).getTof() == null) {
                        dataList.get(i).getList().get(j).setTof("0");
                    }
                    if (dataList.get(i).getList().get(j).getTof().equals("1")) {
                        right++;
                        eachTypeRight++;
                    }
                }
                // Adds one blank icon per vertex so the icon list is as long as the text list; the
                // icon size is set to 0 below.
                mVertexIconsId.add(R.mipmap.blank);
                // Each group's vertex value is its own percent correct, rounded down: 3 right of 4
                // gives 75 and the label "name(75%)".
                Integer scroes = eachTypeRight * 100 / dataList.get(i).getList().size();
                list.add(Float.valueOf(scroes));
                mVertexTexts.add(dataList.get(i).getName() + "(" + scroes + "%)");
            }

            mRadarView.setEmptyHint("无数据");
            ArrayList colors = new ArrayList<>();
            // Five ARGB colors with alpha 0x33, so the chart's layers are drawn translucent.
            Collections.addAll(colors, 0x3300bcd4, 0x3303a9f4, 0x335677fc, 0x333f51b5, 0x33673ab7);
            mRadarView.setLayerColor(colors);
            mRadarView.setVertexText(mVertexTexts);
            mRadarView.setVertexIconResid(mVertexIconsId);
            mRadarView.setVertexIconSize(0);
            mRadarView.setRotationEnable(false);
            RadarData radarData = new RadarData(list);
            radarData.setLineWidth(dp2px(1));
            mRadarView.addData(radarData);

            // With a maximum of 120, a group at 100% ends short of the outer ring.
            mRadarView.setMaxValue(120);
        }

        String durationText = toDhmsStyle(Const.startBuildingSenseModel.getTimer());
        // Overall accuracy uses the counts from the radar loop; for example, 17 right of 20 gives
        // 85%.
        String contentText = "共" + sum + "题" + "\n做对" + right + "题" + "\n正确率" + right * 100 / sum + "%"+"\n用时"+durationText;
        // A full score swaps in the victory icon and title; otherwise the layout's defaults stay.
        if (sum == right) {
            imageIcon.setBackgroundResource(R.mipmap.victory_icon);
            titleView.setText("全对了，你真棒!");
        }
        contentView.setText(contentText);
    }

    /**
     * Splits a duration in seconds into days, hours, minutes and seconds, dropping only leading
     * zero units. For example, 3725 gives "1小时2分5秒", 90061 gives "1天1小时1分1秒", and 0 gives "0秒".
     */
    public String toDhmsStyle(long time) {
        long day = time / 86400;
        long hour = (time % 86400) / 3600;
        long minute = (time % 3600) / 60;
        // Each lower unit is taken modulo its own span, so hour and minute stay below 24 and 60
        // even when day is nonzero.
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
