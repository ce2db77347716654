/*
 * Robolectric tests run the app's account screens against BackendStub, whose accounts and store
 * the tests read and edit directly. Each test signs in through TestSupport.signedIn or starts
 * BackendStub bare, builds activities, clicks views and follows the intents they start. Replies
 * arrive asynchronously, so outcomes are polled with waitFor. State that outlives a test is reset:
 * freshSession clears the overdue flag, and version rows edited by versionRows are restored in
 * finally.
 */
package com.melvalin.zhuxinsuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melvalin.zhuxinsuan.custom.InputAgainDialog;
import com.melvalin.zhuxinsuan.manager.DataManager;
import com.melvalin.zhuxinsuan.ui.activity.ConfirmNewPswActivity;
import com.melvalin.zhuxinsuan.ui.activity.ForgotPasswordActivity;
import com.melvalin.zhuxinsuan.ui.activity.LoginActivity;
import com.melvalin.zhuxinsuan.ui.activity.MainActivity;
import com.melvalin.zhuxinsuan.ui.activity.RegisterActivity;
import com.melvalin.zhuxinsuan.ui.activity.ScanActivity;
import com.melvalin.zhuxinsuan.ui.activity.SetupActivity;
import com.melvalin.zhuxinsuan.ui.activity.StartScanWebActivity;
import com.melvalin.zhuxinsuan.ui.fragment.MineFragment;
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

import java.util.List;

import backendstub.BackendStub;

