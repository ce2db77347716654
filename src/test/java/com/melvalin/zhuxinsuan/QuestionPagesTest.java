/*
 * Loads each arithmetic question page from the assets folder into Rhino and runs its scripts with
 * a Java object bound as AndroidWebView. It then reads back the comma-separated questions and
 * answers that the page hands to that object. A settings string goes in through sendInfoToJs, and
 * run then calls the page's getLocal and getRes entry points. needsFormula and kind replay each
 * add and subtract question bead by bead on an int-array abacus, classify every rod move, and
 * decide whether the chosen family and digit really appear. Multiply and divide questions are
 * checked for operand widths and exact BigInteger results, and lesson JSON files go through the
 * same move check.
 */
package com.melvalin.zhuxinsuan;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The question pages in assets, run in Rhino with a stand-in for the screens' AndroidWebView
 * object: every question follows its settings and abacus formula, every answer its arithmetic.
 */
public class QuestionPagesTest {

    /**
     * Receives the page's calls through Rhino's Java wrapping. info is what the page reads, and
     * the two setters keep the latest question and answer strings, which stay null if the page
     * never calls them.
     */
    public static class Bridge {
        final String info;
        String topics, answers;

        Bridge(String info) { this.info = info; }
        public String sendInfoToJs() { return info; }
        public void returnToAndroid(String s) { topics = s; }
        public void returnExpToAndroid(String s) { answers = s; }
    }

    /**
     * Runs one page in a fresh Rhino context and returns the bridge after Context.exit, so the
     * captured strings stay readable.
     */
    private static Bridge run(String page, String info) throws Exception {
        Bridge b = new Bridge(info);
        Context cx = Context.enter();
        try {
            cx.setLanguageVersion(Context.VERSION_ES6);
            // Level -1 selects Rhino's interpreter, so page source is evaluated as text rather
            // than compiled to classes.
            cx.setOptimizationLevel(-1);
            Scriptable scope = cx.initStandardObjects();
            // Bound before any page script runs, because the entry points called below reach
            // AndroidWebView.
            ScriptableObject.putProperty(scope, "AndroidWebView", Context.javaToJS(b, scope));
            // Matches only bare script tags and tags whose sole attribute is src. Group 1 names an
            // asset to load, and group 2 is the inline body, taken lazily up to the first closing
            // tag. Scripts run in document order, so later ones see the globals of earlier ones.
            Matcher m = Pattern.compile("<script(?: src=\"([^\"]+)\")?>([\\s\\S]*?)</script>").matcher(read(page));
            while (m.find()) cx.evaluateString(scope, m.group(1) != null ? read(m.group(1)) : m.group(2), page, 1, null);
            // result.html gets only getRes, and its info string is the list of topics; the other
            // pages get getLocal() first.
            cx.evaluateString(scope, page.equals("result.html") ? "getRes()" : "getLocal(); getRes()", page, 1, null);
        } finally {
            // Pairs with enter on this thread even when a script throws.
            Context.exit();
        }
        return b;
    }

    /**
     * The path is relative to the working directory, and script src values resolve under the same
     * assets folder.
     */
    private static String read(String asset) throws Exception {
        return new String(Files.readAllBytes(Paths.get("src/main/assets", asset)), StandardCharsets.UTF_8);
    }

    /** Kind of a rod move: 0 direct, 1 满5加, 2 破5减, 3 进位加, 4 退位减, 5 破5进位加, 6 退位满5减. */
    private static int kind(int r, int d, boolean add) {
        // r is the rod's value, 0 to 9, and d is the digit moved; upper is the five-bead and lower
        // the count of one-beads. For example, with r=5, d=6 and add, the sum 11 is over 9, so a
        // carry is needed. Taking 4 off a rod that has a five-bead and no one-beads fails, so the
        // result is 5.
        boolean upper = r >= 5;
        int lower = r % 5;
        if (add) {
            // A carry needs 10-d taken off the rod directly (kind 3); if that can't be done, the
            // five-bead must be broken as well.
            if (r + d > 9) return takes(upper, lower, 10 - d) ? 3 : 5;
            // Without a carry, a small digit fits if the one-beads stay at four or fewer; r=3 and
            // d=4 give 7 > 4, so 1. A digit of five or more needs the five-bead free.
            return (d < 5 ? lower + d <= 4 : !upper) ? 0 : 1;
        }
        // A borrow adds 10-d to the rod, judged by the same fit test. r=1 and d=6 add 4 to one
        // one-bead, which makes 5 > 4, so 6. r=1 and d=3 add 7 with the five-bead free, so 4.
        if (r < d) return (10 - d < 5 ? lower + 10 - d <= 4 : !upper) ? 4 : 6;
        // Otherwise the move is direct when the beads come off as they are. r=6 and d=2 leave only
        // one one-bead, so 2.
        return takes(upper, lower, d) ? 0 : 2;
    }

