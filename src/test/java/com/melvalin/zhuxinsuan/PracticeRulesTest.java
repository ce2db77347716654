/*
 * Checks rules the practice screens keep outside the main flows. One test covers the 加减法 duration
 * picker's saved value. The others are homework runs: DataManager is set up as for a seeded
 * homework item, the practice screen is built straight from an intent carrying the task, and
 * BackendStub's attempts rows are read for what was uploaded. Typing, waiting, bridge calls and
 * row reads reuse PracticeJobsTest's helpers.
 */
package com.melvalin.zhuxinsuan;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvalin.zhuxinsuan.manager.DataManager;
import com.melvalin.zhuxinsuan.ui.activity.AddAndSubtractSetActivity;
import com.melvalin.zhuxinsuan.ui.activity.DivisionMethodSetPracticeActivity;
import com.melvalin.zhuxinsuan.ui.activity.ListenNumberClothBeadPracticeActivity;
import com.melvalin.zhuxinsuan.ui.activity.WatchNumberPracticeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backendstub.BackendStub;

import static com.melvalin.zhuxinsuan.PracticeJobsTest.answer;
import static com.melvalin.zhuxinsuan.PracticeJobsTest.assertResult;
import static com.melvalin.zhuxinsuan.TestSupport.click;
import static com.melvalin.zhuxinsuan.PracticeJobsTest.js;
import static com.melvalin.zhuxinsuan.PracticeJobsTest.last;
import static com.melvalin.zhuxinsuan.PracticeJobsTest.pickerOf;
import static com.melvalin.zhuxinsuan.PracticeJobsTest.returnTo;
import static com.melvalin.zhuxinsuan.PracticeJobsTest.s;
import static com.melvalin.zhuxinsuan.PracticeJobsTest.setBeads;
import static com.melvalin.zhuxinsuan.PracticeJobsTest.until;
import static org.junit.Assert.assertEquals;

