/*
 * Lets a teacher edit a grid of prepared class missions, with every request sent with is_fx set to
 * 1. initData reads the teacher id and name from SpUtils and starts two requests. The mission list
 * fills the CustomGroup grid, and the class list is cached in classListModel for the class picker
 * dialog. Grid actions come back through sendHandler, which initData hands to the grid, and
 * through sticky EventBus MessageWrap events while the screen is resumed. A delete marks the item
 * and posts an update, and the server's reply redraws the grid. The picker dialogs set
 * currentClassId and currentLeveCode, which addMission and updateMission send with each request.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.activity.LoginActivity;
import com.melvalin.zhuxinsuan.ui.entities.PictureTypeEntity;
import com.melvalin.zhuxinsuan.ui.message.MessageWrap;
import com.melvalin.zhuxinsuan.ui.model.ClassListModel;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassMissionModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigSubTitle;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.SubTitleParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.wedcel.dragexpandgrid.model.DragIconInfo;
import com.wedcel.dragexpandgrid.view.CustomGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IsFxEditLessonsClassActivity extends BaseActivity {

    ImageView closeButton;

    RelativeLayout editLessonsClassLayout;
    /**
     * Receives the class number chosen in the class list dialog.
     */
    private EditText editTextTextPersonName;

    CustomGroup ibCreateClass;

    ImageButton ibDialogConfirm;
    private ImageButton ib_dialog_cancel;
    private ImageButton ib_dialog_confirm;
    private Dialog progressDialog;
    private TextView teachetName;
    private TextView tvClassroomSelection;
    private TextView tvLevelSelection;

    TextView tvTitle;
    /**
     * Built in addMission just before its request and sent as idNumber.
     */
    private String currentIdNumber = "";
    private String currentTeacherId = "";
    private String currentTeacherName = "";
    /**
     * Passed to every initIconInfo call on the grid. It is 1 throughout this class.
     */
    private int add_flag = 1;
    /**
     * Stays null until the getClassByTeacherId reply parses. While it is null, the class dialog
     * shows an empty list.
     */
    private ClassListModel classListModel = null;
    private String currentSchoolId = "";
    /**
     * Sent as class_id until a class is picked in the class dialog.
     */
    private String currentClassId = "0";
    /**
     * The default level, and also the fallback when a picked class has no level or has an unknown
     * one.
     */
    private String currentLeveCode = "初上";
    /**
     * The fixed set of levels. It builds the level dialog, where each item's id is its index, and
     * it checks the level code of a picked class.
     */
    private String[] levelArr = {"初上", "初下", "中上", "中下", "高上", "高下", "速算入门(学前)", "速算入门(学龄)"};

    @Override
    protected int initLayoutId() {
        // The window flags are set before the layout id is returned.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Layout inflated for this screen.
        return R.layout.activity_edit_lessons_class;
    }

    @Override
    protected void initData() {
        this.currentTeacherId = SpUtils.getString(this.mContext, "teacherFxId");
        this.currentTeacherName = SpUtils.getString(this.mContext, "teacherFxName");
        // The single-argument form is the same reset that updateMission uses for an empty list.
        // The grid starts in that state until the mission list arrives.
        this.ibCreateClass.initIconInfo(this.add_flag);
        // The handler is registered before any data loads, so grid actions that occur once the
        // list appears reach sendHandler.
        this.ibCreateClass.initHandler(this.sendHandler);
        // Both requests use the teacher id read just above. Reading it later would send an empty
        // id.
        getMissionList(this.currentTeacherId);
        getClassByTeacherId(this.currentTeacherId);
    }

    @Override
    protected void initView() {
        // Prepends the edit prefix to whatever text the layout gave the title.
        this.tvTitle.setText("编辑 " + this.tvTitle.getText());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means events arrive only while the
        // screen is in front. Because the subscriber is sticky, the last posted MessageWrap is
        // delivered again when registration happens.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * MAIN thread mode lets the handler show dialogs directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(MessageWrap messageWrap) {
        DragIconInfo dragInfo = messageWrap.dragInfo;
        int flag = messageWrap.flag;
        // Events without a DragIconInfo are ignored, and so are flags other than -22222 and
        // -11111.
        if (dragInfo != null) {
            if (flag == -22222) {
                showPrivacyAgreement(dragInfo, -22222);
            } else if (flag == -11111) {
                showConfimDialog(dragInfo);
            }
        }
    }

    /**
     * Message codes: -99999 and -22222 go to showPrivacyAgreement with that code. -11111 deletes
     * the item. Any other value is a class id that opens the student editor; that branch
     * dereferences dragInfo, so it must be a non-null DragIconInfo.
     */
    Handler sendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            msg.getData();
            DragIconInfo dragInfo = (DragIconInfo) msg.obj;
            int what = msg.what;
            if (what != -99999) {
                if (what == -22222) {
                    IsFxEditLessonsClassActivity.this.showPrivacyAgreement(dragInfo, -22222);
                } else if (what != -11111) {
                    Intent intent = new Intent(IsFxEditLessonsClassActivity.this.mContext, IsFxEditLessonsStudentActivity.class);
                    // class_id carries the message code itself as an int. student_class_id carries
                    // the grid item's own id.
                    intent.putExtra("class_id", msg.what);
                    intent.putExtra("Leve_code", dragInfo.getLeve_code());
                    intent.putExtra("student_class_id", dragInfo.getId());
                    intent.putExtra("class_name", dragInfo.getName());
                    intent.putExtra("resultCode", 3506);
                    // Request code 3504 and the resultCode extra 3506 match the pair that
                    // onActivityResult checks before it closes this screen too.
                    IsFxEditLessonsClassActivity.this.startActivityForResult(intent, 3504);
                } else {
                    // The item is only marked locally. The grid is rebuilt from the server's reply
                    // to updateMission, not from this change.
                    dragInfo.setDel_flag(1);
                    IsFxEditLessonsClassActivity.this.updateMission(dragInfo);
                }
            } else {
                IsFxEditLessonsClassActivity.this.showPrivacyAgreement(dragInfo, -99999);
            }
            super.handleMessage(msg);
        }
    };

    private void showPrivacyAgreement(final DragIconInfo dragInfo, final int flag) {
    }

    private void showConfimDialog(final DragIconInfo dragInfo) {
    }

    /**
     * Creates a new mission on the server for the current teacher, class and level, then redraws
     * the grid from the list the server returns.
     */
    private void addMission(final String class_name) {
        showProgress("请求中,请稍等....");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Map map = new HashMap<>();
        map.put("teacher_id", this.currentTeacherId);
        map.put("class_id", this.currentClassId);
        map.put("school_id", SpUtils.getString(this.mContext, "schoolId"));
        map.put("class_name", class_name);
        map.put("is_fx", 1);
        // The id is the teacher id, then a 14-digit yyyyMMddHHmmss timestamp, then nextInt(9999)
        // (0 to 9998, not zero-padded), then "C". For teacher "12" and a random value of 57, it is
        // "12" + 14 digits + "57C", so the length varies with the random part.
        this.currentIdNumber = this.currentTeacherId + dateFormat.format(new Date()) + new Random().nextInt(9999) + "C";
        map.put("idNumber", this.currentIdNumber);
        map.put("leve_code", this.currentLeveCode);
        map.put("operater", this.currentTeacherId);
        // The reply Handler is created on the main thread, so handleMessage runs there and can
        // touch views.
        OkHttpUtils.post(Const.getUrl() + "mission/addPrepareClassMission", SpUtils.getString(this, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                IsFxEditLessonsClassActivity.this.hideProgress();
                // what == 1 means the request succeeded with a body in obj. Any other value is
                // reported as a timeout.
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        PrepareClassMissionModel prepareClassMissionModel = gson.fromJson(msg.obj.toString(), PrepareClassMissionModel.class);
                        // Only a 200 reply with a non-empty list replaces the grid. A 200 reply
                        // with an empty list leaves it unchanged.
                        if (prepareClassMissionModel.getCode().equals("200") && prepareClassMissionModel.getDataList().size() > 0) {
                            IsFxEditLessonsClassActivity.this.ibCreateClass.initIconInfo(prepareClassMissionModel.getDataList(), IsFxEditLessonsClassActivity.this.add_flag);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(IsFxEditLessonsClassActivity.this.getBaseContext(), "登录已过期,请重新登录！");
                        IsFxEditLessonsClassActivity.this.startActivity(new Intent(IsFxEditLessonsClassActivity.this.getBaseContext(), LoginActivity.class));
                    }
                } else {
                    ToastUtil.showToast(IsFxEditLessonsClassActivity.this.getBaseContext(), "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * Loads the teacher's missions. It has the same reply handling as addMission: a non-empty list
     * redraws the grid.
     */
    private void getMissionList(String teacherId) {
        showProgress("请求中,请稍等....");
        Map map = new HashMap<>();
        map.put("teacher_id", teacherId);
        map.put("is_fx", 1);
        OkHttpUtils.post(Const.getUrl() + "mission/getPrepareClassMissionList", SpUtils.getString(this.mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                IsFxEditLessonsClassActivity.this.hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        PrepareClassMissionModel prepareClassMissionModel = gson.fromJson(msg.obj.toString(), PrepareClassMissionModel.class);
                        if (prepareClassMissionModel.getCode().equals("200") && prepareClassMissionModel.getDataList().size() > 0) {
                            IsFxEditLessonsClassActivity.this.ibCreateClass.initIconInfo(prepareClassMissionModel.getDataList(), IsFxEditLessonsClassActivity.this.add_flag);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(IsFxEditLessonsClassActivity.this.mContext, "登录已过期,请重新登录！");
                        IsFxEditLessonsClassActivity.this.startActivity(new Intent(IsFxEditLessonsClassActivity.this.mContext, LoginActivity.class));
                    }
                } else {
                    ToastUtil.showToast(IsFxEditLessonsClassActivity.this.mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * Sends the item's name, id, idNumber and del_flag with the current class and level
     * selections. leve_code comes from currentLeveCode, not from the item.
     */
    private void updateMission(DragIconInfo dragInfo) {
        showProgress("请求中,请稍等....");
        Map map = new HashMap<>();
        map.put("teacher_id", this.currentTeacherId);
        map.put("class_name", dragInfo.getName());
        map.put("class_id", this.currentClassId);
        map.put("id", dragInfo.getId());
        map.put("idNumber", dragInfo.getIdNumber());
        map.put("del_flag", dragInfo.getDel_flag());
        map.put("leve_code", this.currentLeveCode);
        map.put("is_fx", 1);
        OkHttpUtils.post(Const.getUrl() + "mission/updatePrepareClassMission", SpUtils.getString(this.mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                IsFxEditLessonsClassActivity.this.hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        PrepareClassMissionModel prepareClassMissionModel = gson.fromJson(msg.obj.toString(), PrepareClassMissionModel.class);
                        if (prepareClassMissionModel.getCode().equals("200") && prepareClassMissionModel.getDataList().size() > 0) {
                            IsFxEditLessonsClassActivity.this.ibCreateClass.initIconInfo(prepareClassMissionModel.getDataList(), IsFxEditLessonsClassActivity.this.add_flag);
                            IsFxEditLessonsClassActivity.this.ibCreateClass.refreshDrawableState();
                        } else if (prepareClassMissionModel.getCode().equals("200") && prepareClassMissionModel.getDataList().size() == 0) {
                            IsFxEditLessonsClassActivity.this.ibCreateClass.initIconInfo(IsFxEditLessonsClassActivity.this.add_flag);
                            IsFxEditLessonsClassActivity.this.ibCreateClass.refreshDrawableState();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(IsFxEditLessonsClassActivity.this.mContext, "登录已过期,请重新登录！");
                        IsFxEditLessonsClassActivity.this.startActivity(new Intent(IsFxEditLessonsClassActivity.this.mContext, LoginActivity.class));
                    }
                } else {
                    ToastUtil.showToast(IsFxEditLessonsClassActivity.this.mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * Loads the classes for the teacher and records the teacher id. classListModel is cleared
     * before the post, so the class dialog is empty until the reply arrives.
     */
    private void getClassByTeacherId(final String teacherId) {
        showProgress("请求中,请稍等....");
        Map map = new HashMap<>();
        map.put("teacherId", teacherId);
        this.currentTeacherId = teacherId;
        this.classListModel = null;
        OkHttpUtils.post(Const.getUrl() + "class/getClassByTeacherId", SpUtils.getString(this.mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                IsFxEditLessonsClassActivity.this.hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        IsFxEditLessonsClassActivity.this.classListModel = gson.fromJson(msg.obj.toString(), ClassListModel.class);
                        List<ClassListModel.DataListBean> listClass = IsFxEditLessonsClassActivity.this.classListModel.getDataList();
                        if (listClass.size() > 0) {
                            // The first class's school id becomes the current one.
                            IsFxEditLessonsClassActivity.this.currentSchoolId = listClass.get(0).getSchoolId();
                            // The returns on success and on failure skip the timeout toast below.
                            // That toast runs only when what is not 1.
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(IsFxEditLessonsClassActivity.this.mContext, "登录已过期,请重新登录！");
                        IsFxEditLessonsClassActivity.this.startActivity(new Intent(IsFxEditLessonsClassActivity.this.mContext, LoginActivity.class));
                        return;
                    }
                }
                ToastUtil.showToast(IsFxEditLessonsClassActivity.this.mContext, "请求超时,请检查网络是否连接");
            }
        });
    }

    /**
     * Builds one dialog item per cached class. The label holds the class number, the student
     * count, and either a fixed mode label when is_fx is "1" or the level code. Integer.parseInt
     * on the class id throws if the id is not numeric.
     */
    private void showClassListDialog() {
        final List<PictureTypeEntity> list = new ArrayList<>();
        if (this.classListModel != null) {
            List<ClassListModel.DataListBean> listClass = this.classListModel.getDataList();
            if (listClass.size() > 0) {
                for (ClassListModel.DataListBean item : listClass) {
                    list.add(new PictureTypeEntity(Integer.parseInt(item.getId()), item.getClassNumber() + " 学员" + item.getStudentNum() + "人 " + (item.getIs_fx().equals("1") ? "复式" : "班课 " + item.getLeveCode()), item.getClassNumber()));
                }
            }
        }
        new CircleDialog.Builder().configDialog(new ConfigDialog() {
            @Override
            public void onConfig(DialogParams params) {
                params.backgroundColorPress = Color.CYAN;
                params.animStyle = R.style.dialogWindowAnim;
            }
        }).setTitle("班级列表").configTitle(new ConfigTitle() {
            @Override
            public void onConfig(TitleParams params) {
            }
        }).setSubTitle("请从以下中选择班级").configSubTitle(new ConfigSubTitle() {
            @Override
            public void onConfig(SubTitleParams params) {
            }
        }).setItems(list, (parent, view, position, id) -> {
            // position indexes both list and classListModel's data list. Both follow the same
            // order, because list was built from that data list.
            Toast.makeText(IsFxEditLessonsClassActivity.this.mContext, list.get(position).id + "点击了：" + list.get(position).typeName, Toast.LENGTH_SHORT).show();
            IsFxEditLessonsClassActivity.this.tvClassroomSelection.setText(list.get(position).schoolId);
            IsFxEditLessonsClassActivity.this.editTextTextPersonName.setText(list.get(position).schoolId);
            IsFxEditLessonsClassActivity.this.currentClassId = "" + list.get(position).id;
            IsFxEditLessonsClassActivity.this.currentSchoolId = list.get(position).schoolId;
            // A null level falls back to the default. For example, a class at "中上" keeps that
            // level, while a code missing from levelArr leaves the label blank and is replaced
            // with "初上" below.
            IsFxEditLessonsClassActivity.this.currentLeveCode = IsFxEditLessonsClassActivity.this.classListModel.getDataList().get(position).getLeveCode();
            if (IsFxEditLessonsClassActivity.this.currentLeveCode == null) {
                IsFxEditLessonsClassActivity.this.currentLeveCode = "初上";
            }
            IsFxEditLessonsClassActivity.this.tvLevelSelection.setText("");
            for (String level : IsFxEditLessonsClassActivity.this.levelArr) {
                if (level.equals(IsFxEditLessonsClassActivity.this.currentLeveCode)) {
                    IsFxEditLessonsClassActivity.this.tvLevelSelection.setText(IsFxEditLessonsClassActivity.this.currentLeveCode);
                    break;
                }
            }
            if (IsFxEditLessonsClassActivity.this.tvLevelSelection.getText().toString().length() == 0) {
                IsFxEditLessonsClassActivity.this.tvLevelSelection.setText("初上");
                IsFxEditLessonsClassActivity.this.currentLeveCode = "初上";
            }
            return true;
        }).setNegative("取消", null).show(getSupportFragmentManager());
    }

    /**
     * Offers the entries of levelArr. Each item's id is its index, and both its text fields hold
     * the level string.
     */
    private void showLevelListDialog() {
        final List<PictureTypeEntity> list = new ArrayList<>();
        int index = 0;
        for (String lev : this.levelArr) {
            list.add(new PictureTypeEntity(index, lev, lev));
            index++;
        }
        new CircleDialog.Builder().configDialog(new ConfigDialog() {
            @Override
            public void onConfig(DialogParams params) {
                params.backgroundColorPress = Color.CYAN;
                params.animStyle = R.style.dialogWindowAnim;
            }
        }).setTitle("级别列表").configTitle(new ConfigTitle() {
            @Override
            public void onConfig(TitleParams params) {
            }
        }).setSubTitle("请从以下中选择级别").configSubTitle(new ConfigSubTitle() {
            @Override
            public void onConfig(SubTitleParams params) {
            }
        }).setItems(list, (parent, view, position, id) -> {
            Toast.makeText(IsFxEditLessonsClassActivity.this.mContext, list.get(position).id + "点击了：" + list.get(position).typeName, Toast.LENGTH_SHORT).show();
            IsFxEditLessonsClassActivity.this.tvLevelSelection.setText(list.get(position).schoolId);
            // For example, position 2 sets the label and currentLeveCode to "中上".
            IsFxEditLessonsClassActivity.this.currentLeveCode = list.get(position).schoolId;
            return true;
        }).setNegative("取消", null).show(getSupportFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when the student editor started with request 3504 returns
        // resultCode 3506 and the extra stopAll equal to 1.
        if (resultCode == 3506 && requestCode == 3504 && data.getIntExtra("stopAll", 0) == 1) {
            finish();
        }
    }

    /**
     * Both the close button and the confirm button finish the activity. Any other view id does
     * nothing.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.close_button) {
            if (id == R.id.ib_dialog_confirm) {
                finish();
                return;
            }
            return;
        }
        finish();
    }
}
