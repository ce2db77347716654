/*
 * Drives each Practice tile end to end under Robolectric. tile opens the main screen's Practice
 * grid, next turns each started intent into a live activity, and pickers hand their results back
 * through returnTo. js stands in for the web page by calling the screen's AndroidWebView bridge.
 * Timed screens are stepped with until, which advances the main looper and real time together,
 * while answers are typed on the keypad or set bead by bead on the abacus views. Grades are read
 * from the latest result dialog, and uploads from the rows BackendStub keeps per table, read back
 * with last and s.
 */
package com.melvalin.zhuxinsuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.bigkoo.snappingstepper.SnappingStepper;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.manager.DataManager;
import com.melvalin.zhuxinsuan.ui.activity.exercisen.TestListenToMentalArithmeticActivity;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.activity.MainActivity;
import com.melvalin.zhuxinsuan.ui.fragment.PracticeFragment;
import com.melvalin.zhuxinsuan.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backendstub.BackendStub;

import static com.melvalin.zhuxinsuan.TestSupport.click;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Practice tab: each job is reached from PracticeFragment's tile, played through its
 * practice screen (question pages fed through the screen's AndroidWebView object) and graded.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobsTest {
    /**
     * The phone number every test here signs in with before it starts.
     */
    static final String PHONE = "13922000001";

    @Before
    public void signIn() throws Exception {
        TestSupport.signedIn(PHONE, true);
        TestSupport.allowMedia();
    }

    /** 看心算 加减法 on index.html with 4 strokes picked; one right and one wrong answer, graded and the wrong one uploaded; its redo, then a longer round again. */
    @Test
    public void watchMentalAddSubtract() throws Exception {
        DataManager.getInstance().setMax("9");
        DataManager.getInstance().setFirstNum("5");
        Activity menu = tile("看心算");
        click(menu, R.id.add_and_subtract);
        Activity set = next(menu);
        // The picker's list position 2, its third row, is clicked before confirming.
        Activity strokes = pickerOf(set, R.id.stroke_count_btn);
        ((ListView) strokes.findViewById(R.id.common_lv)).performItemClick(null, 2, 2);
        click(strokes, R.id.affirm_tv);
        returnTo(set, strokes);
        click(set, R.id.start_practice_btn);
        Activity practice = next(set);
        // The settings string the page would read is compared whole.
        assertEquals("1,1,4,10,0,null,0,0", js(practice, "sendInfoToJs"));
        // Of the two questions, 6 is right and 5 is wrong against the expected 1, so the dialog
        // shows score 50, one right and 10 points.
        play(practice, "1+2+3,4-1-2", "6,1", new String[]{" 1\n 2\n 3", " 4\n-1\n-2"}, new String[]{"6", "5"},
                R.id.next_button);
        assertResult("50", "1", "10");
        JsonObject row = last("practice");
        assertEquals("4", s(row, "sub_type"));
        assertEquals("1|1|", s(row, "max") + "|" + s(row, "min") + "|" + s(row, "first_num"));
        assertEquals("4-1-2", s(last("wrong"), "subject_con"));
        assertEquals("1", s(last("wrong"), "question_record"));

        // The redo brings back only the missed question. Once its prompt shows, 1 is typed and
        // finished, which leaves everything right: score 100.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.wrong_answer_again_button));
        TextView topic = practice.findViewById(R.id.topic_text);
        until(() -> "请输入答案".equals(topic.getText().toString()));
        type(practice, "1");
        click(practice, R.id.finish_button);
        assertResult("100", "1", "10");
        // again_button starts a fresh round on the same screen, fed three new questions that are
        // all answered right: 3 right and 30 points.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.again_button));
        play(practice, "1+2,2+2,3+3", "3,4,6", new String[]{" 1\n 2", " 2\n 2", " 3\n 3"}, new String[]{"3", "4", "6"},
                R.id.next_button);
        assertResult("100", "3", "30");
    }

    /** 乘法 on ride.html with a fixed multiplier, which must have the type's digit count. */
    @Test
    public void watchMentalMultiply() throws Exception {
        SpUtils.putString(RuntimeEnvironment.getApplication(), "multiplyMethodShowDuration", "0.5");
        Activity menu = tile("看心算");
        click(menu, R.id.multiply_method);
        Activity set = next(menu);
        ((CheckBox) set.findViewById(R.id.assign_multiplier_cb)).setChecked(true);
        ((EditText) set.findViewById(R.id.assign_multiplier)).setText("12");
        // A multiplier of 12 is refused with a toast, and 3 then lets the practice screen start.
        click(set, R.id.start_practice_btn);
        assertEquals("乘数的位数不对", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.assign_multiplier)).setText("3");
        click(set, R.id.start_practice_btn);
        Activity practice = next(set);
        assertEquals("10,2,1,1,3", js(practice, "sendInfoToJs"));
        // 134 for 45×3 is the miss that goes up to the wrong table, and R.id.button is the key
        // between questions.
        play(practice, "12×3,45×3", "36,135", new String[]{"12×3", "45×3"}, new String[]{"36", "134"}, R.id.button);
        assertResult("50", "1", "10");
        JsonObject row = last("practice");
        assertEquals("5|0|3", s(row, "sub_type") + "|" + s(row, "extend_type") + "|" + s(row, "multiplier"));
        assertEquals("45×3", s(last("wrong"), "subject_con"));
    }

    /** 除法 on except.html with remainder; the point key types "......"; quotient digits must fit the type. */
    @Test
    public void watchMentalDivision() throws Exception {
        SpUtils.putString(RuntimeEnvironment.getApplication(), "divisionMethodShowDuration", "0.5");
        Activity menu = tile("看心算");
        click(menu, R.id.division_method);
        Activity set = next(menu);
        // Two steps right put the quotient digit count out of range, which gives a toast and no
        // started activity. Two steps left undo that before the remainder is switched on.
        click(set, R.id.consult_digit_right_iv);
        click(set, R.id.consult_digit_right_iv);
        click(set, R.id.start_practice_btn);
        assertEquals("商的位数不对", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(set).getNextStartedActivity());
        click(set, R.id.consult_digit_left_iv);
        click(set, R.id.consult_digit_left_iv);
        click(set, R.id.remainder_right_iv);
        click(set, R.id.start_practice_btn);
        Activity practice = next(set);
        assertEquals("10,2,1,1,0", js(practice, "sendInfoToJs"));
        // A typed 3.2 matches 3......2, since the point key enters that separator, while 4.1
        // against 4......3 is the miss.
        play(practice, "17÷5,19÷4", "3......2,4......3", new String[]{"17÷5", "19÷4"}, new String[]{"3.2", "4.1"}, R.id.button);
        assertResult("50", "1", "10");
        assertEquals("6", s(last("practice"), "sub_type"));
        assertEquals("4......3", s(last("wrong"), "question_record"));
    }

    /** 乘除法 on compre.html, at least one type ticked; ticks survive scrolling; the ticked positions go up as extend_type. */
    @Test
    public void watchMentalMultiplyDivide() throws Exception {
        SpUtils.putString(RuntimeEnvironment.getApplication(), "methodOfResidualShowDuration", "0.5");
        Activity menu = tile("看心算");
        click(menu, R.id.method_of_residual);
        Activity set = next(menu);
        click(set, R.id.start_practice_btn);
        assertEquals("请至少选择一个题型", ShadowToast.getTextOfLatestToast());
        RecyclerView types = set.findViewById(R.id.method_of_residual_rv);
        // Fixing the view at 480×300 lays out only a few rows, so rows scrolled off are recycled,
        // and the tick on position 1 must survive rebinding.
        types.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)); // a phone's few rows at a time
        types.layout(0, 0, 480, 300);
        types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb).performClick();
        // Scrolls in 40 px steps until position 14 is bound, which takes position 1 off screen;
        // position 11 is then ticked.
        while (types.findViewHolderForAdapterPosition(14) == null) {
            types.scrollBy(0, 40); // a finger's drag: the rows scrolled away are bound again to others
        }
        types.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.cb).performClick();
        click(set, R.id.start_practice_btn);
        Activity practice = next(set);
        // The page gets the ticked types joined by #, and the upload's extend_type is 1#11, the
        // two ticked positions.
        assertEquals("10,3×1#4÷2", js(practice, "sendInfoToJs"));
        play(practice, "12×3,17÷5", "36,3......2", new String[]{"12×3", "17÷5"}, new String[]{"36", "3.1"}, R.id.button);
        assertResult("50", "1", "10");
        assertEquals("7|1#11", s(last("practice"), "sub_type") + "|" + s(last("practice"), "extend_type"));
        assertEquals("17÷5", s(last("wrong"), "subject_con"));
    }

    /** 闪电心算 on all.html, single brain, a 综合 type; terms flash one by one; "10~2" is max 10, min 2. */
    @Test
    public void flashMentalMath() throws Exception {
        // Stored settings stand in for the picker choices: the 综合 type name and the 10~2 range,
        // which the row reports as max 10 and min 2.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "flashFingeringType", "满5加综合");
        SpUtils.putString(RuntimeEnvironment.getApplication(), "flashDigits", "10~2");
        Activity set = tile("闪电心算");
        click(set, R.id.start_practice_btn);
        Activity practice = next(set);
        assertEquals("4,4#3#2#1,2,10,3,10,0,null,1", js(practice, "sendInfoToJs"));
        js(practice, "returnToAndroid", "12+3+4,5+4-1");
        js(practice, "returnExpToAndroid", "19,8");
        TextView topic = practice.findViewById(R.id.topic_text);
        // Terms flash one at a time. For the first question 12 appears before 4, and the second
        // question runs down to its last term -1 before its answer is taken.
        until(() -> "12".equals(topic.getText().toString()));
        until(() -> "4".equals(topic.getText().toString()));
        // 19 is right for 12+3+4; the 7 below misses the expected 8, so one right and score 50.
        answer(practice, "19", R.id.button);
        until(() -> "-1".equals(topic.getText().toString()));
        answer(practice, "7", R.id.finish_button);
        assertResult("50", "1", "10");
        JsonObject row = last("practice");
        assertEquals("0|10|2|否", s(row, "question_type") + "|" + s(row, "max") + "|" + s(row, "min") + "|" + s(row, "is_double"));
        assertEquals("5+4-1", s(last("wrong"), "subject_con"));
    }

    /** 听珠算 single brain; the question is read, then typed; 再来一次 reads it aloud again. */
    @Test
    public void listenBeadAbacus() throws Exception {
        SpUtils.putString(RuntimeEnvironment.getApplication(), "listenBeadAbacusDigits", "10~2");
        Activity set = tile("听珠算");
        click(set, R.id.start_practice_btn);
        Activity practice = next(set);
        // The spoken questions go in through the same bridge calls. Answers 9 then 8 against 9 and
        // 9 give one right.
        js(practice, "returnToAndroid", "12-3,5+4");
        js(practice, "returnExpToAndroid", "9,9");
        answer(practice, "9", R.id.button);
        answer(practice, "8", R.id.finish_button);
        assertResult("50", "1", "10");
        JsonObject row = last("practice");
        assertEquals("6|10|2", s(row, "question_type") + "|" + s(row, "max") + "|" + s(row, "min"));
        // again_button restarts the round, so the first answer is taken again on the same screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.again_button).performClick();
        answer(practice, "9", R.id.button);
    }

    /** 听心算 double brain (pairs read left and right); the speed picker confirmed untouched gives 1级. */
    @Test
    public void listenMentalMathDoubleBrain() throws Exception {
        SpUtils.putString(RuntimeEnvironment.getApplication(), "listenDigits", "10~2");
        Activity set = tile("听心算");
        // right_iv switches the round to double brain, which the upload reports as is_double 是.
        click(set, R.id.right_iv);
        Activity picker = pickerOf(set, R.id.special_report_speed_btn);
        click(picker, R.id.affirm_tv);
        returnTo(set, picker);
        assertEquals("1级", ((TextView) set.findViewById(R.id.special_report_speed)).getText().toString());
        click(set, R.id.start_practice_btn);
        Activity practice = next(set);
        assertEquals("2,10,3,20,0,null,0,0", js(practice, "sendInfoToJs"));
        js(practice, "returnToAndroid", "1+2,3+4,5+1,2+2");
        js(practice, "returnExpToAndroid", "3,7,6,4");
        // Four answers are graded as two left/right pairs. 3 and 7 match, but 6 and 5 against 6
        // and 4 make the second pair wrong, so one right and score 50.
        answer(practice, "3", R.id.left_button);
        answer(practice, "7", R.id.right_button);
        answer(practice, "6", R.id.left_button);
        answer(practice, "5", R.id.right_button);
        assertResult("50", "1", "10");
        JsonObject row = last("practice");
        assertEquals("1|是|10|10|2", s(row, "question_type") + "|" + s(row, "is_double") + "|" + s(row, "speed")
                + "|" + s(row, "max") + "|" + s(row, "min"));
        // The wrong row joins both questions of the missed pair with |.
        assertEquals("5+1|2+2", s(last("wrong"), "subject_con"));
    }

    /** 看珠算 (the 闪珠 mode alone): the number is shown on 15 bead rods, typed back, graded on the spot. */
    @Test
    public void watchBeads() {
        // Two groups of 2 to 4 digits, so the read number must be 2 to 4 digits of 1 to 9.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "beadsTranslationGroupNumber", "2");
        SpUtils.putString(RuntimeEnvironment.getApplication(), "beadsTranslationDigits", "4~2");
        // Counts the practice rows before the run, to show that 看珠算 uploads none.
        int uploads = BackendStub.store().get("practice").size();
        Activity set = tile("看珠算");
        assertEquals("看珠算", ((TextView) set.findViewById(R.id.my_title_bar)).getText().toString());
        // The 闪数 button is hidden when this tile is entered.
        assertEquals(View.GONE, set.findViewById(R.id.flash_number_btn).getVisibility());
        click(set, R.id.flash_bead_btn);
        Activity practice = next(set);
        until(() -> !shownBeads(practice).isEmpty());
        String first = shownBeads(practice);
        assertTrue(first.matches("[1-9]{2,4}"));
        answer(practice, first, R.id.button);
        until(() -> !shownBeads(practice).isEmpty());
        // Appending a 1 makes the second answer wrong: one right and score 50, with points not
        // checked.
        answer(practice, shownBeads(practice) + "1", R.id.finish_button);
        assertResult("50", "1", null);
        assertEquals(uploads, BackendStub.store().get("practice").size());
    }

    /** 听数布珠, the heard number set on the 10-rod abacus; a bead on rod 9 (a tenth) makes it wrong. */
    @Test
    public void listenNumberClothBead() throws Exception {
        SpUtils.putString(RuntimeEnvironment.getApplication(), "clothBeadGroupNumber", "2");
        SpUtils.putString(RuntimeEnvironment.getApplication(), "clothBeadDigits", "3~2");
        Activity set = tile("听数布数");
        click(set, R.id.start_practice_btn);
        // Starting the practice sets the DataManager speed to 50.
        assertEquals("50", DataManager.getInstance().getSpeed());
        Activity practice = next(set);
        // The heard numbers are only spoken, so they are read straight from the screen's
        // topicArray field.
        String[] heard = (String[]) field(practice, "topicArray");
        until(() -> practice.findViewById(R.id.affirm).isEnabled());
        setBeads(practice, heard[0]);
        click(practice, R.id.affirm);
        until(() -> practice.findViewById(R.id.affirm).isEnabled());
        // A bead on rod 9 adds .1, so the second answer is wrong.
        setBeads(practice, heard[1] + ".1");
        click(practice, R.id.affirm);
        assertResult("50", "1", null);
    }

    /** 数珠互译 闪数, the shown number set on the beads; rod 9 counts as tenths. */
    @Test
    public void beadsTranslationFlashNumber() {
        SpUtils.putString(RuntimeEnvironment.getApplication(), "beadsTranslationGroupNumber", "2");
        SpUtils.putString(RuntimeEnvironment.getApplication(), "beadsTranslationDigits", "3~2");
        Activity set = tile("数珠互译");
        click(set, R.id.flash_number_btn);
        Activity practice = next(set);
        TextView topic = practice.findViewById(R.id.topic_text);
        // Two rounds: the first sets the shown number exactly, the second adds a tenth. Each round
        // waits for a shown number and an enabled confirm button first.
        for (String tenth : new String[]{"", ".1"}) {
            until(() -> topic.getText().toString().matches("[1-9]+"));
            String shown = topic.getText().toString();
            until(() -> practice.findViewById(R.id.affirm).isEnabled());
            setBeads(practice, shown + tenth);
            click(practice, R.id.affirm);
        }
        assertResult("50", "1", null);
    }

    /** 补数练习, 看数 (an unanswered number times out and ends the round) and 听数 (the number is only heard). */
    @Test
    public void complementNumber() throws Exception {
        // 看数 is given two questions but only one is answered. The second times out and ends the
        // round with score 50 and one right, while 听数 has one question.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "watchNumberQuestionNumber", "2");
        SpUtils.putString(RuntimeEnvironment.getApplication(), "listenNumberQuestionNumber", "1");
        Activity set = tile("补数练习");
        click(set, R.id.watch_number_btn);
        Activity watch = next(set);
        TextView topic = watch.findViewById(R.id.topic_text);
        until(() -> topic.getText().toString().matches("[1-9]"));
        int n = Integer.parseInt(topic.getText().toString());
        // The answer is the complement to 10, so a shown 3 is answered with 7.
        answer(watch, String.valueOf(10 - n), R.id.button);
        assertResult("50", "1", null);
        // Leaves the result dialog by its finish button, after which the set screen starts 听数.
        ShadowDialog.getLatestDialog().findViewById(R.id.finish_button).performClick();
        click(set, R.id.listen_number_btn);
        Activity listen = next(set);
        until(() -> "请听题".equals(((TextView) listen.findViewById(R.id.topic_text)).getText().toString()));
        // The number is only spoken, so it is read from the screen's strArray field.
        String heard = ((String[]) field(listen, "strArray"))[0];
        answer(listen, String.valueOf(10 - Integer.parseInt(heard)), R.id.finish_button);
        assertResult("100", "1", null);
    }

    /** 精准练习, a formula item played through 看心算 and handed in; 听心算 takes its speed from stepper4. */
    @Test
    public void precisionPractice() {
        Activity set = tile("精准练习");
        ((SnappingStepper) set.findViewById(R.id.stepper3)).setValue(7);
        ((SnappingStepper) set.findViewById(R.id.stepper4)).setValue(2);
        // The 乘法 tile opens the listening test, and stepper4's 2 shows up as speed1 of the first
        // data list.
        click(set, R.id.multiply_method);
        assertEquals(TestListenToMentalArithmeticActivity.class.getName(),
                shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", Const.startBuildingSenseModel.getDataList().get(0).getSpeed1());
        // 加减法 opens the formula practice, whose items come from Const.startBuildingSenseModel.
        click(set, R.id.add_and_subtract);
        Activity practice = next(set);
        List<StartBuildingSenseModel.DataListBean.ListBean> items = Const.startBuildingSenseModel.getDataList().get(0).getList();
        TextView title = practice.findViewById(R.id.my_title_bar);
        for (int k = 0; k < items.size(); k++) {
            String progress = "(" + (k + 1) + "/" + items.size() + ")";
            // Each item waits for the title's "(k/n)" progress and an enabled 完成 key, so the next
            // item is never typed into the last one.
            until(() -> title.getText().toString().endsWith(progress) && key(practice, "完成").isEnabled());
            // The first item gets 99 and the rest get their own answers. The upload below is
            // expected to report 9 correct, 1 error and score 90.
            for (char c : (k == 0 ? "99" : items.get(k).getAns()).toCharArray()) click(key(practice, String.valueOf(c)));
            click(key(practice, "完成"));
        }
        // The practice screen finishes itself. Its result goes back to set, which then starts the
        // results screen.
        until(practice::isFinishing);
        returnTo(set, practice);
        Activity results = next(set);
        click(results, R.id.send_test);
        // Waits for the uploaded record of test -1111 with 9 correct, since sending runs after the
        // click returns.
        until(() -> "-1111".equals(s(last("records"), "test_id")) && "9".equals(s(last("records"), "correct")));
        assertEquals("1|90", s(last("records"), "error") + "|" + s(last("records"), "score"));
    }

    // ---- helpers ----

    static final String[] RODS = {"one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten",
            "eleven", "twelve", "thirteen", "fourteen", "fifteen"};

    /**
     * Finds a bead view by the resource name line_<rod>_button_<bead>, both indexes 0-based into
     * RODS, so bead(a, 0, 0) is line_one_button_one. Bead 0 is the upper bead and 1 to 4 are the
     * lower ones.
     */
    static View bead(Activity a, int rod, int bead) {
        return a.findViewById(a.getResources().getIdentifier("line_" + RODS[rod] + "_button_" + RODS[bead],
                "id", a.getPackageName()));
    }

    /** The number the 15 rods show: upper bead 5, each lower bead 1; rods showing nothing lead as zeros. */
    static String shownBeads(Activity a) {
        StringBuilder digits = new StringBuilder();
        for (int rod = 0; rod < 15; rod++) {
            // For example, the upper bead and two lower beads visible give 7.
            int d = bead(a, rod, 0).getVisibility() == View.VISIBLE ? 5 : 0;
            for (int b = 1; b < 5; b++) d += bead(a, rod, b).getVisibility() == View.VISIBLE ? 1 : 0;
            digits.append(d);
        }
        // The leading zeros are stripped, so rods showing 00…0123 give "123". With no bead shown
        // the result is empty, which is what the callers' waits test for.
        return digits.toString().replaceFirst("^0+", "");
    }

    /** Taps a number onto the 10-rod abacus: rods 1-8 the integer part (rod 8 units), rods 9-10 the decimals. */
    static void setBeads(Activity a, String number) {
        // Worked example: for "28", first is 6, so rod index 6 gets bead 2 and rod index 7 gets
        // the upper bead plus bead 3. "28.1" also puts bead 1 on index 8.
        String[] parts = number.split("\\.");
        String digits = parts[0] + (parts.length > 1 ? parts[1] : "");
        int first = 8 - parts[0].length();
        for (int k = 0; k < digits.length(); k++) {
            int d = digits.charAt(k) - '0';
            // A digit of 5 or more taps the upper bead, then its value mod 5 taps that lower bead.
            // A 0 taps nothing, and a 5 taps only the upper bead.
            if (d >= 5) click(bead(a, first + k, 0));
            if (d % 5 > 0) click(bead(a, first + k, d % 5));
        }
    }

    /** A key of the digital keyboard, by its label. */
    static View key(Activity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by case-insensitive containment, so a label of 1 also finds
        // labels that contain a 1. The loop keeps only the exact match.
        a.findViewById(R.id.digital_keyboard).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (label.equals(((TextView) v).getText().toString())) return v;
        }
        throw new AssertionError("no key " + label);
    }

    /**
     * Reads a field by name and walks up the superclasses, so private fields declared in a parent
     * are reached. The first class in that walk that declares the name wins.
     */
    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f.get(o);
                }
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Waits until the keypad opens, types the answer and taps the given key. */
    static void answer(Activity practice, String typed, int key) {
        // The keypad counts as open once the one key is enabled.
        until(() -> practice.findViewById(R.id.one).isEnabled());
        type(practice, typed);
        click(practice, key);
    }

    /** Taps a setting's button and starts the picker it opens. */
    static Activity pickerOf(Activity set, int button) {
        click(set, button);
        return next(set);
    }

    /** Hands the picker's result back to the screen that started it. */
    static void returnTo(Activity set, Activity picker) {
        // Delivers the picker's result code and intent to set, as onActivityResult would get them.
        // It then drains the looper so the updated text shows.
        shadowOf(set).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Feeds the page's questions and answers, then for each question waits until it is shown and
     * hidden again and types the given answer; next (nextId) between questions, finish after the last, each as shown.
     */
    static void play(Activity practice, String questions, String answers, String[] shown, String[] typed, int nextId)
            throws Exception {
        // The questions are fed before the expected answers.
        js(practice, "returnToAndroid", questions);
        js(practice, "returnExpToAndroid", answers);
        TextView topic = practice.findViewById(R.id.topic_text);
        for (int i = 0; i < shown.length; i++) {
            String q = shown[i];
            // Each question is first shown, then replaced by the prompt, and only then is the
            // answer typed.
            until(() -> q.equals(topic.getText().toString()));
            until(() -> "请输入答案".equals(topic.getText().toString()));
            type(practice, typed[i]);
            // With two questions, the first taps nextId and the second taps finish_button, and
            // each button must be visible at that point.
            View button = practice.findViewById(i < shown.length - 1 ? nextId : R.id.finish_button);
            assertTrue(button.isShown());
            click(button);
        }
    }

    /** Opens the Practice tab of the main screen and taps the tile with this label. */
    static Activity tile(String label) {
        // Each call builds a fresh main screen, so every tile is reached from a new activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.practice_button).performClick();
        // Idles so the Practice fragment's transaction commits and its grid exists before the
        // lookup.
        shadowOf(getMainLooper()).idle();
        GridView grid = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PracticeFragment) grid = f.getView().findViewById(R.id.practice_gridView);
        }
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Grid items are maps, and the label is under itemText.
            if (label.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("itemText"))) {
                grid.performItemClick(null, i, i);
                return next(main);
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /** Starts the screen the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    static Activity next(Activity from) {
        // Takes the intent the activity last started and not yet consumed, and builds the class it
        // names with that same intent through the whole lifecycle.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void type(Activity a, String keys) {
        // The array index is the digit itself, so '7' - '0' gives 7. keys may hold only digits and
        // '.'.
        int[] digits = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven,
                R.id.eight, R.id.nine};
        for (char c : keys.toCharArray()) click(a, c == '.' ? R.id.point : digits[c - '0']);
    }

    /** Calls the screen's AndroidWebView object as the page does. */
    static Object js(Activity a, String method, Object... args) throws Exception {
        WebView web = a.findViewById(R.id.webView);
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidWebView");
        // The first public method with the name is invoked, with no choosing between overloads.
        // The looper is drained afterwards so posted UI updates happen before the caller checks.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                Object r = m.invoke(bridge, args);
                shadowOf(getMainLooper()).idle();
                return r;
            }
        }
        throw new AssertionError("no " + method);
    }

    /** Runs the main looper (its clock with it) and real time until the condition holds. */
    static void until(BooleanSupplier condition) {
        // Gives up after 15 seconds of real time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Each round moves the looper clock on by 100 ms and sleeps 10 ms of real time, so
            // both posted delays and work on other threads can progress.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The result dialog: score, right count and points. */
    static void assertResult(String score, String right, String points) {
        // Waits for a showing dialog that has the score view, so a dialog without that view does
        // not satisfy the wait.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.answer_question_score) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(score, ((TextView) d.findViewById(R.id.answer_question_score)).getText().toString());
        assertEquals(right, ((TextView) d.findViewById(R.id.right_question_number)).getText().toString());
        // A null points value skips the points check.
        if (points != null) {
            assertEquals(points, ((TextView) d.findViewById(R.id.integral_get)).getText().toString());
        }
    }

    static JsonObject last(String table) {
        List<JsonObject> rows = BackendStub.store().get(table);
        // A missing or empty table gives an empty object, so s reads "" for every key.
        return rows == null || rows.isEmpty() ? new JsonObject() : rows.get(rows.size() - 1);
    }

    static String s(JsonObject o, String key) {
        // An absent key and a JSON null both read as "".
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
