package com.melvalin.zhuxinsuan.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.model.MethodOfResidualModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Checkbox list adapter. Titles and checked state come from the model list, and the title sent to
 * the callback comes from the string array at the same index.
 */
public class MethodOfResidualSetAdapter extends RecyclerView.Adapter<MethodOfResidualSetAdapter.MyViewHolder> {
    private int pos;
    private String[] titles;
    private final HashMap<Integer, Boolean> map;
    private List<MethodOfResidualModel> list;
    private OnClickListener onClickListener;

    public MethodOfResidualSetAdapter(int pos, String[] titles, List<MethodOfResidualModel> mList) {
        this.pos = pos;
        this.titles = titles;
        list = mList;

        // One selection flag per array entry, keyed 0 to length - 1, starting as the row's
        // checked state.
        map = new HashMap<>();
        for (int i = 0; i < titles.length; i++) {
            map.put(i, mList.get(i).isChecked());
        }
    }
    public void setOnClickListener(OnClickListener l){
        onClickListener = l;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Works as a toggle: if any flag is false, all become true; if every flag is already true, all
     * become false. For example, {true, false} becomes {true, true}, and {true, true} becomes
     * {false, false}.
     */
    public void selAll(){
        boolean b = false;
        Set<Map.Entry<Integer, Boolean>> entries = map.entrySet();
        for (Map.Entry<Integer, Boolean> en : entries) {
            Boolean value = en.getValue();
            if (!value){
                b = true;
                break;
            }
        }
        for (Map.Entry<Integer, Boolean> en : entries) {
            en.setValue(b);
            list.get(en.getKey()).setChecked(b);
        }
        notifyDataSetChanged();
    }

    /**
     * Inverts each flag on its own, so {true, false} becomes {false, true}.
     */
    public void neverAll(){
        for (Map.Entry<Integer,Boolean> en:map.entrySet()) {
            Boolean b = en.getValue();
            en.setValue(!b);
            list.get(en.getKey()).setChecked(!b);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every flag, then sets only the given index, which must be a row of the list.
     */
    public void singleSel(int index){
        for (Map.Entry<Integer,Boolean> en:map.entrySet()) {
            en.setValue(false);
            list.get(en.getKey()).setChecked(false);
        }
        map.put(index,true);
        list.get(index).setChecked(true);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.method_of_residual_adapter_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txt.setText(list.get(position).getTitle());
        // The checkbox reflects the model's isChecked, not the map. A recycled row still holds the
        // listener of the row it showed before, so it is taken off first.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(list.get(position).isChecked());

        // Rows 3–5 and 9–11 are tinted; rows 0–2, 6–8 and 12 onward stay white.
        if(position==3||position==4||position==5||position==9||position==10||position==11){
            holder.mLayout.setBackgroundResource(R.color.homework_item_color);
        }else {
            holder.mLayout.setBackgroundResource(R.color.white);
        }

        // titles must be at least as long as list, and a listener must be set before any box is
        // toggled.
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            map.put(position, isChecked);
            onClickListener.onItemClick(position,titles[position],isChecked);
        });
    }

    public interface OnClickListener {
        void onItemClick(int index, String title, boolean isChecked);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txt;
        private CheckBox checkBox;
        private LinearLayout mLayout;
        public MyViewHolder(View view) {
            super(view);
            txt = view.findViewById(R.id.number);
            checkBox = view.findViewById(R.id.cb);
            mLayout = view.findViewById(R.id.layout);
        }
    }
}
