/*
 * Robolectric end-to-end tests for the exam features: grade exam, its redo, class test rooms,
 * monthly exam, score records, compound exam and compound classroom. Each test drives real
 * activities through the TestSupport helpers, while BackendStub serves and stores the server data
 * that the tests then query with where(). Section screens are never run. The tests write answers
 * straight into the shared Const.startBuildingSenseModel and return fake results with
 * shadowOf(...).receiveResult, so that model is state shared between test code and app code. The
 * private helpers at the end build papers as JSON, insert records, and poll for started screens.
 */
package com.melvalin.zhuxinsuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.MainActivity;
import com.melvalin.zhuxinsuan.ui.activity.chatroom.ChatroomListActivity;
import com.melvalin.zhuxinsuan.ui.activity.chatroom.SplashAbacusActivity;
import com.melvalin.zhuxinsuan.ui.activity.lessons.IsFxEditLessonsClassActivity;
import com.melvalin.zhuxinsuan.ui.activity.lessons.MainLessonsActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.AbacusGradeExaminationFirstActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.AbacusGradeExaminationResultsShowActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.AbacusGradeExaminationResultsShowCheckActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.AnswerTheQuestionsFirstActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.AssignTestHomeworkActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.GoToResultsTestShowActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.LightningCalculatorAgainTestActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.ListenToMentalArithmeticTestActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.MonthlyTestActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.ResultsTestShowActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.TestStartBuildingSenseActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.ResultsAnalysisActivity;
import com.melvalin.zhuxinsuan.ui.fragment.TrophyFragment;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.starrtc.starrtcsdk.api.XHClient;
import com.starrtc.starrtcsdk.apiInterface.IXHResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import backendstub.BackendStub;

