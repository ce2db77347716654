/*
 * Shows a list of wrong-answer records in wrong_topic_adapter_item rows. Each row has a striped
 * background, the subject, the recorded answer, a knowledge label, a right or wrong icon and the
 * question type. setData stores the list and the Context that the click handler later uses to
 * start activities. Each row's show_how view opens a lesson page built from that row's
 * subject_con, through a web activity on emulators and a scan activity on real devices. A row is
 * taken from hashMap when one is cached for its position; otherwise it is inflated with a
 * ViewHolder in its tag.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.StartPrepareGameActivity;
import com.melvalin.zhuxinsuan.ui.activity.StartScanWebActivity;
import com.melvalin.zhuxinsuan.ui.model.WrongInfoModel;

import java.util.HashMap;
import java.util.List;

public class WrongTopicAdapter extends BaseAdapter {

    private List<WrongInfoModel.DataBean.DetailListBean> data;
    private HashMap<Integer, View> hashMap = new HashMap<>();
    private Context mContext;

    /**
     * Codes are compared as exact strings against sub_type, so values such as "03" or " 3" do not
     * match "3".
     */
    private String[] subTypeCodes = {"0", "1", "2", "3", "4", "5", "6","7"};
    private String[] subTypeNames = {"闪珠","闪数","看数","听数","加减法","乘法","除法","乘除法"};

    public void setData(List<WrongInfoModel.DataBean.DetailListBean> d, Context context) {
        data = d;
        this.mContext = context;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data == null ? 0 : data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View newView;
        ViewHolder holder;
        if (hashMap.get(position) == null) {
            newView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wrong_topic_adapter_item, parent, false);
            holder = new ViewHolder(newView);
            newView.setTag(holder);
        } else {
            newView = hashMap.get(position);
            holder = (ViewHolder) newView.getTag();
        }

        // Even positions, starting with row 0, get homework_item_color and odd positions get
        // white, which gives alternating stripes. Both branches set a color, so a reused row never
        // keeps a stale one.
        if(position % 2 == 0){
            // 偶数
            holder.layout.setBackgroundResource(R.color.homework_item_color);
        }else {
            // 奇数
            holder.layout.setBackgroundResource(R.color.white);
        }

        // 题号
        holder.number.setText(data.get(position).getSubject_con());

        // 正确答案
        holder.ans.setText(data.get(position).getQuestion_record());
        // 知识点
        if (!TextUtils.isEmpty(data.get(position).getSub_type())) {
            // subTypeCodes and subTypeNames are parallel, so the code at index j maps to the label
            // at index j; both must keep the same length and order. A non-empty sub_type outside
            // "0" to "7" leaves the text unchanged.
            for(int j = 0; j < subTypeCodes.length ; j++){
                if(data.get(position).getSub_type().equals(subTypeCodes[j])){
                    holder.knowledge.setText(subTypeNames[j]);
                }
            }
        } else if (!TextUtils.isEmpty(data.get(position).getKnowledgeTypeName())) {
            holder.knowledge.setText(data.get(position).getKnowledgeTypeName());
        } else {
            holder.knowledge.setText(data.get(position).getQuestionTypeName());
        }

        // 是否做题正确
        if (data.get(position).getIs_change().equals("0")) {
            // Only the exact string "0" selects the right icon; every other value, including an
            // empty string, shows the wrong icon. is_change must not be null, because equals is
            // called on it.
            holder.icon.setImageResource(R.mipmap.home_wrong_title_this_icon_right);
        } else {
            holder.icon.setImageResource(R.mipmap.home_wrong_title_this_icon_wrong);
        }

        // 类型
        holder.type.setText(data.get(position).getQuestionTypeName());

        // 查看做法
        holder.show_how.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so the listener set at bind time builds its URL from this
                // row's subject_con.
                Intent intent;
                // DeviceUtils.isEmulator picks the target: StartPrepareGameActivity with extra
                // "url" on an emulator, and StartScanWebActivity with extra "scan_url" otherwise.
                // Both extras carry the same page, with lesson set to subject_con.
                if (DeviceUtils.isEmulator()) {
                    // 模拟器,显示网页
                    intent = new Intent(mContext, StartPrepareGameActivity.class);
                    intent.putExtra("url", "http://video3.abacus.example/abacusVoice/index.html?style=4&lesson=" + data.get(position).getSubject_con());
                 }else {
                    // 真机,调取设备扫码
                    intent = new Intent(mContext, StartScanWebActivity.class);
                    intent.putExtra("scan_url", "http://video3.abacus.example/abacusVoice/index.html?style=4&lesson=" + data.get(position).getSubject_con());
                }
                Log.e(data.get(position).getSubject_con(),"-----");
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity,
                // such as an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        return newView;
    }

    class ViewHolder {
        TextView number;
        TextView ans;
        TextView knowledge;
        ImageView icon;
        TextView type;
        TextView show_how;
        LinearLayout layout;

        public ViewHolder(View v) {
            number = v.findViewById(R.id.number);
            ans =  v.findViewById(R.id.ans);
            knowledge =  v.findViewById(R.id.knowledge);
            icon = v.findViewById(R.id.whether_correct);
            type = v.findViewById(R.id.type);
            show_how = v.findViewById(R.id.show_how);
            layout = v.findViewById(R.id.layout);
        }
    }
}