import static com.melvalin.zhuxinsuan.TestSupport.next;
import static com.melvalin.zhuxinsuan.TestSupport.fragment;
import static com.melvalin.zhuxinsuan.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Staying signed in and the tab gate, log in, register, reset password, Mine tab, update, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * DataManager is a singleton that outlives each test, so a lapsed trial flagged by one test
     * would otherwise close the gate in the next.
     */
    @Before
    public void freshSession() throws Exception {
        TestSupport.enableClicks();
        DataManager.getInstance().setOverdue(false);
    }

    /** The silent login marks a lapsed trial, the gate then refuses; loginInfo's status "4" opens it. */
    @Test
    public void trialGateAndMemberStatus() throws Exception {
        Context context = TestSupport.signedIn("13911000201", false);
        // Backdates the account's creation by the trial length plus one minute, so the trial is
        // already over when MainActivity logs in silently.
        BackendStub.account("13911000201").addProperty("create_time", System.currentTimeMillis() - BackendStub.TRIAL_MS - 60000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls until the asynchronous silent login has flagged the session overdue.
        TestSupport.waitFor(() -> DataManager.getInstance().isOverdue());

        click(main.findViewById(R.id.practice_button));
        assertEquals("免费体验时间结束，无法使用此功能。", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment(main, PracticeFragment.class).isVisible());

        BackendStub.account("13911000201").addProperty("status", "4");
        // The reload broadcast makes the app fetch loginInfo again. The test waits for the stored
        // status before clicking; otherwise the click could still see the old one.
        context.sendBroadcast(new Intent("reload"));
        TestSupport.waitFor(() -> "4".equals(SpUtils.getString(context, "status")));
        click(main.findViewById(R.id.practice_button));
        assertTrue(fragment(main, PracticeFragment.class).isVisible());
    }

    /** Login errors: a wrong password (400) clears the token; an expired token (402) also opens the login screen. */
    @Test
    public void authErrorsClearToken() throws Exception {
        Context context = TestSupport.signedIn("13911000202", false);
        SpUtils.putString(context, "password", "wrong-one");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A wrong stored password empties the token, and the overdue flag must stay false.
        TestSupport.waitFor(() -> SpUtils.getString(context, "token").isEmpty());
        assertFalse(DataManager.getInstance().isOverdue());

        TestSupport.signedIn("13911000202", false);
        // A token the backend rejects as expired takes the other path: the token is cleared, a
        // toast is shown and LoginActivity is started.
        SpUtils.putString(context, "token", "expired");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> SpUtils.getString(context, "token").isEmpty());
        assertTrue(ShadowToast.showedToast("登录已过期,请重新登录"));
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /** The gate's "请先登录" opens LoginActivity; a wrong password stores nothing, the right one the session. */
    @Test
    public void logInFromTheGate() throws Exception {
        Context context = TestSupport.signedIn("13911000203", false);
        // An empty token counts as signed out, so prepare_button meets the gate.
        SpUtils.putString(context, "token", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.prepare_button));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Clearing the stored number and password first makes the asserts below show only what a
        // successful login writes.
        SpUtils.putString(context, "userCount", "");
        SpUtils.putString(context, "password", "");
        // Builds LoginActivity from the intent the gate started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(main)).setup().get();

        type(login, R.id.login_phone, "13911000203");
        type(login, R.id.login_password, "secret9");
        click(login.findViewById(R.id.login_button));
        TestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SpUtils.getString(context, "token"));
        // After a failed login the screen stays open for another try.
        assertFalse(login.isFinishing());

        type(login, R.id.login_password, "secret1");
        click(login.findViewById(R.id.login_button));
        TestSupport.waitFor(login::isFinishing);
        // The stored token must equal the one BackendStub holds for the account, and the number
        // and password are saved alongside it.
        assertEquals(BackendStub.account("13911000203").get("token").getAsString(), SpUtils.getString(context, "token"));
        assertEquals("13911000203", SpUtils.getString(context, "userCount"));
        assertEquals("secret1", SpUtils.getString(context, "password"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast must be reload, the same action that triggers the loginInfo refetch
        // in trialGateAndMemberStatus.
        assertEquals("reload", sent.get(sent.size() - 1).getAction());
    }

    /** Register from the login screen with the SMS code; the agreement must be ticked first. */
    @Test
    public void registerFromLogin() throws Exception {
        // There is no signedIn here, so the backend starts with no session, as for a new user.
        BackendStub.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.login_register));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next(login)).setup().get();

        type(register, R.id.input_phone_number, "13911000204");
        click(register.findViewById(R.id.send_verification_code));
        TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the code BackendStub issued for that number, so no SMS is involved.
        type(register, R.id.verification_code_et, BackendStub.verificationCode("13911000204"));
        type(register, R.id.password_et, "secret4");
        click(register.findViewById(R.id.register_button));
        // The agreement check runs before any request, so the toast is there at once without
        // waitFor.
        assertEquals("请先阅读服务协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) register.findViewById(R.id.notice_checkbox)).setChecked(true);
        click(register.findViewById(R.id.register_button));
        TestSupport.waitFor(register::isFinishing);
        JsonObject account = BackendStub.account("13911000204");
        assertEquals("secret4", account.get("password").getAsString());
        // A newly registered account starts with status "0", unlike the "4" that opens the gate in
        // trialGateAndMemberStatus.
        assertEquals("0", account.get("status").getAsString());
    }

    /** Settings → forgot password → SMS code → new password twice; a mismatch only asks again. */
    @Test
    public void resetPasswordFromSettings() throws Exception {
        TestSupport.signedIn("13911000205", false);
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        click(setup.findViewById(R.id.change_psw_layout));
        Intent toForgot = next(setup);
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, toForgot).setup().get();

        type(forgot, R.id.input_phone_number, "13911000205");
        click(forgot.findViewById(R.id.send_verification_code));
        TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(forgot, R.id.verification_code_et, BackendStub.verificationCode("13911000205"));
        click(forgot.findViewById(R.id.next_step_button));
        // Kept so that confirm's result can be delivered to forgot under the intent that started
        // it.
        Intent toConfirm = next(forgot);
        ConfirmNewPswActivity confirm = Robolectric.buildActivity(ConfirmNewPswActivity.class, toConfirm).setup().get();

        type(confirm, R.id.new_password_et, "newpass1");
        type(confirm, R.id.confirm_password_et, "newpass2");
        click(confirm.findViewById(R.id.confirm_button));
        // A mismatch shows InputAgainDialog and does not finish the screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof InputAgainDialog);
        ShadowDialog.getLatestDialog().dismiss();

        type(confirm, R.id.confirm_password_et, "newpass1");
        click(confirm.findViewById(R.id.confirm_button));
        TestSupport.waitFor(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals("newpass1", BackendStub.account("13911000205").get("password").getAsString());
        // The test hands confirm's result to forgot itself, and forgot finishes on RESULT_OK.
        shadowOf(forgot).receiveResult(toConfirm, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
        assertTrue(forgot.isFinishing());
    }

    /** mine_button opens the profile from loginInfo; a camera shot becomes the uploaded avatar. */
    @Test
    public void mineTabProfileAndAvatar() throws Exception {
        TestSupport.signedIn("13911000206", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.mine_button));
        MineFragment mine = fragment(main, MineFragment.class);
        assertTrue(mine.isVisible());
        TextView name = mine.getView().findViewById(R.id.user_id);
        // The name comes from loginInfo, which arrives asynchronously.
        TestSupport.waitFor(() -> "学员0206".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.formal_student_icon).getVisibility());

        click(mine.getView().findViewById(R.id.setup_button));
        assertEquals(SetupActivity.class.getName(), next(main).getComponent().getClassName());
        click(mine.getView().findViewById(R.id.scan_button));
        assertEquals(ScanActivity.class.getName(), next(main).getComponent().getClassName());

        click(mine.getView().findViewById(R.id.user_photo));
        // The avatar dialog's take-photo button starts the camera intent checked below.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto));
        Intent camera = next(main);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap shot = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Returns the shot as the "data" extra, the thumbnail form of ACTION_IMAGE_CAPTURE; once
        // it is uploaded, the account gets a non-empty icon_url.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        TestSupport.waitFor(() -> !BackendStub.account("13911000206").get("icon_url").getAsString().isEmpty());
    }

    /** Scanning: a QR code in the camera shot opens its address; a picture without one is refused. */
    @Test
    public void scanOpensTheCodesAddress() throws Exception {
        TestSupport.signedIn("13911000207", true);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        click(scan.findViewById(R.id.scan_camera));
        // A fresh Robolectric package manager resolves no camera activity, so the first click is
        // refused.
        assertEquals("没有可用的相机或相册", ShadowToast.getTextOfLatestToast());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Shot";
        // Registering a resolver for ACTION_IMAGE_CAPTURE makes the camera available to the next
        // click.
        shadowOf(scan.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        click(scan.findViewById(R.id.scan_camera));
        Intent shot = next(scan);
        shadowOf(scan).receiveResult(shot, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)));
        // A blank 60 by 60 bitmap holds no code.
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());

        // Encodes the address as a 120 by 120 QR matrix, then paints it pixel by pixel, black for
        // set modules, into the bitmap the camera returns.
        BitMatrix m = new QRCodeWriter().encode("http://media.example/scan/1.html", BarcodeFormat.QR_CODE, 120, 120);
        Bitmap qr = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                qr.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        click(scan.findViewById(R.id.scan_camera));
        // The result goes to the camera intent started by this click.
        shadowOf(scan).receiveResult(next(scan), Activity.RESULT_OK, new Intent().putExtra("data", qr));
        Intent web = next(scan);
        assertEquals(StartScanWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://media.example/scan/1.html", web.getStringExtra("scan_url"));
    }

    /** A newer version on the server shows the forced-update dialog, whose button opens the download. */
    @Test
    public void newerVersionOffersForcedUpdate() throws Exception {
        TestSupport.signedIn("13911000208", true);
        // The first call's return value keeps the original rows, texts and url included, for the
        // asserts and for the restore in finally.
        String[] saved = versionRows("1.0", "1", "0");
        try {
            // Version code 2 with way "1" is the combination this test expects to bring up the
            // forced-update message.
            versionRows("1.1", "2", "1");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits for a dialog that has tv_update, since the latest dialog may not yet be the
            // update dialog.
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.download_force_update_msg),
                    ((TextView) dialog.findViewById(R.id.tv1)).getText().toString());
            // tv2 shows the text from the fourth version row.
            assertEquals(saved[3], ((TextView) dialog.findViewById(R.id.tv2)).getText().toString());
            click(dialog.findViewById(R.id.tv_update));
            Intent download = next(main);
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            // The download address is the fifth version row, which versionRows never changes.
            assertEquals(saved[4], download.getDataString());
        } finally {
            // BackendStub's store is shared, so the rows are restored even when an assert fails.
            versionRows(saved[0], saved[1], saved[2]);
        }
    }

    /** Settings keep the sound switch and cycle the bead colour; switching account opens the login. */
    @Test
    public void settingsKeepSoundAndBeadColour() throws Exception {
        Context context = TestSupport.signedIn("13911000209", false);
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        CheckBox sound = setup.findViewById(R.id.checkBox);
        assertTrue(sound.isChecked());
        sound.performClick();
        // The default here is true, so reading false proves the click wrote the setting.
        assertFalse(SpUtils.getBoolean(context, "openSoundEffects", true));
        TextView colour = setup.findViewById(R.id.bead_color);
        // The three colours cycle green, brown, red, so the fourth click returns to green, and the
        // starting colour is the one before green.
        for (String next : new String[]{"绿色", "棕色", "红色", "绿色"}) {
            click(colour);
            assertEquals(next, colour.getText().toString());
        }
        assertEquals("绿色", SpUtils.getString(context, "beadColor"));

        // A fresh SetupActivity must read both settings back from storage.
        SetupActivity again = Robolectric.buildActivity(SetupActivity.class).setup().get();
        assertEquals("绿色", ((TextView) again.findViewById(R.id.bead_color)).getText().toString());
        assertFalse(((CheckBox) again.findViewById(R.id.checkBox)).isChecked());
        click(again.findViewById(R.id.change_account_layout));
        assertEquals(LoginActivity.class.getName(), next(again).getComponent().getClassName());
    }

    /** Sets the stand-in's app-version rows (name, code, way) and returns the former name, code, way, text, url. */
    private static String[] versionRows(String name, String code, String way) {
        // Walks the rows whose parent is "学生端软件版本" in store order, which must be name, code, way,
        // text and url. Only the first three are rewritten, and old holds at most five.
        String[] old = new String[5];
        int i = 0;
        for (JsonObject row : BackendStub.store().get("videos")) {
            if ("学生端软件版本".equals(row.get("parent").getAsString())) {
                old[i] = row.get("name").getAsString();
                if (i < 3) {
                    row.addProperty("name", new String[]{name, code, way}[i]);
                }
                i++;
            }
        }
        return old;
    }

    /**
     * Sets the text straight on the EditText, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
