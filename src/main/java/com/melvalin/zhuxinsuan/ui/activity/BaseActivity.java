package com.melvalin.zhuxinsuan.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's screens: sets the layout from initLayoutId, binds views, then runs initView
 * and initData. Owns the progress and right/wrong dialogs and the sounds, as BaseFragment does.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    private Unbinder mUnbinder;
    private SoundPool soundPool;
    private int soundID, soundRightID, soundWrongID;
    /** Stream of the result sound or alarm, 0 when none plays. */
    private int playingStream;
    private Dialog progressDialog, progressRightDialog, progressWrongDialog;
    /** MainActivity broadcasts "exitApp" when the user leaves the app; every screen then closes. */
    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    protected abstract int initLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayoutId runs first: subclasses set window features and register for events in it.
        setContentView(initLayoutId());
        mContext = this;
        mUnbinder = ButterKnife.bind(this);
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundID = soundPool.load(this, R.raw.test, 1);
        soundRightID = soundPool.load(this, R.raw.right, 1);
        soundWrongID = soundPool.load(this, R.raw.wrong, 1);
        registerReceiver(exitReceiver, new IntentFilter("exitApp"));
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(exitReceiver);
        hideProgress();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    private Dialog showDialog(int layoutId, String msg, boolean cancelable) {
        Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.setContentView(layoutId);
        dialog.setCancelable(cancelable);
        TextView textView = dialog.findViewById(R.id.id_tv_loadingmsg);
        textView.setText(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /** Does nothing while a progress dialog is held; call hideProgress first to change the text. */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = showDialog(R.layout.dialog, msg, true);
        }
    }

    /** Shows the "right" dialog with its sound, only when testId is 0 (not in a class test). */
    public void showRightProgress(String msg, int testId) {
        if (testId == 0 && progressRightDialog == null) {
            play(soundRightID, 0.1f);
            progressRightDialog = showDialog(R.layout.dialog_right, msg, false);
        }
    }

    public void showWrongProgress(String msg, int testId) {
        if (testId == 0 && progressWrongDialog == null) {
            play(soundWrongID, 0.1f);
            progressWrongDialog = showDialog(R.layout.dialog_wrong, msg, false);
        }
    }

    /** Closes every dialog that is held; the next show call builds a fresh one. */
    public void hideProgress() {
        for (Dialog dialog : new Dialog[]{progressDialog, progressRightDialog, progressWrongDialog}) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        progressDialog = progressRightDialog = progressWrongDialog = null;
    }

    public void showWarmDialog(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setPositiveButton("确定", (d, which) -> d.dismiss())
                .create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 更新测试任务的学生状态; ids of zero or below are ignored.
     */
    public void sendChangeTestStatus(int id, int studentStatus) {
        if (id <= 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("student_status", studentStatus);
        OkHttpUtils.post(Const.getUrl() + "mission/updateTestMission", SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
            }
        });
    }

    /** Plays the result sound for a score: praise for "100", the try-again sound otherwise. */
    public void startPlaying(String score) {
        stopPlaying();
        playingStream = play("100".equals(score) ? soundRightID : soundWrongID, 1f);
    }

    /** The end-of-time alarm. */
    public void startPlaying() {
        stopPlaying();
        playingStream = play(soundID, 1f);
    }

    /** Stops the result sound or alarm; the subclasses' own players are left alone. */
    public void stopPlaying() {
        if (playingStream != 0 && soundPool != null) {
            soundPool.stop(playingStream);
        }
        playingStream = 0;
    }

    /** Key-click sound. */
    public void playSound() {
        play(soundID, 0.5f);
    }

    private int play(int sound, float volume) {
        return soundPool == null ? 0 : soundPool.play(sound, volume, volume, 0, 0, 1);
    }

    /** Splits a comma-separated list. */
    public String[] convertStrToArray(String str) {
        return str.split(",");
    }
}
