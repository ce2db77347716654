/*
 * Robolectric tests drive the teacher's compound classroom: choosing a class, student and lesson
 * time, the blackboard screen with its stages, drills run from it with their hand-in and redo,
 * lesson videos and the teaching tools. Each test signs in the same teacher in teacher(), then
 * opens the board with board(), which passes the extras the lesson-time screen would. Drills are
 * answered by pressing keypad buttons found by their labels, and each child screen's result is fed
 * back to its parent with receiveResult. The checks read fx_records, fx_courses and class_logs
 * rows through where(), and the currently played paper in the static
 * Const.startBuildingSenseModel, which some tests also edit directly. course() and paper() add
 * lesson courses to the store, and the board then loads them.
 */
package com.melvalin.zhuxinsuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.bead.ResultsShowActivity;
import com.melvalin.zhuxinsuan.ui.activity.lessons.AnswerSheetActivity;
import com.melvalin.zhuxinsuan.ui.activity.lessons.ExaminationPaperActivity;
import com.melvalin.zhuxinsuan.ui.activity.lessons.GoToLessonsTimesActivity;
import com.melvalin.zhuxinsuan.ui.activity.lessons.IsFxEditLessonsClassActivity;
import com.melvalin.zhuxinsuan.ui.activity.lessons.IsFxEditLessonsStudentActivity;
import com.melvalin.zhuxinsuan.ui.activity.lessons.IsFxGoToResultsTestShowActivity;
import com.melvalin.zhuxinsuan.ui.activity.lessons.IsFxStartVideoActivity;
import com.melvalin.zhuxinsuan.ui.activity.lessons.LightningCalculatorCompoundIsFxActivity;
import com.melvalin.zhuxinsuan.ui.activity.lessons.NoHaveRtcGoToClassBlackBoardActivity;
import com.melvalin.zhuxinsuan.ui.activity.lessons.ShowFxLessonsClassStudentStatActivity;
import com.melvalin.zhuxinsuan.ui.activity.lessons.WatchAbacusAddSubtractCompoundIsFxActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.AbacusGradeExaminationResultsShowCheckActivity;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.wedcel.dragexpandgrid.view.CustomGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import backendstub.BackendStub;
import cn.jzvd.JzvdStd;

