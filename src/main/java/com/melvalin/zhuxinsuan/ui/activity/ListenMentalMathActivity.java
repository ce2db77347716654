/*
 * Settings screen for listening mental-arithmetic practice. It restores the last choices from
 * SpUtils into its labels and lets the user change each one. On start it checks them and copies
 * them into the DataManager singleton before opening a practice screen. Most settings are picked
 * in separate activities opened with request codes 100 to 105, and onActivityResult writes each
 * returned string into the matching label, which the start handler reads back later. The
 * question-type preference "listenAssignQuestionTypes" decides whether the first-stroke input or
 * the digits range is shown, checked and stored.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.manager.DataManager;
import com.melvalin.zhuxinsuan.utils.KeyboardUtils;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

public class ListenMentalMathActivity extends BaseActivity {

    /**
     * The labels hold the screen's state: their text is what gets checked and copied to
     * DataManager, so setting a label's text is how a choice is recorded.
     */
    private TextView whetherDoubleBrain;
    private TextView knowledgeType;
    /**
     * Shown and enabled only for the "首笔多位" question type; on start its content must be a number
     * from 2 to 7.
     */
    private EditText firstStrokeDigits;
    private TextView digits;
    private TextView strokeCount;
    private TextView questionNumber;
    private TextView specialReportSpeed;
    private TextView specialReportInterval;
    private TextView whetherHaveAdd;
    /**
     * These two layouts are swapped as a pair: when the first-stroke input is visible the digits
     * range is hidden, and the reverse.
     */
    private RelativeLayout firstStrokeCountLayout;
    private RelativeLayout digitsLayout;


    /**
     * Knowledge categories in a fixed order; returnKnowledgeType sends the position of the chosen
     * label as a string, so reordering or inserting entries changes the code the practice screens
     * receive.
     */
    private String[] title = {"4以内直加减", "5的直加减", "6-9的直加", "6-9的直减", "直加减综合", "满5加4",
            "满5加3", "满5加2", "满5加1", "满5加综合", "破5减4", "破5减3", "破5减2",
            "破5减1", "破5减综合", "进位加9", "进位加8", "进位加7", "进位加6", "进位加5",
            "进位加4", "进位加3", "进位加2", "进位加1", "进位加综合", "退位减9", "退位减8",
            "退位减7", "退位减6", "退位减5", "退位减4", "退位减3", "退位减2", "退位减1",
            "退位减综合", "破5进位加6", "破5进位加7", "破5进位加8", "破5进位加9", "破5进位加综合",
            "退位满5减6", "退位满5减7", "退位满5减8", "退位满5减9", "退位满5减综合", "加减综合"};


    @Override
    protected int initLayoutId() {
        return R.layout.activity_listenmentalmath;
    }

    @Override
    protected void initView() {
        whetherDoubleBrain = (TextView) findViewById(R.id.whether_double_brain_type);
        knowledgeType = (TextView) findViewById(R.id.knowledge_type);
        firstStrokeDigits = (EditText) findViewById(R.id.assign_multiplier);
        digits = (TextView) findViewById(R.id.digits_type);
        strokeCount = (TextView) findViewById(R.id.stroke_count_type);
        questionNumber = (TextView) findViewById(R.id.question_number_type);
        specialReportSpeed = (TextView) findViewById(R.id.special_report_speed);
        specialReportInterval = (TextView) findViewById(R.id.special_report_interval);
        whetherHaveAdd = (TextView) findViewById(R.id.whether_have_add);
        firstStrokeCountLayout = (RelativeLayout) findViewById(R.id.first_stroke_count_layout);
        digitsLayout = (RelativeLayout) findViewById(R.id.digits_layout);
    }

    @Override
    protected void initData() {

        // Each saved value replaces a label only when it is non-empty, so an unset preference
        // keeps whatever text the layout gives that label.
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "listenFingeringType"))) {
            knowledgeType.setText(SpUtils.getString(mContext, "listenFingeringType"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "listenAssignQuestionTypes"))) {
            // Only "首笔多位" changes visibility here; any other type leaves the layouts as inflated,
            // whereas onActivityResult also switches them back.
            if (SpUtils.getString(mContext, "listenAssignQuestionTypes").equals("首笔多位")) {
                firstStrokeCountLayout.setVisibility(View.VISIBLE);
                digitsLayout.setVisibility(View.GONE);
                firstStrokeDigits.setEnabled(true);
            }
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "listenDigits"))) {
            digits.setText(SpUtils.getString(mContext, "listenDigits"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "listenStrokeCount"))) {
            strokeCount.setText(SpUtils.getString(mContext, "listenStrokeCount"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "listenQuestionNumber"))) {
            questionNumber.setText(SpUtils.getString(mContext, "listenQuestionNumber"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "listenSpeed"))) {
            specialReportSpeed.setText(SpUtils.getString(mContext, "listenSpeed"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "listenInterval"))) {
            specialReportInterval.setText(SpUtils.getString(mContext, "listenInterval"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "listenWhetherHaveAdd"))) {
            whetherHaveAdd.setText(SpUtils.getString(mContext, "listenWhetherHaveAdd"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "listenWhetherDoubleBrain"))) {
            whetherDoubleBrain.setText(SpUtils.getString(mContext, "listenWhetherDoubleBrain"));
        }
    }


    /**
     * One click handler for all bound views; each settings button opens a picker with its own
     * request code, which onActivityResult uses to route the reply to the right label.
     */
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            // 知识分类
            case R.id.knowledge_btn:
                intent = new Intent(mContext, KnowledgeSetActivity.class);
                intent.putExtra("whichActivity", "听心算");
                startActivityForResult(intent, 100);
                break;
            // 位数
            case R.id.digits_btn:
                intent = new Intent(mContext, DigitsSetActivity.class);
                intent.putExtra("whichActivity", "听心算");
                startActivityForResult(intent, 101);
                break;
            // 笔数
            case R.id.stroke_count_btn:
                intent = new Intent(mContext, StrokeCountActivity.class);
                intent.putExtra("whichActivity", "听心算");
                startActivityForResult(intent, 102);

                break;
            // 题目数量
            case R.id.question_number_btn:
                intent = new Intent(mContext, QuestionNumberActivity.class);
                intent.putExtra("whichActivity", "听心算");
                startActivityForResult(intent, 103);
                break;
            // 特殊报数速度
            case R.id.special_report_speed_btn:
                intent = new Intent(mContext, SpecialReportSpeedActivity.class);
                intent.putExtra("whichActivity", "听心算");
                startActivityForResult(intent, 104);
                break;
            // 特殊报数间隔
            case R.id.special_report_interval_btn:
                intent = new Intent(mContext, SpecialReportIntervalActivity.class);
                intent.putExtra("whichActivity", "听心算");
                startActivityForResult(intent, 105);
                break;
            // The yes/no toggles save to SpUtils at click time, so the choice survives even if
            // practice is never started, and initData reads these keys back.
            case R.id.left_iv:
                whetherDoubleBrain.setText("否");
                SpUtils.putString(mContext, "listenWhetherDoubleBrain", "否");
                break;
            case R.id.right_iv:
                whetherDoubleBrain.setText("是");
                SpUtils.putString(mContext, "listenWhetherDoubleBrain", "是");
                break;
            case R.id.whether_have_add_left_iv:
                whetherHaveAdd.setText("否");
                SpUtils.putString(mContext, "listenWhetherHaveAdd", "否");
                break;
            case R.id.whether_have_add_right_iv:
                whetherHaveAdd.setText("是");
                SpUtils.putString(mContext, "listenWhetherHaveAdd", "是");
                break;
            case R.id.start_practice_btn:
                // The first-stroke digit count is typed into an EditText, so the keyboard is closed
                // before validating or leaving the screen.
                KeyboardUtils.hideSoftInput(this);
                // An empty stored token sends the user to login and stops here; nothing is checked
                // or stored in that case.
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "token"))) {
                    ToastUtil.showToast(mContext, "请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // 如果是同数，并且位数是1位的话，不能进行练习
                    if (SpUtils.getString(mContext, "listenAssignQuestionTypes").equals("同数")) {
                        // Digit ranges "1~1" and "2~1" count as single-digit: for "同数" they are
                        // refused outright, and for wider ranges a knowledge label containing
                        // "退位满5减" still needs at least 3 strokes.
                        if (digits.getText().toString().equals("1~1") || digits.getText().toString().equals("2~1")) {
                            ToastUtil.showToast(mContext, "同数型位数必须是两位及以上");
                            return;
                        } else {
                            if (knowledgeType.getText().toString().contains("退位满5减")) {
                                // Integer.valueOf parses the stroke label, so that label must hold
                                // a plain number.
                                if (Integer.valueOf(strokeCount.getText().toString()) < 3) {
                                    ToastUtil.showToast(mContext, "笔数必须是三位及以上");
                                    return;
                                }
                            }
                        }
                    }
                    // This check applies to every question type. With a single-digit range, labels
                    // containing "退位减" or "退位满5减" need at least 3 strokes. The else-if can be
                    // reached because "退位满5减6" does not contain "退位减" as a substring.
                    if (digits.getText().toString().equals("1~1") || digits.getText().toString().equals("2~1")) {
                        if (knowledgeType.getText().toString().contains("退位减")) {
                            if (Integer.valueOf(strokeCount.getText().toString()) < 3) {
                                ToastUtil.showToast(mContext, "笔数必须是三位及以上");
                                return;
                            }
                        } else if (knowledgeType.getText().toString().contains("退位满5减")) {
                            if (Integer.valueOf(strokeCount.getText().toString()) < 3) {
                                ToastUtil.showToast(mContext, "笔数必须是三位及以上");
                                return;
                            }
                        }
                    } else {
                        // With wider ranges only the exact label "退位满5减综合" keeps the three-stroke
                        // minimum, so "退位满5减6" with 2 strokes passes.
                        if (knowledgeType.getText().toString().equals("退位满5减综合")) {
                            if (Integer.valueOf(strokeCount.getText().toString()) < 3) {
                                ToastUtil.showToast(mContext, "笔数必须是三位及以上");
                                return;
                            }
                        }
                    }

                    if (SpUtils.getString(mContext, "listenAssignQuestionTypes").equals("首笔多位")) { // 题型选择指定为首笔多位
                        if (TextUtils.isEmpty(firstStrokeDigits.getText().toString())) { // 如果为空，则弹出提示
                            ToastUtil.showToast(mContext, "请先输入首笔位数");
                            return;
                        } else if (Integer.valueOf(firstStrokeDigits.getText().toString()) <= 1
                                || Integer.valueOf(firstStrokeDigits.getText().toString()) >= 8) {
                            ToastUtil.showToast(mContext, "请输入2~7之间的数");
                            return;
                        } else { // 存入全局管理类DataManager中的数据，给首笔多位数的位数赋为指定的数
                            // In first-stroke mode the typed count goes into both digits and
                            // firstNum, and max and min are set to empty strings. The range mode
                            // below does the opposite and clears firstNum.
                            DataManager.getInstance().setDigits(firstStrokeDigits.getText().toString());
                            DataManager.getInstance().setMax("");
                            DataManager.getInstance().setMin("");
                            DataManager.getInstance().setFirstNum(firstStrokeDigits.getText().toString());
                        }
                    } else { // 不是首笔多位，只需要存入位数就好了，需要将位数拆分为最高位位数和最低位位数，存入相应的max和min
                        String digitsText = digits.getText().toString();
                        DataManager.getInstance().setDigits(digitsText);
                        // Expects "max~min" as DigitsSet returns it: "3~1" gives max "3" and min "1".
                        DataManager.getInstance().setMax(digitsText.split("~")[0]);
                        DataManager.getInstance().setMin(digitsText.split("~")[1]);
                        DataManager.getInstance().setFirstNum("");
                    }
                    DataManager.getInstance().setKnowledgeType(knowledgeType.getText().toString()); // 知识分类
                    DataManager.getInstance().setStrokeCount(strokeCount.getText().toString()); // 笔数
                    DataManager.getInstance().setQuestionNumber(questionNumber.getText().toString()); // 题目数量
                    // speed() turns the level label into a number string, for example "3级" becomes
                    // "30".
                    DataManager.getInstance().setSpeed(speed(specialReportSpeed.getText().toString())); // 报数速度
                    DataManager.getInstance().setWhetherHaveAdd(whetherHaveAdd.getText().toString()); // 是否有加号
                    DataManager.getInstance().setWhetherDoubleBrain(whetherDoubleBrain.getText().toString()); // 是否双开脑
                    DataManager.getInstance().setWhetherHomeWork(false); // 不是作业
                    DataManager.getInstance().setQuestionType("1"); // 听心算
                    // Any toggle text other than "否" selects the double-brain screen; both
                    // practice screens receive the same two extras.
                    if (!whetherDoubleBrain.getText().equals("否")) {
                        intent = new Intent(mContext, ListenMentalMathDoublePracticeActivity.class);
                        intent.putExtra("KnowledgeType", returnKnowledgeType());
                        intent.putExtra("Knowledge", returnKnowledge());
                        startActivity(intent);
                    } else {
                        intent = new Intent(mContext, ListenMentalMathSinglePracticeActivity.class);
                        intent.putExtra("KnowledgeType", returnKnowledgeType());
                        intent.putExtra("Knowledge", returnKnowledge());
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Linear search of title for the current knowledge label, returning its index as text; "满5加4"
     * gives "5". A label with no match also gives "0", the same code as the first entry "4以内直加减".
     */
    private String returnKnowledgeType() {
        for (int i = 0; i < title.length; i++) {
            if (knowledgeType.getText().toString().equals(title[i])) {
                return String.valueOf(i);
            }
        }
        return "0";
    }

    /**
     * Maps the saved question type to a code: "全部随机" gives 0, "同数" 1, "异数" 2 and "首笔多位" 3; any
     * other stored value falls back to 0.
     */
    private String returnKnowledge() {
        if (SpUtils.getString(mContext, "listenAssignQuestionTypes").equals("全部随机")) {
            return "0";
        } else if (SpUtils.getString(mContext, "listenAssignQuestionTypes").equals("同数")) {
            return "1";
        } else if (SpUtils.getString(mContext, "listenAssignQuestionTypes").equals("异数")) {
            return "2";
        } else if (SpUtils.getString(mContext, "listenAssignQuestionTypes").equals("首笔多位")) {
            return "3";
        } else {
            return "0";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent means the picker returned nothing, so the label keeps its text; resultCode
        // is not checked.
        if (data != null) {
            switch (requestCode) {
                case 100:
                    // Code 100 returns both the knowledge label and a question type. Here the type
                    // only sets which input layout is visible; returnKnowledge and the start
                    // checks read the type from SpUtils instead.
                    knowledgeType.setText(data.getStringExtra("fingeringType"));
                    if (data.getStringExtra("assignQuestionTypes").equals("首笔多位")) { // 题型选择指定为首笔多位
                        firstStrokeCountLayout.setVisibility(View.VISIBLE);
                        digitsLayout.setVisibility(View.GONE);
                        firstStrokeDigits.setEnabled(true);
                    } else {
                        firstStrokeCountLayout.setVisibility(View.GONE);
                        digitsLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 101:
                    // The digits picker returns a "max~min" string that the start handler splits
                    // on "~".
                    digits.setText(data.getStringExtra("digits"));
                    break;
                case 102:
                    // Codes 102 to 105 all read the same generic "value" extra.
                    strokeCount.setText(data.getStringExtra("value"));
                    break;
                case 103:
                    questionNumber.setText(data.getStringExtra("value"));
                    break;
                case 104:
                    specialReportSpeed.setText(data.getStringExtra("value"));
                    break;
                case 105:
                    specialReportInterval.setText(data.getStringExtra("value"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps the labels "1级" to "10级" to ten times the level as a string, so "7级" gives "70". Any
     * other label falls back to "50", the same as "5级".
     */
    private String speed(String speedLevel) {
        if (speedLevel.equals("1级")) {
            return "10";
        } else if (speedLevel.equals("2级")) {
            return "20";
        } else if (speedLevel.equals("3级")) {
            return "30";
        } else if (speedLevel.equals("4级")) {
            return "40";
        } else if (speedLevel.equals("5级")) {
            return "50";
        } else if (speedLevel.equals("6级")) {
            return "60";
        } else if (speedLevel.equals("7级")) {
            return "70";
        } else if (speedLevel.equals("8级")) {
            return "80";
        } else if (speedLevel.equals("9级")) {
            return "90";
        } else if (speedLevel.equals("10级")) {
            return "100";
        }
        return "50";
    }

}
