/*
 * Robolectric tests walk the 闯关 challenge flow: the level and zone map down to a stage, the stage
 * paper that opens each section screen after a countdown, the parent's setup and resume of a
 * paper, and the result screens. Screens are built one at a time, each started intent is used to
 * build the next screen, and results are relayed back with receiveResult the way Android would.
 * The paper being played lives in the static Const.startBuildingSenseModel, which section ends,
 * setup and the result helpers read and overwrite directly. Saved progress is checked in the
 * backend stub's records list, which record() can also fill before a screen reads it.
 */
package com.melvalin.zhuxinsuan;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bigkoo.snappingstepper.SnappingStepper;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.MainActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.BuildingSenseIslandActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.BuildingSenseItemActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.CountingAndTranslatingActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.FirstExaminationPaperActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.LightningCalculatorCompoundActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.LookAtTheBeadsAndWriteTheNumberLayoutActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.ResultsAnalysisActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.ResultsShowActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.StartBuildingSenseActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.WatchAbacusAddSubtractCompoundActivity;
import com.melvalin.zhuxinsuan.ui.activity.exercisen.TestResultsTestShowActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.AbacusGradeExaminationResultsShowCheckActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.ContinueAssignTestHomeworkActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.GoToResultsTestShowActivity;
import com.melvalin.zhuxinsuan.ui.fragment.TrophyFragment;
import com.melvalin.zhuxinsuan.ui.fragment.bead.StudentSettingTestPapersFragment;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import backendstub.BackendStub;

