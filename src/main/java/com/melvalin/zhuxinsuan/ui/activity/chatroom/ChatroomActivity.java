package com.melvalin.zhuxinsuan.ui.activity.chatroom;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;

/**
 * Plain stand-in for the StarRTC class-test room (课堂考试). The live room service, which would
 * carry the teacher's commands to this device, is not rebuilt (no served package does it), so the
 * room opens, shows its name and waits. Views are bound by ChatroomActivity_ViewBinding.
 */
public class ChatroomActivity extends BaseActivity {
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

    @Override
    protected int initLayoutId() {
        return R.layout.activity_chatroom_room;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.my_title_bar)).setText(getIntent().getStringExtra(CHATROOM_NAME));
        findViewById(R.id.return_icon).setOnClickListener(v -> finish());
        chatroomState.setText("等待老师开始考试");
    }

    @Override
    protected void initData() {
    }
}
