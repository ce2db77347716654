/*
 * Hosts the app's main screen, where a row of radio buttons switches among six fragments stacked
 * in one frame layout, one shown and the rest hidden. When no privacy acceptance is stored, a
 * non-cancelable dialog must be accepted first. Accepting initialises the web core and XHttp,
 * builds the views and fragments, and stores the acceptance, so later launches go straight to
 * initView and an update check. initView logs in again with saved credentials, and the reply may
 * mark the trial as over in DataManager or clear the stored token. Tab clicks read the token, a
 * stored status and that flag to decide whether to switch fragments.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.manager.DataManager;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.fragment.HomeFragment;
import com.melvalin.zhuxinsuan.ui.fragment.MineFragment;
import com.melvalin.zhuxinsuan.ui.fragment.PracticeFragment;
import com.melvalin.zhuxinsuan.ui.fragment.PrepareFragment;
import com.melvalin.zhuxinsuan.ui.fragment.StudyFragment;
import com.melvalin.zhuxinsuan.ui.fragment.TrophyFragment;
import com.melvalin.zhuxinsuan.ui.model.LoginErrorModel;
import com.melvalin.zhuxinsuan.ui.model.LoginModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xupdate.XUpdate;

import java.util.HashMap;
import java.util.Map;

import vip.ruoyun.webkit.x5.WeBer;

/**
 * Fields are filled in stages, so the button and fragment fields stay null until initView runs,
 * either in onCreate or from the privacy dialog's accept handler.
 */
public class MainActivity extends MPermissionsActivity {
    private FragmentManager manager;
    private String regId;
    /**
     * Holds the last login reply that parsed as LoginModel; errorModel below holds one that parsed
     * only as LoginErrorModel.
     */
    private LoginModel bean;
    private LoginErrorModel errorModel;

    // UI
    protected Unbinder mUnBinder;

