/*
 * Drives the home screen under Robolectric with BackendStub answering its requests. Each test
 * signs a member in, opens a tab, taps tiles and follows the intents the screens start, checking
 * extras, uploaded rows and changed account records. Shared helpers build activities from the next
 * started intent, bind RecyclerView items directly, find dialogs and views by text, and call page
 * bridges by reflection. Const is a singleton, so reset runs before every test and clears the
 * student fields that main waits on.
 */
package com.melvalin.zhuxinsuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.MainActivity;
import com.melvalin.zhuxinsuan.ui.activity.NumExperienceDialogActivity;
import com.melvalin.zhuxinsuan.ui.activity.OnlineCoachVideoActivity;
import com.melvalin.zhuxinsuan.ui.activity.OnlineStudyVideoActivity;
import com.melvalin.zhuxinsuan.ui.activity.OnlineVideoLearnActivity;
import com.melvalin.zhuxinsuan.ui.activity.PoetryStudyAudioActivity;
import com.melvalin.zhuxinsuan.ui.activity.StartOnLineGameActivity;
import com.melvalin.zhuxinsuan.ui.activity.StartPrepareGameActivity;
import com.melvalin.zhuxinsuan.ui.activity.StartScanWebActivity;
import com.melvalin.zhuxinsuan.ui.activity.StartVideoActivity;
import com.melvalin.zhuxinsuan.ui.activity.lessons.AuditionClassNewActivity;
import com.melvalin.zhuxinsuan.ui.fragment.PrepareFragment;
import com.melvalin.zhuxinsuan.ui.fragment.StudyFragment;
import com.melvalin.zhuxinsuan.ui.fragment.audition.AuditionClassPlayerVideoNewFragment;
import com.melvalin.zhuxinsuan.ui.fragment.audition.PrepareComplementOnLineFragment;
import com.melvalin.zhuxinsuan.wheel.LoopView;
import com.example.menulibrary.MenuDialogFragment;
import com.example.menulibrary.MenuJudgeDialogFragment;
import com.goodjob.musicplayer.activity.ListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import backendstub.BackendStub;
import vip.ruoyun.webkit.x5.WeBerView;

