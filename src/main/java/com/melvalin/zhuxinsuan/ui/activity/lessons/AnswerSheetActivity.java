/*
 * Shows a read-only answer sheet. initData parses the JSON lesson model passed in the
 * "questions_con" extra and picks a layout manager from the size of the first question list. Each
 * onResume shows a progress message and posts a delayed message to sendHandler, which builds an
 * AnswerSheetAdapter from the list's measured size and reveals the list. onDestroy drops any
 * pending message.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.adapter.AnswerSheetAdapter;
import com.melvalin.zhuxinsuan.ui.model.TeacherPrepareClassCourseModel;

public class AnswerSheetActivity extends BaseActivity {

TextView titleName;
RecyclerView subjectShowView;
ImageView closeButton;

/**
 * Stays null when the extra is missing or empty, and then the handler never sets an adapter.
 */
private TeacherPrepareClassCourseModel teacherPrepareClassCourseModel;
private Gson gs = new Gson();
private String questions_con;
@Override
protected int initLayoutId() {
   // Window features must be requested before the content view is set; the flags hide the status
   // bar and keep the screen awake.
   requestWindowFeature(Window.FEATURE_NO_TITLE);
   getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
   getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
   return R.layout.activity_answer_sheet;
  }
@Override
protected void initView() {


 }
@Override
protected void initData() {
 subjectShowView.setHasFixedSize(true);
 questions_con = getIntent().getStringExtra("questions_con");
 if(questions_con !=null && questions_con.length() > 0){
  teacherPrepareClassCourseModel = gs.fromJson(questions_con, TeacherPrepareClassCourseModel.class);
  // More than ten entries in the first list give a vertical grid of ten columns, so 25 answers
  // fill rows of 10, 10 and 5. Ten or fewer stay on one horizontal row, for example 8 answers.
  if(teacherPrepareClassCourseModel!=null && teacherPrepareClassCourseModel.getDataList().size() > 0 && teacherPrepareClassCourseModel.getDataList().get(0).getList().size() > 10)
  {
   StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(10,
           StaggeredGridLayoutManager.VERTICAL);
   subjectShowView.setLayoutManager(staggeredGridLayoutManager);
  }else {
   LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
   subjectShowView.setLayoutManager(linearLayoutManager);
  }
 }
 subjectShowView.setEnabled(false);
 subjectShowView.setNestedScrollingEnabled(false);
 subjectShowView.addOnScrollListener(new RecyclerView.OnScrollListener() {
  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
   super.onScrolled(recyclerView, dx, dy);
  }
 });
 }

@Override
protected void onResume() {
 showProgress("请求中,请稍等....");
 // The one-second delay lets the RecyclerView be laid out before the handler reads its height and
 // width. Each resume builds a fresh adapter.
 sendHandler.sendEmptyMessageDelayed(0,1000);
  super.onResume();
 }
@Override
protected void onCreate(Bundle savedInstanceState) {
 super.onCreate(savedInstanceState);
 ButterKnife.bind(this);
 }
@Override
protected void onDestroy() {
 // Removes the delayed message so handleMessage cannot run against a finished activity.
 sendHandler.removeCallbacksAndMessages(null);
 super.onDestroy();
  }


 /**
  * Created on the main thread, so handleMessage runs on the UI thread and may touch views
  * directly.
  */
 Handler sendHandler = new Handler(){
  @Override
  public void handleMessage(Message msg) {
   hideProgress();
   if(teacherPrepareClassCourseModel!=null
           && teacherPrepareClassCourseModel.getDataList().size() > 0) {
    AnswerSheetAdapter subjectShowAdapter = new AnswerSheetAdapter(mContext,
            teacherPrepareClassCourseModel.getDataList().get(0).getList(),subjectShowView.getHeight(),subjectShowView.getWidth());
    subjectShowView.setAdapter(subjectShowAdapter);
    subjectShowView.setVisibility(View.VISIBLE);
   }
    super.handleMessage(msg);
  }
 };

 public void onViewClicked() {
     finish();
 }
}
