/*
 * Holds a teacher's classes as rows of text fields; nothing in the class assigns them, so they are
 * filled by reflection when a reply is parsed.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * A teacher's classes. is_fx "1" marks a multi-level (复式) class.
 */
public class ClassListModel {

    /**
     * Stays null unless the reply sets it; check it before iterating.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String id;
        private String schoolId;
        private String classNumber;
        private String studentNum;
        /**
         * Only the exact text "1" marks a multi-level class; null or any other text does not.
         */
        private String is_fx;
        private String leveCode;

        public String getId() {
            return id;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getClassNumber() {
            return classNumber;
        }

        public String getStudentNum() {
            return studentNum;
        }

        public String getIs_fx() {
            return is_fx;
        }

        public String getLeveCode() {
            return leveCode;
        }
    }
}
