/*
 * Lets the user pick an interval value from 1 to 60 and keeps it in SpUtils under a prefix chosen
 * from the "whichActivity" extra: "闪电心算", "听心算" or "听珠算". setData builds the rows, restores the
 * saved row through getSpData and tracks clicks in index and value. onViewClicked saves the choice
 * with setSpData and returns value in the "value" extra with RESULT_OK. Any other caller skips
 * both restore and save but still receives a result.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.adapter.CommonAdapter;
import com.melvalin.zhuxinsuan.ui.model.CommonModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;

import java.util.ArrayList;

public class SpecialReportIntervalActivity extends BaseActivity {


    private TextView myTitleBar;
    private TextView commonTitle;
    private ListView mListView;
    private ArrayList<CommonModel> data = new ArrayList<>();
    private CommonAdapter mAdapter;
    /**
     * Default result "1" is the text of row 0, the row index points to when nothing is restored.
     */
    private String value = "1";
    private CommonModel bean;
    private int index = 0;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_common_layout;
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {

        myTitleBar = findViewById(R.id.my_title_bar);
        commonTitle = findViewById(R.id.common_title);
        mListView = findViewById(R.id.common_lv);

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        myTitleBar.setText(getIntent().getStringExtra("whichActivity"));
        commonTitle.setText("报题间隔");
        setData();
    }

    /**
     * 设置数据
     */
    private void setData() {
        mAdapter = new CommonAdapter();
        // Row i holds the text i + 1, so positions 0 to 59 show 1 to 60.
        for (int i = 0; i < 60; i++) {
            bean = new CommonModel();
            bean.setContent(String.valueOf(i + 1));
            data.add(bean);
            mAdapter.setData(data);
        }
        mListView.setAdapter(mAdapter);
        // This prefix mapping must match the one in onViewClicked so a saved choice is read back
        // from the keys it was written to; the keys end in "Interval", apart from the duration and
        // speed keys of the same prefix.
        if (getIntent().getStringExtra("whichActivity").equals("闪电心算")) {
            getSpData("flash");
        } else if (getIntent().getStringExtra("whichActivity").equals("听心算")) {
            getSpData("listen");
        } else if (getIntent().getStringExtra("whichActivity").equals("听珠算")) {
            getSpData("listenBeadAbacus");
        }
        // Scrolls the restored row into view.
        mListView.setSelection(index);
        // 列表项点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                value = data.get(position).getContent();
                mAdapter.setSelectItem(position);
                // Redraws the list so the highlight follows the click.
                mAdapter.notifyDataSetInvalidated();
            }
        });

    }

    /**
     * Called from the click bindings; the return icon closes without a result, the confirm button
     * saves and returns.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            case R.id.affirm_tv:
                if (getIntent().getStringExtra("whichActivity").equals("闪电心算")) {
                    setSpData("flash");
                } else if (getIntent().getStringExtra("whichActivity").equals("听心算")) {
                    setSpData("listen");
                } else if (getIntent().getStringExtra("whichActivity").equals("听珠算")) {
                    setSpData("listenBeadAbacus");
                }

                Intent intent = new Intent();
                intent.putExtra("value", value);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void setSpData(String type) {

        // For example "听心算" with row 4 selected stores "5" under listenInterval and "4" under
        // listenIntervalPosition.
        SpUtils.putString(mContext, type + "Interval", data.get(index).getContent());
        SpUtils.putString(mContext, type + "IntervalPosition", String.valueOf(index));

    }

    private void getSpData(String type) {
        // A saved position is parsed as the row index and value is read from the stored text. With
        // nothing saved, row 0 is highlighted and the defaults index 0 and "1" already agree with
        // it.
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, type + "IntervalPosition"))) {
            mAdapter.setSelectItem(Integer.parseInt(SpUtils.getString(mContext, type + "IntervalPosition")));
            index = Integer.parseInt(SpUtils.getString(mContext, type + "IntervalPosition"));
            value = SpUtils.getString(mContext, type + "Interval");
        } else {
            mAdapter.setSelectItem(0);
        }

    }
}
