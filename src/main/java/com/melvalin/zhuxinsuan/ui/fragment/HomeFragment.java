/*
 * Builds the home screen: a banner carousel and a news list, both filled from two chained POST
 * requests, plus a set of feature buttons. initView starts the banner request, and the news
 * request runs only after the banner response carries code "200", so the news list is never filled
 * without a successful banner load. Banner clicks, news clicks and every button that reaches
 * onViewClicked first check for a stored "token" and send the user to login when it is empty; most
 * buttons also require the stored "status" to be "4". A "reload" broadcast, registered in initView
 * and unregistered in onDestroy, repeats the whole load.
 */
package com.melvalin.zhuxinsuan.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.custom.BannerView;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.ContractActivity;
import com.melvalin.zhuxinsuan.ui.activity.GameActivity;
import com.melvalin.zhuxinsuan.ui.activity.HomeInfoDetailActivity;
import com.melvalin.zhuxinsuan.ui.activity.HomeWorkActivity;
import com.melvalin.zhuxinsuan.ui.activity.LatestNewsActivity;
import com.melvalin.zhuxinsuan.ui.activity.LoginActivity;
import com.melvalin.zhuxinsuan.ui.activity.MyGradeActivity;
import com.melvalin.zhuxinsuan.ui.activity.StartPrepareGameActivity;
import com.melvalin.zhuxinsuan.ui.activity.StartScanWebActivity;
import com.melvalin.zhuxinsuan.ui.activity.WrongTopicActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.BuildingSenseActivity;
import com.melvalin.zhuxinsuan.ui.adapter.BannerAdapter;
import com.melvalin.zhuxinsuan.ui.adapter.BannerBaseAdapter;
import com.melvalin.zhuxinsuan.ui.adapter.HomeAdapter;
import com.melvalin.zhuxinsuan.ui.model.BannerBean;
import com.melvalin.zhuxinsuan.ui.model.BannerModel;
import com.melvalin.zhuxinsuan.ui.model.NewsListModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * mRootView and mActivity are inherited from BaseFragment; initLayoutId supplies the layout that
 * initView searches for its views.
 */
