/*
 * Renders a list of StartBuildingSenseModel answers. Each row shows the question text, a one-based
 * number, the user's answer, the reference answer, a right-or-wrong label with a matching icon and
 * text color, and a label for the question type. All rows are inflated from item_result and bound
 * through one ViewHolder, and onBindViewHolder builds every displayed string from the bound entry.
 * Fields of that entry drive the branches: getRes() chooses between the given answer and a
 * no-answer message, getTof() chooses the right or wrong styling, and getType() chooses the type
 * label and, for type "2", which field fills the reference answer.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.lishide.recyclerview.scroll.listener.OnItemClickListener;
import com.lishide.recyclerview.scroll.listener.OnItemKeyListener;
import com.lishide.recyclerview.scroll.listener.OnItemLongClickListener;
import com.lishide.recyclerview.scroll.listener.OnItemSelectedListener;

import java.util.List;

public class AppBeanAdapter extends RecyclerView.Adapter<AppBeanAdapter.ViewHolder> {

    private final static String TAG = AppBeanAdapter.class.getSimpleName();
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemKeyListener mOnItemKeyListener;
    private LayoutInflater inflater;

    private int currentPosition;
    private Context mContext;
    private List<StartBuildingSenseModel.DataListBean.ListBean> mList;

    public AppBeanAdapter(Context mContext, List<StartBuildingSenseModel.DataListBean.ListBean> list) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and the list is never read.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_result, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.idView.setText(mList.get(position).getTxt());
        // Adding one numbers the rows from 1. The "" prefix makes the number text instead of a
        // value that setText(int) would treat as a resource id.
        holder.idButton.setText("" + (position + 1));
        // A null result shows a fixed no-answer message instead of appending the word "null" to
        // the prefix.
        if (mList.get(position).getRes() == null) {
            holder.resView.setText("我的答案:没有答题！");
        } else {
            holder.resView.setText("我的答案:" + mList.get(position).getRes());
        }
        // Only the exact string "1" counts as correct. Any other value, such as "0", gets the
        // wrong-answer text, icon and color, and a null getTof() throws NullPointerException here.
        if (mList.get(position).getTof().equals("1")) {
            holder.statView.setText("答对了");
            holder.imageIcon.setBackgroundResource(R.mipmap.trophy_icon);
            // Resources.getColor turns the color resource id into an ARGB value for setTextColor.
            holder.statView.setTextColor(mContext.getResources().getColor(R.color.bg));
        } else {
            holder.statView.setText("答错了");
            holder.imageIcon.setBackgroundResource(R.mipmap.wrong_icon);
            holder.statView.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // Set for every type first; type "2" below replaces it.
        holder.ansView.setText("参考答案:" + mList.get(position).getAns());
        // Switching on a String throws NullPointerException if getType() is null. Type strings
        // with no case, such as "11", leave typeView empty.
        switch (mList.get(position).getType()) {
            case "1":
                holder.typeView.setText("看数画珠");
                break;
            case "2":
                // Type "2" shows getFoots() as the reference answer instead of getAns(),
                // overwriting the text set just above.
                holder.ansView.setText("参考答案:" + mList.get(position).getFoots());
                holder.typeView.setText("画珠练习");
                break;
            case "3":
                holder.typeView.setText("看珠写数");
                break;
            case "4":
                holder.typeView.setText("珠加数");
                break;
            case "5":
                holder.typeView.setText("看珠算");
                break;
            case "6":
                holder.typeView.setText("听心算");
                break;
            case "7":
                holder.typeView.setText("闪电心算");
                break;
            case "8":
                holder.typeView.setText("看心算");
                break;
            case "9":
                holder.typeView.setText("听珠算");
                break;
            case "10":
                holder.typeView.setText("数珠互译");
                break;
            case "12":
                holder.typeView.setText("听数布数");
                break;
            default:
                holder.typeView.setText("");
                break;
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        mOnItemSelectedListener = l;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        mOnItemLongClickListener = l;
    }

    public void setOnItemKeyListener(OnItemKeyListener l) {
        mOnItemKeyListener = l;
    }

    /**
     * 自定义ViewHolder类
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView idView;
        TextView resView;
        TextView ansView;
        TextView typeView;
        TextView statView;
        Button idButton;
        ImageView imageIcon;
        LinearLayout mainView;

        /**
         * item_result must define all eight ids looked up here; a missing id leaves its field
         * null, and binding then fails when it touches that field.
         */
        ViewHolder(View convertView) {
            super(convertView);
            idView = (TextView) convertView.findViewById(R.id.idView);
            resView = (TextView) convertView.findViewById(R.id.resView);
            ansView = (TextView) convertView.findViewById(R.id.ansView);
            typeView = (TextView) convertView.findViewById(R.id.typeView);
            statView = (TextView) convertView.findViewById(R.id.statView);
            idButton = (Button) convertView.findViewById(R.id.id_button);
            imageIcon=(ImageView)convertView.findViewById(R.id.imageIcon);
            mainView = (LinearLayout) convertView.findViewById(R.id.main_view);
        }
    }
}
