/*
 * Lets the user pick one question type for multiplication or division from a list. The list is
 * chosen by the whichActivity intent extra, 乘法设置 or 除法设置. setData fills the list and restores the
 * saved position from SpUtils storage, and item clicks update index and value. Confirming stores
 * the pick under multiplyMethod or divisionMethod keys, then returns value to the caller as the
 * "value" extra with RESULT_OK. The return icon finishes without saving or setting a result.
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

public class QuestionTypesSelectActivity extends BaseActivity {

    private ListView mListView;
    private TextView myTitleBar;
    private TextView commonTitle;
    private ArrayList<CommonModel> data = new ArrayList<>();
    /**
     * Text handed back to the caller. It starts as the first entry of the chosen list, then
     * follows the restored or clicked row.
     */
    private String value;
    private CommonAdapter mAdapter;
    private CommonModel bean;

    /**
     * The stored Type value is the label itself, so picking row 5 here stores "3×2".
     */
    private String[] multiplyMethod = new String[]{"2×1", "3×1", "4×1", "2×2", "2×3", "3×2"};
    private String[] divisionMethod = new String[]{"2÷1", "3÷1", "4÷1", "2÷2", "3÷2", "4÷2", "4÷3", "5÷2", "5÷3"};
    /**
     * Row of the selected item in data. It is set on click, and it is written to and read from the
     * Position key.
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
        commonTitle.setText("题型选择");
        setData();
    }

    private void setData() {
        mAdapter = new CommonAdapter();
        // With any other whichActivity text data stays empty, value stays null and no saved
        // selection is restored.
        if (getIntent().getStringExtra("whichActivity").equals("乘法设置")) {
            value = "2×1";
            for (int i = 0; i < multiplyMethod.length; i++) {
                bean = new CommonModel();
                bean.setContent(multiplyMethod[i]);
                data.add(bean);
                mAdapter.setData(data);
            }
        } else if (getIntent().getStringExtra("whichActivity").equals("除法设置")) {
            value = "2÷1";
            for (int i = 0; i < divisionMethod.length; i++) {
                bean = new CommonModel();
                bean.setContent(divisionMethod[i]);
                data.add(bean);
                mAdapter.setData(data);
            }
        }
        mListView.setAdapter(mAdapter);

        if (getIntent().getStringExtra("whichActivity").equals("乘法设置")) {
            getSpData("multiplyMethod");
        } else if (getIntent().getStringExtra("whichActivity").equals("除法设置")) {
            getSpData("divisionMethod");
        }

        // Scrolls to the restored row, which is 0 when nothing was saved.
        mListView.setSelection(index);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                value = data.get(position).getContent();
                mAdapter.setSelectItem(position);
                // Invalidating makes the list redraw, so the highlight moves to the clicked row.
                mAdapter.notifyDataSetInvalidated();
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            case R.id.affirm_tv:
                if (getIntent().getStringExtra("whichActivity").equals("乘法设置")) {
                    setSpData("multiplyMethod");
                } else if (getIntent().getStringExtra("whichActivity").equals("除法设置")) {
                    setSpData("divisionMethod");
                }
                Intent intent = new Intent();
                intent.putExtra("value", value);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void setSpData(String whichMethod) {
        // Keys are whichMethod plus "Type" or "Position". For example, picking the fourth
        // multiplication row stores multiplyMethodType = "2×2" and multiplyMethodPosition = "3".
        SpUtils.putString(mContext, whichMethod + "Type", data.get(index).getContent());
        SpUtils.putString(mContext, whichMethod + "Position", String.valueOf(index));
    }

    private void getSpData(String whichMethod) {
        // TextUtils.isEmpty treats null as empty too. When no position is stored, row 0 is
        // highlighted and index and value keep their defaults.
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, whichMethod + "Position"))) {
            mAdapter.setSelectItem(Integer.parseInt(SpUtils.getString(mContext, whichMethod + "Position")));
            index = Integer.parseInt(SpUtils.getString(mContext, whichMethod + "Position"));
            value = SpUtils.getString(mContext, whichMethod + "Type");
        } else {
            mAdapter.setSelectItem(0);
        }
    }
}
