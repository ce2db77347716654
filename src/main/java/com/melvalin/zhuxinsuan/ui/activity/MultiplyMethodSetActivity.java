/*
 * Collects multiplication practice settings and hands them to the shared DataManager before
 * opening the practice page. initData restores the saved type, count, duration, fixed multiplier
 * and its tick box. The three setting rows open picker pages whose results return through
 * onActivityResult under request codes 100, 101 and 102. The tick box enables the multiplier field
 * and saves its state at once, while the multiplier itself is saved only when start passes
 * validation. Start requires a stored login token and, when a fixed multiplier is ticked, a value
 * of the right length without a leading zero.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.manager.DataManager;
import com.melvalin.zhuxinsuan.utils.KeyboardUtils;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

/**
 * 乘法设置: question type (2×1 … 3×2), an optional fixed multiplier (指定乘数), question count and
 * time per question, then MultiplyMethodSetPracticeActivity. Works like DivisionMethodSetActivity.
 */
public class MultiplyMethodSetActivity extends BaseActivity {
    /**
     * Holds type text such as "3×2"; start splits it on "×" when a fixed multiplier is ticked, so
     * it must keep that form.
     */
    private TextView questionTypesSelect;
    private CheckBox assignCheckBox;
    private EditText assignMultiplier;
    private TextView questionNumber;
    private TextView showDuration;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_multiply_method_set;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.my_title_bar)).setText("乘法设置");
        questionTypesSelect = findViewById(R.id.question_types_select);
        assignCheckBox = findViewById(R.id.assign_multiplier_cb);
        assignMultiplier = findViewById(R.id.assign_multiplier);
        questionNumber = findViewById(R.id.question_number);
        showDuration = findViewById(R.id.show_duration);
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "multiplyMethodType")))
            questionTypesSelect.setText(SpUtils.getString(mContext, "multiplyMethodType"));
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "multiplyMethodQuestionNumber")))
            questionNumber.setText(SpUtils.getString(mContext, "multiplyMethodQuestionNumber"));
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "multiplyMethodShowDuration")))
            showDuration.setText(SpUtils.getString(mContext, "multiplyMethodShowDuration"));
        // Set unconditionally, so whatever is stored replaces the layout's text.
        assignMultiplier.setText(SpUtils.getString(mContext, "multiplyMethodAssignMultiplier"));
        assignCheckBox.setChecked(SpUtils.getBoolean(mContext, "multiplyMethodAssign", false));
        // Synced once here because the listener below fires only on later changes.
        assignMultiplier.setEnabled(assignCheckBox.isChecked());
        assignCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            assignMultiplier.setEnabled(isChecked);
            // Saved on every toggle, whether or not start is ever pressed.
            SpUtils.putBoolean(mContext, "multiplyMethodAssign", isChecked);
        });
    }

    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            case R.id.question_types_select_btn:
                intent = new Intent(mContext, QuestionTypesSelectActivity.class);
                intent.putExtra("whichActivity", "乘法设置");
                startActivityForResult(intent, 100);
                break;
            case R.id.question_number_btn:
                intent = new Intent(mContext, QuestionNumberActivity.class);
                intent.putExtra("whichActivity", "乘法设置");
                startActivityForResult(intent, 101);
                break;
            case R.id.show_duration_btn:
                intent = new Intent(mContext, ShowDurationActivity.class);
                intent.putExtra("whichActivity", "乘法设置");
                startActivityForResult(intent, 102);
                break;
            case R.id.start_practice_btn:
                // Closes the keyboard left open by the multiplier field before a toast appears or
                // the page is left.
                KeyboardUtils.hideSoftInput(this);
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "token"))) {
                    ToastUtil.showToast(mContext, "请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                String type = questionTypesSelect.getText().toString();
                String multiplier = assignMultiplier.getText().toString();
                if (assignCheckBox.isChecked()) {
                    // The fixed multiplier must have as many digits as the type's second factor,
                    // e.g. one digit for 3×1.
                    if (TextUtils.isEmpty(multiplier)) {
                        ToastUtil.showToast(mContext, "请先输入乘数");
                        return;
                    }
                    // For "3×2" the required length is 2: "25" passes, "5" fails on length and
                    // "05" fails on the leading zero; the part after "×" must parse as an integer
                    // or this throws.
                    if (multiplier.startsWith("0") || multiplier.length() != Integer.parseInt(type.split("×")[1])) {
                        ToastUtil.showToast(mContext, "乘数的位数不对");
                        return;
                    }
                    // Stored only after both checks pass, so a rejected value never replaces the
                    // saved one.
                    SpUtils.putString(mContext, "multiplyMethodAssignMultiplier", multiplier);
                }
                DataManager.getInstance().setQuestionTypesSelect(type);
                // The label and the multiplier go together: an unticked box sends "随机乘数" with an
                // empty multiplier, so a value left in the disabled field is not passed on.
                DataManager.getInstance().setAssignQuestionTypes(assignCheckBox.isChecked() ? "指定乘数" : "随机乘数");
                DataManager.getInstance().setAssignMultiplier(assignCheckBox.isChecked() ? multiplier : "");
                DataManager.getInstance().setQuestionNumber(questionNumber.getText().toString());
                // The shown value is multiplied by 1000 and truncated, e.g. "2" becomes 2000 and
                // "0.5" becomes 500.
                DataManager.getInstance().setDuration((int) (Double.parseDouble(showDuration.getText().toString()) * 1000));
                DataManager.getInstance().setWhetherHomeWork(false);
                // Uses the same question type code as the multiplication-and-division page.
                DataManager.getInstance().setQuestionType("5");
                startActivity(new Intent(mContext, MultiplyMethodSetPracticeActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result intent leaves the field unchanged; resultCode is not
        // checked.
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
