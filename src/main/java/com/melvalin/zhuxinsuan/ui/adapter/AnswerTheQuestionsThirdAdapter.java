/*
 * Lists ContinentModel entries as cards and launches StartBuildingSenseAnswerTheQuestionsActivity
 * from each card's start button. Each card shows a name, a "0/N" count, an optional subtitle and a
 * row of up to five star images scaled from getStarNum(). Every row uses the same layout. Each
 * launch Intent carries the level and second-level names given to the constructor, unchanged,
 * together with the clicked item's url and name, so the next screen receives the whole chain of
 * names. Binding makes each holder non-recyclable because it sets views without ever resetting
 * them.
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
import com.melvalin.zhuxinsuan.ui.activity.test.StartBuildingSenseAnswerTheQuestionsActivity;
import com.melvalin.zhuxinsuan.ui.model.ContinentModel;

import java.util.List;

public class AnswerTheQuestionsThirdAdapter extends RecyclerView.Adapter {
    private final int DOWN_ITEM = 1;
    private final int UP_ITEM = 2;
    private Context mContext;
    private List<ContinentModel> mDatas;

    private String mTestLevelName;
    private String mTestSecondName;

    public AnswerTheQuestionsThirdAdapter(Context mContext, List<ContinentModel> mList, String mTestLevelName,String testSecondName) {
        this.mDatas = mList;
        this.mContext = mContext;
        this.mTestLevelName = mTestLevelName;
        this.mTestSecondName = testSecondName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_building_sense_test, parent, false);
        return new AnswerTheQuestionsThirdAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding hides the subtitle and sets star backgrounds but never restores either; keeping
        // this holder out of the recycled pool stops one row's hidden subtitle or lit stars from
        // appearing on another row.
        holder.setIsRecyclable(false);
        final AnswerTheQuestionsThirdAdapter.ViewHolder viewHolder = (AnswerTheQuestionsThirdAdapter.ViewHolder) holder;
        viewHolder.tv_name.setText(mDatas.get(position).getContinentName());
        viewHolder.tv_title.setText("0/" + mDatas.get(position).getNumber());
        // A null or empty title hides the subtitle so it takes no space; otherwise the view keeps
        // the visibility the layout gives it.
        if (mDatas.get(position).getTitle() == null || mDatas.get(position).getTitle().length() <= 0) {
            viewHolder.tv_title_second.setVisibility(View.GONE);
        } else {
            viewHolder.tv_title_second.setText(mDatas.get(position).getTitle());
        }
        // Each step of 10 in getStarNum() moves the stars on. The lower half of each 20-point band
        // puts xingxing3 on the next star, and the upper half gives that star xingxing1. For
        // example, 15 gives star 1 xingxing3, and 45 falls in (40, 50], so stars 1 and 2 get
        // xingxing1 while stars 3 to 5 keep the layout's background. Values of 10 or less, and
        // values above 100, match no branch and leave all five stars as the layout draws them.
        if (mDatas.get(position).getStarNum() <= 20 && mDatas.get(position).getStarNum() > 10) {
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
        viewHolder.bnt_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, StartBuildingSenseAnswerTheQuestionsActivity.class);
                // The url and name are read from the list when the button is tapped, not when the
                // row is bound.
                intent.putExtra("url", mDatas.get(position).getUrl());
                intent.putExtra("test_third_name", mDatas.get(position).getName());
                intent.putExtra("test_second_name",mTestSecondName);
                intent.putExtra("test_level_name", mTestLevelName);
                // Every launch from this list sends the same fixed test_id string.
                intent.putExtra("test_id", "-77777");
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

    /**
     * One holder type for item_building_sense_test; the layout must contain all nine ids looked up
     * in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name;
        TextView tv_title, tv_title_second;
        Button bnt_start;
        ImageView tvStar1, tvStar2, tvStar3, tvStar4, tvStar5;

        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title_second = (TextView) view.findViewById(R.id.tv_title_second);
            bnt_start = (Button) view.findViewById(R.id.bnt_start);
            tvStar1 = (ImageView) view.findViewById(R.id.tv_star_1);
            tvStar2 = (ImageView) view.findViewById(R.id.tv_star_2);
            tvStar3 = (ImageView) view.findViewById(R.id.tv_star_3);
            tvStar4 = (ImageView) view.findViewById(R.id.tv_star_4);
            tvStar5 = (ImageView) view.findViewById(R.id.tv_star_5);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
