/*
 * Lets the user pick add-and-subtract practice settings, checks them, and hands them to the
 * practice screen. initData restores saved choices from SpUtils, and each picker button opens a
 * picker screen with its own request code. onActivityResult then writes the picked text back into
 * the matching view. Starting practice reads those view texts and the saved mode, refuses bad
 * combinations with a toast, copies the values into the shared DataManager, and opens the practice
 * screen with the topic index and mode code as extras. Between these steps the views are the only
 * store of the current choices.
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
 * Describe:加减法设置界面
 */

public class AddAndSubtractSetActivity extends BaseActivity {


    private TextView knowledgeType;//知识点
    private EditText firstStrokeDigits;//首笔位数
    private TextView digits;//位数
    private TextView strokeCount;//笔数
    private RelativeLayout firstStrokeCountLayout;//首笔布局
    private RelativeLayout digitsLayout;//位数布局
    private TextView questionNumber;//题量
    private TextView showDuration;//显示时长

    /**
     * Order matters: returnKnowledgeType sends a topic's position in this array (0 to 45) as its
     * index, so inserting or reordering entries changes the index sent for every later title.
     */
    private String[] title = {"4以内直加减", "5的直加减", "6-9的直加", "6-9的直减", "直加减综合",
            "满5加4", "满5加3", "满5加2", "满5加1", "满5加综合", "破5减4", "破5减3", "破5减2", "破5减1",
            "破5减综合", "进位加9", "进位加8", "进位加7", "进位加6", "进位加5", "进位加4", "进位加3",
            "进位加2", "进位加1", "进位加综合", "退位减9", "退位减8", "退位减7", "退位减6", "退位减5",
            "退位减4", "退位减3", "退位减2", "退位减1", "退位减综合", "破5进位加6", "破5进位加7",
            "破5进位加8", "破5进位加9", "破5进位加综合", "退位满5减6", "退位满5减7", "退位满5减8",
            "退位满5减9", "退位满5减综合", "加减综合"};

    @Override
    protected void initView() {
        knowledgeType = (TextView) findViewById(R.id.knowledge_type);
        firstStrokeDigits = (EditText) findViewById(R.id.assign_multiplier);
        digits = (TextView) findViewById(R.id.digits_type);
        strokeCount = (TextView) findViewById(R.id.stroke_count_type);
        questionNumber = (TextView) findViewById(R.id.question_number_type);
        showDuration = (TextView) findViewById(R.id.show_duration_type);
        firstStrokeCountLayout = (RelativeLayout) findViewById(R.id.first_stroke_count_layout);
        digitsLayout = (RelativeLayout) findViewById(R.id.digits_layout);
    }

