/*
 * Holds one response made of a text status code, two text payloads, a message and a list of row
 * objects. Each row carries 33 loose values: ids, names, counters, statuses, device values and
 * profile data, 28 of them as Strings and the rest as four ints and one float. Both the outer
 * class and the nested row class implement Serializable, so an instance can go through Java object
 * serialization whole, provided the List given to setDataList is itself serializable. Values move
 * only through plain setters and getters with no checks or conversion. The row's toString is the
 * sole method that derives anything, turning a fixed subset of fields into quoted key/value text.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared serialVersionUID the runtime computes one from the class's structure. Adding,
 * removing or retyping a field here changes that number, so bytes written with the earlier shape
 * fail to deserialize with InvalidClassException.
 */
public class SignStudentListModel implements Serializable {

    /**
     * Kept as text rather than a number, so checks against it need string equality; it stays null
     * until setCode is called.
     */
    private String code;
    /**
     * data and dataEx are loose Strings beside dataList; nothing in this class parses them or ties
     * them to the rows.
     */
    private String data;
    private String dataEx;
    private String message;
    /**
     * Null until setDataList runs, so any caller iterating getDataList must handle a null list as
     * well as an empty one.
     */
    private List<DataListBean> dataList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDataEx() {
        return dataEx;
    }

    public void setDataEx(String dataEx) {
        this.dataEx = dataEx;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored reference itself, so adding to or removing from the returned list changes
     * this model's rows.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * Keeps the caller's list rather than a copy. When the model is serialized, that list object
     * is written too, so its own class decides whether writing succeeds.
     */
    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static, so rows exist without an outer instance and serialize without dragging the enclosing
     * model along. It must stay Serializable, or writing a model whose dataList has entries fails
     * with NotSerializableException.
     */
    public static class DataListBean implements Serializable{

        private String RealityExpendNum;
        private String spareRequired;
        private String isSign;
        private String expend_real;
        private String device_id_1;
        private String device_id_2;
        private String teacherId;
        private String spareRemedial;
        private String expend;
        private String studentName;
        private String studentRequired;
        private String expend_remedial;
        private String is_fx;
        private String id;
        private String studentReal;
        /**
         * Both statuses start as the text "0" rather than null, so a row that never has a status
         * set still reports and prints "0".
         */
        private String student_status="0";
        private String teacher_status="0";
        /**
         * goto_class has no initializer but, being an int, still starts at 0, matching isCheck's
         * explicit 0; unlike the String fields, neither can be null.
         */
        private int goto_class ;
        private int isCheck=0;
        private String teacherName;
        private String classType;
        private String studentRemedial;
        private String message;
        private int sex;
        private String classId;
        private String courseId;
        private String schoolId;
        private String birthday;
        private String icon_url;
        private String recognitionPhoto;
        private String idNumber;
        private int type;
        /**
         * Starts at 0.0; like sex, type and the profile fields below message, it never appears in
         * toString output.
         */
        private float star_num;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getRecognitionPhoto() {
            return recognitionPhoto;
        }

        public void setRecognitionPhoto(String recognitionPhoto) {
            this.recognitionPhoto = recognitionPhoto;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public float getStar_num() {
            return star_num;
        }

        public void setStar_num(float star_num) {
            this.star_num = star_num;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getStudent_status() {
            return student_status;
        }

        /**
         * Accepts null, which replaces the "0" default; toString would then print
         * "student_status":"null".
         */
        public void setStudent_status(String student_status) {
            this.student_status = student_status;
        }

        public String getTeacher_status() {
            return teacher_status;
        }

        public void setTeacher_status(String teacher_status) {
            this.teacher_status = teacher_status;
        }

        public int getGoto_class() {
            return goto_class;
        }

        public void setGoto_class(int goto_class) {
            this.goto_class = goto_class;
        }

        public int getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }

        public String getStudentReal() {
            return studentReal;
        }

        public void setStudentReal(String studentReal) {
            this.studentReal = studentReal;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getClassType() {
            return classType;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public String getStudentRemedial() {
            return studentRemedial;
        }

        public void setStudentRemedial(String studentRemedial) {
            this.studentRemedial = studentRemedial;
        }

        public String getRealityExpendNum() {
            return RealityExpendNum;
        }

        public void setRealityExpendNum(String realityExpendNum) {
            // The field is spelled with a capital R and the parameter with a lowercase r, so they
            // are different identifiers and this plain assignment reaches the field without a this
            // qualifier.
            RealityExpendNum = realityExpendNum;
        }

        public String getSpareRequired() {
            return spareRequired;
        }

        public void setSpareRequired(String spareRequired) {
            this.spareRequired = spareRequired;
        }

        public String getIsSign() {
            return isSign;
        }

        public void setIsSign(String isSign) {
            this.isSign = isSign;
        }

        public String getExpend_real() {
            return expend_real;
        }

        public void setExpend_real(String expend_real) {
            this.expend_real = expend_real;
        }

        public String getDevice_id_1() {
            return device_id_1;
        }

        public void setDevice_id_1(String device_id_1) {
            this.device_id_1 = device_id_1;
        }

        public String getDevice_id_2() {
            return device_id_2;
        }

        public void setDevice_id_2(String device_id_2) {
            this.device_id_2 = device_id_2;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public String getSpareRemedial() {
            return spareRemedial;
        }

        public void setSpareRemedial(String spareRemedial) {
            this.spareRemedial = spareRemedial;
        }

        public String getExpend() {
            return expend;
        }

        public void setExpend(String expend) {
            this.expend = expend;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentRequired() {
            return studentRequired;
        }

        public void setStudentRequired(String studentRequired) {
            this.studentRequired = studentRequired;
        }

        public String getExpend_remedial() {
            return expend_remedial;
        }

        public void setExpend_remedial(String expend_remedial) {
            this.expend_remedial = expend_remedial;
        }

        public String getIs_fx() {
            return is_fx;
        }

        public void setIs_fx(String is_fx) {
            this.is_fx = is_fx;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Builds brace-wrapped "key":"value" text for 22 of the 33 fields in a fixed order
         * starting with studentRemedial. message, sex, classId, courseId, schoolId, birthday,
         * icon_url, recognitionPhoto, idNumber, type and star_num never appear. Every value is
         * quoted, ints included, and inserted as-is with no escaping. For example, isCheck 0 gives
         * "isCheck":"0" and a null studentName gives "studentName":"null".
         */
        @Override
        public String toString() {
            return "{" +
                    "\"studentRemedial\"" + ":\"" + studentRemedial + "\"" +
                    ", \"RealityExpendNum\"" + ":\"" + RealityExpendNum + "\"" +
                    ", \"spareRequired\"" + ":\"" + spareRequired + "\"" +
                    ", \"isSign\"" + ":\"" + isSign + "\"" +
                    ", \"expend_real\"" + ":\"" + expend_real + "\"" +
                    ", \"device_id_1\"" + ":\"" + device_id_1 + "\"" +
                    ", \"device_id_2\"" + ":\"" + device_id_2 + "\"" +
                    ", \"teacherId\"" + ":\"" + teacherId + "\"" +
                    ", \"spareRemedial\"" + ":\"" + spareRemedial + "\"" +
                    ", \"expend\"" + ":\"" + expend + "\"" +
                    ", \"studentName\"" + ":\"" + studentName + "\"" +
                    ", \"studentRequired\"" + ":\"" + studentRequired + "\"" +
                    ", \"expend_remedial\"" + ":\"" + expend_remedial + "\"" +
                    ", \"is_fx\"" + ":\"" + is_fx + "\"" +
                    ", \"id\"" + ":\"" + id + "\"" +
                    ", \"studentReal\"" + ":\"" + studentReal + "\"" +
                    ", \"student_status\"" + ":\"" + student_status + "\"" +
                    ", \"teacher_status\"" + ":\"" + teacher_status + "\"" +
                    ", \"goto_class\"" + ":\"" + goto_class + "\"" +
                    ", \"isCheck\"" + ":\"" + isCheck + "\"" +
                    ", \"teacherName\"" + ":\"" + teacherName + "\"" +
                    ", \"classType\"" + ":\"" + classType + "\"" +
                    "}";
        }
    }
}