/**
 * Rules the Practice jobs rest on: the 加减法 duration picker, and the homework runs of the practice
 * screens (answers from result.html, records uploaded to question/addScoreRecord).
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeRulesTest {

    @Before
    public void signIn() throws Exception {
        TestSupport.signedIn("13922000002", true);
        TestSupport.allowMedia();
    }

    /** The homework state stays in DataManager, a singleton shared by every test of the JVM. */
    @After
    public void leaveHomework() {
        DataManager.getInstance().setWhetherHomeWork(false);
    }

    /** The 加减法 display time confirmed untouched is its highlighted first row, 3 s; a picked row is saved and comes back. */
    @Test
    public void addSubtractDurationPickerSavesAndRestores() {
        Activity set = Robolectric.buildActivity(AddAndSubtractSetActivity.class).setup().get();
        TextView shown = set.findViewById(R.id.show_duration_type);
        Activity picker = pickerOf(set, R.id.show_duration_btn);
        // Confirming without a pick takes the first row, which shows as 3.
        click(picker, R.id.affirm_tv);
        returnTo(set, picker);
        assertEquals("3", shown.getText().toString());
        picker = pickerOf(set, R.id.show_duration_btn);
        ListView rows = picker.findViewById(R.id.common_lv);
        // Row 2 is picked, and it shows and is saved as 60.
        rows.performItemClick(null, 2, 2);
        click(picker, R.id.affirm_tv);
        returnTo(set, picker);
        assertEquals("60", shown.getText().toString());
        // A new set screen reads the saved 60 back, and an untouched confirm then keeps 60 rather
        // than going back to 3.
        Activity again = Robolectric.buildActivity(AddAndSubtractSetActivity.class).setup().get();
        assertEquals("60", ((TextView) again.findViewById(R.id.show_duration_type)).getText().toString());
        picker = pickerOf(again, R.id.show_duration_btn);
        click(picker, R.id.affirm_tv);
        returnTo(again, picker);
        assertEquals("60", ((TextView) again.findViewById(R.id.show_duration_type)).getText().toString());
    }

    /**
     * result.html: a no-remainder division homework after a remainder run; the page's answers
     * grade "3.5" right and "2.2" wrong, and the point key types a decimal point.
     */
    @Test
    public void divisionHomeworkWithoutRemainder() throws Exception {
        // Remainder is switched on first, as an earlier remainder run would leave it.
        DataManager.getInstance().setWhetherHaveRemainder("有");
        homework("7÷2,9÷4", 500);
        Activity practice = Robolectric.buildActivity(DivisionMethodSetPracticeActivity.class,
                task().putExtra("sub_type", "6").putExtra("remainder", "1")).setup().get();
        // In homework mode sendInfoToJs hands the page the homework topics rather than a settings
        // string.
        assertEquals("7÷2,9÷4", js(practice, "sendInfoToJs"));
        js(practice, "returnExpToAndroid", "3.5,2.25");
        TextView topic = practice.findViewById(R.id.topic_text);
        until(() -> "7÷2".equals(topic.getText().toString()));
        answer(practice, "3.5", R.id.button);
        until(() -> "9÷4".equals(topic.getText().toString()));
        // 3.5 matches 3.5, but 2.2 against 2.25 is wrong, so score 50 and one right.
        answer(practice, "2.2", R.id.finish_button);
        assertResult("50", "1", "10");
        // The last attempts row's answer_con holds one record per question, in order.
        JsonArray records = answers();
        assertEquals("3.5|right", s(obj(records, 0), "answer") + "|" + s(obj(records, 0), "record"));
        assertEquals("2.2|wrong", s(obj(records, 1), "answer") + "|" + s(obj(records, 1), "record"));
    }

    /** Each 听数布珠 homework answer record carries the task's question_type, sub_type and day_groupno. */
    @Test
    public void listenClothBeadHomeworkRecordsCarryTheTask() throws Exception {
        homework("28", 1000);
        // Counts the attempts first, so the wait below ends on this run's upload.
        int before = attempts();
        Activity practice = Robolectric.buildActivity(ListenNumberClothBeadPracticeActivity.class,
                task().putExtra("question_type", "3").putExtra("sub_type", "9").putExtra("day_groupno", "1"))
                .setup().get();
        until(() -> practice.findViewById(R.id.affirm).isEnabled());
        setBeads(practice, "28");
        click(practice, R.id.affirm);
        until(() -> attempts() > before);
        JsonObject record = obj(answers(), 0);
        assertEquals("right|3|9|1", s(record, "record") + "|" + s(record, "question_type") + "|"
                + s(record, "sub_type") + "|" + s(record, "day_groupno"));
    }

    /** 补数 homework sends cost_time, the answer time, in milliseconds. */
    @Test
    public void complementHomeworkCostTimeInMilliseconds() {
        homework("3", 1500);
        int before = attempts();
        Activity practice = Robolectric.buildActivity(WatchNumberPracticeActivity.class,
                task().putExtra("sub_type", "2")).setup().get();
        answer(practice, "7", R.id.finish_button);
        until(() -> attempts() > before);
        // cost_time equals the 1500 passed to setAnswerTime in homework.
        assertEquals("1500", s(last("attempts"), "cost_time"));
        assertEquals("100", s(last("attempts"), "score"));
    }

    /** DataManager as HomeWorkFinishDetail leaves it for a set of one seeded homework question. */
    private static void homework(String topics, int millis) {
        DataManager dm = DataManager.getInstance();
        dm.setWhetherHomeWork(true);
        dm.setTopic(topics);
        // Gives one topic number per question: "7÷2,9÷4" gives "1,1" and "28" gives "1".
        dm.setTopicNo(topics.replaceAll("[^,]+", "1"));
        dm.setQuestionId("1");
        dm.setMission_id("1");
        dm.setAnswerNum(0);
        dm.setDuration(millis);
        dm.setAnswerTime(millis);
        dm.setSpeed("50");
    }

    private static Intent task() {
        // Every homework screen here gets mission_id 1, matching the mission set in homework.
        return new Intent().putExtra("mission_id", "1");
    }

    private static int attempts() {
        List<JsonObject> rows = BackendStub.store().get("attempts");
        // Returns 0 while the table has no rows yet.
        return rows == null ? 0 : rows.size();
    }

    private static JsonArray answers() {
        // Parses answer_con of the last attempts row as a JSON array.
        return JsonParser.parseString(s(last("attempts"), "answer_con")).getAsJsonArray();
    }

    private static JsonObject obj(JsonArray a, int i) {
        return a.get(i).getAsJsonObject();
    }
}