import static com.melvalin.zhuxinsuan.TestSupport.first;
import static backendstub.BackendStub.where;
import static com.melvalin.zhuxinsuan.TestSupport.click;
import static com.melvalin.zhuxinsuan.TestSupport.idle;
import static com.melvalin.zhuxinsuan.TestSupport.later;
import static com.melvalin.zhuxinsuan.TestSupport.next;
import static com.melvalin.zhuxinsuan.TestSupport.open;
import static com.melvalin.zhuxinsuan.TestSupport.studentId;
import static com.melvalin.zhuxinsuan.TestSupport.text;
import static com.melvalin.zhuxinsuan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Grade exam and its redo, class test, monthly exam, score records, compound exam, compound classroom. */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {

    @Before
    public void clicksWork() throws ReflectiveOperationException {
        // JUnit runs this before every test method, so each test starts with it already applied.
        TestSupport.enableClicks();
    }

    /** The grade exam through the menus to the hand-in; a double-brain paper reaches the results as pairs, unanswered ones too. */
    @Test
    public void gradeExamIsSatAndHandedIn() throws Exception {
        // The id is kept only to look up this student's uploaded records and status rows later.
        String me = studentId(TestSupport.student("13944000401", true));
        // Item 1 of the first menu, then item 0 of the next menu, then the start button of the
        // third screen lead to the paper.
        Activity first = open(new Intent(RuntimeEnvironment.getApplication(), AbacusGradeExaminationFirstActivity.class));
        tap(first, 1, R.id.iv);
        tap(open(next()), 0, R.id.iv);
        tap(open(next()), 0, R.id.bnt_start);
        Intent paper = next();
        assertEquals("-9999", paper.getStringExtra("test_id"));
        Activity runner = open(paper);
        // The start button is enabled only once the paper has loaded, so clicking earlier would do
        // nothing.
        waitFor(() -> runner.findViewById(R.id.start_view).isEnabled());
        Const.startBuildingSenseModel.setIs_test(1); // the paper as a double-brain (双脑) one
        click(runner.findViewById(R.id.start_view));
        // One row per section. Null leaves that item unanswered, so the third section reaches the
        // results as blank pairs.
        String[][] answers = {{"1", "1", "1", "1", "1"}, {"1", "1", "0", "1", "1"}, {null, null, null, null, null}};
        for (int section = 0; section < 3; section++) {
            // Each pass waits for the runner to start the section screen, fills in that section's
            // answers, and returns result 1505 with a running timer of 60, 120 and then 180
            // seconds.
            Intent screen = started();
            assertEquals(section, screen.getIntExtra("data_index", -1));
            answer(section, answers[section]);
            shadowOf(runner).receiveResult(screen, 1505, new Intent().putExtra("timer", 60L * (section + 1)));
        }
        Intent shown = next();
        assertEquals(1, shown.getIntExtra("is_double", 0));
        ResultsTestShowActivity results = open(shown);
        click(results.findViewById(R.id.send_test));
        Intent grade = next();
        assertEquals("-9999", grade.getStringExtra("test_id"));
        // The last timer is 180 s, which shows as 用时3分0秒. The 6/3/3 counts are what the results
        // screen makes of these answers as double-brain pairs.
        assertEquals("共6题,做对3题,做错3题,正确率50%,用时3分0秒。", text(open(grade), R.id.contentView));
        // The record upload is asynchronous, so the check waits until exactly one row for this
        // student exists.
        waitFor(() -> where("records", "student_id", me).size() == 1);
        JsonObject record = where("records", "student_id", me).get(0);
        assertEquals("九级", record.get("test_level_name").getAsString());
        assertEquals("60", record.get("score").getAsString());
        assertEquals("1", record.get("status").getAsString());
    }

    /** The exam redo after an exam: the redo stays an exam, marks it started, and ends at 50 minutes with the right toast. */
    @Test
    public void redoAfterAnExamStaysAnExam() throws Exception {
        Context c = TestSupport.student("13944000402", true);
        String me = studentId(c);
        // A finished exam paper: group 0 is all right, and group 1 has one wrong item.
        Const.startBuildingSenseModel = paper(0, group("看算", "5", "1", "1"), group("听算", "6", "1", "0"));
        Const.startBuildingSenseModel.setTimer(100);
        // test_id goes in as the int 5, but the grade screen's intent carries it as the string
        // "5".
        ResultsTestShowActivity results = open(new Intent(c, ResultsTestShowActivity.class).putExtra("test_id", 5)
                .putExtra("resultCode", 1808).putExtra("test_level_name", "A1"));
        click(results.findViewById(R.id.send_test));
        Intent grade = next();
        assertEquals("5", grade.getStringExtra("test_id"));
        click(open(grade).findViewById(R.id.wrong_again));
        Intent again = next();
        assertEquals(TestStartBuildingSenseActivity.class.getName(), again.getComponent().getClassName());
        Activity redo = open(again);
        click(redo.findViewById(R.id.start_view));
        // Starting the redo writes student_status "2" for test 5 to the backend before any section
        // opens.
        waitFor(() -> "2".equals(status("5", me)));
        Intent section = started();
        // The redo opens at section 1 and not at section 0.
        assertEquals(1, section.getIntExtra("data_index", -1));
        // 3000 s is exactly 50 minutes, which is enough to trigger the hand-in toast and the jump
        // back to the results.
        shadowOf(redo).receiveResult(section, 1505, new Intent().putExtra("timer", 3000L));
        assertEquals("考试时间已经超过50分钟，请交卷！", ShadowToast.getTextOfLatestToast());
        Intent end = next();
        assertEquals(ResultsTestShowActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(5, end.getIntExtra("test_id", 0));
    }

    /** A double-brain result shown as its wrong pairs only redoes the very pair that is tapped. */
    @Test
    public void filteredDoubleResultRedoesTheTappedPair() throws Exception {
        Context c = TestSupport.student("13944000403", true);
        // Four items as two pairs: items 0–1 are right, and item 2 is wrong, so the pair 2–3 is
        // the only wrong pair.
        Const.startBuildingSenseModel = paper(1, group("看算", "5", "1", "1", "0", "1"));
        Const.startBuildingSenseModel.setTimer(100);
        ResultsTestShowActivity results = open(new Intent(c, ResultsTestShowActivity.class).putExtra("is_double", 1)
                .putExtra("resultCode", 1808));
        // The test's own description says this toggle limits the cards to wrong pairs, so card 0
        // is pair 2–3.
        click(results.findViewById(R.id.showView));
        RecyclerView cards = results.findViewById(R.id.scroll_recycler_view);
        click(cards.getChildAt(0).findViewById(R.id.main_view));
        List<StartBuildingSenseModel.DataListBean.ListBean> items = Const.startBuildingSenseModel.getDataList().get(0).getList();
        // The cur values of items 0 to 3 are joined into one string. "1100" means only the tapped
        // pair (items 2 and 3) was reset to cur 0.
        assertEquals("1100", "" + items.get(0).getCur() + items.get(1).getCur() + items.get(2).getCur() + items.get(3).getCur());
    }

    /** A 闪电心算 section of the redo plays its own group and counts its seconds into the paper. */
    @Test
    public void lightningRedoSectionUsesItsGroupAndCountsTime() {
        TestSupport.allowMedia();
        // The 闪电 group's tofs are null, so it and its item start with cur 0.
        Const.startBuildingSenseModel = paper(0, group("看算", "5", "1"), group("闪电", "7", null, null));
        Const.startBuildingSenseModel.getDataList().get(1).setSpeed1("0.1");
        // Group 0 item 0 is marked as answered.
        Const.startBuildingSenseModel.getDataList().get(0).getList().get(0).setCur(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LightningCalculatorAgainTestActivity.class)
                .putExtra("data_index", 1).putExtra("timer", 10L).putExtra("test_id", 5).putExtra("resultCode", 1505);
        // The activity is built directly, not through open(), so the test keeps the instance and
        // can read its result intent.
        LightningCalculatorAgainTestActivity a = Robolectric.buildActivity(LightningCalculatorAgainTestActivity.class, intent).setup().get();
        idle();
        assertFalse(a.isFinishing());
        // Opening the section sets cur on its first item, which shows it played the group at
        // data_index 1.
        assertEquals(1, Const.startBuildingSenseModel.getDataList().get(1).getList().get(0).getCur());
        // Moves the clock 310,000 ms (310 s) ahead, long enough for the section to finish on its
        // own.
        later(310_000);
        assertTrue(a.isFinishing());
        assertEquals(310, shadowOf(a).getResultIntent().getLongExtra("timer", 0));
        // The default passed here is 1, so the check holds only if the activity put stopAll 0
        // itself.
        assertEquals(0, shadowOf(a).getResultIntent().getIntExtra("stopAll", 1));
    }

    /** 课堂测试 lists today's rooms (one per lesson) and opens the chosen one; it needs a login. */
    @Test
    public void classTestListsTodaysRooms() throws Exception {
        Context c = TestSupport.student("13944000403", true);
        // Room names carry today's date as MMdd, for example 珠算0315-2.
        String today = new SimpleDateFormat("MMdd").format(new Date());
        // The third room always gets another day's date: 0101, or 0102 when today is 0101.
        for (String room : new String[]{"珠算" + today + "-1", "珠算" + today + "-2", "珠算" + ("0101".equals(today) ? "0102" : "0101")}) {
            // Creation results are ignored; the list is polled for entries afterwards.
            XHClient.getInstance().getChatroomManager().createChatroom(room, "21", "0", NO_ANSWER);
        }
        open(new Intent(c, SplashAbacusActivity.class));
        // The list is built from the splash screen's intent as a controller, so it can be torn
        // down before the second splash run.
        ActivityController<ChatroomListActivity> rooms = Robolectric.buildActivity(ChatroomListActivity.class, next()).setup();
        ListView list = rooms.get().findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        int mine = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(list.getAdapter().getView(i, null, list), R.id.item_id));
            // mine ends as the index of the last 珠算 row; the check below requires there to be
            // exactly one.
            if (names.get(i).startsWith("珠算")) mine = i;
        }
        assertTrue(names.toString(), names.contains("珠算" + today + "-2"));
        assertFalse(names.toString(), names.contains("珠算" + today + "-1"));
        assertEquals(names.toString(), 1, names.stream().filter(n -> n.startsWith("珠算")).count());
        list.performItemClick(list.getAdapter().getView(mine, null, list), mine, mine);
        Activity room = open(next());
        assertEquals("珠算" + today + "-2", text(room, R.id.my_title_bar));
        // The list is destroyed before the token is cleared, so the second splash starts alone.
        rooms.pause().stop().destroy();
        // An empty token stands for being logged out, so the splash must send the user to
        // LoginActivity.
        SpUtils.putString(c, "token", "");
        open(new Intent(c, SplashAbacusActivity.class));
        assertEquals("com.melvalin.zhuxinsuan.ui.activity.LoginActivity", next().getComponent().getClassName());
    }

    /** Class-test results: all pairs right shows 全对了; the countdown reaching zero uploads the record. */
    @Test
    public void classroomResultsUploadWhenTheCountdownEnds() throws Exception {
        Context c = TestSupport.student("13944000404", true);
        String me = studentId(c);
        // Every item is right, which gives the title 全对了.
        Const.startBuildingSenseModel = paper(1, group("看算", "5", "1", "1", "1", "1"), group("听算", "6", "1", "1"));
        GoToResultsTestShowActivity results = open(new Intent(c, GoToResultsTestShowActivity.class)
                .putExtra("is_double", 1).putExtra("test_id", 7).putExtra("currentSecond", 2000L)
                .putExtra("currentStartSecond", 300_000L).putExtra("resultCode", 1808));
        assertEquals("全对了，你真棒!", text(results, R.id.titleView));
        // Advancing 2100 ms takes the 2000 ms countdown past zero, and that starts the upload.
        later(2100);
        waitFor(() -> where("records", "student_id", me).size() == 1);
        // 300,000 ms is uploaded as a subject_time of 300 seconds.
        assertEquals("300", where("records", "student_id", me).get(0).get("subject_time").getAsString());
        waitFor(results::isFinishing);
        assertEquals(AbacusGradeExaminationResultsShowCheckActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The monthly exam from the waiting room to the results; the listen section continues the paper. */
    @Test
    public void monthlyExamRunsToItsResults() throws Exception {
        String me = studentId(TestSupport.student("13944000405", true));
        TestSupport.allowMedia();
        // Tile 4 of the six Trophy tiles opens the monthly waiting room.
        assertEquals(MonthlyTestActivity.class, open(trophyTile(6, 4)).getClass());
        Intent exam = started();
        assertEquals("九月月考(月考)", exam.getStringExtra("test_third_name"));
        // Test 1 gets student_status "1" for this student while the waiting room runs.
        waitFor(() -> "1".equals(status("1", me)));
        Activity runner = open(exam);
        // The first two sections are answered directly, with timers of 60 s and then 120 s.
        for (int section = 0; section < 2; section++) {
            Intent screen = started();
            answer(section, "1", "1", "1", "1", "1");
            shadowOf(runner).receiveResult(screen, 1505, new Intent().putExtra("timer", 60L * (section + 1)));
        }
        // The third section is the listen one; it runs for real instead of being faked.
        Intent listen = started();
        assertEquals(ListenToMentalArithmeticTestActivity.class.getName(), listen.getComponent().getClassName());
        Activity section = open(listen);
        // 300 s passes, after which the listen section finishes itself.
        later(300_000);
        assertTrue(section.isFinishing());
        // The listen section's own result is forwarded to the runner, as the framework would do.
        shadowOf(runner).receiveResult(listen, shadowOf(section).getResultCode(), shadowOf(section).getResultIntent());
        Intent results = next();
        assertEquals(ResultsTestShowActivity.class.getName(), results.getComponent().getClassName());
        // 420 = 120 s from the second section + 300 s spent in the listen section.
        assertEquals(420, results.getLongExtra("timer", 0));
        assertEquals(1, results.getIntExtra("test_id", 0));
    }

    /** Records of the last month, narrowed by channel and widened by a picked range; a row opens its result. */
    @Test
    public void scoreRecordsByChannelAndRange() throws Exception {
        Context c = TestSupport.student("13944000406", true);
        String me = studentId(c);
        // Records from 0, 1 and 45 days ago. The 45-day one falls outside the default one-month
        // window.
        record(me, "-9999", daysAgo(0));
        record(me, "0", daysAgo(1));
        record(me, "-9999", daysAgo(45));
        AssignTestHomeworkActivity list = open(new Intent(c, AssignTestHomeworkActivity.class)
                .putExtra("currentStudentId", me).putExtra("currentStudentName", "小明"));
        ListView rows = list.findViewById(R.id.rv_course_check);
        // Only the 0-day and 1-day records are listed at first.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        click(list.findViewById(R.id.ib_resetting_bn));
        DialogFragment channels = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("CircleDialog");
        ListView items = first(channels.getDialog().getWindow().getDecorView(), ListView.class);
        // Channel item 1 keeps only test_id -9999, the id the grade exam paper carries, so the row
        // typed 等考 is the one left.
        items.performItemClick(null, 1, 1);
        waitFor(() -> rows.getAdapter().getCount() == 1 && "等考".equals(text(row(rows, 0), R.id.tv_type)));
        click(list.findViewById(R.id.ib_select_bn));
        Intent pick = next();
        Activity range = open(pick);
        DatePicker start = range.findViewById(R.id.range_start), end = range.findViewById(R.id.range_end);
        // The start date is set a year after the end date, so the range screen rejects it with a
        // toast.
        start.updateDate(end.getYear() + 1, 0, 1);
        click(range.findViewById(R.id.range_ok));
        assertEquals("开始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());
        Calendar from = Calendar.getInstance();
        // A start 60 days back covers the 45-day record. With the channel filter still on, the
        // rows are those at 0 and 45 days.
        from.add(Calendar.DAY_OF_MONTH, -60);
        start.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        click(range.findViewById(R.id.range_ok));
        // The range screen's result is handed back to the list by hand.
        shadowOf(list).receiveResult(pick, shadowOf(range).getResultCode(), shadowOf(range).getResultIntent());
        waitFor(() -> rows.getAdapter().getCount() == 2);
        click(row(rows, 0).findViewById(R.id.ib_check));
        Intent shown = next();
        assertEquals(AbacusGradeExaminationResultsShowActivity.class.getName(), shown.getComponent().getClassName());
        // The record's paper has one right and one wrong item and a timer of 100 s, which shows as
        // 2 questions, 50% and 1分40秒.
        assertEquals("共2题,做对1题,做错1题,正确率50%,用时1分40秒。", text(open(shown), R.id.contentView));
    }

    /** Compound exam: level A1 to a paper; pausing it saves the progress, and the finished paper goes to its analysis. */
    @Test
    public void compoundExamPaperIsSavedOnPauseAndAnalysed() throws Exception {
        TestSupport.allowMedia();
        String me = studentId(TestSupport.student("13944000407", true));
        // Tile 5 of six is the compound exam.
        AnswerTheQuestionsFirstActivity first = open(trophyTile(6, 5));
        click(first.findViewById(R.id.ib_check));
        // The teacher name passed on comes from the student's saved preferences.
        assertEquals(SpUtils.getString(first, "teacher_name"), next().getStringExtra("currentTeacherName"));
        click(first.findViewById(R.id.more_a3));
        // The A3 level is not open yet and only shows a toast.
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
        click(first.findViewById(R.id.more_a1));
        tap(open(next()), 0, R.id.iv);
        tap(open(next()), 0, R.id.bnt_start);
        Intent paper = next();
        // The A1 path yields a paper with test_id -77777.
        assertEquals("-77777", paper.getStringExtra("test_id"));
        Activity runner = open(paper);
        waitFor(() -> runner.findViewById(R.id.start_view).isEnabled());
        click(runner.findViewById(R.id.start_view));
        // Pausing uploads one record holding the progress, under the paper's test_id.
        click(runner.findViewById(R.id.pause_view));
        waitFor(() -> where("records", "student_id", me).size() == 1);
        assertEquals("-77777", where("records", "student_id", me).get(0).get("test_id").getAsString());
        // A second click on the same view resumes the paper, so the sections can start.
        click(runner.findViewById(R.id.pause_view));
        // The section count is taken from the loaded paper rather than fixed, and each section
        // gets every item set to "1".
        int sections = Const.startBuildingSenseModel.getDataList().size();
        for (int section = 0; section < sections; section++) {
            Intent screen = started();
            answer(section, "1");
            shadowOf(runner).receiveResult(screen, 1505, new Intent().putExtra("timer", 30L * (section + 1)));
        }
        Intent analysis = next();
        assertEquals(ResultsAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        // The finished compound paper opens its analysis with type_id 1.
        assertEquals(1, analysis.getIntExtra("type_id", 0));
    }

    /** The 复式课堂 tile shows with is_test; the manager signs in with a chosen teacher and goes on to the classes. */
    @Test
    public void teacherSignsInToTheCompoundClassroom() throws Exception {
        Context c = TestSupport.student("13944000408", true);
        // is_test is set both on the backend account and in the local preferences, so the profile
        // that arrives later does not clear it.
        BackendStub.account("13944000408").addProperty("is_test", 1);
        SpUtils.putInt(c, "is_test", 1);
        // With is_test the Trophy tab has 7 tiles, and tile 6 is the compound classroom login.
        MainLessonsActivity login = open(trophyTile(7, 6));
        TestSupport.settle();
        click(login.findViewById(R.id.finish_button));
        // An empty account field is rejected before any request is sent.
        assertEquals("请输账号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.user_phone_number)).setText("manager01");
        ((EditText) login.findViewById(R.id.password_et)).setText("wrong-password");
        idle();
        click(login.findViewById(R.id.tv_course_selection));
        DialogFragment teachers = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("CircleDialog");
        // Picking teacher 0 stores the teacherFxId "21".
        first(teachers.getDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        idle();
        assertEquals("21", SpUtils.getString(c, "teacherFxId"));
        click(login.findViewById(R.id.finish_button));
        // The wrong password is checked by the backend, so its toast arrives asynchronously.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.password_et)).setText("abc123456");
        click(login.findViewById(R.id.finish_button));
        // After a good login the form is hidden, the back layout shows, and the account name is
        // saved as userCountManager.
        waitFor(() -> login.findViewById(R.id.login_main).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, login.findViewById(R.id.relative_layout_back).getVisibility());
        assertEquals("manager01", SpUtils.getString(c, "userCountManager"));
        click(login.findViewById(R.id.go_to_fx_class_button));
        assertEquals(IsFxEditLessonsClassActivity.class.getName(), next().getComponent().getClassName());
    }

    // ---- steps -------------------------------------------------------------------------------

    /** From the launcher to the Trophy tab, whose tile count is checked (复式课堂 shows only with is_test); taps one tile. */
    static Intent trophyTile(int tiles, int position) {
        // The launcher is set up fresh, and then the wait lets the profile (with is_test) arrive
        // before the tiles are counted.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle(); // the profile (is_test) has arrived
        View tab = StudyJobsTest.tab(main.get(), R.id.trophy_button, TrophyFragment.class).getView();
        // The tile count is 6 normally and 7 when is_test is set, so callers pass the count they
        // expect.
        assertEquals(tiles, ((GridView) tab.findViewById(R.id.practice_gridView)).getAdapter().getCount());
        StudyJobsTest.tapTile(tab, position);
        // The launcher is paused and stopped but not destroyed; the returned intent is the screen
        // that the tap started.
        main.pause().stop(); // behind the screen it started
        return next();
    }

    /**
     * A chatroom callback that ignores both success and failure.
     */
    private static final IXHResultCallback NO_ANSWER = new IXHResultCallback() {
        @Override
        public void success(Object data) {
        }

        @Override
        public void failed(String errMsg) {
        }
    };

    /** A paper of the shared model: groups of items whose tof is given (null = not answered). */
    private static StartBuildingSenseModel paper(int isTest, String... groups) {
        // Wraps the groups in a paper with a fixed name and the given is_test, then lets Gson map
        // it to the app's model.
        return new Gson().fromJson("{\"name\":\"卷\",\"is_test\":" + isTest + ",\"dataList\":[" + String.join(",", groups)
                + "]}", StartBuildingSenseModel.class);
    }

    /**
     * tofs must have at least one entry, because tofs[0] sets the group's cur. For example, tofs
     * "1","0" gives items {txt 2+1, ans 3, id 1, res 3, tof 1} and {txt 3+1, ans 4, id 2, res 4,
     * tof 0}.
     */
    private static String group(String name, String type, String... tofs) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < tofs.length; i++) {
            // An item with a null tof gets only cur 0, with no res or tof, which is how an
            // unanswered item looks.
            items.append(i == 0 ? "" : ",").append("{\"txt\":\"").append(i + 2).append("+1\",\"ans\":\"").append(i + 3)
                    .append("\",\"id\":\"").append(i + 1).append(tofs[i] == null ? "\",\"cur\":0}"
                    : "\",\"cur\":1,\"res\":\"" + (i + 3) + "\",\"tof\":\"" + tofs[i] + "\"}");
        }
        return "{\"name\":\"" + name + "\",\"type\":\"" + type + "\",\"speed1\":\"1\",\"cur\":" + (tofs[0] == null ? 0 : 1)
                + ",\"list\":[" + items + "]}";
    }

    /** What a section screen leaves in the shared model: each item's answer judged (null: not reached). */
    private static void answer(int section, String... tofs) {
        // Overwrites items already present in the loaded paper, so the section index must exist.
        List<StartBuildingSenseModel.DataListBean.ListBean> items = Const.startBuildingSenseModel.getDataList().get(section).getList();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setCur(1);
            // Extra items reuse the last tof, so answer(s, "1") marks every item right; at least
            // one tof must be given.
            items.get(i).setTof(tofs[Math.min(i, tofs.length - 1)]);
        }
    }

    /**
     * Inserts a finished score row straight into the backend: level 九级, score 50, status 1, and
     * timestamps at 10:00 on the given day.
     */
    private static void record(String student, String testId, String day) {
        JsonObject r = new JsonObject();
        for (String[] kv : new String[][]{{"student_id", student}, {"test_id", testId}, {"test_third_name", "第1套"},
                {"test_second_name", "加减"}, {"test_level_name", "九级"}, {"score", "50"}, {"status", "1"},
                {"modify_date", day + " 10:00:00"}, {"create_date", day + " 10:00:00"}}) {
            r.addProperty(kv[0], kv[1]);
        }
        // answer_con holds a two-item paper (one right, one wrong) as a JSON tree, with a timer of
        // 100 s added.
        r.add("answer_con", JsonParser.parseString(new Gson().toJson(paper(0, group("看算", "5", "1", "0")))));
        r.getAsJsonObject("answer_con").addProperty("timer", 100);
        BackendStub.insert("records", r);
    }

    /**
     * Today minus days, formatted as yyyy-MM-dd; for example, daysAgo(0) is today's date.
     */
    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /**
     * Returns the student_status of the first test_status row that matches both test and student,
     * or null if there is none. Callers compare with "x".equals(...), so a null simply reads as
     * not yet.
     */
    private static String status(String testId, String student) {
        for (JsonObject r : where("test_status", "test_id", testId)) {
            if (r.get("student_id").getAsString().equals(student)) return r.get("student_status").getAsString();
        }
        return null;
    }

    /** Taps a view of one item of the screen's zhouImage list (its adapter binds the click). */
    private static void tap(Activity a, int position, int viewId) {
        // Waits until the adapter exists and holds more than position items, because the list
        // loads asynchronously.
        RecyclerView list = a.findViewById(R.id.zhouImage);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        RecyclerView.Adapter adapter = list.getAdapter();
        // A holder is created and bound by hand instead of using a laid-out child, because the
        // click listener is set in the adapter's binding.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        click(holder.itemView.findViewById(viewId));
    }

    /** The next screen started, letting time pass (an answer to arrive, a section name be read, a countdown run). */
    private static Intent started() throws InterruptedException {
        // Polls up to 200 times. Each miss advances the scheduler 100 ms and sleeps 20 ms of real
        // time, so it allows up to 20 s of app time before it fails.
        for (int i = 0; i < 200; i++) {
            Intent intent = next();
            if (intent != null) return intent;
            later(100);
            Thread.sleep(20);
        }
        throw new AssertionError("no screen started");
    }

    /**
     * Builds a fresh row view from the adapter on every call, so it reflects the adapter's current
     * data and not an on-screen child.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }
}
