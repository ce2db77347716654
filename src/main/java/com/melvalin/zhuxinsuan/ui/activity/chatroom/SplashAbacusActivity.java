/*
 * Decides where the class-test entry leads, then closes itself: without a stored login token it
 * sends the user to the login screen; otherwise it sets the live-class user id from stored values
 * and opens the room list.
 */
package com.melvalin.zhuxinsuan.ui.activity.chatroom;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.activity.LoginActivity;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.starrtc.demo.demo.MLOC;

/**
 * Entry of 课堂测试: signs the student in to the live-class service (MLOC.userId, which the room
 * list needs) and opens the list of today's classrooms.
 */
public class SplashAbacusActivity extends BaseActivity {

    @Override
    protected int initLayoutId() {
        return R.layout.activity_splash_abacus;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.my_title_bar)).setText("课堂测试");
    }

    @Override
    protected void initData() {
        // An empty token means the user is not signed in; TextUtils.isEmpty also treats null as
        // empty.
        if (TextUtils.isEmpty(SpUtils.getString(mContext, "token"))) {
            ToastUtil.showToast(mContext, "请先登录");
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            String studentId = SpUtils.getString(mContext, "studentId");
            // Falls back to the stored userCount when no studentId is stored, so an account
            // without a student id still gets a user id.
            MLOC.userId = TextUtils.isEmpty(studentId) ? SpUtils.getString(mContext, "userCount") : studentId;
            MLOC.hasLogout = false;
            startActivity(new Intent(mContext, ChatroomListActivity.class));
        }
        // Both branches finish, so this screen leaves the back stack and Back from login or the
        // room list does not come back here.
        finish();
    }
}
