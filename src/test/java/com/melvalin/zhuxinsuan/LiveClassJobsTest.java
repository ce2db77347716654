/*
 * Robolectric tests that drive the class-test room, the mini-class room, the room list and the
 * mini-class create screen through their real activities. Rooms are made by `room()` as another
 * user, and a second `XHChatroomManager` from `teacher()` joins the same room id and sends JSON
 * commands through `command()`. `command()` idles the main looper after each send, so each
 * assertion sees the app's reaction. Tests that use the list reach it by the launcher path in
 * `roomList()`, pick rows with `enter()` and reload it with `refresh()`. `TODAY` ties room names
 * to the day the list shows.
 */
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
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.bead.StartBuildingSenseActivity;
import com.melvalin.zhuxinsuan.ui.activity.chatroom.ChatroomActivity;
import com.melvalin.zhuxinsuan.ui.activity.chatroom.ChatroomListActivity;
import com.melvalin.zhuxinsuan.ui.activity.miniclass.MiniClassActivity;
import com.melvalin.zhuxinsuan.ui.activity.miniclass.MiniClassCreateActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.ListenToMentalArithmeticTestActivity;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToBeadTranslationView;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassCourseMissionModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.view.BeadKeyboardView;
import com.starrtc.demo.demo.MLOC;
import com.starrtc.demo.demo.im.chatroom.ChatroomInfo;
import com.starrtc.starrtcsdk.api.XHChatroomManager;
import com.starrtc.starrtcsdk.api.XHClient;
import com.starrtc.starrtcsdk.api.XHConstants;
import com.starrtc.starrtcsdk.apiInterface.IXHResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live class rooms (on the StarRTC stand-in, rooms in memory) and the synced board panels. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassJobsTest {
    /**
     * Month and day as four digits, computed once when the class loads; names built from it are
     * the ones the list treats as today's, unlike the "0000" room below.
     */
    private static final String TODAY = new SimpleDateFormat("MMdd").format(new Date());

    /**
     * Runs before every test: signs in as this user id with the flag false and turns clicks on
     * through `TestSupport`.
     */
    @Before
    public void signIn() throws Exception {
        TestSupport.signedIn("13955000002", false);
        TestSupport.enableClicks();
    }

    /** The teacher's start command opens the paper it names; in the listen section T005 starts a question and A004 ends it. */
    @Test
    public void teacherStartsAndEndsTheClassTest() throws Exception {
        // Another student record and media access are set before the room starts, because
        // `setup()` runs the whole create-to-resume lifecycle at once.
        TestSupport.student("13966000001", false);
        TestSupport.allowMedia();
        // Type "0" is a class-test room created by user 13966000099. The intent repeats that id as
        // `CREATER_ID`, so the signed-in user is not the creator.
        String id = room("课堂测试0101-1", "0");
        ActivityController<ChatroomActivity> room = Robolectric.buildActivity(ChatroomActivity.class, new Intent()
                .putExtra(ChatroomActivity.TYPE, ChatroomActivity.CHATROOM_ID).putExtra(ChatroomActivity.CHATROOM_ID, id)
                .putExtra(ChatroomActivity.CHATROOM_NAME, "课堂测试0101-1").putExtra(ChatroomActivity.CREATER_ID, "13966000099")).setup();
        // Flushes work posted during setup so the waiting-state text is set before it is read.
        TestSupport.idle();
        assertEquals("等待老师开始考试", TestSupport.text(room.get(), R.id.chatroom_state));
        // Joins the same room id, so what it sends reaches the open `ChatroomActivity`.
        XHChatroomManager teacher = teacher(id);
        // T001 makes the room start the paper screen, with `q_con` passed as "url" and the numeric
        // `test_id` 1 arriving as the string "1".
        command(teacher, "{\"rid\":\"T001\",\"test_id\":1,\"q_con\":\"http://media.example/admin/upload/yuekao/1.json\"}");
        Intent paper = TestSupport.next();
        assertEquals(StartBuildingSenseActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("http://media.example/admin/upload/yuekao/1.json", paper.getStringExtra("url"));
        assertEquals("1", paper.getStringExtra("test_id"));

        // Shared static model the listen screen reads: one section of type "6" holding two
        // questions, so its title counts out of 2.
        Const.startBuildingSenseModel = new Gson().fromJson("{\"dataList\":[{\"name\":\"听心算\",\"type\":\"6\","
                + "\"list\":[{\"txt\":\"2+1\",\"ans\":\"3\"},{\"txt\":\"4+1\",\"ans\":\"5\"}]}]}", StartBuildingSenseModel.class);
        // `data_index` 0 picks that single section; `test_id` and `resultCode` go in as ints.
        Activity listen = TestSupport.open(new Intent(room.get(), ListenToMentalArithmeticTestActivity.class)
                .putExtra("data_index", 0).putExtra("test_id", 1).putExtra("resultCode", 1505));
        // After T005 the title reads the second of the two questions, "(2/2)".
        command(teacher, "{\"rid\":\"T005\",\"test_id\":1}");
        assertEquals("听心算(2/2)", TestSupport.text(listen, R.id.my_title_bar));
        // A004 finishes the listen screen and sets a result intent with `stopAll` = 1.
        command(teacher, "{\"rid\":\"A004\"}");
        assertTrue(listen.isFinishing());
        assertEquals(1, shadowOf(listen).getResultIntent().getIntExtra("stopAll", 0));
        room.pause().stop().destroy();
    }

    /** A student enters the mini class from the room list; the teacher's command brings the course and a button, the class shows its panel and steps it. */
    @Test
    public void teacherDrivesTheMiniClassPanel() throws Exception {
        // Type "1" makes a mini-class room; the `TODAY` suffix keeps it in today's list so
        // `enter()` can find it.
        String id = room("A2班" + TODAY, "1");
        ActivityController<ChatroomListActivity> list = roomList();
        // The room is built from the exact intent the list started on the row tap, so its extras
        // are the ones the list supplies.
        ActivityController<MiniClassActivity> room = Robolectric.buildActivity(MiniClassActivity.class, enter(list, "A2班" + TODAY)).setup();
        TestSupport.idle();
        assertEquals("等待老师上课", TestSupport.text(room.get(), R.id.chatroom_state));
        // The list is torn down before the teacher joins; only the room screen receives the
        // commands.
        list.pause().stop().destroy();
        XHChatroomManager teacher = teacher(id);
        // A "next" message for student 12 with `test_id` -1 whose `q_con` carries the course as
        // nested JSON.
        GoToClassroomModel next = new GoToClassroomModel();
        next.setStu_id(12);
        next.setTest_id(-1);
        PrepareClassCourseMissionModel.DataListBean course = new PrepareClassCourseMissionModel.DataListBean();
        // Type "5" with one `dataList` entry of two questions, so the panel counts "1/2" and
        // `subject_show_view` holds one item.
        course.setType_id("5");
        course.setQuestions_con("{\"dataList\":[{\"num1\":\"2\",\"num2\":\"1\",\"speed1\":\"1\",\"speed2\":\"1\",\"list\":["
                + "{\"txt\":\"3+5\",\"ans\":\"8\",\"each\":\"3,5\",\"foots\":\"3,8\"},"
                + "{\"txt\":\"2+4\",\"ans\":\"6\",\"each\":\"2,4\",\"foots\":\"2,6\"}]}]}");
        next.setQ_con(new Gson().toJson(course));
        command(teacher, new Gson().toJson(next));
        View panel = room.get().findViewById(R.id.watch_mental_arithmetic_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("1/2", TestSupport.text(panel, R.id.tv_num));
        assertEquals(1, ((RecyclerView) panel.findViewById(R.id.subject_show_view)).getAdapter().getItemCount());
        // `test_id` 0 for the same `stu_id` moves the panel to "2/2"; the answer list stays hidden
        // until `show_ans_view` is clicked.
        command(teacher, "{\"stu_id\":12,\"test_id\":0}");
        assertEquals("2/2", TestSupport.text(panel, R.id.tv_num));
        View answers = panel.findViewById(R.id.scroll_recycler_view);
        assertFalse(answers.isShown());
        TestSupport.click(panel.findViewById(R.id.show_ans_view));
        assertTrue(answers.isShown());

        // Type "11" with a PDF link makes the room show `ppt2pdf_view`, hide the arithmetic panel
        // and open the loading dialog checked below.
        PrepareClassCourseMissionModel.DataListBean pdf = new PrepareClassCourseMissionModel.DataListBean();
        pdf.setType_id("11");
        pdf.setQuestions_con("{\"dataList\":[{\"list\":[{\"txt\":\"http://media.example/admin/upload/ppt/1.pdf\"}]}]}");
        next.setQ_con(new Gson().toJson(pdf));
        command(teacher, new Gson().toJson(next));
        assertEquals(View.VISIBLE, room.get().findViewById(R.id.ppt2pdf_view).getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("加载中,请稍等....", TestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.id_tv_loadingmsg));
        room.pause().stop().destroy();
    }

    /** Another device in the room: the teacher's client of the live-class stand-in. */
    private static XHChatroomManager teacher(String roomId) {
        // A separate manager object acts as the second device; `NO_ANSWER` ignores the join
        // result, and the idle lets the join finish before messages are sent.
        XHChatroomManager teacher = new XHChatroomManager();
        teacher.joinChatroom(roomId, NO_ANSWER);
        TestSupport.idle();
        return teacher;
    }

    private static void command(XHChatroomManager teacher, String json) {
        // The send result is ignored; the idle delivers the message to the app's handlers before
        // the caller asserts.
        teacher.sendMessage(json, null);
        TestSupport.idle();
    }

    /** Today's rooms, one per chapter, from the classroom-test entry; a pull queries the list again; a room opens. */
    @Test
    public void roomListRefreshesOnPull() throws Exception {
        // The one-argument `room()` makes type "0" rooms. Per the assertion, of the two today
        // rooms with this prefix only "-2" is listed, and the "0000" room is not.
        room("列表数学" + TODAY + "-1");
        room("列表数学" + TODAY + "-2");
        room("列表数学0000-1");
        ActivityController<ChatroomListActivity> controller = roomList();
        ListView rooms = controller.get().findViewById(R.id.list);
        assertEquals(Arrays.asList("列表数学" + TODAY + "-2"), names(rooms));

        // A room made after the list loaded shows only after `refresh()`, and it is listed before
        // "-2".
        room("列表语文" + TODAY + "-1");
        refresh(controller);
        assertEquals(Arrays.asList("列表语文" + TODAY + "-1", "列表数学" + TODAY + "-2"), names(rooms));
        // A null view is enough here: the item click listener gets position 0, the newest room.
        rooms.performItemClick(null, 0, 0);
        Intent toRoom = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ChatroomActivity.class.getName(), toRoom.getComponent().getClassName());
        assertEquals("列表语文" + TODAY + "-1", toRoom.getStringExtra(ChatroomActivity.CHATROOM_NAME));
        controller.pause().stop().destroy();
    }

    /** From the launcher: Trophy → 课堂测试 → the list of today's rooms. */
    private static ActivityController<ChatroomListActivity> roomList() {
        // `ExamJobsTest.trophyTile(6, 2)` gives the launcher intent; the intent that screen starts
        // is used to build the list.
        Activity splash = TestSupport.open(ExamJobsTest.trophyTile(6, 2));
        ActivityController<ChatroomListActivity> list = Robolectric.buildActivity(ChatroomListActivity.class, TestSupport.next(splash)).setup();
        TestSupport.idle();
        return list;
    }

    /** A pull on the room list. */
    private static void refresh(ActivityController<ChatroomListActivity> list) throws ReflectiveOperationException {
        SwipeRefreshLayout pull = list.get().findViewById(R.id.refresh_layout);
        // There is no public call that triggers a pull, so the private `mListener` field is read
        // by reflection and `onRefresh()` is called as a gesture would. A missing field surfaces
        // as `ReflectiveOperationException`.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        TestSupport.idle();
    }

    /** Taps the listed room of that name: the screen it opens. */
    private static Intent enter(ActivityController<ChatroomListActivity> list, String name) {
        // Linear scan by `roomName`; the first match is clicked with position and id both `i`, and
        // the intent it starts is returned.
        ListView rooms = list.get().findViewById(R.id.list);
        for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
            if (((ChatroomInfo) rooms.getAdapter().getItem(i)).roomName.equals(name)) {
                rooms.performItemClick(null, i, i);
                return TestSupport.next(list.get());
            }
        }
        // Reached only when no row has that exact name.
        throw new AssertionError(name + " is not listed");
    }

    /** Names of the listed rooms made by this test, in list order. */
    private static List<String> names(ListView rooms) {
        // Keeps only names with the "列表" prefix, so rooms with other names, such as those the
        // other tests create, do not affect the expected lists.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
            String name = ((ChatroomInfo) rooms.getAdapter().getItem(i)).roomName;
            if (name.startsWith("列表")) names.add(name);
        }
        return names;
    }

    /** A teacher creates a mini class from the room list (it needs an id); students find it there and enter it. */
    @Test
    public void miniClassIsCreatedAndFoundInTheRoomList() throws Exception {
        ActivityController<ChatroomListActivity> list = roomList();
        // The create screen is opened from the list; a first confirm with an empty id only shows a
        // toast and starts nothing.
        TestSupport.click(list.get(), R.id.create_mini_class_btn);
        MiniClassCreateActivity create = TestSupport.open(TestSupport.next(list.get()));
        create.findViewById(R.id.yes_btn).performClick();
        assertEquals("id不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(create).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.targetid_input)).setText(TODAY + "0001");
        create.findViewById(R.id.yes_btn).performClick();
        Intent toClass = shadowOf(create).getNextStartedActivity();
        // A valid id starts `MiniClassActivity` as a global public live type and finishes the
        // create screen.
        assertEquals(XHConstants.XHLiveType.XHLiveTypeGlobalPublic, toClass.getSerializableExtra(MiniClassActivity.CLASS_TYPE));
        assertTrue(create.isFinishing());
        ActivityController<MiniClassActivity> teacher = Robolectric.buildActivity(MiniClassActivity.class, toClass).setup();
        TestSupport.idle();
        assertEquals("等待老师上课", TestSupport.text(teacher.get(), R.id.chatroom_state));
        teacher.pause().stop().destroy();

        // Without this reload the new class would not be listed for `enter()`.
        refresh(list);
        Intent toRoom = enter(list, TODAY + "0001");
        assertEquals(MiniClassActivity.class.getName(), toRoom.getComponent().getClassName());
        // The listed creator is `MLOC.userId`, since the signed-in user made this class.
        assertEquals(MLOC.userId, toRoom.getStringExtra(MiniClassActivity.CLASS_CREATOR));
        assertNotNull(toRoom.getStringExtra(MiniClassActivity.CLASS_ID));
        list.pause().stop().destroy();
    }

    /** On the teacher's "next" the number↔bead panel plays a double-brain pair; the right number leaves the beads alone. */
    @Test
    public void beadPanelPlaysDoublePair() {
        // Only `CLASS_NAME` is given; the panel is then driven directly by `initBean` and
        // `initBeanButton`, not by room messages.
        Activity room = Robolectric.buildActivity(MiniClassActivity.class,
                new Intent().putExtra(MiniClassActivity.CLASS_NAME, "A1班")).setup().get();
        GoToBeadTranslationView panel = room.findViewById(R.id.bead_translation_view);
        // `questions_con` is itself an escaped JSON string: one `dataList` entry with speeds "1"
        // and two questions.
        PrepareClassCourseMissionModel.DataListBean course = new Gson().fromJson("{\"is_test\":1,\"is_add\":0,"
                + "\"questions_con\":\"{\\\"dataList\\\":[{\\\"speed1\\\":\\\"1\\\",\\\"speed2\\\":\\\"1\\\","
                + "\\\"list\\\":[{\\\"txt\\\":\\\"3+5\\\",\\\"ans\\\":\\\"8\\\"},{\\\"txt\\\":\\\"2+4\\\",\\\"ans\\\":\\\"6\\\"}]}]}\"}",
                PrepareClassCourseMissionModel.DataListBean.class);
        panel.initBean(course);
        assertEquals(1, ((RecyclerView) panel.findViewById(R.id.scroll_recycler_view)).getAdapter().getItemCount());
        GoToClassroomModel next = new GoToClassroomModel();
        next.setStu_id(12);
        next.setTest_id(-1);
        // With `test_id` -1 this starts timed playback posted to the main looper, which the test
        // steps through with `idleFor`.
        panel.initBeanButton(course, next);
        BeadKeyboardView beads = panel.findViewById(R.id.bead_keyboard);
        TextView right = panel.findViewById(R.id.right_view);
        // After 600 ms the beads count 3. After another 1000 ms `right_view` reads "2" while the
        // beads still count 3. After 4 more seconds the counter reads "1/1" and next is enabled.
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

    /**
     * Callback that ignores both outcomes, for joins whose result the tests do not check.
     */
    private static final IXHResultCallback NO_ANSWER = new IXHResultCallback() {
        @Override
        public void success(Object data) {
        }

        @Override
        public void failed(String errMsg) {
        }
    };

    /** A chat room on the live-class stand-in, made by another user. */
    private static void room(String name) {
        // Defaults to type "0", a class-test room.
        room(name, "0");
    }

    /** A room of the type ("0" class test, "1" mini class) made by another user; answers its id. */
    private static String room(String name, String type) {
        // A one-element array lets the anonymous callback store the id, since it can only capture
        // effectively final locals. `success` keeps `data.toString()`.
        String[] id = new String[1];
        XHClient.getInstance().getChatroomManager().createChatroom(name, "13966000099", type, new IXHResultCallback() {
            @Override
            public void success(Object data) {
                id[0] = data.toString();
            }

            @Override
            public void failed(String errMsg) {
            }
        });
        // The idle runs the callback before returning. If `failed` is called instead, or nothing
        // runs, `null` is returned.
        shadowOf(getMainLooper()).idle();
        return id[0];
    }
}
