/*
 * Feeds a list of BuildingSenseMainModel items to an AdapterView, one bead-style row per item
 * showing the item's name. Rows alternate between two layouts by position parity. The row whose
 * index equals selectedItem gets the selected bead image and the rest get the plain one. setData
 * supplies the list, the context and the inflater and then refreshes the view, so it must come
 * before any row is drawn; until then the count is zero.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.model.BuildingSenseMainModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;

import java.util.HashMap;
import java.util.List;

public class ClassBlackBoardListNewAdapter extends BaseAdapter {

    private HashMap<Integer,View> hashMap = new HashMap<Integer,View>();
    private LayoutInflater mLayoutInflater;
    private List<BuildingSenseMainModel.DataListBeanX> data;
    Context mContext = null;
    String mRoleid = null;
    /**
     * Highlighted row index; the default of 0 selects the first row until setSelectedItem says
     * otherwise.
     */
    private int selectedItem = 0;

    public ClassBlackBoardListNewAdapter() {
    }

    public void setData(List<BuildingSenseMainModel.DataListBeanX> data, Context context){
        this.data = data;
        this.mContext = context;
        // The role id is reloaded from shared preferences under the key roleid on every setData
        // call.
        mRoleid = SpUtils.getString(context,"roleid");
        mLayoutInflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return data==null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // When no data has been set this gives back the Integer 0, not null.
        return data==null ? 0 : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they track list order rather than item identity.
        return position;
    }

    public void setSelectedItem(int selectedItem) {
        // Nothing is redrawn here; the caller has to call notifyDataSetChanged to show the new
        // highlight.
        this.selectedItem = selectedItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        View view;
        if(hashMap.get(position)==null){
            // Parity picks the layout, e.g. position 4 gives 4 % 2 = 0 and inflates
            // item_blackboard, while position 5 inflates item_blackboard_down.
            if(position%2 >0 ){
                view = mLayoutInflater.inflate(R.layout.item_blackboard_down, null);
            }else {
                view = mLayoutInflater.inflate(R.layout.item_blackboard, null);
            }
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        else{
            view = hashMap.get(position);
            viewHolder = (ViewHolder)view.getTag();
        }

        final BuildingSenseMainModel.DataListBeanX dataListBean = data.get(position);

        viewHolder.tv_name.setText(data.get(position).getName());

        // Exactly one of the two bead images is set on every call, so the highlight always matches
        // the current selectedItem.
        if (position == selectedItem){
            viewHolder.iv_image.setImageResource(R.mipmap.btn_bead_orange_def_sel);
        }else {
            viewHolder.iv_image.setImageResource(R.mipmap.btn_bead_orange_def);
        }

        return view;
    }

    class ViewHolder {
        TextView tv_name;
        ImageView iv_image;
        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_image = (ImageView) view.findViewById(R.id.iv);
        }
    }

    /**
     *将dp值转换为px
     *
     * @param context
     * @param pxValue
     * @return
     */
    private int dip2px(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }

}
