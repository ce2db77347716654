/*
 * Shows the test and exam grid and routes each tile to its screen, checking login and membership
 * status for two of them. setData builds the tiles from the parallel arrays texts and backGround,
 * choosing between all seven and the first six by the stored is_test value. onClick maps a tapped
 * position back to backGround[position]. onHiddenChanged rebuilds the grid each time the fragment
 * is shown again, so a changed is_test takes effect without recreating the fragment. The login
 * token, membership status and the ids sent to 成绩查看 are read from SpUtils at tap time.
 */
package com.melvalin.zhuxinsuan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.LoginActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.FirstExaminationPaperActivity;
import com.melvalin.zhuxinsuan.ui.activity.chatroom.SplashAbacusActivity;
import com.melvalin.zhuxinsuan.ui.activity.lessons.MainLessonsActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.AbacusGradeExaminationFirstActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.AnswerTheQuestionsFirstActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.AssignTestHomeworkActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.MonthlyTestActivity;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TrophyFragment extends BaseFragment {

    /**
     * Adapter rows filled by setData. onHiddenChanged empties the list before each rebuild.
     */
    private ArrayList<HashMap<String, Object>> hashMap = new ArrayList<>();
    private GridView mGridView;


    /**
     * Seven labels, paired by index with backGround.
     */
    private String[] texts = {
            "闯关",
            "等级考试",
            "课堂测试",
            "成绩查看",
            "月考",
            "复式考试",
            "复式课堂"

    };

    /**
     * Icon resource ids that also serve as the switch keys in onClick.
     */
    private int[] backGround = {
            R.mipmap.prepare_icon_complement_to_trophy,
            R.mipmap.prepare_icon_complement_to_level,
            R.mipmap.s_icon_complement_to_prepare_test,
            R.mipmap.prepare_icon_complement_to_result,
            R.mipmap.prepare_icon_complement_to_monthly,
            R.mipmap.prepare_icon_complement_to_compound,
            R.mipmap.practice_icon_answers

    };


    @Override
    protected void initView() {
        mGridView = mRootView.findViewById(R.id.practice_gridView);
    }

    @Override
    protected void initData() {
        setData(mGridView);
        // The listener is attached once. Rebuilds in onHiddenChanged replace only the adapter, and
        // the listener keeps working because it reads backGround, not the adapter.
        onClick();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again. Clearing first matters because
        // setData appends: without it, a second show would list 13 or 14 tiles, and tapping a
        // position past 6 would index past the end of backGround. For example, if is_test changed
        // from 0 to 1 while hidden, the grid now grows from six tiles to seven.
        if (!hidden) {
            hashMap.clear();
            setData(mGridView);
        }
    }

    /**
     * Tiles are taken from the front of backGround, so position still indexes it in both branches.
     * With is_test at 0, all but the last show. 复式课堂 is hidden only because it is last, so
     * moving it would hide a different tile instead.
     */
    private void setData(GridView mGridView) {
        // is_test 不为0时展示全部，否则不展示最后一项（复式课堂）
        if (SpUtils.getInt(mActivity, "is_test") != 0) {
            for (int i = 0; i < backGround.length; i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("itemImage", backGround[i]);//添加图像资源的ID
                map.put("itemText", texts[i]);
                hashMap.add(map);
            }
        } else {
            // Stops one short of the end, so 复式课堂 gets no tile.
            for (int i = 0; i < backGround.length - 1; i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("itemImage", backGround[i]);//添加图像资源的ID
                map.put("itemText", texts[i]);
                hashMap.add(map);
            }
        }

        // A new adapter is set on every call, so the grid redraws from the current hashMap
        // contents.
        SimpleAdapter simpleAdapter = new SimpleAdapter(mActivity,

                hashMap, R.layout.practice_adapter_item,

                new String[]{"itemImage", "itemText"},

                new int[]{R.id.practice_icon, R.id.practice_tv});

        mGridView.setAdapter(simpleAdapter);

        mGridView.setVerticalSpacing(25);
        mGridView.setHorizontalSpacing(16);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

    }

    private void onClick() {
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // Shared by the two branches that build an Intent before starting it through
            // mActivity.
            Intent intent;
            switch (backGround[position]) {
                // With no token (TextUtils.isEmpty is true for null and ""), the user gets a
                // prompt and is sent to LoginActivity. With a token, only status "4" opens
                // MainLessonsActivity. Statuses "0", "2" and "5" each show their own refusal
                // toast, and any other status does nothing.
                case R.mipmap.practice_icon_answers:
                    //复式课堂
                    if (TextUtils.isEmpty(SpUtils.getString(mActivity, "token"))) {
                        ToastUtil.showToast(mActivity, "请先登录");
                        startActivity(new Intent(mActivity, LoginActivity.class));

                    } else {
                        // Status is compared as an exact string. For example, a stored "2" shows
                        // the non-member toast and opens nothing.
                        if (SpUtils.getString(mActivity, "status").equals("4")) {

                            startActivity(new Intent(mActivity, MainLessonsActivity.class));
                        } else if (SpUtils.getString(mActivity, "status").equals("0")) {
                            ToastUtil.showToast(mActivity, "您是报备学员,无法使用此功能！");
                        } else if (SpUtils.getString(mActivity, "status").equals("2")) {
                            ToastUtil.showToast(mActivity, "您是非会员用户,无法使用此功能！");
                        } else if (SpUtils.getString(mActivity, "status").equals("5")) {
                            ToastUtil.showToast(mActivity, "您是毕业学员,无法使用此功能！");
                        }
                    }
                    break;

                case R.mipmap.prepare_icon_complement_to_monthly:
                    //月考
                    startActivity(new Intent(mActivity, MonthlyTestActivity.class));
                    break;
                case R.mipmap.prepare_icon_complement_to_compound:
                    //复式考试
                    startActivity(new Intent(mActivity, AnswerTheQuestionsFirstActivity.class));
                    break;
                case R.mipmap.prepare_icon_complement_to_level:
                    //等级考试
                    startActivity(new Intent(mActivity, AbacusGradeExaminationFirstActivity.class));
                    break;
                // Forwards the stored course, school, teacher, class and student values as seven
                // extras under current* keys.
                case R.mipmap.prepare_icon_complement_to_result:
                    //成绩查看
                    intent = new Intent(mActivity, AssignTestHomeworkActivity.class);
                    intent.putExtra("currentCourseId", SpUtils.getString(mActivity, "course_id"));
                    intent.putExtra("currentSchoolId", SpUtils.getString(mActivity, "schoolId"));
                    intent.putExtra("currentTeacherId", SpUtils.getString(mActivity, "teacherId"));
                    intent.putExtra("currentClassId", SpUtils.getString(mActivity, "classId"));
                    intent.putExtra("currentTeacherName", SpUtils.getString(mActivity, "teacher_name"));
                    intent.putExtra("currentStudentId", SpUtils.getString(mActivity, "studentId"));
                    intent.putExtra("currentStudentName", SpUtils.getString(mActivity, "studentName"));
                    mActivity.startActivity(intent);
                    break;
                // Same login and status checks as 复式课堂, but status "4" opens
                // FirstExaminationPaperActivity.
                case R.mipmap.prepare_icon_complement_to_trophy:
                    //闯关
                    if (TextUtils.isEmpty(SpUtils.getString(mActivity, "token"))) {
                        ToastUtil.showToast(mActivity, "请先登录");
                        startActivity(new Intent(mActivity, LoginActivity.class));

                    } else {
                        if (SpUtils.getString(mActivity, "status").equals("4")) {
                            startActivity(new Intent(mActivity, FirstExaminationPaperActivity.class));
                        } else if (SpUtils.getString(mActivity, "status").equals("0")) {
                            ToastUtil.showToast(mActivity, "您是报备学员,无法使用此功能！");
                        } else if (SpUtils.getString(mActivity, "status").equals("2")) {
                            ToastUtil.showToast(mActivity, "您是非会员用户,无法使用此功能！");
                        } else if (SpUtils.getString(mActivity, "status").equals("5")) {
                            ToastUtil.showToast(mActivity, "您是毕业学员,无法使用此功能！");
                        }
                    }
                    break;

                // Opens SplashAbacusActivity with no extras and no login check.
                case R.mipmap.s_icon_complement_to_prepare_test:
                    //课堂测试

                    intent = new Intent(mActivity, SplashAbacusActivity.class);
                    mActivity.startActivity(intent);
                    break;
            }

        });
    }


    @Override
    protected int initLayoutId() {
        // Supplies the layout id, and initView expects R.id.practice_gridView to be present in
        // mRootView.
        return R.layout.fragment_trophy;
    }
}
