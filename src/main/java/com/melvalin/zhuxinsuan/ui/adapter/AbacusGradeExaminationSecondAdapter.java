/*
 * Fills a RecyclerView with ContinentModel entries in rows that alternate between two layouts,
 * each showing a name, a "0/N" counter and one of ten pictures. Odd positions get DOWN_ITEM and
 * the item_zhou_down layout, and even ones get UP_ITEM and item_zhou. The level name given to the
 * constructor is held for later use. When an image is tapped, AbacusGradeExaminationThirdActivity
 * starts with that level name, the tapped entry's url, the entry's name under "test_second_name"
 * and the row's picture.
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
import com.melvalin.zhuxinsuan.ui.activity.test.AbacusGradeExaminationThirdActivity;
import com.melvalin.zhuxinsuan.ui.model.ContinentModel;

import java.util.List;

public class AbacusGradeExaminationSecondAdapter extends RecyclerView.Adapter {

    private List<ContinentModel> mDatas;
    private Context mContext;
    private final int DOWN_ITEM = 1;
    private final int UP_ITEM = 2;
    private String mTestLevelName;

    /**
     * The array ascends from picture 1 to picture 10, the reverse of
     * AbacusGradeExaminationFirstAdapter's array, so position 0 shows picture 1.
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

    /**
     * Keeps testlevelname for every launch, since the model only supplies each row's own name.
     */
    public AbacusGradeExaminationSecondAdapter(Context context, List<ContinentModel> datats, String testlevelname) {
        this.mDatas = datats;
        this.mContext = context;
        this.mTestLevelName = testlevelname;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == DOWN_ITEM) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_zhou_down, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_zhou, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tv_name.setText(mDatas.get(position).getContinentName());
        // The counter's left side is fixed at 0; the total comes from getNumber().
        viewHolder.tv_number.setText("0/" + mDatas.get(position).getNumber());

        // Position 10 wraps back to index 0 and picture 1; position 4 uses picture 5.
        int backgroundIndex = position % backGround.length;
        viewHolder.iv_image.setBackgroundResource(backGround[backgroundIndex]);

        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, AbacusGradeExaminationThirdActivity.class);

                intent.putExtra("url", mDatas.get(position).getUrl());
                intent.putExtra("test_second_name", mDatas.get(position).getName());
                // Forwards the level name received from the constructor unchanged, so the third
                // screen gets both names.
                intent.putExtra("test_level_name", mTestLevelName);
                intent.putExtra("image_id", backGround[backgroundIndex]);

                // NEW_TASK lets startActivity work when mContext is not an Activity.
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
        // A remainder of 1 marks odd positions, so positions 1, 3 and 5 use the down layout.
        if (position % 2 > 0) {
            return DOWN_ITEM;
        } else {
            return UP_ITEM;
        }
    }

    /**
     * The holder looks up its three views once when created. Its own onClick does nothing; clicks
     * go through the listener set in onBindViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name;
        ImageView iv_image;
        TextView tv_number;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_image = (ImageView) itemView.findViewById(R.id.iv);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
