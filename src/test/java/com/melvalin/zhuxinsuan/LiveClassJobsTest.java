package com.melvalin.zhuxinsuan;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.ui.activity.chatroom.ChatroomActivity;
import com.melvalin.zhuxinsuan.ui.activity.chatroom.ChatroomListActivity;
import com.melvalin.zhuxinsuan.ui.activity.chatroom.SplashAbacusActivity;
import com.melvalin.zhuxinsuan.ui.activity.miniclass.MiniClassActivity;
import com.melvalin.zhuxinsuan.ui.activity.miniclass.MiniClassCreateActivity;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToBeadTranslationView;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassCourseMissionModel;
import com.melvalin.zhuxinsuan.ui.view.BeadKeyboardView;
import com.selrobex.demo.demo.MLOC;
import com.selrobex.demo.demo.im.chatroom.ChatroomInfo;
import com.selrobex.starrtcsdk.api.XHClient;
import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J57-J58: the live class rooms (on the StarRTC stand-in, rooms in memory) and the synced board panels. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassJobsTest {

    @Before
    public void signIn() throws Exception {
        TestSupport.signedIn("13955000002", false);
    }

    /** J57: today's rooms, one per chapter, from the classroom-test entry; A6: a pull queries the list again; a room opens. */
    @Test
    public void roomListRefreshesOnPull() throws Exception {
        String today = new SimpleDateFormat("MMdd").format(new Date());
        room("L57数学" + today + "-1");
        room("L57数学" + today + "-2");
        room("L57数学0000-1");
        Activity splash = Robolectric.buildActivity(SplashAbacusActivity.class).setup().get();
        ActivityController<ChatroomListActivity> controller =
                Robolectric.buildActivity(ChatroomListActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        shadowOf(getMainLooper()).idle();
        ListView rooms = controller.get().findViewById(R.id.list);
        assertEquals(Arrays.asList("L57数学" + today + "-2"), names(rooms));

        room("L57语文" + today + "-1");
        SwipeRefreshLayout pull = controller.get().findViewById(R.id.refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("L57语文" + today + "-1", "L57数学" + today + "-2"), names(rooms));
        rooms.performItemClick(null, 0, 0);
        Intent toRoom = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ChatroomActivity.class.getName(), toRoom.getComponent().getClassName());
        assertEquals("L57语文" + today + "-1", toRoom.getStringExtra(ChatroomActivity.CHATROOM_NAME));
        controller.pause().stop().destroy();
    }

    /** Names of the listed rooms made by this test, in list order. */
    private static List<String> names(ListView rooms) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
            String name = ((ChatroomInfo) rooms.getAdapter().getItem(i)).roomName;
            if (name.startsWith("L57")) names.add(name);
        }
        return names;
    }

    /** J57: a mini class needs an id; with one it opens the live class as the signed-in user's. */
    @Test
    public void createMiniClass() {
        MLOC.userId = "13955000002";
        MiniClassCreateActivity create = Robolectric.buildActivity(MiniClassCreateActivity.class).setup().get();
        create.findViewById(R.id.yes_btn).performClick();
        assertEquals("id不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(create).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.targetid_input)).setText("A1班");
        create.findViewById(R.id.yes_btn).performClick();
        Intent toClass = shadowOf(create).getNextStartedActivity();
        assertEquals(MiniClassActivity.class.getName(), toClass.getComponent().getClassName());
        assertEquals("A1班", toClass.getStringExtra(MiniClassActivity.CLASS_NAME));
        assertEquals("13955000002", toClass.getStringExtra(MiniClassActivity.CLASS_CREATOR));
        assertEquals(XHConstants.XHLiveType.XHLiveTypeGlobalPublic, toClass.getSerializableExtra(MiniClassActivity.CLASS_TYPE));
        assertTrue(create.isFinishing());
    }

    /** J58: on the teacher's "next" the number↔bead panel plays a double-brain pair; B7: the right number leaves the beads alone. */
    @Test
    public void beadPanelPlaysDoublePair() {
        Activity room = Robolectric.buildActivity(MiniClassActivity.class,
                new Intent().putExtra(MiniClassActivity.CLASS_NAME, "A1班")).setup().get();
        GoToBeadTranslationView panel = room.findViewById(R.id.bead_translation_view);
        PrepareClassCourseMissionModel.DataListBean course = new Gson().fromJson("{\"is_test\":1,\"is_add\":0,"
                + "\"questions_con\":\"{\\\"dataList\\\":[{\\\"speed1\\\":\\\"1\\\",\\\"speed2\\\":\\\"1\\\",\\\"cur\\\":-1,"
                + "\\\"list\\\":[{\\\"txt\\\":\\\"3+5\\\",\\\"ans\\\":\\\"8\\\"},{\\\"txt\\\":\\\"2+4\\\",\\\"ans\\\":\\\"6\\\"}]}]}\"}",
                PrepareClassCourseMissionModel.DataListBean.class);
        panel.initBean(course);
        assertEquals(1, ((RecyclerView) panel.findViewById(R.id.scroll_recycler_view)).getAdapter().getItemCount());
        GoToClassroomModel next = new GoToClassroomModel();
        next.setStu_id(12);
        next.setTest_id(-1);
        panel.initBeanButton(course, next);
        BeadKeyboardView beads = panel.findViewById(R.id.bead_keyboard);
        TextView right = panel.findViewById(R.id.right_view);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(3, beads.getCountScore());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2", right.getText().toString());
        assertEquals(3, beads.getCountScore());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("1/1", ((TextView) panel.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(panel.findViewById(R.id.next_question).isEnabled());
        panel.findViewById(R.id.show_ans_view).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.radarViewLayout).getVisibility());
    }

    /** A chat room on the live-class stand-in, made by another user. */
    private static void room(String name) {
        XHClient.getInstance().getChatroomManager().createChatroom(name, "13955000099", "0", new IXHResultCallback() {
            @Override
            public void success(Object data) {
            }

            @Override
            public void failed(String errMsg) {
            }
        });
        shadowOf(getMainLooper()).idle();
    }
}
