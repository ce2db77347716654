/*
 * Shows a list of ContinentModel entries in two alternating item layouts, each row with a name, a
 * "0/N" count and one of four background icons picked by position. getItemViewType chooses the
 * layout from the position's parity, onCreateViewHolder inflates it, and onBindViewHolder fills
 * the row. Tapping the icon opens BuildingSenseItemActivity with the entry's url and name, the
 * level name given to the constructor, and the icon resource shown on that row.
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
import com.melvalin.zhuxinsuan.ui.activity.bead.BuildingSenseItemActivity;
import com.melvalin.zhuxinsuan.ui.model.ContinentModel;

import java.util.List;

public class IndexZhouImageAdapter extends RecyclerView.Adapter{
    private Context    mContext;
    private List<ContinentModel> mDatas;//数据源
    private String mTestLevelName;
    private final int DOWN_ITEM=1;
    private final int UP_ITEM =2;
    /**
     * Icons repeat in this order every four rows, so row 5 uses index 5 % 4 = 1, the second icon.
     */
    private int[] backGround = {R.mipmap.prepare_icon_complement_to_prepare, R.mipmap.experience_icon_complement_to_prepare,
            R.mipmap.wait_icon_complement_to_prepare, R.mipmap.s_icon_complement_to_prepare};

    public IndexZhouImageAdapter(Context context, List<ContinentModel>mList,String testLevelName){
        this.mDatas =mList;
        this.mContext=context;
        this.mTestLevelName = testLevelName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutZhou;
        // Odd positions get item_zhou_down and even positions get item_zhou.
        if (viewType == DOWN_ITEM){
            layoutZhou =LayoutInflater.from(mContext).inflate(R.layout.item_zhou_down, parent,false);
        }else {
            layoutZhou =LayoutInflater.from(mContext).inflate(R.layout.item_zhou, parent,false);
        }
        return new ViewHolder(layoutZhou);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_name.setText(mDatas.get(position).getContinentName());
        // Only the total comes from the model; the part before the slash is always 0 here.
        viewHolder.tv_number.setText("0/"+mDatas.get(position).getNumber());

        // The modulo keeps the index inside the array for any non-negative position; row 6 gives 6
        // % 4 = 2.
        int positonBack = position % backGround.length;
        viewHolder.iv_image.setBackgroundResource(backGround[positonBack]);
        final int imageId = positonBack;

        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BuildingSenseItemActivity.class);
                intent.putExtra("url",mDatas.get(position).getUrl());
                intent.putExtra("test_second_name",mDatas.get(position).getName());
                intent.putExtra("test_level_name",mTestLevelName);
                // The extra carries the drawable resource id itself, not the 0–3 index.
                intent.putExtra("image_id",backGround[imageId]);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tv_name;
        ImageView iv_image;
        TextView tv_number;
        /**
         * Both row layouts must declare tv_name, iv and tv_number, or the matching field stays
         * null and binding fails.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_image = itemView.findViewById(R.id.iv);
            tv_number = itemView.findViewById(R.id.tv_number);
        }

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public int getItemCount() {
        // mDatas must not be null; there is no null check here.
        return mDatas.size();
    }
    @Override
    public int getItemViewType(int position) {
        // For non-negative positions a remainder above 0 means odd, so rows 1, 3, 5 are DOWN_ITEM.
        if (position%2>0){
            return DOWN_ITEM;
        }else {
            return UP_ITEM;
        }
    }
}
