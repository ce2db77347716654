/*
 * Drives the Home tab of MainActivity under Robolectric against the data held by BackendStub. Each
 * test signs a student in through TestSupport, builds MainActivity and clicks buttons in
 * HomeFragment's view. It then builds each following screen from the Intent the previous one
 * started, and checks that screen's texts, lists, drawables or loaded URL. Tests that need the
 * student's id wait until SpUtils holds studentId, then seed rows with add, which writes straight
 * into BackendStub so a screen built afterwards reads them. Lists fill asynchronously, so checks
 * of loaded lists go through TestSupport.waitFor first.
 */
package com.melvalin.zhuxinsuan;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvalin.zhuxinsuan.custom.BannerView;
import com.melvalin.zhuxinsuan.ui.activity.GameActivity;
import com.melvalin.zhuxinsuan.ui.activity.HomeInfoDetailActivity;
import com.melvalin.zhuxinsuan.ui.activity.LatestNewsActivity;
import com.melvalin.zhuxinsuan.ui.activity.LoginActivity;
import com.melvalin.zhuxinsuan.ui.activity.MainActivity;
import com.melvalin.zhuxinsuan.ui.activity.MyGradeActivity;
import com.melvalin.zhuxinsuan.ui.activity.StartGameActivity;
import com.melvalin.zhuxinsuan.ui.activity.StartScanWebActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.BuildingSenseActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.BuildingSenseItemActivity;
import com.melvalin.zhuxinsuan.ui.fragment.HomeFragment;
import com.melvalin.zhuxinsuan.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import backendstub.BackendStub;

