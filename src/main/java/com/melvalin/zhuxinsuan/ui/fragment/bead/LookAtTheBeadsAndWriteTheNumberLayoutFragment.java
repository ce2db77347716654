/*
 * Bead fragment that inflates R.layout.fragment_home. Every lifecycle, data and event hook has an
 * empty body, so all it keeps is the handler passed to setIsTheTopicHandler.
 */
package com.melvalin.zhuxinsuan.ui.fragment.bead;

import android.os.Handler;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;

public class LookAtTheBeadsAndWriteTheNumberLayoutFragment extends BeadBaseFragment {


    @Override
    protected void initData() {

    }

    public void initData(int TimeType, int pageLevel, int pageNumber, long dur_time, long current_time) {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {

    }


    @Override
    public void resetFrgament() {

    }

    @Override
    public void sendEventBus(GoToClassroomModel goToClassroomModel) {

    }

    private Handler mIsTheTopicHandler = null;

    /**
     * Stores the owner's handler; no code in this class posts any message to it.
     */
    public void setIsTheTopicHandler(Handler mIsTheTopicHandler) {
        this.mIsTheTopicHandler = mIsTheTopicHandler;
    }

}