    @Override
    protected void initData() {
        // Each saved value replaces the layout default only when it is non-empty, so on a first
        // launch the texts set in the layout stay.
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "addAndSubtractFingeringType")))
            knowledgeType.setText(SpUtils.getString(mContext, "addAndSubtractFingeringType"));
        // Only the first-stroke mode changes the layout here; any other saved mode leaves the two
        // rows as the layout defines them.
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "addAndSubtractAssignQuestionTypes")))
            if (SpUtils.getString(mContext, "addAndSubtractAssignQuestionTypes").equals("首笔多位")) {
                firstStrokeCountLayout.setVisibility(View.VISIBLE);
                digitsLayout.setVisibility(View.GONE);
                firstStrokeDigits.setEnabled(true);
            }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "addAndSubtractDigits")))
            digits.setText(SpUtils.getString(mContext, "addAndSubtractDigits"));
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "addAndSubtractStrokeCount")))
            strokeCount.setText(SpUtils.getString(mContext, "addAndSubtractStrokeCount"));
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "addAndSubtractQuestionNumber")))
            questionNumber.setText(SpUtils.getString(mContext, "addAndSubtractQuestionNumber"));
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "addAndSubtractShowDuration")))
            showDuration.setText(SpUtils.getString(mContext, "addAndSubtractShowDuration"));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_add_or_subtract_set;
    }


    public void onViewClicked(View view) {
        Intent intent;
        // Request codes 100 to 104 must match the cases in onActivityResult, which uses them to
        // decide which view receives each picker's result.
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;

            case R.id.knowledge_btn:
                intent = new Intent(mContext, KnowledgeSetActivity.class);
                intent.putExtra("whichActivity", "看心算");
                startActivityForResult(intent, 100);
                break;
            case R.id.digits_btn:
                intent = new Intent(mContext, DigitsSetActivity.class);
                intent.putExtra("whichActivity", "看心算");
                startActivityForResult(intent, 101);
                break;
            case R.id.stroke_count_btn:
                intent = new Intent(mContext, StrokeCountActivity.class);
                intent.putExtra("whichActivity", "看心算");
                startActivityForResult(intent, 102);
                break;
            case R.id.question_number_btn:
                intent = new Intent(mContext, QuestionNumberActivity.class);
                intent.putExtra("whichActivity", "看心算");
                startActivityForResult(intent, 103);
                break;
            case R.id.show_duration_btn:
                intent = new Intent(mContext, ShowDurationActivity.class);
                // The duration picker gets a different whichActivity value from the other four
                // pickers.
                intent.putExtra("whichActivity", "加减法");
                startActivityForResult(intent, 104);
                break;
            case R.id.start_practice_btn:
                KeyboardUtils.hideSoftInput(AddAndSubtractSetActivity.this);
                // An empty saved token counts as logged out; the user is sent to login and nothing
                // is copied to DataManager.
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "token"))) {
                    ToastUtil.showToast(mContext, "请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // Same-digit mode needs numbers of at least two digits, so the ranges "1~1"
                    // and "2~1" are refused. In that mode a 退位满5减 topic also needs three or more
                    // strokes.
                    if (SpUtils.getString(mContext, "addAndSubtractAssignQuestionTypes").equals("同数")) {
                        if (digits.getText().toString().equals("1~1") || digits.getText().toString().equals("2~1")) {
                            ToastUtil.showToast(mContext, "同数型位数必须是两位及以上");
                            return;
                        } else if (knowledgeType.getText().toString().contains("退位满5减")
                                && Integer.valueOf(strokeCount.getText().toString()) < 3) {
                            ToastUtil.showToast(mContext, "笔数必须是三位及以上");
                            return;
                        }
                    }
                    // For one-digit ranges in any mode, 退位减 and 退位满5减 topics need at least three
                    // strokes. The second test is separate because "退位满5减" does not contain "退位减"
                    // as one run of characters.
                    if (digits.getText().toString().equals("1~1") || digits.getText().toString().equals("2~1")) {
                        // Integer.valueOf needs the stroke-count text to be an integer and throws
                        // NumberFormatException for any other text.
                        if (knowledgeType.getText().toString().contains("退位减")
                                && Integer.valueOf(strokeCount.getText().toString()) < 3) {
                            ToastUtil.showToast(mContext, "笔数必须是三位及以上");
                            return;
                        } else if (knowledgeType.getText().toString().contains("退位满5减")
                                && Integer.valueOf(strokeCount.getText().toString()) < 3) {
                            ToastUtil.showToast(mContext, "笔数必须是三位及以上");
                            return;
                        }
                    }
                    // The 退位满5减综合 topic needs three or more strokes whatever the range or mode.
                    if (knowledgeType.getText().toString().equals("退位满5减综合")
                            && Integer.valueOf(strokeCount.getText().toString()) < 3) {
                        ToastUtil.showToast(mContext, "笔数必须是三位及以上");
                        return;
                    }
                    if (SpUtils.getString(mContext, "addAndSubtractAssignQuestionTypes").equals("首笔多位")) {
                        if (TextUtils.isEmpty(firstStrokeDigits.getText().toString())) {
                            ToastUtil.showToast(mContext, "请先输入首笔位数");
                            return;
                        }
                        // Accepts only 2 through 7: "1" and "8" are refused, while "5" passes.
                        if (Integer.valueOf(firstStrokeDigits.getText().toString()) <= 1
                                || Integer.valueOf(firstStrokeDigits.getText().toString()) >= 8) {
                            ToastUtil.showToast(mContext, "请输入2~7之间的数");
                            return;
                        }
                        // In first-stroke mode the typed count goes into both digits and firstNum.
                        // max and min are cleared so that no earlier range stays in the shared
                        // DataManager.
                        DataManager.getInstance().setDigits(firstStrokeDigits.getText().toString());
                        DataManager.getInstance().setFirstNum(firstStrokeDigits.getText().toString());
                        DataManager.getInstance().setMax("");
                        DataManager.getInstance().setMin("");
                    } else {
                        DataManager.getInstance().setDigits(digits.getText().toString());
                        // The digits text must contain "~". The part before it becomes max and the
                        // part after it becomes min, so "3~1" gives max "3" and min "1".
                        String[] d = digits.getText().toString().split("~");
                        DataManager.getInstance().setMax(d[0]);
                        DataManager.getInstance().setMin(d[1]);
                        DataManager.getInstance().setFirstNum("");
                    }
                    DataManager.getInstance().setKnowledgeType(knowledgeType.getText().toString());
                    DataManager.getInstance().setStrokeCount(strokeCount.getText().toString());
                    DataManager.getInstance().setQuestionNumber(questionNumber.getText().toString());
                    // 秒转换为毫秒
                    String mS = String.valueOf(Double.valueOf(showDuration.getText().toString()) * 1000);
                    if (mS.contains(".0"))
                        mS = mS.replace(".0", "");
                    int duration = Integer.valueOf(mS);
                    DataManager.getInstance().setDuration(duration);
                    DataManager.getInstance().setWhetherHomeWork(false);
                    DataManager.getInstance().setQuestionType("5");
                    // DataManager is filled completely before this intent starts, because the
                    // extras carry only the topic index and the mode code.
                    intent = new Intent(mContext, AddAndSubtractSetPracticeActivity.class);
                    intent.putExtra("KnowledgeType", returnKnowledgeType());
                    intent.putExtra("Knowledge", returnKnowledge());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Returns the topic's array position as text; for example, "进位加9" gives "15". Text not found
     * in the array falls back to "0", the same value as the first topic.
     */
    private String returnKnowledgeType() {
        for (int i = 0; i < title.length; i++) {
            if (knowledgeType.getText().toString().equals(title[i]))
                return String.valueOf(i);
        }
        return "0";
    }


    /**
     * Maps the saved mode to a code: 全部随机 gives 0, 同数 1, 异数 2 and 首笔多位 3. Any other value also
     * gives 0.
     */
    private String returnKnowledge() {
        if (SpUtils.getString(mContext, "addAndSubtractAssignQuestionTypes").equals("全部随机"))
            return "0";
        else if (SpUtils.getString(mContext, "addAndSubtractAssignQuestionTypes").equals("同数"))
            return "1";
        else if (SpUtils.getString(mContext, "addAndSubtractAssignQuestionTypes").equals("异数"))
            return "2";
        else if (SpUtils.getString(mContext, "addAndSubtractAssignQuestionTypes").equals("首笔多位"))
            return "3";
        return "0";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A view is updated only when the result Intent is non-null, and the result code is not
        // read. A picker closed without returning data leaves the current text unchanged.
        if (data != null) {
            switch (requestCode) {
                case 100://知识点
                    knowledgeType.setText(data.getStringExtra("fingeringType"));
                    // Also switches between the first-stroke row and the range row, so the visible
                    // input matches the mode just picked.
                    if (data.getStringExtra("assignQuestionTypes").equals("首笔多位")) {
                        firstStrokeCountLayout.setVisibility(View.VISIBLE);
                        digitsLayout.setVisibility(View.GONE);
                        firstStrokeDigits.setEnabled(true);
                    } else {
                        firstStrokeCountLayout.setVisibility(View.GONE);
                        digitsLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 101://位数
                    digits.setText(data.getStringExtra("digits"));
                    break;
                case 102://笔数
                    strokeCount.setText(data.getStringExtra("value"));
                    break;
                case 103://题量
                    questionNumber.setText(data.getStringExtra("value"));
                    break;
                case 104://显示时长
                    showDuration.setText(data.getStringExtra("value"));
                    break;
            }
        }
    }
}