    /**
     * Set true in onResume and false in onPause, so other code can read whether this activity is
     * in the foreground.
     */
    public static boolean isForeground = false;
    /**
     * Set by the first back press and cleared 2000 ms later; a second press inside that window
     * exits.
     */
    private boolean isBackPressed = false;
    public static final String MESSAGE_RECEIVED_ACTION = "JPUSH.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Reacts only to MESSAGE_RECEIVED_ACTION, reading the message and extras strings from the
     * intent; it is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
            }
        }
    };
    /**
     * Used only for the initial setup in initFragments; switchContent opens a transaction of its
     * own.
     */
    private FragmentTransaction transaction;

    //Fragment
    private HomeFragment homeFragment;
    private PracticeFragment practiceFragment;
    private PrepareFragment prepareFragment;
    private StudyFragment studyFragment;
    private MineFragment mineFragment;
    private TrophyFragment trophyFragment;
    /**
     * The fragment now shown; switchContent hides it before showing another, and setButtonState
     * uses it to re-check the matching tab.
     */
    private Fragment mCurrentFragment;
    private RadioButton homeButton, practiceButton, prepareButton, setButton, trophyButton;


    // 定义需要申请的权限数组
    private static final String[] VIDEO_PERMISSIONS = {
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int VIDEO_PERMISSIONS_CODE = 1;

    /**
     * Content of the privacy dialog, inflated in onCreate without a parent so it can be given to
     * AlertDialog.Builder.setView; its child views are looked up once and kept in the fields
     * below.
     */
    protected View mUpdateView;

    private CheckBox noticeCheckBox;

    private TextView recharge_note;
    private TextView prcharge_note;

    /**
     * tv_update accepts the agreement, and tv_web_update declines it and closes the activity.
     */
    private Button tv_update,tv_web_update;

    /**
     * Update descriptor that XUpdate fetches, but only on launches where the privacy agreement was
     * already accepted.
     */
    private String mUpdateUrl2="http://video3.update-host.example/update/update_student_forced.json";





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mUpdateView = LayoutInflater.from(this).inflate(R.layout.custom_privacy_dialog_two_layout, null);
        recharge_note=mUpdateView.findViewById(R.id.recharge_note);
        prcharge_note=mUpdateView.findViewById(R.id.prcharge_note);
        noticeCheckBox = mUpdateView.findViewById(R.id.notice_checkbox);
        tv_update = mUpdateView.findViewById(R.id.tv_update);
        tv_web_update= mUpdateView.findViewById(R.id.tv_web_update);
        // Both links open the agreement screens on top of the dialog without dismissing it, so the
        // user returns to the same dialog.
        prcharge_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,PrivacyDealActivity.class));
            }
        });
        recharge_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,RegisterDealActivity.class));
            }
        });
        // Any non-empty stored value counts as acceptance. Without one, initView is not called
        // here; it runs later from the dialog's accept handler.
        if (SpUtils.getString(this,"privacy_agreement")!=null&&!SpUtils.getString(this,"privacy_agreement").equals("")){
            //隐私协议已同意
            initView();
            XUpdate.newBuild(this).updateUrl(mUpdateUrl2).update();
        }else {
            //隐私协议未同意
            showPrivacyAgreement();
        }

        // ButterKnife binds the @OnClick tab handler on both branches, because the layout was
        // already set; the receiver is registered on both branches too.
        mUnBinder = ButterKnife.bind(this);
        registerBroadCast();
    }

    /**
     * Must run after setContentView. It checks the home tab to match the home fragment that
     * initFragments shows, then starts a login request.
     */
    private void initView() {
        homeButton = (RadioButton) findViewById(R.id.home_button);
        homeButton.setChecked(true);
        practiceButton = (RadioButton) findViewById(R.id.practice_button);
        prepareButton = (RadioButton) findViewById(R.id.prepare_button);
        setButton = (RadioButton) findViewById(R.id.set_button);
        trophyButton = (RadioButton) findViewById(R.id.trophy_button);
        initFragments();
        doLogin();
    }

    /**
     * setCancelable(false) stops back presses and outside taps from closing the dialog, so the
     * user must press accept or decline.
     */
    private void showPrivacyAgreement(){
        // 创建 AlertDialog.Builder 对象，并设置标题和内容
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("温馨提示")
                .setCancelable(false)
                .setView(mUpdateView);

        // 显示 AlertDialog
        final AlertDialog dialog =builder.show();

        // 设置确定按钮的点击监听器
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepting is refused with a toast until the notice checkbox is ticked.
                if (noticeCheckBox.isChecked() == false) {
                    ToastUtil.showToast(MainActivity.this, "请先阅读服务协议");
                } else {
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    // A missing network only shows a warning toast; setup carries on either way.
                    if (cm.getActiveNetworkInfo() == null || !cm.getBackgroundDataSetting()) {
                        //没有网络
                        ToastUtil.showToast(MainActivity.this, "当前无网络连接,可能会影响您的正常体验");

                    }
                    // Builds the WeBer wrapper around the QbSdk web core with multi-process
                    // optimisation; beforeInit allows the core to download without Wi-Fi before
                    // initialisation starts.
                    WeBer.with().multiProcessOptimize(true).interceptor(new WeBer.Interceptor() {

                        @Override
                        public void beforeInit(Context context) {
                            QbSdk.setDownloadWithoutWifi(true);
                            QbSdk.setTbsListener(new TbsListener() {

                                @Override
                                public void onInstallFinish(int i) {
                                }

                                @Override
                                public void onDownloadProgress(int i) {
                                }

                                @Override
                                public void onDownloadFinish(int i) {
                                }
                            });
                        }
                    }).preInitCallBack(new QbSdk.PreInitCallback() {

                        @Override
                        public void onCoreInitFinished() {
                        }

                        @Override
                        public void onViewInitFinished(boolean b) {
                        }
                    }).authority("provider")
                            .build(MainActivity.this.getApplication());

                    // initXHttp is called in this class only on this path, after the web core is
                    // built.
                    initXHttp( );

                    if (dialog!=null){
                        dialog.dismiss();
                    }

                    // Views, fragments and login start only once the dialog is closed. The
                    // acceptance is stored after that, so the next launch takes the direct path in
                    // onCreate.
                    initView();

                    SpUtils.putString(MainActivity.this.getBaseContext(), "privacy_agreement", "确定");
                }
            }
        });

        // Declining stores nothing, so the dialog appears again on the next launch.
        tv_web_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 网络请求XHttp初始化
     *
     */
    private void initXHttp( ) {
        // Debug logging uses the tag XHttp, and the shared instance gets a 20000 ms (20 second)
        // timeout.
        XHttpSDK.init(getApplication( ));
        XHttpSDK.debug("XHttp");
        XHttp.getInstance( )
                .setTimeout(20000);
    }

    /**
     * All six fragments are added to the same frame in one transaction and hidden, then only home
     * is shown. After this, a switch is a hide/show pair, and hidden fragments keep their views
     * and state. MineFragment gets isTheTopicHandler so it can ask this activity to request
     * permissions.
     */
    private void initFragments() {
        homeFragment = new HomeFragment();
        practiceFragment = new PracticeFragment();
        prepareFragment = new PrepareFragment();
        studyFragment = new StudyFragment();
        mineFragment = new MineFragment();
        mineFragment.setIsTheTopicHandler(isTheTopicHandler);
        trophyFragment = new TrophyFragment();
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        transaction.add(R.id.mFrameLayout, homeFragment).add(R.id.mFrameLayout,
                prepareFragment).add(R.id.mFrameLayout, trophyFragment).add(R.id.mFrameLayout, practiceFragment)
                .add(R.id.mFrameLayout, studyFragment).add(R.id.mFrameLayout, mineFragment)
                .hide(homeFragment)
                .hide(prepareFragment).hide(trophyFragment).hide(practiceFragment)
                .hide(studyFragment).hide(mineFragment);
        transaction.show(homeFragment);
        mCurrentFragment = homeFragment;
        transaction.commit();
    }

    /**
     * Posts the stored user name and password, userType 1, and the token with a Bearer prefix to
     * the auth endpoint. For example, a stored token abc is sent as "Bearer abc". The handler
     * treats what == 1 as a reply whose text is in obj; any other value counts as a failure.
     */
    private void doLogin() {
        Map<String, String> params = new HashMap<>();
        params.put("userName", SpUtils.getString(this, "userCount"));
        params.put("password", SpUtils.getString(this, "password"));
        params.put("userType", "1");
        params.put("token", "Bearer " + SpUtils.getString(this, "token"));
        OkHttpUtils.post(Const.getUrl() + "auth", "", params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        // The body is read first as LoginModel, and an experience value of "0"
                        // marks the trial as over. Any exception, including one from a missing
                        // field, falls through to reading the same body as LoginErrorModel.
                        bean = gson.fromJson(msg.obj.toString(), LoginModel.class);
                        if (bean != null) {
                            if (bean.getData().getExperience().equals("0")) {
                                DataManager.getInstance().setOverdue(true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            errorModel = gson.fromJson(msg.obj.toString(), LoginErrorModel.class);
                            if (errorModel != null) {
                                // Code 402 clears the token and opens the login screen, 401 marks
                                // the trial as over, and 400 only clears the token; other codes
                                // change nothing.
                                if (errorModel.getCode().equals("402")) {//登录过期
                                    ToastUtil.showToast(MainActivity.this, "登录已过期,请重新登录");
                                    SpUtils.putString(MainActivity.this, "token", "");
                                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                } else if (errorModel.getCode().equals("401")) {     //试用到期
                                    DataManager.getInstance().setOverdue(true);
                                } else if (errorModel.getCode().equals("400")) {
                                    SpUtils.putString(MainActivity.this, "token", "");
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    // Every non-1 result is reported with the same timeout toast.
                    ToastUtil.showToast(MainActivity.this, "登录超时,请检查网络是否连接");
                }

            }
        });
    }

    /**
     * Every tab except home first needs a non-empty stored token; without one, it re-checks the
     * old tab and opens the login screen. Practice, prepare, set and trophy also check the stored
     * status: 4 switches, 0 switches only while DataManager is not overdue, and any other value is
     * refused with a toast. For example, status 0 with overdue true keeps the current fragment.
     */
    @OnClick({R.id.home_button, R.id.practice_button, R.id.prepare_button, R.id.set_button, R.id.mine_button, R.id.trophy_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_button:
                switchContent(homeFragment);
                break;
            case R.id.practice_button:
                if (TextUtils.isEmpty( SpUtils.getString( MainActivity.this,"token"))) {
                    setButtonState();
                    ToastUtil.showToast(MainActivity.this, "请先登录");
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    String status = SpUtils.getString(this, "status");
                    if (status.equals("4")) {
                        switchContent(practiceFragment);
                    } else if (status.equals("0")) {
                        if (DataManager.getInstance().isOverdue()) {
                            setButtonState();
                            ToastUtil.showToast(this, "免费体验时间结束，无法使用此功能。");
                        } else {
                            switchContent(practiceFragment);
                        }
                    } else {
                        setButtonState();
                        ToastUtil.showToast(this, "您是非会员用户,无法使用此功能！");
                    }
                }
                break;
            case R.id.prepare_button:
                if (TextUtils.isEmpty(SpUtils.getString(MainActivity.this, "token"))) {
                    setButtonState();
                    ToastUtil.showToast(MainActivity.this, "请先登录");
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    String status = SpUtils.getString(this, "status");
                    if (status.equals("4")) {
                        switchContent(prepareFragment);
                    } else if (status.equals("0")) {
                        if (DataManager.getInstance().isOverdue()) {
                            setButtonState();
                            ToastUtil.showToast(this, "免费体验时间结束，无法使用此功能。");
                        } else {
                            switchContent(prepareFragment);
                        }
                    } else {
                        setButtonState();
                        ToastUtil.showToast(this, "您是非会员用户,无法使用此功能！");
                    }
                }
                break;
            // The set button shows studyFragment.
            case R.id.set_button:
                if (TextUtils.isEmpty(SpUtils.getString(MainActivity.this, "token"))) {
                    setButtonState();
                    ToastUtil.showToast(MainActivity.this, "请先登录");
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    String status = SpUtils.getString(this, "status");
                    if (status.equals("4")) {
                        switchContent(studyFragment);
                    } else if (status.equals("0")) {
                        if (DataManager.getInstance().isOverdue()) {
                            setButtonState();
                            ToastUtil.showToast(this, "免费体验时间结束，无法使用此功能。");
                        } else {
                            switchContent(studyFragment);
                        }
                    } else {
                        setButtonState();
                        ToastUtil.showToast(this, "您是非会员用户,无法使用此功能！");
                    }
                }
                break;
            // The mine tab needs only a token, with no status or trial check.
            case R.id.mine_button:
                if (TextUtils.isEmpty(SpUtils.getString(MainActivity.this, "token"))) {
                    setButtonState();
                    ToastUtil.showToast(MainActivity.this, "请先登录");
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    switchContent(mineFragment);
                }
                break;
            case R.id.trophy_button:
                if (TextUtils.isEmpty(SpUtils.getString(MainActivity.this, "token"))) {
                    setButtonState();
                    ToastUtil.showToast(MainActivity.this, "请先登录");
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    String status = SpUtils.getString(this, "status");
                    if (status.equals("4")) {
                        switchContent(trophyFragment);
                    } else if (status.equals("0")) {
                        if (DataManager.getInstance().isOverdue()) {
                            setButtonState();
                            ToastUtil.showToast(this, "免费体验时间结束，无法使用此功能。");
                        } else {
                            switchContent(trophyFragment);
                        }
                    } else {
                        setButtonState();
                        ToastUtil.showToast(this, "您是非会员用户,无法使用此功能！");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A tapped radio button is already checked when its click arrives, so a refused tap would
     * leave the wrong tab checked; this re-checks the button that matches mCurrentFragment. The
     * mine button has no field, so it is looked up by id.
     */
    private void setButtonState() {
        if (mCurrentFragment == homeFragment) {
            homeButton.setChecked(true);
        } else if (mCurrentFragment == practiceFragment) {
            practiceButton.setChecked(true);
        } else if (mCurrentFragment == prepareFragment) {
            prepareButton.setChecked(true);
        } else if (mCurrentFragment == studyFragment) {
            setButton.setChecked(true);
        } else if (mCurrentFragment == trophyFragment) {
            trophyButton.setChecked(true);
        } else if (mCurrentFragment == mineFragment) {
            ((RadioButton) findViewById(R.id.mine_button)).setChecked(true);
        }
    }



    /**
     * Does nothing when pTo is already current. Otherwise it hides the current fragment and either
     * adds pTo to the frame or shows it; after initFragments all six are added, so showing is the
     * usual branch. commitAllowingStateLoss lets that commit run even after state is saved, and
     * the change may then be lost on restore. mCurrentFragment is updated at once, although
     * commits run later.
     */
    protected Fragment switchContent(Fragment pTo) {
        FragmentManager fm = getSupportFragmentManager();
        if (mCurrentFragment != pTo) {
            FragmentTransaction transaction = fm.beginTransaction();
            if (!pTo.isAdded()) {
                transaction.hide(mCurrentFragment).add(R.id.mFrameLayout, pTo).commit();
            } else {
                transaction.hide(mCurrentFragment).show(pTo).commitAllowingStateLoss();
            }
            mCurrentFragment = pTo;
        }
        return mCurrentFragment;
    }

    /**
     * The first press sets isBackPressed, shows a hint and posts a reset 2000 ms later. A second
     * press inside that window broadcasts an exitApp intent with closeAll set to 1, then runs the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        // 再点一次退出程序时间设置
        if (isBackPressed) {
            Intent i = new Intent("exitApp");
            i.putExtra("closeAll", 1);
            sendBroadcast(i);
            super.onBackPressed();
            return;
        } else {
            isBackPressed = true;
            ToastUtil.showToast(this, "再次点击退出");
            new Handler().postDelayed(() -> isBackPressed = false, 2000);
        }
    }


    /**
     * The priority only orders this receiver among others for ordered broadcasts of the same
     * action.
     */
    private void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        // Paired with onPause, so isForeground tracks only the resumed state.
        isForeground = true;
        super.onResume();
    }


    @Override
    public void onPause() {
        isForeground = false;
        super.onPause();
    }


    /**
     * The ButterKnife binding and the receiver are both set up in onCreate on every path, so both
     * are released here before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        mUnBinder.unbind();
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Any message sent here starts the permission request, whatever it contains; initFragments
     * hands this handler to MineFragment.
     */
    Handler isTheTopicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            requestPermission();
        }
    };

    /**
     * 权限申请
     */
    private void requestPermission() {
        // Runtime permission requests exist only from API 23 (M); on older versions nothing is
        // asked.
        int version = Build.VERSION.SDK_INT;
        // API 23 及以上才检测危险权限的申请
        if (version >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this,
                    VIDEO_PERMISSIONS, VIDEO_PERMISSIONS_CODE);
        }
    }

    /**
     * 权限申请结果处理
     *
     * @param requestCode  请求码
     * @param permissions  系统返回的权限名数组
     * @param grantResults 授权结果数组（与权限名数组对应）
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only its own request code, and only when one result came back per requested
        // permission, e.g. four for the four-entry array; an empty result is ignored. The first
        // denied entry shows the settings dialog and a toast, then the loop stops so they appear
        // once.
        if (requestCode == VIDEO_PERMISSIONS_CODE && grantResults.length == VIDEO_PERMISSIONS.length) {
            // 检测用户是否禁止了权限
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    showDialog();
                    Toast.makeText(this, "请求权限被拒绝", Toast.LENGTH_LONG).show();
                    break;
                }
            }
        }
    }

    /**
     * 显示提示对话框
     */
    private void showDialog() {
        // The dialog cannot be cancelled. Yes dismisses it and opens the app's settings page; no
        // only dismisses it.
        new AlertDialog.Builder(this).setMessage("录像需要相机、录音和读写权限，是否去设置？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        goToAppSetting();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    /**
     * 跳转到权限设置界面
     */
    private void goToAppSetting() {
        // Builds a package: URI from this app's package name, so
        // ACTION_APPLICATION_DETAILS_SETTINGS opens this app's own details page, where permissions
        // can be granted.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
}
