/*
 * Builds a checklist of fifteen multiplication and division types and restores which ones were
 * ticked from saved positions. On start it packs the ticked ones into the shared DataManager and
 * opens the practice page. initData creates one MethodOfResidualModel per entry of types and hands
 * both to the adapter, whose click callback writes ticks back into list; onViewClicked later reads
 * list by the same index. Question count and duration come back from two picker pages through
 * onActivityResult under request codes 101 and 102. Starting practice requires a stored login
 * token.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.manager.DataManager;
import com.melvalin.zhuxinsuan.ui.adapter.MethodOfResidualSetAdapter;
import com.melvalin.zhuxinsuan.ui.model.MethodOfResidualModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 乘除法设置: ticks any of the multiplication and division types, then question count and time per
 * question, and starts MethodOfResidualSetPracticeActivity. The ticked titles go to the page as
 * questionTypesSelect and their positions are uploaded as questionTypes, both joined by "#".
 */
public class MethodOfResidualSetActivity extends BaseActivity {
    /**
     * Positions in this array are what gets saved and uploaded, so reordering or inserting entries
     * changes the meaning of selections saved earlier.
     */
    private String[] types = {"2×1", "3×1", "4×1", "2×2", "2×3", "3×2",
            "2÷1", "3÷1", "4÷1", "2÷2", "3÷2", "4÷2", "4÷3", "5÷2", "5÷3"};
    /**
     * Holds one model per entry of types, at the same index; both initData and the start button
     * rely on that alignment.
     */
    private List<MethodOfResidualModel> list = new ArrayList<>();
    private TextView questionNumber;
    private TextView showDuration;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_method_of_residual_set;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.my_title_bar)).setText("乘除法设置");
        questionNumber = findViewById(R.id.question_number);
        showDuration = findViewById(R.id.show_duration);
    }

    @Override
    protected void initData() {
        // Saved selections are position numbers joined by "#", e.g. "0#3#6" ticks 2×1, 2×2 and
        // 2÷1.
        List<String> saved = Arrays.asList(SpUtils.getString(mContext, "methodOfResidualTypes").split("#"));
        for (int i = 0; i < types.length; i++) {
            MethodOfResidualModel model = new MethodOfResidualModel();
            model.setTitle(types[i]);
            // Matching is on whole tokens, so a saved "10" ticks only index 10, not 1 or 0.
            model.setChecked(saved.contains(String.valueOf(i)));
            list.add(model);
        }
        MethodOfResidualSetAdapter adapter = new MethodOfResidualSetAdapter(0, types, list);
        // Keeps list in step with the screen; without this the start button would see only the
        // ticks restored from storage.
        adapter.setOnClickListener((index, title, isChecked) -> list.get(index).setChecked(isChecked));
        RecyclerView recyclerView = findViewById(R.id.method_of_residual_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Saved count and duration replace the layout's defaults only when they are non-empty.
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "methodOfResidualQuestionNumber")))
            questionNumber.setText(SpUtils.getString(mContext, "methodOfResidualQuestionNumber"));
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "methodOfResidualShowDuration")))
            showDuration.setText(SpUtils.getString(mContext, "methodOfResidualShowDuration"));
    }

    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            case R.id.question_number_btn:
                intent = new Intent(mContext, QuestionNumberActivity.class);
                intent.putExtra("whichActivity", "乘除法设置");
                startActivityForResult(intent, 101);
                break;
            case R.id.show_duration_btn:
                intent = new Intent(mContext, ShowDurationActivity.class);
                intent.putExtra("whichActivity", "乘除法设置");
                startActivityForResult(intent, 102);
                break;
            case R.id.start_practice_btn:
                // Without a token nothing is stored or sent; the user is sent to log in and must
                // press start again.
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "token"))) {
                    ToastUtil.showToast(mContext, "请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // Both strings are built in one pass so titles and positions stay in the same
                // order, e.g. ticks at 1 and 7 give "3×1#3÷1" and "1#7".
                String titles = null, positions = null;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        titles = titles == null ? types[i] : titles + "#" + types[i];
                        positions = positions == null ? String.valueOf(i) : positions + "#" + i;
                    }
                }
                // titles stays null only when no box is ticked.
                if (titles == null) {
                    ToastUtil.showToast(mContext, "请至少选择一个题型");
                    return;
                }
                // Saving happens only after the checks pass, so a refused start leaves the
                // previous selection in storage.
                SpUtils.putString(mContext, "methodOfResidualTypes", positions);
                DataManager.getInstance().setQuestionTypesSelect(titles);
                DataManager.getInstance().setQuestionTypes(positions);
                DataManager.getInstance().setQuestionNumber(questionNumber.getText().toString());
                // The shown duration is multiplied by 1000 and truncated to int, e.g. "1.5"
                // becomes 1500; the text must parse as a decimal number.
                DataManager.getInstance().setDuration((int) (Double.parseDouble(showDuration.getText().toString()) * 1000));
                DataManager.getInstance().setWhetherHomeWork(false);
                DataManager.getInstance().setQuestionType("5");
                startActivity(new Intent(mContext, MethodOfResidualSetPracticeActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without returning an intent leaves the current text; the result code
        // itself is not checked.
        if (data != null) {
            if (requestCode == 101) {
                questionNumber.setText(data.getStringExtra("value"));
            } else if (requestCode == 102) {
                showDuration.setText(data.getStringExtra("value"));
            }
        }
    }
}
