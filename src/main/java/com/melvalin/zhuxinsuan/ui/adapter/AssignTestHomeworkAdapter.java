/*
 * Shows a ListView of assigned test and homework records. Each row shows a date, names, a score
 * and a type badge chosen from test_id, and a check button opens a result screen for that record.
 * setData must run before the list is shown: it supplies the records and the Context used to start
 * activities, and it reads roleid from preferences. getView builds the labels from test_id and
 * is_test. The click handler puts the record's answer content into Const.startBuildingSenseModel,
 * then launches an activity with the record's identifying fields as extras.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.test.AbacusGradeExaminationResultsShowActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.ResultsSenseAnswerShowActivity;
import com.melvalin.zhuxinsuan.ui.model.AssignTestHomeworkModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AssignTestHomeworkAdapter extends BaseAdapter {
    private List<AssignTestHomeworkModel.DataListBean> data;
    /**
     * Maps a list position to a row view built earlier. getView uses the view found here instead
     * of convertView, and inflates a new row when the position is absent.
     */
    private HashMap<Integer, View> hashMap = new HashMap<>();
    Context mContext = null;
    String mTeacherName;
    String mRoleid = null;

    public void setData(List<AssignTestHomeworkModel.DataListBean> data, Context mContext, String mTeacherName) {
        this.data = data;
        this.mContext = mContext;
        this.mTeacherName = mTeacherName;
        // roleid is read from shared preferences only when setData runs, not on each getView.
        mRoleid = SpUtils.getString(mContext, "roleid");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null data counts as zero rows, so the list can be shown before setData is called.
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A position missing from hashMap gets a freshly inflated row with its ViewHolder stored
        // as the tag. A position that is present reuses the stored view and its tag.
        if (hashMap.get(position) == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assign_test_homework, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            convertView = hashMap.get(position);
            holder = (ViewHolder) convertView.getTag();
        }

        AssignTestHomeworkModel.DataListBean mAssignTestHomeworkModel = data.get(position);

        SimpleDateFormat simpleDateFormat;

        try {
            // parse reads only a leading yyyy-MM-dd and ignores any trailing text, so a value that
            // also has a time part shows just its day. If parsing fails, the date view keeps
            // whatever text it already had.
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = simpleDateFormat.parse(data.get(position).getModify_date());
            holder.tvDate.setText(simpleDateFormat.format(date));
        } catch (ParseException e) {
        }
        holder.tvClasses.setText(data.get(position).getTest_third_name());
        // test_id goes through Integer.parseInt, so a non-numeric id throws here. Positive ids
        // show the course name, with " 双脑" appended when is_test is 1 or 3. A null, zero or
        // negative id shows test_second_name; for example "-9999" parses to -9999, which is not
        // above 0.
        if (data.get(position).getTest_id() != null && Integer.parseInt(data.get(position).getTest_id()) > 0) {
            holder.tvLevel.setText(data.get(position).getCourse_name());
            if (data.get(position).getIs_test() == 3 || data.get(position).getIs_test() == 1) {
                holder.tvLevel.setText(data.get(position).getCourse_name() + " 双脑");
            }
        } else {
            holder.tvLevel.setText(data.get(position).getTest_second_name());
        }
        holder.tvCourse.setText(data.get(position).getTest_level_name());
        holder.tvNum.setText(data.get(position).getScore());
        // A null or "0" id gets the 闯关 badge with no colour or background set. Every other id gets
        // white text: "-9999" on blue, "-1111" and "-77777" on red, and any other id on orange.
        if (data.get(position).getTest_id() == null || data.get(position).getTest_id().equals("0")) {
            holder.tvType.setText("闯关");
        } else {
            if (data.get(position).getTest_id().equals("-9999")) {
                holder.tvType.setText("等考");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.bg_student_sign_in_blue_text);
            } else if (data.get(position).getTest_id().equals("-1111")) {
                holder.tvType.setText("精准");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.bg_student_sign_in_red_text);
            } else if (data.get(position).getTest_id().equals("-77777")) {
                holder.tvType.setText("复式");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.bg_student_sign_in_red_text);
            } else {
                holder.tvType.setText("考试");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.bg_student_sign_in_orange_text);
            }
        }//判断是否为0

        holder.ibCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A shared static field that every tap overwrites with the tapped record's answer
                // content before the activity starts.
                Const.startBuildingSenseModel = data.get(position).getAnswer_con();
                Intent intent;
                // Only test_id "-77777" opens ResultsSenseAnswerShowActivity. A null test_id
                // opens AbacusGradeExaminationResultsShowActivity.
                if ("-77777".equals(data.get(position).getTest_id())) {
                    intent = new Intent(mContext, ResultsSenseAnswerShowActivity.class);
                } else {
                    intent = new Intent(mContext, AbacusGradeExaminationResultsShowActivity.class);
                }
                intent.putExtra("timer", data.get(position).getAnswer_con().getTimer());
                intent.putExtra("test_id", data.get(position).getTest_id());
                intent.putExtra("idNumber", data.get(position).getIdNumber());
                // Same is_test rule as the 双脑 label: is_test 1 or 3 sends is_double 1, and
                // anything else sends 0.
                if (data.get(position).getIs_test() == 3 || data.get(position).getIs_test() == 1) {
                    intent.putExtra("is_double", 1);
                } else {
                    intent.putExtra("is_double", 0);
                }
                intent.putExtra("test_third_name", data.get(position).getTest_third_name());
                intent.putExtra("test_level_name", data.get(position).getTest_level_name());
                intent.putExtra("test_second_name", data.get(position).getTest_second_name());
                // Lets startActivity succeed even when mContext is not an Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Converts dp to pixels with the screen density, adding 0.5 so the int cast rounds to the
     * nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Holds the row's views, found once when the row is inflated and reused through the view's
     * tag.
     */
    class ViewHolder {
        TextView tvClasses, tvLevel, tvCourse, tvType, tvDate, tvNum;
        ImageButton ibCheck;

        public ViewHolder(View v) {
            tvClasses = (TextView) v.findViewById(R.id.tv_classes);
            tvLevel = (TextView) v.findViewById(R.id.tv_level);
            tvCourse = (TextView) v.findViewById(R.id.tv_course);
            ibCheck = (ImageButton) v.findViewById(R.id.ib_check);
            tvType = (TextView) v.findViewById(R.id.tv_type);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            tvNum = (TextView) v.findViewById(R.id.tv_num);
        }
    }
}
