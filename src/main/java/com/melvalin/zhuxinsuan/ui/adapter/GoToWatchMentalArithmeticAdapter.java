/*
 * Lays out arithmetic problems side by side, printing each item's comma-separated terms one per
 * line. The constructor takes the screen height and width. The height picks a text-size table, and
 * the number of entries parsed from the item's "foots" string picks the size within that table.
 * The width divided by the item count sets the width of each item's separator line, so the columns
 * share the screen evenly.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.model.TeacherPrepareClassCourseModel;
import com.melvalin.zhuxinsuan.utils.ToolUtil;

import java.util.List;

public class GoToWatchMentalArithmeticAdapter extends RecyclerView.Adapter {

    private List<TeacherPrepareClassCourseModel.DataListBean.ListBean> mDatas;
    private Context mContext;
    /**
     * Set only through the constructor. The height chooses the size table and the width drives the
     * separator width in setTopicTextSizeHeight.
     */
    private int topicTextSizeHeight=0;
    private int topicTextSizeWidth=0;
    /**
     * The list must be non-null, because getItemCount calls size() without a check.
     */
    public GoToWatchMentalArithmeticAdapter(Context mContext, List<TeacherPrepareClassCourseModel.DataListBean.ListBean> datas,int textSizeHeight,int textSizeWidth) {
        this.mDatas = datas;
        this.mContext = mContext;
        this.topicTextSizeHeight=textSizeHeight;
        this.topicTextSizeWidth=textSizeWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_watch, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder h = (ViewHolder) holder;
        TeacherPrepareClassCourseModel.DataListBean.ListBean listBean=mDatas.get(position);
        String topicStr=listBean.getEach();
        // 总计题目有几个运算脚标
        String footsTopicStr=listBean.getFoots();
        // The term count is simply the length of the array ToolUtil.convertStrToArray returns for
        // the foots string.
        String [] judgmentFoots=ToolUtil.convertStrToArray(footsTopicStr);
        int topicCount=judgmentFoots.length;

        // Passing getItemCount makes each separator one column wide. count is at least 1 here
        // because a bind implies an item exists.
        h.setTopicTextSizeHeight(topicCount,topicTextSizeHeight,topicTextSizeWidth,getItemCount());

        String formula=getformulaStr(topicStr);
        h.topicText.setText(formula);

        h.topic_text_redline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Returns the default type, so every item shares the single layout created in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView topicText;
        /**
         * 题目间隔线
         */
        ImageView topic_text_redline;

        public ViewHolder(View itemView) {
            super(itemView);
            topicText = (TextView) itemView.findViewById(R.id.topic_text);
            topic_text_redline = (ImageView) itemView.findViewById(R.id.topic_text_redline);

        }
        @Override
        public void onClick(View v) {

        }

        /**
         * Heights of 1350 and above use the first table and 930 to 1000 the second. Every other
         * height, including 1001 to 1349, falls to the switch.
         */
        public void setTopicTextSizeHeight(int termCount,int topicTextSizeHeight, int screeWidth, int count){

            // The separator must sit inside a RelativeLayout in item_watch, or this cast throws
            // ClassCastException.
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)topic_text_redline.getLayoutParams();
            // Integer division, then a 20 px margin: width 1920 with 4 items gives 480 - 20 = 460
            // px.
            layoutParams.width=screeWidth/count-20;
            topic_text_redline.setLayoutParams(layoutParams);

            // In both tables, term counts of 4 or fewer share one size, including 0 and 1. Height
            // 1400 with 7 terms gives 51 sp, because setTextSize(float) uses sp units.
            if (topicTextSizeHeight >=1350){
                if (termCount<=4){
                    topicText.setTextSize(60);
                }else if (termCount>4&&termCount<=6){
                    topicText.setTextSize(55);
                }else if (termCount==7){
                    topicText.setTextSize(51);
                }else if (termCount==8){
                    topicText.setTextSize(49);
                }else if (termCount>8){
                    topicText.setTextSize(43);
                }
            }else if (topicTextSizeHeight<=1000&&topicTextSizeHeight>=930){
                if (termCount<=4){
                    topicText.setTextSize(53);
                }else if (termCount>4&&termCount<=6){
                    topicText.setTextSize(50);
                }else if (termCount==7){
                    topicText.setTextSize(48);
                }else if (termCount==8){
                    topicText.setTextSize(43);
                }else if (termCount>8){
                    topicText.setTextSize(38);
                }
            }else {
                // Sizes fall steadily from 2 terms (67) to 9 terms (35). Counts of 0, 1 and 10 or
                // more all take the default of 33. For example, height 1080 with 5 terms gives 63
                // sp.
                switch (termCount){
                    case 2:
                        topicText.setTextSize(67);
                        break;
                    case 3:
                        topicText.setTextSize(66);
                        break;
                    case 4:
                        topicText.setTextSize(65);
                        break;
                    case 5:
                        topicText.setTextSize(63);
                        break;
                    case 6:
                        topicText.setTextSize(52);
                        break;
                    case 7:
                        topicText.setTextSize(47);
                        break;
                    case 8:
                        topicText.setTextSize(40);
                        break;
                    case 9:
                        topicText.setTextSize(35);
                        break;
                    default:
                        topicText.setTextSize(33);
                        break;
                }
            }
        }
    }
    /**
     * Joins the comma-separated terms with newlines, so "12,+5,-3" becomes three lines. An empty
     * string gives "", and a trailing comma adds no blank line because split drops trailing empty
     * strings.
     */
    private String getformulaStr(String topicStr) {

        String dataStr = "";
        String[] terms = topicStr.split(",");

        /**
         按逗号拆分后逐行拼接算式
         */
        for (int i = 0; i < terms.length; i++) {
            if (i == 0) {
                dataStr = terms[i];
            } else {
                dataStr = dataStr + "\n" + terms[i];
            }
        }
        return dataStr;
    }

}
