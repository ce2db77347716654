/*
 * Settings screen for flash mental arithmetic practice: it shows the current options and launches
 * a practice screen built from them. initData restores earlier choices from SpUtils keys that
 * start with "flash". Each option button opens a picker with a fixed request code, and
 * onActivityResult writes the returned text back into the matching view. The start button checks
 * for a login token and rejects invalid combinations. It then copies every option into the
 * DataManager singleton and opens the single- or double-brain activity. The assign-question type
 * is never held in a view; it is read from SpUtils each time it is needed.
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

/**
 * Description： 闪电心算页面
 */
public class FlashMentalMathActivity extends BaseActivity {
    /**
     * 是否双脑心算
     */
    private TextView whetherDoubleBrain;
    /**
     * 知识点选择
     */
    private TextView knowledgeType;
    /**
     * 指定位数
     */
    private EditText firstStrokeDigits;
    /**
     * 位数选择
     */
    private TextView digits;
    /**
     * 笔数选择
     */
    private TextView strokeCount;
    /**
     * 题目个数
     */
    private TextView questionNumber;
    /**
     * 题目显示时长
     */
    private TextView showDuration;
    /**
     * 首笔位数选择布局
     */
    private RelativeLayout firstStrokeCountLayout;
    /**
     * 位数选择布局
     */
    private RelativeLayout digitsLayout;
    /**
     * 口诀数组
     */
    private String[] title = {
            "4以内直加减", "5的直加减", "6-9的直加", "6-9的直减", "直加减综合",
            "满5加4", "满5加3", "满5加2", "满5加1", "满5加综合",
            "破5减4", "破5减3", "破5减2", "破5减1", "破5减综合",
            "进位加9", "进位加8", "进位加7", "进位加6", "进位加5",
            "进位加4", "进位加3", "进位加2", "进位加1", "进位加综合",
            "退位减9", "退位减8", "退位减7", "退位减6", "退位减5",
            "退位减4", "退位减3", "退位减2", "退位减1", "退位减综合",
            "破5进位加6", "破5进位加7", "破5进位加8", "破5进位加9", "破5进位加综合",
            "退位满5减6", "退位满5减7", "退位满5减8", "退位满5减9", "退位满5减综合",
            "加减综合",};

    /**
     * Caches the views from the layout returned by initLayoutId; onViewClicked, initData and
     * onActivityResult read and write these fields.
     */
    @Override
    protected void initView() {
        whetherDoubleBrain = findViewById(R.id.whether_double_brain_type);
        knowledgeType = findViewById(R.id.knowledge_type);
        firstStrokeDigits = findViewById(R.id.assign_multiplier);
        digits = findViewById(R.id.digits_type);
        strokeCount = findViewById(R.id.stroke_count_type);
        questionNumber = findViewById(R.id.question_number_type);
        showDuration = findViewById(R.id.show_duration_type);
        firstStrokeCountLayout = findViewById(R.id.first_stroke_count_layout);
        digitsLayout = findViewById(R.id.digits_layout);
    }

