/*
 * Shows a course's title and opens its url in a web view when the show_player_video button is
 * tapped. setInitDataListBean stores the course bean and sets the title, and onClick reads that
 * bean, so a tap before any bean is set does nothing. It reuses the audition video layout and
 * binds its title, container and button. Views are bound in onCreateView, so setInitDataListBean
 * must run after the view exists.
 */
package com.melvalin.zhuxinsuan.ui.fragment.audition;

import android.os.Bundle;
import android.os.Handler;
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
import com.melvalin.zhuxinsuan.ui.fragment.BaseFragment;
import com.melvalin.zhuxinsuan.ui.model.BuildingSenseMainModel;
import com.melvalin.zhuxinsuan.utils.ToolUtil;

/**
 * 描述：在线学习
 */

public class PrepareComplementOnLineFragment extends BaseFragment {

    @BindView(R.id.title_name_view)
    TextView titleNameView;
    @BindView(R.id.topic_text_size)
    RelativeLayout topicTextSize;
    @BindView(R.id.show_player_video)
    Button showPlayerVideo;
    Unbinder unbinder;

    private Handler mIsTheTopicHandler = null;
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
        // After this the bound fields are null, so setInitDataListBean must not be called again.
        unbinder.unbind();
    }

    @OnClick(R.id.show_player_video)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_player_video: {
                // Null until setInitDataListBean runs, so taps before that are ignored.
                if (mPrepareClassCourseDataListBean != null) {
                    // Opens the course bean's own url, not one from a child item.
                    ToolUtil.callWebview(mActivity, mPrepareClassCourseDataListBean.getUrl());
                }
            }
            break;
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
        // titleNameView is set only after onCreateView binds the view.
        titleNameView.setText(dataListBeanX.getName());
    }

    public void setIsTheTopicHandler(Handler isTheTopicHandler) {
        this.mIsTheTopicHandler = isTheTopicHandler;
    }
}
