/*
 * Shows a list of questions as answer-sheet cells. In each cell, the terms from the
 * comma-separated getEach() string are stacked one per line, with a number from getId(). The
 * constructor fixes the layout: a list of more than ten entries switches every row to
 * item_answer_sheet_d. At bind time the ViewHolder sizes a red line from the given width divided
 * by the item count. It also picks a font size from the band the given height falls in and from
 * the term count.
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

public class AnswerSheetAdapter extends RecyclerView.Adapter {

    private List<TeacherPrepareClassCourseModel.DataListBean.ListBean> mDatas;
    private Context mContext;
    private int topicTextSizeHeight = 0;
    private int topicTextSizeWidth = 0;
    /**
     * Set once in the constructor from the list size, so entries added later do not change the
     * layout choice.
     */
    private int flag = 0;

    public AnswerSheetAdapter(Context context, List<TeacherPrepareClassCourseModel.DataListBean.ListBean> datats, int topicTextSizeHeight, int topicTextSizeWidth) {
        this.mDatas = datats;
        this.mContext = context;
        this.topicTextSizeHeight = topicTextSizeHeight;
        this.topicTextSizeWidth = topicTextSizeWidth;

        // Eleven entries give flag 1; exactly ten keep the default layout.
        if(datats.size() > 10){
            flag = 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_answer_sheet, parent, false);

        // Replaces the default inflation above when flag is 1, so only one of the two layouts ends
        // up in the holder.
        if(flag == 1){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_answer_sheet_d, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The count of entries from getFoots() picks the font size in setTopicTextSizeHeight.
        int termCount = ToolUtil.convertStrToArray(mDatas.get(position).getFoots()).length;
        viewHolder.setTopicTextSizeHeight(termCount, topicTextSizeHeight, topicTextSizeWidth, getItemCount());


        viewHolder.topicText.setText(getformulaStr(mDatas.get(position).getEach()));
        viewHolder.topicNum.setText(mDatas.get(position).getId());


        viewHolder.topic_text_redline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The base method returns 0 for every position, so all rows share one view type and one
        // holder pool.
        return super.getItemViewType(position);
    }

    /**
     * Joins comma-separated terms with newlines, so "12,+5,-3" becomes "12\n+5\n-3". A string
     * without commas comes back unchanged. split drops trailing empty pieces, so "1,2," gives
     * "1\n2".
     */
    private String getformulaStr(String formula){
        String[] arrStr = formula.split(",");
        String formulaStr = "";
        for (int i = 0; i < arrStr.length; i++){
            if(i==0){
                formulaStr = arrStr[i];
            }else{
                formulaStr += "\n" + arrStr[i];
            }

        }
        return formulaStr;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView topicText;
        TextView topicNum;
        ImageView topic_text_redline;
        public ViewHolder(View itemView) {
            super(itemView);
            topicText = (TextView) itemView.findViewById(R.id.topic_text);
            topicNum = (TextView) itemView.findViewById(R.id.topic_num);

            topic_text_redline = (ImageView) itemView.findViewById(R.id.topic_text_redline);
        }

        /**
         * The line width is the per-item share of width minus 20. For example, a width of 1200
         * with 10 items gives 1200 / 10 - 20 = 80 pixels.
         */
        public void setTopicTextSizeHeight(int termCount, int height, int width, int itemCount){
            //横线控制
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topic_text_redline.getLayoutParams();
            params.width = width / itemCount - 20;

            topic_text_redline.setLayoutParams(params);

            // There are three height bands: 1350 and up, 930 to 1000, and everything else. The
            // last band, which includes 1001 to 1349 and anything below 930, uses the switch.
            if(height >= 1350){
                // setTextSize(float) takes scaled-pixel units. For example, with 7 terms a height
                // of 1350 or more gets 49.
                if (termCount <= 4) {
                    topicText.setTextSize(60);
                } else if (termCount > 4 && termCount <= 6) {
                    topicText.setTextSize(52);
                }else if (termCount == 7){
                    topicText.setTextSize(49);
                }else if (termCount == 8) {
                    topicText.setTextSize(47);
                }else if (termCount > 8) {
                    topicText.setTextSize(41);
                }
            }else if(height <= 1000 && height >= 930){
                if (termCount <= 4) {
                    topicText.setTextSize(53);
                } else if (termCount > 4 && termCount <= 6) {
                    topicText.setTextSize(48);
                }else if (termCount == 7){
                    topicText.setTextSize(41);
                }else if (termCount == 8) {
                    topicText.setTextSize(36);
                }else if (termCount > 8) {
                    topicText.setTextSize(31);
                }
            }else {
                // Counts below 2 and counts of 10 or more fall to the default of 30. For example,
                // height 1100 with 5 terms gives 49.
                switch (termCount){
                    case 2:
                        topicText.setTextSize(55);
                        break;
                    case 3:
                        topicText.setTextSize(53);
                        break;
                    case 4:
                        topicText.setTextSize(51);
                        break;
                    case 5:
                        topicText.setTextSize(49);
                        break;
                    case 6:
                        topicText.setTextSize(47);
                        break;
                    case 7:
                        topicText.setTextSize(36);
                        break;
                    case 8:
                        topicText.setTextSize(34);
                        break;
                    case 9:
                        topicText.setTextSize(32);
                        break;
                    default:
                        topicText.setTextSize(30);
                        break;
                }
            }
        }

        @Override
        public void onClick(View v) {
        }
    }
}
