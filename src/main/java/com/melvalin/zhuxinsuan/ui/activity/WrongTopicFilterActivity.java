/*
 * Presents three single-choice lists for filtering wrong answers: a knowledge point, a corrected
 * state and a question type. Each list has its own adapter and model list, built from a fixed
 * label array. A click on a row stores that row's label and moves the adapter's selection mark.
 * Confirming returns the three stored labels with RESULT_OK, and the return icon closes without a
 * result. setData uses the list views found in initView, so initView must run before initData.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.adapter.WrongTopicFilterAdapter;
import com.melvalin.zhuxinsuan.ui.model.WrongTopicFilterModel;

import java.util.ArrayList;

public class WrongTopicFilterActivity extends BaseActivity {

    private ListView knowledgeLv;
    private ListView whetherCorrectLv;
    private ListView questionTypeLv;

    private WrongTopicFilterAdapter mAdapterOne;
    private WrongTopicFilterAdapter mAdapterTwo;
    private WrongTopicFilterAdapter mAdapterThree;

    /**
     * Scratch reference reused while the three lists are filled; each pass stores a fresh model,
     * so it ends pointing at the last one added.
     */
    private WrongTopicFilterModel bean;
    private ArrayList<WrongTopicFilterModel> dataOne = new ArrayList<>();
    private ArrayList<WrongTopicFilterModel> dataTwo = new ArrayList<>();
    private ArrayList<WrongTopicFilterModel> dataThree = new ArrayList<>();

    /**
     * Row labels for the knowledge list; a click at position n reads index n here, so this order
     * must match dataOne.
     */
    private String[] itemOneTitle = {"4以内直加减", "5的直加减", "6-9的直加", "6-9的直减", "直加减综合","满5加4", "满5加3", "满5加2", "满5加1", "满5加综合","破5减4", "破5减3", "破5减2", "破5减1", "破5减综合","进位加9", "进位加8", "进位加7", "进位加6", "进位加5","进位加4", "进位加3", "进位加2", "进位加1", "进位加综合","退位减9", "退位减8", "退位减7", "退位减6", "退位减5","退位减4", "退位减3", "退位减2", "退位减1", "退位减综合",
            "破5进位加6", "破5进位加7", "破5进位加8", "破5进位加9", "破5进位加综合", "退位满5减6", "退位满5减7", "退位满5减8", "退位满5减9", "退位满5减综合",
            "加减综合"};
    private String[] itemTwoTitle = {"全部", "改正", "未改正"};
    private String[] itemThreeTitle = {"全部", "闪电心算", "看心算", "听心算", "听珠算"};

    /**
     * Current selections, which are what the confirm button returns; setData resets each to the
     * first entry of its label array.
     */
    private String knowledge = "4以内直加减" ;
    private String whetherCorrect = "全部";
    private String questionType = "全部";

    @Override
    protected int initLayoutId() {
        return R.layout.activity_wrongtopicfilter;
    }

    @Override
    protected void initView() {

        knowledgeLv = (ListView) findViewById(R.id.knowledge_lv);
        whetherCorrectLv = (ListView) findViewById(R.id.whether_correct_lv);
        questionTypeLv = (ListView) findViewById(R.id.question_type_lv);
    }

    @Override
    protected void initData() {
        setData();
    }

    /**
     * Builds each list the same way: one model per label, handed to that list's adapter, then a
     * click listener that maps the clicked position back to the label array.
     */
    private void setData(){
        mAdapterOne = new WrongTopicFilterAdapter();
        mAdapterTwo = new WrongTopicFilterAdapter();
        mAdapterThree = new WrongTopicFilterAdapter();

        // The adapter is handed dataOne on every pass, so after the loop it holds every label in
        // array order.
        for(int i=0;i<itemOneTitle.length;i++){
            bean = new WrongTopicFilterModel();
            bean.setContent(itemOneTitle[i]);
            dataOne.add(bean);
            mAdapterOne.setData(dataOne);
        }
        knowledgeLv.setAdapter(mAdapterOne);
        // Marks row 0 in all three adapters so the first highlight matches the defaults set just
        // below; adapters two and three get their mark before they are attached.
        mAdapterOne.setSelectItem(0);
        mAdapterTwo.setSelectItem(0);
        mAdapterThree.setSelectItem(0);

        knowledge = itemOneTitle[0];
        whetherCorrect = itemTwoTitle[0];
        questionType = itemThreeTitle[0];

        knowledgeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int which, long l) {
                // which is the row position, equal to the label index because dataOne was filled
                // in array order.
                knowledge = itemOneTitle[which];
                mAdapterOne.setSelectItem(which);
                // Forces the list to redraw its rows so the new selection mark shows.
                mAdapterOne.notifyDataSetInvalidated();
            }
        });

        for(int i=0;i<itemTwoTitle.length;i++){
            bean = new WrongTopicFilterModel();
            bean.setContent(itemTwoTitle[i]);
            dataTwo.add(bean);
            mAdapterTwo.setData(dataTwo);
        }
        whetherCorrectLv.setAdapter(mAdapterTwo);

        whetherCorrectLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int which, long l) {

                whetherCorrect = itemTwoTitle[which];
                mAdapterTwo.setSelectItem(which);
                mAdapterTwo.notifyDataSetInvalidated();
            }
        });

        for(int i=0;i<itemThreeTitle.length;i++){
            bean = new WrongTopicFilterModel();
            bean.setContent(itemThreeTitle[i]);
            dataThree.add(bean);
            mAdapterThree.setData(dataThree);
        }
        questionTypeLv.setAdapter(mAdapterThree);

        questionTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                questionType = itemThreeTitle[i];
                mAdapterThree.setSelectItem(i);
                mAdapterThree.notifyDataSetInvalidated();
            }
        });

    }


    /**
     * Reached through the click bindings for return_icon and affirm_tv; any other id falls through
     * and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no
                // extras.
                finish();
                break;

            case R.id.affirm_tv:
                // The caller must read these three extra keys to get the chosen filter.
                Intent mIntent = new Intent();
                mIntent.putExtra("knowledge", knowledge);
                mIntent.putExtra("whetherCorrect", whetherCorrect);
                mIntent.putExtra("questionType", questionType);

                setResult(RESULT_OK, mIntent);
                finish();
                break;
        }
    }

}
