/*
 * Drives the homework, wrong-question book and message screens under Robolectric against
 * BackendStub's tables, then reads the rows the app writes back with BackendStub.where. Screens
 * are reached by clicking list items and dialog buttons and opening the Intent each click started,
 * through the helpers at the end: missionQuestions and doHomework walk to a homework practice
 * screen, answer presses digit keys, and js calls the screen's AndroidWebView bridge as its page
 * would. DataManager is a shared singleton that keeps homework mode, group number, answer time and
 * flags between screens. Because of that, tests set the fields they depend on before acting, and
 * the @After hook puts homework mode back off. Some tests edit stored rows in place and undo the
 * change in finally.
 */
package com.melvalin.zhuxinsuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.manager.DataManager;
import com.melvalin.zhuxinsuan.ui.activity.AddAndSubtractSetPracticeActivity;
import com.melvalin.zhuxinsuan.ui.activity.ContractActivity;
import com.melvalin.zhuxinsuan.ui.activity.ContractDetailActivity;
import com.melvalin.zhuxinsuan.ui.activity.DivisionMethodSetPracticeActivity;
import com.melvalin.zhuxinsuan.ui.activity.FlashNumberPracticeActivity;
import com.melvalin.zhuxinsuan.ui.activity.HomeWorkActivity;
import com.melvalin.zhuxinsuan.ui.activity.HomeWorkDetailActivity;
import com.melvalin.zhuxinsuan.ui.activity.HomeWorkFinishDetail;
import com.melvalin.zhuxinsuan.ui.activity.LeaveWordsActivity;
import com.melvalin.zhuxinsuan.ui.activity.LoginActivity;
import com.melvalin.zhuxinsuan.ui.activity.WrongQuestionToClothBeadActivity;
import com.melvalin.zhuxinsuan.ui.activity.WrongQuestionToFlashBeadActivity;
import com.melvalin.zhuxinsuan.ui.activity.WrongQuestionToFlashNumberActivity;
import com.melvalin.zhuxinsuan.ui.activity.WrongQuestionToListenDoubleActivity;
import com.melvalin.zhuxinsuan.ui.activity.WrongQuestionToListenNumberActivity;
import com.melvalin.zhuxinsuan.ui.activity.WrongQuestionToListenSingleActivity;
import com.melvalin.zhuxinsuan.ui.activity.WrongQuestionToWatchActivity;
import com.melvalin.zhuxinsuan.ui.activity.WrongQuestionToWatchDoubleActivity;
import com.melvalin.zhuxinsuan.ui.activity.WrongQuestionToWatchSingleActivity;
import com.melvalin.zhuxinsuan.ui.activity.WrongTopicActivity;
import com.melvalin.zhuxinsuan.ui.activity.WrongTopicFilterActivity;
import com.melvalin.zhuxinsuan.ui.model.WrongInfoModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.util.List;

