/*
 * Hosts an audition lesson screen. initData requests a JSON menu of lesson items, fills a
 * single-choice ListView with them and shows the first item. showSetupView maps each item's
 * type_id to one of two fragments that share the mFrameLayout container, and switchContent swaps
 * them by hiding one and showing the other. Both fragments report back through isTheTopicHandler.
 * A sticky EventBus event can hide the drawing layout, and the confirm dialog returns a "stopAll"
 * result to the caller before finishing.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.adapter.ClassBlackBoardListNewAdapter;
import com.melvalin.zhuxinsuan.ui.fragment.audition.AuditionClassPlayerVideoNewFragment;
import com.melvalin.zhuxinsuan.ui.fragment.audition.PrepareComplementOnLineFragment;
import com.melvalin.zhuxinsuan.ui.message.MessageWrap;
import com.melvalin.zhuxinsuan.ui.model.BuildingSenseMainModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;
import com.wedcel.dragexpandgrid.model.DragIconInfo;
import com.zhl.cbdialog.CBDialogBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuditionClassNewActivity extends BaseActivity {
    private String titleStr;
    ImageView returnIcon;
    TextView titleName;
    private TextView titleView;
    ImageView ibDialogConfirm_btn;
    ImageButton closeButton;
    ListView classBlackBoardListView;
    private BuildingSenseMainModel buildingSenseMainModel;
    private PrepareComplementOnLineFragment prepareComplementOnLineFragment;
    private AuditionClassPlayerVideoNewFragment auditionClassPlayerVideoFragment;
    /**
     * The fragment now visible in mFrameLayout. switchContent hides it before showing another, so
     * it must refer to a fragment that is already added.
     */
    private Fragment mCurrentFragment;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private FrameLayout mFrameLayout;
    ClassBlackBoardListNewAdapter classBlackBoardListAdapter;

    private String currentSchoolId = "";
    private String currentCourseId = "";
    private String currentClassId = "";
    private String currentTeacherId = "";
    private String currentTeacherName = "";
    private String currentTimeName = "";
    private String currentIdNumber = "";
    private int currentTimeId = 0;
    private int currentDataId = 0;
    /**
     * Read from the "resultCode" extra and passed back through setResult when the warm dialog is
     * confirmed.
     */
    private int mResultCode = 0;
    private Gson gson = new Gson();
    RelativeLayout drawDeadsNewLayout;
    FrameLayout mFrameLayoutDraw;
    private CBDialogBuilder dialog = null;
    private String testLevelName;

    @Override
    protected int initLayoutId() {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_audition_class;
    }

    /**
     * Registers with EventBus first; onDestroy pairs this with an unregister. Because the
     * subscriber is sticky, a MessageWrap posted earlier is delivered as soon as registration
     * happens.
     */
    @Override
    protected void initView() {
        //注册eventbus
        EventBus.getDefault().register(this);
        mFrameLayout = findViewById(R.id.mFrameLayout);
        classBlackBoardListView = findViewById(R.id.rv_course_check);
        classBlackBoardListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        titleView = findViewById(R.id.title_view);
        initFragments();

    }

    @Override
    protected void initData() {
        currentTimeId = getIntent().getIntExtra("time_id", 0);
        currentTimeName = getIntent().getStringExtra("time_name");
        currentTeacherId = SpUtils.getString(mContext, "teacherFxId");
        mResultCode = getIntent().getIntExtra("resultCode", 0);
        if (titleStr != null) {
            titleView.setText(titleView.getText() + "(" + titleStr + ")");
        }
        classBlackBoardListAdapter = new ClassBlackBoardListNewAdapter();

        // Clicks made before the menu loads are ignored. After that, the clicked item is shown and
        // the adapter is invalidated so the highlight moves to that row.
        classBlackBoardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != AuditionClassNewActivity.this.buildingSenseMainModel) {
                    showSetupView(buildingSenseMainModel.getDataList().get(position), position);
                    classBlackBoardListAdapter.setSelectedItem(position);
                    classBlackBoardListAdapter.notifyDataSetInvalidated();
                }

            }
        });
        // The list stays empty until this request answers with code "200".
        doJsonAddressReq("https://video3.lessons.example/admin/upload/xueshengduan_kejian/main_menu_1.json");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // flag makes initPrepareClassCourseMission run on the first resume only, not on later
        // returns to this screen.
        if (flag == 0) {
            flag = 1;
            initPrepareClassCourseMission();
        }
    }

    private int flag = 0;

    private void initPrepareClassCourseMission() {
    }

    private void initFragments() {
        auditionClassPlayerVideoFragment = new AuditionClassPlayerVideoNewFragment();
        // Both fragments share isTheTopicHandler, so their messages reach the same callback.
        auditionClassPlayerVideoFragment.setIsTheTopicHandler(isTheTopicHandler);
        prepareComplementOnLineFragment = new PrepareComplementOnLineFragment();
        prepareComplementOnLineFragment.setIsTheTopicHandler(isTheTopicHandler);

        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // Adds both fragments and hides both, then shows the video fragment in the same
        // transaction. After the commit only the video fragment is visible, and the online
        // fragment is already added for later switches.
        transaction.add(R.id.mFrameLayout, auditionClassPlayerVideoFragment)
                .add(R.id.mFrameLayout, prepareComplementOnLineFragment)
                .hide(prepareComplementOnLineFragment)
                .hide(auditionClassPlayerVideoFragment);

        transaction.show(auditionClassPlayerVideoFragment);
        mCurrentFragment = auditionClassPlayerVideoFragment;
        transaction.commit();
    }

    /**
     * 请求学期段课件json地址
     * @param onlinePcbUrl
     */
    private void doJsonAddressReq(String onlinePcbUrl) {

        String token = SpUtils.getString(mContext, "token");
        showProgress("请求中,请稍等....");
        // This Handler is created on the UI thread, so the reply is handled there and views and
        // the adapter can be updated directly.
        OkHttpUtils.get(onlinePcbUrl, token, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // what 1 carries the JSON body in msg.obj. Any other value shows the
                // network-timeout toast.
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    // Parse failures, a null code and an empty item list (get(0) throws) all land
                    // in the catch and show the load-failure toast.
                    try {
                        buildingSenseMainModel = gson.fromJson(msg.obj.toString(),
                                BuildingSenseMainModel.class);
                        // Any code other than "200" leaves the list and the fragments untouched;
                        // only the progress is hidden.
                        if (buildingSenseMainModel.getCode().equals("200")) {
                            //初始化显示一个在线课程
                            showSetupView(buildingSenseMainModel.getDataList().get(0), 0);
                            classBlackBoardListAdapter.setData(buildingSenseMainModel.getDataList(), mContext);
                            classBlackBoardListView.setAdapter(classBlackBoardListAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "数据加载失败,请稍后重试");
                    }

                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * 判断需要显示哪种fragment以及显示title
     */
    private void showSetupView(BuildingSenseMainModel.DataListBeanX data, int mCurrentDataId) {

        this.currentDataId = mCurrentDataId;
        titleName.setText(data.getName());
        Log.e(data.getName(), "-----" + data.getType_id());
        mFrameLayout.setVisibility(View.VISIBLE);
        // "1" shows the video fragment, and "22" or "99" show the online fragment. "11" and any
        // other value only update the title and keep the current fragment. The switch happens
        // before the item is handed over, so the receiving fragment is already visible.
        switch (data.getType_id()) {
            case "1":
                switchContent(auditionClassPlayerVideoFragment);
                auditionClassPlayerVideoFragment.setInitDataListBean(data);
                break;
            case "11":

                break;
            case "22":
            case "99":
                switchContent(prepareComplementOnLineFragment);
                prepareComplementOnLineFragment.setInitDataListBean(data);
                break;
            default:
                break;
        }
    }



    protected Fragment switchContent(Fragment to) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Asking for the fragment already shown does nothing. A fragment not yet added is added
        // and committed; an added one is shown, and that commit is allowed even after state is
        // saved. Since initFragments adds both fragments, the show branch is the usual one.
        if (mCurrentFragment != to) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(mCurrentFragment).add(R.id.mFrameLayout, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mCurrentFragment).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
            mCurrentFragment = to;
        }
        return mCurrentFragment;
    }

    Handler isTheTopicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 99 is handled: the string in msg.obj is opened in a web view through
            // ToolUtil. Other messages are ignored.
            if (msg.what == 99) {
                ToolUtil.callWebview(mContext, (String) msg.obj);
            }
        }
    };

    /**
     * 调用dialog对话框
     *
     * @param string
     */
    @Override
    public void showWarmDialog(String string) {
        // A non-null builder means a dialog was already created, so later calls show nothing. This
        // class never resets the field, so at most one warm dialog appears per activity.
        if (dialog != null) {
            return;
        }

        View dialogVieww = LayoutInflater.from(this).inflate(
                R.layout.dialog_confirm, null);
        dialog = new CBDialogBuilder(this);

        TextView tv_dialog_title = (TextView) dialogVieww.findViewById(R.id.tv_dialog_title);
        ImageButton ibDialogConfirm_btn = (ImageButton) dialogVieww.findViewById(R.id.ib_dialog_confirm);
        tv_dialog_title.setText(string);
        // Outside touches and the builder's own buttons are disabled, which leaves the inflated
        // image button as the only way out.
        dialog.setTouchOutSideCancelable(false).showCancelButton(false).showConfirmButton(false);
        ibDialogConfirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.create().dismiss();

                Intent intent = new Intent();
                // The caller receives stopAll = 1 under mResultCode, and then this activity
                // finishes.
                intent.putExtra("stopAll", 1);

                setResult(mResultCode, intent);
                finish();
            }
        });

        dialog.setDialogBackground(android.R.color.transparent)
                .showIcon(false)
                .setTitle("")
                .setView(dialogVieww)
                .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                    }
                })
                .create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        //反注册eventbus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(MessageWrap event) {//黏性传输
        DragIconInfo dragIconInfo = event.dragInfo;
        int flag = event.flag;
        // Acts only on events that carry a drag icon and exactly this flag. INVISIBLE keeps the
        // layout's space, and other events are ignored.
        if (null != dragIconInfo && flag == -66666) {
            drawDeadsNewLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void onClick(View view) {
        // Close and return both finish the activity. The dialog-confirm icon is also routed here
        // by the binding class, but it reaches default and does nothing.
        switch (view.getId()) {
            case R.id.close_button:
                this.finish();
                break;
            case R.id.return_icon:
                this.finish();
                break;

            default:
                break;
        }
    }


}
