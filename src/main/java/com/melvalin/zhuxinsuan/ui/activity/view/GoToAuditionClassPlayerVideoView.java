/*
 * A compound view that shows a title, a play icon and a four-column grid of course items, and
 * turns taps into either a video playback screen, a picker dialog or a message to an outside
 * handler. The first setInitDataListBean overload binds an item list to the adapter and reveals
 * the play icon only for a lone playable item. The adapter reports grid taps back through
 * callResultsShowViewHandler, which either starts IsFxStartVideoActivity or opens
 * GoToVideoSelectDialog one or two levels deep. Every playback intent carries the type and tache
 * ids taken from the last course item passed in. Paths that do not play a video post to the
 * handler given by setIsTheTopicHandler, so it must be set before those taps.
 */
package com.melvalin.zhuxinsuan.ui.activity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.custom.GoToVideoSelectDialog;
import com.melvalin.zhuxinsuan.ui.activity.lessons.IsFxStartVideoActivity;
import com.melvalin.zhuxinsuan.ui.adapter.IsFxAppPlayerVideoAdapter;
import com.melvalin.zhuxinsuan.ui.model.BuildingSenseMainModel;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassCourseMissionModel;
import com.lishide.recyclerview.scroll.ScrollRecyclerView;
import com.lishide.recyclerview.scroll.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GoToAuditionClassPlayerVideoView extends LinearLayout {
    private ImageView showPlayerVideo;
    private ScrollRecyclerView mScrollRecyclerView;
    private Context mContext;
    private IsFxAppPlayerVideoAdapter adapter;
    private RelativeLayout topicTextSize;
    private TextView titleNameView;
    /**
     * Filled from the course item by either setInitDataListBean overload and copied into every
     * playback intent, so they hold the values of the most recent bind.
     */
    private String mType_id;
    private String mTache_id;
    /**
     * Stays null until the first setInitDataListBean overload runs; the play icon's click listener
     * reads it, and the icon is kept invisible until that overload has assigned it.
     */
    private BuildingSenseMainModel.DataListBeanX mPrepareClassCourseDataListBean;

    public GoToAuditionClassPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPrepareClassCourseDataListBean = null;

        // Inflating with this view as root attaches the layout's children directly, which the
        // findViewById calls in initView depend on.
        LayoutInflater.from(context).inflate(R.layout.go_to_audition_class_player_video_layout, this);

        // initView must run first because initData attaches a listener to showPlayerVideo and an
        // adapter to mScrollRecyclerView, both looked up there.
        initView();
        initData();
    }

    private void initData() {

        showPlayerVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same four-part test that setInitDataListBean uses to show the icon: exactly one
                // item, a non-null and non-empty url, and no nested list. For example, one item
                // with url set and children null starts playback; two items do nothing.
                if (mPrepareClassCourseDataListBean.getDataList().size() == 1) {
                    if (mPrepareClassCourseDataListBean.getDataList().get(0).getUrl() != null) {
                        if (mPrepareClassCourseDataListBean.getDataList().get(0).getUrl().length() > 0) {
                            if (mPrepareClassCourseDataListBean.getDataList().get(0).getDataList() == null) {
                                Intent intent = new Intent(mContext, IsFxStartVideoActivity.class);
                                intent.putExtra("need_to_send", 1);
                                intent.putExtra("type_id", mType_id);
                                intent.putExtra("tache_id", mTache_id);
                                intent.putExtra("videoUrl", mPrepareClassCourseDataListBean.getDataList().get(0).getUrl());
                                intent.putExtra("name", mPrepareClassCourseDataListBean.getDataList().get(0).getName());
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
        // The handler below casts msg.obj to an item bean, so the adapter is expected to post the
        // tapped item bean there.
        adapter = new IsFxAppPlayerVideoAdapter(mContext, callResultsShowViewHandler);
        mScrollRecyclerView.setAdapter(adapter);

    }


    private void initView() {
        titleNameView = findViewById(R.id.title_name_view);
        topicTextSize = findViewById(R.id.topic_text_size);
        showPlayerVideo = findViewById(R.id.show_player_video);
        mScrollRecyclerView = findViewById(R.id.scroll_recycler_view);

        // Hidden until a bound list passes the single-playable-item test.
        showPlayerVideo.setVisibility(View.INVISIBLE);


        mScrollRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Four columns laid out vertically; items fill the grid column-wise in staggered order.
        mScrollRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

        // Both the horizontal and vertical gaps use the same dp_5 dimension, converted to whole
        // pixels.
        int itemSpaceWidth = (int) getResources().getDimension(R.dimen.dp_5);
        int itemSpaceHeight = (int) getResources().getDimension(R.dimen.dp_5);
        SpaceItemDecoration decoration = new SpaceItemDecoration(itemSpaceWidth,
                itemSpaceHeight);
        mScrollRecyclerView.addItemDecoration(decoration);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * Rebinds the grid to a new bean. courseItem must be non-null, and its type and
     * tache ids are carried into every later playback intent.
     */
    public void setInitDataListBean(BuildingSenseMainModel.DataListBeanX mPrepareClassCourseDataListBean, int index, PrepareClassCourseMissionModel.DataListBean courseItem) {
        this.mPrepareClassCourseDataListBean = mPrepareClassCourseDataListBean;

        // Resetting the icon on every rebind keeps a previous single-item list from leaving it
        // visible for a new list.
        showPlayerVideo.setVisibility(View.INVISIBLE);
        mScrollRecyclerView.setVisibility(View.VISIBLE);
        titleNameView.setText(this.mPrepareClassCourseDataListBean.getName());

        mType_id = courseItem.getType_id();
        mTache_id = courseItem.getTache_id();
        // The adapter is handed the bean's own list; the notify call that follows redraws the
        // grid.
        adapter.initList(mPrepareClassCourseDataListBean.getDataList());
        adapter.notifyDataSetChanged();

        // Reveal the icon only in the case its click listener can act on, so a visible icon always
        // leads to playback.
        if (mPrepareClassCourseDataListBean.getDataList().size() == 1) {
            if (mPrepareClassCourseDataListBean.getDataList().get(0).getUrl() != null) {
                if (mPrepareClassCourseDataListBean.getDataList().get(0).getUrl().length() > 0) {
                    if (mPrepareClassCourseDataListBean.getDataList().get(0).getDataList() == null) {
                        showPlayerVideo.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    /**
     * Title-only bind: sets the ids for later intents and clears the grid to an empty list, but
     * leaves the stored bean and the icon's visibility as they were.
     */
    public void setInitDataListBean(String itemName, PrepareClassCourseMissionModel.DataListBean courseItem) {


        titleNameView.setText(itemName);

        mType_id = courseItem.getType_id();
        mTache_id = courseItem.getTache_id();

        List<BuildingSenseMainModel.DataListBeanX.DataListBean> emptyList = new ArrayList<>();

        adapter.initList(emptyList);
        adapter.notifyDataSetChanged();

    }


    /**
     * Routes a tapped item by its type id; a null message object is ignored. For type id "1", an
     * item with children and no url opens showDialog1, and anything else plays its url. For other
     * type ids, children with no url open showDialogDraw, and anything else posts what = -1 to the
     * topic handler. getType_id must not be null here.
     */
    Handler callResultsShowViewHandler = new Handler() {
        public void handleMessage(Message msg) {
            BuildingSenseMainModel.DataListBeanX.DataListBean dataListBean = (BuildingSenseMainModel.DataListBeanX.DataListBean) msg.obj;

            if (dataListBean != null) {
                if (dataListBean.getType_id().equals("1")) {
                    // Example: url null with a child list opens the picker; an item with a url
                    // plays directly, even when it also has children.
                    if (dataListBean.getDataList() != null && dataListBean.getUrl() == null) {


                        showDialog1(dataListBean.getDataList());


                    } else {
                        Intent intent = new Intent(mContext, IsFxStartVideoActivity.class);
                        intent.putExtra("need_to_send", 1);
                        intent.putExtra("type_id", mType_id);
                        intent.putExtra("tache_id", mTache_id);

                        intent.putExtra("videoUrl", dataListBean.getUrl());
                        intent.putExtra("name", dataListBean.getName());
                        mContext.startActivity(intent);
                    }
                } else {
                    if (dataListBean.getDataList() != null && dataListBean.getUrl() == null) {

                        showDialogDraw(dataListBean.getDataList());

                    } else {
                        Message msgevent = new Message();
                        msgevent.what = -1;
                        // Requires setIsTheTopicHandler to have been called, since the field
                        // starts as null.
                        mIsTheTopicHandler.sendMessage(msgevent);
                    }
                }


            }

            super.handleMessage(msg);
        }
    };


    /**
     * mDialog1 is shared by showDialog1 and showDialogDraw; each call replaces it, and the
     * callbacks dismiss through this field.
     */
    private GoToVideoSelectDialog mDialog1;
    private GoToVideoSelectDialog mDialog2;
    private Handler mIsTheTopicHandler = null;

    public void setIsTheTopicHandler(Handler isTheTopicHandler) {
        mIsTheTopicHandler = isTheTopicHandler;
    }

    /**
     * First-level picker. The four dialog callbacks read items 0, 1, 3 and 2 in that order, so a
     * callback reading index 3 needs the list to hold at least four items. Each callback either
     * opens showDialog2 for an item with no url and a non-empty child list, or adds that item's
     * url and name to the shared intent and starts playback.
     */
    private void showDialog1(final List<BuildingSenseMainModel.DataListBeanX.DataListBean.DataListBeanY> ycqList) {
        final Intent intent = new Intent(mContext, IsFxStartVideoActivity.class);
        intent.putExtra("need_to_send", 1);
        intent.putExtra("type_id", mType_id);
        intent.putExtra("tache_id", mTache_id);
        mDialog1 = new GoToVideoSelectDialog(mContext, R.style.Dialog, () -> {

            // When url is null the child list is sized, so it must be non-null in that case.
            if (ycqList.get(0).getUrl() == null && ycqList.get(0).getDataList().size() > 0) {
                showDialog2(ycqList.get(0).getDataList());
            } else {
                // 跳转界面
                intent.putExtra("videoUrl", ycqList.get(0).getUrl());
                intent.putExtra("name", ycqList.get(0).getName());
                mContext.startActivity(intent);

            }

            // Dismissed after either branch, so the first picker closes even while the second one
            // opens.
            mDialog1.dismiss();

        }, () -> {

            if (ycqList.get(1).getUrl() == null && ycqList.get(1).getDataList().size() > 0) {
                showDialog2(ycqList.get(1).getDataList());
            } else {
                // 跳转界面
                intent.putExtra("videoUrl", ycqList.get(1).getUrl());
                intent.putExtra("name", ycqList.get(1).getName());
                mContext.startActivity(intent);

            }
            mDialog1.dismiss();
        }, () -> {

            if (ycqList.get(3).getUrl() == null && ycqList.get(3).getDataList().size() > 0) {
                showDialog2(ycqList.get(3).getDataList());
            } else {
                // 跳转界面
                intent.putExtra("videoUrl", ycqList.get(3).getUrl());
                intent.putExtra("name", ycqList.get(3).getName());
                mContext.startActivity(intent);

            }

            mDialog1.dismiss();

        }, () -> {
            if (ycqList.get(2).getUrl() == null && ycqList.get(2).getDataList().size() > 0) {
                showDialog2(ycqList.get(2).getDataList());
            } else {
                // 跳转界面
                intent.putExtra("videoUrl", ycqList.get(2).getUrl());
                intent.putExtra("name", ycqList.get(2).getName());
                mContext.startActivity(intent);
            }
            mDialog1.dismiss();

        }, ycqList);
        mDialog1.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog

        mDialog1.show();
    }

    /**
     * Second-level picker with the same 0, 1, 3, 2 callback order. Type id "1" plays the item's
     * url. Any other type id posts to the topic handler with obj set to the name and what set to
     * the url parsed as an int.
     */
    private void showDialog2(final List<BuildingSenseMainModel.DataListBeanX.DataListBean.DataListBeanY.DataListBeanZ> ycqList) {


        final Intent intent = new Intent(mContext, IsFxStartVideoActivity.class);
        intent.putExtra("need_to_send", 1);
        intent.putExtra("type_id", mType_id);
        intent.putExtra("tache_id", mTache_id);

        final Message message = new Message();

        mDialog2 = new GoToVideoSelectDialog(mContext, R.style.Dialog, () -> {

            if (ycqList.get(0).getType_id().equals("1")) {
                // 跳转界面
                intent.putExtra("videoUrl", ycqList.get(0).getUrl());
                intent.putExtra("name", ycqList.get(0).getName());
                mContext.startActivity(intent);

            } else {
                message.obj = ycqList.get(0).getName();
                // Example: url "12" gives what = 12; a url that is not a decimal integer makes
                // parseInt throw NumberFormatException.
                message.what = Integer.parseInt(ycqList.get(0).getUrl());

                mIsTheTopicHandler.sendMessage(message);

            }
            mDialog2.dismiss();

        }, () -> {

            if (ycqList.get(1).getType_id().equals("1")) {
                // 跳转界面
                intent.putExtra("videoUrl", ycqList.get(1).getUrl());
                intent.putExtra("name", ycqList.get(1).getName());
                mContext.startActivity(intent);

            } else {
                message.obj = ycqList.get(1).getName();
                message.what = Integer.parseInt(ycqList.get(1).getUrl());

                mIsTheTopicHandler.sendMessage(message);

            }
            mDialog2.dismiss();
        }, () -> {
            if (ycqList.get(3).getType_id().equals("1")) {
                // 跳转界面
                intent.putExtra("videoUrl", ycqList.get(3).getUrl());
                intent.putExtra("name", ycqList.get(3).getName());
                mContext.startActivity(intent);

            } else {
                message.obj = ycqList.get(3).getName();
                message.what = Integer.parseInt(ycqList.get(3).getUrl());

                mIsTheTopicHandler.sendMessage(message);

            }
            mDialog2.dismiss();


        }, () -> {
            if (ycqList.get(2).getType_id().equals("1")) {
                // 跳转界面
                intent.putExtra("videoUrl", ycqList.get(2).getUrl());
                intent.putExtra("name", ycqList.get(2).getName());
                mContext.startActivity(intent);
            } else {
                message.obj = ycqList.get(2).getName();
                message.what = Integer.parseInt(ycqList.get(2).getUrl());

                mIsTheTopicHandler.sendMessage(message);
            }
            mDialog2.dismiss();

        }, ycqList, "");
        mDialog2.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog

        mDialog2.show();
    }

    /**
     * Picker that never plays a video. The first, second and fourth callbacks post the name and
     * parsed url of items 0, 1 and 2 to the topic handler. The third callback only closes the
     * dialog.
     */
    private void showDialogDraw(final List<BuildingSenseMainModel.DataListBeanX.DataListBean.DataListBeanY> ycqList) {

        final Message message = new Message();
        mDialog1 = new GoToVideoSelectDialog(mContext, R.style.Dialog, () -> {

            message.obj = ycqList.get(0).getName();
            message.what = Integer.parseInt(ycqList.get(0).getUrl());

            mIsTheTopicHandler.sendMessage(message);
            mDialog1.dismiss();

        }, () -> {
            message.obj = ycqList.get(1).getName();
            message.what = Integer.parseInt(ycqList.get(1).getUrl());

            mIsTheTopicHandler.sendMessage(message);

            mDialog1.dismiss();
        }, () -> mDialog1.dismiss(), () -> {

            message.obj = ycqList.get(2).getName();
            message.what = Integer.parseInt(ycqList.get(2).getUrl());

            mIsTheTopicHandler.sendMessage(message);

            mDialog1.dismiss();

        }, ycqList);
        mDialog1.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog

        mDialog1.show();
    }


}