    private static boolean takes(boolean upper, int lower, int d) {
        // Below five, the beads come from the one-beads alone; five or more needs the five-bead
        // plus d-5 one-beads.
        return d < 5 ? lower >= d : upper && lower >= d - 5;
    }

    /**
     * Works the topic on a 20-rod abacus, high digit first, and checks each move against family
     * id / digit n; returns whether a non-first term needed the formula itself.
     */
    private static boolean needsFormula(String topic, int id, int n) {
        // Index 0 is the units rod. Twenty rods leave room for carries to climb past the widest
        // term.
        int[] rods = new int[20];
        boolean hit = false;
        // A term without a sign counts as an addition.
        Matcher t = Pattern.compile("([+-]?)(\\d+)").matcher(topic);
        for (int i = 0; t.find(); i++) {
            boolean add = !t.group(1).equals("-");
            String s = t.group(2);
            for (int j = 0; j < s.length(); j++) {
                // p is the rod a digit lands on; in 347 the 3 goes to rod 2.
                int p = s.length() - 1 - j, d = s.charAt(j) - '0';
                // After a carry or borrow, the loop repeats on the next rod with d=1 in the same
                // direction. For example, 99+1 carries through rods 0 and 1 and ends with a direct
                // +1 on rod 2.
                for (boolean chain = false; d > 0; chain = true, d = 1, p++) {
                    // A carry that would run off the array fails the question instead of indexing
                    // out of bounds.
                    assertTrue(topic, p < 19);
                    int r = rods[p], k = kind(r, d, add);
                    // Kinds 3 to 6 cross ten, so the rod also gives back or receives ten and stays
                    // within 0 to 9.
                    rods[p] = r + (add ? d : -d) + (k > 2 ? (add ? -10 : 10) : 0);
                    // The direct family (id 0) allows only direct moves. Digit 0 also keeps every
                    // digit and rod under five, and digit 1 keeps digits at five or less. Other
                    // families allow any kind up to their id, so family 7 allows all.
                    if (id == 0) assertTrue(topic, k == 0 && (n != 0 || d < 5 && rods[p] < 5) && (n != 1 || d <= 5));
                    else assertTrue(topic, k <= id);
                    // Only the first move of a digit in the second or a later term counts; carry
                    // steps never do. Family 7 needs any non-direct move. Direct digit 1 needs a 5
                    // moved, digits 0 and -1 accept any move, 2 needs 6 to 9 added and 3 needs 6
                    // to 9 subtracted. Other families need a move of their own kind with the
                    // chosen digit.
                    if (!chain && i > 0) hit |= id == 7 ? k > 0 : id == 0 ? n == 1 ? d == 5 : n < 2 || d > 5 && add == (n == 2) : k == id && d == n;
                    // Kinds 0 to 2 stay on their rod, so only carries and borrows continue.
                    if (k < 3) break;
                }
            }
        }
        // The mixed family also needs a minus sign somewhere in the question.
        return hit && (id != 7 || topic.contains("-"));
    }

    /**
     * Adds the signed terms as BigInteger, so 12+3-4 becomes 12, +3 and -4, giving 11. Width is
     * unbounded, which the 12-digit questions need.
     */
    private static String sum(String topic) {
        BigInteger s = BigInteger.ZERO;
        Matcher t = Pattern.compile("[+-]?\\d+").matcher(topic);
        while (t.find()) s = s.add(new BigInteger(t.group()));
        return s.toString();
    }

