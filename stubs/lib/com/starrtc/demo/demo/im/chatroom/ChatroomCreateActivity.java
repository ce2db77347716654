// Stand-in for the StarRTC demo's room-creation screen (not served): a name field and a button,
// built in code; the room is created for MLOC.userId on this machine's room service and the
// screen closes, so the list shows it on return.
package com.starrtc.demo.demo.im.chatroom;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.starrtc.demo.demo.BaseActivity;
import com.starrtc.demo.demo.MLOC;
import com.starrtc.starrtcsdk.api.XHClient;
import com.starrtc.starrtcsdk.apiInterface.IXHResultCallback;

public class ChatroomCreateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("创建教室");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(this);
        name.setHint("教室名称");
        name.setSingleLine(true);
        Button create = new Button(this);
        create.setText("创建");
        root.addView(name);
        root.addView(create);
        setContentView(root);
        create.setOnClickListener(v -> {
            create.setEnabled(false);
            XHClient.getInstance().getChatroomManager().createChatroom(name.getText().toString(), MLOC.userId, "0",
                    new IXHResultCallback() {
                        @Override
                        public void success(Object data) {
                            MLOC.showMsg(mContext, "创建成功");
                            finish();
                        }

                        @Override
                        public void failed(String errMsg) {
                            create.setEnabled(true);
                            MLOC.showMsg(mContext, "创建失败: " + errMsg);
                        }
                    });
        });
    }
}
