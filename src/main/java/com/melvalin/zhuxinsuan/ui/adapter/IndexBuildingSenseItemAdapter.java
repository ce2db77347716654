/*
 * Binds a RecyclerView of test items, one per ContinentModel. Each row shows the item's name, a
 * "0/" count label, up to five star images chosen from its star number, and a start button.
 * Pressing the button opens StartBuildingSenseActivity with the item's url and name, plus the
 * level name, second-level name and flag id given to the constructor. The constructor's context is
 * used both to inflate rows and to start the activity.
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
import com.melvalin.zhuxinsuan.ui.activity.bead.StartBuildingSenseActivity;
import com.melvalin.zhuxinsuan.ui.model.ContinentModel;

import java.util.List;

public class IndexBuildingSenseItemAdapter extends RecyclerView.Adapter {
    private final int DOWN_ITEM = 1;
    private final int UP_ITEM = 2;
    /**
     * Read by index on every bind and every click; getItemCount reports its size.
     */
    private List<ContinentModel> mDatas;
    private Context mContext;
    /**
     * The flag id and the two names are fixed per adapter and go into every launch Intent,
     * whichever row is pressed.
     */
    private int mFlagId;
    private String mTestLevelName;
    private String mTestSecondName;

    /**
     * The list must be non-null, because getItemCount() reads its size directly. testLevelName is
     * the level name, testSecondName the second-level name, and flagId the flag id passed on to the
     * started activity.
     */
    public IndexBuildingSenseItemAdapter(Context context, List<ContinentModel> list, String testLevelName, String testSecondName, int flagId) {
        this.mDatas = list;
        this.mContext = context;
        this.mFlagId = flagId;
        this.mTestLevelName = testLevelName;
        this.mTestSecondName = testSecondName;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's. viewType is
        // ignored, so every row uses one layout.
        return new ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_building_sense_test, parent, false));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A non-recyclable holder is never handed to another position. This matters because the
        // star code below only sets backgrounds and never clears them, so a reused holder would
        // keep the previous item's stars.
        holder.setIsRecyclable(false);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_name.setText(this.mDatas.get(position).getContinentName());
        // For an item whose number is 12, the label reads "0/12"; the left side is always the
        // literal 0.
        viewHolder.tv_title.setText("0/" + this.mDatas.get(position).getNumber());
        // starNum is read in bands of 10. Each pair of bands fills one more slot: the lower band
        // sets xingxing3 on the next slot and the upper band sets xingxing1. For example, 35 gives
        // slot 1 xingxing1 and slot 2 xingxing3, and 45 gives slots 1 and 2 xingxing1. Values of
        // 10 or below set nothing. 100 sets all five slots to xingxing1.
        if (this.mDatas.get(position).getStarNum() <= 20 && this.mDatas.get(position).getStarNum() > 10) {
            viewHolder.tv_star_1.setBackgroundResource(R.mipmap.xingxing3);
        } else if (this.mDatas.get(position).getStarNum() <= 30 && this.mDatas.get(position).getStarNum() > 20) {
            viewHolder.tv_star_1.setBackgroundResource(R.mipmap.xingxing1);
        } else if (this.mDatas.get(position).getStarNum() <= 40 && this.mDatas.get(position).getStarNum() > 30) {
            viewHolder.tv_star_1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_2.setBackgroundResource(R.mipmap.xingxing3);
        } else if (this.mDatas.get(position).getStarNum() <= 50 && this.mDatas.get(position).getStarNum() > 40) {
            viewHolder.tv_star_1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_2.setBackgroundResource(R.mipmap.xingxing1);
        } else if (this.mDatas.get(position).getStarNum() <= 60 && this.mDatas.get(position).getStarNum() > 50) {
            viewHolder.tv_star_1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_2.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_3.setBackgroundResource(R.mipmap.xingxing3);
        } else if (this.mDatas.get(position).getStarNum() <= 70 && this.mDatas.get(position).getStarNum() > 60) {
            viewHolder.tv_star_1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_2.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_3.setBackgroundResource(R.mipmap.xingxing1);
        } else if (this.mDatas.get(position).getStarNum() <= 80 && this.mDatas.get(position).getStarNum() > 70) {
            viewHolder.tv_star_1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_2.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_3.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_4.setBackgroundResource(R.mipmap.xingxing3);
        } else if (this.mDatas.get(position).getStarNum() <= 90 && this.mDatas.get(position).getStarNum() > 80) {
            viewHolder.tv_star_1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_2.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_3.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_4.setBackgroundResource(R.mipmap.xingxing1);
        } else if (this.mDatas.get(position).getStarNum() < 100 && this.mDatas.get(position).getStarNum() > 90) {
            viewHolder.tv_star_1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_2.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_3.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_4.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_5.setBackgroundResource(R.mipmap.xingxing3);
        } else if (this.mDatas.get(position).getStarNum() == 100) {
            viewHolder.tv_star_1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_2.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_3.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_4.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder.tv_star_5.setBackgroundResource(R.mipmap.xingxing1);
        }
        // The listener captures position at bind time, so a click builds the Intent from whatever
        // item sits at that index in mDatas when the click happens.
        viewHolder.bnt_start.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // url and test_third_name come from the clicked item; test_second_name,
                // test_level_name and flag_id come from the constructor arguments.
                Intent intent = new Intent(IndexBuildingSenseItemAdapter.this.mContext, StartBuildingSenseActivity.class);
                intent.putExtra("url", IndexBuildingSenseItemAdapter.this.mDatas.get(position).getUrl());
                intent.putExtra("test_third_name", IndexBuildingSenseItemAdapter.this.mDatas.get(position).getName());
                intent.putExtra("test_second_name", IndexBuildingSenseItemAdapter.this.mTestSecondName);
                intent.putExtra("test_level_name", IndexBuildingSenseItemAdapter.this.mTestLevelName);
                intent.putExtra("test_level_name", IndexBuildingSenseItemAdapter.this.mTestLevelName);
                intent.putExtra("flag_id", IndexBuildingSenseItemAdapter.this.mFlagId);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity, so the launch works whichever context the
                // adapter was given.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IndexBuildingSenseItemAdapter.this.mContext.startActivity(intent);
            }
        });
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Tracks the list passed in, so changes to that list appear only after a notify call on
        // this adapter.
        return this.mDatas.size();
    }

    /**
     * Holds the name, count label, start button and five star image views, found once when the
     * holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Button bnt_start;
        TextView tv_name;
        ImageView tv_star_1;
        ImageView tv_star_2;
        ImageView tv_star_3;
        ImageView tv_star_4;
        ImageView tv_star_5;
        TextView tv_title;

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
        }

        public ViewHolder(View view) {
            super(view);
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.tv_title = (TextView) view.findViewById(R.id.tv_title);
            this.bnt_start = (Button) view.findViewById(R.id.bnt_start);
            this.tv_star_1 = (ImageView) view.findViewById(R.id.tv_star_1);
            this.tv_star_2 = (ImageView) view.findViewById(R.id.tv_star_2);
            this.tv_star_3 = (ImageView) view.findViewById(R.id.tv_star_3);
            this.tv_star_4 = (ImageView) view.findViewById(R.id.tv_star_4);
            this.tv_star_5 = (ImageView) view.findViewById(R.id.tv_star_5);
        }
    }
}
