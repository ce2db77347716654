/*
 * Binds GoToClassroomModel entries to item_goto_classroom rows, one per student, each showing the
 * name, a test number and a colored state badge. setData supplies the list, the Context used for
 * color lookups and the is_double switch, then triggers a redraw. getView reads all three, so
 * setData must come first. A row comes from hashMap when a view is cached for its position;
 * otherwise a new row is inflated and its ViewHolder is stored in the view's tag.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 进入课堂中的学员列表
 */
public class TestInClassroomAdapter extends BaseAdapter {
    /**
     * Row views keyed by list position. On a hit, getView reuses the cached view and the
     * ViewHolder in its tag instead of inflating a new row.
     */
    private HashMap<Integer, View> hashMap = new HashMap<>();
    private List<GoToClassroomModel> data;
    private Context mContext = null;
    private String mRoleid = null;
    /**
     * When 0, the test number shown is test_id + 1; any other value halves that number, as traced
     * in getView.
     */
    private int mIs_double = 0;

    public void setData(List<GoToClassroomModel> d, Context mContext, int is_double) {
        this.data = d;
        this.mContext = mContext;
        this.mIs_double = is_double;
        this.mRoleid = SpUtils.getString(mContext, "roleid");

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        // With no list set, this returns the boxed Integer 0 instead of a row model. getCount is 0
        // in that case, so no rows are requested.
        if (data == null) {
            return 0;
        }

        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View newView;
        ViewHolder holder;
        if (hashMap.get(position) == null) {
            newView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_goto_classroom, viewGroup, false);
            holder = new ViewHolder(newView);
            newView.setTag(holder);
        } else {
            newView = hashMap.get(position);
            holder = (ViewHolder) newView.getTag();
        }

        holder.tvName.setText(data.get(position).getStu_n());
        if (mIs_double == 0) {
            holder.tvTestId.setText((data.get(position).getTest_id() + 1) + "");
        } else {
            // Integer division pairs consecutive ids: test_id 4 gives 5 / 2 = 2, and test_id 5
            // gives 6 / 2 = 3.
            holder.tvTestId.setText(((data.get(position).getTest_id() + 1) / 2) + "");
        }


        // Codes 21 to 24 each set the label, text color and background together. Any other code
        // leaves the state view as it was, which on a reused row means its previous state.
        switch (data.get(position).getTest_t()) {
            case 21:
                holder.tvTestState.setText("未收到");
                holder.tvTestState.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.tvTestState.setBackgroundResource(R.drawable.bg_btn_border_white);
                break;
            case 22:
                holder.tvTestState.setText("收到");
                holder.tvTestState.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.tvTestState.setBackgroundResource(R.drawable.bg_btn_green);
                break;
            case 23:
                holder.tvTestState.setText("答题");
                holder.tvTestState.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tvTestState.setBackgroundResource(R.drawable.bg_btn_orange_back);
                break;
            case 24:
                holder.tvTestState.setText("答完");
                holder.tvTestState.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tvTestState.setBackgroundResource(R.drawable.bg_btn_pink);
                break;
        }


        return newView;
    }

    private int dip2px(Context context, float dpValue) {
        // Rounds dp times density to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0,
        // cast to 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);

    }

    class ViewHolder {
        TextView tvName;
        TextView tvTestId;
        TextView tvTestState;


        public ViewHolder(View v) {
            tvName = v.findViewById(R.id.tv_name);
            tvTestId = v.findViewById(R.id.tv_test_id);
            tvTestState = v.findViewById(R.id.tv_test_state);

        }
    }


}