    /**
     * A stored value replaces a view's text only when it is non-empty, so the layout's default
     * text stays otherwise. The layout is switched only for "首笔多位"; any other type leaves the
     * layout's default visibility.
     */
    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "flashFingeringType"))) {
            knowledgeType.setText(SpUtils.getString(mContext, "flashFingeringType"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "flashAssignQuestionTypes"))) {
            if (SpUtils.getString(mContext, "flashAssignQuestionTypes")
                                                    .equals("首笔多位")) {
                // First-stroke mode swaps the digits-range row for the typed first-stroke count
                // and unlocks that input.
                firstStrokeCountLayout.setVisibility(View.VISIBLE);
                digitsLayout.setVisibility(View.GONE);
                firstStrokeDigits.setEnabled(true);
            }
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "flashDigits"))) {
            digits.setText(SpUtils.getString(mContext, "flashDigits"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "flashStrokeCount"))) {
            strokeCount.setText(SpUtils.getString(mContext, "flashStrokeCount"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "flashQuestionNumber"))) {
            questionNumber.setText(SpUtils.getString(mContext, "flashQuestionNumber"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "flashShowDuration"))) {
            showDuration.setText(SpUtils.getString(mContext, "flashShowDuration"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "flashWhetherDoubleBrain"))) {
            whetherDoubleBrain.setText(SpUtils.getString(mContext, "flashWhetherDoubleBrain"));
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_flashmentalmath;
    }


    /**
     * One handler for every clickable view; the ViewBinding class routes each click here by view
     * id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            case R.id.knowledge_btn:
                Intent fingeringIntent = new Intent(mContext, KnowledgeSetActivity.class);
                fingeringIntent.putExtra("whichActivity", "闪电心算");
                // Request codes 100–104 must match the cases in onActivityResult, or the picked
                // value is dropped.
                startActivityForResult(fingeringIntent, 100);
                break;
            case R.id.digits_btn:
                Intent digitIntent = new Intent(mContext, DigitsSetActivity.class);
                digitIntent.putExtra("whichActivity", "闪电心算");
                startActivityForResult(digitIntent, 101);
                break;
            case R.id.stroke_count_btn:
                Intent strokeIntent = new Intent(mContext, StrokeCountActivity.class);
                strokeIntent.putExtra("whichActivity", "闪电心算");
                startActivityForResult(strokeIntent, 102);
                break;
            case R.id.question_number_btn:
                Intent questionIntent = new Intent(mContext, QuestionNumberActivity.class);
                questionIntent.putExtra("whichActivity", "闪电心算");
                startActivityForResult(questionIntent, 103);
                break;
            case R.id.show_duration_btn:
                Intent durationIntent = new Intent(mContext, ShowDurationActivity.class);
                durationIntent.putExtra("whichActivity", "闪电心算");
                startActivityForResult(durationIntent, 104);
                break;
            case R.id.start_practice_btn:
                // Hides the keyboard, which the first-stroke EditText may have opened, before any
                // toast or screen change.
                KeyboardUtils.hideSoftInput(this);
                // Without a token nothing is validated or stored; the user goes straight to login.
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "token"))) {
                    ToastUtil.showToast(mContext, "请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                } else {
                    //闪电心算---同数---位数  1~1  格式提示
                    if (SpUtils.getString(mContext, "flashAssignQuestionTypes").equals("同数")) {
                        // Same-number questions need at least two digits, so the ranges "1~1" and
                        // "2~1" are refused; "3~2" passes.
                        if (digits.getText().toString().equals("1~1")
                                                || digits.getText().toString().equals("2~1")) {
                            ToastUtil.showToast(mContext, "同数型位数必须是两位及以上");
                            return;
                        }
                        if (knowledgeType.getText().toString().contains("退位满5减")) {
                            // The stroke count text is parsed as an int; "2" is refused and "3"
                            // passes.
                            if (Integer.valueOf(strokeCount.getText().toString()) < 3) {
                                ToastUtil.showToast(mContext, "笔数必须是三位及以上");
                                return;
                            }
                        }
                    }
                    //闪电心算---位数  1~1  格式提示
                    if (digits.getText().toString().equals("1~1")
                                                || digits.getText().toString().equals("2~1")) {
                        // For one-digit ranges, any "退位减" or "退位满5减" topic needs at least three
                        // strokes.
                        if (knowledgeType.getText().toString().contains("退位减")) {
                            if (Integer.valueOf(strokeCount.getText().toString()) < 3) {
                                ToastUtil.showToast(mContext, "笔数必须是三位及以上");
                                return;
                            }
                        }
                        if (knowledgeType.getText().toString().contains("退位满5减")) {
                            if (Integer.valueOf(strokeCount.getText().toString()) < 3) {
                                ToastUtil.showToast(mContext, "笔数必须是三位及以上");
                                return;
                            }
                        }
                    }
                    //闪电心算---退位满5减综合  格式提示
                    if (knowledgeType.getText().toString().equals("退位满5减综合")) {
                        // The exact combined "退位满5减综合" topic needs three or more strokes whatever
                        // the digits range.
                        if (Integer.valueOf(strokeCount.getText().toString()) < 3) {
                            ToastUtil.showToast(mContext, "笔数必须是三位及以上");
                            return;
                        }
                    }
                    //闪电心算---首笔多位---首笔位数  格式提示
                    if (SpUtils.getString(mContext, "flashAssignQuestionTypes").equals("首笔多位")) {
                        // Checked before parsing, because Integer.valueOf("") throws
                        // NumberFormatException.
                        if (TextUtils.isEmpty(firstStrokeDigits.getText().toString())) {
                            ToastUtil.showToast(mContext, "请先输入首笔位数");
                            return;
                        }
                        // Only 2 to 7 inclusive is accepted: "1" and "8" are refused, "7" passes.
                        if (Integer.valueOf(firstStrokeDigits.getText().toString()) <= 1
                                                || Integer.valueOf(firstStrokeDigits.getText().toString()) >= 8) {
                            ToastUtil.showToast(mContext, "请先输入2~7之间的数");
                            return;
                        }
                        // In first-stroke mode, digits and firstNum both get the typed count and
                        // max/min are set to empty strings. The other branch clears firstNum
                        // instead, so every start writes all four fields.
                        DataManager.getInstance().setDigits(firstStrokeDigits.getText().toString());
                        DataManager.getInstance().setMax("");
                        DataManager.getInstance().setMin("");
                        DataManager.getInstance().setFirstNum(firstStrokeDigits.getText().toString());
                    } else {
                        // The digits text is "max~min" as DigitsSet returns it: "3~1" gives max
                        // "3" and min "1".
                        String digitsData = digits.getText().toString();
                        DataManager.getInstance().setDigits(digitsData);
                        DataManager.getInstance().setMax(digitsData.split("~")[0]);
                        DataManager.getInstance().setMin(digitsData.split("~")[1]);
                        DataManager.getInstance().setFirstNum("");
                    }
                    // The stroke count and question number are passed on as the raw text shown in
                    // the views.
                    DataManager.getInstance().setKnowledgeType(knowledgeType.getText().toString());
                    DataManager.getInstance().setStrokeCount(strokeCount.getText().toString());
                    DataManager.getInstance().setQuestionNumber(questionNumber.getText().toString());
                    // Converts seconds to milliseconds as text. For example "1.5" becomes 1500.0,
                    // printed as "1500.0".
                    String oriDuration = String.valueOf((Double.valueOf(showDuration.getText().toString())) * 1000);
                    String duration;
                    // Removes the ".0" that Double's string form adds, so "1500.0" becomes "1500"
                    // and Integer.valueOf can parse it.
                    if (oriDuration.contains(".0")) {
                        duration = oriDuration.replace(".0", "");
                    } else {
                        duration = oriDuration;
                    }

                    DataManager.getInstance().setDuration(Integer.valueOf(duration));
                    // This screen always sets these two fixed values before a practice screen
                    // starts.
                    DataManager.getInstance().setWhetherHomeWork(false);
                    DataManager.getInstance().setQuestionType("0");
                    // 是否双脑心算
                    if (whetherDoubleBrain.getText().equals("否")) {
                        Intent questionDetailIntent = new Intent(mContext, FlashSingleBrainActivity.class);
                        questionDetailIntent.putExtra("KnowledgeType", returnKnowledgeType());
                        questionDetailIntent.putExtra("Knowledge", returnKnowledge());
                        startActivity(questionDetailIntent);
                    } else {
                        Intent questionDetailIntent = new Intent(mContext, FlashDoubleBrainActivity.class);
                        questionDetailIntent.putExtra("KnowledgeType", returnKnowledgeType());
                        questionDetailIntent.putExtra("Knowledge", returnKnowledge());
                        startActivity(questionDetailIntent);
                    }
                }
                break;
            case R.id.left_iv:
                // The toggle is saved at once, so initData shows the same choice next time the
                // screen opens.
                whetherDoubleBrain.setText("否");
                SpUtils.putString(mContext, "flashWhetherDoubleBrain", "否");
                break;
            case R.id.right_iv:
                whetherDoubleBrain.setText("是");
                SpUtils.putString(mContext, "flashWhetherDoubleBrain", "是");
                break;
        }
    }

    //知识点——口诀类型
    private String returnKnowledgeType() {
        // Returns the topic's index in title as a string; for example "满5加4" gives "5". Text that
        // matches no entry falls back to "0", the same code as the first entry.
        for (int i = 0; i < title.length; i++) {
            if (knowledgeType.getText().toString().equals(title[i])) {
                return String.valueOf(i);
            }
        }
        return "0";
    }

    private String returnKnowledge() {
        // Maps the stored type to a code: 全部随机 gives "0", 同数 "1", 异数 "2", 首笔多位 "3". Any other
        // value, including an empty one, also gives "0".
        if (SpUtils.getString(mContext, "flashAssignQuestionTypes").equals("全部随机")) {
            return "0";
        }
        if (SpUtils.getString(mContext, "flashAssignQuestionTypes").equals("同数")) {
            return "1";
        }
        if (SpUtils.getString(mContext, "flashAssignQuestionTypes").equals("异数")) {
            return "2";
        }
        if (SpUtils.getString(mContext, "flashAssignQuestionTypes").equals("首笔多位")) {
            return "3";
        }
        return "0";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A picker that returns no intent leaves every view unchanged; resultCode is not examined.
        if (intent != null) {
            switch (requestCode) {
                case 100://知识点设置
                    // Only the topic text is kept from this result. The start button and
                    // returnKnowledge read the assign type from SpUtils, not from this extra.
                    knowledgeType.setText(intent.getStringExtra("fingeringType"));
                    // Unlike initData, this sets the layout both ways, so a switch away from
                    // first-stroke mode brings the digits row back.
                    if (intent.getStringExtra("assignQuestionTypes").equals("首笔多位")) {
                        firstStrokeCountLayout.setVisibility(View.VISIBLE);
                        digitsLayout.setVisibility(View.GONE);
                        firstStrokeDigits.setEnabled(true);
                    } else {
                        firstStrokeCountLayout.setVisibility(View.GONE);
                        digitsLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 101:
                    // The digits picker returns its "max~min" text under "digits"; the other
                    // pickers all use the key "value".
                    digits.setText(intent.getStringExtra("digits"));
                    break;
                case 102:
                    strokeCount.setText(intent.getStringExtra("value"));
                    break;
                case 103:
                    questionNumber.setText(intent.getStringExtra("value"));
                    break;
                case 104:
                    showDuration.setText(intent.getStringExtra("value"));
                    break;
            }
        }
    }
}
