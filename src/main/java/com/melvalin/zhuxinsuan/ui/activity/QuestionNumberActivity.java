/*
 * Lets the user pick a question count from 1 to 100 for one practice mode and returns it to the
 * caller. The "whichActivity" extra chooses both the title and the preference key prefix. setData
 * fills the list and restores the saved choice through getSpData. The confirm button saves the
 * choice through setSpData and finishes with the value as the result. index and value hold the
 * current choice between those steps.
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

public class QuestionNumberActivity extends BaseActivity {
    private CommonAdapter mAdapter;
    private TextView myTitleBar, commonTitle;
    private ListView mListView;
    private CommonModel bean;
    private ArrayList<CommonModel> data = new ArrayList<>();
    /**
     * These defaults match the first row, which holds "1". They stand when nothing is saved and no
     * row is tapped.
     */
    private String value = "1";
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
        // The launching intent must carry "whichActivity"; without it this equals call throws a
        // NullPointerException. One mode shows a title different from its extra.
        if (getIntent().getStringExtra("whichActivity").equals("听数设置"))
            myTitleBar.setText("补数练习");
        else
            myTitleBar.setText(getIntent().getStringExtra("whichActivity"));
        commonTitle.setText("题数设置");
        setData();
    }

    private void setData() {
        mAdapter = new CommonAdapter();
        // Row i shows i + 1, so position 4 holds "5" and a row's index and content always differ
        // by one.
        for (int i = 0; i < 100; i++) {
            bean = new CommonModel();
            bean.setContent(String.valueOf(i + 1));
            data.add(bean);
            mAdapter.setData(data);
        }
        mListView.setAdapter(mAdapter);

        // Each known mode maps to its own key prefix. An unknown mode restores nothing and leaves
        // index 0 and value "1".
        if (getIntent().getStringExtra("whichActivity").equals("闪电心算"))
            getSpData("flash");
        else if (getIntent().getStringExtra("whichActivity").equals("听心算"))
            getSpData("listen");
        else if (getIntent().getStringExtra("whichActivity").equals("看心算"))
            getSpData("addAndSubtract");
        else if (getIntent().getStringExtra("whichActivity").equals("乘法设置"))
            getSpData("multiplyMethod");
        else if (getIntent().getStringExtra("whichActivity").equals("除法设置"))
            getSpData("divisionMethod");
        else if (getIntent().getStringExtra("whichActivity").equals("乘除法设置"))
            getSpData("methodOfResidual");
        else if (getIntent().getStringExtra("whichActivity").equals("补数练习"))
            getSpData("watchNumber");
        else if (getIntent().getStringExtra("whichActivity").equals("听数设置"))
            getSpData("listenNumber");
        else if (getIntent().getStringExtra("whichActivity").equals("听珠算"))
            getSpData("listenBeadAbacus");

        // Scrolls so the restored row is visible. It must follow getSpData, which sets index.
        mListView.setSelection(index);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only updates the in-memory choice; nothing is saved until the confirm
                // button is pressed.
                index = position;
                value = data.get(index).getContent();
                mAdapter.setSelectItem(position);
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
                if (getIntent().getStringExtra("whichActivity").equals("闪电心算"))
                    setSpData("flash");
                else if (getIntent().getStringExtra("whichActivity").equals("听心算"))
                    setSpData("listen");
                else if (getIntent().getStringExtra("whichActivity").equals("看心算"))
                    setSpData("addAndSubtract");
                else if (getIntent().getStringExtra("whichActivity").equals("乘法设置"))
                    setSpData("multiplyMethod");
                else if (getIntent().getStringExtra("whichActivity").equals("除法设置"))
                    setSpData("divisionMethod");
                else if (getIntent().getStringExtra("whichActivity").equals("乘除法设置"))
                    setSpData("methodOfResidual");
                else if (getIntent().getStringExtra("whichActivity").equals("补数练习"))
                    setSpData("watchNumber");
                else if (getIntent().getStringExtra("whichActivity").equals("听数设置"))
                    setSpData("listenNumber");
                else if (getIntent().getStringExtra("whichActivity").equals("听珠算"))
                    setSpData("listenBeadAbacus");

                // The result is sent even when no branch above matched, so an unknown mode still
                // returns value without saving it.
                Intent intent = new Intent();
                intent.putExtra("value", value);

                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Stores the count and its row under the prefix plus "QuestionNumber" and
     * "QuestionNumberPosition". For example, picking row 4 in flash mode stores "5" and "4".
     */
    private void setSpData(String type){
        SpUtils.putString(mContext, type + "QuestionNumber", data.get(index).getContent());
        SpUtils.putString(mContext, type + "QuestionNumberPosition", index + "");
    }
    private void getSpData(String type){
        // The saved position is parsed as an int, so a non-numeric stored value throws. value is
        // taken from the count key as saved, not from the row.
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, type + "QuestionNumberPosition"))) {
            mAdapter.setSelectItem(Integer.parseInt(SpUtils.getString(mContext, type + "QuestionNumberPosition")));
            index = Integer.parseInt(SpUtils.getString(mContext, type + "QuestionNumberPosition"));
            value = SpUtils.getString(mContext, type + "QuestionNumber");
        } else mAdapter.setSelectItem(0);
    }
}