public class HomeFragment extends BaseFragment {
    private BannerView bannerView;
    private ListView homeListView;
    private BannerAdapter mAdapter;
    /**
     * Holds one BannerModel per banner image, in the same order as bannerBean's data list, so a
     * page position in onPageClick maps straight back to that image's link.
     */
    private List<BannerModel> modelList;
    /**
     * Last banner response with code "200"; banner clicks read their target URL from it by page
     * position.
     */
    private BannerBean bannerBean;
    private HomeAdapter homeAdapter;
    /**
     * Last news response with code "200"; news row clicks index its data list by row position,
     * which matches the order setList copied into the adapter.
     */
    private NewsListModel newsListModel;
    /**
     * Copy of the news items handed to homeAdapter, replaced by a new list on every successful
     * news load.
     */
    private ArrayList<NewsListModel.DataListBean> data;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the "reload" action triggers a refetch; the null check keeps a broadcast
            // without an action from throwing in equals.
            if (action!=null &&action.equals("reload")){
                doBannerReq();
            }
        }
    };

    @Override
    protected void initView() {
        bannerView = (BannerView) mRootView.findViewById(R.id.bannerView);
        homeListView=mRootView.findViewById(R.id.home_listView);
        // The adapter and modelList must exist before doBannerReq, because its callback writes
        // into both.
        mAdapter = new BannerAdapter(mActivity);//初始化适配器
        modelList = new ArrayList<>();
        doBannerReq();
        // Registered once per initView and removed in onDestroy, so the two calls must stay
        // paired.
        registerBroadCast();
    }

    private void doBannerReq() {
        // The matching hideProgress runs first in the callback whatever the result, so each
        // request shows and hides the dialog once.
        showProgress("请求中,请稍等....");
        HashMap<String, String> param = new HashMap<>();
        // A Handler built without a Looper binds to the calling thread, here the main thread, so
        // the callback may touch views directly; msg.what 1 means success with the response body
        // in msg.obj, and any other value shows the network toast.
        OkHttpUtils.post(Const.getUrl() + "img/getSowingList", SpUtils.getString(mActivity,"token"), param, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    //请求成功
                    Gson gson = new Gson();
                    try {
                        // A parse error or an unexpected field lands in the catch, which only
                        // prints the trace: no toast is shown and the news request is not made.
                        BannerBean bean = gson.fromJson(msg.obj.toString(), BannerBean.class);
                        if (bean != null) {
                            // Any code other than "200" is ignored silently, leaving the earlier
                            // banner and news list on screen.
                            if (bean.getCode().equals("200")) {
                                //成功
                                bannerBean = bean;
                                // Clearing before refilling makes a reload replace the carousel
                                // instead of appending to it; for example, 3 images followed by a
                                // reload returning 2 leaves 2 pages, not 5.
                                modelList.clear();
                                for (int i=0;i<bannerBean.getDataList().size();i++){
                                    setData(bannerBean.getDataList().get(i).getImgUrl());
                                }
                                // Chained here so news is requested only after a successful banner
                                // load; one reload therefore refreshes both in order.
                                doNewsReq();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtil.showToast(mActivity,"请求超时,请检查网络是否连接");
                }
            }
        });
    }

    private void doNewsReq() {
        showProgress("数据请求中,请稍等....");
        HashMap<String, String> param = new HashMap<>();
        OkHttpUtils.post(Const.getUrl() + "news/getNewsList", SpUtils.getString(mActivity,"token"), param, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Hidden before parsing, so the dialog closes even when parsing throws below.
                hideProgress();
                if (1 == msg.what) {
                    //请求成功
                    Gson gson = new Gson();
                    try {
                        // As with the banner, a parse error only prints its trace and a non-"200"
                        // code keeps the previous list.
                        NewsListModel model = gson.fromJson(msg.obj.toString(), NewsListModel.class);
                        if (model != null) {
                            if (model.getCode().equals("200")) {
                                //成功
                                newsListModel = model;
                                setList(newsListModel);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtil.showToast(mActivity,"请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * Called once per banner image; each call appends one model and sets the adapter and both
     * listeners again, so after n images the carousel holds all n pages. The news list's click
     * listener is also set here, so it is attached only once at least one banner image has
     * arrived.
     */
    public void setData(String str) {
        modelList.add(new BannerModel(str, "value"));
        mAdapter.setData(modelList);
        bannerView.setAdapter(mAdapter);
        // Pressing a page stops auto scroll and lifting the finger restarts it, so the carousel
        // does not move under the user's touch.
        mAdapter.setOnPageTouchListener(new BannerBaseAdapter.OnPageTouchListener<BannerModel>() {
            @Override
            public void onPageDown() {
                bannerView.stopAutoScroll();//按住不自动滑动
            }

            @Override
            public void onPageUp() {
                bannerView.startAutoScroll();//抬起自动滑动
            }

            @Override
            public void onPageClick(int position, BannerModel model) {
                // An empty or missing token counts as logged out; the user gets a toast and is
                // sent to LoginActivity, and the banner link is not opened.
                if (TextUtils.isEmpty(SpUtils.getString(mActivity,"token"))){
                    ToastUtil.showToast(mActivity,"请先登录");
                    startActivity(new Intent(mActivity,LoginActivity.class));
                }else {
                    Intent intent;
                    // The two branches use different extra keys for the same link: "url" for
                    // StartPrepareGameActivity on an emulator and "scan_url" for
                    // StartScanWebActivity otherwise, each with screen_flag 1.
                    if (DeviceUtils.isEmulator()){
                        intent=new Intent(mActivity, StartPrepareGameActivity.class);
                        intent.putExtra("screen_flag",1);
                        // Indexes bannerBean by page position, which is valid because modelList
                        // was built in the same order as its data list.
                        intent.putExtra("url", bannerBean.getDataList().get(position).getUrl());
                    }else {
                        intent=new Intent(mActivity, StartScanWebActivity.class);
                        intent.putExtra("screen_flag",1);
                        intent.putExtra("scan_url", bannerBean.getDataList().get(position).getUrl());
                    }
                    // NEW_TASK launches the web screen in a new task rather than on the current
                    // back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        homeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(SpUtils.getString(mActivity,"token"))){
                    ToastUtil.showToast(mActivity,"请先登录");
                    startActivity(new Intent(mActivity,LoginActivity.class));
                }else {
                    // A non-empty link opens the same emulator or web-scan screen as a banner; an
                    // item with a null or empty link opens HomeInfoDetailActivity with its title,
                    // content and url instead.
                    if (newsListModel.getDataList().get(position).getLink()!=null && newsListModel.getDataList().get(position).getLink().length()>0){
                        Intent intent;
                        if (DeviceUtils.isEmulator()){
                            intent=new Intent(mActivity, StartPrepareGameActivity.class);
                            intent.putExtra("screen_flag",1);
                            intent.putExtra("url", newsListModel.getDataList().get(position).getLink());
                        }else {
                            intent=new Intent(mActivity, StartScanWebActivity.class);
                            intent.putExtra("screen_flag",1);
                            intent.putExtra("scan_url", newsListModel.getDataList().get(position).getLink());
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(mActivity, HomeInfoDetailActivity.class);
                        intent.putExtra("title", newsListModel.getDataList().get(position).getNewsTitle());
                        intent.putExtra("content", newsListModel.getDataList().get(position).getNewsContent());
                        intent.putExtra("url", newsListModel.getDataList().get(position).getUrl());
                        startActivity(intent);
                    }

                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the carousel scrolls only while the fragment is visible.
        bannerView.startAutoScroll();//每次回到页面开启自动滑动
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel timer while the fragment is hidden.
        bannerView.stopAutoScroll();//每次离开页面关闭自动滑动
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home;
    }
    /**
     * Builds a new adapter on every call instead of updating the old one, so the list shows only
     * the latest response.
     */
    private void setList(NewsListModel bean) {
        data = new ArrayList<>();
        data.addAll(bean.getDataList());
        homeAdapter = new HomeAdapter();
        homeAdapter.setData(data);
        homeListView.setAdapter(homeAdapter);
    }
    /**
     * Reached from HomeFragment_ViewBinding, which sends every bound button here, so the switch on
     * the view id decides what runs. Each case checks login first; all but more_text then read
     * "status": "4" opens the feature, "0", "2" and "5" each show their own refusal toast, and any
     * other value does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.grade_button:
                if (TextUtils.isEmpty(SpUtils.getString(mActivity,"token"))){
                    ToastUtil.showToast(mActivity,"请先登录");
                    startActivity(new Intent(mActivity,LoginActivity.class));
                }else {
                    if (SpUtils.getString(mActivity,"status").equals("4")){
                        startActivity(new Intent(mActivity,MyGradeActivity.class));
                    }else if (SpUtils.getString(mActivity,"status").equals("0")){
                        //报备学员
                        ToastUtil.showToast(mActivity,"您是报备学员,无法使用此功能！");
                    }else if(SpUtils.getString(mActivity,"status").equals("2")){
                        //非会员
                        ToastUtil.showToast(mActivity,"您是非会员用户,无法使用此功能！");
                    }else if(SpUtils.getString(mActivity,"status").equals("5")){
                        //毕业用户
                        ToastUtil.showToast(mActivity,"您是毕业学员,无法使用此功能！");
                    }
                }
                break;
            case R.id.game_button://游戏中心
                if (TextUtils.isEmpty(SpUtils.getString(mActivity,"token"))){
                    ToastUtil.showToast(mActivity,"请先登录");
                    startActivity(new Intent(mActivity,LoginActivity.class));
                }else {
                    if (SpUtils.getString(mActivity,"status").equals("4")){
                        startActivity(new Intent(mActivity, GameActivity.class));
                    }else if (SpUtils.getString(mActivity,"status").equals("0")){
                        //报备学员
                        ToastUtil.showToast(mActivity,"您是报备学员,无法使用此功能！");
                    }else if(SpUtils.getString(mActivity,"status").equals("2")){
                        //非会员
                        ToastUtil.showToast(mActivity,"您是非会员用户,无法使用此功能！");
                    }else if(SpUtils.getString(mActivity,"status").equals("5")){
                        //毕业用户
                        ToastUtil.showToast(mActivity,"您是毕业学员,无法使用此功能！");
                    }
                }
                break;
            case R.id.connect_button:
                if (TextUtils.isEmpty(SpUtils.getString(mActivity,"token"))){
                    ToastUtil.showToast(mActivity,"请先登录");
                    startActivity(new Intent(mActivity,LoginActivity.class));
                }else {
                    if (SpUtils.getString(mActivity,"status").equals("4")){
                        startActivity(new Intent(mActivity, ContractActivity.class));
                    }else if (SpUtils.getString(mActivity,"status").equals("0")){
                        //报备学员
                        ToastUtil.showToast(mActivity,"您是报备学员,无法使用此功能！");
                    }else if(SpUtils.getString(mActivity,"status").equals("2")){
                        //非会员
                        ToastUtil.showToast(mActivity,"您是非会员用户,无法使用此功能！");
                    }else if(SpUtils.getString(mActivity,"status").equals("5")){
                        //毕业用户
                        ToastUtil.showToast(mActivity,"您是毕业学员,无法使用此功能！");
                    }
                }
                break;
            case R.id.go_to_class_button:
                if (TextUtils.isEmpty(SpUtils.getString(mActivity,"token"))){
                    ToastUtil.showToast(mActivity,"请先登录");
                    startActivity(new Intent(mActivity,LoginActivity.class));
                }else {
                    if (SpUtils.getString(mActivity,"status").equals("4")){
                        // The class screen always starts at level "A1", passed under the
                        // "test_level_name" extra.
                        startActivity(new Intent(mActivity, BuildingSenseActivity.class).putExtra("test_level_name", "A1"));
                    }else if (SpUtils.getString(mActivity,"status").equals("0")){
                        //报备学员
                        ToastUtil.showToast(mActivity,"您是报备学员,无法使用此功能！");
                    }else if(SpUtils.getString(mActivity,"status").equals("2")){
                        //非会员
                        ToastUtil.showToast(mActivity,"您是非会员用户,无法使用此功能！");
                    }else if(SpUtils.getString(mActivity,"status").equals("5")){
                        //毕业用户
                        ToastUtil.showToast(mActivity,"您是毕业学员,无法使用此功能！");
                    }
                }
                break;
            case R.id.more_text:
                if (TextUtils.isEmpty(SpUtils.getString(mActivity,"token"))){
                    ToastUtil.showToast(mActivity,"请先登录");
                    startActivity(new Intent(mActivity,LoginActivity.class));
                }else {
                    // The news archive needs only a login token, not a status of "4".
                    startActivity(new Intent(mActivity, LatestNewsActivity.class));
                }
                break;
            case R.id.homeWork_button:
                if (TextUtils.isEmpty(SpUtils.getString(mActivity,"token"))){
                    ToastUtil.showToast(mActivity,"请先登录");
                    startActivity(new Intent(mActivity,LoginActivity.class));
                }else {
                    if (SpUtils.getString(mActivity,"status").equals("4")){
                        startActivity(new Intent(mActivity, HomeWorkActivity.class));
                    }else if (SpUtils.getString(mActivity,"status").equals("0")){
                        //报备学员
                        ToastUtil.showToast(mActivity,"您是报备学员,无法使用此功能！");
                    }else if(SpUtils.getString(mActivity,"status").equals("2")){
                        //非会员
                        ToastUtil.showToast(mActivity,"您是非会员用户,无法使用此功能！");
                    }else if(SpUtils.getString(mActivity,"status").equals("5")){
                        //毕业用户
                        ToastUtil.showToast(mActivity,"您是毕业学员,无法使用此功能！");
                    }
                }
                break;
            case R.id.wrong_button:
                if (TextUtils.isEmpty(SpUtils.getString(mActivity,"token"))){
                    ToastUtil.showToast(mActivity,"请先登录");
                    startActivity(new Intent(mActivity,LoginActivity.class));
                }else {
                    if (SpUtils.getString(mActivity,"status").equals("4")){
                        startActivity(new Intent(mActivity, WrongTopicActivity.class));
                    }else if (SpUtils.getString(mActivity,"status").equals("0")){
                        //报备学员
                        ToastUtil.showToast(mActivity,"您是报备学员,无法使用此功能！");
                    }else if(SpUtils.getString(mActivity,"status").equals("2")){
                        //非会员
                        ToastUtil.showToast(mActivity,"您是非会员用户,无法使用此功能！");
                    }else if(SpUtils.getString(mActivity,"status").equals("5")){
                        //毕业用户
                        ToastUtil.showToast(mActivity,"您是毕业学员,无法使用此功能！");
                    }
                }
                break;
        }
    }

    private void registerBroadCast() {
        /*动态注册广播*/
        IntentFilter filter = new IntentFilter();
        filter.addAction("reload");
        // Registered on the host activity rather than the fragment, so the receiver stays active
        // until onDestroy removes it; dropping that call would leave it registered after the
        // fragment is gone.
        mActivity.registerReceiver(mBroadcastReceiver, filter);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the registration made in initView, keeping the receiver from outliving the
        // fragment.
        mActivity.unregisterReceiver(mBroadcastReceiver);
    }
}