import backendstub.BackendStub;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Homework and its results, the wrong-question book and its redo screens, messages. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest {
    /**
     * Indexed by digit value, so answer can map the character '7' to R.id.seven through d - '0'.
     */
    private static final int[] DIGITS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine};

    @Before
    public void clicksWork() throws ReflectiveOperationException {
        TestSupport.enableClicks();
    }

    /** Homework leaves DataManager in homework mode, as in the app until a practice setting screen resets it. */
    @After
    public void backToPractice() {
        DataManager.getInstance().setWhetherHomeWork(false);
    }

    /**
     * 看心算 homework as attempt 1, knowledge in the records, a round after a failed upload graded (finish
     * usable again), topic numbers of the redo, then 再来一次 grading the whole paper again (a point typed and deleted leaves no leading zero).
     */
    @Test
    public void homeworkIsAnsweredUploadedAndItsWrongTopicsRedone() throws Exception {
        String me = studentId(TestSupport.student("13944000301", true));
        TestSupport.allowMedia();
        AddAndSubtractSetPracticeActivity p = (AddAndSubtractSetPracticeActivity) doHomework(0);
        // The bridge receives the five correct answers of the paper. With the typed answers 12, 1,
        // 65, 2, 90, topics 2 and 4 are wrong, so the first upload scores 3/5 = 60.
        js(p.findViewById(R.id.webView), "returnExpToAndroid", "12,155,65,85,90");
        later(1100);
        answer(p, "12", R.id.next_button);
        answer(p, "1", R.id.next_button);
        answer(p, "65", R.id.next_button);
        answer(p, "2", R.id.next_button);
        // Const reads the server address from this property through pingUrl. Pointing it at an
        // unanswered local port makes the finish upload fail, so the timeout toast must appear and
        // the finish button must be usable again.
        System.setProperty(Const.SERVER_KEY, "http://127.0.0.1:9/");
        Const.pingUrl();
        try {
            answer(p, "90", R.id.finish_button);
            waitFor(() -> "请求超时,请检查网络是否连接".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(p.findViewById(R.id.finish_button).isEnabled());
        } finally {
            // The property is cleared and pingUrl rerun in finally, so later tests and the retry
            // below go to BackendStub again.
            System.clearProperty(Const.SERVER_KEY);
            Const.pingUrl();
        }
        // The retry after the failed upload stores a single attempt, numbered 1.
        click(p.findViewById(R.id.finish_button));
        waitFor(() -> where("attempts", "student_id", me).size() == 1);
        JsonObject first = where("attempts", "student_id", me).get(0);
        assertEquals("60", first.get("score").getAsString());
        assertEquals("1", first.get("answer_count").getAsString());
        JsonArray records = JsonParser.parseString(first.get("answer_con").getAsString()).getAsJsonArray();
        assertEquals(5, records.size());
        // Records carry the knowledge value the screen was opened with.
        assertEquals("0", records.get(1).getAsJsonObject().get("knowledge").getAsString());

        waitFor(() -> shown(R.id.finish_button));
        // 错题重做 replays only topics 2 and 4. Answering both right stores a second attempt scoring
        // 100, whose records keep the original topic numbers 2 and 4 instead of renumbering them 1
        // and 2.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.wrong_answer_again_button));
        later(1100);
        answer(p, "155", R.id.next_button);
        answer(p, "85", R.id.finish_button);
        waitFor(() -> where("attempts", "student_id", me).size() == 2);
        JsonObject redo = where("attempts", "student_id", me).get(1);
        assertEquals("100", redo.get("score").getAsString());
        records = JsonParser.parseString(redo.get("answer_con").getAsString()).getAsJsonArray();
        assertEquals(2, records.size());
        assertEquals("2", records.get(0).getAsJsonObject().get("topicNo").getAsString());
        assertEquals("4", records.get(1).getAsJsonObject().get("topicNo").getAsString());

        // 再来一次 after the redo: the page hands the whole paper back, and all of it is graded.
        waitFor(() -> shown(R.id.again_button));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.again_button));
        WebView web = p.findViewById(R.id.webView);
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidWebView");
        // The page would fetch the paper back with sendInfoToJs and return it through
        // returnToAndroid; the test chains these two bridge calls to replay all five topics.
        js(web, "returnToAndroid", (String) bridge.getClass().getMethod("sendInfoToJs").invoke(bridge));
        js(web, "returnExpToAndroid", "12,155,65,85,90");
        later(1100);
        // A point typed and then deleted must leave no leading zero, so the first record stays
        // "12" and is graded right.
        click(p.findViewById(R.id.point));
        click(p.findViewById(R.id.delete));
        for (String a : new String[]{"12", "155", "65", "85"}) answer(p, a, R.id.next_button);
        answer(p, "90", R.id.finish_button);
        waitFor(() -> where("attempts", "student_id", me).size() == 3);
        records = JsonParser.parseString(where("attempts", "student_id", me).get(2).get("answer_con").getAsString())
                .getAsJsonArray();
        assertEquals(5, records.size());
        assertEquals("12|right", records.get(0).getAsJsonObject().get("answer").getAsString() + "|"
                + records.get(0).getAsJsonObject().get("record").getAsString());
        assertEquals("5", records.get(4).getAsJsonObject().get("topicNo").getAsString());
    }

    /** A 数珠互译 homework record carries its own day_groupno, not one an earlier practice left. */
    @Test
    public void beadTranslationHomeworkSendsItsGroupNumber() throws Exception {
        String me = studentId(TestSupport.student("13944000302", true));
        TestSupport.allowMedia();
        // The stored question's duration is shortened so each flash ends quickly, and restored in
        // finally.
        JsonObject question = where("questions", "id", "3").get(0);
        String duration = question.get("duration").getAsString();
        question.addProperty("duration", "0.2");
        // A group number left over from earlier practice. The uploaded attempt must carry the
        // homework's own day_groupno of 1 instead.
        DataManager.getInstance().setGroupNumber("7");
        try {
            FlashNumberPracticeActivity p = (FlashNumberPracticeActivity) doHomework(2);
            later(1100);
            TextView topic = p.findViewById(R.id.topic_text);
            // Each pass waits for the answer prompt, then confirms. The five confirmations run the
            // five flashes through to the upload.
            for (int i = 0; i < 5; i++) {
                waitFor(() -> "请输入答案".equals(topic.getText().toString()));
                click(p.findViewById(R.id.affirm));
            }
        } finally {
            question.addProperty("duration", duration);
        }
        waitFor(() -> where("attempts", "student_id", me).size() == 1);
        assertEquals("1", where("attempts", "student_id", me).get(0).get("day_groupno").getAsString());
    }

    /** In decimal division, ⌫ then "." does not add a second point. */
    @Test
    public void divisionAnswerKeepsOnePoint() {
        TestSupport.allowMedia();
        DataManager dm = DataManager.getInstance();
        // DataManager is filled by hand in place of a homework list, since the division screen
        // reads its topic, duration and remainder flag from there.
        dm.setWhetherHomeWork(true);
        dm.setTopic("24.6÷2");
        dm.setTopicNo("1");
        dm.setDuration(1000);
        dm.setAnswerNum(0);
        dm.setWhetherHaveRemainder("否");
        DivisionMethodSetPracticeActivity p = Robolectric.buildActivity(DivisionMethodSetPracticeActivity.class,
                new Intent().putExtra("Knowledge", "0")).setup().get();
        later(1100);
        // The keys type 1.23, delete the 3 to leave 1.2, then press the point again. A point
        // already exists, so the text stays 1.2.
        for (int key : new int[]{R.id.one, R.id.point, R.id.two, R.id.three, R.id.delete, R.id.point}) {
            click(p.findViewById(key));
        }
        assertEquals("1.2", ((TextView) p.findViewById(R.id.answer_text)).getText().toString());
    }

    /** 完成状态 lists each attempt; five attempts close the set; a set before its start date is locked. */
    @Test
    public void homeworkResultsShowEveryAttempt() throws Exception {
        String me = studentId(TestSupport.student("13944000303", true));
        String marks = "[{\"topicNo\":\"1\",\"record\":\"right\"},{\"topicNo\":\"2\",\"record\":\"wrong\"}]";
        // Five attempts on question 2, each with two marked topics and 65000 ms of time.
        for (int i = 1; i <= 5; i++) {
            add("attempts", "question_id", "2", "student_id", me, "subject_time", "65000", "score", "80",
                    "answer_con", marks, "modify_date", "2026-01-0" + i + " 10:00:00");
        }
        // A copy of question 2 with a far-future start date, so the stored original is unchanged.
        // It is appended as the last question and must refuse to open.
        JsonObject locked = where("questions", "id", "2").get(0).deepCopy();
        locked.addProperty("start_date", "2099-01-01 00:00:00");
        BackendStub.insert("questions", locked);
        try {
            ListView questions = missionQuestions();
            item(questions, 1);
            // Five attempts close the set: 去做作业 only toasts and starts nothing.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.do_homework_iv));
            assertEquals("作业已完成", ShadowToast.getTextOfLatestToast());
            assertNull(next());
            item(questions, 1);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.finish_status));
            HomeWorkDetailActivity detail = open(next());
            ListView list = detail.findViewById(R.id.homework_lv_second);
            waitFor(() -> list.getAdapter() != null);
            // Two rows, one per entry of answer_con. The run time 65000 ms shows as 00:01:05, and
            // the fifth attempt's score is 80.
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("听心算", text(detail, R.id.homework_type_first));
            assertEquals("00:01:05", text(detail, R.id.run_time_first));
            assertEquals("80", text(detail, R.id.homework_score_five));
            item(questions, questions.getAdapter().getCount() - 1);
            assertEquals("尚未解锁", ShadowToast.getTextOfLatestToast());
        } finally {
            // The copy is removed while holding the store's lock, so a request being served at the
            // same moment does not see the list change under it.
            synchronized (BackendStub.store()) {
                BackendStub.store().get("questions").remove(locked);
            }
        }
    }

    /** The book shows its totals and the filter narrows the list by correction state and type. */
    @Test
    public void wrongBookListsAndFilters() throws Exception {
        String me = studentId(TestSupport.student("13944000304", true));
        wrong(me, "看心算", "5", "12+5-3", "1");
        wrong(me, "听心算", "1", "7+2", "0");
        wrong(me, "闪电心算", "0", "8-6", "1");
        WrongTopicActivity book = open(new Intent(RuntimeEnvironment.getApplication(), WrongTopicActivity.class));
        ListView list = book.findViewById(R.id.wrong_topic_lv);
        waitFor(() -> list.getAdapter() != null);
        // Three wrong rows in all; the one with is_change 0 gives a revise total of 1.
        assertEquals("3", text(book, R.id.wrong_topic_total));
        assertEquals("1", text(book, R.id.revise_total));
        click(book.findViewById(R.id.wrong_topic_select));
        Intent pick = next();
        WrongTopicFilterActivity filter = open(pick);
        item(filter.findViewById(R.id.whether_correct_lv), 2);
        item(filter.findViewById(R.id.question_type_lv), 2);
        click(filter.findViewById(R.id.affirm_tv));
        // The filter's result is handed to the book by hand, in the same way the book would
        // receive it from startActivityForResult.
        shadowOf(book).receiveResult(pick, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("12+5-3", row(list, 0).getSubject_con());
        // The update broadcast is delivered to each registered receiver directly. The count is
        // checked before and after the reload settles, so the filter must survive a reload.
        for (BroadcastReceiver update : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("upDateWrong"))) {
            update.onReceive(book, new Intent("upDateWrong"));
        }
        assertEquals(1, list.getAdapter().getCount()); // shown until the reload answers
        TestSupport.settle();
        assertEquals(1, list.getAdapter().getCount());
    }

    /** A wrong 看心算 question answered right is marked corrected, and the book reloads. */
    @Test
    public void redoingAWrongQuestionCorrectsIt() throws Exception {
        String me = studentId(TestSupport.student("13944000305", true));
        TestSupport.allowMedia();
        JsonObject w = wrong(me, "看心算", "5", "12+5-3", "1");
        WrongTopicActivity book = open(new Intent(RuntimeEnvironment.getApplication(), WrongTopicActivity.class));
        ListView list = book.findViewById(R.id.wrong_topic_lv);
        waitFor(() -> list.getAdapter() != null);
        item(list, 0);
        WrongQuestionToWatchActivity redo = open(next());
        js(redo.findViewById(R.id.webView), "returnExpToAndroid", "14");
        later(1100);
        // The topic 12+5-3 is laid out one number per line, with a sign column.
        assertEquals(" 12\n 5\n-3", text(redo, R.id.topic_text));
        later(1100);
        answer(redo, "14", R.id.finish_button);
        waitFor(() -> shown(R.id.finish_button));
        // Answering right has already set the stored row's is_change to 0, before the result
        // dialog is confirmed.
        assertEquals("0", w.get("is_change").getAsString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.finish_button));
        // Confirming the dialog makes the book reload until it counts the corrected row, and
        // closes the redo screen.
        waitFor(() -> "1".equals(text(book, R.id.revise_total)));
        assertTrue(redo.isFinishing());
    }

    /** Every row type opens its redo screen, with the 加 flag and answer time of its row. */
    @Test
    public void eachWrongRowTypeOpensItsRedoScreen() throws Exception {
        String me = studentId(TestSupport.student("13944000306", true));
        TestSupport.allowMedia();
        // Columns: type name, question_type, sub_type, is_double, subject and the screen expected
        // to open. A null screen means the click must start nothing, as for 补数练习 with sub_type 2.
        Object[][] cases = {
                {"闪电心算", "0", "", "否", "1+2", WrongQuestionToWatchSingleActivity.class},
                {"闪电心算", "0", "", "是", "1+3|2+2", WrongQuestionToWatchDoubleActivity.class},
                {"看心算", "5", "", "否", "1+4", WrongQuestionToWatchActivity.class},
                {"听心算", "1", "", "否", "1+5", WrongQuestionToListenSingleActivity.class},
                {"听珠算", "6", "", "是", "1+6|2+5", WrongQuestionToListenDoubleActivity.class},
                {"数珠互译", "2", "0", "否", "17", WrongQuestionToFlashBeadActivity.class},
                {"数珠互译", "2", "1", "否", "18", WrongQuestionToFlashNumberActivity.class},
                {"听数布珠", "3", "", "否", "19", WrongQuestionToClothBeadActivity.class},
                {"补数练习", "4", "3", "否", "20", WrongQuestionToListenNumberActivity.class},
                {"补数练习", "4", "2", "否", "21", null}};
        for (Object[] c : cases) {
            JsonObject w = wrong(me, (String) c[0], (String) c[1], (String) c[4], "1");
            w.addProperty("sub_type", (String) c[2]);
            w.addProperty("is_double", (String) c[3]);
            w.addProperty("symbol", "是");
            // Every row gets symbol 是 and duration 4000, so each opened screen must copy the
            // duration into DataManager's answer time and, for the two listening types, the flag
            // into whetherHaveAdd.
            w.addProperty("duration", "4000");
        }
        WrongTopicActivity book = open(new Intent(RuntimeEnvironment.getApplication(), WrongTopicActivity.class));
        ListView list = book.findViewById(R.id.wrong_topic_lv);
        waitFor(() -> list.getAdapter() != null);
        for (Object[] c : cases) {
            // Both fields are reset before each click, so the checks below see only values set by
            // that row.
            DataManager.getInstance().setWhetherHaveAdd("否");
            DataManager.getInstance().setAnswerTime(0);
            // Rows are found by their subject, since the list order may differ from insertion
            // order.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (row(list, i).getSubject_con().equals(c[4])) item(list, i);
            }
            Intent started = next();
            if (c[5] == null) {
                assertNull(started);
                continue;
            }
            assertEquals(((Class<?>) c[5]).getName(), started.getComponent().getClassName());
            assertEquals(c[4], started.getStringExtra("wrongQuestion"));
            assertEquals("未改正", started.getStringExtra("whetherChange"));
            assertEquals(4000, DataManager.getInstance().getAnswerTime());
            if (c[0].equals("听心算") || c[0].equals("听珠算")) assertEquals("是", DataManager.getInstance().getWhetherHaveAdd());
            // Each redo screen is run through its whole lifecycle and destroyed before the next
            // row is clicked.
            Robolectric.buildActivity(((Class<?>) c[5]).asSubclass(Activity.class), started).setup().pause().stop().destroy();
        }
    }

    /** 查看做法 opens the animated abacus of the row's question. */
    @Test
    public void showHowOpensTheAnimatedAbacus() throws Exception {
        String me = studentId(TestSupport.student("13944000307", true));
        wrong(me, "看心算", "5", "12+5-3", "1");
        WrongTopicActivity book = open(new Intent(RuntimeEnvironment.getApplication(), WrongTopicActivity.class));
        ListView list = book.findViewById(R.id.wrong_topic_lv);
        waitFor(() -> list.getAdapter() != null);
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.show_how));
        Intent web = next();
        // The link may arrive under either extra name, so both are read. The page is then fetched
        // over HTTP and must answer 200 with the abacus title.
        String url = web.hasExtra("url") ? web.getStringExtra("url") : web.getStringExtra("scan_url");
        assertEquals("http://video3.abacus.example/abacusVoice/index.html?style=4&lesson=12+5-3", url);
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(HttpURLConnection.HTTP_OK, page.code());
            assertTrue(page.body().string().contains("<title>算盘</title>"));
        }
    }

    /** Each tab lists its messages, a row opens in full, and a refused token leads to login. */
    @Test
    public void messagesByTabAndExpiredLogin() throws Exception {
        Context c = TestSupport.student("13944000308", true);
        ContractActivity box = open(new Intent(c, ContractActivity.class));
        ListView list = box.findViewById(R.id.school_contract_listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        item(list, 0);
        ContractDetailActivity detail = open(next());
        // The first tab's single row opens in full, with the tab name as the title bar.
        assertEquals("会员消息", text(detail, R.id.my_title_bar));
        assertEquals("欢迎加入", text(detail, R.id.title_text));
        click(box.findViewById(R.id.teacher_info_rb));
        waitFor(() -> text(list.getAdapter().getView(0, null, list), R.id.content).equals("本周作业"));
        // With a refused token, switching to the next tab must finish the box, clear the token and
        // start LoginActivity.
        SpUtils.putString(c, "token", "expired");
        click(box.findViewById(R.id.sign_info_rb));
        waitFor(box::isFinishing);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("", SpUtils.getString(c, "token"));
    }

    /** 举报 opens the form filled in; a target is required; the teacher target shows only with a teacher. */
    @Test
    public void leaveAReportForTheTeacher() throws Exception {
        Context c = TestSupport.student("13944000309", true);
        ContractActivity box = open(new Intent(c, ContractActivity.class));
        click(box.findViewById(R.id.tv_report));
        Intent report = next();
        // Without a stored teacherId, the teacher target stays hidden. The form is opened again
        // after teacherId is set, so it reads the new value.
        assertEquals(View.GONE, open(report).findViewById(R.id.leave_target_cb_two).getVisibility());
        SpUtils.putString(c, "teacherId", "21");
        LeaveWordsActivity form = open(report);
        assertEquals("举报", ((EditText) form.findViewById(R.id.theme_et)).getText().toString());
        ((EditText) form.findViewById(R.id.leave_words_et)).setText("作业太难");
        click(form.findViewById(R.id.send_button));
        // Sending with no target checked only toasts. After the teacher target is checked, one
        // message is stored, with the report title and the teacher as receiver.
        assertEquals("请选择留言对象", ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.leave_target_cb_two)).setChecked(true);
        click(form.findViewById(R.id.send_button));
        waitFor(form::isFinishing);
        List<JsonObject> sent = where("messages", "msg_content", "作业太难");
        assertEquals(1, sent.size());
        assertEquals("举报", sent.get(0).get("msg_title").getAsString());
        assertEquals("21", sent.get(0).get("receiver_id").getAsString());
    }

    // ---- steps -------------------------------------------------------------------------------

    /** Home 我的作业 → the first task → its question list. */
    private static ListView missionQuestions() {
        HomeWorkActivity home = open(new Intent(RuntimeEnvironment.getApplication(), HomeWorkActivity.class));
        ListView missions = home.findViewById(R.id.homeWord_home_listView);
        waitFor(() -> missions.getAdapter() != null);
        item(missions, 0);
        HomeWorkFinishDetail detail = open(next());
        ListView questions = detail.findViewById(R.id.homeWord_state_listView);
        waitFor(() -> questions.getAdapter() != null);
        return questions;
    }

    /** 去做作业 on one question of the first task: the practice screen it opens. */
    private static Activity doHomework(int question) {
        item(missionQuestions(), question);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.do_homework_iv));
        return open(next());
    }

    /** Whether the front dialog is the one holding the view (not the progress dialog). */
    private static boolean shown(int viewId) {
        // A progress dialog can be the latest while a request runs, so the dialog counts only if
        // it is showing and holds the view.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(viewId) != null;
    }

    private static void answer(Activity a, String digits, int button) {
        for (char d : digits.toCharArray()) {
            // Only the characters 0 to 9 are valid here; any other character indexes outside
            // DIGITS.
            click(a.findViewById(DIGITS[d - '0']));
        }
        click(a.findViewById(button));
    }

    /** Calls the screen's page bridge as its asset page would. */
    private static void js(WebView web, String method, String arg) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidWebView");
        // The bridge method is found by name with a single String parameter, and the looper is
        // idled afterwards so posted work runs before the test goes on.
        bridge.getClass().getMethod(method, String.class).invoke(bridge, arg);
        idle();
    }

    /** A wrong-question row of the student as the backend keeps it. */
    private static JsonObject wrong(String student, String type, String typeId, String subject, String isChange) {
        return add("wrong", "student_id", student, "questionTypeName", type, "question_type", typeId,
                "subject_con", subject, "question_record", "", "knowledge_type", "0", "knowledgeTypeName",
                "4以内直加减", "sub_type", "", "is_change", isChange, "is_double", "否", "speed", "50", "symbol", "否",
                "duration", "1000", "create_date", "2026-01-01 10:00:00");
    }

    private static JsonObject add(String table, String... kv) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) row.addProperty(kv[i], kv[i + 1]);
        // Returns the inserted row, which tests edit afterwards to change the stored data.
        return BackendStub.insert(table, row);
    }

    private static WrongInfoModel.DataBean.DetailListBean row(ListView list, int i) {
        return (WrongInfoModel.DataBean.DetailListBean) list.getAdapter().getItem(i);
    }

    private static void item(ListView list, int position) {
        // The row's view is passed along with the position, so listeners that read the clicked
        // view get a real one.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }
}
