/*
 * Holds the profile under data beside the reply's code. Every field is read-only except icon_url,
 * whose setter lets a caller store a new avatar url in the held profile. Counts and flags arrive
 * partly as text and partly as int, so each use must match the field's type.
 */
package com.melvalin.zhuxinsuan.ui.model;

/**
 * The logged-in student's profile (user/loginInfo). status "4" is a formal student; student_type
 * 0 is an online and 1 an offline trial student, whose unlocked videos are in the
 * *_experience_class_json fields.
 */
public class UserInfoModel {

    private String code;
    /**
     * Null when the reply has no data; check it before reading any profile field.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        /**
         * Only the exact text "4" marks a formal student; null or "04" does not.
         */
        private String status;
        private String course_id;
        private String school_id;
        private String class_id;
        private String leve_code;
        /** ":"-separated ids of the unlocked videos */
        private String offline_experience_class_json;
        /** VideoOnlineListModel JSON */
        private String online_experience_class_json;
        /**
         * A count kept as text, while offline_experience_class_num is an int; parse this one
         * before comparing.
         */
        private String online_experience_class_num;
        private String required_last;
        private String required_time;
        private String teacher_name;
        private String name;
        private String mobile;
        private String teacher_id;
        /**
         * Text; parse it before any arithmetic.
         */
        private String integral;
        private String s_class_name;
        private String petname;
        private String birthday;
        private String s_school_name;
        private String school_name;
        private String address;
        private String icon_url;
        /**
         * 0 when the reply omits it.
         */
        private int video_id;
        private int is_test;
        /**
         * An absent type reads 0, the online trial value, so it cannot be told from a real online
         * trial.
         */
        private int student_type;
        /**
         * Kept apart from the ":" list of ids; nothing here keeps the two in step.
         */
        private int offline_experience_class_num;
        private int bsp_id;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getSchool_id() {
            return school_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getLeve_code() {
            return leve_code;
        }

        /**
         * Split on ":" for the ids: "3:8:11" gives three, but "" gives one empty id and null
         * throws.
         */
        public String getOffline_experience_class_json() {
            return offline_experience_class_json;
        }

        /**
         * Raw JSON text to parse again as VideoOnlineListModel; null means none was sent.
         */
        public String getOnline_experience_class_json() {
            return online_experience_class_json;
        }

        public String getOnline_experience_class_num() {
            return online_experience_class_num;
        }

        public String getRequired_last() {
            return required_last;
        }

        public String getRequired_time() {
            return required_time;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public String getIntegral() {
            return integral;
        }

        public String getS_class_name() {
            return s_class_name;
        }

        public String getPetname() {
            return petname;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getS_school_name() {
            return s_school_name;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getAddress() {
            return address;
        }

        public String getIcon_url() {
            return icon_url;
        }

        /**
         * Replaces the url in this object only; nothing here sends it to the server.
         */
        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public int getVideo_id() {
            return video_id;
        }

        public int getIs_test() {
            return is_test;
        }

        public int getStudent_type() {
            return student_type;
        }

        public int getOffline_experience_class_num() {
            return offline_experience_class_num;
        }

        public int getBsp_id() {
            return bsp_id;
        }
    }
}
