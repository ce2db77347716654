package com.melvalin.zhuxinsuan.ui.activity.chatroom;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.StartBuildingSenseActivity;
import com.melvalin.zhuxinsuan.ui.message.GoToClassMessageWrap;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.starrtc.starrtcsdk.api.XHChatroomManager;
import com.starrtc.starrtcsdk.api.XHClient;
import com.starrtc.starrtcsdk.apiInterface.IXHChatroomManagerListener;
import com.starrtc.starrtcsdk.apiInterface.IXHResultCallback;
import com.starrtc.starrtcsdk.core.im.message.XHIMMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * The student's class-test room (课堂考试) on the StarRTC room service. It joins the room of its
 * extras; each teacher command in the room is a GoToClassroomModel as JSON and is posted as a
 * sticky GoToClassMessageWrap to the test screens (T002 time up, T005 start question test_id,
 * A004 end, C001 close). T001 also starts the paper it names (q_con = paper url, test_id > 0) in
 * StartBuildingSenseActivity. Leaving the room drops the last command, so no screen outside the
 * room gets it. Views are bound by ChatroomActivity_ViewBinding.
 */
public class ChatroomActivity extends BaseActivity implements IXHChatroomManagerListener {
    public static final String TYPE = "TYPE";
    public static final String CHATROOM_ID = "CHATROOM_ID";
    public static final String CHATROOM_NAME = "CHATROOM_NAME";
    public static final String CREATER_ID = "CREATER_ID";

    TextView chatroomState;
    TextView tvFullScreen;
    SnappingStepper stepper1;
    SnappingStepper stepper2;
    SnappingStepper stepper3;
    LinearLayout speedWatchTimeLayout;
    LinearLayout speedListenTimeLayout;
    LinearLayout speedLightningTimeLayout;

    private XHChatroomManager chatroomManager;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_chatroom_room;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.my_title_bar)).setText(getIntent().getStringExtra(CHATROOM_NAME));
        findViewById(R.id.return_icon).setOnClickListener(v -> finish());
        chatroomState.setText("正在进入教室");
    }

    @Override
    protected void initData() {
        chatroomManager = XHClient.getInstance().getChatroomManager();
        chatroomManager.addListener(this);
        chatroomManager.joinChatroom(getIntent().getStringExtra(CHATROOM_ID), new IXHResultCallback() {
            @Override
            public void success(Object data) {
                chatroomState.setText("等待老师开始考试");
            }

            @Override
            public void failed(String errMsg) {
                chatroomState.setText("进入教室失败: " + errMsg);
            }
        });
    }

    @Override
    public void onReceivedMessage(XHIMMessage message) {
        GoToClassroomModel command;
        try {
            command = new Gson().fromJson(message.contentData, GoToClassroomModel.class);
        } catch (JsonSyntaxException e) {
            return;
        }
        // The test screens switch on the rid, so a message without one is no command.
        if (command == null || command.getRid() == null) {
            return;
        }
        EventBus.getDefault().postSticky(GoToClassMessageWrap.getInstance(command));
        if (command.getRid().equals("T001") && !TextUtils.isEmpty(command.getQ_con())) {
            Intent intent = new Intent(mContext, StartBuildingSenseActivity.class);
            intent.putExtra("url", command.getQ_con());
            intent.putExtra("test_id", String.valueOf(command.getTest_id()));
            intent.putExtra("test_third_name", getIntent().getStringExtra(CHATROOM_NAME));
            sendChangeTestStatus(command.getTest_id(), 1);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        chatroomManager.removeListener(this);
        chatroomManager.exitChatroom(getIntent().getStringExtra(CHATROOM_ID), null);
        EventBus.getDefault().removeStickyEvent(GoToClassMessageWrap.class);
        super.onDestroy();
    }
}
