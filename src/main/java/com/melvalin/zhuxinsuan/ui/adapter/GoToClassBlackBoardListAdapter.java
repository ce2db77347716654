/*
 * Lists course missions for a blackboard screen, drawing each row from a course name, the second
 * and third test names, and a round marker shown for non-zero test types. setData must run before
 * the list asks for views, because it supplies both the data and the inflater that getView uses.
 * The row background cycles through six images by position, and the row at the selected position
 * uses the matching highlighted image.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.custom.SGTextView;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassCourseMissionModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;

import java.util.HashMap;
import java.util.List;

public class GoToClassBlackBoardListAdapter extends BaseAdapter {

    private List<PrepareClassCourseMissionModel.DataListBean> data;
    private LayoutInflater mLayoutInflater;
    private HashMap<Integer, View> hashMap = new HashMap<>();
    Context mContext = null;
    String mRoleid = null;
    private int selectedItem = 0;
    /**
     * backGround and backGroundSel are parallel arrays in the same colour order. One colorIndex
     * indexes both, so they must keep the same length.
     */
    private int[] backGround = {R.mipmap.btn_bead_orange_def_c_go_to_a, R.mipmap.btn_bead_orange_def_c_go_to_b, R.mipmap.btn_bead_orange_def_c_go_to_c,
            R.mipmap.btn_bead_orange_def_c_go_to_d, R.mipmap.btn_bead_orange_def_c_go_to_e, R.mipmap.btn_bead_orange_def_c_go_to_f};

    private int[] backGroundSel = {R.mipmap.btn_bead_orange_def_c_go_to_a_sel, R.mipmap.btn_bead_orange_def_c_go_to_b_sel, R.mipmap.btn_bead_orange_def_c_go_to_c_sel,
            R.mipmap.btn_bead_orange_def_c_go_to_d_sel, R.mipmap.btn_bead_orange_def_c_go_to_e_sel, R.mipmap.btn_bead_orange_def_c_go_to_f_sel};

    /**
     * Also reads the "roleid" preference and builds the inflater from the given context, then
     * redraws the list.
     */
    public void setData(List<PrepareClassCourseMissionModel.DataListBean> vData, Context vContext) {
        data = vData;
        mContext = vContext;
        mRoleid = SpUtils.getString(mContext, "roleid");
        mLayoutInflater = (LayoutInflater) vContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not called before setData.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? 0 : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only records the index and does not redraw; the caller must call notifyDataSetChanged for
     * the highlight to move.
     */
    public void setSelectedItem(int vSelectedItem) {
        selectedItem = vSelectedItem;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;

        ViewHolder holder;
        if (hashMap.get(position) == null) {
            view = mLayoutInflater.inflate(R.layout.item_blackboard_main, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = hashMap.get(position);
            holder = (ViewHolder) view.getTag();


        }

            final PrepareClassCourseMissionModel.DataListBean model= data.get(position);
        holder.tv_name_c.setText(data.get(position).getCourse_name());
            // Second and third names are written only when a level name exists. A null part is
            // replaced with "" inside the bean itself, because string concatenation would
            // otherwise print "null". For example, second "A" with third null shows "A\n".
            if (data.get(position).getTest_level_name()!=null) {
                if (data.get(position).getTest_second_name()==null)
                {
                    data.get(position).setTest_second_name("");
                }
                if (data.get(position).getTest_third_name()==null)
                {
                    data.get(position).setTest_third_name("");
                }
                String str = data.get(position).getTest_second_name() + "\n" + data.get(position).getTest_third_name();
                holder.tv_c_name_c.setText(str);
            }
        // Test type 0 hides the marker and any other value shows it.
        if (data.get(position).getTest_type()==0)
        {
            holder.round_view.setVisibility(View.GONE);
        }else {
            holder.round_view.setVisibility(View.VISIBLE);
        }


        // Cycles through the six colours by position: position 7 gives 7 % 6 = 1, which is the
        // second image.
        int colorIndex = position % backGround.length;

        // selectedItem starts at 0, so the first row is highlighted until setSelectedItem changes
        // it.
        if (position == selectedItem) {
            holder.iv_image_c.setBackgroundResource(backGroundSel[colorIndex]);
        } else {
            holder.iv_image_c.setBackgroundResource(backGround[colorIndex]);
        }

        return view;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5 px.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Applies fixed styling once when the view is created (white secondary text, size 15, and the
     * SGTextView style and shadow), so binds only set content.
     */
    class ViewHolder {
        SGTextView tv_name_c;
        TextView tv_c_name_c;
        LinearLayout iv_image_c;
        TextView round_view;

        public ViewHolder(View view) {
            tv_name_c = view.findViewById(R.id.tv_name_c);
            tv_c_name_c = view.findViewById(R.id.tv_c_name_c);
            iv_image_c = view.findViewById(R.id.iv_image_c);
            round_view = view.findViewById(R.id.round_view);
            tv_c_name_c.setTextColor(Color.WHITE);
            tv_name_c.setTextSize(15);
            tv_name_c.setStyle("#711304", "#FFFFFF", "#FFFFFF", 3, 15);
            tv_name_c.setShadowLayer(2, 0, 2, "#000000");

        }
    }
}
