/*
 * Lets the user pick one entry from each of two lists: a 46-entry list in itemOneTitle and a
 * 4-entry list in itemTwoTitle. It then stores both picks and hands them back to the caller. The
 * string extra "whichActivity" sets the title bar text, and it also picks a key prefix ("flash",
 * "listen", "addAndSubtract" or "listenBeadAbacus"). Previous picks are read from SpUtils under
 * that prefix. setData must build both adapters before getSpData runs, because getSpData writes
 * the restored selection into them. On confirm, setSpData saves the picks under the same prefix,
 * and the two titles are returned as result extras with RESULT_OK.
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

public class KnowledgeSetActivity extends BaseActivity {

    private TextView myTitleBar;
    private ListView listViewOne;
    private ListView listViewTwo;
    private CommonAdapter mAdapterOne;
    private CommonAdapter mAdapterTwo;
    private CommonModel bean;
    /**
     * Backing lists for the two adapters. Each holds one CommonModel per title, in the same order
     * as the matching title array, so a list position is also an index into that array.
     */
    private ArrayList<CommonModel> dataOne = new ArrayList<>();
    private ArrayList<CommonModel> dataTwo = new ArrayList<>();
    private String[] itemOneTitle = {"4以内直加减","5的直加减","6-9的直加","6-9的直减","直加减综合","满5加4","满5加3",
                                    "满5加2","满5加1","满5加综合","破5减4","破5减3","破5减2","破5减1","破5减综合",
                                    "进位加9","进位加8","进位加7","进位加6","进位加5","进位加4","进位加3",
                                    "进位加2","进位加1","进位加综合","退位减9","退位减8","退位减7","退位减6",
                                    "退位减5","退位减4","退位减3","退位减2","退位减1","退位减综合","破5进位加6",
                                    "破5进位加7","破5进位加8","破5进位加9","破5进位加综合","退位满5减6","退位满5减7",
                                    "退位满5减8","退位满5减9","退位满5减综合","加减综合"};
    private String[] itemTwoTitle = {"全部随机","同数","异数","首笔多位"};
    /**
     * Selected positions in the first and second lists. They start at 0, are restored by
     * getSpData, change on item clicks, and are the indexes setSpData saves.
     */
    private int index;
    private int pos;
    /**
     * Selected titles sent back as result extras. They stay null if the "whichActivity" extra
     * matches none of the four known titles, because then getSpData is never called.
     */
    private String fingeringType;
    private String assignQuestionTypes;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_knowledgeset;
    }

    @Override
    protected void initView() {
        myTitleBar = (TextView) findViewById(R.id.my_title_bar);
        myTitleBar.setText(getIntent().getStringExtra("whichActivity"));
        listViewOne = findViewById(R.id.fingering_type_lv);
        listViewTwo = findViewById(R.id.assign_question_types_lv);
    }

    @Override
    protected void initData() {
        setData();
    }

    private void setData() {

        mAdapterOne = new CommonAdapter();
        mAdapterTwo = new CommonAdapter();

        // Wraps each title in a CommonModel. Both adapters get their lists here, before getSpData
        // needs them.
        for (int i = 0; i < itemOneTitle.length; i++) {
            bean = new CommonModel();
            bean.setContent(itemOneTitle[i]);
            dataOne.add(bean);
            mAdapterOne.setData(dataOne);
        }
        listViewOne.setAdapter(mAdapterOne);

        // The "whichActivity" extra must be present, since equals is called on it directly. The
        // same four-way mapping from title to key prefix appears again in onViewClicked, so both
        // places must change together.
        if (getIntent().getStringExtra("whichActivity").equals("闪电心算")) {
            getSpData("flash");
        } else if (getIntent().getStringExtra("whichActivity").equals("听心算")) {
            getSpData("listen");
        } else if (getIntent().getStringExtra("whichActivity").equals("看心算")) {
            getSpData("addAndSubtract");
        } else if (getIntent().getStringExtra("whichActivity").equals("听珠算")) {
            getSpData("listenBeadAbacus");
        }

        // Scrolls the first list so the restored position is in view. For a saved
        // "flashFingeringPosition" of "17", index is 17 at this point.
        listViewOne.setSelection(index);
        listViewOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates both the position and the title. Calling setSelectItem followed by
                // notifyDataSetInvalidated makes the list redraw, so the highlight moves to the
                // tapped row.
                index = position;
                fingeringType = itemOneTitle[position];
                mAdapterOne.setSelectItem(position);
                mAdapterOne.notifyDataSetInvalidated();
            }
        });


        for (int j = 0; j < itemTwoTitle.length; j++) {
            bean = new CommonModel();
            bean.setContent(itemTwoTitle[j]);
            dataTwo.add(bean);
            mAdapterTwo.setData(dataTwo);
        }
        listViewTwo.setAdapter(mAdapterTwo);
        listViewTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                assignQuestionTypes = itemTwoTitle[position];
                mAdapterTwo.setSelectItem(position);
                mAdapterTwo.notifyDataSetInvalidated();
            }
        });


    }


    /**
     * Handles the two buttons wired by the view binding: the return icon just closes, while the
     * confirm text saves the picks and returns them.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            case R.id.affirm_tv:
                // If the title matches none of the four known ones, nothing is saved, yet the
                // result is still RESULT_OK, with whatever fingeringType and assignQuestionTypes
                // hold, null included.
                Intent intent = new Intent();
                if (getIntent().getStringExtra("whichActivity").equals("闪电心算")) {
                    setSpData("flash");
                } else if (getIntent().getStringExtra("whichActivity").equals("听心算")) {
                    setSpData("listen");
                } else if (getIntent().getStringExtra("whichActivity").equals("看心算")) {
                    setSpData("addAndSubtract");
                } else if (getIntent().getStringExtra("whichActivity").equals("听珠算")) {
                    setSpData("listenBeadAbacus");
                }
                intent.putExtra("fingeringType",fingeringType);
                intent.putExtra("assignQuestionTypes",assignQuestionTypes);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    /**
     * Writes four string entries under the given prefix. For "listen" with index 3 and pos 1, it
     * stores listenFingeringType = itemOneTitle[3], listenFingeringPosition = "3",
     * listenAssignQuestionTypes = itemTwoTitle[1], and listenAssignQuestionPosition = "1".
     */
    private void setSpData(String whichActivity) {
        SpUtils.putString(mContext, whichActivity + "FingeringType", itemOneTitle[index]);
        SpUtils.putString(mContext, whichActivity + "FingeringPosition", String.valueOf(index));
        SpUtils.putString(mContext, whichActivity + "AssignQuestionTypes", itemTwoTitle[pos]);
        SpUtils.putString(mContext, whichActivity + "AssignQuestionPosition", String.valueOf(pos));
    }

    /**
     * Reads back what setSpData wrote for the same prefix. Each position is parsed with
     * Integer.parseInt, so any stored value that is not numeric throws NumberFormatException.
     */
    private void getSpData(String whichActivity) {
        // With no saved first-list position, the code falls back to entry 0 and its title.
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, whichActivity + "FingeringPosition"))) {
            mAdapterOne.setSelectItem(Integer.parseInt(SpUtils.getString(mContext, whichActivity + "FingeringPosition")));
            fingeringType = SpUtils.getString(mContext, whichActivity + "FingeringType");
            index = Integer.parseInt(SpUtils.getString(mContext, whichActivity + "FingeringPosition"));
        } else {
            mAdapterOne.setSelectItem(0);
            fingeringType = itemOneTitle[0];
            index = 0;
        }
        // Restores the second list's selection in the same way, from the AssignQuestionPosition
        // key and its matching AssignQuestionTypes title.
        if (!TextUtils.isEmpty(String.valueOf(SpUtils.getString(mContext, whichActivity + "AssignQuestionPosition")))) {
            mAdapterTwo.setSelectItem(Integer.parseInt(SpUtils.getString(mContext, whichActivity + "AssignQuestionPosition")));
            assignQuestionTypes = SpUtils.getString(mContext, whichActivity + "AssignQuestionTypes");
            pos = Integer.parseInt(SpUtils.getString(mContext, whichActivity + "AssignQuestionPosition"));
        } else {
            mAdapterTwo.setSelectItem(0);
            assignQuestionTypes = itemTwoTitle[0];
            pos = 0;
        }
    }
}
