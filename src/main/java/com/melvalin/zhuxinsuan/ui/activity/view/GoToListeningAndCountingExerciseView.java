/*
 * Shows one number at a time from a flat list built out of the course's nested question groups,
 * with an n/total counter. The number is hidden on each move and revealed with the answer button.
 * Local buttons and teacher commands share the index cur: initBeanButton sets cur and then clicks
 * the matching button, so both paths move through show(). Moving past either end wraps around.
 */
package com.melvalin.zhuxinsuan.ui.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassCourseMissionModel;
import com.melvalin.zhuxinsuan.ui.model.TeacherPrepareClassCourseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Classroom panel for 听数布珠 (listen to a number, set the beads): the teacher steps through the
 * prepared numbers with 上一题/下一题 and reads each aloud; 显示答案 shows or hides the number.
 */
public class GoToListeningAndCountingExerciseView extends LinearLayout {
    private final TextView title_name, tv_num, number;
    private final Button lastQuestion, nextQuestion, showAnsView;
    /**
     * Holds every group's questions from questions_con, in order; an empty list means the course
     * has no content.
     */
    private final List<TeacherPrepareClassCourseModel.DataListBean.ListBean> list = new ArrayList<>();
    /**
     * Index of the shown question; -1 means before the first one and is displayed as 0/total.
     */
    private int cur = -1;

    public GoToListeningAndCountingExerciseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        title_name = new TextView(context);
        tv_num = new TextView(context);
        number = new TextView(context);
        number.setTextSize(48);
        addView(title_name);
        addView(tv_num);
        addView(number);
        LinearLayout buttons = new LinearLayout(context);
        lastQuestion = addButton(buttons, "上一题");
        nextQuestion = addButton(buttons, "下一题");
        showAnsView = addButton(buttons, "显示答案");
        addView(buttons);
        // Both moves wrap around. From index 0 or -1, 上一题 goes to the last question; from the last
        // question, 下一题 goes to the first.
        lastQuestion.setOnClickListener(v -> show(cur <= 0 ? list.size() - 1 : cur - 1));
        nextQuestion.setOnClickListener(v -> show(cur >= list.size() - 1 ? 0 : cur + 1));
        showAnsView.setOnClickListener(v -> number.setVisibility(number.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE));
        // The buttons stay disabled until initBean loads at least one question.
        setButtonsEnabled(false);
    }

    private Button addButton(LinearLayout parent, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        parent.addView(button);
        return button;
    }

    private void setButtonsEnabled(boolean enabled) {
        lastQuestion.setEnabled(enabled);
        nextQuestion.setEnabled(enabled);
        showAnsView.setEnabled(enabled);
    }

    private void show(int index) {
        cur = index;
        tv_num.setText((cur + 1) + "/" + list.size());
        // With cur at -1 the number is left empty and the counter reads 0/total.
        number.setText(cur >= 0 ? list.get(cur).getTxt() : "");
        // Every move hides the number again, so the answer has to be revealed anew.
        number.setVisibility(INVISIBLE);
    }

    /** Loads the course's numbers from its questions_con; a course without content disables the panel. */
    public void initBean(PrepareClassCourseMissionModel.DataListBean dataListBean) {
        title_name.setText(dataListBean.getTest_level_name() + " " + dataListBean.getTest_second_name() + " " + dataListBean.getTest_third_name());
        list.clear();
        String con = dataListBean.getQuestions_con();
        // An empty or null questions_con loads nothing; otherwise the lists of all groups are
        // appended in order.
        TeacherPrepareClassCourseModel model = con == null || con.isEmpty() ? null : new Gson().fromJson(con, TeacherPrepareClassCourseModel.class);
        if (model != null && model.getDataList() != null) {
            for (TeacherPrepareClassCourseModel.DataListBean dlb : model.getDataList()) {
                list.addAll(dlb.getList());
            }
        }
        setButtonsEnabled(!list.isEmpty());
        number.setVisibility(VISIBLE);
        if (list.isEmpty()) {
            tv_num.setText("0/0");
            number.setText("该课程还没有设置内容");
        } else {
            // Starts before the first question, so the first 下一题 shows question 1.
            show(-1);
        }
    }

    /** Replays a classroom command: 11 previous, 12 next, starting from question test_id. */
    public void initBeanButton(PrepareClassCourseMissionModel.DataListBean dataListBean, GoToClassroomModel goToClassroomModel) {
        // A test_id equal to the list size still passes; 下一题 then wraps to the first question and
        // 上一题 shows the last.
        if (list.isEmpty() || goToClassroomModel.getTest_id() > list.size()) {
            return;
        }
        // cur is set before the click so the move is relative to the teacher's question. With five
        // questions and test_id 2, stu_id 12 shows index 3 as 4/5, and stu_id 11 shows index 1 as
        // 2/5. Any other stu_id changes cur without redrawing.
        cur = goToClassroomModel.getTest_id();
        if (goToClassroomModel.getStu_id() == 11) {
            lastQuestion.performClick();
        } else if (goToClassroomModel.getStu_id() == 12) {
            nextQuestion.performClick();
        }
    }
}
