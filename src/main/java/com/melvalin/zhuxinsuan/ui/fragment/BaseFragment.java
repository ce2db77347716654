/*
 * Base class for the app's fragments that builds the view from a subclass layout, binds it with
 * ButterKnife, draws content behind the status bar, runs the subclass's initView and then
 * initData, and finally loads the three sound pools. Three dialog fields (plain, right, wrong) are
 * created lazily by the show methods and all torn down together by hideProgress, which nulls them
 * so the next show call builds a fresh dialog. The two-argument right/wrong variants also play the
 * matching sound when they create their dialog. onDestroyView unbinds the views and releases the
 * pools.
 */
package com.melvalin.zhuxinsuan.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvalin.zhuxinsuan.R;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment {
    /**
     * Each pool holds one loaded clip, and the paired int is the sample handle returned by load
     * and passed to play.
     */
    private SoundPool soundPool;
    private int soundID;
    private SoundPool soundRightPool;
    private int soundRightID;
    private SoundPool soundWrongPool;
    private int soundWrongID;
    protected Unbinder mUnbinder;
    /**
     * Set in onAttach; every dialog and sound load uses it, so those calls need the fragment to be
     * attached first.
     */
    protected Context mActivity;
    /**
     * A null dialog field means none has been created since the last hideProgress; the show
     * methods test this to decide whether to build one.
     */
    private Dialog progressDialog;
    private Dialog progressRightDialog;
    private Dialog progressWrongDialog;

    protected View mRootView;

    /**
     * Returns the layout resource that onCreateView inflates as mRootView.
     */
    protected abstract int initLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.mActivity = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initLayoutId();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(initLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can release the bindings.
        mUnbinder = ButterKnife.bind(this, mRootView);

        // On Lollipop and later the layout extends under a transparent status bar. On KitKat the
        // translucent-status flag is ORed into the existing window flags, so any flags already set
        // stay set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getActivity().getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

        initView();

        initData();

        // The pools are created only after initView and initData return, so a subclass that calls
        // the two-argument right/wrong methods from either hook reaches play while the pool fields
        // are still null.
        initSound();
        // Releases the pools that initSound just created and loads the same three clips again, so
        // the pools built here are the ones used afterwards.
        initAnotherSound();

        return mRootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clear the child fragment manager through reflection
        try {
            // Sets Fragment's private mChildFragmentManager to null through reflection. A missing
            // field or denied access is rethrown unchecked, so it crashes at detach rather than
            // being ignored.
            Field targetField = Fragment.class.getDeclaredField("mChildFragmentManager");
            targetField.setAccessible(true);
            targetField.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds and shows the dialog only when none exists. A second call before hideProgress leaves
     * the first dialog and its text as they are. The back key can cancel it, but touches outside
     * cannot.
     */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new Dialog(mActivity, R.style.Dialog);
            progressDialog.setContentView(R.layout.dialog);
            progressDialog.setCancelable(true);
            TextView textView = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
            textView.setText(msg);
            progressDialog.setCanceledOnTouchOutside(false);

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Same as showProgress but with the right-answer layout, and no sound is played.
     */
    public void showRightProgress(String msg) {
        if (progressRightDialog == null) {
            progressRightDialog = new Dialog(mActivity, R.style.Dialog);
            progressRightDialog.setContentView(R.layout.dialog_right);
            progressRightDialog.setCancelable(true);
            TextView textView = (TextView) progressRightDialog.findViewById(R.id.id_tv_loadingmsg);
            textView.setText(msg);
            progressRightDialog.setCanceledOnTouchOutside(false);

            if (!progressRightDialog.isShowing()) {
                progressRightDialog.show();
            }
        }
    }

    /**
     * Same as showProgress but with the wrong-answer layout, and no sound is played.
     */
    public void showWrongProgress(String msg) {
        if (progressWrongDialog == null) {
            progressWrongDialog = new Dialog(mActivity, R.style.Dialog);
            progressWrongDialog.setContentView(R.layout.dialog_wrong);
            progressWrongDialog.setCancelable(true);
            TextView textView = (TextView) progressWrongDialog.findViewById(R.id.id_tv_loadingmsg);
            textView.setText(msg);
            progressWrongDialog.setCanceledOnTouchOutside(false);

            if (!progressWrongDialog.isShowing()) {
                progressWrongDialog.show();
            }
        }
    }

    /**
     * Builds a new alert on every call and keeps no reference to it, so hideProgress cannot close
     * it; only the positive button dismisses it.
     */
    public void showWarmDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("温馨提示")
                .setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> dialog.dismiss());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        //设置弹框不会自动关闭
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Only showSingle 0 does anything, and every other value is ignored. The sound plays only when
     * a new dialog is built, so repeated calls before hideProgress stay silent. Unlike the
     * one-argument form, this dialog is not cancelable, so hideProgress is the only way to remove
     * it.
     */
    public void showRightProgress(String msg, int showSingle) {
        switch (showSingle) {
            case 0:
                if (progressRightDialog == null) {
                    playRightSound();
                    progressRightDialog = new Dialog(mActivity, R.style.Dialog);
                    progressRightDialog.setContentView(R.layout.dialog_right);
                    progressRightDialog.setCancelable(false);
                    TextView textView = (TextView) progressRightDialog.findViewById(R.id.id_tv_loadingmsg);
                    textView.setText(msg);
                    progressRightDialog.setCanceledOnTouchOutside(false);

                    if (!progressRightDialog.isShowing()) {
                        progressRightDialog.show();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Mirrors the two-argument showRightProgress with the wrong-answer layout and sound: it acts
     * only for 0, plays only on creation, and is not cancelable.
     */
    public void showWrongProgress(String msg, int showSingle) {
        switch (showSingle) {
            case 0:
                if (progressWrongDialog == null) {
                    playWrongSound();
                    progressWrongDialog = new Dialog(mActivity, R.style.Dialog);
                    progressWrongDialog.setContentView(R.layout.dialog_wrong);
                    progressWrongDialog.setCancelable(false);
                    TextView textView = (TextView) progressWrongDialog.findViewById(R.id.id_tv_loadingmsg);
                    textView.setText(msg);
                    progressWrongDialog.setCanceledOnTouchOutside(false);

                    if (!progressWrongDialog.isShowing()) {
                        progressWrongDialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses whichever of the three dialogs exist and nulls each one, so the next show call
     * recreates it with the new message.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (progressRightDialog != null) {
            progressRightDialog.dismiss();
            progressRightDialog = null;
        }

        if (progressWrongDialog != null) {
            progressWrongDialog.dismiss();
            progressWrongDialog = null;
        }
    }

    void playRightSound() {
        // Plays at volume 0.1 on both channels with priority 0, no loop (plays once) and normal
        // rate 1.
        soundRightPool.play(soundRightID, 0.1f, 0.1f, 0, 0, 1);
    }

    void playWrongSound() {
        soundWrongPool.play(soundWrongID, 0.1f, 0.1f, 0, 0, 1);
    }

    private void initSound() {
        // Each pool allows up to 5 simultaneous streams on the music stream; the final 0 is the
        // sample-rate-converter quality, and the 1 passed to load is the sound priority.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundID = soundPool.load(mActivity, R.raw.test, 1);
        soundRightPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundRightID = soundRightPool.load(mActivity, R.raw.right, 1);
        soundWrongPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundWrongID = soundWrongPool.load(mActivity, R.raw.wrong, 1);
    }

    private void initAnotherSound() {
        soundPool.release();
        soundRightPool.release();
        soundWrongPool.release();
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundID = soundPool.load(mActivity, R.raw.test, 1);
        soundRightPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundRightID = soundRightPool.load(mActivity, R.raw.right, 1);
        soundWrongPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundWrongID = soundWrongPool.load(mActivity, R.raw.wrong, 1);
    }

    @Override
    public void onDestroyView() {
        // The null checks matter because the pools are assigned only at the end of onCreateView.
        // super.onDestroyView runs last, after the bindings and pools have been released.
        mUnbinder.unbind();
        if (soundPool != null) {
            soundPool.release();
        }
        if (soundRightPool != null) {
            soundRightPool.release();
        }
        if (soundWrongPool != null) {
            soundWrongPool.release();
        }
        super.onDestroyView();
    }
}
