/*
 * Lets the user pick a duration from a generated list and remembers the pick in SpUtils storage
 * under a key prefix chosen from the "whichActivity" intent extra. initView looks up the views
 * that initData then fills, so it must run first. initData sets the header text and hands off to
 * setData, which builds the rows, restores the saved row through getSpData and listens for row
 * clicks. The fields index and value carry the current choice between restore, click and
 * onViewClicked. Confirming writes the choice back with setSpData and returns value in the "value"
 * extra with RESULT_OK, while the return icon closes without saving or setting a result.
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ShowDurationActivity extends BaseActivity {

    private TextView commonTitle;
    private ListView mListView;
    private CommonAdapter mAdapter;
    private ArrayList<CommonModel> data = new ArrayList<>();
    private CommonModel bean;
    /**
     * Row of the current choice; stays 0 until getSpData restores a row or the user clicks one,
     * and setSpData saves whatever row it holds.
     */
    private int index = 0;

    /**
     * Text handed back as the "value" result extra; null until getSpData or a row click sets it.
     */
    private String value;
    private TextView myTitleBar;

    /**
     * 初始化view
     */
    @Override
    protected void initView() {

        commonTitle = findViewById(R.id.common_title);
        mListView = findViewById(R.id.common_lv);
        myTitleBar = findViewById(R.id.my_title_bar);


    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_common_layout;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The "whichActivity" extra must be present, because this method, setData and
        // onViewClicked all call equals on it directly; it also becomes the title bar text.
        // Callers not listed below, such as "加减法" or "听数布珠", leave the header text unchanged.
        myTitleBar.setText(getIntent().getStringExtra("whichActivity"));
        if (getIntent().getStringExtra("whichActivity").equals("闪电心算") ) {
            commonTitle.setText("每笔时长");
        }else if (getIntent().getStringExtra("whichActivity").equals("看心算") ) {
            commonTitle.setText("每题时长");
        }else if (getIntent().getStringExtra("whichActivity").equals("乘法设置") ) {
            commonTitle.setText("每题时长");
        }else if (getIntent().getStringExtra("whichActivity").equals("除法设置") ) {
            commonTitle.setText("每题时长");
        }else if (getIntent().getStringExtra("whichActivity").equals("乘除法设置") ) {
            commonTitle.setText("每题时长");
        }else if (getIntent().getStringExtra("whichActivity").equals("数珠互译") || getIntent().getStringExtra("whichActivity").equals("补数练习")) {
            commonTitle.setText("显示时长");
        }

        setData();
    }

    /**
     * 设置数据
     */
    private void setData() {
        mAdapter = new CommonAdapter();
        if (getIntent().getStringExtra("whichActivity").equals("乘法设置") || getIntent().getStringExtra("whichActivity").equals("除法设置") || getIntent().getStringExtra("whichActivity").equals("乘除法设置") ) {
            // Multiplication and division settings: i from 1 to 60, halved, gives 0.5 to 30 in
            // steps of 0.5, so 60 rows with "1" at row 1.
            for (int i = 1; i < 61; i++) {
                float numTem = i / 2.0f;
                // Locale.US keeps the decimal separator a period whatever the device locale, which
                // the ".0" check below relies on.
                DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                String p = decimalFormat.format(numTem);//format 返回的是字符串
                // Drops a zero fraction so whole values show as integers: i = 2 gives 1.0,
                // formatted "1.0", shown as "1"; i = 3 gives "1.5", kept as is; i = 20 gives
                // "10.0", shown as "10".
                if (p.contains(".0")){
                    p = p.replace(".0","");
                }
                bean = new CommonModel();
                bean.setContent(p);
                data.add(bean);
            }
        }else if (getIntent().getStringExtra("whichActivity").equals("数珠互译")) {
            // Ten times finer steps: 0.1 to 5 in steps of 0.1, 50 rows, with "1" at row 9.
            for (int i = 1; i < 51; i++) {
                float numTem = i / 10.0f;
                DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                String p = decimalFormat.format(numTem);//format 返回的是字符串
                if (p.contains(".0")){
                    p = p.replace(".0","");
                }
                bean = new CommonModel();
                bean.setContent(p);
                data.add(bean);

            }
        }else if (getIntent().getStringExtra("whichActivity").equals("加减法") ) {
            // i takes 3, 33, ..., 303, eleven values; each value past the first loses 3, so the
            // rows read 3, 30, 60, ..., 300 and none of them is "1".
            for (int i = 3; i <= 303; i = i + 30) {
                float numTem = i;
                if (numTem > 3) {
                    numTem = numTem - 3;
                }
                DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                String p = decimalFormat.format(numTem);//format 返回的是字符串
                if (p.contains(".0")) {
                    p = p.replace(".0", "");
                }
                bean = new CommonModel();
                bean.setContent(p);
                data.add(bean);
            }
        } else {
            // Any other caller gets 0.1 to 3 in steps of 0.1, 30 rows, with "1" at row 9.
            for (int i = 1; i < 31; i++) {
                float numTem = i / 10.0f;
                DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                String p = decimalFormat.format(numTem);//format 返回的是字符串
                if (p.contains(".0")) {
                    p = p.replace(".0", "");
                }
                bean = new CommonModel();
                bean.setContent(p);
                data.add(bean);
            }
        }

        mAdapter.setData(data);
        mListView.setAdapter(mAdapter);


        // Chooses the storage prefix for the caller; "看心算" and "加减法" share "addAndSubtract". This
        // mapping must match the one in onViewClicked, or a saved choice is read from different
        // keys than it was written to. A caller matching no branch restores nothing, leaving index
        // 0 and value null.
        if (getIntent().getStringExtra("whichActivity").equals("闪电心算")) {
            getSpData("flash");
        } else if (getIntent().getStringExtra("whichActivity").equals("看心算") || getIntent().getStringExtra("whichActivity").equals("加减法")) {
            getSpData("addAndSubtract");
        } else if (getIntent().getStringExtra("whichActivity").equals("乘法设置")) {
            getSpData("multiplyMethod");
        } else if (getIntent().getStringExtra("whichActivity").equals("除法设置")) {
            getSpData("divisionMethod");
        } else if (getIntent().getStringExtra("whichActivity").equals("乘除法设置")) {
            getSpData("methodOfResidual");
        } else if (getIntent().getStringExtra("whichActivity").equals("数珠互译")) {
            getSpData("beadsTranslation");
        } else if (getIntent().getStringExtra("whichActivity").equals("补数练习")) {
            getSpData("watchNumber");
        } else if (getIntent().getStringExtra("whichActivity").equals("听数布珠")) {
            getSpData("clothBead");
        }

        // Scrolls the list so the restored row is in view.
        mListView.setSelection(index);
        // 列表项点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                value = data.get(position).getContent();
                mAdapter.setSelectItem(position);
                // Makes the list redraw so the highlight moves to the clicked row.
                mAdapter.notifyDataSetInvalidated();
            }
        });
    }

    /**
     * Called by the click bindings for the return icon and the confirm button; any other view id
     * falls through the switch and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            // Confirm saves under the same prefix getSpData read from, then returns value to the
            // caller; a caller matching no prefix saves nothing but still gets a result.
            case R.id.affirm_tv:
                // 保存点击位置
                if (getIntent().getStringExtra("whichActivity").equals("闪电心算")) {
                    setSpData("flash");
                } else if (getIntent().getStringExtra("whichActivity").equals("看心算") || getIntent().getStringExtra("whichActivity").equals("加减法")) {
                    setSpData("addAndSubtract");
                } else if (getIntent().getStringExtra("whichActivity").equals("乘法设置")) {
                    setSpData("multiplyMethod");
                } else if (getIntent().getStringExtra("whichActivity").equals("除法设置")) {
                    setSpData("divisionMethod");
                } else if (getIntent().getStringExtra("whichActivity").equals("乘除法设置")) {
                    setSpData("methodOfResidual");
                } else if (getIntent().getStringExtra("whichActivity").equals("数珠互译")) {
                    setSpData("beadsTranslation");
                } else if (getIntent().getStringExtra("whichActivity").equals("补数练习")) {
                    setSpData("watchNumber");
                } else if (getIntent().getStringExtra("whichActivity").equals("听数布珠")) {
                    setSpData("clothBead");
                }


                Intent intent = new Intent();
                intent.putExtra("value", value);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Writes two keys per prefix: the row text under type + "ShowDuration" and the row index as a
     * string under type + "ShowDurationPosition". For example "闪电心算" with row 9 of the 30-row list
     * stores "1" under flashShowDuration and "9" under flashShowDurationPosition.
     */
    private void setSpData(String type) {

        SpUtils.putString(mContext, type + "ShowDuration", data.get(index).getContent());
        SpUtils.putString(mContext, type + "ShowDurationPosition", String.valueOf(index));

    }

    private void getSpData(String type) {
        // A non-empty saved position is parsed as a row index into the list just built, so it only
        // points at the intended row while that prefix's list keeps the same rows; value comes
        // from the sibling text key rather than from the row itself.
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, type + "ShowDurationPosition"))) {
            mAdapter.setSelectItem(Integer.parseInt(SpUtils.getString(mContext, type + "ShowDurationPosition")));
            index = Integer.parseInt(SpUtils.getString(mContext, type + "ShowDurationPosition"));
            value = SpUtils.getString(mContext, type + "ShowDuration");
        } else {
            // 默认选中 "1"
            for (int i = 0; i < data.size(); i++) {
                if(data.get(i).getContent().equals("1")){
                    mAdapter.setSelectItem(i);
                    index = i;
                }
            }
            value = data.get(index).getContent();
        }
    }

}
