/*
 * Bead fragment that inflates R.layout.fragment_home and keeps a Handler from the host; its
 * lifecycle hooks, its five-argument initData, resetFrgament and sendEventBus have empty bodies.
 */
package com.melvalin.zhuxinsuan.ui.fragment.bead;

import android.os.Handler;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;

public class BeadAddendFragment extends BeadBaseFragment
{

    private Handler mIsTheTopicHandler = null; //事件

    public void setIsTheTopicHandler(Handler mIsTheTopicHandler)
    {
        this.mIsTheTopicHandler = mIsTheTopicHandler;
    }

    @Override
    protected int initLayoutId()
    {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void initView()
    {

    }

    public void initData(int gameType, int addendType, int min, long addendTime, long time)
    {


    }

    public void resetFrgament()
    {

    }

    public void sendEventBus(GoToClassroomModel mGoToClassroomModel)
    {

    }
}