import static com.melvalin.zhuxinsuan.TestSupport.first;
import static com.melvalin.zhuxinsuan.TestSupport.click;
import static android.os.Looper.getMainLooper;
import static com.melvalin.zhuxinsuan.StudyJobsTest.bind;
import static com.melvalin.zhuxinsuan.StudyJobsTest.dialogWith;
import static com.melvalin.zhuxinsuan.TestSupport.fragment;
import static com.melvalin.zhuxinsuan.TestSupport.idle;
import static com.melvalin.zhuxinsuan.StudyJobsTest.main;
import static com.melvalin.zhuxinsuan.StudyJobsTest.open;
import static com.melvalin.zhuxinsuan.StudyJobsTest.row;
import static com.melvalin.zhuxinsuan.TestSupport.settle;
import static com.melvalin.zhuxinsuan.StudyJobsTest.started;
import static com.melvalin.zhuxinsuan.StudyJobsTest.tab;
import static com.melvalin.zhuxinsuan.StudyJobsTest.tapTile;
import static com.melvalin.zhuxinsuan.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The challenge map, running a paper section by section, setting it up or resuming it, its results. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeJobsTest {
    /**
     * Base of the A1 直加减 zone. The map test expects the zone's menu.json and stage 1's 1.json
     * under it, and paper() loads stage 1 from it, so the runner gets the same paper the map would
     * send.
     */
    private static final String ZONE = "http://media.example/admin/upload/chuangguan/A1/zhijiajian/";

    @Before
    public void forgetLastStudent() throws Exception {
        StudyJobsTest.reset();
    }

    /**
     * Moves the main looper's clock forward by whole seconds and runs every task posted for that
     * span. This is how the countdowns and section delays in these tests advance without real
     * waiting.
     */
    static void idleFor(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A record as the paper screens store it (addTestScoreRecord), dated now. */
    static void record(String id, String testId, String status, String second, String third,
                       String score, String paper) {
        // Field names follow the rows the paper screens write, so screens that list or score
        // records read a record added here the same way. test_level_name is always A1 here.
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("student_id", student());
        r.addProperty("test_id", testId);
        r.addProperty("status", status);
        r.addProperty("test_level_name", "A1");
        r.addProperty("test_second_name", second);
        r.addProperty("test_third_name", third);
        r.addProperty("score", score);
        // Formatted in the default time zone at call time, so the row counts as written at the
        // moment of the test.
        r.addProperty("modify_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // The paper must be valid JSON, because parseString throws on anything else; it is stored
        // as a JSON tree, not as a string.
        r.add("answer_con", JsonParser.parseString(paper));
        // The store is locked while its records list is created on first use and appended to, so
        // another writer holding the same lock cannot interleave between computeIfAbsent and add.
        synchronized (BackendStub.store()) {
            BackendStub.store().computeIfAbsent("records", k -> new java.util.ArrayList<>()).add(r);
        }
    }

    static String student() {
        // The id the app kept under studentId after sign-in; records made with it belong to the
        // test's signed-in student.
        return SpUtils.getString(RuntimeEnvironment.getApplication(), "studentId");
    }

    static int background(View view) {
        // Returns zero when the view has no background. Otherwise it returns the resource id
        // Robolectric saw the drawable built from, so a star can be compared with an R.mipmap id.
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** 闯关 → level A1 → zone → stage; a stage shows its best score as stars; the island closes before its menu loads. */
    @Test
    public void challengeMapLeadsFromLevelToStageWithStars() throws Exception {
        MainActivity m = main("13933000201", null);
        // A finished (status 1) record scoring 35, for 第1关 only. The stage list below is expected
        // to show it as xingxing1 on the first star and xingxing3 on the second, while 第2关, with
        // no record, lacks the xingxing1 star.
        record("20101", "0", "1", "直加减", "第1关", "35", "{}");
        tapTile(tab(m, R.id.trophy_button, TrophyFragment.class).getView(), 0);
        FirstExaminationPaperActivity levels = open(m, FirstExaminationPaperActivity.class);
        // A2 is not open yet: the level screen only answers with a toast and starts nothing.
        click(levels, R.id.more_a2);
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
        click(levels, R.id.more_a1);
        Intent island = started(levels, BuildingSenseIslandActivity.class);
        assertEquals("A1", island.getStringExtra("test_level_name"));

        // Only create() is run, so the island never resumes; closing it here shows that it
        // finishes before its menu has loaded.
        BuildingSenseIslandActivity early = Robolectric.buildActivity(BuildingSenseIslandActivity.class, island).create().get();
        early.findViewById(R.id.close_button).performClick();
        assertTrue(early.isFinishing());
        settle();
        TestSupport.enableClicks(); // the closed screen was never shown, so its click's post never ran

        // A second island, built through the full lifecycle; settle() lets its menu load before
        // the zone tile is pressed.
        BuildingSenseIslandActivity zones = Robolectric.buildActivity(BuildingSenseIslandActivity.class, island).setup().get();
        settle();
        click(zones, R.id.more_a1);
        Intent zone = started(zones, BuildingSenseItemActivity.class);
        assertEquals(ZONE + "menu.json", zone.getStringExtra("url"));
        assertEquals("直加减", zone.getStringExtra("test_second_name"));

        BuildingSenseItemActivity stages = Robolectric.buildActivity(BuildingSenseItemActivity.class, zone).setup().get();
        settle();
        RecyclerView list = stages.findViewById(R.id.zhouImage);
        // Rows exist only once bound, so the first two rows are bound before their star views are
        // read.
        View first = bind(list, 0).itemView, second = bind(list, 1).itemView;
        assertEquals(R.mipmap.xingxing1, background(first.findViewById(R.id.tv_star_1)));
        assertEquals(R.mipmap.xingxing3, background(first.findViewById(R.id.tv_star_2)));
        assertTrue(background(second.findViewById(R.id.tv_star_1)) != R.mipmap.xingxing1);
        first.findViewById(R.id.bnt_start).performClick();
        Intent paper = started(stages, StartBuildingSenseActivity.class);
        assertEquals(ZONE + "1.json", paper.getStringExtra("url"));
        assertEquals("第1关", paper.getStringExtra("test_third_name"));
        assertEquals("A1", paper.getStringExtra("test_level_name"));
        // flag_id 1 comes with a stage started from the map. The runner tests use 1 to get the
        // student's layout and 0 to get the parent's.
        assertEquals(1, paper.getIntExtra("flag_id", 0));
    }

    static StartBuildingSenseActivity runner(int flagId) {
        // Returns only the activity; tests that must pause or destroy the screen take the
        // controller from paper() instead.
        return paper(flagId).get();
    }

    static ActivityController<StartBuildingSenseActivity> paper(int flagId) {
        // The same extras the stage list sends for 第1关 of A1 直加减, so the runner loads the stage
        // the map test reaches.
        Intent paper = new Intent(RuntimeEnvironment.getApplication(), StartBuildingSenseActivity.class)
                .putExtra("url", ZONE + "1.json").putExtra("test_third_name", "第1关")
                .putExtra("test_second_name", "直加减").putExtra("test_level_name", "A1").putExtra("flag_id", flagId);
        // setup() runs create, start and resume. Callers read the screen and
        // Const.startBuildingSenseModel right after settle() returns.
        ActivityController<StartBuildingSenseActivity> runner = Robolectric.buildActivity(StartBuildingSenseActivity.class, paper).setup();
        settle();
        return runner;
    }

    /** A section screen's end: its answers are in the shared paper, and it hands back its index and the time. */
    static void finishSection(StartBuildingSenseActivity runner, Intent section, String tof, long timer) {
        // The section screen's start intent carries its section index. A missing extra leaves -1,
        // and get(-1) would throw.
        int index = section.getIntExtra("data_index", -1);
        // Answers do not travel in the intent. Each item of the shared paper is marked right ("1")
        // or wrong ("0"), as the section screen would mark it.
        for (StartBuildingSenseModel.DataListBean.ListBean item : Const.startBuildingSenseModel.getDataList().get(index).getList()) {
            item.setTof(tof);
        }
        // 1505 with the index and a time in seconds is what the runner receives when a section
        // ends; idle() then lets it go on to the next countdown.
        shadowOf(runner).receiveResult(section, 1505, new Intent().putExtra("data_index", index).putExtra("timer", timer));
        idle();
    }

    static void answer(Activity from, Activity to, Intent request) {
        // Relays the child's own result code and intent to its parent, as Android does when the
        // child finishes.
        shadowOf(from).receiveResult(request, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        idle();
    }

    /**
     * A stage paper reads each section's name, counts down and opens its screen in order; pausing
     * saves it unfinished; the end shows and saves the analysis; "redo wrong" runs only the wrong section again.
     */
    @Test
    public void paperRunsSectionBySectionThenRedoesTheWrongOnes() throws Exception {
        main("13933000202", null);
        // A stage paper with flag_id 1 shows the speed stepper and keeps the parent's setup and
        // continue buttons hidden.
        StartBuildingSenseActivity runner = runner(1);
        assertEquals(View.VISIBLE, runner.findViewById(R.id.stepper1_layout).getVisibility());
        assertEquals(View.INVISIBLE, runner.findViewById(R.id.setup_button).getVisibility());
        assertEquals(View.INVISIBLE, runner.findViewById(R.id.continue_button).getVisibility());
        SnappingStepper speed = runner.findViewById(R.id.stepper1);
        // Clicking the stepper's child at index 2 changes its value. Section 1's speed1 is
        // expected to follow it, while section 0 keeps its own 1.5.
        speed.getChildAt(2).performClick();
        List<StartBuildingSenseModel.DataListBean> sections = Const.startBuildingSenseModel.getDataList();
        assertEquals(String.valueOf(speed.getValue()), sections.get(1).getSpeed1());
        assertEquals("1.5", sections.get(0).getSpeed1());

        // Starting begins the first section's countdown; pausing one second in saves the paper as
        // unfinished.
        click(runner, R.id.start_view);
        idleFor(1);
        click(runner, R.id.pause_view);
        // The row is written off the test's step, so the test waits for it before reading status 0
        // and the paper's idNumber.
        TestSupport.waitFor(() -> row("records", "student_id", student()) != null);
        JsonObject saved = row("records", "student_id", student());
        assertEquals("0", saved.get("status").getAsString());
        assertEquals("第1关", saved.get("test_third_name").getAsString());
        // The idNumber begins with the student id. The same key later finds the finished row and
        // is passed to the analysis screen.
        String idNumber = saved.get("idNumber").getAsString();
        assertTrue(idNumber.startsWith(student()));
        // After resuming, three seconds of countdown open the first section; seven seconds pass
        // before each later section.
        click(runner, R.id.pause_view);
        idleFor(3);
        // Sections 0 and 2 are marked all right and section 1 all wrong, and the timers 40, 80 and
        // 120 are handed back in turn.
        finishSection(runner, started(runner, LookAtTheBeadsAndWriteTheNumberLayoutActivity.class), "1", 40);
        idleFor(7);
        finishSection(runner, started(runner, WatchAbacusAddSubtractCompoundActivity.class), "0", 80);
        idleFor(7);
        finishSection(runner, started(runner, LightningCalculatorCompoundActivity.class), "1", 120);
        Intent result = started(runner, ResultsAnalysisActivity.class);
        assertEquals(idNumber, result.getStringExtra("idNumber"));

        ResultsAnalysisActivity analysis = Robolectric.buildActivity(ResultsAnalysisActivity.class, result).setup().get();
        // There are 15 questions, and with sections 0 and 2 right, 10 are right. 10/15 is 66.7 but
        // shows as 66, so the rate is cut, not rounded. 用时2分0秒 matches the 120 seconds of the last
        // hand-back, not the 240-second sum.
        assertEquals("共15题\n做对10题\n正确率66%\n用时2分0秒", text(analysis, R.id.contentView));
        // The analysis saves off the test's step; the row under the same idNumber turns to status
        // 1 with a score of 66.
        TestSupport.waitFor(() -> "1".equals(row("records", "idNumber", idNumber).get("status").getAsString()));
        assertEquals("66", row("records", "idNumber", idNumber).get("score").getAsString());
        click(analysis, R.id.check_up);
        Intent check = started(analysis, ResultsShowActivity.class);
        ResultsShowActivity show = Robolectric.buildActivity(ResultsShowActivity.class, check).setup().get();
        // 再做错题 travels from the check screen to the analysis and from the analysis to the runner,
        // each through its own result.
        click(show, R.id.wrong_again);
        answer(analysis, show, check);
        answer(runner, analysis, result);
        // The runner can start again; after its countdown, only section 1, the one marked wrong,
        // opens.
        assertEquals(View.VISIBLE, runner.findViewById(R.id.start_view).getVisibility());
        click(runner, R.id.start_view);
        idleFor(7);
        assertEquals(1, started(runner, WatchAbacusAddSubtractCompoundActivity.class).getIntExtra("data_index", -1));
    }

    /** A paper left during a section's countdown opens no section screen afterwards. */
    @Test
    public void paperLeftInItsCountdownOpensNoSection() throws Exception {
        main("13933000207", null);
        ActivityController<StartBuildingSenseActivity> paper = paper(1);
        // The test starts the paper, then leaves one second into the countdown by pausing,
        // stopping and destroying the screen; seven more seconds cover the countdown's end.
        click(paper.get(), R.id.start_view);
        idleFor(1);
        paper.pause().stop().destroy();
        idleFor(7);
        // Nothing started shows that the countdown's pending work did not outlive the destroyed
        // screen.
        assertNull(shadowOf(paper.get()).getNextStartedActivity());
    }

    /**
     * The parent re-samples the paper by type and count (none chosen, or none loaded, is refused);
     * 继续 lists only unfinished 闯关 papers, and the chosen one resumes at its first unplayed section, a 数珠互译 one.
     */
    @Test
    public void parentSetsUpOrResumesAPaper() throws Exception {
        main("13933000203", null);
        // A paper address that loads nothing, so setup has no paper to sample from.
        Intent missing = new Intent(RuntimeEnvironment.getApplication(), StartBuildingSenseActivity.class).putExtra("url", ZONE + "missing.json");
        StartBuildingSenseActivity unloaded = Robolectric.buildActivity(StartBuildingSenseActivity.class, missing).setup().get();
        settle();
        // Even with no paper loaded, the parent's setup panel opens, and affirming it is refused
        // with the 必须选择一个题型！ dialog.
        click(unloaded, R.id.setup_button);
        fragment(unloaded, StudentSettingTestPapersFragment.class).getView().findViewById(R.id.affirm).performClick();
        idle();
        dialogWith("必须选择一个题型！");
        // An unfinished (status 0) 闯关 record with test_id "0", whose single 数珠互译 section of type
        // 10 is at cur 0; the continue list later resumes it.
        record("20301", "0", "0", "直加减", "第2关", "0", "{\"timer\":30,\"dataList\":[{\"name\":\"数珠互译\","
                + "\"type\":\"10\",\"speed1\":\"1\",\"cur\":0,\"list\":[{\"txt\":\"36\",\"ans\":\"36\",\"cur\":0}]}]}");
        // Also unfinished, but its test_id "-9999" and names differ from the 闯关 record; the
        // continue list must leave it out.
        record("20302", "-9999", "0", "加减", "10级", "0", "{\"dataList\":[]}");
        // flag_id 0 gives the parent's layout, with the setup button shown.
        StartBuildingSenseActivity runner = runner(0);
        click(runner, R.id.setup_button);
        assertEquals(View.VISIBLE, runner.findViewById(R.id.student_setting_test_papers_layout).getVisibility());
        View setup = fragment(runner, StudentSettingTestPapersFragment.class).getView();
        RecyclerView rows = setup.findViewById(R.id.rv_student_name);
        assertEquals(3, rows.getChildCount());
        // After the whole-class box is toggled once, affirming is still refused.
        setup.findViewById(R.id.cb_whole_class).performClick();
        idle();
        setup.findViewById(R.id.affirm).performClick();
        idle();
        dialogWith("必须选择一个题型！");
        // The box is toggled back, then row 1's check box is ticked and row 0's stepper changed
        // through its child at index 0. The re-sampled paper then has 2 sections: the first of 4
        // questions, the second of type 7 at speeds 2 and 2.
        setup.findViewById(R.id.cb_whole_class).performClick();
        idle();
        first(rows.getChildAt(1), CheckBox.class).performClick();
        first(rows.getChildAt(0), SnappingStepper.class).getChildAt(0).performClick();
        setup.findViewById(R.id.affirm).performClick();
        idle();
        List<StartBuildingSenseModel.DataListBean> sections = Const.startBuildingSenseModel.getDataList();
        assertEquals(2, sections.size());
        assertEquals(4, sections.get(0).getList().size());
        assertEquals("7", sections.get(1).getType());
        assertEquals("2", sections.get(1).getSpeed1());
        assertEquals("2", sections.get(1).getSpeed2());

        click(runner, R.id.continue_button);
        Intent request = started(runner, ContinueAssignTestHomeworkActivity.class);
        ContinueAssignTestHomeworkActivity unfinished = Robolectric.buildActivity(ContinueAssignTestHomeworkActivity.class, request).setup().get();
        settle();
        ListView list = unfinished.findViewById(R.id.rv_course_check);
        // Of the two unfinished records, only the one with test_id "0" is listed, labelled 闯关.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("闯关", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        row.findViewById(R.id.ib_continue).performClick();
        idle();
        // The list screen's result tells the runner which paper to resume. Four seconds of
        // countdown then open its first unplayed section, index 0, in the 数珠互译 screen.
        answer(runner, unfinished, request);
        idleFor(4);
        assertEquals(0, started(runner, CountingAndTranslatingActivity.class).getIntExtra("data_index", -1));
    }

    static Intent after(Class<?> screen, String idNumber, String paper) {
        // Replaces the shared paper with the given JSON, as if a paper had just been played, and
        // builds a result screen's intent for 第1关 of A1. Callers override any extra by putting it
        // again, since a later putExtra replaces the key.
        Const.startBuildingSenseModel = new Gson().fromJson(paper, StartBuildingSenseModel.class);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("test_id", 0).putExtra("resultCode", 1506)
                .putExtra("idNumber", idNumber).putExtra("currentIdNumber", idNumber).putExtra("test_level_name", "A1")
                .putExtra("test_second_name", "直加减").putExtra("test_third_name", "第1关");
    }

    /** A double-brain paper's review gets the double flag and idNumber: it counts and redoes left/right pairs. */
    @Test
    public void reviewOfADoubleBrainPaperCountsAndRedoesPairs() throws Exception {
        main("13933000204", null);
        // Four items in one 听数布珠 section, with three right and "6" wrong; with is_double set, the
        // review counts them in twos.
        Intent result = after(ResultsAnalysisActivity.class, "N204", "{\"is_test\":1,\"timer\":65,\"dataList\":[{\"name\":"
                + "\"听数布珠\",\"type\":\"12\",\"cur\":1,\"list\":[{\"txt\":\"3\",\"tof\":\"1\",\"cur\":1},{\"txt\":\"4\","
                + "\"tof\":\"1\",\"cur\":1},{\"txt\":\"5\",\"tof\":\"1\",\"cur\":1},{\"txt\":\"6\",\"tof\":\"0\",\"cur\":1}]}]}")
                .putExtra("is_double", 1);
        ResultsAnalysisActivity analysis = Robolectric.buildActivity(ResultsAnalysisActivity.class, result).setup().get();
        // The analysis counts single items: 3 of 4 is 75%, and timer 65 shows as 1分5秒.
        assertEquals("共4题\n做对3题\n正确率75%\n用时1分5秒", text(analysis, R.id.contentView));
        TestSupport.waitFor(() -> row("records", "idNumber", "N204") != null);
        click(analysis, R.id.check_up);
        Intent check = started(analysis, ResultsShowActivity.class);
        assertEquals(1, check.getIntExtra("is_double", 0));
        assertEquals("N204", check.getStringExtra("idNumber"));
        ResultsShowActivity show = Robolectric.buildActivity(ResultsShowActivity.class, check).setup().get();
        // The review counts pairs: 2 questions, of which only one has both sides right, so 50%.
        assertEquals("共2题\n做对1题\n正确率50%\n用时1分5秒", text(show, R.id.contentView));
        click(show, R.id.wrong_again);
        // again_start 1 in the result asks the caller to replay the wrong ones.
        assertEquals(1, shadowOf(show).getResultIntent().getIntExtra("again_start", 0));
        List<StartBuildingSenseModel.DataListBean.ListBean> items = Const.startBuildingSenseModel.getDataList().get(0).getList();
        // Both items of a pair end with the same cur: 1 for the first pair, whose two items are
        // right, and 0 for the second.
        assertEquals("1100", "" + items.get(0).getCur() + items.get(1).getCur() + items.get(2).getCur() + items.get(3).getCur());
    }

    /**
     * One 看心算 section of three items with two marked right, so the result screens score it 66 (2/3
     * cut to a whole number).
     */
    static final String THREE = "{\"timer\":60,\"dataList\":[{\"name\":\"看心算\",\"type\":\"5\",\"cur\":1,\"list\":["
            + "{\"txt\":\"1+2\",\"tof\":\"1\"},{\"txt\":\"2+2\",\"tof\":\"0\"},{\"txt\":\"3+2\",\"tof\":\"1\"}]}]}";

    /** The precision-practice result screen shows and passes on the time left (ms), not the seconds used. */
    @Test
    public void precisionResultKeepsTheTimeLeft() throws Exception {
        main("13933000205", null);
        // 240000 ms are left of a 300000 ms start, with a timer of 60 seconds used; test_id -1111
        // and resultCode 1808 replace the values after() put.
        Intent done = after(TestResultsTestShowActivity.class, "N205", THREE).putExtra("test_id", -1111)
                .putExtra("timer", 60L).putExtra("currentSecond", 240000L).putExtra("currentStartSecond", 300000L)
                .putExtra("time_out", 0).putExtra("resultCode", 1808);
        TestResultsTestShowActivity shown = Robolectric.buildActivity(TestResultsTestShowActivity.class, done).setup().get();
        // 240000 ms left is four minutes, shown as 04:00; the 60 seconds used would have shown
        // 01:00.
        assertEquals("04:00", text(shown, R.id.timer_bar));
        click(shown, R.id.send_test);
        // The check screen receives the same milliseconds left, unchanged.
        assertEquals(240000L, started(shown, AbacusGradeExaminationResultsShowCheckActivity.class).getLongExtra("currentSecond", 0));
        TestSupport.waitFor(() -> row("records", "idNumber", "N205") != null);
        assertEquals("66", row("records", "idNumber", "N205").get("score").getAsString());
    }

    /** The exam result screen's clock stops at 0 ms left, then saves the paper and opens the check screen. */
    @Test
    public void examResultClockStopsAtZero() throws Exception {
        main("13933000206", null);
        // Only 1500 ms are left, so two seconds of looper time run the clock past zero.
        Intent done = after(GoToResultsTestShowActivity.class, "N206", THREE).putExtra("currentSecond", 1500L)
                .putExtra("currentStartSecond", 300000L).putExtra("time_out", 0).putExtra("resultCode", 1808);
        GoToResultsTestShowActivity shown = Robolectric.buildActivity(GoToResultsTestShowActivity.class, done).setup().get();
        idleFor(2);
        TestSupport.waitFor(() -> shadowOf(shown).peekNextStartedActivity() != null);
        // The check screen receives 0, not a negative value, and the saved row has status 1.
        assertEquals(0L, started(shown, AbacusGradeExaminationResultsShowCheckActivity.class).getLongExtra("currentSecond", -1));
        assertEquals("1", row("records", "idNumber", "N206").get("status").getAsString());
    }
}
