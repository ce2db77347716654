package com.melvalin.zhuxinsuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.utils.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backendstub.BackendStub;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the job tests: the backend stand-in, an account on it, and waiting for its answers. */
public final class TestSupport {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private TestSupport() {
    }

    /**
     * Starts the backend stand-in, registers the phone number there (code from its log), and stores what the
     * app keeps after a login: privacy accepted, token, userCount, password. A member (status "4") is made
     * here, among the tests, as the stand-in itself never makes one.
     */
    public static Context signedIn(String phone, boolean member) throws IOException {
        BackendStub.start();
        if (BackendStub.account(phone) == null) {
            post("user/getVerificationCode", new FormBody.Builder().add("userName", phone));
            post("register", new FormBody.Builder().add("userName", phone).add("password", "secret1")
                    .add("userType", "1").add("verificationCode", BackendStub.verificationCode(phone)));
        }
        if (member) {
            BackendStub.account(phone).addProperty("status", "4");
        }
        String auth = post("auth", new FormBody.Builder().add("userName", phone).add("password", "secret1")
                .add("userType", "1"));
        String token = com.google.gson.JsonParser.parseString(auth).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString();
        Context context = RuntimeEnvironment.getApplication();
        SpUtils.putString(context, "privacy_agreement", "确定");
        SpUtils.putString(context, "token", token);
        SpUtils.putString(context, "userCount", phone);
        SpUtils.putString(context, "password", "secret1");
        SpUtils.putString(context, "status", member ? "4" : "0");
        return context;
    }

    /**
     * signedIn, then stores the profile keys that the app keeps from user/loginInfo (MineFragment) and the
     * screens send with their requests: studentId, schoolId, classId and course_id of the account.
     */
    public static Context student(String phone, boolean member) throws IOException {
        Context context = signedIn(phone, member);
        com.google.gson.JsonObject me = BackendStub.account(phone);
        SpUtils.putString(context, "studentId", me.get("id").getAsString());
        SpUtils.putString(context, "schoolId", me.get("school_id").getAsString());
        SpUtils.putString(context, "classId", me.get("class_id").getAsString());
        SpUtils.putString(context, "course_id", me.get("course_id").getAsString());
        return context;
    }

    /**
     * ButterKnife ignores every click until the re-enabling post of the last click has run; a test that ended
     * before it ran leaves clicks dead for the tests after it. Call from @Before.
     */
    public static void enableClicks() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Lets the screens' MediaPlayers open any sound (Robolectric plays none): each lasts one second. */
    public static void allowMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Runs the main looper until the condition holds (answers of the backend arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until no request is in flight, every answer has been handled and no dialog is showing. */
    public static void settle() {
        okhttp3.Dispatcher requests;
        try {
            java.lang.reflect.Field client = com.melvalin.zhuxinsuan.request.OkHttpUtils.class.getDeclaredField("client");
            client.setAccessible(true);
            requests = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        waitFor(() -> requests.runningCallsCount() == 0 && shadowOf(getMainLooper()).isIdle()
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
    }

    private static String post(String path, FormBody.Builder form) throws IOException {
        Request request = new Request.Builder().url("http://127.0.0.1:8090/" + path).post(form.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return response.body().string();
        }
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on (delayed posts, countdowns). */
    public static void later(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next screen the app started, or null. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen the activity started; fails when it started none. */
    public static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The fragment of that type the activity holds. */
    public static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getName());
    }

    /** The first view of that type in the tree, or null. */
    public static <V extends View> V first(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V hit = first(((ViewGroup) root).getChildAt(i), type);
            if (hit != null) return hit;
        }
        return null;
    }

    /** Opens the screen an Intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return (T) Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String studentId(Context c) {
        return SpUtils.getString(c, "studentId");
    }
}
