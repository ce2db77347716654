/*
 * Lets the user pick a group count from 1 to 100 for one of two exercises and returns the choice
 * to the caller. The whichActivity extra is both the bar title and the key for which exercise's
 * saved choice is restored and stored. A tap on a row only updates index and value; the choice is
 * written to shared preferences and returned only when the confirm button is pressed. The return
 * icon closes the screen without saving or setting a result.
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

/*
 * 组数设置
 * */
public class GroupNumberActivity extends BaseActivity {

    private TextView myTitleBar;
    private TextView commonTitle;
    private ListView mListView;
    private CommonAdapter mAdapter;
    /**
     * The 100 rows, where row i holds the text of i + 1.
     */
    private ArrayList<CommonModel> data = new ArrayList<>();
    private CommonModel bean;
    /**
     * Value returned to the caller; "1" matches row 0 when nothing has been saved.
     */
    private String value = "1";
    /**
     * Selected row, kept in step with value, both by a tap and by a restored choice.
     */
    private int index = 0;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_common_layout;
    }

    @Override
    protected void initView() {
        commonTitle = (TextView) findViewById(R.id.common_title);
        mListView = (ListView) findViewById(R.id.common_lv);
        myTitleBar = (TextView) findViewById(R.id.my_title_bar);
    }

    @Override
    protected void initData() {
        myTitleBar.setText(getIntent().getStringExtra("whichActivity"));
        commonTitle.setText("组数设置");
        setData();
    }

    private void setData() {
        mAdapter = new CommonAdapter();
        // Builds rows "1" to "100", so position 4 holds "5".
        for (int i = 0; i < 100; i++) {
            bean = new CommonModel();
            bean.setContent((i + 1) + "");
            data.add(bean);
            mAdapter.setData(data);
        }
        mListView.setAdapter(mAdapter);
        // "数珠互译" reads the beadsTranslation keys and "听数布珠" the clothBead keys; any other title
        // restores nothing, and the list starts at row 0 with value "1" and no row marked.
        if (getIntent().getStringExtra("whichActivity").equals("数珠互译")) {
            //获取数珠互译组数的position和value
            getSpData("beadsTranslation");
        } else if (getIntent().getStringExtra("whichActivity").equals("听数布珠")) {
            //获取听数布珠组数的position和value
            getSpData("clothBead");
        }
        // Scrolls to the restored row, or to the top when none was restored.
        mListView.setSelection(index);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping position 9 sets index to 9 and value to "10".
                index = position;
                value = data.get(position).getContent();
                mAdapter.setSelectItem(position);
                // Invalidating the data set redraws the rows so the highlight moves to the new
                // row.
                mAdapter.notifyDataSetInvalidated();
            }
        });

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Saves for the matching exercise, then returns value under "value" with RESULT_OK.
            case R.id.affirm_tv:
                if (getIntent().getStringExtra("whichActivity").equals("数珠互译")) {
                    //设置数珠互译组数的position和value
                    setSpData("beadsTranslation");
                } else if (getIntent().getStringExtra("whichActivity").equals("听数布珠")) {
                    //设置听数布珠组数的position和value
                    setSpData("clothBead");
                }
                Intent intent = new Intent();
                intent.putExtra("value", value);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.return_icon:
                finish();
                break;
        }
    }

    /**
     * 设置组数的position和value
     */
    private void setSpData(String sp) {
        // For index 4 and prefix clothBead this stores "clothBeadGroupNumber" = "5" and
        // "clothBeadGroupNumberPosition" = "4".
        SpUtils.putString(mContext, sp + "GroupNumber", data.get(index).getContent());
        SpUtils.putString(mContext, sp + "GroupNumberPosition", String.valueOf(index));
    }

    /**
     * 获取组数的position和value
     */
    private void getSpData(String sp) {
        // The saved position is parsed as an int and value is read from its own key, so both must
        // have been written together by setSpData.
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, sp + "GroupNumberPosition"))) {
            mAdapter.setSelectItem(Integer.parseInt(SpUtils.getString(mContext, sp + "GroupNumberPosition")));
            index = Integer.parseInt(SpUtils.getString(mContext, sp + "GroupNumberPosition"));
            value = SpUtils.getString(mContext, sp + "GroupNumber");
        } else {
            // With nothing saved, row 0 is marked and index and value keep their defaults.
            mAdapter.setSelectItem(0);
        }
    }
}
