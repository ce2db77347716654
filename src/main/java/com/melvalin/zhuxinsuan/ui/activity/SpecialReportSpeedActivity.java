/*
 * Offers ten speed levels, "1级" to "10级", and remembers the choice in SpUtils under a prefix taken
 * from the "whichActivity" extra. setData builds the rows, restores the saved level through
 * getSpData and follows row clicks through index and value. On confirm, onViewClicked stores the
 * level with setSpData and hands value back in the "value" extra with RESULT_OK. Callers outside
 * the five listed names get the defaults and save nothing, yet still receive a result.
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

public class SpecialReportSpeedActivity extends BaseActivity {


    private TextView myTitleBar;
    private TextView commonTitle;
    private ListView mListView;
    private ArrayList<CommonModel> data = new ArrayList<>();
    /**
     * Default result "1级" is the text of row 0, matching index 0.
     */
    private String value = "1级";
    private CommonModel bean;
    private CommonAdapter mAdapter;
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
        commonTitle.setText("报题语速");

        setData();
    }

    /**
     * 设置数据
     */
    private void setData() {
        mAdapter = new CommonAdapter();
        // Row i holds (i + 1) + "级", so position p shows level p + 1; for example position 2 reads
        // "3级".
        for (int i = 0; i < 10; i++) {
            bean = new CommonModel();
            bean.setContent( (i + 1) + "级");
            data.add(bean);
            mAdapter.setData(data);
        }
        mListView.setAdapter(mAdapter);
        // Prefixes: "闪电心算" flash, "听心算" listen, "补数练习" listenNumber, "听数布珠" clothBead, "听珠算"
        // listenBeadAbacus. onViewClicked must use the same mapping, and the "Speed" suffix keeps
        // these keys apart from the interval and duration keys of the same prefix.
        if (getIntent().getStringExtra("whichActivity").equals("闪电心算")) {
            getSpData("flash");
        } else if (getIntent().getStringExtra("whichActivity").equals("听心算")) {
            getSpData("listen");
        } else if (getIntent().getStringExtra("whichActivity").equals("补数练习")) {
            getSpData("listenNumber");
        } else if (getIntent().getStringExtra("whichActivity").equals("听数布珠")) {
            getSpData("clothBead");
        }else if (getIntent().getStringExtra("whichActivity").equals("听珠算")) {
            getSpData("listenBeadAbacus");
        }

        // Brings the restored row into view.
        mListView.setSelection(index);
        // 列表项点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                value = data.get(position).getContent();
                mAdapter.setSelectItem(position);
                // Redraws the list so the highlight follows the clicked row.
                mAdapter.notifyDataSetInvalidated();
            }
        });
    }

    /**
     * Reached through the click bindings; the return icon closes without a result, confirm saves
     * and returns the level.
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
                } else if (getIntent().getStringExtra("whichActivity").equals("补数练习")) {
                    setSpData("listenNumber");
                } else if (getIntent().getStringExtra("whichActivity").equals("听数布珠")) {
                    setSpData("clothBead");
                }else if (getIntent().getStringExtra("whichActivity").equals("听珠算")) {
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

        // For example "听数布珠" with row 2 selected stores "3级" under clothBeadSpeed and "2" under
        // clothBeadSpeedPosition.
        SpUtils.putString(mContext, type + "Speed", data.get(index).getContent());
        SpUtils.putString(mContext, type + "SpeedPosition", String.valueOf(index));

    }

    private void getSpData(String type) {
        // An empty position means nothing was saved. In that case row 0 is highlighted, index
        // stays 0 and value stays "1级".
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, type + "SpeedPosition"))) {
            // The stored position is parsed once for the highlight and again for index; value
            // comes from the text key, not from the row.
            mAdapter.setSelectItem(Integer.parseInt(SpUtils.getString(mContext, type + "SpeedPosition")));
            index = Integer.parseInt(SpUtils.getString(mContext, type + "SpeedPosition"));
            value = SpUtils.getString(mContext, type + "Speed");
        } else {
            mAdapter.setSelectItem(0);
        }

    }

}
