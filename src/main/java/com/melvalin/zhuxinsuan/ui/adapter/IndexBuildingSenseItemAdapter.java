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

/**
 * RecyclerView adapter for building-sense test items. Each card shows a name, a progress label, up
 * to five star images and a start button.
 */
public class IndexBuildingSenseItemAdapter extends RecyclerView.Adapter {
    private final int DOWN_ITEM = 1;
    private final int UP_ITEM = 2;
    private List<ContinentModel> mDatas;
    private Context mContext;
    private int mFlagId;
    private String mTestLevelName;
    private String mTestSecondName;

    /**
     * The list must be non-null, because getItemCount() reads its size directly. str is the level
     * name, str2 the second-level name, and i the flag id passed on to the started activity.
     */
    public IndexBuildingSenseItemAdapter(Context context, List<ContinentModel> list, String str, String str2, int i) {
        this.mDatas = list;
        this.mContext = context;
        this.mFlagId = i;
        this.mTestLevelName = str;
        this.mTestSecondName = str2;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_building_sense_test, viewGroup, false));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        viewHolder.setIsRecyclable(false);
        ViewHolder viewHolder2 = (ViewHolder) viewHolder;
        viewHolder2.tv_name.setText(this.mDatas.get(i).getContinentName());
        // The completed part of the label is always 0; only the total comes from the item.
        viewHolder2.tv_title.setText("0/" + this.mDatas.get(i).getNumber());
        // starNum is read in bands of 10. Each pair of bands fills one more slot: the lower band
        // sets xingxing3 on the next slot and the upper band sets xingxing1. For example, 35 gives
        // slot 1 xingxing1 and slot 2 xingxing3, and 45 gives slots 1 and 2 xingxing1. Values of
        // 10 or below set nothing. 100 sets all five slots to xingxing1.
        if (this.mDatas.get(i).getStarNum() <= 20 && this.mDatas.get(i).getStarNum() > 10) {
            viewHolder2.tv_star_1.setBackgroundResource(R.mipmap.xingxing3);
        } else if (this.mDatas.get(i).getStarNum() <= 30 && this.mDatas.get(i).getStarNum() > 20) {
            viewHolder2.tv_star_1.setBackgroundResource(R.mipmap.xingxing1);
        } else if (this.mDatas.get(i).getStarNum() <= 40 && this.mDatas.get(i).getStarNum() > 30) {
            viewHolder2.tv_star_1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_2.setBackgroundResource(R.mipmap.xingxing3);
        } else if (this.mDatas.get(i).getStarNum() <= 50 && this.mDatas.get(i).getStarNum() > 40) {
            viewHolder2.tv_star_1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_2.setBackgroundResource(R.mipmap.xingxing1);
        } else if (this.mDatas.get(i).getStarNum() <= 60 && this.mDatas.get(i).getStarNum() > 50) {
            viewHolder2.tv_star_1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_2.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_3.setBackgroundResource(R.mipmap.xingxing3);
        } else if (this.mDatas.get(i).getStarNum() <= 70 && this.mDatas.get(i).getStarNum() > 60) {
            viewHolder2.tv_star_1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_2.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_3.setBackgroundResource(R.mipmap.xingxing1);
        } else if (this.mDatas.get(i).getStarNum() <= 80 && this.mDatas.get(i).getStarNum() > 70) {
            viewHolder2.tv_star_1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_2.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_3.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_4.setBackgroundResource(R.mipmap.xingxing3);
        } else if (this.mDatas.get(i).getStarNum() <= 90 && this.mDatas.get(i).getStarNum() > 80) {
            viewHolder2.tv_star_1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_2.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_3.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_4.setBackgroundResource(R.mipmap.xingxing1);
        } else if (this.mDatas.get(i).getStarNum() < 100 && this.mDatas.get(i).getStarNum() > 90) {
            viewHolder2.tv_star_1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_2.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_3.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_4.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_5.setBackgroundResource(R.mipmap.xingxing3);
        } else if (this.mDatas.get(i).getStarNum() == 100) {
            viewHolder2.tv_star_1.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_2.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_3.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_4.setBackgroundResource(R.mipmap.xingxing1);
            viewHolder2.tv_star_5.setBackgroundResource(R.mipmap.xingxing1);
        }
        // A new listener is set on every bind and captures this bind's position. A recycled holder
        // therefore always opens the item it was last bound to.
        viewHolder2.bnt_start.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The extras carry the item's url and name together with the level names and flag
                // id given to this adapter.
                Intent intent = new Intent(IndexBuildingSenseItemAdapter.this.mContext, StartBuildingSenseActivity.class);
                intent.putExtra("url", ((ContinentModel) IndexBuildingSenseItemAdapter.this.mDatas.get(i)).getUrl());
                intent.putExtra("test_third_name", ((ContinentModel) IndexBuildingSenseItemAdapter.this.mDatas.get(i)).getName());
                intent.putExtra("test_second_name", IndexBuildingSenseItemAdapter.this.mTestSecondName);
                intent.putExtra("test_level_name", IndexBuildingSenseItemAdapter.this.mTestLevelName);
                intent.putExtra("test_level_name", IndexBuildingSenseItemAdapter.this.mTestLevelName);
                intent.putExtra("flag_id", IndexBuildingSenseItemAdapter.this.mFlagId);
                intent.setFlags(268435456);
                IndexBuildingSenseItemAdapter.this.mContext.startActivity(intent);
            }
        });
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.mDatas.size();
    }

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
