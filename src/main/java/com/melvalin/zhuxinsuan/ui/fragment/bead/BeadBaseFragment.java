/*
 * Shared base for the bead fragments. onCreateView inflates the layout named by initLayoutId,
 * binds ButterKnife views, lays out behind a transparent status bar, then calls the subclass's
 * initView and initData in that order before loading three sound pools. It also reports a test's
 * student status to the server, and offers three single-slot loading dialogs (plain, right, wrong)
 * that hideProgress closes together, plus a simple notice dialog. onDestroyView releases the sound
 * pools and undoes the bindings; after onDestroy, hideProgress stops touching the dialogs.
 */
package com.melvalin.zhuxinsuan.ui.fragment.bead;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class BeadBaseFragment extends Fragment
{
    protected View mRootView;
    /**
     * The attached Context, used to build dialogs, load sounds and read the saved token; null
     * before onAttach.
     */
    protected Context mActivity;
    /**
     * Each pool holds one loaded clip whose id sits in the matching ID field; the right and wrong
     * pools back playRightSound and playWrongSound.
     */
    private SoundPool soundPool;
    private int soundID;
    private SoundPool soundRightPool;
    private int soundRightID;
    private SoundPool soundWrongPool;
    private int soundWrongID;
    protected Unbinder mUnbinder;//黄油刀控件绑定接口

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.mActivity = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        initLayoutId();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(initLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        //判断系统的SDK版本，如果是 5.0 及以上使用这个特性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            //布局延伸到状态栏下，状态栏颜色为透明
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // Before Lollipop, only the translucent-status flag is OR-ed into the window's current
            // attributes.
            WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // Order matters for subclasses: views are bound before initView, initView runs before
        // initData, and the sound pools exist only after both return, so neither may play sounds.
        initView();
        initData();
        initSound();
        initAnotherSound();
        return mRootView;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        try
        {
            // Clears Fragment's private mChildFragmentManager by reflection after detaching; a
            // missing or inaccessible field is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e)
        {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * 更新测试任务的学生状态
     */
    public void sendChangeTestStatus(final int id, final int studentStatus)
    {
        // Ids of zero or less are ignored, so no request is sent.
        if (id <= 0)
        {
            return;
        }
        Map params = new HashMap<>();
        params.put("id", id);
        params.put("student_status", studentStatus);
        Log.e(id + " sendChangeTestStatus", studentStatus + "");
        // Posts id and student_status with the token saved under "token"; the reply Handler
        // ignores every message. Since new Handler() binds to the calling thread's Looper, this
        // must run on a thread that has one, such as the main thread.
        OkHttpUtils.post(Const.getUrl() + "mission/updateTestMission", SpUtils.getString(mActivity, "token"), params, new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
            }
        });
    }

    /**
     * One slot per dialog kind; non-null means that kind has been shown and not yet cleared by
     * hideProgress.
     */
    private Dialog progressDialog, progressRightDialog, progressWrongDialog;

    public void showProgress(String name)
    {
        // Builds and shows a dialog only when none is held, so a second call while one is held
        // neither shows another nor changes its text. Back can cancel it, but the field keeps the
        // dialog until hideProgress runs, so later calls show nothing until then.
        if (progressDialog == null)
        {
            //创建Dialog对象
            progressDialog = new Dialog(mActivity, R.style.Dialog);
            //设置自定义的布局文件
            progressDialog.setContentView(R.layout.dialog);
            progressDialog.setCancelable(true);
            TextView tv_msg = progressDialog.findViewById(R.id.id_tv_loadingmsg);
            tv_msg.setText(name);
            //设置点击外部区域进度条不消失
            progressDialog.setCanceledOnTouchOutside(false);
            if (!progressDialog.isShowing())
            {
                progressDialog.show();
            }
        }
    }

    public void showRightProgress(String name)
    {
        // Same rules as showProgress, using the dialog_right layout.
        if (progressRightDialog == null)
        {
            //创建Dialog对象
            progressRightDialog = new Dialog(mActivity, R.style.Dialog);
            //设置自定义的布局文件
            progressRightDialog.setContentView(R.layout.dialog_right);
            progressRightDialog.setCancelable(true);
            TextView tv_msg = progressRightDialog.findViewById(R.id.id_tv_loadingmsg);
            tv_msg.setText(name);
            //设置点击外部区域进度条不消失
            progressRightDialog.setCanceledOnTouchOutside(false);
            if (!progressRightDialog.isShowing())
            {
                progressRightDialog.show();
            }
        }
    }

    public void showWrongProgress(String name)
    {
        // Same rules as showProgress, using the dialog_wrong layout.
        if (progressWrongDialog == null)
        {
            //创建Dialog对象
            progressWrongDialog = new Dialog(mActivity, R.style.Dialog);
            //设置自定义的布局文件
            progressWrongDialog.setContentView(R.layout.dialog_wrong);
            progressWrongDialog.setCancelable(true);
            TextView tv_msg = progressWrongDialog.findViewById(R.id.id_tv_loadingmsg);
            tv_msg.setText(name);
            //设置点击外部区域进度条不消失
            progressWrongDialog.setCanceledOnTouchOutside(false);
            if (!progressWrongDialog.isShowing())
            {
                progressWrongDialog.show();
            }
        }
    }
    public void showRightProgress(String name,int test)
    {
        // Only test 0 acts: it plays the right sound and shows a dialog that back cannot cancel;
        // any other value does nothing. The sound plays only when a new dialog is created.
        switch (test){
            case 0:
            if (progressRightDialog == null)
            {
                playRightSound();
                //创建Dialog对象
                progressRightDialog = new Dialog(mActivity, R.style.Dialog);
                //设置自定义的布局文件
                progressRightDialog.setContentView(R.layout.dialog_right);
                progressRightDialog.setCancelable(false);
                TextView tv_msg = progressRightDialog.findViewById(R.id.id_tv_loadingmsg);
                tv_msg.setText(name);
                //设置点击外部区域进度条不消失
                progressRightDialog.setCanceledOnTouchOutside(false);
                if (!progressRightDialog.isShowing())
                {
                    progressRightDialog.show();
                }
            }
                break;
        }

    }
    public void showWrongProgress(String name,int test)
    {
        // Mirrors the right variant, with the wrong sound and the dialog_wrong layout.
        switch (test){
            case 0:
                if (progressWrongDialog == null)
                {
                    playWrongSound();
                    //创建Dialog对象
                    progressWrongDialog = new Dialog(mActivity, R.style.Dialog);
                    //设置自定义的布局文件
                    progressWrongDialog.setContentView(R.layout.dialog_wrong);
                    progressWrongDialog.setCancelable(false);
                    TextView tv_msg = progressWrongDialog.findViewById(R.id.id_tv_loadingmsg);
                    tv_msg.setText(name);
                    //设置点击外部区域进度条不消失
                    progressWrongDialog.setCanceledOnTouchOutside(false);
                    if (!progressWrongDialog.isShowing())
                    {
                        progressWrongDialog.show();
                    }
                }
                break;
        }

    }

    /**
     * 1 while alive; onDestroy sets it to 0 so that later hideProgress calls return without
     * touching the dialogs.
     */
    private int isFinishingFlag = 1;

    public void hideProgress()
    {
        if (isFinishingFlag == 0)
        {
            return;
        }
        // Each dialog is dismissed and its slot nulled, so the next show call builds a fresh one.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (progressRightDialog != null)
        {
            progressRightDialog.dismiss();
            progressRightDialog = null;
        }
        if (progressWrongDialog != null)
        {
            progressWrongDialog.dismiss();
            progressWrongDialog = null;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        isFinishingFlag = 0;
    }

    protected abstract int initLayoutId();

    protected abstract void initData();

    protected abstract void initView();

    void playRightSound()
    {
        // Volume 0.1 on both channels, priority 0, no loop, normal rate; initSound must have run
        // and onDestroyView must not have run yet.
        soundRightPool.play(soundRightID, 0.1F, 0.1F, 0, 0, 1);
    }

    void playWrongSound()
    {
        soundWrongPool.play(soundWrongID, 0.1F, 0.1F, 0, 0, 1);
    }

    private void initSound()
    {
        // Three pools of up to five streams each on the music stream; SoundPool loads
        // asynchronously, so a clip may not be ready right after this returns.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundID = soundPool.load(mActivity, R.raw.test, 1);
        soundRightPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundRightID = soundRightPool.load(mActivity, R.raw.right, 1);
        soundWrongPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundWrongID = soundWrongPool.load(mActivity, R.raw.wrong, 1);
    }

    private void initAnotherSound()
    {
        // Builds the pools only while soundPool is still null; otherwise it returns at once.
        if (soundPool != null)
        {
            return;
        }
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundID = soundPool.load(mActivity, R.raw.test, 1);
        soundRightPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundRightID = soundRightPool.load(mActivity, R.raw.right, 1);
        soundWrongPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundWrongID = soundWrongPool.load(mActivity, R.raw.wrong, 1);
    }

    public void showWarmDialog(String msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // The OK button only dismisses the dialog; tapping outside is disabled after show, while
        // back still closes it.
        builder.setTitle("温馨提示").setMessage(msg).setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroyView()
    {
        // Undoes the ButterKnife bindings and frees each pool that exists.
        mUnbinder.unbind();
        if (soundPool != null)
        {
            soundPool.release();
        }
        if (soundRightPool != null)
        {
            soundRightPool.release();
        }
        if (soundWrongPool != null)
        {
            soundWrongPool.release();
        }
        super.onDestroyView();
    }

    /**
     * Implemented by each subclass; the bodies may be empty.
     */
    public abstract void resetFrgament();

    public abstract void sendEventBus(GoToClassroomModel mGoToClassroomModel);
}
