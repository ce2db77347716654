/*
 * Lets the user choose a highest and a lowest digit count from two lists, remembers the choice for
 * each exercise in SpUtils, and returns it to the calling screen. setData builds both lists and
 * then getSpData reselects the stored rows, using a key prefix picked from the whichActivity
 * extra. List taps and getSpData share the fields tallestDigits, minimumDigits, index and pos.
 * onViewClicked checks those fields and setSpData writes them back. On confirm the pair goes back
 * as the "digits" extra, as "highest~lowest". If the lowest count is larger than the highest, a
 * short-lived warning dialog appears instead.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.custom.FlashMentalMathNoticeDialog;
import com.melvalin.zhuxinsuan.ui.adapter.CommonAdapter;
import com.melvalin.zhuxinsuan.ui.model.CommonModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DigitsSetActivity extends BaseActivity {
    private TextView myTitleBar;
    private ListView listViewOne;
    private ListView listViewTwo;
    private CommonAdapter mAdapterOne;
    private CommonAdapter mAdapterTwo;
    /**
     * Each row is one CommonModel built in order from the title arrays, so a row position is also
     * an index into itemOneTitle or itemTwoTitle.
     */
    private ArrayList<CommonModel> dataOne = new ArrayList<>(); //存第一个listview的数据集合
    private ArrayList<CommonModel> dataTwo = new ArrayList<>(); //存listview的数据集合
    /**
     * Scratch reference reused by every fill loop; each row still gets its own new object.
     */
    private CommonModel bean;
    /**
     * Selected values kept as text, set either from storage in getSpData or by a list tap;
     * onViewClicked parses them with Integer.valueOf, so they must hold digits.
     */
    private String tallestDigits;
    private String minimumDigits;
    /**
     * Selected row positions in the first and second list; setSpData stores them so getSpData can
     * highlight the same rows next time.
     */
    private int index;
    private int pos;
    /**
     * A new Timer is made for each warning dialog, and its own task cancels it after dismissing.
     */
    private Timer timer;
    private FlashMentalMathNoticeDialog mDialog;

    /**
     * Row i shows the count i+1; only the first 8 entries are used unless the mode allows all 15.
     */
    private String[] itemOneTitle = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
            "11", "12", "13", "14", "15"};

    private String[] itemTwoTitle = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
            "11", "12", "13", "14", "15"};

    @Override
    protected void initView() {
        myTitleBar = findViewById(R.id.my_title_bar);
        listViewOne = findViewById(R.id.tallest_digits_lv);
        listViewTwo = findViewById(R.id.minimum_digits_lv);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_digitsset;
    }

    @Override
    protected void initData() {
        // The same whichActivity extra also chooses the storage prefix below, and .equals is
        // called on it there, so the caller has to supply it.
        myTitleBar.setText(getIntent().getStringExtra("whichActivity"));
        setData();
    }

    private void setData() {
        // Both adapters are created first because getSpData, called before the second list is
        // filled, already sets a selection on mAdapterTwo.
        mAdapterOne = new CommonAdapter();
        mAdapterTwo = new CommonAdapter();

        // The "which" extra is tested before whichActivity, so 闪珠 gets all 15 rows whatever the
        // title is.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("which")) && getIntent().getStringExtra("which").equals("闪珠")) {                                //闪珠
            for (int i = 0; i < 15; i++) {
                bean = new CommonModel();
                bean.setContent(itemOneTitle[i]);
                dataOne.add(bean);
            }
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("whichActivity")) && (getIntent().getStringExtra("whichActivity").equals("看心算") ||
                getIntent().getStringExtra("whichActivity").equals("看珠算"))) {                                //看心算、看珠算
            for (int i = 0; i < 15; i++) {
                bean = new CommonModel();
                bean.setContent(itemOneTitle[i]);
                dataOne.add(bean);
            }
        } else {
            // Every other mode offers only 1 to 8, for example 听心算 or 数珠互译.
            for (int i = 0; i < 8; i++) {
                bean = new CommonModel();
                bean.setContent(itemOneTitle[i]);
                dataOne.add(bean);
            }
        }
        mAdapterOne.setData(dataOne);
        listViewOne.setAdapter(mAdapterOne);
        // Each exercise has its own key prefix, and these must match the prefixes in onViewClicked
        // or saved choices won't come back.
        if (getIntent().getStringExtra("whichActivity").equals("闪电心算")) {
            getSpData("flash");
        } else if (getIntent().getStringExtra("whichActivity").equals("听心算")) {
            getSpData("listen");
        } else if (getIntent().getStringExtra("whichActivity").equals("看心算")) {
            getSpData("addAndSubtract");
        } else if (getIntent().getStringExtra("whichActivity").equals("数珠互译")) {
            getSpData("beadsTranslation");
        } else if (getIntent().getStringExtra("whichActivity").equals("听数布珠")) {
            getSpData("clothBead");
        } else if (getIntent().getStringExtra("whichActivity").equals("听珠算")) {
            getSpData("listenBeadAbacus");
        } else if (getIntent().getStringExtra("whichActivity").equals("看珠算")) {
            getSpData("watchBeads");
        }
        // A tap records both the position and the value; notifyDataSetInvalidated redraws the list
        // so the highlight moves to the tapped row.
        listViewOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                tallestDigits = itemOneTitle[position];
                mAdapterOne.setSelectItem(position);
                mAdapterOne.notifyDataSetInvalidated();
            }
        });
        // The second list follows the same row-count rules as the first, so both lists always have
        // the same length.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("which")) && getIntent().getStringExtra("which").equals("闪珠")) {
            for (int i = 0; i < 15; i++) {
                bean = new CommonModel();
                bean.setContent(itemTwoTitle[i]);
                dataTwo.add(bean);
            }
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("whichActivity")) && (getIntent().getStringExtra("whichActivity").equals("看心算") ||
                getIntent().getStringExtra("whichActivity").equals("看珠算"))) {
            for (int i = 0; i < 15; i++) {
                bean = new CommonModel();
                bean.setContent(itemTwoTitle[i]);
                dataTwo.add(bean);
            }
        } else {
            for (int i = 0; i < 8; i++) {
                bean = new CommonModel();
                bean.setContent(itemTwoTitle[i]);
                dataTwo.add(bean);
            }
        }

        mAdapterTwo.setData(dataTwo);
        listViewTwo.setAdapter(mAdapterTwo);
        listViewTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                minimumDigits = itemTwoTitle[position];
                mAdapterTwo.setSelectItem(position);
                mAdapterTwo.notifyDataSetInvalidated();
            }
        });
    }

    /**
     * Reached through the ButterKnife binding for the confirm text (affirm_tv) and the back icon
     * (return_icon).
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.affirm_tv:
                // The comparison is numeric, not textual: a lowest of "9" with a highest of "10"
                // passes, because 9 < 10, although "9" sorts after "10" as text.
                if (Integer.valueOf(minimumDigits) > Integer.valueOf(tallestDigits)) {
                    showSignDialog();
                } else {
                    // Same title-to-prefix mapping as in setData, so the stored choice reloads for
                    // the same exercise.
                    if (getIntent().getStringExtra("whichActivity").equals("闪电心算")) {
                        setSpData("flash");
                    } else if (getIntent().getStringExtra("whichActivity").equals("听心算")) {
                        setSpData("listen");
                    } else if (getIntent().getStringExtra("whichActivity").equals("看心算")) {
                        setSpData("addAndSubtract");
                    } else if (getIntent().getStringExtra("whichActivity").equals("数珠互译")) {
                        setSpData("beadsTranslation");
                    } else if (getIntent().getStringExtra("whichActivity").equals("听数布珠")) {
                        setSpData("clothBead");
                    } else if (getIntent().getStringExtra("whichActivity").equals("听珠算")) {
                        setSpData("listenBeadAbacus");
                    } else if (getIntent().getStringExtra("whichActivity").equals("看珠算")) {
                        setSpData("watchBeads");
                    }
                    Intent intent = new Intent();
                    // For example, a highest of 5 and a lowest of 2 returns "5~2".
                    intent.putExtra("digits", tallestDigits + "~" + minimumDigits);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.return_icon:
                finish();
                break;
        }
    }

    //最高位比最低为小
    private void showSignDialog() {
        // The dialog can't be closed by touching outside it; it closes itself after 1500 ms.
        mDialog = new FlashMentalMathNoticeDialog(mContext, R.style.Dialog, "最高位比最低为小");
        timer = new Timer();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TimerTask task = new TimerTask() {
            // Runs on the Timer's own thread; cancelling the timer afterwards lets that thread
            // end.
            public void run() {
                mDialog.dismiss();
                timer.cancel();
            }
        };
        timer.schedule(task, 1500);
    }

    /**
     * Writes five string keys under the prefix. For prefix "flash" with rows 4 and 1 chosen:
     * flashDigits "5~2", flashTallestDigits "5", flashTallestDigitsPosition "4",
     * flashMinimumDigits "2", flashMinimumDigitsPosition "1".
     */
    private void setSpData(String activityName) {
        SpUtils.putString(mContext, activityName + "Digits", tallestDigits + "~" + minimumDigits);
        SpUtils.putString(mContext, activityName + "TallestDigits", itemOneTitle[index]);
        SpUtils.putString(mContext, activityName + "TallestDigitsPosition", String.valueOf(index));
        SpUtils.putString(mContext, activityName + "MinimumDigits", itemOneTitle[pos]);
        SpUtils.putString(mContext, activityName + "MinimumDigitsPosition", String.valueOf(pos));
    }

    /**
     * Restores the stored row and value for each list, or falls back to row 0 (value "1"); the
     * stored positions go through Integer.parseInt, so they must be numeric text.
     */
    private void getSpData(String activityName) {
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, activityName + "TallestDigitsPosition"))) {
            mAdapterOne.setSelectItem(Integer.parseInt(SpUtils.getString(mContext, activityName + "TallestDigitsPosition")));
            tallestDigits = SpUtils.getString(mContext, activityName + "TallestDigits");
            index = Integer.parseInt(SpUtils.getString(mContext, activityName + "TallestDigitsPosition"));
        } else {
            mAdapterOne.setSelectItem(0);
            tallestDigits = itemOneTitle[0];
            index = 0;
        }
        if (!TextUtils.isEmpty(String.valueOf(SpUtils.getString(mContext, activityName + "MinimumDigitsPosition")))) {
            mAdapterTwo.setSelectItem(Integer.parseInt(SpUtils.getString(mContext, activityName + "MinimumDigitsPosition")));
            minimumDigits = SpUtils.getString(mContext, activityName + "MinimumDigits");
            pos = Integer.parseInt(SpUtils.getString(mContext, activityName + "MinimumDigitsPosition"));
        } else {
            mAdapterTwo.setSelectItem(0);
            minimumDigits = itemTwoTitle[0];
            pos = 0;
        }
    }

}
