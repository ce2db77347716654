/*
 * Shows a course's items in a four-column grid and sends each tapped item either to video playback
 * or to a topic handler set from outside, sometimes through up to three nested selection dialogs.
 * setInitDataListBean sets the title and builds an AppPlayerVideoAdapter that reports taps to
 * callResultsShowViewHandler as a Message carrying the tapped item. That handler and every dialog
 * button either start StartVideoActivity with a "videoUrl" extra or send a Message to
 * mIsTheTopicHandler. Views are bound in onCreateView, so setInitDataListBean must run after the
 * view exists, and setIsTheTopicHandler must run before any non-video choice.
 */
package com.melvalin.zhuxinsuan.ui.fragment.audition;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.custom.GoToVideoSelectDialog;
import com.melvalin.zhuxinsuan.ui.activity.StartVideoActivity;
import com.melvalin.zhuxinsuan.ui.adapter.AppPlayerVideoAdapter;
import com.melvalin.zhuxinsuan.ui.fragment.BaseFragment;
import com.melvalin.zhuxinsuan.ui.model.BuildingSenseMainModel;
import com.lishide.recyclerview.scroll.ScrollRecyclerView;
import com.lishide.recyclerview.scroll.SpaceItemDecoration;

import java.util.List;

/**
 * 描述：试听课
 */

public class AuditionClassPlayerVideoNewFragment extends BaseFragment {

    @BindView(R.id.title_name_view)
    TextView titleNameView;
    @BindView(R.id.topic_text_size)
    RelativeLayout topicTextSize;
    @BindView(R.id.show_player_video)
    Button showPlayerVideo;
    /**
     * Laid out as a four-span vertical staggered grid in initView; each setInitDataListBean call
     * replaces its adapter.
     */
    @BindView(R.id.scroll_recycler_view)
    ScrollRecyclerView mScrollRecyclerView;
    Unbinder unbinder;

    /**
     * First-level dialog; showDialogDraw also stores its dialog here, so this field holds
     * whichever of the two was built last.
     */
    private GoToVideoSelectDialog mDialog1;
    private GoToVideoSelectDialog mDialog2;
    private GoToVideoSelectDialog mDialog3;

    /**
     * Receives non-video choices: what is an int parsed from a string (type_id at the top level,
     * url in the deeper dialogs) and obj is a url or a name. Null until setIsTheTopicHandler.
     */
    private Handler mIsTheTopicHandler = null;
    /**
     * Last bean passed to setInitDataListBean.
     */
    private BuildingSenseMainModel.DataListBeanX mPrepareClassCourseDataListBean = null;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_audition_class_player_video;
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        // Hidden from the start, so this fragment offers no tap on the button.
        showPlayerVideo.setVisibility(View.GONE);

        mScrollRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mScrollRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

