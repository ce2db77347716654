/*
 * Shows a student's statistics by posting to the server's per-student statistics endpoint and
 * filling a grid of TextViews from the parsed reply. initView binds the views in init and then
 * calls doReq, whose Handler callback parses the JSON into MyGradeModel and writes today's figures
 * from getData() and historic figures from getDataEx(). Percentages are computed on the device
 * from the count strings in the reply. A reply code other than "200", or any exception while
 * parsing or converting, clears the saved token and sends the user to LoginActivity. A failed
 * request leaves the screen as it is and shows a network toast.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.model.MyGradeModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimeZone;

public class MyGradeActivity extends BaseActivity {

    /**
     * Holds the last parsed reply; it is replaced on each response and read only inside the reply
     * handler.
     */
    private MyGradeModel data;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_mygrade;
    }

    private TextView answerTotalScore;
    private TextView answerCorrectNumber;
    private TextView answerScore;
    private TextView percentCorrect;
    private TextView homeworkScore;
    private TextView homeworkTime;                              // 作业时长
    private TextView classHomeworkRank;                           //  班级作业排名
    private TextView practiceScore;
    private TextView classPracticeRank;
    private TextView historyAnswerTotalScore;
    private TextView historyAnswerCorrectNumber;
    private TextView wrongTopicCorrectRate;                // 错题订正率
    private TextView nationalComprehensiveRanking;        //  全国综合排名
    private TextView historyNationalComprehensiveRanking;        //  历史全国综合排名
    private TextView historyClassHomeworkRank;                  // 班级历史作业综合排名
    private TextView historyClassPracticeRank;                  // 班级历史练习综合排名
    private TextView historyHomeworkScore;                      // 历史作业分数
    private TextView historyPracticeScore;                      // 历史练习得分
    private TextView historyWrongTopicCorrectRate;              // 历史错题订正率


    @Override
    protected void initView() {
        // The views are bound first because the reply handler writes straight into them.
        init();
        doReq();
    }

    private void doReq(){

        // The progress dialog shown here is hidden at the start of handleMessage, whatever the
        // outcome.
        showProgress("数据请求中,请稍等....");

        // The parameter map is empty: class and student ids travel in the URL path, and the token
        // saved at login is passed separately.
        HashMap map = new HashMap<>();
        String sUrl = Const.getUrl()+"question/getStudentStatisticsByStudentId/"+ SpUtils.getString(mContext,"classId")+"/"+SpUtils.getString(mContext, "studentId");
        // A Handler built with no arguments is tied to the looper of the thread that runs doReq,
        // so the reply and all view updates run on that thread.
        OkHttpUtils.post(sUrl, SpUtils.getString(mContext,"token"), map, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // Only what == 1 is treated as a reply body; any other value shows the
                // network-timeout toast.
                if(1==msg.what){
                    Gson gson = new Gson();

                    try {
                        data = gson.fromJson(msg.obj.toString(), MyGradeModel.class);

                        // Any code other than "200" is handled as an expired login: the saved
                        // token is blanked, a toast is shown and LoginActivity replaces this
                        // screen.
                        if(null!=data && data.getCode().equals("200")){
                            //今日课堂
                            if(!TextUtils.isEmpty(data.getData().getAnswer_count())){
                                answerTotalScore.setText(data.getData().getAnswer_count());
                                answerCorrectNumber.setText(data.getData().getAnswer_right());


                                // The total score is the numeric sum of the two score strings,
                                // e.g. "30" and "45" give "75"; a non-numeric value throws
                                // NumberFormatException, which lands in the catch below.
                                int exerciseScore=Integer.valueOf(data.getData().getExercise_score()).intValue();
                                int homeworkScoreValue=Integer.valueOf(data.getData().getHomework_score()).intValue();
                                answerScore.setText(String.valueOf(exerciseScore+homeworkScoreValue));

                                // 作业时长
                                homeworkTime.setText(getTime(Long.valueOf(data.getData().getSubject_time()).longValue()));
                                //  自主练习得分
                                practiceScore.setText(data.getData().getExercise_score());
                                //  作业得分
                                homeworkScore.setText(data.getData().getHomework_score());
                                //  班级排名
                                classPracticeRank.setText(data.getData().getExercise_num());
                                // Rates are percentages with one decimal, e.g. 3 edited out of 4
                                // wrong gives 75.0. The division is in float, so a zero divisor
                                // yields NaN or infinity rather than an exception.
                                DecimalFormat df = new DecimalFormat("0.0");//设置保留位数

                                //  错题订正率
                                String wrongTopicCorrectRateStr=TextUtils.isEmpty(data.getData().getAnswer_wrong())?"0":df.format(Integer.valueOf(data.getData().getAnswer_edit()).intValue()*100f/Integer.valueOf(data.getData().getAnswer_wrong()).intValue());//运算
                                // Removing ".0" makes whole percentages read "75", while a value
                                // like 33.3 stays as it is.
                                if(wrongTopicCorrectRateStr.contains(".0")){
                                    wrongTopicCorrectRateStr=wrongTopicCorrectRateStr.replace(".0","");
                                }
                                // A zero or empty wrong count forces "0%", overriding whatever the
                                // division produced.
                                if(data.getData().getAnswer_wrong().equals("0")||TextUtils.isEmpty(data.getData().getAnswer_wrong())){
                                    wrongTopicCorrectRate.setText("0"+"%");
                                }else {
                                    wrongTopicCorrectRate.setText(wrongTopicCorrectRateStr+"%");
                                }
                               // 全国综合排名
                                nationalComprehensiveRanking.setText(data.getData().getCountry_num());
                                classHomeworkRank.setText(data.getData().getHomework_num());
                            }


                           //  历史总答题数
                            if(!TextUtils.isEmpty(data.getDataEx().getAnswer_count())){
                                historyAnswerTotalScore.setText(data.getDataEx().getAnswer_count());
                               // 历史总答对数
                                historyAnswerCorrectNumber.setText(data.getDataEx().getAnswer_right());
                               // 历史正确率
                                DecimalFormat df = new DecimalFormat("0.0");//设置保留位数
                                // Historic accuracy is correct answers over all answers, e.g. 45
                                // of 60 gives "75.0"; unlike the wrong-answer rates, this string
                                // keeps its ".0".
                                String percentCorrectStr=df.format(Integer.valueOf(data.getDataEx().getAnswer_right()).intValue()*100f/Integer.valueOf(data.getDataEx().getAnswer_count()).intValue());//运算
                               // A count of "0" shows "0%" in place of the division result.
                               percentCorrect.setText("0".equals(data.getDataEx().getAnswer_count()) ? "0%" : percentCorrectStr + "%");
                               // 历史错题订正率
                                String wrongTopicCorrectRateStr=TextUtils.isEmpty(data.getDataEx().getAnswer_wrong())?"0":df.format(Integer.valueOf(data.getDataEx().getAnswer_edit()).intValue()*100f/Integer.valueOf(data.getDataEx().getAnswer_wrong()).intValue());//运算
                                if(wrongTopicCorrectRateStr.contains(".0")){
                                    wrongTopicCorrectRateStr=wrongTopicCorrectRateStr.replace(".0","");
                                }
                                // Here only an exact "0" wrong count forces "0%".
                                if(data.getDataEx().getAnswer_wrong().equals("0")){
                                    historyWrongTopicCorrectRate.setText("0"+"%");
                                }else {
                                    historyWrongTopicCorrectRate.setText(wrongTopicCorrectRateStr+"%");
                                }

                                historyPracticeScore.setText(data.getDataEx().getExercise_score()); // 练习得分
                                historyHomeworkScore.setText(data.getDataEx().getHomework_score());       //作业得分
                               // 班级历史练习综合排名 Exercise_num
                                historyClassPracticeRank.setText(data.getDataEx().getExercise_num());
                                // 班级历史作业综合排名 getHomework_num
                                historyClassHomeworkRank.setText(data.getDataEx().getHomework_num());
                               // 历史全国综合排名 getCountry_num
                                historyNationalComprehensiveRanking.setText(data.getDataEx().getCountry_num());
                            }
                        }else{
                            SpUtils.putString(mContext,"token","");
                            ToastUtil.showToast(mContext,"登录已过期,请重新登录");
                            startActivity(new Intent(mContext, LoginActivity.class));
                            finish();
                        }
                    }catch (Exception e){
                        // Parse or conversion failures, such as a non-numeric count or a null data
                        // block, take the same path as an expired login.
                        e.printStackTrace();
                        SpUtils.putString(mContext,"token","");
                        ToastUtil.showToast(mContext,"登录已过期,请重新登录");
                        startActivity(new Intent(mContext, LoginActivity.class));
                        finish();
                    }
                }else{
                    ToastUtil.showToast(mContext,"请求超时,请检查网络是否连接");
                }
            }
        });

    }
    /*将时间戳转为时间*/
    public String getTime(long millis) {
        //获取系统时区，用于判断正负时或负时
        long zone = TimeZone.getDefault().getRawOffset();
        // Turns a duration in milliseconds into clock time. Subtracting the default zone's raw
        // offset cancels the shift SimpleDateFormat applies, so 3,725,000 ms prints "01:02:05". HH
        // is the hour of the day, so 25 hours prints "01:00:00".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(millis - zone);
    }
    @Override
    protected void initData() {

    }

    /**
     * Looks up every display field in the layout; each must be set before the reply handler calls
     * setText on it.
     */
    private void init() {
        answerTotalScore = (TextView) findViewById(R.id.answer_total_score);  //总答题数
        answerCorrectNumber = (TextView) findViewById(R.id.answer_correct_number); //答对数
        answerScore = (TextView) findViewById(R.id.answer_score);            //  总得分
        homeworkTime = (TextView) findViewById(R.id.homework_time);            //  作业时长
        practiceScore = (TextView) findViewById(R.id.practice_score);           //  练习分数
        homeworkScore = (TextView) findViewById(R.id.homework_score);          //  作业分数
        classPracticeRank = (TextView) findViewById(R.id.class_practice_rank);    //  班级练习综合排名
        wrongTopicCorrectRate = (TextView) findViewById(R.id.wrong_topic_correct_rate);    //  错题订正率
        nationalComprehensiveRanking = (TextView) findViewById(R.id.national_comprehensive_ranking);       //  全国综合排名
        classHomeworkRank = (TextView) findViewById(R.id.class_homework_rank);         //  班级作业综合排名
        historyAnswerTotalScore = (TextView) findViewById(R.id.history_answer_total_score);   //  历史总答题数
        historyAnswerCorrectNumber = (TextView) findViewById(R.id.history_answer_correct_number);   //  历史答对数
        percentCorrect = (TextView) findViewById(R.id.percent_correct);           //  正确率
        historyWrongTopicCorrectRate = (TextView) findViewById(R.id.history_wrong_topic_correct_rate);    //  历史错题订正率
        historyPracticeScore = (TextView) findViewById(R.id.history_practice_score);       //  历史练习得分
        historyHomeworkScore = (TextView) findViewById(R.id.history_homework_score);        //  历史作业得分
        historyClassPracticeRank = (TextView) findViewById(R.id.history_class_practice_rank);       //  历史班级练习综合排名
        historyClassHomeworkRank = (TextView) findViewById(R.id.history_class_homework_rank);    //  历史班级作业综合排名
        historyNationalComprehensiveRanking = (TextView) findViewById(R.id.history_national_comprehensive_ranking);    //  历史全国综合排名
    }

    /**
     * Called by the binding's click listener on return_icon; any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:       // 返回
                finish();
                break;
        }
    }
}
