package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * Lesson times of a multi-level class, and the class's students (the same rows). time_name is a
 * comma list of five fields for a lesson time, or the FxClassSetupModel JSON for a student.
 */
public class PrepareClassTimeMissionModel {

    private String code;
    private List<DataListBean> dataList;

    public String getCode() {
        return code;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String id;
        private String name;
        private String student_id;
        private String time_name;
        private String level_url;
        /** "0" when the lesson has not been taken */
        private String subject_time;
        /** "1" when the lesson time is open */
        private String time_stat;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStudent_id() {
            return student_id;
        }

        public String getTime_name() {
            return time_name;
        }

        public String getLevel_url() {
            return level_url;
        }

        public String getSubject_time() {
            return subject_time;
        }

        public String getTime_stat() {
            return time_stat;
        }
    }
}