import static com.melvalin.zhuxinsuan.TestSupport.fragment;
import static com.melvalin.zhuxinsuan.TestSupport.text;
import static com.melvalin.zhuxinsuan.TestSupport.idle;
import static android.os.Looper.getMainLooper;
import static com.melvalin.zhuxinsuan.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Prepare-tab games, trial lessons, starter games, H5 tools, videos and audio courses. */
@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest {

    /**
     * Runs before every test, so each one starts with no loaded student even though tests share
     * the singleton.
     */
    @Before
    public void forgetLastStudent() throws Exception {
        reset();
    }

    /** Forgets the student of an earlier test; also shared by ChallengeJobsTest. */
    static void reset() throws Exception {
        TestSupport.enableClicks();
        // Const outlives a test. Clearing userInfoModel matters most, because main polls it and
        // would otherwise return at once with the previous student's profile.
        Const c = Const.getInstance();
        c.userInfoModel = null;
        c.offlineExperienceClassArray = null;
        c.videoOnlineListModel = null;
        c.online_experience_class_num = null;
    }

    /** Home screen of a signed-in member whose profile (user/loginInfo) has been loaded. */
    static MainActivity main(String phone, Consumer<JsonObject> account) throws Exception {
        TestSupport.signedIn(phone, true);
        // The consumer edits the account record before the home screen is built, so its first
        // profile request already sees fields such as student_type.
        if (account != null) {
            account.accept(BackendStub.account(phone));
        }
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls until this test's profile arrives; reset left the field null.
        TestSupport.waitFor(() -> Const.getInstance().userInfoModel != null);
        settle(); // the home screen's other start-up requests answer within the test that made them
        return m;
    }

    /** Opens a tab of the home screen and returns its fragment. */
    static <F extends Fragment> F tab(MainActivity m, int button, Class<F> type) {
        // The click only schedules the fragment change; idle runs it before the lookup.
        m.findViewById(button).performClick();
        idle();
        return fragment(m, type);
    }

    /**
     * Clicks a tile of the practice grid by position, passing no view and the position as id, then
     * runs what the click posted.
     */
    static void tapTile(View root, int position) {
        ((GridView) root.findViewById(R.id.practice_gridView)).performItemClick(null, position, position);
        idle();
    }

    static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // consecutive starts, and a missing start fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Built with the very intent that was started, so its extras reach the new screen.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The newest row of a backend table whose field key holds value, or null. */
    static JsonObject row(String table, String key, String value) {
        List<JsonObject> rows = BackendStub.where(table, key, value);
        // Rows are taken in listed order, with the last as the newest. Returning null lets waitFor
        // keep polling until an upload lands.
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** Calls the page bridge "AndroidWebView" as the game page does when it is left. */
    static void pageBack(WebView view, int count, int seconds, int classNum) throws Exception {
        // The interface object is reached through the shadow, and its back(int, int, int) is
        // called by reflection because its class isn't referenced here. The arguments are count,
        // seconds and class number, which come back as the preview fields checked later.
        Object bridge = shadowOf(view).getJavascriptInterface("AndroidWebView");
        bridge.getClass().getMethod("back", int.class, int.class, int.class).invoke(bridge, count, seconds, classNum);
    }

    /** A topic game opens in the device web screen, whose bridge uploads the game's preview. */
    @Test
    public void topicGameOnDeviceUploadsItsPreview() throws Exception {
        MainActivity m = main("13933000101", null);
        // Tile 2 of the prepare tab opens the games screen with only the multiplication fragment
        // showing.
        tapTile(tab(m, R.id.prepare_button, PrepareFragment.class).getView(), 2);
        StartOnLineGameActivity games = open(m, StartOnLineGameActivity.class);
        assertEquals("乘法游戏", text(games, R.id.my_title_bar));
        assertEquals(View.VISIBLE, games.findViewById(R.id.view_prepare_multiplication_fragment).getVisibility());
        assertEquals(View.GONE, games.findViewById(R.id.view_prepare_fingering_fragment).getVisibility());

        // Tile 1 inside that fragment starts the scan web screen with the game page's address.
        tapTile(games.getSupportFragmentManager().findFragmentByTag("PrepareMultiplicationFragment").getView(), 1);
        Intent page = started(games, StartScanWebActivity.class);
        assertEquals("http://media.example/kuanggong/index.html", page.getStringExtra("scan_url"));
        StartScanWebActivity web = Robolectric.buildActivity(StartScanWebActivity.class, page).setup().get();
        // The layout holds a WeBerView wrapper; its getView gives the WebView whose loads and
        // interfaces the shadow records.
        WebView view = (WebView) ((WeBerView) web.findViewById(R.id.webView)).getView();
        assertEquals("http://media.example/kuanggong/index.html", shadowOf(view).getLastLoadedUrl());

        String student = Const.getInstance().userInfoModel.getData().getId();
        // Three games, 95 seconds and class 2 come back as preview_count, preview_time and
        // class_num. The upload is asynchronous, so the test waits for the row.
        pageBack(view, 3, 95, 2);
        TestSupport.waitFor(() -> row("previews", "student_id", student) != null);
        JsonObject preview = row("previews", "student_id", student);
        assertEquals("3", preview.get("preview_count").getAsString());
        assertEquals("95", preview.get("preview_time").getAsString());
        assertEquals("2", preview.get("class_num").getAsString());
    }

    /** The trial lesson keeps class and age for next time; on an emulator the page's back() uploads and closes. */
    @Test
    public void trialLessonKeepsClassAndAgeAndUploadsOnEmulator() throws Exception {
        // Sets an emulator build fingerprint. Under the same setting, the abacus tool test below
        // sees StartPrepareGameActivity started instead of StartScanWebActivity.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11");
        MainActivity m = main("13933000102", null);
        tapTile(tab(m, R.id.prepare_button, PrepareFragment.class).getView(), 0);
        StartOnLineGameActivity games = open(m, StartOnLineGameActivity.class);
        View fingering = games.getSupportFragmentManager().findFragmentByTag("PrepareFingeringFragment").getView();
        tapTile(fingering, 1);
        NumExperienceDialogActivity dialog = open(games, NumExperienceDialogActivity.class);
        View classes = dialog.findViewById(R.id.nb_addsub_view), ages = dialog.findViewById(R.id.nb_addsub_age_view);
        // Two taps on the class counter and one on the age counter give classid=3 and age=5 in the
        // game address.
        classes.findViewById(R.id.btn_add).performClick();
        classes.findViewById(R.id.btn_add).performClick();
        ages.findViewById(R.id.btn_add).performClick();
        dialog.findViewById(R.id.start_prepare_btn).performClick();
        String url = "http://www.mathgames.example/taste/index.html?classid=3&age=5";
        assertEquals(url, started(dialog, StartPrepareGameActivity.class).getStringExtra("url"));
        // The dialog closes once the game has been started.
        assertTrue(dialog.isFinishing());

        tapTile(fingering, 1);
        NumExperienceDialogActivity again = open(games, NumExperienceDialogActivity.class);
        // Reopened without taps, the class counter still shows 3 and the same address is built, so
        // the choice was stored.
        assertEquals("3", ((TextView) again.findViewById(R.id.nb_addsub_view).findViewById(R.id.tv_num)).getText().toString());
        again.findViewById(R.id.start_prepare_btn).performClick();
        Intent page = started(again, StartPrepareGameActivity.class);
        assertEquals(url, page.getStringExtra("url"));

        StartPrepareGameActivity game = Robolectric.buildActivity(StartPrepareGameActivity.class, page).setup().get();
        WebView view = game.findViewById(R.id.webView);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        String student = Const.getInstance().userInfoModel.getData().getId();
        // Reports one game of 40 seconds for class 3; the screen finishes itself, and the preview
        // row then holds 40.
        pageBack(view, 1, 40, 3);
        TestSupport.waitFor(game::isFinishing);
        assertEquals("40", row("previews", "student_id", student).get("preview_time").getAsString());
    }

    /** The trial-class menu plays its videos, opens a sub-menu dialog, and opens its pages. */
    @Test
    public void starterGamesMenuPlaysVideosAndOpensPages() throws Exception {
        MainActivity m = main("13933000103", null);
        // Tile 5 opens the trial-class screen, whose menu adapter is set only after its data
        // loads.
        tapTile(tab(m, R.id.prepare_button, PrepareFragment.class).getView(), 5);
        AuditionClassNewActivity course = open(m, AuditionClassNewActivity.class);
        ListView menu = course.findViewById(R.id.rv_course_check);
        TestSupport.waitFor(() -> menu.getAdapter() != null);
        assertEquals("试听课 认识算盘", text(course, R.id.title_name));

        RecyclerView grid = fragment(course, AuditionClassPlayerVideoNewFragment.class).getView()
                .findViewById(R.id.scroll_recycler_view);
        // Item 0 plays the first course video. Item 1 first asks in a dialog, whose finish_status
        // button plays the same video. Item 2 opens the abacus page in style 0.
        tapItem(grid, 0);
        assertEquals("https://video.example/video/rumen/1011.mp4",
                started(course, StartVideoActivity.class).getStringExtra("videoUrl"));
        tapItem(grid, 1);
        Dialog choose = ShadowDialog.getLatestDialog();
        assertEquals("下珠", ((TextView) choose.findViewById(R.id.finish_status_t)).getText().toString());
        choose.findViewById(R.id.finish_status).performClick();
        assertEquals("https://video.example/video/rumen/1011.mp4",
                started(course, StartVideoActivity.class).getStringExtra("videoUrl"));
        tapItem(grid, 2);
        assertEquals("http://media.example/asyAbacusVoiceAndCR24/index.html?style=0",
                started(course, StartScanWebActivity.class).getStringExtra("scan_url"));

        // Menu row 1 shows the online complement fragment, whose player button opens style 2.
        menu.performItemClick(null, 1, 1);
        idle();
        PrepareComplementOnLineFragment online = fragment(course, PrepareComplementOnLineFragment.class);
        assertTrue(online.isVisible());
        online.getView().findViewById(R.id.show_player_video).performClick();
        assertEquals("http://media.example/asyAbacusVoiceAndCR24/index.html?style=2",
                started(course, StartScanWebActivity.class).getStringExtra("scan_url"));
    }

    /** A holder of the list's adapter bound to one position, as the list's layout binds it. */
    static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Assumes view type 0 for every position. The holder is bound without a layout pass, so
        // whatever the adapter wires up while binding can be tapped on the returned item view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Taps the icon of one item of the grid. */
    static void tapItem(RecyclerView grid, int position) {
        bind(grid, position).itemView.findViewById(R.id.icon_iv).performClick();
        idle();
    }

    /** The H5 abacus tools open the same page in the style of their tile, on device and emulator. */
    @Test
    public void abacusToolsOpenTheirPageStyle() throws Exception {
        MainActivity m = main("13933000104", null);
        View study = tab(m, R.id.set_button, StudyFragment.class).getView();
        // Tile 1 of the study tab opens style 1 in the scan web screen.
        tapTile(study, 1);
        assertEquals("http://media.example/asyAbacusVoiceAndCR24/index.html?style=1",
                started(m, StartScanWebActivity.class).getStringExtra("scan_url"));
        // Set mid-test, and the next tap, tile 2, starts StartPrepareGameActivity with style 2, so
        // the fingerprint is read at tap time.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11");
        tapTile(study, 2);
        assertEquals("http://media.example/asyAbacusVoiceAndCR24/index.html?style=2",
                started(m, StartPrepareGameActivity.class).getStringExtra("url"));
    }

    /** The video wheels list the categories and their videos; confirm plays the chosen one. */
    @Test
    public void videoWheelsPlayTheChosenVideo() throws Exception {
        MainActivity m = main("13933000105", null);
        tapTile(tab(m, R.id.set_button, StudyFragment.class).getView(), 5);
        OnlineVideoLearnActivity videos = open(m, OnlineVideoLearnActivity.class);
        // Lets the category and video lists arrive before the wheel is moved.
        settle();
        ((LoopView) videos.findViewById(R.id.video_wheelView)).setCurrentPosition(1);
        videos.findViewById(R.id.select_over_btn).performClick();
        // The start is polled for with peek and only then consumed.
        TestSupport.waitFor(() -> shadowOf(videos).peekNextStartedActivity() != null);
        assertEquals("https://video.example/video/jinjie/1022.mp4",
                started(videos, StartVideoActivity.class).getStringExtra("videoUrl"));
    }

    /**
     * Searches depth first, parent before children, and returns the first TextView whose whole
     * text equals the string, or null.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View hit = find(((ViewGroup) root).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /** Waits for a shown dialog holding the text and returns it. */
    static Dialog dialogWith(String text) {
        // Only the newest dialog is looked at, so an older dialog holding the text does not count.
        TestSupport.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    static void toast(String text) {
        // Passes once the newest toast carries exactly this text.
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks a lesson on the right wheel and confirms. */
    static void choose(Activity lessons, int position) {
        ((LoopView) lessons.findViewById(R.id.video_wheelView)).setCurrentPosition(position);
        // The wheel position is set directly, without scrolling, and confirm then acts on that
        // lesson.
        lessons.findViewById(R.id.select_over_btn).performClick();
    }

    static Intent waitStarted(Activity from, Class<?> type) {
        // peek leaves the intent queued, so started can then consume and check it.
        TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return started(from, type);
    }

    /** An offline trial student unlocks lessons from his quota; the lesson wheel keeps one name each. */
    @Test
    public void offlineTrialUnlocksLessonsFromItsQuota() throws Exception {
        String phone = "13933000106";
        // A trial student of type 1 with one offline lesson left to unlock.
        MainActivity m = main(phone, a -> {
            a.addProperty("student_type", 1);
            a.addProperty("offline_experience_class_num", 1);
        });
        tapTile(tab(m, R.id.set_button, StudyFragment.class).getView(), 3);
        OnlineStudyVideoActivity lessons = open(m, OnlineStudyVideoActivity.class);
        settle();
        choose(lessons, 0);
        // Lesson 0 asks to unlock, and the 解锁 button is found by its label inside that dialog.
        find(dialogWith("是否要解锁这个互动课程！").getWindow().getDecorView(), "解锁").performClick();
        toast("解锁成功");
        // The unlocked lesson id, 1051, is written to the account record.
        assertEquals("1051", BackendStub.account(phone).get("offline_experience_class_json").getAsString());
        // videoNames is private; reading it checks that each lesson name appears once.
        java.lang.reflect.Field names = OnlineStudyVideoActivity.class.getDeclaredField("videoNames");
        names.setAccessible(true);
        assertEquals(java.util.Arrays.asList("认识算盘", "上珠与下珠"), names.get(lessons));

        // Lesson 1 is refused with the quota toast because the one unlock has been spent.
        choose(lessons, 1);
        toast("您的体验课已经解锁1课，看其他课程请联系客服。");
        // Lesson 0, now unlocked, plays with the student type, its id and its question info in the
        // extras.
        choose(lessons, 0);
        Intent play = waitStarted(lessons, StartVideoActivity.class);
        assertEquals(1, play.getIntExtra("student_type", 0));
        assertEquals(1051, play.getIntExtra("video_id", 0));
        assertTrue(play.getStringExtra("ivideoInfo").contains("认识算盘"));
    }

    /**
     * An online trial lesson asks its choice and true/false questions in panels; leaving
     * uploads % right and the viewing time in seconds, and the full result unlocks the next lesson.
     */
    @Test
    public void onlineTrialLessonAsksItsQuestionsThenUnlocksTheNext() throws Exception {
        String phone = "13933000107";
        MainActivity m = main(phone, null);
        tapTile(tab(m, R.id.set_button, StudyFragment.class).getView(), 3);
        OnlineStudyVideoActivity lessons = open(m, OnlineStudyVideoActivity.class);
        settle();
        // Lesson 1 stays locked until lesson 0 is answered in full; the dialog shows and nothing
        // is started.
        choose(lessons, 1);
        dialogWith("想要解锁课程，需要上一课回答满分！");
        assertEquals(null, shadowOf(lessons).peekNextStartedActivity());

        choose(lessons, 0);
        Intent play = waitStarted(lessons, StartVideoActivity.class);
        assertEquals(0, play.getIntExtra("student_type", 1));
        // Media of 90 s with no preparation delay, so playback can reach the question times.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90000, 0));
        StartVideoActivity video = Robolectric.buildActivity(StartVideoActivity.class, play).setup().get();
        // The screen times the lesson by the wall clock, which the looper's clock does not move: start 75 s back.
        java.lang.reflect.Field start = StartVideoActivity.class.getDeclaredField("curDate");
        start.setAccessible(true);
        start.set(video, new java.util.Date(System.currentTimeMillis() - 75000));
        // At 31 s the choice panel shows, with option 1 marked right as 5. After 31 s more the
        // judge panel shows, with option 0 marked right as 对.
        answer(video, MenuDialogFragment.class, 31, 1, "5");
        answer(video, MenuJudgeDialogFragment.class, 31, 0, "对");
        // Five more seconds of play pass before the player's back button ends the lesson.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        ((cn.jzvd.JzvdStd) video.findViewById(R.id.videoplayer)).backButton.performClick();
        // Result code 303 carries result 100, the percentage right, back to the lesson list.
        assertEquals(303, shadowOf(video).getResultCode());
        assertEquals(100, shadowOf(video).getResultIntent().getIntExtra("result", 0));

        String student = Const.getInstance().userInfoModel.getData().getId();
        TestSupport.waitFor(() -> row("views", "student_id", student) != null);
        JsonObject view = row("views", "student_id", student);
        assertEquals("100", view.get("view_success").getAsString());
        assertEquals("1051", view.get("class_num").getAsString());
        long seconds = view.get("view_time").getAsLong();
        // 75 s comes from the backdated start, plus the real time that has passed, bounded below
        // 120 s.
        assertTrue("view_time " + seconds, seconds >= 75 && seconds < 120);

        // Hands the result to the list as onActivityResult would, which unlocks lesson 1052 in the
        // account's online list.
        shadowOf(lessons).receiveResult(play, 303, shadowOf(video).getResultIntent());
        toast("解锁成功");
        assertTrue(BackendStub.account(phone).get("online_experience_class_json").getAsString()
                .contains("{\"id\":\"1052\",\"is\":0}"));
        choose(lessons, 1);
        // Lesson 1 now plays video 1052.
        assertEquals(1052, waitStarted(lessons, StartVideoActivity.class).getIntExtra("video_id", 0));
    }

    /** A wrong answer's rewind goes back 20 seconds from the question when the question gives no timeStart. */
    @Test
    public void wrongAnswerRewindsWithoutATimeStart() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90000, 0));
        // A single judge question at 30 s with no timeStart, placed straight into the intent.
        Intent play = new Intent(RuntimeEnvironment.getApplication(), StartVideoActivity.class)
                .putExtra("videoUrl", "https://video.example/video/hudong/1051.mp4").putExtra("ivideoInfo", "{\"code\":\"200\","
                        + "\"dataList\":[{\"selectionMethod\":\"judge\",\"timeTik\":\"30\",\"answer\":\"left\",\"judge\":{\"left\":\"对\",\"right\":\"错\"}}]}");
        StartVideoActivity video = Robolectric.buildActivity(StartVideoActivity.class, play).setup().get();
        // 31 s reaches the question. Tapping the panel's second child gives the wrong choice, and
        // again_button rewinds.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        ((ViewGroup) fragment(video, MenuJudgeDialogFragment.class).getView()).getChildAt(1).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.again_button).performClick();
        idle();
        long position = ((cn.jzvd.JzvdStd) video.findViewById(R.id.videoplayer)).getCurrentPositionWhenPlaying();
        // 30 s minus 20 s is 10000 ms; the two-second window allows for play after the seek.
        assertTrue("at " + position, position >= 10000 && position < 12000);
    }

    /** Plays on for some seconds until the question panel opens, picks an option and sees it marked right. */
    static void answer(StartVideoActivity video, Class<? extends Fragment> panel, int seconds, int option, String right) {
        // Idles the looper, not the wall clock. The seconds add up across calls, so a second call
        // of 31 reaches 62 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Fragment shown = fragment(video, panel);
        assertTrue(shown.isVisible());
        video.onBackPressed(); // the question is to be answered first
        assertTrue(!video.isFinishing());
        ((ViewGroup) shown.getView()).getChildAt(option).performClick();
        idle();
        Dialog result = ShadowDialog.getLatestDialog();
        // The result dialog names the right answer and must close by itself within 4 s.
        assertEquals(right, ((TextView) result.findViewById(R.id.total_question_number)).getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(!result.isShowing());
    }

    /** Tutoring videos keep the lesson lock: a locked lesson shows the rule, the open one plays. */
    @Test
    public void tutoringVideosKeepTheLessonLock() throws Exception {
        MainActivity m = main("13933000108", null);
        // Tile 4 of the study tab. Lesson 1 is locked as the trial lessons are, and lesson 0 plays
        // the first tutoring video with its question info.
        tapTile(tab(m, R.id.set_button, StudyFragment.class).getView(), 4);
        OnlineCoachVideoActivity coach = open(m, OnlineCoachVideoActivity.class);
        settle();
        choose(coach, 1);
        dialogWith("想要解锁课程，需要上一课回答满分！");
        assertEquals(null, shadowOf(coach).peekNextStartedActivity());
        choose(coach, 0);
        Intent play = waitStarted(coach, StartVideoActivity.class);
        assertEquals("https://video.example/video/fudao/1071.mp4", play.getStringExtra("videoUrl"));
        assertTrue(play.getStringExtra("ivideoInfo").contains("直加直减"));
    }

    /** An audio course (导图国学 → 春晓) is looked up; the music player lists its tracks and plays one. */
    @Test
    public void audioCourseListsAndPlaysItsTracks() throws Exception {
        TestSupport.allowMedia();
        MainActivity m = main("13933000109", null);
        tapTile(tab(m, R.id.set_button, StudyFragment.class).getView(), 6);
        PoetryStudyAudioActivity audio = open(m, PoetryStudyAudioActivity.class);
        // The permission request is itself a started intent; taking it off the queue here lets
        // waitStarted find the music list next.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(audio).getNextStartedActivity().getAction());
        settle();
        // The default wheel choice is confirmed, and the list screen receives 春晓 as its name.
        audio.findViewById(R.id.select_over_btn).performClick();
        Intent list = waitStarted(audio, ListActivity.class);
        assertEquals("春晓", list.getStringExtra("name"));
        ListActivity player = Robolectric.buildActivity(ListActivity.class, list).setup().get();
        ListView tracks = TestSupport.first(player.getWindow().getDecorView(), ListView.class);
        assertEquals(1, tracks.getAdapter().getCount());
        assertEquals("春晓（朗读）", tracks.getAdapter().getItem(0));
        // Taps the only track; after 100 ms the now-playing text shows its title.
        tracks.performItemClick(null, 0, 0);
        TestSupport.later(100);
        assertNotNull(find(player.getWindow().getDecorView(), "正在播放: 春晓（朗读）"));
    }
}
