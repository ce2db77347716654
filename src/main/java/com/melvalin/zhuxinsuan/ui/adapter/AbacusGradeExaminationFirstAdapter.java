/*
 * Fills a RecyclerView with ContinentModel entries whose rows alternate between two layouts. Each
 * row shows a name, a "0/N" counter and a background image cycled from a fixed array of ten
 * pictures. getItemViewType gives odd positions DOWN_ITEM and even ones UP_ITEM, and
 * onCreateViewHolder inflates item_zhou_down or item_zhou to match. Tapping a row's image starts
 * AbacusGradeExaminationSecondActivity with that entry's url, its name under "test_level_name" and
 * the picture the row showed.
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
import com.melvalin.zhuxinsuan.ui.activity.test.AbacusGradeExaminationSecondActivity;
import com.melvalin.zhuxinsuan.ui.model.ContinentModel;

import java.util.List;

public class AbacusGradeExaminationFirstAdapter extends RecyclerView.Adapter {

    private List<ContinentModel> mDatas;
    private Context mContext;
    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder. Only their difference
     * matters: any value other than DOWN_ITEM gets the item_zhou layout.
     */
    private final int DOWN_ITEM = 1;
    private final int UP_ITEM = 2;
    private String mTestLevelName;

    /**
     * The array runs from main_10 down to main_1, so position 0 shows main_10 and position 9 shows
     * main_1.
     */
    private int[] backGround = new int[]{
            R.mipmap.abacus_grade_examination_main_10,
            R.mipmap.abacus_grade_examination_main_9,
            R.mipmap.abacus_grade_examination_main_8,
            R.mipmap.abacus_grade_examination_main_7,
            R.mipmap.abacus_grade_examination_main_6,
            R.mipmap.abacus_grade_examination_main_5,
            R.mipmap.abacus_grade_examination_main_4,
            R.mipmap.abacus_grade_examination_main_3,
            R.mipmap.abacus_grade_examination_main_2,
            R.mipmap.abacus_grade_examination_main_1
    };

    public AbacusGradeExaminationFirstAdapter(Context context, List<ContinentModel> datats, String testlevelname) {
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

        // The counter's left side is always 0 here; only the total comes from the model.
        viewHolder.tv_number.setText("0/" + mDatas.get(position).getNumber());

        // Wraps positions past the ten images. For example, position 13 gives 13 % 10 = 3, which
        // is the main_7 picture.
        int backgroundIndex = position % backGround.length;
        viewHolder.iv_image.setBackgroundResource(backGround[backgroundIndex]);

        // A new listener is set on every bind and replaces the one left from the row this holder
        // showed before.
        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, AbacusGradeExaminationSecondActivity.class);

                intent.putExtra("url", mDatas.get(position).getUrl());
                intent.putExtra("test_level_name", mDatas.get(position).getName());
                // Sends the same resource id used for this row's background, so the next screen
                // receives the picture that was tapped.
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
        // Odd positions leave a remainder of 1, so position 3 gets DOWN_ITEM and position 4 gets
        // UP_ITEM.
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