import static com.melvalin.zhuxinsuan.TestSupport.next;
import static com.melvalin.zhuxinsuan.TestSupport.fragment;
import static com.melvalin.zhuxinsuan.TestSupport.click;
import static com.melvalin.zhuxinsuan.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab: news and banners, grades, game centre, the 建立数感 route, and the gate. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void clicks() throws Exception {
        TestSupport.enableClicks();
    }

    /** Banners and news load; a reload keeps two banners; a news row and a banner open their pages. */
    @Test
    public void newsAndBanners() throws Exception {
        Context context = TestSupport.signedIn("13911000301", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = fragment(main, HomeFragment.class).getView();
        BannerView banners = home.findViewById(R.id.bannerView);
        ListView news = home.findViewById(R.id.home_listView);
        // The banners are counted only after the news list holds its three rows, so both requests
        // have had time to answer.
        TestSupport.waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() == 3);
        assertEquals(2, banners.getAdapter().getCount());

        // The adapter object is kept so the wait below can tell when the reload broadcast has
        // replaced it. A reload that appended banners instead of replacing them would make the
        // second banner count 4 instead of 2.
        Object before = news.getAdapter();
        context.sendBroadcast(new Intent("reload"));
        TestSupport.waitFor(() -> news.getAdapter() != before);
        assertEquals(2, banners.getAdapter().getCount());

        // The first news row opens HomeInfoDetailActivity; its title bar and body come from that
        // row's backend fields through the started Intent.
        news.performItemClick(null, 0, 0);
        HomeInfoDetailActivity detail = Robolectric.buildActivity(HomeInfoDetailActivity.class, next(main)).setup().get();
        assertEquals("九月月考安排", ((TextView) detail.findViewById(R.id.my_title_bar)).getText().toString());
        assertEquals("九月月考在课堂上进行，请提前十分钟进入教室。",
                ((TextView) detail.findViewById(R.id.news_content)).getText().toString());

        // The first banner child leads to StartScanWebActivity, with the banner's page passed in
        // the scan_url extra.
        banners.getChildAt(0).performClick();
        Intent web = next(main);
        assertEquals(StartScanWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://media.example/admin/upload/banner/1.html", web.getStringExtra("scan_url"));

        click(home.findViewById(R.id.more_text));
        LatestNewsActivity more = Robolectric.buildActivity(LatestNewsActivity.class, next(main)).setup().get();
        ListView all = more.findViewById(R.id.latest_news_lv);
        // The full news list is loaded separately from the Home list, so it needs its own wait
        // before row 2 can be clicked.
        TestSupport.waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() == 3);
        all.performItemClick(null, 2, 2);
        assertEquals("秋季珠心算班开课", next(more).getStringExtra("title"));
    }

    /** Grades of a fresh student show 0% (not NaN); after practice and homework, the sums and rates. */
    @Test
    public void gradesTodayAndHistory() throws Exception {
        Context context = TestSupport.signedIn("13911000302", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MyGradeActivity needs the student's id, so the grade button is pressed only once sign-in
        // has stored studentId.
        TestSupport.waitFor(() -> !SpUtils.getString(context, "studentId").isEmpty());
        click(fragment(main, HomeFragment.class).getView().findViewById(R.id.grade_button));
        Intent toGrades = next(main);
        MyGradeActivity grades = Robolectric.buildActivity(MyGradeActivity.class, toGrades).setup().get();
        // A fresh student has no rows, so every rate is a division by zero, and the screen must
        // print 0% rather than NaN.
        TestSupport.waitFor(() -> "0".equals(text(grades, R.id.history_answer_total_score)));
        assertEquals("0%", text(grades, R.id.percent_correct));
        assertEquals("0%", text(grades, R.id.history_wrong_topic_correct_rate));

        // Seeded rows use the backend account's id, which is the same value the app stores as
        // studentId.
        String id = BackendStub.account("13911000302").get("id").getAsString();
        add("practice", id, "correct", "7", "error", "1", "score", "90");
        add("attempts", id, "correct", "1", "error", "1", "score", "50", "subject_time", "3725000");
        add("wrong", id, "is_change", "0");
        add("wrong", id, "is_change", "1");
        add("wrong", id, "is_change", "1");
        // The same Intent is reused for a fresh activity, so the grades are requested again after
        // the new rows exist. Total answers are 7+1 from practice plus 1+1 from the attempt, which
        // gives 10; the correct rate is (7+1)/10 = 80.0%; the score sum is 90+50 = 140.
        MyGradeActivity again = Robolectric.buildActivity(MyGradeActivity.class, toGrades).setup().get();
        TestSupport.waitFor(() -> "10".equals(text(again, R.id.answer_total_score)));
        assertEquals("140", text(again, R.id.answer_score));
        // subject_time 3725000 ms is 3725 s, which is 1 h 2 min 5 s and prints as 01:02:05.
        assertEquals("01:02:05", text(again, R.id.homework_time));
        // Of the three wrong rows, one has is_change 0, and 1/3 gives 33.3%.
        assertEquals("33.3%", text(again, R.id.wrong_topic_correct_rate));
        assertEquals("80.0%", text(again, R.id.percent_correct));

        // A token the backend refuses makes the grade screen finish, clear the stored token and
        // start LoginActivity.
        SpUtils.putString(context, "token", "expired");
        MyGradeActivity expired = Robolectric.buildActivity(MyGradeActivity.class, toGrades).setup().get();
        TestSupport.waitFor(expired::isFinishing);
        assertEquals("", SpUtils.getString(context, "token"));
        assertEquals(LoginActivity.class.getName(), next(expired).getComponent().getClassName());
    }

    /** game_button → game centre → game_icon opens the asset game page. */
    @Test
    public void gameCentre() throws Exception {
        TestSupport.signedIn("13911000303", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(fragment(main, HomeFragment.class).getView().findViewById(R.id.game_button));
        GameActivity centre = Robolectric.buildActivity(GameActivity.class, next(main)).setup().get();
        click(centre.findViewById(R.id.game_icon));
        StartGameActivity game = Robolectric.buildActivity(StartGameActivity.class, next(centre)).setup().get();
        // The game page is a packaged asset. Opening the same path through AssetManager below
        // throws if the file is absent, so the test also checks the asset ships with the app.
        String url = shadowOf((WebView) game.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/asy_games/index.html", url);
        game.getAssets().open(url.substring("file:///android_asset/".length())).close();
    }

    /** Home → 建立数感 hands on level A1, so a stored A1 score gives the level its stars. */
    @Test
    public void buildingSenseFromHomeUsesLevelA1() throws Exception {
        Context context = TestSupport.signedIn("13911000304", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> !SpUtils.getString(context, "studentId").isEmpty());
        // A passed (status 1) record of 100 on the first stage of A1 is what should light the
        // level's stars.
        add("records", SpUtils.getString(context, "studentId"), "test_level_name", "A1", "test_second_name", "直加减",
                "test_third_name", "第1关", "score", "100", "status", "1");
        click(fragment(main, HomeFragment.class).getView().findViewById(R.id.go_to_class_button));
        Intent toMenu = next(main);
        assertEquals("A1", toMenu.getStringExtra("test_level_name"));
        BuildingSenseActivity menu = Robolectric.buildActivity(BuildingSenseActivity.class, toMenu).setup().get();
        RecyclerView continents = menu.findViewById(R.id.zhouImage);
        TestSupport.waitFor(() -> continents.getChildCount() > 0);
        continents.getChildAt(0).findViewById(R.id.iv).performClick();

        // The continent click is read from the application's queue of started activities rather
        // than from the menu activity's queue.
        Intent toLevels = shadowOf(menu.getApplication()).getNextStartedActivity();
        assertEquals("A1", toLevels.getStringExtra("test_level_name"));
        BuildingSenseItemActivity levels = Robolectric.buildActivity(BuildingSenseItemActivity.class, toLevels).setup().get();
        RecyclerView list = levels.findViewById(R.id.zhouImage);
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        View star5 = list.getChildAt(0).findViewById(R.id.tv_star_5);
        // The fifth star's background resource shows the stored A1 score reached the level list.
        assertEquals(R.mipmap.xingxing1, shadowOf(star5.getBackground()).getCreatedFromResId());
    }

    /** The gate of grades and games: no token → 请先登录 and the login; otherwise only status "4" opens, each other status says why. */
    @Test
    public void homeButtonsNeedLoginAndMembership() throws Exception {
        Context context = TestSupport.signedIn("13911000305", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> !SpUtils.getString(context, "studentId").isEmpty());
        View home = fragment(main, HomeFragment.class).getView();
        // Each pair is a stored status and the toast it must produce; for these statuses no screen
        // may open.
        String[][] cases = {{"0", "您是报备学员,无法使用此功能！"}, {"2", "您是非会员用户,无法使用此功能！"},
                {"5", "您是毕业学员,无法使用此功能！"}};
        for (String[] c : cases) {
            SpUtils.putString(context, "status", c[0]);
            click(home.findViewById(R.id.grade_button));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // With the token emptied, the login check comes first and the game button starts
        // LoginActivity.
        SpUtils.putString(context, "token", "");
        click(home.findViewById(R.id.game_button));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /** Adds a row of the student, dated now and with the table's next id, to the stand-in's store. */
    private static void add(String table, String studentId, String... kv) {
        JsonObject row = new JsonObject();
        row.addProperty("student_id", studentId);
        row.addProperty("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // modify_date copies create_date, so both hold the same timestamp.
        row.addProperty("modify_date", row.get("create_date").getAsString());
        for (int i = 0; i < kv.length; i += 2) {
            row.addProperty(kv[i], kv[i + 1]);
        }
        BackendStub.insert(table, row);
    }
}