import static backendstub.BackendStub.where;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's compound classroom board (复式课堂), with teacher 22 of school 11 from the seed. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomJobsTest {

    @Before
    public void teacher() throws Exception {
        TestSupport.enableClicks();
        Context c = TestSupport.signedIn("13955000001", false);
        // runDrillAndHandIn expects the teacherFxId set here back as the hand-in's teacher_id 22.
        SpUtils.putString(c, "schoolId", "11");
        SpUtils.putString(c, "teacherFxId", "22");
        SpUtils.putString(c, "teacherFxName", "李老师");
        TestSupport.allowMedia();
    }

    /** The student screen as Android hands its result back: the one in place at its first finish(). */
    public static class StudentScreen extends IsFxEditLessonsStudentActivity {
        /**
         * Stays -1 until the first finish(); later calls leave the captured code and intent as
         * they were, so the test relays what was in place when the screen first closed.
         */
        int codeAtFinish = -1;
        Intent resultAtFinish;

        @Override
        public void finish() {
            if (codeAtFinish == -1) {
                codeAtFinish = shadowOf(this).getResultCode();
                resultAtFinish = shadowOf(this).getResultIntent();
            }
            super.finish();
        }
    }

    /** Class tile → student tile → lesson-time grid with its badges → the board; the stop chain closes each screen. */
    @Test
    public void pickClassStudentAndLessonTime() {
        IsFxEditLessonsClassActivity classes = Robolectric.buildActivity(IsFxEditLessonsClassActivity.class).setup().get();
        CustomGroup classGrid = classes.findViewById(R.id.ib_create_class);
        // Classes arrive off the test's step; the grid is expected to fill to two tiles.
        TestSupport.waitFor(() -> classGrid.getChildCount() == 2);
        assertEquals("复式一班", ((TextView) classGrid.getChildAt(0)).getText().toString());
        classGrid.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        IntentForResult toStudents = shadowOf(classes).getNextStartedActivityForResult();
        // Built from the same intent as the real student screen, so the test can read the result
        // as it stood at the first finish.
        StudentScreen students = Robolectric.buildActivity(StudentScreen.class, toStudents.intent).setup().get();
        CustomGroup studentGrid = students.findViewById(R.id.ib_create_class);
        TestSupport.waitFor(() -> studentGrid.getChildCount() == 3);
        assertEquals("学员甲", ((TextView) studentGrid.getChildAt(0)).getText().toString());
        studentGrid.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        IntentForResult toTimes = shadowOf(students).getNextStartedActivityForResult();
        // Tile 0 of the lesson grid is expected to open the board for time 1 with student 20001,
        // the first student tile, named 第1课 直加减.
        GoToLessonsTimesActivity times = lessonTimes(toTimes.intent);
        times.findViewById(R.id.ib_create_times_rv).findViewById(R.id.icon_iv).performClick();
        shadowOf(getMainLooper()).idle();
        Intent toBoard = shadowOf(times).getNextStartedActivityForResult().intent;
        assertEquals(1, toBoard.getIntExtra("time_id", 0));
        assertEquals(20001, toBoard.getIntExtra("student_id", 0));
        assertEquals("第1课 直加减", toBoard.getStringExtra("time_name"));
        Activity board = Robolectric.buildActivity(NoHaveRtcGoToClassBlackBoardActivity.class, toBoard).setup().get();
        // The test waits for the board's title and a class_logs row for time 1. After that, a
        // freshly built lesson-time grid shows 已备 on lesson 1 and 未备 on lesson 2.
        TestSupport.waitFor(() -> title(board).length() > 0 && !where("class_logs", "time_id", "1").isEmpty());
        GoToLessonsTimesActivity again = lessonTimes(toTimes.intent);
        assertEquals("已备", badge(again, 0));
        assertEquals("未备", badge(again, 1));

        // Back to main on the lesson-time screen sends a result that makes the student screen
        // finish too.
        times.findViewById(R.id.back_to_main_button).performClick();
        shadowOf(students).receiveResult(toTimes.intent, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        assertTrue(students.isFinishing());
        // A fresh student screen is closed with its close button, and the result it held at its
        // first finish is relayed to the class screen, which then finishes as well.
        StudentScreen closing = Robolectric.buildActivity(StudentScreen.class, toStudents.intent).setup().get();
        closing.findViewById(R.id.close_button).performClick();
        shadowOf(classes).receiveResult(toStudents.intent, closing.codeAtFinish, closing.resultAtFinish);
        assertTrue(classes.isFinishing());
    }

    /** The board opens the review stage and logs it; no stage may skip the one before; leaving asks first. */
    @Test
    public void teachStageByStage() {
        // Board for lesson time 1 with a level_url; its first stage is 复习 直加减, and the paper setup
        // panel is shown.
        NoHaveRtcGoToClassBlackBoardActivity board = board(1, "http://media.example/admin/upload/fxke/chushang/1.json", 20002);
        assertEquals("复习 直加减", title(board));
        assertEquals(View.VISIBLE, board.findViewById(R.id.examination_paper_setup_view).getVisibility());
        ViewGroup tabs = board.findViewById(R.id.myTabbar);
        // Tab 3 cannot be reached straight from the first stage: a dialog refuses it, and the
        // title stays.
        tabs.getChildAt(3).performClick();
        assertEquals("新授环节还没使用！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("复习 直加减", title(board));
        // Going through tabs 1, 2 and 3 in order is accepted, ends at 课堂练习 直加减, and writes a
        // class_logs row for course 101.
        tabs.getChildAt(1).performClick();
        assertEquals("新课 满五加", title(board));
        tabs.getChildAt(2).performClick();
        tabs.getChildAt(3).performClick();
        assertEquals("课堂练习 直加减", title(board));
        TestSupport.waitFor(() -> !where("class_logs", "course_id", "101").isEmpty());

        // Closing asks for confirmation; confirming finishes the board with 4606, the resultCode
        // extra that board() passes in.
        board.findViewById(R.id.close_button).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("确定退出上课功能？", ((TextView) exit.findViewById(R.id.title_view)).getText().toString());
        exit.findViewById(R.id.ib_dialog_confirm).performClick();
        assertTrue(board.isFinishing());
        assertEquals(4606, shadowOf(board).getResultCode());
    }

    /**
     * A drill of the first 2 questions, each answer recorded at once, then handed in for the board's
     * student; the hand-in's course, time and revise; a drill of the other 3 redoes its wrong one.
     */
    @Test
    public void runDrillAndHandIn() {
        NoHaveRtcGoToClassBlackBoardActivity board = board(1, null, 20002);
        View setup = board.findViewById(R.id.examination_paper_setup_view);
        SnappingStepper count = setup.findViewById(R.id.stepper4);
        // The question count starts at 5; set to 2, the drill asks the first two questions.
        assertEquals(5, (int) count.getValue());
        count.setValue(2);
        setup.findViewById(R.id.show_player_video).performClick();
        shadowOf(getMainLooper()).idle();
        // After the drill starts, the maximum is 3, the 5 questions minus the 2 taken.
        assertEquals(3, (int) count.getMaxValue());
        IntentForResult toDrill = shadowOf(board).getNextStartedActivityForResult();
        Activity drill = Robolectric.buildActivity(WatchAbacusAddSubtractCompoundIsFxActivity.class, toDrill.intent).setup().get();
        // Each answer is a digit key then 完成; a second later the drill moves on, and after the
        // second answer it finishes.
        press(drill, "4", "完成");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        press(drill, "3", "完成");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(drill.isFinishing());

        shadowOf(board).receiveResult(toDrill.intent, shadowOf(drill).getResultCode(), shadowOf(drill).getResultIntent());
        IntentForResult toResults = shadowOf(board).getNextStartedActivityForResult();
        // The results screen's intent carries the seconds spent and the idNumber the drill
        // recorded under.
        long seconds = toResults.intent.getLongExtra("currentSecond", 0);
        String idNumber = toResults.intent.getStringExtra("currentIdNumber");
        TestSupport.settle();
        // The drill's row is saved before any hand-in: status 0, one right and one wrong, and
        // stage 2 in its message JSON.
        JsonObject record = where("fx_records", "idNumber", idNumber, "student_id", "20002").get(0);
        String interim = record.get("status").getAsString() + "|" + record.get("correct").getAsString() + "|"
                + record.get("error").getAsString() + "|" + record.get("revise").getAsString();
        // revise is only compared later with the hand-in, so just the leading fields are fixed
        // here.
        assertTrue(interim, interim.startsWith("0|1|1|"));
        assertEquals("2", JsonParser.parseString(record.get("message").getAsString()).getAsJsonObject().get("tache_id").getAsString());
        Activity results = Robolectric.buildActivity(IsFxGoToResultsTestShowActivity.class, toResults.intent).setup().get();
        results.findViewById(R.id.send_test).performClick();
        assertEquals(AbacusGradeExaminationResultsShowCheckActivity.class.getName(),
                shadowOf(results).getNextStartedActivityForResult().intent.getComponent().getClassName());
        TestSupport.settle();
        // Sending from the results screen writes status 1 under the same idNumber. The row holds
        // the board's student, class 1, teacher 22, course 1 and a subject_time equal to the
        // seconds passed on; correct, error and revise stay as in the earlier row.
        JsonObject handedIn = where("fx_records", "idNumber", idNumber, "status", "1").get(0);
        assertEquals("20002|1|22", handedIn.get("student_id").getAsString() + "|" + handedIn.get("class_id").getAsString()
                + "|" + handedIn.get("teacher_id").getAsString());
        assertEquals("1", handedIn.get("course_id").getAsString());
        assertTrue(seconds > 0);
        assertEquals(String.valueOf(seconds), handedIn.get("subject_time").getAsString());
        assertTrue(interim.endsWith("|" + handedIn.get("revise").getAsString()));
        assertEquals("1", handedIn.get("correct").getAsString());
        assertEquals("1", handedIn.get("error").getAsString());

        // A drill of the remaining 3 questions is answered 9, 1 and 9. Tapping the second row
        // sends its redo back to the board, which opens a new drill titled (2/3).
        count.setValue(3);
        toResults = drillToResults(board, "9", "1", "9");
        results = Robolectric.buildActivity(IsFxGoToResultsTestShowActivity.class, toResults.intent).setup().get();
        RecyclerView asked = results.findViewById(R.id.scroll_recycler_view);
        asked.getChildAt(1).findViewById(R.id.main_view).performClick(); // 8-5+5, answered 1
        shadowOf(getMainLooper()).idle();
        shadowOf(board).receiveResult(toResults.intent, shadowOf(results).getResultCode(), shadowOf(results).getResultIntent());
        shadowOf(getMainLooper()).idle();
        drill = Robolectric.buildActivity(WatchAbacusAddSubtractCompoundIsFxActivity.class,
                shadowOf(board).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("复习 直加减(2/3)", ((TextView) drill.findViewById(R.id.my_title_bar)).getText().toString());
    }

    /** 闪电心算 drill: the board's record of the drill counts the answer as it is given; the drill's clock stops with it. */
    @Test
    public void lightningDrillRecordsEachAnswer() {
        // Course 94 on time 94 holds one type 7 question, 1+2=3, with is_test 0.
        course("94", "94", "7", 0, "闪电", paper("7", "1+2=3"));
        NoHaveRtcGoToClassBlackBoardActivity board = board(94, null, 20007);
        board.findViewById(R.id.examination_paper_setup_view).findViewById(R.id.show_player_video).performClick();
        shadowOf(getMainLooper()).idle();
        IntentForResult toDrill = shadowOf(board).getNextStartedActivityForResult();
        ActivityController<LightningCalculatorCompoundIsFxActivity> drill =
                Robolectric.buildActivity(LightningCalculatorCompoundIsFxActivity.class, toDrill.intent).setup();
        // Answering waits for the again button, which appears once the numbers have been shown.
        PracticeJobsTest.until(() -> drill.get().findViewById(R.id.again_button).getVisibility() == View.VISIBLE); // numbers shown
        press(drill.get(), "3", "完成");
        assertTrue(drill.get().isFinishing());
        // The drill is destroyed without its result reaching the board, yet the row counts 1 right
        // and 0 wrong, so it is written as the answer is given.
        drill.pause().stop().destroy();
        TestSupport.settle();
        JsonObject record = where("fx_records", "student_id", "20007").get(0);
        assertEquals("1|0", record.get("correct").getAsString() + "|" + record.get("error").getAsString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The timer in the shared paper is read two seconds after the end and must not change over
        // five more seconds.
        long timer = Const.startBuildingSenseModel.getTimer();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(timer, Const.startBuildingSenseModel.getTimer()); // the finished drill's clock has stopped
    }

    /** Backing out of a double-brain lightning drill still counts its pairs as pairs; a pair is right only when both sides are. */
    @Test
    public void backOutOfDoubleDrill() {
        // Course 91, with is_test 1 and four questions; the hand-in below counts them as two
        // pairs.
        course("91", "91", "7", 1, "双脑闪电", paper("7", "1+2=3", "2+2=4", "3+2=5", "4+2=6"));
        NoHaveRtcGoToClassBlackBoardActivity board = board(91, null, 20003);
        board.findViewById(R.id.examination_paper_setup_view).findViewById(R.id.show_player_video).performClick();
        shadowOf(getMainLooper()).idle();
        IntentForResult toDrill = shadowOf(board).getNextStartedActivityForResult();
        Activity drill = Robolectric.buildActivity(LightningCalculatorCompoundIsFxActivity.class, toDrill.intent).setup().get();
        // Two back presses finish the drill unanswered, yet it still hands back a result.
        drill.onBackPressed();
        drill.onBackPressed();
        assertTrue(drill.isFinishing());
        // Only the left side of pair 1 is right, so that pair counts as wrong. Pair 2 is
        // unanswered, which gives 0 right and 2 wrong.
        Const.startBuildingSenseModel.getDataList().get(0).getList().get(0).setTof("1"); // the first pair's left side
        shadowOf(board).receiveResult(toDrill.intent, shadowOf(drill).getResultCode(), shadowOf(drill).getResultIntent());
        Intent toResults = shadowOf(board).getNextStartedActivityForResult().intent;
        Activity results = Robolectric.buildActivity(IsFxGoToResultsTestShowActivity.class, toResults).setup().get();
        // No button is pressed here; the test waits until the results screen starts its next
        // screen, then reads the status 1 row.
        TestSupport.waitFor(() -> shadowOf(results).peekNextStartedActivityForResult() != null);
        String idNumber = toResults.getStringExtra("currentIdNumber");
        JsonObject handedIn = where("fx_records", "idNumber", idNumber, "status", "1").get(0);
        assertEquals("0", handedIn.get("correct").getAsString());
        assertEquals("2", handedIn.get("error").getAsString());
    }

    /**
     * One student's records of the lesson today with their stage and state; redoing the wrong ones of a handed-in
     * drill, after another drill, writes into its own record.
     */
    @Test
    public void studentRecordsAndRedo() {
        NoHaveRtcGoToClassBlackBoardActivity board = board(1, null, 20009);
        View setup = board.findViewById(R.id.examination_paper_setup_view);
        SnappingStepper count = setup.findViewById(R.id.stepper4);
        count.setValue(2);
        // Two questions answered 9 and 4; the stats row showing 准确率:50% is this hand-in.
        IntentForResult toResults = drillToResults(board, "9", "4");
        String handedIn = toResults.intent.getStringExtra("currentIdNumber");
        Robolectric.buildActivity(IsFxGoToResultsTestShowActivity.class, toResults.intent).setup().get()
                .findViewById(R.id.send_test).performClick();
        TestSupport.settle();
        // A second drill from the same board, answered 9, gives the student a second fx_records
        // row with its own idNumber.
        setup.findViewById(R.id.show_player_video).performClick();
        shadowOf(getMainLooper()).idle();
        Activity drill = Robolectric.buildActivity(WatchAbacusAddSubtractCompoundIsFxActivity.class,
                shadowOf(board).getNextStartedActivityForResult().intent).setup().get();
        press(drill, "9", "完成");
        TestSupport.settle();
        JsonObject other = where("fx_records", "student_id", "20009").get(1); // the second drill's
        String otherIdNumber = other.get("idNumber").getAsString();
        setup.findViewById(R.id.ib_fx_check).performClick();
        shadowOf(getMainLooper()).idle();
        IntentForResult toStats = shadowOf(board).getNextStartedActivityForResult();
        Activity stats = Robolectric.buildActivity(ShowFxLessonsClassStudentStatActivity.class, toStats.intent).setup().get();
        RecyclerView grid = stats.findViewById(R.id.scroll_recycler_view);
        TestSupport.waitFor(() -> grid.getChildCount() == 2);
        // Row order in the stats grid is not fixed, so the 50% row is picked by its accuracy text.
        View row = "准确率:50%".equals(((TextView) grid.getChildAt(0).findViewById(R.id.ib_accuracy)).getText().toString())
                ? grid.getChildAt(0) : grid.getChildAt(1);
        assertEquals("完成答题", ((TextView) row.findViewById(R.id.tv_test_state)).getText().toString());
        assertEquals("复习", ((TextView) row.findViewById(R.id.tv_tache_name)).getText().toString());
        assertEquals("复习 直加减", ((TextView) row.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("准确率:50%", ((TextView) row.findViewById(R.id.ib_accuracy)).getText().toString());
        row.findViewById(R.id.main_view).performClick();
        shadowOf(getMainLooper()).idle();
        IntentForResult toRecord = shadowOf(stats).getNextStartedActivityForResult();
        // The record screen opens on the handed-in drill's idNumber.
        assertEquals(handedIn, toRecord.intent.getStringExtra("idNumber"));
        Activity recordScreen = Robolectric.buildActivity(ResultsShowActivity.class, toRecord.intent).setup().get();
        // 再做错题 there closes the stats screen and passes the request on to the board, which starts
        // a redo drill.
        recordScreen.findViewById(R.id.wrong_again).performClick();
        shadowOf(stats).receiveResult(toRecord.intent, shadowOf(recordScreen).getResultCode(), shadowOf(recordScreen).getResultIntent());
        assertTrue(stats.isFinishing());
        shadowOf(board).receiveResult(toStats.intent, shadowOf(stats).getResultCode(), shadowOf(stats).getResultIntent());
        shadowOf(getMainLooper()).idle();
        Intent toRedo = shadowOf(board).getNextStartedActivityForResult().intent;
        assertEquals(WatchAbacusAddSubtractCompoundIsFxActivity.class.getName(), toRedo.getComponent().getClassName());
        List<StartBuildingSenseModel.DataListBean.ListBean> redo = Const.startBuildingSenseModel.getDataList().get(0).getList();
        // In the redo paper, item 0 has cur 1 and item 1 cur 0.
        assertEquals(1, redo.get(0).getCur());
        assertEquals(0, redo.get(1).getCur());
        drill = Robolectric.buildActivity(WatchAbacusAddSubtractCompoundIsFxActivity.class, toRedo).setup().get();
        press(drill, "3", "完成");
        TestSupport.settle();
        // Answering 3 in the redo raises the handed-in row's correct from 1 to 2, while the other
        // drill's row keeps its own idNumber.
        assertEquals("2", where("fx_records", "idNumber", handedIn).get(0).get("correct").getAsString());
        assertEquals(otherIdNumber, other.get("idNumber").getAsString());
    }

    /** Each lesson video opened from the board is recorded by name in its own record; a non-video entry does not crash the panel. */
    @Test
    public void playLessonVideo() {
        // Course 92 of type 553 lists three entries: two videos with type_id 1 and, between them,
        // a type_id 2 entry whose url is not a video.
        course("92", "92", "553", 0, "教学视频课", "{\"dataList\":[{\"name\":\"教学视频\",\"dataList\":["
                + "{\"name\":\"第一节\",\"type_id\":\"1\",\"url\":\"http://video.example/video/1.mp4\"},"
                + "{\"name\":\"练习\",\"type_id\":\"2\",\"url\":\"7\"},"
                + "{\"name\":\"第二节\",\"type_id\":\"1\",\"url\":\"http://video.example/video/2.mp4\"}]}]}");
        NoHaveRtcGoToClassBlackBoardActivity board = board(92, null, 20005);
        RecyclerView videos = board.findViewById(R.id.audition_class_player_video_view).findViewById(R.id.scroll_recycler_view);
        TestSupport.waitFor(() -> videos.getChildCount() == 3);
        // Tapping the type_id 2 entry starts nothing and does not throw.
        videos.getChildAt(1).findViewById(R.id.icon_iv).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(board).getNextStartedActivity());
        for (int i : new int[]{0, 2}) {
            videos.getChildAt(i).findViewById(R.id.icon_iv).performClick();
            shadowOf(getMainLooper()).idle();
            IsFxStartVideoActivity video = Robolectric.buildActivity(IsFxStartVideoActivity.class,
                    shadowOf(board).getNextStartedActivity()).setup().get();
            // After two seconds of playback, the player's back button closes the screen; each
            // close saves one status 1 row named after its video.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            ((JzvdStd) video.findViewById(R.id.videoplayer)).backButton.performClick();
            assertTrue(video.isFinishing());
            TestSupport.settle();
        }
        List<JsonObject> records = where("fx_records", "course_id", "92", "status", "1");
        // Two rows, in the order played: 第一节 then 第二节.
        assertEquals(2, records.size());
        assertEquals("第一节", records.get(0).get("test_third_name").getAsString());
        assertEquals("第二节", records.get(1).get("test_third_name").getAsString());
    }

    /** The blackboard notes, the timed paper's countdown, the answer sheet grid and the abacus page. */
    @Test
    public void useTeachingTools() {
        // Three courses on time 93: 板书 notes (type 666), a timed paper (822) with empty questions,
        // and an answer sheet (833) of 12 questions.
        course("931", "93", "666", 0, "板书", "{\"name\":\"板书\",\"dataList\":[{\"name\":\"一\"},{\"name\":\"二\"},{\"name\":\"三\"}]}");
        course("932", "93", "822", 0, "试卷", "");
        course("933", "93", "833", 0, "答题卡", paper("5", "1+1=2", "1+2=3", "1+3=4", "1+4=5", "2+1=3", "2+2=4",
                "2+3=5", "2+4=6", "3+1=4", "3+2=5", "3+3=6", "3+4=7"));
        NoHaveRtcGoToClassBlackBoardActivity board = board(93, null, 20006);
        RecyclerView notes = board.findViewById(R.id.blackboard_writing_view).findViewById(R.id.ib_create_times_rv);
        assertEquals(3, notes.getAdapter().getItemCount());
        ListView missions = board.findViewById(R.id.rv_course_check);
        View tool = board.findViewById(R.id.examination_paper_new_setup_view);

        // The mission at position 1 opens the timed paper through the new setup panel's start
        // button.
        missions.performItemClick(null, 1, 1);
        tool.findViewById(R.id.show_player_video).performClick();
        Activity paper = Robolectric.buildActivity(ExaminationPaperActivity.class, shadowOf(board).getNextStartedActivity()).setup().get();
        TextView clock = paper.findViewById(R.id.time_view);
        Button start = paper.findViewById(R.id.start_test);
        // The clock starts at 02:00. 1.5 s after start it shows 01:59, and the button reads 结束测试.
        assertEquals("02:00", clock.getText().toString());
        start.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("01:59", clock.getText().toString());
        assertEquals("结束测试", start.getText().toString());
        // After two more minutes the countdown has run out; it resets to 02:00, and the button is
        // back to 开始测试.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("02:00", clock.getText().toString());
        assertEquals("开始测试", start.getText().toString());

        missions.performItemClick(null, 2, 2);
        tool.findViewById(R.id.show_player_video).performClick();
        Activity sheet = Robolectric.buildActivity(AnswerSheetActivity.class, shadowOf(board).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView answers = sheet.findViewById(R.id.subject_show_view);
        // The sheet has one cell per question, 12 in all, laid out in a staggered grid.
        assertEquals(12, answers.getAdapter().getItemCount());
        assertTrue(answers.getLayoutManager() instanceof StaggeredGridLayoutManager);

        board.findViewById(R.id.abacus_button).performClick();
        // The abacus page's scan_url lists the answer-sheet course's question txt values in order,
        // joined by commas.
        assertTrue(shadowOf(board).getNextStartedActivity().getStringExtra("scan_url")
                .endsWith("index.html?style=4&lesson=1+1,1+2,1+3,1+4,2+1,2+2,2+3,2+4,3+1,3+2,3+3,3+4"));
    }

    /** The board for one lesson time, started with the extras the lesson-time screen gives it. */
    private static NoHaveRtcGoToClassBlackBoardActivity board(int timeId, String levelUrl, int student) {
        // resultCode 4606 comes back as the board's own result code; level_url may be null, as the
        // drill tests pass it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoHaveRtcGoToClassBlackBoardActivity.class)
                .putExtra("time_id", timeId).putExtra("class_id", 1).putExtra("time_name", "第1课")
                .putExtra("time_name_id", "1").putExtra("fx_student_id", 2).putExtra("student_id", student)
                .putExtra("knowledgeId", 1).putExtra("levelId", 1).putExtra("level_url", levelUrl)
                .putExtra("resultCode", 4606);
        NoHaveRtcGoToClassBlackBoardActivity board = Robolectric.buildActivity(NoHaveRtcGoToClassBlackBoardActivity.class, intent).setup().get();
        // The board counts as ready once its title has loaded.
        TestSupport.waitFor(() -> title(board).length() > 0);
        return board;
    }

    private static String title(Activity board) {
        return ((TextView) board.findViewById(R.id.sb_title_name)).getText().toString();
    }

    /** A lesson course the seed lacks, added once to the stand-in's store (stage 复习, level 2). */
    private static void course(String id, String timeId, String type, int isTest, String name, String questions) {
        synchronized (BackendStub.store()) {
            // Adding is skipped when a course with the same id exists, so calling this again in
            // one run adds nothing.
            if (!where("fx_courses", "id", id).isEmpty()) return;
            JsonObject c = new JsonObject();
            // Every course gets tache_id 2 and level_id 2, and its test_third_name equals
            // course_name.
            for (String[] kv : new String[][]{{"id", id}, {"time_id", timeId}, {"type_id", type}, {"tache_id", "2"},
                    {"level_id", "2"}, {"course_name", name}, {"test_third_name", name}, {"questions_con", questions}}) {
                c.addProperty(kv[0], kv[1]);
            }
            // is_test comes from the caller; is_add 0 and number 2 are the same for every course.
            c.addProperty("is_test", isTest);
            c.addProperty("is_add", 0);
            c.addProperty("number", 2);
            BackendStub.store().get("fx_courses").add(c);
        }
    }

    /** questions_con of one group: items "txt=ans". */
    private static String paper(String type, String... items) {
        // Each "txt=ans" item is split at '='. "+" becomes a comma and "-" a comma kept with its
        // sign, so "8-5+5" gives txt 8-5+5 and each and foots "8,-5,5".
        StringBuilder list = new StringBuilder();
        for (String item : items) {
            String[] q = item.split("=");
            String each = q[0].replace("+", ",").replace("-", ",-");
            // Items are joined with commas, and every item starts at cur 0.
            list.append(list.length() > 0 ? "," : "").append(String.format(
                    "{\"txt\":\"%s\",\"ans\":\"%s\",\"each\":\"%s\",\"foots\":\"%s\",\"cur\":0}", q[0], q[1], each, each));
        }
        // Builds one group and one section, both named n, of the given type, at speeds 1 and 1.
        return String.format("{\"name\":\"n\",\"dataList\":[{\"name\":\"n\",\"type\":\"%s\",\"speed1\":\"1\","
                + "\"speed2\":\"1\",\"cur\":0,\"list\":[%s]}]}", type, list);
    }

    /** Starts the board's drill, answers every question and hands the drill's result back to the board; returns its results screen. */
    private static IntentForResult drillToResults(NoHaveRtcGoToClassBlackBoardActivity board, String... answers) {
        // Uses the setup panel's current question count, so callers set the stepper first.
        board.findViewById(R.id.examination_paper_setup_view).findViewById(R.id.show_player_video).performClick();
        shadowOf(getMainLooper()).idle();
        IntentForResult toDrill = shadowOf(board).getNextStartedActivityForResult();
        Activity drill = Robolectric.buildActivity(WatchAbacusAddSubtractCompoundIsFxActivity.class, toDrill.intent).setup().get();
        // One answer per question, a second apart, so the drill has moved on before the next key.
        for (String answer : answers) {
            press(drill, answer, "完成");
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        shadowOf(board).receiveResult(toDrill.intent, shadowOf(drill).getResultCode(), shadowOf(drill).getResultIntent());
        // Returns the intent the board starts for its results screen after taking the drill's
        // result.
        return shadowOf(board).getNextStartedActivityForResult();
    }

    /** Presses the drill keypad's keys by their labels. */
    private static void press(Activity drill, String... keys) {
        for (String key : keys) {
            // Keys are found by label anywhere in the keypad. A label with no button gives null
            // here, and performClick would then throw.
            find(drill.findViewById(R.id.digital_keyboard), key).performClick();
        }
        shadowOf(getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Depth-first: the view itself is checked before its children, and the first match in
        // child order wins.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Returns null when neither this view nor any of its descendants is a Button with exactly
        // that text.
        return null;
    }

    private static GoToLessonsTimesActivity lessonTimes(Intent intent) {
        // Lesson times arrive off the test's step; two tiles are expected.
        GoToLessonsTimesActivity times = Robolectric.buildActivity(GoToLessonsTimesActivity.class, intent).setup().get();
        RecyclerView grid = times.findViewById(R.id.ib_create_times_rv);
        TestSupport.waitFor(() -> grid.getChildCount() == 2);
        return times;
    }

    private static String badge(GoToLessonsTimesActivity times, int index) {
        RecyclerView grid = times.findViewById(R.id.ib_create_times_rv);
        // The badge text of one lesson tile, such as 已备 or 未备.
        return ((TextView) grid.getChildAt(index).findViewById(R.id.round_view)).getText().toString();
    }
}
