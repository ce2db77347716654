/*
 * Collects the settings for a listen-and-abacus practice run and then starts the practice screen.
 * Each setting opens its own picker screen with a request code, and onActivityResult writes the
 * returned text into the matching label. initData restores the labels from saved preferences under
 * keys starting "listenBeadAbacus". The two yes/no toggles save their choice straight to
 * preferences. The start button checks the login token and the setting combinations, copies the
 * label text into the DataManager instance, and starts the single-brain or double-brain screen
 * with two index extras built by returnKnowledgeType and returnKnowledge.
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

public class ListenBeadAbacusActivity extends BaseActivity {

    /**
     * Typed first-stroke digit count; only read when the stored question type is "首笔多位", which
     * also makes this field visible and enabled.
     */
    private EditText firstStrokeDigits;
    private TextView knowledgeType;
    private TextView digits;
    private TextView strokeCount;
    private TextView questionNumber;
    private TextView numberOffSpeed;
    private TextView whetherHaveAdd;
    private TextView whetherDoubleBrain;
    private RelativeLayout firstStrokeCountLayout;
    private RelativeLayout digitsLayout;
    /**
     * The order matters: returnKnowledgeType sends an entry's position as the "KnowledgeType"
     * extra, so inserting or reordering entries changes the numbers the practice screen receives.
     * There are 46 entries, indexed 0 to 45.
     */
    private String[] title = {"4以内直加减", "5的直加减", "6-9的直加", "6-9的直减",
            "直加减综合", "满5加4", "满5加3", "满5加2", "满5加1", "满5加综合", "破5减4", "破5减3", "破5减2",
            "破5减1", "破5减综合", "进位加9", "进位加8", "进位加7", "进位加6", "进位加5", "进位加4",
            "进位加3", "进位加2", "进位加1", "进位加综合", "退位减9", "退位减8", "退位减7", "退位减6",
            "退位减5", "退位减4", "退位减3", "退位减2", "退位减1", "退位减综合", "破5进位加6",
            "破5进位加7", "破5进位加8", "破5进位加9", "破5进位加综合", "退位满5减6", "退位满5减7",
            "退位满5减8", "退位满5减9", "退位满5减综合", "加减综合"};

    @Override
    protected int initLayoutId() {
        return R.layout.activity_listenbeadabacus;
    }

    @Override
    protected void initView() {
        whetherDoubleBrain = findViewById(R.id.whether_double_brain_type);
        knowledgeType = findViewById(R.id.knowledge_type);
        firstStrokeDigits = findViewById(R.id.assign_multiplier);
        digits = findViewById(R.id.digits_type);
        strokeCount = findViewById(R.id.stroke_count_type);
        questionNumber = findViewById(R.id.question_number_type);
        numberOffSpeed = findViewById(R.id.number_off_speed);
        whetherHaveAdd = findViewById(R.id.whether_have_add);
        firstStrokeCountLayout = findViewById(R.id.first_stroke_count_layout);
        digitsLayout = findViewById(R.id.digits_layout);
    }

    @Override
    protected void initData() {
        // Each label keeps its layout default unless a non-empty value was saved under its key.
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "listenBeadAbacusFingeringType"))) {
            knowledgeType.setText(SpUtils.getString(mContext, "listenBeadAbacusFingeringType"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "listenBeadAbacusAssignQuestionTypes"))) {
            // Only "首笔多位" changes the layout here; for any other stored type the visibility set in
            // the layout file is left as it is.
            if (SpUtils.getString(mContext, "listenBeadAbacusAssignQuestionTypes").equals("首笔多位")) {
                firstStrokeCountLayout.setVisibility(View.VISIBLE);
                digitsLayout.setVisibility(View.GONE);
                firstStrokeDigits.setEnabled(true);
            }
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "listenBeadAbacusDigits"))) {
            digits.setText(SpUtils.getString(mContext, "listenBeadAbacusDigits"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "listenBeadAbacusStrokeCount"))) {
            strokeCount.setText(SpUtils.getString(mContext, "listenBeadAbacusStrokeCount"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "listenBeadAbacusQuestionNumber"))) {
            questionNumber.setText(SpUtils.getString(mContext, "listenBeadAbacusQuestionNumber"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "listenBeadAbacusSpeed"))) {
            numberOffSpeed.setText(SpUtils.getString(mContext, "listenBeadAbacusSpeed"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "listenBeadAbacusWhetherHaveAdd"))) {
            whetherHaveAdd.setText(SpUtils.getString(mContext, "listenBeadAbacusWhetherHaveAdd"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "listenBeadAbacusWhetherDoubleBrain"))) {
            whetherDoubleBrain.setText(SpUtils.getString(mContext, "listenBeadAbacusWhetherDoubleBrain"));
        }
    }

    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            case R.id.knowledge_btn:
                intent = new Intent(mContext, KnowledgeSetActivity.class);
                // Every picker gets the same "whichActivity" tag, and its request code (100 to
                // 105) tells onActivityResult which label to update.
                intent.putExtra("whichActivity", "听珠算");
                startActivityForResult(intent, 100);
                break;
            case R.id.digits_btn:
                intent = new Intent(mContext, DigitsSetActivity.class);
                intent.putExtra("whichActivity", "听珠算");
                startActivityForResult(intent, 101);
                break;
            case R.id.stroke_count_btn:
                intent = new Intent(mContext, StrokeCountActivity.class);
                intent.putExtra("whichActivity", "听珠算");
                startActivityForResult(intent, 102);
                break;
            case R.id.question_number_btn:
                intent = new Intent(mContext, QuestionNumberActivity.class);
                intent.putExtra("whichActivity", "听珠算");
                startActivityForResult(intent, 103);
                break;
            case R.id.number_off_speed_btn:
                intent = new Intent(mContext, SpecialReportSpeedActivity.class);
                intent.putExtra("whichActivity", "听珠算");
                startActivityForResult(intent, 104);
                break;
            case R.id.number_off_interval_btn:
                intent = new Intent(mContext, SpecialReportIntervalActivity.class);
                intent.putExtra("whichActivity", "听珠算");
                startActivityForResult(intent, 105);
                break;
            // The toggle buttons save the choice to preferences at once, so initData shows it
            // again the next time this screen opens.
            case R.id.left_iv:
                whetherDoubleBrain.setText("否");
                SpUtils.putString(mContext, "listenBeadAbacusWhetherDoubleBrain", "否");
                break;
            case R.id.right_iv:
                whetherDoubleBrain.setText("是");
                SpUtils.putString(mContext, "listenBeadAbacusWhetherDoubleBrain", "是");
                break;
            case R.id.whether_have_add_left_iv:
                whetherHaveAdd.setText("否");
                SpUtils.putString(mContext, "listenBeadAbacusWhetherHaveAdd", "否");
                break;
            case R.id.whether_have_add_right_iv:
                whetherHaveAdd.setText("是");
                SpUtils.putString(mContext, "listenBeadAbacusWhetherHaveAdd", "是");
                break;
            case R.id.start_practice_btn:
                KeyboardUtils.hideSoftInput(this);
                // Without a stored token, nothing is validated or copied, and the user is sent to
                // log in.
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "token"))) {
                    ToastUtil.showToast(mContext, "请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // The validation reads the question type from saved preferences, not from the
                    // layout state. Each failed check shows a toast and returns before anything is
                    // written to DataManager.
                    if (SpUtils.getString(mContext, "listenBeadAbacusAssignQuestionTypes").equals("同数")) {
                        // Digit ranges "1~1" and "2~1" are rejected for the "同数" type.
                        if (digits.getText().toString().equals("1~1") || digits.getText().toString().equals("2~1")) {
                            ToastUtil.showToast(mContext, "同数型位数必须是两位及以上");
                            return;
                        }
                        if (knowledgeType.getText().toString().contains("退位满5减")) {
                            if (Integer.valueOf(strokeCount.getText().toString()) < 3) {
                                ToastUtil.showToast(mContext, "笔数必须是三位及以上");
                                return;
                            }
                        }
                    }
                    // Independent of question type, with digits "1~1" or "2~1", a knowledge type
                    // containing "退位减" or "退位满5减" needs at least 3 strokes; for example, stroke
                    // count "2" with "退位减7" is rejected.
                    if (digits.getText().toString().equals("1~1") || digits.getText().toString().equals("2~1")) {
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
                    // "退位满5减综合" needs at least 3 strokes whatever the digits and question type
                    // are.
                    if (knowledgeType.getText().toString().equals("退位满5减综合")) {
                        if (Integer.valueOf(strokeCount.getText().toString()) < 3) {
                            ToastUtil.showToast(mContext, "笔数必须是三位及以上");
                            return;
                        }
                    }
                    if (SpUtils.getString(mContext, "listenBeadAbacusAssignQuestionTypes").equals("首笔多位")) {
                        //首笔多位
                        if (TextUtils.isEmpty(firstStrokeDigits.getText().toString())) {
                            ToastUtil.showToast(mContext, "请先输入首笔位数");
                            return;
                        } else {
                            // The accepted range is 2 to 7 inclusive: "2" and "7" pass, while "1"
                            // and "8" show the range toast.
                            if (Integer.valueOf(firstStrokeDigits.getText().toString()) > 1 && Integer.valueOf(firstStrokeDigits.getText().toString()) < 8) {
                                DataManager.getInstance().setDigits(firstStrokeDigits.getText().toString());
                                // Max and min are cleared, so this type passes only the
                                // first-stroke count through digits and firstNum.
                                DataManager.getInstance().setMax("");
                                DataManager.getInstance().setMin("");
                                DataManager.getInstance().setFirstNum(firstStrokeDigits.getText().toString());
                            } else {
                                ToastUtil.showToast(mContext, "请输入2~7之间的数");
                                return;
                            }
                        }
                    } else {
                        // Digits text is "max~min" as DigitsSet returns it: "3~1" gives max "3"
                        // and min "1".
                        String digitsStr = digits.getText().toString();
                        DataManager.getInstance().setDigits(digitsStr);
                        DataManager.getInstance().setMax(digitsStr.split("~")[0]);
                        DataManager.getInstance().setMin(digitsStr.split("~")[1]);
                        // firstNum is cleared so a value left from an earlier first-stroke run
                        // does not carry over.
                        DataManager.getInstance().setFirstNum("");
                    }
                    DataManager.getInstance().setKnowledgeType(knowledgeType.getText().toString());
                    DataManager.getInstance().setStrokeCount(strokeCount.getText().toString());
                    DataManager.getInstance().setQuestionNumber(questionNumber.getText().toString());
                    // The speed label text is converted by speed() into a number string, for
                    // example "4级" becomes "40".
                    DataManager.getInstance().setSpeed(speed(numberOffSpeed.getText().toString()));
                    DataManager.getInstance().setWhetherHaveAdd(whetherHaveAdd.getText().toString());
                    DataManager.getInstance().setWhetherDoubleBrain(whetherDoubleBrain.getText().toString());
                    DataManager.getInstance().setWhetherHomeWork(false);
                    DataManager.getInstance().setQuestionType("6");
                    // The text "否" chooses the single-brain screen; any other value of the label
                    // chooses the double-brain screen. Both screens receive the same two extras.
                    if (whetherDoubleBrain.getText().equals("否")) {
                        intent = new Intent(mContext, BeadAbacusSingleBrainActivity.class);
                        intent.putExtra("KnowledgeType", returnKnowledgeType());
                        intent.putExtra("Knowledge", returnKnowledge());
                    } else {
                        intent = new Intent(mContext, BeadAbacusDoubleBrainActivity.class);
                        intent.putExtra("KnowledgeType", returnKnowledgeType());
                        intent.putExtra("Knowledge", returnKnowledge());
                    }
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Returns the position of the current knowledge label in title as a string, for example "满5加4"
     * gives "5". Text that matches no entry gives "0", the same as the first entry.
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
     * Maps the saved question type to "0" for "全部随机", "1" for "同数", "2" for "异数" and "3" for
     * "首笔多位". Any other value also gives "0".
     */
    private String returnKnowledge() {
        if (SpUtils.getString(mContext, "listenBeadAbacusAssignQuestionTypes").equals("全部随机")) {
            return "0";
        } else if (SpUtils.getString(mContext, "listenBeadAbacusAssignQuestionTypes").equals("同数")) {
            return "1";
        } else if (SpUtils.getString(mContext, "listenBeadAbacusAssignQuestionTypes").equals("异数")) {
            return "2";
        } else if (SpUtils.getString(mContext, "listenBeadAbacusAssignQuestionTypes").equals("首笔多位")) {
            return "3";
        }
        return "0";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result intent leaves every label unchanged.
        if (data != null) {
            switch (requestCode) {
                case 100:
                    knowledgeType.setText(data.getStringExtra("fingeringType"));
                    // Unlike initData, this branch also handles the other question types and
                    // restores the digits row, so switching away from "首笔多位" hides the
                    // first-stroke input again.
                    if (data.getStringExtra("assignQuestionTypes").equals("首笔多位")) {
                        firstStrokeCountLayout.setVisibility(View.VISIBLE);
                        digitsLayout.setVisibility(View.GONE);
                        firstStrokeDigits.setEnabled(true);
                    } else {
                        firstStrokeCountLayout.setVisibility(View.GONE);
                        digitsLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 101:
                    digits.setText(data.getStringExtra("digits"));
                    break;
                case 102:
                    strokeCount.setText(data.getStringExtra("value"));
                    break;
                case 103:
                    questionNumber.setText(data.getStringExtra("value"));
                    break;
                case 104:
                    numberOffSpeed.setText(data.getStringExtra("value"));
                    break;
            }
        }
    }

    /**
     * Maps the levels "1级" to "10级" to ten times the level number, so "7级" gives "70". Any other
     * text falls back to "50", the same as "5级".
     */
    private String speed(String str) {
        if (str.equals("1级")) {
            return "10";
        } else if (str.equals("2级")) {
            return "20";
        } else if (str.equals("3级")) {
            return "30";
        } else if (str.equals("4级")) {
            return "40";
        } else if (str.equals("5级")) {
            return "50";
        } else if (str.equals("6级")) {
            return "60";
        } else if (str.equals("7级")) {
            return "70";
        } else if (str.equals("8级")) {
            return "80";
        } else if (str.equals("9级")) {
            return "90";
        } else if (str.equals("10级")) {
            return "100";
        }
        return "50";
    }
}
