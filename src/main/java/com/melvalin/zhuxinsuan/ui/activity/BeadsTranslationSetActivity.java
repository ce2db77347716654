/*
 * Lets the user choose a group count, a digit range and a display time, then start one of three
 * practice screens. On start, initData fills the three text views from values saved in SpUtils.
 * Each setting row opens a picker with startActivityForResult under its own request code, and
 * onActivityResult writes the returned extra back into the matching text view. The start buttons
 * copy the three texts into the DataManager singleton and open the chosen practice, so those texts
 * must hold parseable numbers by then.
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

/**
 * 数珠互译 settings: group count, digit range and display time, then one of 闪珠 (beads shown, type
 * the number), 闪数 (number shown, set the beads) and 看数 (number shown, type it back).
 */
public class BeadsTranslationSetActivity extends BaseActivity {
    /**
     * The text views double as the current settings; startPractice reads them back as strings.
     */
    protected TextView myTitleBar;
    private TextView groupNumber;
    private TextView digits;
    private TextView showDuration;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_beads_translation_set;
    }

    @Override
    protected void initView() {
        myTitleBar = findViewById(R.id.my_title_bar);
        myTitleBar.setText("数珠互译");
        groupNumber = findViewById(R.id.group_number);
        digits = findViewById(R.id.digits_type);
        showDuration = findViewById(R.id.show_duration);
    }

    /**
     * A saved value replaces the layout's default text only when it is non-empty, so a first run
     * keeps the defaults.
     */
    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "beadsTranslationGroupNumber")))
            groupNumber.setText(SpUtils.getString(mContext, "beadsTranslationGroupNumber"));
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "beadsTranslationDigits")))
            digits.setText(SpUtils.getString(mContext, "beadsTranslationDigits"));
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "beadsTranslationShowDuration")))
            showDuration.setText(SpUtils.getString(mContext, "beadsTranslationShowDuration"));
    }

    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            // Request codes 100, 101 and 102 pair each picker with the text view that
            // onActivityResult updates.
            case R.id.group_number_btn:
                intent = new Intent(mContext, GroupNumberActivity.class);
                intent.putExtra("whichActivity", "数珠互译");
                startActivityForResult(intent, 100);
                break;
            case R.id.digits_btn:
                intent = new Intent(mContext, DigitsSetActivity.class);
                intent.putExtra("whichActivity", "数珠互译");
                // 15 digit rows: the bead board has 15 rods.
                intent.putExtra("which", "闪珠");
                startActivityForResult(intent, 101);
                break;
            case R.id.show_duration_btn:
                intent = new Intent(mContext, ShowDurationActivity.class);
                intent.putExtra("whichActivity", "数珠互译");
                startActivityForResult(intent, 102);
                break;
            case R.id.flash_bead_btn:
                startPractice(FlashBeadPracticeActivity.class);
                break;
            case R.id.flash_number_btn:
                // The 闪数 board has 10 rods.
                if (Integer.parseInt(digits.getText().toString().split("~")[0]) > 10) {
                    ToastUtil.showToast(mContext, "闪数的位数不能超过10位");
                    return;
                }
                startPractice(FlashNumberPracticeActivity.class);
                break;
            case R.id.num_num_btn:
                startPractice(NumNumPracticeActivity.class);
                break;
        }
    }

    /**
     * Hands the settings to the practice screen through the shared DataManager rather than through
     * intent extras, and marks the run as practice rather than homework.
     */
    private void startPractice(Class<?> practice) {
        DataManager.getInstance().setGroupNumber(groupNumber.getText().toString());
        DataManager.getInstance().setDigits(digits.getText().toString());
        // The display time is in seconds and is stored in milliseconds: "0.8" becomes 800.
        DataManager.getInstance().setDuration((int) (Double.parseDouble(showDuration.getText().toString()) * 1000));
        DataManager.getInstance().setWhetherHomeWork(false);
        startActivity(new Intent(mContext, practice));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when a picker closes without a result, and the field is then left as it
        // was; resultCode is not checked.
        if (data != null) {
            switch (requestCode) {
                case 100:
                    groupNumber.setText(data.getStringExtra("value"));
                    break;
                case 101:
                    // The digits picker returns its value under "digits", while the other two
                    // pickers use "value".
                    digits.setText(data.getStringExtra("digits"));
                    break;
                case 102:
                    showDuration.setText(data.getStringExtra("value"));
                    break;
            }
        }
    }
}
