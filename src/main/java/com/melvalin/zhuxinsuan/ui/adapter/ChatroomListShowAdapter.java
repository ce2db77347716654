/*
 * Shows a list of class rooms in a RecyclerView and opens the matching screen when a row is
 * tapped. Each DataBean fills one item_class_room row. A room_type of "1" gets an orange header
 * background and the label 课堂同步, and any other value gets the layout's own background and 课堂考试. A
 * non-empty avatar URL is loaded with Glide, and a non-empty password shows a lock icon. Tapping
 * the row area starts MiniClassActivity for type "1" and ChatroomActivity otherwise, passing the
 * room's ids and name as extras.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.custom.RoundImage;
import com.melvalin.zhuxinsuan.ui.activity.chatroom.ChatroomActivity;
import com.melvalin.zhuxinsuan.ui.activity.miniclass.MiniClassActivity;
import com.melvalin.zhuxinsuan.ui.model.ClassHeartbeatListModel;
import com.lishide.recyclerview.scroll.listener.OnItemClickListener;
import com.lishide.recyclerview.scroll.listener.OnItemKeyListener;
import com.lishide.recyclerview.scroll.listener.OnItemLongClickListener;
import com.lishide.recyclerview.scroll.listener.OnItemSelectedListener;

import java.util.List;

public class ChatroomListShowAdapter extends RecyclerView.Adapter<ChatroomListShowAdapter.ViewHolder>{

    private final static String TAG = AppBeanAdapter.class.getSimpleName();

    private LayoutInflater inflater;

    private Context mContext;
    /**
     * The caller's list is kept by reference, so changes the caller makes to it reach the screen
     * only after the adapter is notified.
     */
    private List<ClassHeartbeatListModel.DataBean> mList;
    private int currentPosition;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemKeyListener mOnItemKeyListener;

    public ChatroomListShowAdapter(Context context, List < ClassHeartbeatListModel.DataBean > dataList){
        // The inflater is taken once from the constructor's context and reused by every
        // onCreateViewHolder call.
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = dataList;
    }
    //只要真正填充到List中加载完的才去调去新建ViewHolder,所以创建ViewHolder这个方法是先在初始化Item去调去的.新建多少ViewHolder由父控件的大小而定

    //获取Item数
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    // 创建ViewHolder,即找到样本中的控件
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can attach the row itself; passing the parent
        // still applies the layout's own layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_class_room, parent,false));
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView tvStar1,tvStar2,tvStar3,tvStar4,tvStar5;
        ImageView formal_student_icon;
        TextView user_class,user_icon_number,user_icon_type,user_id;
        RoundImage user_photo;
        RelativeLayout user_relative_layout;
        Drawable defaultBackground, defaultPhoto, defaultIcon;
        ViewHolder(View itemView) {
            super(itemView);
            tvStar1 = (ImageView) itemView.findViewById(R.id.tv_star_1);
            tvStar2 = (ImageView) itemView.findViewById(R.id.tv_star_2);
            tvStar3 = (ImageView) itemView.findViewById(R.id.tv_star_3);
            tvStar4 = (ImageView) itemView.findViewById(R.id.tv_star_4);
            tvStar5 = (ImageView) itemView.findViewById(R.id.tv_star_5);
            formal_student_icon = (ImageView) itemView.findViewById(R.id.formal_student_icon);
            user_icon_number = (TextView) itemView.findViewById(R.id.user_icon_number);
            user_icon_type = (TextView) itemView.findViewById(R.id.user_icon_type);
            user_class = (TextView) itemView.findViewById(R.id.user_class);
            user_photo = (RoundImage) itemView.findViewById(R.id.user_photo);
            user_id = (TextView) itemView.findViewById(R.id.user_id);
            user_relative_layout = (RelativeLayout) itemView.findViewById(R.id.user_relative_layout);
            // The layout's original background, avatar and icon are captured once per holder,
            // before any bind changes them. A recycled row can then be reset when its new item
            // takes the other branch. Without them, a row would keep the orange header, photo or
            // lock left over from its earlier item.
            defaultBackground = user_relative_layout.getBackground();
            defaultPhoto = user_photo.getDrawable();
            defaultIcon = formal_student_icon.getDrawable();
        }

    }

    /**
     * //根据ViewHolder里面上面的父控件和现在的位置往其中填充子控件
     * @param position
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Both branches set the background and the label because RecyclerView reuses holders. A
        // row first bound to a type "1" room would otherwise keep its orange background when later
        // bound to another type.
        if(mList.get(position).getRoom_type().equals("1")){
            holder.user_relative_layout.setBackgroundResource(R.mipmap.me_head_org_bg);
            holder.user_icon_type.setText("课堂同步");
        }else {
            holder.user_relative_layout.setBackgroundDrawable(holder.defaultBackground);
            holder.user_icon_type.setText("课堂考试");
        }
        holder.user_id.setText(mList.get(position).getName());
        // Course full name followed by the head count in brackets, e.g. a course X with 30
        // students reads X(30人).
        holder.user_icon_number.setText(mList.get(position).getCourse_full_name()+"("+mList.get(position).getStudent_num()+"人)");
        holder.user_class.setText(mList.get(position).getClass_name());

        // Only a non-null, non-empty avatar URL is handed to Glide; asBitmap decodes it as a still
        // image into the round image view.
        if (mList.get(position).getAvatar()!= null && mList.get(position).getAvatar().length()>0){
            Glide.with(mContext).load(mList.get(position).getAvatar()).asBitmap().into(holder.user_photo);
        } else {
            // Clearing cancels any earlier Glide request on this reused view, so an avatar still
            // loading for the previous item cannot land after the default photo is set.
            Glide.clear(holder.user_photo);
            holder.user_photo.setImageDrawable(holder.defaultPhoto);
        }

        // A non-empty password marks the room with the lock icon; otherwise the icon captured from
        // the layout is put back.
        if (mList.get(position).getPassword()!=null && mList.get(position).getPassword().length()>0){
            holder.formal_student_icon.setImageResource(R.mipmap.home_homework_content_icon_lock);
        } else {
            holder.formal_student_icon.setImageDrawable(holder.defaultIcon);
        }
            // The listener captures this bind's position and reads the item at that position from
            // mList at the moment of the tap.
            holder.user_relative_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent issueIntent;
                    // Type "1" rooms open MiniClassActivity with the time id, teacher id, room id,
                    // class name and creator id as extras.
                    if (mList.get(position).getRoom_type().equals("1")){
                        issueIntent = new Intent(mContext,MiniClassActivity.class);
                        issueIntent.putExtra("time_id",mList.get(position).getTime_id());
                        issueIntent.putExtra("teacherId",mList.get(position).getTeacher_id());
                        issueIntent.putExtra(MiniClassActivity.CLASS_ID,mList.get(position).getRoom_id());
                        issueIntent.putExtra(MiniClassActivity.CLASS_NAME,mList.get(position).getClass_name());
                        issueIntent.putExtra(MiniClassActivity.CLASS_CREATOR,mList.get(position).getCreater_id()); //classCreatorId
                    }else {                    //群聊室
                        issueIntent = new Intent(mContext,ChatroomActivity.class);
                        // TYPE carries the CHATROOM_ID key as its value, and the room id, class
                        // name and creator id follow under their own keys.
                        issueIntent.putExtra(ChatroomActivity.TYPE,ChatroomActivity.CHATROOM_ID);
                        issueIntent.putExtra(ChatroomActivity.CHATROOM_ID,mList.get(position).getRoom_id());
                        issueIntent.putExtra(ChatroomActivity.CHATROOM_NAME,mList.get(position).getClass_name());
                        issueIntent.putExtra(ChatroomActivity.CREATER_ID,mList.get(position).getCreater_id());
                    }
                    // The new-task flag lets startActivity work when mContext is not an Activity,
                    // such as an application context.
                    issueIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(issueIntent);
                }
            });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener i) {
        mOnItemSelectedListener = i;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        mOnItemLongClickListener = l;
    }

    public void setOnItemKeyListener(OnItemKeyListener k) {
        mOnItemKeyListener = k;
    }

}
