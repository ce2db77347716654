/*
 * Shows the rooms whose names contain today's month and day, fetched in one of two ways. With
 * MLOC.AEventCenterEnable the request goes through InterfaceUrls and the reply returns later as an
 * AEVENT_GOT_LIST event in dispatchEvent. Otherwise XHClient's chatroom manager answers in a
 * callback. Both paths decode URL-encoded JSON entries into mDatas, collapse runs of rooms with
 * the same name prefix and refresh the adapter. A polling thread repeats the query while
 * heartbeatFlag is 1; lifecycle methods toggle that flag, and onDestroy ends the loop through
 * heartbeatExit.
 */
package com.melvalin.zhuxinsuan.ui.activity.chatroom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.miniclass.MiniClassActivity;
import com.melvalin.zhuxinsuan.ui.activity.miniclass.MiniClassCreateActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.AssignTestHomeworkActivity;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.starrtc.demo.demo.BaseActivity;
import com.starrtc.demo.demo.MLOC;
import com.starrtc.demo.demo.im.chatroom.ChatroomCreateActivity;
import com.starrtc.demo.demo.im.chatroom.ChatroomInfo;
import com.starrtc.demo.serverAPI.InterfaceUrls;
import com.starrtc.demo.ui.CircularCoverView;
import com.starrtc.demo.utils.AEvent;
import com.starrtc.demo.utils.ColorUtils;
import com.starrtc.demo.utils.DensityUtils;
import com.starrtc.demo.utils.StarListUtil;
import com.starrtc.starrtcsdk.api.XHClient;
import com.starrtc.starrtcsdk.apiInterface.IXHResultCallback;
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists today's rooms. The list is refreshed on resume, by pull-to-refresh, and every 5 s by a
 * background thread; tapping a room opens ChatroomActivity, or MiniClassActivity for a mini class
 * (type "1"), which create_mini_class_btn creates through MiniClassCreateActivity.
 */
