/*
 * Division practice settings screen. initData fills the question type, question count, display
 * time, quotient digits and remainder choice from SpUtils. Three rows open picker screens with
 * request codes 100 to 102, and onActivityResult writes each returned "value" into its field. The
 * quotient-digit arrows and the remainder toggle save their choice at once. Start requires a
 * stored token, copies every setting into the DataManager singleton, and opens the practice screen
 * only if the quotient digit count suits the chosen type.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.manager.DataManager;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

//除法设置界面
public class DivisionMethodSetActivity extends BaseActivity {
    private TextView showDuration;
    private TextView consultDigit;
    private TextView remainder;
    private TextView questionTypesSelect;
    private TextView questionNumber;
    /**
     * Numeric copy of the quotient digit text; the arrows keep it between 1 and 4, and initData
     * replaces the default 1 with the stored value.
     */
    private int consultDigitNumber = 1;

    @Override
    protected void initView() {
        questionTypesSelect = findViewById(R.id.question_types_select);
        consultDigit = findViewById(R.id.consult_digit);
        remainder = findViewById(R.id.remainder);
        questionNumber = findViewById(R.id.question_number);
        showDuration = findViewById(R.id.show_duration);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_divisionmethodset;
    }

    @Override
    protected void initData() {
        // Each field is overwritten only when a stored value exists; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "divisionMethodType"))) {
            questionTypesSelect.setText(SpUtils.getString(mContext, "divisionMethodType"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "divisionMethodQuestionNumber"))) {
            questionNumber.setText(SpUtils.getString(mContext, "divisionMethodQuestionNumber"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "divisionMethodShowDuration"))) {
            showDuration.setText(SpUtils.getString(mContext, "divisionMethodShowDuration"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "divisionMethodConsultDigit"))) {
            consultDigit.setText(SpUtils.getString(mContext, "divisionMethodConsultDigit"));
            // The arrows only ever store values 1 to 4, so this parse sees digits.
            consultDigitNumber = Integer.valueOf(SpUtils.getString(mContext, "divisionMethodConsultDigit"));
        }
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "divisionMethodRemainder"))) {
            remainder.setText(SpUtils.getString(mContext, "divisionMethodRemainder"));
        }
    }

    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            case R.id.question_types_select_btn:
                intent = new Intent(mContext, QuestionTypesSelectActivity.class);
                // The request code ties the picker's reply to its field in onActivityResult: 100
                // for type, 101 for count, 102 for duration.
                intent.putExtra("whichActivity", "除法设置");
                startActivityForResult(intent, 100);
                break;
            case R.id.question_number_btn:
                intent = new Intent(mContext, QuestionNumberActivity.class);
                intent.putExtra("whichActivity", "除法设置");
                startActivityForResult(intent, 101);
                break;
            case R.id.show_duration_btn:
                intent = new Intent(mContext, ShowDurationActivity.class);
                intent.putExtra("whichActivity", "除法设置");
                startActivityForResult(intent, 102);
                break;
            case R.id.consult_digit_left_iv:
                // At a bound the text is rewritten and the method returns without saving anything.
                if (consultDigitNumber == 1) {
                    consultDigit.setText("1");
                    return;
                } else {
                    consultDigitNumber = consultDigitNumber - 1;
                    consultDigit.setText(String.valueOf(consultDigitNumber));
                    SpUtils.putString(mContext, "divisionMethodConsultDigit", String.valueOf(consultDigitNumber));
                }
                break;
            case R.id.consult_digit_right_iv:
                if (consultDigitNumber == 4) {
                    consultDigit.setText("4");
                    return;
                } else {
                    consultDigitNumber = consultDigitNumber + 1;
                    consultDigit.setText(String.valueOf(consultDigitNumber));
                    SpUtils.putString(mContext, "divisionMethodConsultDigit", String.valueOf(consultDigitNumber));
                }
                break;
            case R.id.remainder_left_iv:
                // The remainder choice is kept as the text 无 or 有, and that same text is passed to
                // DataManager on start.
                remainder.setText("无");
                SpUtils.putString(mContext, "divisionMethodRemainder", remainder.getText().toString());
                break;
            case R.id.remainder_right_iv:
                remainder.setText("有");
                SpUtils.putString(mContext, "divisionMethodRemainder", remainder.getText().toString());
                break;
            case R.id.start_practice_btn:
                // Without a token the login screen opens and DataManager is left unchanged.
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "token"))) {
                    ToastUtil.showToast(mContext, "请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    DataManager.getInstance().setQuestionTypesSelect(questionTypesSelect.getText().toString());
                    DataManager.getInstance().setConsultDigit(consultDigit.getText().toString());
                    DataManager.getInstance().setWhetherHaveRemainder(remainder.getText().toString());
                    DataManager.getInstance().setQuestionNumber(questionNumber.getText().toString());
                    // Seconds become milliseconds as text: "1.5" gives 1500.0, then "1500.0" loses
                    // ".0" to give "1500"; "2" gives "2000".
                    String duration = String.valueOf(Double.valueOf(showDuration.getText().toString()) * 1000);
                    // All DataManager values are set before the digit check, so they stay set even
                    // when the check refuses to start.
                    DataManager.getInstance().setWhetherHomeWork(false);
                    DataManager.getInstance().setQuestionType("5");
                    if (duration.contains(".0")) {
                        duration = duration.replace(".0", "");
                    }
                    DataManager.getInstance().setDuration(Integer.valueOf(duration));
                    String type = questionTypesSelect.getText().toString();
                    String consult = consultDigit.getText().toString();
                    // Allowed quotient digits per type: 2÷1 and 3÷2 take 1 or 2; 3÷1, 4÷2 and 5÷3
                    // take 2 or 3; 4÷1 and 5÷2 take 3 or 4; 2÷2 takes only 1. For example, 4÷2
                    // with 2 starts and 4÷2 with 4 shows the toast; other types do nothing.
                    if (type.equals("2÷1") || type.equals("3÷2")) {
                        if (consult.equals("3") || consult.equals("4")) {
                            ToastUtil.showToast(mContext, "商的位数不对");
                        } else {
                            startActivity(new Intent(mContext, DivisionMethodSetPracticeActivity.class));
                        }
                    } else if (type.equals("3÷1") || type.equals("4÷2") || type.equals("5÷3")) {
                        if (consult.equals("1") || consult.equals("4")) {
                            ToastUtil.showToast(mContext, "商的位数不对");
                        } else {
                            startActivity(new Intent(mContext, DivisionMethodSetPracticeActivity.class));
                        }
                    } else if (type.equals("4÷1") || type.equals("5÷2")) {
                        if (consult.equals("1") || consult.equals("2")) {
                            ToastUtil.showToast(mContext, "商的位数不对");
                        } else {
                            startActivity(new Intent(mContext, DivisionMethodSetPracticeActivity.class));
                        }
                    } else if (type.equals("2÷2")) {
                        if (consult.equals("1")) {
                            startActivity(new Intent(mContext, DivisionMethodSetPracticeActivity.class));
                        } else {
                            ToastUtil.showToast(mContext, "商的位数不对");
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when a picker closes without a reply, leaves every field unchanged.
        if (data != null) {
            switch (requestCode) {
                case 100:
                    questionTypesSelect.setText(data.getStringExtra("value"));
                    break;
                case 101:
                    questionNumber.setText(data.getStringExtra("value"));
                    break;
                case 102:
                    showDuration.setText(data.getStringExtra("value"));
                    break;
            }
        }
    }
}
