/*
 * Carries one grade summary as mutable data in two parallel shapes: data holds a DataBean and
 * dataEx holds a DataExBean, and the two nested classes declare the same nineteen String fields
 * under the same names. Besides those two objects, the top level keeps code, dataList and message
 * as Strings. No method derives anything, so each getter returns what its setter last stored, or
 * null. Because the nested types share no supertype, moving values from one to the other has to be
 * done field by field.
 */
package com.melvalin.zhuxinsuan.ui.model;

/**
 * 我的成绩
 */
public class MyGradeModel {

    /**
     * code and message are Strings with no set of allowed values enforced here; comparing them
     * needs equals.
     */
    private String code;
    /**
     * data and dataEx are independent references: setting one never fills or changes the other,
     * and either may stay null while the other is set.
     */
    private DataBean data;
    private DataExBean dataEx;
    /**
     * Unlike the two nested objects, dataList is plain text here.
     */
    private String dataList;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored DataBean itself, so changes made through it show up in this model.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public DataExBean getDataEx() {
        return dataEx;
    }

    public void setDataEx(DataExBean dataEx) {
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
     * Every field is a String, including those whose names read as counts or scores, so any
     * arithmetic needs a parse first; Integer.parseInt throws NumberFormatException on null, on an
     * empty string and on non-numeric text.
     */
    public static class DataBean {

        /**
         * The field order here differs from DataExBean's, and reflection does not promise
         * declaration order, so code that pairs the two classes' fields should match them by name.
         */
        private String homework_score;
        private String exercise_num;
        private String school_id;
        private String answer_right;
        private String class_id;
        private String country_num;
        /**
         * id and student_id are separate fields; nothing here ties one to the other.
         */
        private String id;
        private String student_id;
        /**
         * student_name is returned exactly as set, with no trimming or length limit.
         */
        private String student_name;
        private String subject_time;
        private String answer_wrong;
        /**
         * create_date is free text with no parsing, so ordering records by it compares strings
         * unless the caller parses them.
         */
        private String create_date;
        private String homework_count;
        private String answer_count;
        private String homework_num;
        private String answer_edit;
        /**
         * The exercise_, homework_ and answer_ fields are each set on their own, and nothing keeps
         * the values within a group consistent with each other.
         */
        private String exercise_count;
        private String exercise_score;
        /**
         * total_homework_count is a field of its own, not computed from homework_count or
         * homework_num; a caller that changes one must set the others itself if they should agree.
         */
        private String total_homework_count;

        public String getHomework_score() {
            return homework_score;
        }

        public void setHomework_score(String homework_score) {
            this.homework_score = homework_score;
        }

        public String getExercise_num() {
            return exercise_num;
        }

        public void setExercise_num(String exercise_num) {
            this.exercise_num = exercise_num;
        }

        public String getSchool_id() {
            return school_id;
        }

        public void setSchool_id(String school_id) {
            this.school_id = school_id;
        }

        /**
         * Returns the raw text: if the setter received "12", then
         * Integer.parseInt(getAnswer_right()) + 1 gives 13, while getAnswer_right() + 1 gives
         * "121".
         */
        public String getAnswer_right() {
            return answer_right;
        }

        public void setAnswer_right(String answer_right) {
            this.answer_right = answer_right;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getCountry_num() {
            return country_num;
        }

        public void setCountry_num(String country_num) {
            this.country_num = country_num;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStudent_id() {
            return student_id;
        }

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getSubject_time() {
            return subject_time;
        }

        public void setSubject_time(String subject_time) {
            this.subject_time = subject_time;
        }

        public String getAnswer_wrong() {
            return answer_wrong;
        }

        public void setAnswer_wrong(String answer_wrong) {
            this.answer_wrong = answer_wrong;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getHomework_count() {
            return homework_count;
        }

        public void setHomework_count(String homework_count) {
            this.homework_count = homework_count;
        }

        public String getAnswer_count() {
            return answer_count;
        }

        public void setAnswer_count(String answer_count) {
            this.answer_count = answer_count;
        }

        public String getHomework_num() {
            return homework_num;
        }

        public void setHomework_num(String homework_num) {
            this.homework_num = homework_num;
        }

        public String getAnswer_edit() {
            return answer_edit;
        }

        public void setAnswer_edit(String answer_edit) {
            this.answer_edit = answer_edit;
        }

        public String getExercise_count() {
            return exercise_count;
        }

        public void setExercise_count(String exercise_count) {
            this.exercise_count = exercise_count;
        }

        public String getExercise_score() {
            return exercise_score;
        }

        public void setExercise_score(String exercise_score) {
            this.exercise_score = exercise_score;
        }

        /**
         * Like every accessor here it has no side effects, so repeated calls in any order return
         * the same value until a setter runs.
         */
        public String getTotal_homework_count() {
            return total_homework_count;
        }

        public void setTotal_homework_count(String total_homework_count) {
            this.total_homework_count = total_homework_count;
        }
    }

    /**
     * Declares the same nineteen field names as DataBean, with matching accessor names, yet it is
     * a separate type, so a DataBean can't be assigned or cast to it.
     */
    public static class DataExBean {

        private String answer_count;
        private String answer_edit;
        private String answer_right;
        private String answer_wrong;
        private String class_id;
        private String country_num;
        private String create_date;
        private String exercise_count;
        private String exercise_num;
        private String exercise_score;
        private String homework_count;
        private String homework_num;
        private String homework_score;
        private String id;
        private String school_id;
        private String student_id;
        private String student_name;
        private String subject_time;
        private String total_homework_count;

        /**
         * Because accessor names mirror DataBean's, a field-by-field copy pairs getX on one class
         * with setX on the other, for example setAnswer_count(source.getAnswer_count()).
         */
        public String getAnswer_count() {
            return answer_count;
        }

        public void setAnswer_count(String answer_count) {
            this.answer_count = answer_count;
        }

        public String getAnswer_edit() {
            return answer_edit;
        }

        public void setAnswer_edit(String answer_edit) {
            this.answer_edit = answer_edit;
        }

        public String getAnswer_right() {
            return answer_right;
        }

        public void setAnswer_right(String answer_right) {
            this.answer_right = answer_right;
        }

        public String getAnswer_wrong() {
            return answer_wrong;
        }

        public void setAnswer_wrong(String answer_wrong) {
            this.answer_wrong = answer_wrong;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getCountry_num() {
            return country_num;
        }

        public void setCountry_num(String country_num) {
            this.country_num = country_num;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getExercise_count() {
            return exercise_count;
        }

        public void setExercise_count(String exercise_count) {
            this.exercise_count = exercise_count;
        }

        public String getExercise_num() {
            return exercise_num;
        }

        public void setExercise_num(String exercise_num) {
            this.exercise_num = exercise_num;
        }

        public String getExercise_score() {
            return exercise_score;
        }

        public void setExercise_score(String exercise_score) {
            this.exercise_score = exercise_score;
        }

        public String getHomework_count() {
            return homework_count;
        }

        public void setHomework_count(String homework_count) {
            this.homework_count = homework_count;
        }

        public String getHomework_num() {
            return homework_num;
        }

        public void setHomework_num(String homework_num) {
            this.homework_num = homework_num;
        }

        public String getHomework_score() {
            return homework_score;
        }

        public void setHomework_score(String homework_score) {
            this.homework_score = homework_score;
        }

        /**
         * Neither nested class overrides equals, so two beans with equal id text are still
         * distinct objects to collections and comparisons.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSchool_id() {
            return school_id;
        }

        public void setSchool_id(String school_id) {
            this.school_id = school_id;
        }

        public String getStudent_id() {
            return student_id;
        }

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getSubject_time() {
            return subject_time;
        }

        public void setSubject_time(String subject_time) {
            this.subject_time = subject_time;
        }

        /**
         * The value is not checked against homework_count or homework_num; whatever text is set
         * comes back unchanged.
         */
        public String getTotal_homework_count() {
            return total_homework_count;
        }

        public void setTotal_homework_count(String total_homework_count) {
            this.total_homework_count = total_homework_count;
        }
    }
}
