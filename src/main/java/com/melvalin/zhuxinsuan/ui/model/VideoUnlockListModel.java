/*
 * Holds one response with the same outer shape as the sign list model: a text status code, two
 * text payloads, a message and a list of rows. Each row carries course, discount, payment,
 * deposit, class-count and student values for one record. Data moves only through plain setters
 * and getters, with no validation, parsing or derived values. Amounts, dates and ids stay as the
 * text they were set with, except offline_experience_class_num, student_id and student_type, which
 * are ints. Neither class here implements Serializable or overrides toString, unlike the sign list
 * model.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * Not Serializable, so handing an instance to ObjectOutputStream throws NotSerializableException.
 * Marking only this class would not be enough, because any DataListBean in the list would fail the
 * same way.
 */
public class VideoUnlockListModel {

    /**
     * Text, null until set, so callers compare it by string value rather than numerically.
     */
    private String code;
    private String data;
    private String dataEx;
    private String message;
    /**
     * Null until setDataList is called; callers reading rows must allow for null as well as an
     * empty list.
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
     * Returns the stored reference, so edits made through the returned list change this model's
     * rows directly.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * Stores the caller's list as given, with no copy and no null check.
     */
    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * With no toString override, printing a row yields Object's default class-name-and-hash text
     * rather than any field values.
     */
    public static class DataListBean {

        /**
         * Fee, deposit, discount, total and tuition values in this class are all Strings. Any
         * arithmetic needs the caller to parse them, and nothing here checks that they hold
         * numbers.
         */
        private String book_fee;
        private String courseName;
        private String course_id;
        /**
         * createDate and create_date are separate fields with separate accessors. Setting one
         * leaves the other untouched, so code reading either must use whichever was actually
         * filled.
         */
        private String createDate;
        private String create_date;
        private String del_flag;
        private String deposit_dj;
        private String deposit_yj;
        private String discount;
        private String discountName;
        private String discount_id;
        private String extras_remarks;
        private String give_course_id;
        private String give_last;
        private String give_time;
        /**
         * The row's own id is text while student_id is an int, so matching ids across the two
         * needs a conversion on one side.
         */
        private String id;
        private String introduce_discount;
        private String level_code;
        private String modify_date;
        /**
         * Stored as a raw String; nothing in this class parses or validates it, and the same holds
         * for online_experience_class_json.
         */
        private String offline_experience_class_json;
        /**
         * An int that defaults to 0, while online_experience_class_num is a String that stays null
         * until set. The two counts cannot be compared or summed without converting the online one
         * first.
         */
        private int offline_experience_class_num;
        private String old_course_id;
        private String online_experience_class_json;
        private String online_experience_class_num;
        private String operater;
        private String other_discount;
        private String other_discount_remark;
        private String package_id;
        private String payTypeName;
        private String pay_agreement;
        private String pay_contract;
        private String pay_extras;
        private String pay_mode;
        private String pay_receipt;
        private String pay_total;
        private String pay_type;
        private String remarks;
        private String remedial_last;
        private String remedial_time;
        private String required_last;
        private String required_time;
        private String school_id;
        private String studentName;
        /**
         * Both ints start at 0 when never set, so a 0 student_id or student_type cannot be told
         * apart from a missing value.
         */
        private int student_id;
        private int student_type;
        private String tuition;
        private String userName;

        public String getBook_fee() {
            return book_fee;
        }

