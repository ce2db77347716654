/*
 * Lists the counts 2 to 20, highlights the pick saved earlier for the calling screen, and on
 * confirm saves the new pick and returns it to the caller. initData restores index and value from
 * SpUtils under the key prefix that prefix() derives from the whichActivity extra. Row clicks
 * change both fields. onViewClicked writes them back under the same prefix and returns value with
 * RESULT_OK.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.adapter.CommonAdapter;
import com.melvalin.zhuxinsuan.ui.model.CommonModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;

import java.util.ArrayList;

/**
 * 笔数设置: picks how many terms a question has, 2 to 20. Works like QuestionNumberActivity: the
 * caller's whichActivity sets the title and the Sp prefix, and the choice goes back as "value".
 */
public class StrokeCountActivity extends BaseActivity {
    private CommonAdapter mAdapter;
    private TextView myTitleBar, commonTitle;
    private ListView mListView;
    /**
     * Row p holds the count p + 2, so row 0 shows "2" and row 18 shows "20".
     */
    private ArrayList<CommonModel> data = new ArrayList<>();
    /**
     * These are the defaults when nothing is saved: row 0 and its count "2". index and value are
     * always updated together, because both are saved and index alone decides the highlighted row.
     */
    private String value = "2";
    private int index = 0;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_common_layout;
    }

    @Override
    protected void initView() {
        myTitleBar = findViewById(R.id.my_title_bar);
        commonTitle = findViewById(R.id.common_title);
        mListView = findViewById(R.id.common_lv);
    }

    @Override
    protected void initData() {
        myTitleBar.setText(getIntent().getStringExtra("whichActivity"));
        commonTitle.setText("笔数设置");
        mAdapter = new CommonAdapter();
        for (int i = 2; i <= 20; i++) {
            CommonModel bean = new CommonModel();
            bean.setContent(String.valueOf(i));
            data.add(bean);
        }
        mAdapter.setData(data);
        mListView.setAdapter(mAdapter);
        String prefix = prefix();
        // Only the position key is checked, and when it exists the count key is read as it is. For
        // example, saved values "3" and "5" highlight row 3 and give back "5" if the user confirms
        // without changing the pick.
        if (prefix != null && !TextUtils.isEmpty(SpUtils.getString(mContext, prefix + "StrokeCountPosition"))) {
            index = Integer.parseInt(SpUtils.getString(mContext, prefix + "StrokeCountPosition"));
            value = SpUtils.getString(mContext, prefix + "StrokeCount");
        }
        // The row is both highlighted in the adapter and scrolled into view.
        mAdapter.setSelectItem(index);
        mListView.setSelection(index);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            index = position;
            value = data.get(position).getContent();
            mAdapter.setSelectItem(position);
            // This redraws the rows so that the highlight moves to the clicked one.
            mAdapter.notifyDataSetInvalidated();
        });
    }

    /**
     * The same prefixes the callers read back in their initData.
     */
    private String prefix() {
        // The whichActivity extra is required, because a switch on a null String throws
        // NullPointerException.
        switch (getIntent().getStringExtra("whichActivity")) {
            case "看心算":
                return "addAndSubtract";
            case "闪电心算":
                return "flash";
            case "听心算":
                return "listen";
            case "听珠算":
                return "listenBeadAbacus";
        }
        // Any other title yields null, which skips both the restore in initData and the save on
        // confirm.
        return null;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            case R.id.affirm_tv:
                // Both keys are written so that initData can restore the highlight and the value
                // together. Picking row 3, for example, stores "5" and "3".
                String prefix = prefix();
                if (prefix != null) {
                    SpUtils.putString(mContext, prefix + "StrokeCount", value);
                    SpUtils.putString(mContext, prefix + "StrokeCountPosition", String.valueOf(index));
                }
                // The pick is returned in "value" even when prefix is null and nothing was saved.
                Intent intent = new Intent();
                intent.putExtra("value", value);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
