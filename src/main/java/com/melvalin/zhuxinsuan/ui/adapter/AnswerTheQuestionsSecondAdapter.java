/*
 * Shows one tile per ContinentModel in a RecyclerView and opens AnswerTheQuestionsThirdActivity
 * when a tile's image is tapped. Rows alternate between two layouts, and each tile's background
 * cycles through ten image resources. getItemViewType picks the layout from the position's parity,
 * onCreateViewHolder inflates that layout, and onBindViewHolder fills the shared ViewHolder fields
 * and attaches the click handler. The list and level name given to the constructor are kept by
 * reference and read again when a tile is tapped, so the list must still hold the tapped position
 * at that moment.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.test.AnswerTheQuestionsThirdActivity;
import com.melvalin.zhuxinsuan.ui.model.ContinentModel;

import java.util.List;

public class AnswerTheQuestionsSecondAdapter extends RecyclerView.Adapter {
    private final int DOWN_ITEM = 1;
    private final int UP_ITEM = 2;
    private Context mContext;
    /**
     * Ten background resources indexed by position modulo their count, so the eleventh row reuses
     * the first image.
     */
    private int[] backGround = new int[]{
            R.mipmap.abacus_grade_examination_1,
            R.mipmap.abacus_grade_examination_2,
            R.mipmap.abacus_grade_examination_3,
            R.mipmap.abacus_grade_examination_4,
            R.mipmap.abacus_grade_examination_5,
            R.mipmap.abacus_grade_examination_6,
            R.mipmap.abacus_grade_examination_7,
            R.mipmap.abacus_grade_examination_8,
            R.mipmap.abacus_grade_examination_9,
            R.mipmap.abacus_grade_examination_10
    };
    private List<ContinentModel> mDatas;
    private String mTestLevelName;

    public AnswerTheQuestionsSecondAdapter(Context mContext, List<ContinentModel> mList, String mTestLevelName) {
        this.mDatas = mList;
        this.mContext = mContext;
        this.mTestLevelName = mTestLevelName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Both layouts must contain tv_name, iv and tv_number, because the single ViewHolder looks
        // up those ids whatever the view type.
        if (viewType == DOWN_ITEM) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_zhou_down, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_zhou, parent, false);
        }
        return new AnswerTheQuestionsSecondAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AnswerTheQuestionsSecondAdapter.ViewHolder viewHolder = (AnswerTheQuestionsSecondAdapter.ViewHolder) holder;
        viewHolder.tv_name.setText(mDatas.get(position).getContinentName());
        // The count always reads as zero out of getNumber(), for example "0/25"; the numerator is
        // the literal 0.
        viewHolder.tv_number.setText("0/" + mDatas.get(position).getNumber());
        // Position 12 gives 12 % 10 = 2, so the tile shows abacus_grade_examination_3, and the
        // same resource id is later sent as image_id.
        final int backgroundIndex = position % backGround.length;
        viewHolder.iv_image.setBackgroundResource(backGround[backgroundIndex]);
        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AnswerTheQuestionsThirdActivity.class);
                intent.putExtra("url", mDatas.get(position).getUrl());
                intent.putExtra("test_second_name", mDatas.get(position).getName());
                intent.putExtra("test_level_name", mTestLevelName);
                // Sends the resource id rather than the image, so the next screen can show the
                // same background as the tapped tile.
                intent.putExtra("image_id", backGround[backgroundIndex]);
                // Lets startActivity succeed when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Odd positions get DOWN_ITEM and even ones get UP_ITEM, so position 0 uses item_zhou and
        // position 1 uses item_zhou_down.
        if (position % 2 > 0) {
            return DOWN_ITEM;
        } else {
            return UP_ITEM;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name;
        ImageView iv_image;
        TextView tv_number;

        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_image = (ImageView) view.findViewById(R.id.iv);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
