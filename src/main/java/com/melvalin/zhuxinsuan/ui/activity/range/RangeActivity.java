/*
 * Lets the user pick a start day and an end day, checks their order, and returns both as formatted
 * text together with the number of days the range covers, both ends counted. initData seeds the
 * pickers, and affirm validates and answers when the user confirms.
 */
package com.melvalin.zhuxinsuan.ui.activity.range;

import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date range picker for the score lists. Started for request 404; answers result 405 with
 * "start" and "end" (yyyy-MM-dd) and "size", the number of days the range covers.
 */
public class RangeActivity extends BaseActivity {
    private DatePicker startPicker;
    private DatePicker endPicker;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_range_pick;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.my_title_bar)).setText("选择日期");
        startPicker = findViewById(R.id.range_start);
        endPicker = findViewById(R.id.range_end);
        findViewById(R.id.return_icon).setOnClickListener(v -> finish());
        findViewById(R.id.range_ok).setOnClickListener(v -> affirm());
    }

    @Override
    protected void initData() {
        // Starts on the last month up to today, the same default range as the score list.
        Calendar day = Calendar.getInstance();
        endPicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Calendar.add clamps the day when the previous month is shorter; for example, the 31st
        // becomes the last day of the month before.
        day.add(Calendar.MONTH, -1);
        startPicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    private void affirm() {
        Calendar start = dayOf(startPicker);
        Calendar end = dayOf(endPicker);
        // Equal days pass, giving a one-day range.
        if (start.after(end)) {
            ToastUtil.showToast(mContext, "开始日期不能晚于结束日期");
            return;
        }
        // A fixed locale keeps the date text the same whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Intent intent = new Intent();
        intent.putExtra("start", format.format(start.getTime()));
        intent.putExtra("end", format.format(end.getTime()));
        // Counts both ends. Twelve hours are added before truncating so that a day shortened by a
        // clock change still counts. Example: days three apart give 72 + 12 = 84 hours, truncated
        // to 3 days, plus 1 = 4. The same day gives 0 + 1 = 1.
        intent.putExtra("size", (int) TimeUnit.MILLISECONDS.toDays(end.getTimeInMillis() - start.getTimeInMillis() + TimeUnit.HOURS.toMillis(12)) + 1);
        setResult(405, intent);
        finish();
    }

    private Calendar dayOf(DatePicker picker) {
        Calendar day = Calendar.getInstance();
        // clear() zeroes the time of day, so both picked days are compared and subtracted at
        // midnight.
        day.clear();
        day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return day;
    }
}