    /**
     * Question i is checked against digit nums[i % nums.length], so a list of digits is cycled; a
     * "null" digit becomes -1.
     */
    private static void checkAddSub(Bridge b, int count, int strokes, int type, int lo, int hi, int id, String[] nums) {
        String[] q = b.topics.split(","), a = b.answers.split(",");
        assertEquals(count, q.length);
        assertEquals(count, a.length);
        for (int i = 0; i < count; i++) {
            // Splitting on the signs leaves unsigned digit strings, whose lengths are the term
            // widths.
            String[] terms = q[i].split("[+-]");
            assertEquals(q[i], strokes, terms.length);
            for (int j = 0; j < strokes; j++) {
                int len = terms[j].length();
                // Type 3 fixes the first term at hi digits and every later term at one digit. The
                // other types keep each width within lo to hi.
                if (type == 3) assertEquals(q[i], j == 0 ? hi : 1, len);
                else assertTrue(q[i], len >= lo && len <= hi);
                // Type 1 keeps every term as wide as the first. Type 2, when widths can differ,
                // never repeats a width between neighbouring terms.
                if (type == 1) assertEquals(q[i], terms[0].length(), len);
                if (type == 2 && hi > lo && j > 0) assertTrue(q[i], len != terms[j - 1].length());
            }
            assertTrue(q[i], needsFormula(q[i], id, Integer.parseInt(nums[i % nums.length].replace("null", "-1"))));
            assertEquals(q[i], sum(q[i]), a[i]);
        }
    }

    @Test
    public void addSubtractQuestionsNeedTheChosenFormula() throws Exception {
        String[] ranges = {"1~1", "2~1", "3~3", "3~1", "4~2"};
        int[][] familyDigits = {{0, 0}, {0, 1}, {0, 2}, {0, 3}, {0, -1}, {7, -1}};
        for (int id = 0; id < 7; id++) {
            for (int n = 0; n < 10; n++) {
                // Digits each family offers: direct 0 to 3, families 1 and 2 use 1 to 4, families
                // 3 and 4 use 1 to 9, and families 5 and 6 use 6 to 9.
                boolean single = id == 0 ? n < 4 : id < 3 ? n > 0 && n < 5 : id < 5 ? n > 0 : n > 5;
                for (int type = 0; type < 4 && single; type++) {
                    // Ranges read as hi~lo, so n=1 with type 0 picks "2~1" and allows widths 1 to
                    // 2. Type 1 always uses 3 and 2, and type 3 uses a first term of 2 + n % 3
                    // digits.
                    String range = type == 1 ? "3~2" : ranges[(n + type) % ranges.length], num = String.valueOf(n);
                    int hi = type == 3 ? 2 + n % 3 : range.charAt(0) - '0', lo = range.charAt(2) - '0';
                    // Field order: lo, hi, terms per question, count, type, type-3 first width,
                    // digit, family. Type 3 leaves the widths null.
                    String set = type == 3 ? "null,null,3,6,3," + hi + "," + num + "," + id
                            : lo + "," + hi + ",3,6," + type + ",null," + num + "," + id;
                    checkAddSub(run("index.html", set), 6, 3, type, lo, hi, id, new String[]{num});
                }
            }
        }
        for (int[] k : familyDigits) {
            String num = k[1] < 0 ? "null" : String.valueOf(k[1]);
            // Eight two-term questions with widths 1 to 2 for each direct digit and for the mixed
            // family; a negative digit is sent as null.
            checkAddSub(run("index.html", "1,2,2,8,0,null," + num + "," + k[0]), 8, 2, 0, 1, 2, k[0], new String[]{num});
        }
        // Two questions of five equal 12-digit terms, family 4 with digit 9.
        checkAddSub(run("index.html", "12,12,5,2,1,null,9,4"), 2, 5, 1, 12, 12, 4, new String[]{"9"});
    }