        // The same dimension is used for horizontal and vertical gaps; the cast truncates the
        // pixel value to an int.
        int space_left_right = (int) getResources().getDimension(R.dimen.dp_5);
        int space_top_bottom = (int) getResources().getDimension(R.dimen.dp_5);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(space_left_right, space_top_bottom);
        mScrollRecyclerView.addItemDecoration(spaceItemDecoration);
    }

    @Override
    protected void initData() {
        setData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife绑定初始
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, so setInitDataListBean must not be called
        // from here on.
        unbinder.unbind();
    }

    @OnClick(R.id.show_player_video)
    public void onClick(View view) {
        // The case body is empty and control runs on to default's break, so a click changes
        // nothing.
        switch (view.getId()) {
            case R.id.show_player_video: {
            }
            default:
                break;
        }
    }

    private void setData() {

    }


    /**
     * 设置数据
     *
     * @param dataListBeanX
     */
    public void setInitDataListBean(BuildingSenseMainModel.DataListBeanX dataListBeanX) {
        mPrepareClassCourseDataListBean = dataListBeanX;
        titleNameView.setText(dataListBeanX.getName());
        // The adapter reports a tapped item by sending a Message to callResultsShowViewHandler; a
        // new adapter is built for each bean.
        AppPlayerVideoAdapter appPlayerVideoAdapter = new AppPlayerVideoAdapter(mActivity, dataListBeanX.getDataList(), callResultsShowViewHandler);
        appPlayerVideoAdapter.notifyDataSetChanged();
        mScrollRecyclerView.setAdapter(appPlayerVideoAdapter);
    }

    /**
     * 处理数据应用Handler
     */
    Handler callResultsShowViewHandler = new Handler() {
        // Routing rule: type_id "1" means video, and an item that has a sub-list but no url opens
        // a selection dialog instead of acting at once.
        @Override
        public void handleMessage(Message msg) {
            // A null obj skips all routing.
            BuildingSenseMainModel.DataListBeanX.DataListBean dataListBean = (BuildingSenseMainModel.DataListBeanX.DataListBean) msg.obj;
            if (dataListBean != null) {
                if (dataListBean.getType_id().equals("1")) {
                    // For example, type_id "1" with url null and a sub-list opens showDialog1,
                    // while type_id "1" with a url plays it even if a sub-list is present.
                    if (dataListBean.getDataList() != null && dataListBean.getUrl() == null) {
                        showDialog1(dataListBean.getDataList());
                    } else {
                        // Also reached when both url and sub-list are null, so the extra is then
                        // null.
                        Intent intent = new Intent(mActivity, StartVideoActivity.class);
                        intent.putExtra("videoUrl", dataListBean.getUrl());
                        startActivity(intent);
                    }

                } else {
                    if (dataListBean.getDataList() != null && dataListBean.getUrl() == null) {
                        showDialogDraw(dataListBean.getDataList());
                    } else {
                        Message msg1 = new Message();
                        // what carries the type_id as a number, e.g. "3" becomes 3; a type_id that
                        // is not numeric throws NumberFormatException here.
                        msg1.what = Integer.parseInt(dataListBean.getType_id());
                        msg1.obj = dataListBean.getUrl();
                        mIsTheTopicHandler.sendMessage(msg1);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };


    /**
     * 一级选择弹框
     *
     * @param dlg
     */
    private void showDialog1(List<BuildingSenseMainModel.DataListBeanX.DataListBean.DataListBeanY> dlg) {
        // One Intent is shared by the four callbacks; each puts its own videoUrl before starting
        // the activity.
        Intent intent = new Intent(mActivity, StartVideoActivity.class);
        {
            // The four callbacks are passed in the order of entries 0, 1, 3, 2, so the third
            // button reads index 3 and the fourth index 2; the list needs four entries for every
            // button to resolve.
            mDialog1 = new GoToVideoSelectDialog(mActivity, R.style.Dialog, () -> {

                // A null url with a non-empty sub-list drills into the next level; otherwise the
                // entry's url, possibly null, is played. getDataList() must not be null when url
                // is null.
                if (dlg.get(0).getUrl() == null && dlg.get(0).getDataList().size() > 0) {
                    showDialog2(dlg.get(0).getDataList());

                } else {
                    intent.putExtra("videoUrl", dlg.get(0).getUrl());
                    startActivity(intent);
                }
                // Dismissed only after the next dialog is shown or the activity started.
                mDialog1.dismiss();
            }, () -> {
                if (dlg.get(1).getUrl() == null && dlg.get(1).getDataList().size() > 0) {
                    showDialog2(dlg.get(1).getDataList());

                } else {
                    intent.putExtra("videoUrl", dlg.get(1).getUrl());
                    startActivity(intent);
                }
                mDialog1.dismiss();
            }, () -> {
                if (dlg.get(3).getUrl() == null && dlg.get(3).getDataList().size() > 0) {
                    showDialog2(dlg.get(3).getDataList());

                } else {
                    intent.putExtra("videoUrl", dlg.get(3).getUrl());
                    startActivity(intent);
                }
                mDialog1.dismiss();
            }, () -> {
                if (dlg.get(2).getUrl() == null && dlg.get(2).getDataList().size() > 0) {
                    showDialog2(dlg.get(2).getDataList());

                } else {
                    intent.putExtra("videoUrl", dlg.get(2).getUrl());
                    startActivity(intent);
                }
                mDialog1.dismiss();
            }, dlg);
            mDialog1.setCanceledOnTouchOutside(true);
            mDialog1.show();
        }
    }

    /**
     * 二级选择弹框
     *
     * @param dlg
     */
    private void showDialog2(List<BuildingSenseMainModel.DataListBeanX.DataListBean.DataListBeanY.DataListBeanZ> dlg) {
        Intent intent = new Intent(mActivity, StartVideoActivity.class);
        Message msg = new Message();
        {
            // Same button order (0, 1, 3, 2) and drill-down rule as showDialog1, one level deeper,
            // leading to showDialog3; the extra string argument selects a different
            // GoToVideoSelectDialog constructor.
            mDialog2 = new GoToVideoSelectDialog(mActivity, R.style.Dialog, () -> {

                if (dlg.get(0).getUrl() == null && dlg.get(0).getDataList().size() > 0) {
                    showDialog3(dlg.get(0).getDataList());

                } else {
                    intent.putExtra("videoUrl", dlg.get(0).getUrl());
                    startActivity(intent);
                }
                mDialog2.dismiss();
            }, () -> {
                if (dlg.get(1).getUrl() == null && dlg.get(1).getDataList().size() > 0) {
                    showDialog3(dlg.get(1).getDataList());

                } else {
                    intent.putExtra("videoUrl", dlg.get(1).getUrl());
                    startActivity(intent);
                }
                mDialog2.dismiss();
            }, () -> {
                if (dlg.get(3).getUrl() == null && dlg.get(3).getDataList().size() > 0) {
                    showDialog3(dlg.get(3).getDataList());

                } else {
                    intent.putExtra("videoUrl", dlg.get(3).getUrl());
                    startActivity(intent);
                }
                mDialog2.dismiss();
            }, () -> {
                if (dlg.get(2).getUrl() == null && dlg.get(2).getDataList().size() > 0) {
                    showDialog3(dlg.get(2).getDataList());

                } else {
                    intent.putExtra("videoUrl", dlg.get(2).getUrl());
                    startActivity(intent);
                }
                mDialog2.dismiss();
            }, dlg,"");
            mDialog2.setCanceledOnTouchOutside(true);
            mDialog2.show();
        }
    }


    /**
     * 三级选择弹框
     *
     * @param dlg
     */
    private void showDialog3(List<BuildingSenseMainModel.DataListBeanX.DataListBean.DataListBeanY.DataListBeanZ.DataListBeanJ> dlg) {
        Intent intent = new Intent(mActivity, StartVideoActivity.class);
        // One Message is shared by the four callbacks and filled by whichever runs before being
        // sent.
        Message msg = new Message();
        {
            mDialog3 = new GoToVideoSelectDialog(mActivity, R.style.Dialog, () -> {
                /**1为视频，其它交给题目Handler*/
                if (dlg.get(0).getType_id().equals("1")) {
                    intent.putExtra("videoUrl", dlg.get(0).getUrl());
                    startActivity(intent);
                } else {
                    msg.obj = dlg.get(0).getName();
                    // At this level url holds the numeric code for the topic handler: url "12"
                    // gives what 12 with the entry's name as obj.
                    msg.what = Integer.parseInt(dlg.get(0).getUrl());
                    mIsTheTopicHandler.sendMessage(msg);
                }
                mDialog3.dismiss();
            }, () -> {
                if (dlg.get(1).getType_id().equals("1")) {
                    intent.putExtra("videoUrl", dlg.get(1).getUrl());
                    startActivity(intent);
                } else {
                    msg.obj = dlg.get(1).getName();
                    msg.what = Integer.parseInt(dlg.get(1).getUrl());
                    mIsTheTopicHandler.sendMessage(msg);
                }
                mDialog3.dismiss();
            }, () -> {
                if (dlg.get(3).getType_id().equals("1")) {
                    intent.putExtra("videoUrl", dlg.get(3).getUrl());
                    startActivity(intent);
                } else {
                    msg.obj = dlg.get(3).getName();
                    msg.what = Integer.parseInt(dlg.get(3).getUrl());
                    mIsTheTopicHandler.sendMessage(msg);
                }
                mDialog3.dismiss();
            }, () -> {
                if (dlg.get(2).getType_id().equals("1")) {
                    intent.putExtra("videoUrl", dlg.get(2).getUrl());
                    startActivity(intent);
                } else {
                    msg.obj = dlg.get(2).getName();
                    msg.what = Integer.parseInt(dlg.get(2).getUrl());
                    mIsTheTopicHandler.sendMessage(msg);
                }
                mDialog3.dismiss();
            }, dlg, 0);
            mDialog3.setCanceledOnTouchOutside(true);
            mDialog3.show();
        }
    }

    /**
     * 题目选择弹框
     *
     * @param dlg
     */
    private void showDialogDraw(List<BuildingSenseMainModel.DataListBeanX.DataListBean.DataListBeanY> dlg) {
        Message msg = new Message();
        {
            // Topic-only choices: the first, second and fourth buttons send entries 0, 1 and 2,
            // and the third only dismisses. Callbacks dismiss whatever mDialog1 refers to when
            // they run.
            mDialog1 = new GoToVideoSelectDialog(mActivity, R.style.Dialog, () -> {

                msg.obj = dlg.get(0).getName();
                // url is parsed as the topic code, as in showDialog3.
                msg.what = Integer.parseInt(dlg.get(0).getUrl());
                mIsTheTopicHandler.sendMessage(msg);

                mDialog1.dismiss();
            }, () -> {
                msg.obj = dlg.get(1).getName();
                msg.what = Integer.parseInt(dlg.get(1).getUrl());
                mIsTheTopicHandler.sendMessage(msg);

                mDialog1.dismiss();
            }, () -> {

                mDialog1.dismiss();
            }, () -> {
                msg.obj = dlg.get(2).getName();
                msg.what = Integer.parseInt(dlg.get(2).getUrl());
                mIsTheTopicHandler.sendMessage(msg);

                mDialog1.dismiss();
            }, dlg);
            mDialog1.setCanceledOnTouchOutside(true);
            mDialog1.show();
        }
    }

    /**
     * Every topic path sends on this handler directly, so set it before any non-video item can be
     * chosen.
     */
    public void setIsTheTopicHandler(Handler isTheTopicHandler) {
        this.mIsTheTopicHandler = isTheTopicHandler;
    }
}
