/*
 * Holds plain mutable data: four String fields and a list of DataBean records at the top level,
 * and each record carries only String fields. No method computes anything, so every getter returns
 * what the matching setter last stored, or null if it was never set. Setters accept any value,
 * null included, without checks, and nothing is filled in at construction, so the setters must run
 * before readers use the getters.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * 月检测实体类
 */
public class MonthlyTestModel {

    /**
     * All four top-level scalar fields are Strings, dataList included; the records themselves live
     * in data.
     */
    private String code;
    private String dataEx;
    private String dataList;
    private String message;
    /**
     * Stays null until setData is called, so readers must check for null before iterating; an
     * empty list is kept as an empty list.
     */
    private List<DataBean> data;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDataEx() {
        return dataEx;
    }

    public void setDataEx(String dataEx) {
        this.dataEx = dataEx;
    }

    public String getDataList() {
        return dataList;
    }

    public void setDataList(String dataList) {
        this.dataList = dataList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list object itself, not a copy, so adding or removing records through it
     * changes this model.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record of the list; being static, it can be built without an outer MonthlyTestModel
     * instance, and every field starts as null.
     */
    public static class DataBean {
        /**
         * idNumber and id are separate fields with separate accessors, and nothing links their
         * values.
         */
        private String idNumber;
        private String test_type;
        private String test_topic_id;
        private String test_topic_state;
        private String course_id;
        private String del_flag;
        private String teacher_status;
        private String operater;
        private String id;
        private String teacher_id;
        private String class_id;
        private String test_level_name;
        private String test_url;
        private String student_id;

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public String getTest_type() {
            return test_type;
        }

        public void setTest_type(String test_type) {
            this.test_type = test_type;
        }

        public String getTest_topic_id() {
            return test_topic_id;
        }

        public void setTest_topic_id(String test_topic_id) {
            this.test_topic_id = test_topic_id;
        }

        public String getTest_topic_state() {
            return test_topic_state;
        }

        public void setTest_topic_state(String test_topic_state) {
            this.test_topic_state = test_topic_state;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getDel_flag() {
            return del_flag;
        }

        public void setDel_flag(String del_flag) {
            this.del_flag = del_flag;
        }

        public String getTeacher_status() {
            return teacher_status;
        }

        public void setTeacher_status(String teacher_status) {
            this.teacher_status = teacher_status;
        }

        public String getOperater() {
            return operater;
        }

        public void setOperater(String operater) {
            this.operater = operater;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getTest_level_name() {
            return test_level_name;
        }

        public void setTest_level_name(String test_level_name) {
            this.test_level_name = test_level_name;
        }

        public String getTest_url() {
            return test_url;
        }

        public void setTest_url(String test_url) {
            this.test_url = test_url;
        }

        public String getStudent_id() {
            return student_id;
        }

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }

        public String getTest_second_name() {
            return test_second_name;
        }

        public void setTest_second_name(String test_second_name) {
            this.test_second_name = test_second_name;
        }

        public String getSchool_id() {
            return school_id;
        }

        public void setSchool_id(String school_id) {
            this.school_id = school_id;
        }

        public String getStudent_status() {
            return student_status;
        }

        public void setStudent_status(String student_status) {
            this.student_status = student_status;
        }

        /**
         * id is text, so comparing two records' ids needs equals rather than ==.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * create_date and modify_date are kept as unparsed text, so sorting records by them
         * compares strings unless the caller parses them first.
         */
        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getModify_date() {
            return modify_date;
        }

        public void setModify_date(String modify_date) {
            this.modify_date = modify_date;
        }

        public String getTest_third_name() {
            return test_third_name;
        }

        public void setTest_third_name(String test_third_name) {
            this.test_third_name = test_third_name;
        }

        /**
         * Fields declared after the accessors are ordinary instance fields all the same; Java
         * allows fields after methods, so these six belong to each record just like those at the
         * top.
         */
        private String test_second_name;
        private String school_id;
        private String student_status;
        private String create_date;
        private String modify_date;
        private String test_third_name;
    }
}