    @Test
    public void combinedFamiliesTakeEachFormulaInTurn() throws Exception {
        // all.html takes the same fields after a leading number, equal here to the length of the
        // '#' list of digits. Question i must use the digits of that list in turn.
        String[] sets = {"4,0#1#2#3,1,2,3,8,0,null,0", "4,4#3#2#1,1,1,3,8,0,null,1", "4,4#3#2#1,1,2,3,8,0,null,2",
                "9,9#8#7#6#5#4#3#2#1,1,1,3,9,0,null,3", "9,9#8#7#6#5#4#3#2#1,2,2,2,9,1,null,4",
                "4,6#7#8#9,1,3,4,8,2,null,5", "4,6#7#8#9,null,null,3,8,3,2,6"};
        for (String s : sets) {
            String[] f = s.split(",");
            int type = Integer.parseInt(f[6]);
            // Type 3 has null widths here, so lo is 1 and hi is the first-term width, 2.
            int lo = type == 3 ? 1 : Integer.parseInt(f[2]), hi = type == 3 ? 2 : Integer.parseInt(f[3]);
            checkAddSub(run("all.html", s), Integer.parseInt(f[5]), Integer.parseInt(f[4]), type, lo, hi,
                    Integer.parseInt(f[8]), f[1].split("#"));
        }
    }

    /** Checks "a op b = answer" topics: operand digit counts and the answer's arithmetic. */
    private static void checkMulDiv(String topic, String answer, int aLen, int bLen) {
        String[] p = topic.split("[×÷]");
        assertEquals(topic, aLen, p[0].length());
        assertEquals(topic, bLen, p[1].length());
        BigInteger a = new BigInteger(p[0]), b = new BigInteger(p[1]);
        if (topic.contains("×")) {
            assertEquals(topic, a.multiply(b).toString(), answer);
        } else {
            BigInteger[] qr = a.divideAndRemainder(b);
            // The divisor must exceed 1.
            assertTrue(topic, b.compareTo(BigInteger.ONE) > 0);
            // The remainder follows six dots only when it is non-zero, so 57÷7 gives 8......1 and
            // 56÷7 gives 8.
            assertEquals(topic, qr[0] + (qr[1].signum() > 0 ? "......" + qr[1] : ""), answer);
        }
    }

