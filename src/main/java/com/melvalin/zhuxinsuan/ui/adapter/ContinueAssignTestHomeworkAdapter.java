/*
 * Lists test and homework assignments that can be continued or checked, one
 * item_continue_assign_test_homework row per item. Each row shows the modify date cut to
 * year-month-day, the third-level test name, a level line, the level name and a type tag chosen
 * from test_id. The continue and check buttons both post a Message to the Handler given in
 * setData, carrying the item's id and its answer_con serialized as JSON, so the owning screen
 * handles the action. setData must come first, since it supplies the list, the Handler and the
 * teacher name and then refreshes the view.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.model.AssignTestHomeworkModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ContinueAssignTestHomeworkAdapter extends BaseAdapter {

    private HashMap<Integer,View> hashMap = new HashMap<Integer,View>();
    /**
     * The caller's list, kept by reference; rows read it by position both when drawn and when a
     * button is tapped.
     */
    private List<AssignTestHomeworkModel.DataListBean> data;
    Context mContext = null;
    String mRoleid = null;
    String mTeacherName;
    /**
     * Receives the messages posted by both row buttons; it is null until setData is called.
     */
    Handler mSendHandler;

    public ContinueAssignTestHomeworkAdapter() {
    }

    public void setData(List<AssignTestHomeworkModel.DataListBean> data, Context context,String userName,Handler handler){
        this.data = data;
        this.mContext = context;
        mTeacherName = userName;
        mSendHandler = handler;
        mRoleid = SpUtils.getString(context,"roleid");
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return data==null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Integer 0 rather than null when no data has been set.
        return data==null ? 0 : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        View view;
        if(hashMap.get(position)==null){
            // Passing the parent with attachToRoot false applies the layout's own params without
            // adding the row to the list yet.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_continue_assign_test_homework,parent,false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            view = hashMap.get(position);
            viewHolder = (ViewHolder)view.getTag();
        }

        final AssignTestHomeworkModel.DataListBean dataListBean = data.get(position);

        try {
            // Parsing and formatting with the same pattern keeps only the leading year-month-day
            // of modify_date, since parse reads from the start of the string and ignores any
            // trailing time.
            SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd");
            Date date= format.parse(data.get(position).getModify_date());
            // A ParseException skips this set, and the empty catch leaves tvDate as it was.
            viewHolder.tvDate.setText(format.format(date));
        } catch (ParseException e)
        {
        }

        viewHolder.tvClasses.setText(data.get(position).getTest_third_name());

        // test_id is parsed as an int, so only positive ids show the course name here. For
        // example, "-9999" parses to -9999, which is not above 0, so that row shows the
        // second-level test name instead.
        if(data.get(position).getTest_id()!=null &&Integer.parseInt(data.get(position).getTest_id())>0){
            viewHolder.tvLevel.setText(data.get(position).getCourse_name());
            // is_test values 1 and 3 append 双脑, e.g. test_id "12" with is_test 3 shows the course
            // name followed by " 双脑".
            if(data.get(position).getIs_test()==3||data.get(position).getIs_test()==1){
                viewHolder.tvLevel.setText(data.get(position).getCourse_name()+" 双脑");
            }
        }else{
            viewHolder.tvLevel.setText(data.get(position).getTest_second_name());
        }
        viewHolder.tvCourse.setText(data.get(position).getTest_level_name());

        // null or "0" shows 闯关, "-9999" 等考, "-1111" 精准, "-77777" 复式, and any other id 考试. Only
        // the last four set white text and a coloured background.
        if (data.get(position).getTest_id()==null||data.get(position).getTest_id().equals("0")) {
            viewHolder.tvType.setText("闯关");
        }else if(data.get(position).getTest_id().equals("-9999")){
            viewHolder.tvType.setText("等考");
            viewHolder.tvType.setTextColor(Color.WHITE);
            viewHolder.tvType.setBackgroundResource(R.drawable.bg_student_sign_in_blue_text);
        }else if(data.get(position).getTest_id().equals("-1111")){
            viewHolder.tvType.setText("精准");
            viewHolder.tvType.setTextColor(Color.WHITE);
            viewHolder.tvType.setBackgroundResource(R.drawable.bg_student_sign_in_red_text);
        }else if(data.get(position).getTest_id().equals("-77777")){
            viewHolder.tvType.setText("复式");
            viewHolder.tvType.setTextColor(Color.WHITE);
            viewHolder.tvType.setBackgroundResource(R.drawable.bg_student_sign_in_red_text);
        }else {
            viewHolder.tvType.setText("考试");
            viewHolder.tvType.setTextColor(Color.WHITE);
            viewHolder.tvType.setBackgroundResource(R.drawable.bg_student_sign_in_orange_text);
        }

        viewHolder.ibContinue.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The message carries no what code; the receiver reads the id and answer_con
                // strings from its Bundle.
                Gson gson=new Gson();
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("id", data.get(position).getId());
                // Gson turns answer_con into a single JSON string so it fits in the Bundle as a
                // String extra.
                bundle.putString("answer_con",gson.toJson(data.get(position).getAnswer_con()));
                msg.setData(bundle);
                mSendHandler.sendMessage(msg);
            }
        });

        // The check button builds the same id and answer_con Bundle as the continue button and
        // sends it to the same Handler.
        viewHolder.ibCheck.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Gson gson=new Gson();
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("id", data.get(position).getId());
                bundle.putString("answer_con",gson.toJson(data.get(position).getAnswer_con()));
                msg.setData(bundle);
                mSendHandler.sendMessage(msg);
            }
        });

        return view;
    }

    class ViewHolder {
        TextView tvClasses,tvLevel,tvCourse,tvType,tvDate;
        ImageButton ibContinue,ibCheck;
        public ViewHolder(View view) {
            tvClasses = (TextView) view.findViewById(R.id.tv_classes);
            tvLevel = (TextView) view.findViewById(R.id.tv_level);
            tvCourse = (TextView)view.findViewById(R.id.tv_course);
            ibCheck = (ImageButton)view.findViewById(R.id.ib_check);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            ibContinue = (ImageButton)view.findViewById(R.id.ib_continue);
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
