/*
 * Shows a course title and one button whose click action depends on the bean's type_id. "811" and
 * "781" send a message with what 0 and the bean as obj to a Handler the host supplies. "822" opens
 * ExaminationPaperActivity with a time_num extra, and any other value, "833" included, opens
 * AnswerSheetActivity with the bean's questions_con. initBean must be called before the button is
 * pressed, because the click listener reads the bean directly.
 */
package com.melvalin.zhuxinsuan.ui.activity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.lessons.AnswerSheetActivity;
import com.melvalin.zhuxinsuan.ui.activity.lessons.ExaminationPaperActivity;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassCourseMissionModel;

public class ExaminationPaperNewSetupView extends LinearLayout {

    private TextView title_name;

    private ImageView showPlayerVideo;

    /**
     * Set from type_id in initBean; the click listener reads type_id from the bean instead of this
     * field.
     */
    private String indexId = "0";
    private PrepareClassCourseMissionModel.DataListBean mPrepareClassCourseDataListBean = null;

    /**
     * Supplied by the host through setSendMiniClassStudentButton; while it is null, clicks for
     * "811" and "781" do nothing.
     */
    private Handler mSendMiniClassStudentButton;



    private Context mContext;

    public ExaminationPaperNewSetupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        LayoutInflater.from(context).inflate(R.layout.examination_paper_new_setup_layout, this);

        initView();
        initData();
    }


    public void setSendMiniClassStudentButton(Handler mSendMiniClassStudentButton) {
        this.mSendMiniClassStudentButton = mSendMiniClassStudentButton;
    }

    /**
     * Stores the bean for the click listener and shows its course name as the title.
     */
    public void initBean(PrepareClassCourseMissionModel.DataListBean dataListBean){
        this.mPrepareClassCourseDataListBean = dataListBean;
        title_name.setText(mPrepareClassCourseDataListBean.getCourse_name());
        indexId = mPrepareClassCourseDataListBean.getType_id();
    }


    private void initView() {
        title_name = (TextView) findViewById(R.id.title_name_view);

        showPlayerVideo = (ImageView) findViewById(R.id.show_player_video);

        showPlayerVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps type_id to index 0 to 3, with -1 for any other value, and the second switch
                // acts on that index.
                String  type_id = mPrepareClassCourseDataListBean.getType_id();
                int index = -1;
                switch (type_id){
                    case "811":
                        index = 0;
                        break;
                    case "781":
                        index = 1;
                        break;
                    case "822":
                        index = 2;
                        break;
                    case "833":
                        index = 3;
                        break;
                    default:
                        index = -1;
                        break;
                }
                // Cases 0 and 1 behave the same: both send what 0, and the receiver can only tell
                // them apart through the bean in obj.
                switch (index){
                    case 0:
                        if(mSendMiniClassStudentButton != null){
                            // A new Message is built on each click, so repeated presses send
                            // separate messages.
                            Message message = new Message();
                            message.obj = mPrepareClassCourseDataListBean;
                            message.what = 0;
                            mSendMiniClassStudentButton.sendMessage(message);
                        }
                        break;
                    case 1:
                        if(mSendMiniClassStudentButton != null){
                            Message message = new Message();
                            message.obj = mPrepareClassCourseDataListBean;
                            message.what = 0;
                            mSendMiniClassStudentButton.sendMessage(message);
                        }break;
                    case 2:{
                        //试卷
                        Intent intent = new Intent(mContext,
                                ExaminationPaperActivity.class);
                        // A number of zero or less falls back to 5, e.g. number 0 gives time_num 5
                        // while number 12 is passed through as 12.
                        if(mPrepareClassCourseDataListBean.getNumber() <= 0){
                            intent.putExtra("time_num", 5);
                        }
                        else{
                            intent.putExtra("time_num", mPrepareClassCourseDataListBean.getNumber());
                        }
                        mContext.startActivity(intent);
                        break;
                    }
                    // Case 3 shares its branch with default, so an unrecognised type_id (index -1)
                    // also opens the answer sheet.
                    case 3:
                    default:{

                        // questions_con is passed on as the raw string held by the bean, without
                        // parsing.
                        Intent answerIntent = new Intent(mContext , AnswerSheetActivity.class);
                        answerIntent.putExtra("questions_con", mPrepareClassCourseDataListBean.getQuestions_con());
                        mContext.startActivity(answerIntent);
                        break;
                    }

                }
            }
        });


    }





    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initData() {

    }

}