    @Test
    public void multiplicationUsesTheDigitsOrTheGivenMultiplier() throws Exception {
        // Fields are count, first width, second width, fixed-multiplier flag and multiplier;
        // 8,3,1,1,7 asks for eight three-digit numbers times 7.
        for (String s : new String[]{"10,2,1,0,0", "6,4,1,0,0", "6,2,3,0,0", "8,3,1,1,7"}) {
            String[] f = s.split(",");
            Bridge b = run("ride.html", s);
            String[] q = b.topics.split(","), a = b.answers.split(",");
            assertEquals(Integer.parseInt(f[0]), q.length);
            for (int i = 0; i < q.length; i++) {
                checkMulDiv(q[i], a[i], Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                if (f[3].equals("1")) assertTrue(q[i], q[i].endsWith("×" + f[4]));
            }
        }
    }

    @Test
    public void divisionMeetsQuotientDigitsAndRemainderChoice() throws Exception {
        // Each entry is dividend width ÷ divisor width, then the quotient widths allowed. 3÷2:12
        // means a 3-digit by 2-digit division with a 1- or 2-digit quotient.
        String[] types = {"2÷1:12", "3÷1:23", "4÷1:34", "2÷2:1", "3÷2:12", "4÷2:23", "5÷2:34", "5÷3:23"};
        for (String t : types) {
            for (char qd : t.substring(4).toCharArray()) {
                for (int none = 0; none < 2; none++) {
                    // A last field of 0 asks for a remainder in every question, and 1 asks for
                    // none.
                    Bridge b = run("except.html", "5," + t.charAt(0) + "," + t.charAt(2) + "," + qd + "," + none);
                    String[] q = b.topics.split(","), a = b.answers.split(",");
                    assertEquals(5, q.length);
                    for (int i = 0; i < 5; i++) {
                        checkMulDiv(q[i], a[i], t.charAt(0) - '0', t.charAt(2) - '0');
                        // The quotient is the answer's text before its first dot.
                        assertEquals(q[i], qd - '0', a[i].split("\\.")[0].length());
                        assertEquals(q[i], none == 0, a[i].contains("......"));
                    }
                }
            }
        }
    }

    @Test
    public void mixedPageCyclesItsTypesWithRemainders() throws Exception {
        // Nine questions cycle through the three '#' types in order.
        Bridge b = run("compre.html", "9,2×1#3÷2#4÷1");
        String[] q = b.topics.split(","), a = b.answers.split(","), types = {"2×1", "3÷2", "4÷1"};
        assertEquals(9, q.length);
        for (int i = 0; i < 9; i++) {
            String t = types[i % 3];
            assertTrue(q[i], q[i].contains(t.substring(1, 2)));
            checkMulDiv(q[i], a[i], t.charAt(0) - '0', t.charAt(2) - '0');
            // Every division here must leave a remainder, and every multiplication has none.
            assertEquals(q[i], t.contains("÷"), a[i].contains("......"));
        }
    }

    @Test
    public void lessonFilesHoldQuestionsOfTheirKnowledgePoint() throws Exception {
        // Knowledge-point names map by prefix to family ids; a name matching none is direct (id
        // 0).
        String[] families = {"破5进位加", "退位满5减", "满5加", "破5减", "进位加", "退位减", "加减综合"};
        int[] ids = {5, 6, 1, 2, 3, 4, 7};
        // A direct point's digit is its index in this list, or -1 if its name is not listed.
        List<String> direct = Arrays.asList("4以内直加减", "5的直加减", "6-9的直加", "6-9的直减");
        String[] files = {"AA", "BB", "CC", "DD", "A1_add_sub_prepare_lessons", "A2_add_sub_prepare_lessons",
                "A3_add_sub_prepare_lessons", "A4_add_sub_prepare_lessons", "A5_add_sub_prepare_lessons",
                "A6_add_sub_prepare_lessons"};
        for (String file : files) {
            JsonArray points = JsonParser.parseString(read("prepare_lessons/" + file + ".json"))
                    .getAsJsonObject().getAsJsonArray("textsList");
            assertTrue(file, points.size() > 0);
            for (JsonElement point : points) {
                String name = point.getAsJsonObject().get("name").getAsString();
                int f = 0;
                while (f < families.length && !name.startsWith(families[f])) f++;
                int id = f < families.length ? ids[f] : 0;
                // Names ending in 综合, except in the mixed family, cycle the same digit lists as
                // all.html. Other points take their name's last character as the digit.
                String[] nums = name.endsWith("综合") && id != 7
                        ? (id == 0 ? "0,1,2,3" : id < 3 ? "4,3,2,1" : id < 5 ? "9,8,7,6,5,4,3,2,1" : "6,7,8,9").split(",")
                        : new String[]{id == 7 ? "-1" : id == 0 ? String.valueOf(direct.indexOf(name)) : name.substring(name.length() - 1)};
                for (JsonElement item : point.getAsJsonObject().getAsJsonArray("dataList")) {
                    JsonArray list = item.getAsJsonObject().getAsJsonArray("list");
                    // Every data item holds exactly 10 questions, and question i is checked
                    // against nums[i % nums.length].
                    assertEquals(name, 10, list.size());
                    for (int i = 0; i < list.size(); i++) {
                        String txt = list.get(i).getAsJsonObject().get("txt").getAsString();
                        assertTrue(file + " " + name + " " + txt, needsFormula(txt, id, Integer.parseInt(nums[i % nums.length])));
                    }
                }
            }
        }
    }

    @Test
    public void resultPageAnswersGivenTopics() throws Exception {
        // The last sum, 555555555555555555, is above 2^53, so it matches only if the page adds
        // exactly rather than in JavaScript doubles.
        assertEquals("11,0,36,8,8......1,555555555555555555",
                run("result.html", "12+3-4,5-5,12×3,56÷7,57÷7,"
                        + "123456789012345678+432098766543209877").answers);
    }
}
