/*
 * Finds the chatroom screen's status text, full-screen control, three SnappingStepper controls and
 * their three time rows by id and stores them in fields of the activity. unbind later sets those
 * fields back to null.
 */
package com.melvalin.zhuxinsuan.ui.activity.chatroom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.melvalin.zhuxinsuan.R;

public class ChatroomActivity_ViewBinding implements Unbinder {
    private ChatroomActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs.
     */
    public ChatroomActivity_ViewBinding(ChatroomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with the quoted field description if the id is missing from source or its
     * view has another type, so the layout must hold all eight views.
     */
    public ChatroomActivity_ViewBinding(ChatroomActivity target, View source) {
        this.target = target;

        target.chatroomState = Utils.findRequiredViewAsType(source, R.id.chatroom_state, "field 'chatroomState'", TextView.class);
        target.tvFullScreen = Utils.findRequiredViewAsType(source, R.id.tv_full_screen, "field 'tvFullScreen'", TextView.class);
        target.stepper1 = Utils.findRequiredViewAsType(source, R.id.stepper1, "field 'stepper1'", SnappingStepper.class);
        target.speedWatchTimeLayout = Utils.findRequiredViewAsType(source, R.id.speed_watch_time_layout, "field 'speedWatchTimeLayout'", LinearLayout.class);
        target.stepper2 = Utils.findRequiredViewAsType(source, R.id.stepper2, "field 'stepper2'", SnappingStepper.class);
        target.speedListenTimeLayout = Utils.findRequiredViewAsType(source, R.id.speed_listen_time_layout, "field 'speedListenTimeLayout'", LinearLayout.class);
        target.stepper3 = Utils.findRequiredViewAsType(source, R.id.stepper3, "field 'stepper3'", SnappingStepper.class);
        target.speedLightningTimeLayout = Utils.findRequiredViewAsType(source, R.id.speed_lightning_time_layout, "field 'speedLightningTimeLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // unbind works only once: target is nulled first, so a second call hits the exception
        // below.
        ChatroomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatroomState = null;
        target.tvFullScreen = null;
        target.stepper1 = null;
        target.speedWatchTimeLayout = null;
        target.stepper2 = null;
        target.speedListenTimeLayout = null;
        target.stepper3 = null;
        target.speedLightningTimeLayout = null;
    }
}