        public void setBook_fee(String book_fee) {
            this.book_fee = book_fee;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getDel_flag() {
            return del_flag;
        }

        public void setDel_flag(String del_flag) {
            this.del_flag = del_flag;
        }

        public String getDeposit_dj() {
            return deposit_dj;
        }

        public void setDeposit_dj(String deposit_dj) {
            this.deposit_dj = deposit_dj;
        }

        public String getDeposit_yj() {
            return deposit_yj;
        }

        public void setDeposit_yj(String deposit_yj) {
            this.deposit_yj = deposit_yj;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getDiscountName() {
            return discountName;
        }

        public void setDiscountName(String discountName) {
            this.discountName = discountName;
        }

        public String getDiscount_id() {
            return discount_id;
        }

        public void setDiscount_id(String discount_id) {
            this.discount_id = discount_id;
        }

        public String getExtras_remarks() {
            return extras_remarks;
        }

        public void setExtras_remarks(String extras_remarks) {
            this.extras_remarks = extras_remarks;
        }

        public String getGive_course_id() {
            return give_course_id;
        }

        public void setGive_course_id(String give_course_id) {
            this.give_course_id = give_course_id;
        }

        public String getGive_last() {
            return give_last;
        }

        public void setGive_last(String give_last) {
            this.give_last = give_last;
        }

        public String getGive_time() {
            return give_time;
        }

        public void setGive_time(String give_time) {
            this.give_time = give_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIntroduce_discount() {
            return introduce_discount;
        }

        public void setIntroduce_discount(String introduce_discount) {
            this.introduce_discount = introduce_discount;
        }

        public String getLevel_code() {
            return level_code;
        }

        public void setLevel_code(String level_code) {
            this.level_code = level_code;
        }

        public String getModify_date() {
            return modify_date;
        }

        public void setModify_date(String modify_date) {
            this.modify_date = modify_date;
        }

        public String getOffline_experience_class_json() {
            return offline_experience_class_json;
        }

        public void setOffline_experience_class_json(String offline_experience_class_json) {
            this.offline_experience_class_json = offline_experience_class_json;
        }

        /**
         * Returns 0 when never set, which is indistinguishable from an explicit zero count.
         */
        public int getOffline_experience_class_num() {
            return offline_experience_class_num;
        }

        public void setOffline_experience_class_num(int offline_experience_class_num) {
            this.offline_experience_class_num = offline_experience_class_num;
        }

        public String getOld_course_id() {
            return old_course_id;
        }

        public void setOld_course_id(String old_course_id) {
            this.old_course_id = old_course_id;
        }

        public String getOnline_experience_class_json() {
            return online_experience_class_json;
        }

        public void setOnline_experience_class_json(String online_experience_class_json) {
            this.online_experience_class_json = online_experience_class_json;
        }

        /**
         * Returns null when never set; a caller converting it to a number, for example with
         * Integer.parseInt, must handle null and non-numeric text first.
         */
        public String getOnline_experience_class_num() {
            return online_experience_class_num;
        }

        public void setOnline_experience_class_num(String online_experience_class_num) {
            this.online_experience_class_num = online_experience_class_num;
        }

        public String getOperater() {
            return operater;
        }

        public void setOperater(String operater) {
            this.operater = operater;
        }

        public String getOther_discount() {
            return other_discount;
        }

        public void setOther_discount(String other_discount) {
            this.other_discount = other_discount;
        }

        public String getOther_discount_remark() {
            return other_discount_remark;
        }

        public void setOther_discount_remark(String other_discount_remark) {
            this.other_discount_remark = other_discount_remark;
        }

        public String getPackage_id() {
            return package_id;
        }

        public void setPackage_id(String package_id) {
            this.package_id = package_id;
        }

        public String getPayTypeName() {
            return payTypeName;
        }

        public void setPayTypeName(String payTypeName) {
            this.payTypeName = payTypeName;
        }

        public String getPay_agreement() {
            return pay_agreement;
        }

        public void setPay_agreement(String pay_agreement) {
            this.pay_agreement = pay_agreement;
        }

        public String getPay_contract() {
            return pay_contract;
        }

        public void setPay_contract(String pay_contract) {
            this.pay_contract = pay_contract;
        }

        public String getPay_extras() {
            return pay_extras;
        }

        public void setPay_extras(String pay_extras) {
            this.pay_extras = pay_extras;
        }

        public String getPay_mode() {
            return pay_mode;
        }

        public void setPay_mode(String pay_mode) {
            this.pay_mode = pay_mode;
        }

        public String getPay_receipt() {
            return pay_receipt;
        }

        public void setPay_receipt(String pay_receipt) {
            this.pay_receipt = pay_receipt;
        }

        /**
         * Returns the total exactly as stored; there is no rounding, currency handling or check
         * against tuition, book_fee or pay_extras.
         */
        public String getPay_total() {
            return pay_total;
        }

        public void setPay_total(String pay_total) {
            this.pay_total = pay_total;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getRemedial_last() {
            return remedial_last;
        }

        public void setRemedial_last(String remedial_last) {
            this.remedial_last = remedial_last;
        }

        public String getRemedial_time() {
            return remedial_time;
        }

        public void setRemedial_time(String remedial_time) {
            this.remedial_time = remedial_time;
        }

        public String getRequired_last() {
            return required_last;
        }

        public void setRequired_last(String required_last) {
            this.required_last = required_last;
        }

        public String getRequired_time() {
            return required_time;
        }

        public void setRequired_time(String required_time) {
            this.required_time = required_time;
        }

        public String getSchool_id() {
            return school_id;
        }

        public void setSchool_id(String school_id) {
            this.school_id = school_id;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public int getStudent_id() {
            return student_id;
        }

        /**
         * Takes an int, so a text id must be parsed before calling, and values beyond the int
         * range cannot be stored.
         */
        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public int getStudent_type() {
            return student_type;
        }

        public void setStudent_type(int student_type) {
            this.student_type = student_type;
        }

        public String getTuition() {
            return tuition;
        }

        /**
         * Stores the text as given, so an empty string and null stay distinct values.
         */
        public void setTuition(String tuition) {
            this.tuition = tuition;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Plain assignment; userName and studentName are independent fields, and setting one never
         * fills the other.
         */
        public void setUserName(String userName) {
            this.userName = userName;
        }

    }
}
