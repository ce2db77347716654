/*
 * Binds MonthlyTestModel.DataBean entries to item_course_check rows and fills three text views
 * with each bean's level, second and third names. setData stores the list and the Context, then
 * triggers a redraw. getView takes a row from hashMap when a view is cached for the position;
 * otherwise it inflates one and keeps its ViewHolder in the tag.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.model.MonthlyTestModel;

import java.util.HashMap;
import java.util.List;

/**
 * 继续考试试卷列表
 */
public class TestListAdapter extends BaseAdapter {
    /**
     * Row views keyed by position. A hit skips inflation and reuses the ViewHolder from the view's
     * tag.
     */
    private HashMap<Integer, View> hashMap = new HashMap<>();
    private List<MonthlyTestModel.DataBean> data;
    Context mContext = null;



    public void setData(List<MonthlyTestModel.DataBean> d,Context context) {
        this.data = d;
        this.mContext = context;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed Integer 0 when no list is set, which matches getCount returning 0.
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
            newView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_check, viewGroup, false);
            holder = new ViewHolder(newView);
            newView.setTag(holder);
        } else {
            newView = hashMap.get(position);
            holder = (ViewHolder) newView.getTag();
        }

        MonthlyTestModel.DataBean dataBeans = data.get(position);
        holder.tvLevel.setText(data.get(position).getTest_level_name());
        holder.tvSecond.setText(data.get(position).getTest_second_name());
        holder.tvThird.setText(data.get(position).getTest_third_name());

        holder.ibModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return newView;
    }

    private int dip2px(Context context, float dpValue) {
        // Converts dp to pixels, rounded to the nearest pixel: 10.2 dp at density 2.0 gives 20.4 +
        // 0.5 = 20.9, cast to 20.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);

    }

    /**
     * Looks up the row's child views once at construction, so rebinding a cached row skips
     * findViewById.
     */
    class ViewHolder {
        TextView tvLevel;
        TextView tvSecond;
        TextView tvThird;
        TextView tvTestPaper;
        TextView ibModify;

        public ViewHolder(View v) {
            tvLevel =v.findViewById(R.id.tv_level);
            tvSecond = v.findViewById(R.id.tv_second);
            tvThird =  v.findViewById(R.id.tv_third);
            tvTestPaper = v.findViewById(R.id.tv_test_paper);
            ibModify =  v.findViewById(R.id.ib_modify);

        }
    }


}
