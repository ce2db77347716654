/*
 * Holds the list of class rooms that Gson fills from JSON; each room's fields are read through
 * getters.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * Today's class rooms. room_type "1" is a mini class, anything else a chat room.
 */
public class ClassHeartbeatListModel {

    /**
     * Gson fills this from the JSON key data, so the field name must match that key.
     */
    private List<DataBean> data;

    public static class DataBean {

        /**
         * Kept as text, so it is compared as a string, for example with equals against "1".
         */
        private String room_type;
        private String name;
        private String course_full_name;
        private String student_num;
        private String class_name;
        private String avatar;
        private String password;
        /**
         * The only numeric field; every other field, student_num included, is kept as a string.
         */
        private int time_id;
        private String teacher_id;
        private String room_id;
        private String creater_id;

        public String getRoom_type() {
            return room_type;
        }

        public String getName() {
            return name;
        }

        public String getCourse_full_name() {
            return course_full_name;
        }

        public String getStudent_num() {
            return student_num;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPassword() {
            return password;
        }

        public int getTime_id() {
            return time_id;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getCreater_id() {
            return creater_id;
        }
    }
}