public class ChatroomListActivity extends BaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Obtained in onCreate and used by the adapter's getView, so the adapter must not draw before
     * onCreate has set it.
     */
    private LayoutInflater mInflater;
    private ListView vList;
    private MyListAdapter myListAdapter;
    /**
     * Backing list of the adapter. Every reply clears it and refills it, so the list only ever
     * shows the latest query.
     */
    private ArrayList<ChatroomInfo> mDatas;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Refreshed from XHClient's online state on each resume.
     */
    private boolean isOnline = false;
    /**
     * Today's date as "MMdd", e.g. "0307" for March 7. It is set once in initDate, and only rooms
     * whose names contain it are listed.
     */
    private String currentDate = "";
    /**
     * While 1, the polling thread queries every cycle. onStop and onDestroy set it to 0; onResume
     * and every query result set it to 1.
     */
    private int heartbeatFlag = 0;
    /**
     * Loop condition of the polling thread. onDestroy sets it to 0, so the thread exits after its
     * current sleep.
     */
    private int heartbeatExit = 1;
    private Thread thread = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatroom_list);
        // Keeps the screen on while the list is shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("教室列表");
        findViewById(R.id.title_left_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.create_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatroomListActivity.this, ChatroomCreateActivity.class);
                ChatroomListActivity.this.startActivity(intent);
            }
        });

        // Opens the homework screen with course, school, teacher, class and student values read
        // from SpUtils under the listed keys; they are whatever earlier screens stored there.
        findViewById(R.id.ib_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, AssignTestHomeworkActivity.class);
                intent.putExtra("currentCourseId", SpUtils.getString(mContext,"course_id"));
                intent.putExtra("currentSchoolId", SpUtils.getString(mContext,"schoolId"));
                intent.putExtra("currentTeacherId", SpUtils.getString(mContext,"teacherId"));
                intent.putExtra("currentClassId", SpUtils.getString(mContext,"classId"));
                intent.putExtra("currentTeacherName", SpUtils.getString(mContext,"teacher_name"));
                intent.putExtra("currentStudentId", SpUtils.getString(mContext,"studentId"));
                intent.putExtra("currentStudentName", SpUtils.getString(mContext,"studentName"));
                mContext.startActivity(intent);

            }

        });

        findViewById(R.id.return_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Routes event-center replies to dispatchEvent. The listener is removed in onStop and
        // added again in onRestart, so it is only registered while the screen is visible.
        AEvent.addListener("AEVENT_GOT_LIST", this);
        findViewById(R.id.create_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatroomListActivity.this, ChatroomCreateActivity.class);
                ChatroomListActivity.this.startActivity(intent);
            }
        });
        // Creating a mini class happens in MiniClassCreateActivity; the new class shows up here on
        // the next query.
        findViewById(R.id.create_mini_class_btn).setOnClickListener(v -> startActivity(new Intent(this, MiniClassCreateActivity.class)));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mDatas = new ArrayList<>();
        mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myListAdapter = new MyListAdapter();
        vList = (ListView) findViewById(R.id.list);
        vList.setAdapter(myListAdapter);
        vList.setOnItemClickListener(this);
        // Pull-to-refresh is enabled only when scrolling stops at the top of the list, so a
        // downward swipe in mid-list scrolls instead of refreshing.
        vList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (StarListUtil.isListViewReachTopEdge(view)) {
                        refreshLayout.setEnabled(true);
                    } else {
                        refreshLayout.setEnabled(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Runs once per activity instance, so the date and the polling thread are both set up only
        // in onCreate.
        initDate();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        AEvent.addListener("AEVENT_GOT_LIST", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a logout the screen closes and the flag is reset so that it closes only one
        // screen.
        if (MLOC.hasLogout) {
            finish();
            MLOC.hasLogout = false;
            return;
        }
        // There is no return here, so the query below is still sent once before the screen closes.
        if (MLOC.userId == null) {
            finish();
        }
        isOnline = XHClient.getInstance().getIsOnline();
        // Empties the list before querying so rooms from an earlier visit do not stay on screen
        // while the reply is pending.
        if (mDatas != null && myListAdapter != null) {
            mDatas.clear();
            myListAdapter.notifyDataSetChanged();
        }
        // Resumes polling that onStop paused.
        heartbeatFlag = 1;
        queryAllList();
    }

    private void initDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd");
        // For example, a clock on March 7 gives "0307".
        Date date = new Date(System.currentTimeMillis());
        currentDate = sdf.format(date);
        startThread();
    }

    /**
     * Both paths pass the same "0,1" argument. In the event-center path nothing is handled here;
     * the reply arrives through dispatchEvent.
     */
    private void queryAllList() {
        if (MLOC.AEventCenterEnable) {
            InterfaceUrls.demoQueryList("0,1");
        } else {
            XHClient.getInstance().getChatroomManager().queryList("", "0,1", new IXHResultCallback() {
                @Override
                public void success(Object data) {
                    // The callback data is an array of URL-encoded JSON strings. An entry that
                    // fails to decode or parse is logged and skipped, and the rest are kept.
                    String[] liststr = (String[]) data;
                    JSONArray jsAll = new JSONArray();
                    for (int i = 0; i < liststr.length; i++) {
                        String tmpStr = liststr[i];
                        try {
                            String datastr = URLDecoder.decode(tmpStr, "utf-8");
                            JSONObject item = new JSONObject(datastr);
                            jsAll.put(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    // Stops the pull-to-refresh spinner whether or not any rooms come back.
                    refreshLayout.setRefreshing(false);
                    mDatas.clear();
                    try {
                        // Walks the entries from last to first, so mDatas holds rooms in reverse
                        // server order; this decides which room of a same-prefix run
                        // removeDuplicate keeps.
                        for (int i = jsAll.length() - 1; i >= 0; i--) {
                            ChatroomInfo itemData = new ChatroomInfo();
                            JSONObject jsData = jsAll.getJSONObject(i);
                            // A missing "creator", "id" or "name" throws and ends the whole loop.
                            // Rooms already added stay, the rest are skipped, and the adapter is
                            // not notified.
                            itemData.createrId = jsData.getString("creator");
                            itemData.roomId = jsData.getString("id");
                            itemData.roomName = jsData.getString("name");
                            // optString gives "" when "type" is absent, so such rooms open
                            // ChatroomActivity rather than the mini class screen.
                            itemData.type = jsData.optString("type");
                            // Keeps only rooms whose name contains today's date: "A-0307" passes
                            // on March 7, "A-0306" does not.
                            if (itemData.roomName.indexOf(currentDate) != -1) {
                                mDatas.add(itemData);
                            }
                        }
                        removeDuplicate(mDatas);
                        myListAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Polling is re-armed after every successful reply.
                    heartbeatFlag = 1;
                }

                @Override
                public void failed(String errMsg) {
                    // On failure the list is emptied and shown empty rather than keeping old
                    // rooms.
                    refreshLayout.setRefreshing(false);
                    mDatas.clear();
                    myListAdapter.notifyDataSetChanged();
                    heartbeatFlag = 1;
                }
            });
        }
    }

    @Override
    public void onStop() {
        // Pausing here leaves the polling thread alive and sleeping; it only skips queries until
        // onResume sets the flag again.
        AEvent.removeListener("AEVENT_GOT_LIST", this);
        heartbeatFlag = 0;
        super.onStop();
    }

    @Override
    public void dispatchEvent(String aEventID, boolean success, Object eventObj) {
        super.dispatchEvent(aEventID, success, eventObj);
        switch (aEventID) {
            case "AEVENT_GOT_LIST":
                refreshLayout.setRefreshing(false);
                mDatas.clear();
                if(success){
                    JSONArray jsAll = (JSONArray) eventObj;
                    for (int i = 0; i < jsAll.length(); i++) {
                        try {
                            JSONObject jsItem = jsAll.getJSONObject(i);
                            String data = jsItem.getString("data");
                            JSONObject jsData = new JSONObject(URLDecoder.decode(data, "utf-8"));
                            ChatroomInfo itemData = new ChatroomInfo();
                            itemData.createrId = jsData.getString("creator");
                            itemData.roomId = jsData.getString("id");
                            itemData.roomName = jsData.getString("name");
                            itemData.type = jsData.optString("type");
                            if (itemData.roomName.indexOf(currentDate) != -1) {
                                mDatas.add(itemData);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    removeDuplicate(mDatas);
                    myListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes mDatas directly, matching getItemId, which returns the position.
        ChatroomInfo infoData = mDatas.get(position);
        // Type "1" marks a mini class. Any other value, including an empty one, opens the chatroom
        // screen.
        if ("1".equals(infoData.type)) {
            Intent intent = new Intent(ChatroomListActivity.this, MiniClassActivity.class);
            intent.putExtra(MiniClassActivity.CLASS_ID, infoData.roomId);
            intent.putExtra(MiniClassActivity.CLASS_NAME, infoData.roomName);
            intent.putExtra(MiniClassActivity.CLASS_CREATOR, infoData.createrId);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(ChatroomListActivity.this, ChatroomActivity.class);
        intent.putExtra(ChatroomActivity.TYPE, ChatroomActivity.CHATROOM_ID);
        intent.putExtra(ChatroomActivity.CHATROOM_ID, infoData.roomId);
        intent.putExtra(ChatroomActivity.CHATROOM_NAME, infoData.roomName);
        intent.putExtra(ChatroomActivity.CREATER_ID, infoData.createrId);
        Log.e(infoData.createrId,"onItemClick------");
        ChatroomListActivity.this.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped by whichever reply path answers this query.
        queryAllList();
    }


    // Keeps only the first room of each run of consecutive rooms whose names share the part before '-'.
    private void removeDuplicate(ArrayList<ChatroomInfo> infos) {
        ArrayList<ChatroomInfo> newInfos = new ArrayList<>();
        ChatroomInfo preInfo = null;
        for (ChatroomInfo info : infos) {
            // The key is the text before the first '-', or the whole name if it has none. For
            // names "A-1", "A-2", "B-1", "A-3" the kept rooms are "A-1", "B-1" and "A-3". Skipped
            // rooms do not update preInfo, but it always has the same key anyway.
            String curRoomName = info.roomName.split("-")[0];
            if (preInfo != null) {
                String preCourseChapterId = preInfo.roomName.split("-")[0];
                if (preCourseChapterId.equals(curRoomName)) {
                    continue;
                } else {
                    newInfos.add(info);
                }
            } else {
                newInfos.add(info);
            }
            preInfo = info;
        }
        // The list is changed in place, because the adapter reads this same mDatas object.
        infos.clear();
        infos.addAll(newInfos);
    }

    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag
            // only when convertView is null; otherwise the cached views are reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_all_list, null);
                holder.vRoomName = (TextView) convertView
                        .findViewById(R.id.item_id);
                holder.vCreaterId = (TextView) convertView
                        .findViewById(R.id.item_creater_id);
                holder.vHeadBg = convertView
                        .findViewById(R.id.head_bg);
                holder.vHeadImage = (ImageView) convertView
                        .findViewById(R.id.head_img);
                holder.vHeadCover = (CircularCoverView) convertView
                        .findViewById(R.id.head_cover);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.vRoomName.setText(mDatas.get(position).roomName);
            holder.vCreaterId.setText(mDatas.get(position).createrId);

            // The header background colour comes from ColorUtils based on the room name. The white
            // circular cover then masks it into a round avatar.
            holder.vHeadBg.setBackgroundColor(
                    ColorUtils.getColor(ChatroomListActivity.this, mDatas.get(position).roomName));
            holder.vHeadCover.setCoverColor(Color.parseColor("#FFFFFF"));
            // The corner radius is 28 dp converted to pixels for the current screen density.
            int radius = DensityUtils.dip2px(ChatroomListActivity.this, 28);
            holder.vHeadCover.setRadians(radius, radius, radius, radius, 0);
            holder.vHeadImage.setImageResource(R.drawable.icon_im_group_item);
            return convertView;
        }


        class ViewHolder {
            private TextView vRoomName;
            private TextView vCreaterId;
            public View vHeadBg;
            public ImageView vHeadImage;
            public CircularCoverView vHeadCover;
        }
    }

    /**
     * Builds a dialog from dialog_confirm with the builder's own buttons hidden and outside
     * touches ignored. The confirm image button is the way out, and it also leaves the screen
     * through onBackPressed.
     */
    public void showErrorDialog(String msg) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm, null);
        CBDialogBuilder builder = new CBDialogBuilder(this);
        TextView tv_dialog_title = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        ImageButton dialog_confirm = (ImageButton) contentView.findViewById(R.id.ib_dialog_confirm);
        tv_dialog_title.setText(msg);
        builder.setTouchOutSideCancelable(false)
                .showCancelButton(false)
                .showConfirmButton(false);
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.create().dismiss();
                ChatroomListActivity.this.onBackPressed();
            }
        });
        builder.setDialogBackground(android.R.color.transparent)
                .showIcon(false)
                .setTitle("")
                .setView(contentView)
                .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {

                    }
                })
                .create().show();
    }

    @Override
    protected void onDestroy() {
        // Pauses polling and ends the thread loop; a thread still sleeping finishes that sleep,
        // sees both flags at 0 and stops without querying.
        heartbeatFlag = 0;
        heartbeatExit = 0;
        super.onDestroy();
    }

    // Polls the room list every 5 seconds while the heartbeat is active.
    private void startThread() {
        // The thread sleeps before each query, so the first poll comes 5 s after onCreate. Queries
        // issued here run on this background thread, not the UI thread. An interrupt ends the
        // loop.
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    while (heartbeatExit == 1) {
                        sleep(5000);
                        if (heartbeatFlag == 1) {
                            queryAllList();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        };
        thread.start();
    }
}
