/*
 * Shows a form where the user enters a class id and then opens MiniClassActivity for that class,
 * with the current user as its creator. An empty id shows a message and leaves the form open. A
 * non-empty id is passed as the class name, together with MLOC.userId and a fixed global-public
 * live type. This screen then finishes, so pressing back from the class does not return to the
 * form.
 */
package com.melvalin.zhuxinsuan.ui.activity.miniclass;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.starrtc.demo.demo.BaseActivity;
import com.starrtc.demo.demo.MLOC;
import com.starrtc.starrtcsdk.api.XHConstants;

public class MiniClassCreateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_class_create);
        ((TextView) findViewById(R.id.title_text)).setText("创建小班课");
        // The left title button is hidden by default in the shared title bar, so it is made
        // visible here and set to close this screen.
        findViewById(R.id.title_left_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.yes_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read when the button is clicked, not when the screen is created.
                // TextUtils.isEmpty only rejects null or zero-length text, so an id made only of
                // spaces passes the check.
                String targetId = ((EditText) findViewById(R.id.targetid_input)).getText().toString();
                // The live type is the same for every class created here; nothing on this form
                // changes it.
                XHConstants.XHLiveType classType = XHConstants.XHLiveType.XHLiveTypeGlobalPublic;
                if(TextUtils.isEmpty(targetId)){
                    MLOC.showMsg(MiniClassCreateActivity.this,"id不能为空");
                }else {
                    Intent intent = new Intent(MiniClassCreateActivity.this, MiniClassActivity.class);
                    intent.putExtra(MiniClassActivity.CLASS_NAME, targetId);
                    intent.putExtra(MiniClassActivity.CLASS_CREATOR, MLOC.userId);
                    intent.putExtra(MiniClassActivity.CLASS_TYPE, classType);
                    startActivity(intent);
                    // Finishing removes the form from the back stack once the class screen has
                    // been started.
                    finish();
                }
            }
        });
    }

}
