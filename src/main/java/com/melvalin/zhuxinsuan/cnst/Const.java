package com.melvalin.zhuxinsuan.cnst;

import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassCourseMissionModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.model.UserInfoModel;
import com.melvalin.zhuxinsuan.ui.model.VideoOnlineListModel;

import java.util.List;

/**
 * The server base URL and the models shared between screens.
 */
public class Const {
    /** Setting that holds the server base URL; it must end in "/". */
    public static final String SERVER_KEY = "zhuxinsuan.server";
    private static String url;

    public static StartBuildingSenseModel startBuildingSenseModel = new StartBuildingSenseModel();
    public static PrepareClassCourseMissionModel mPrepareClassCourseMissionModel;
    public static List<GoToClassroomModel> mGoToClassroomModelList;

    private static final Const instance = new Const();

    public UserInfoModel userInfoModel;
    public String[] offlineExperienceClassArray;
    public VideoOnlineListModel videoOnlineListModel;
    public String online_experience_class_num;

    public static Const getInstance() {
        return instance;
    }

    public static String getUrl() {
        if (url == null) {
            pingUrl();
        }
        return url;
    }

    /** Reads the server setting again, adding the closing "/" when it lacks one. */
    public static void pingUrl() {
        String u = System.getProperty(SERVER_KEY, "http://127.0.0.1:8090/");
        url = u.endsWith("/") ? u : u + "/";
    }
}
