/*
 * Shows three practice settings, fills them from SpUtils when saved values exist, and lets each
 * one be changed in a picker opened for a result. The result is written straight back into the
 * matching TextView. On start, the screen checks for a saved token, then copies the three
 * displayed texts into the DataManager singleton and opens the practice screen. The TextViews are
 * the only place this class keeps the choices; nothing here writes them to SpUtils.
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
 * 听数布珠 settings: group count, digit range and reading speed, then
 * ListenNumberClothBeadPracticeActivity, which reads each number out to be set on the beads.
 */
public class ListenNumberClothBeadActivity extends BaseActivity {
    /**
     * These three TextViews hold the current choices as display text. start_practice_btn reads
     * them back, so their text format has to survive that parsing.
     */
    private TextView groupNumber;
    private TextView digits;
    private TextView speed;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_listen_cloth_bead_set;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.my_title_bar)).setText("听数布珠");
        groupNumber = findViewById(R.id.group_number);
        digits = findViewById(R.id.digits_type);
        speed = findViewById(R.id.special_report_speed);
    }

    @Override
    protected void initData() {
        // A saved value replaces the layout text only when it is non-empty, so a first run keeps
        // whatever the layout shows.
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "clothBeadGroupNumber")))
            groupNumber.setText(SpUtils.getString(mContext, "clothBeadGroupNumber"));
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "clothBeadDigits")))
            digits.setText(SpUtils.getString(mContext, "clothBeadDigits"));
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "clothBeadSpeed")))
            speed.setText(SpUtils.getString(mContext, "clothBeadSpeed"));
    }

    /**
     * Reached through the view binding. An id with no case here falls through and does nothing.
     */
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            // Each picker gets its own request code (100 group count, 101 digits, 102 speed) and
            // the "whichActivity" extra. onActivityResult maps the code back to the field.
            case R.id.group_number_btn:
                intent = new Intent(mContext, GroupNumberActivity.class);
                intent.putExtra("whichActivity", "听数布珠");
                startActivityForResult(intent, 100);
                break;
            case R.id.digits_btn:
                intent = new Intent(mContext, DigitsSetActivity.class);
                intent.putExtra("whichActivity", "听数布珠");
                startActivityForResult(intent, 101);
                break;
            case R.id.special_report_speed_btn:
                intent = new Intent(mContext, SpecialReportSpeedActivity.class);
                intent.putExtra("whichActivity", "听数布珠");
                startActivityForResult(intent, 102);
                break;
            case R.id.start_practice_btn:
                // Without a saved token, the screen asks the user to log in and returns before
                // anything is stored in DataManager or practice starts.
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "token"))) {
                    ToastUtil.showToast(mContext, "请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                DataManager.getInstance().setGroupNumber(groupNumber.getText().toString());
                DataManager.getInstance().setDigits(digits.getText().toString());
                // The speed text is a level followed by "级". It is stripped, parsed and multiplied
                // by ten; for example "3级" becomes "3", then 3, then 30, then "30". Text that is
                // not an integer after stripping makes parseInt throw.
                DataManager.getInstance().setSpeed(String.valueOf(Integer.parseInt(speed.getText().toString().replace("级", "")) * 10));
                // Marks the run as free practice, not homework.
                DataManager.getInstance().setWhetherHomeWork(false);
                startActivity(new Intent(mContext, ListenNumberClothBeadPracticeActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result intent leaves data null and the text unchanged.
        // resultCode is not checked, so any returned intent is applied.
        if (data != null) {
            switch (requestCode) {
                case 100:
                    groupNumber.setText(data.getStringExtra("value"));
                    break;
                case 101:
                    // The digits picker replies under the "digits" key, while the other two
                    // pickers reply under "value".
                    digits.setText(data.getStringExtra("digits"));
                    break;
                case 102:
                    speed.setText(data.getStringExtra("value"));
                    break;
            }
        }
    }
}
