/*
 * Lists ContinentModel entries in one item layout, each showing a name, a "0/N" counter, up to
 * five star images filled from the entry's star score, and a start button. Holders are marked not
 * recyclable as they are bound, because the star branches only set backgrounds and never clear
 * them. When the button starts AbacusGradeExaminationStartBuildingSenseActivity, the intent
 * carries the level and second names from the constructor, the tapped entry's url and the entry's
 * name under "test_third_name".
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.test.AbacusGradeExaminationStartBuildingSenseActivity;
import com.melvalin.zhuxinsuan.ui.model.ContinentModel;

import java.util.List;

public class AbacusGradeExaminationThirAdapter extends RecyclerView.Adapter {

    private List<ContinentModel> mDatas;
    private Context mContext;
    private final int DOWN_ITEM = 1;
    private final int UP_ITEM = 2;
    private String mTestLevelName;
    /**
     * Both names are only held so they can be put into the launch intent.
     */
    private String mTestSecondName;

    /**
     * Stores the caller's list reference itself, so getItemCount and binding read whatever that
     * list holds at the time.
     */
    public AbacusGradeExaminationThirAdapter(Context context, List<ContinentModel> datats, String testlevelname, String second_name) {
        this.mDatas = datats;
        this.mContext = context;
        this.mTestLevelName = testlevelname;
        this.mTestSecondName = second_name;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses item_building_sense_test, so there is no view-type override.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_building_sense_test, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Without this, a holder could be reused for another entry while still showing the stars
        // set for its earlier one, since no branch below resets a star. The cost is that holders
        // scrolled out of view are not reused.
        holder.setIsRecyclable(false);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_name.setText(mDatas.get(position).getContinentName());
        // The counter shows 0 against the model's total.
        viewHolder.tv_title.setText("0/" + mDatas.get(position).getNumber());
        // Star score works in bands of 10. Each full 20 points gives one star xingxing1, and a
        // leftover band of 11 to 20 above that sets the next star to xingxing3. For example, 55
        // makes stars 1 and 2 xingxing1 and star 3 xingxing3. Scores of 10 or below, or above 100,
        // match no branch and set no star.
        if (mDatas.get(position).getStarNum() <= 20 && mDatas.get(position).getStarNum() > 10) {
            // At the boundaries, a score of 20 lands here and sets only star 1 to xingxing3. A
            // score of 21 moves to the next branch and makes star 1 xingxing1.
            viewHolder.tvStar1.setBackgroundResource(R.mipmap.xingxing3);
        } else if (mDatas.get(position).getStarNum() <= 30 && mDatas.get(position).getStarNum() > 20) {
            viewHolder.tvStar1.setBackgroundResource(R.mipmap.xingxing1);
        } else if (mDatas.get(position).getStarNum() <= 40 && mDatas.get(position).getStarNum() > 30) {
            viewHolder.tvStar1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar2.setBackgroundResource(R.mipmap.xingxing3);
        } else if (mDatas.get(position).getStarNum() <= 50 && mDatas.get(position).getStarNum() > 40) {
            viewHolder.tvStar1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar2.setBackgroundResource(R.mipmap.xingxing1);
        } else if (mDatas.get(position).getStarNum() <= 60 && mDatas.get(position).getStarNum() > 50) {
            viewHolder.tvStar1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar2.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar3.setBackgroundResource(R.mipmap.xingxing3);
        } else if (mDatas.get(position).getStarNum() <= 70 && mDatas.get(position).getStarNum() > 60) {
            viewHolder.tvStar1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar2.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar3.setBackgroundResource(R.mipmap.xingxing1);
        } else if (mDatas.get(position).getStarNum() <= 80 && mDatas.get(position).getStarNum() > 70) {
            viewHolder.tvStar1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar2.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar3.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar4.setBackgroundResource(R.mipmap.xingxing3);
        } else if (mDatas.get(position).getStarNum() <= 90 && mDatas.get(position).getStarNum() > 80) {
            viewHolder.tvStar1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar2.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar3.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar4.setBackgroundResource(R.mipmap.xingxing1);
        } else if (mDatas.get(position).getStarNum() < 100 && mDatas.get(position).getStarNum() > 90) {
            viewHolder.tvStar1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar2.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar3.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar4.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar5.setBackgroundResource(R.mipmap.xingxing3);
        } else if (mDatas.get(position).getStarNum() == 100) {
            viewHolder.tvStar1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar2.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar3.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar4.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tvStar5.setBackgroundResource(R.mipmap.xingxing1);
        }

        // A new listener on each bind captures this position to pick the entry to launch.
        viewHolder.bnt_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, AbacusGradeExaminationStartBuildingSenseActivity.class);

                // The url and the third name come from the bound entry; the other two names come
                // from the constructor.
                intent.putExtra("url", mDatas.get(position).getUrl());
                intent.putExtra("test_third_name", mDatas.get(position).getName());
                intent.putExtra("test_second_name", mTestSecondName);
                intent.putExtra("test_level_name", mTestLevelName);
                // The id travels as a String, so the receiving screen has to read it with a String
                // getter.
                intent.putExtra("test_id", "-9999");//默认-9999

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

    /**
     * Holds the name, the counter, the start button and five star ImageViews, each looked up once
     * per inflated row. Its onClick is empty; clicks are handled by the button listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_name;
        TextView tv_title;
        Button bnt_start;

        ImageView tvStar1;
        ImageView tvStar2;
        ImageView tvStar3;
        ImageView tvStar4;
        ImageView tvStar5;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);

            bnt_start = (Button) itemView.findViewById(R.id.bnt_start);

            tvStar1 = (ImageView) itemView.findViewById(R.id.tv_star_1);
            tvStar2 = (ImageView) itemView.findViewById(R.id.tv_star_2);
            tvStar3 = (ImageView) itemView.findViewById(R.id.tv_star_3);
            tvStar4 = (ImageView) itemView.findViewById(R.id.tv_star_4);
            tvStar5 = (ImageView) itemView.findViewById(R.id.tv_star_5);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
