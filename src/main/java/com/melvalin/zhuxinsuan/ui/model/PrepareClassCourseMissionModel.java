/*
 * Holds a list of DataListBean entries plus the Strings code, data, dataEx and message. Both
 * classes implement Serializable, so a whole model, list included, can go through Java object
 * serialization. Entries start with fixed defaults for several int flags and for level_id, while
 * the other String fields start as null and the remaining ints as 0. The only logic is in
 * DataListBean.getId, which invents and stores an id on its first read when none was set, so the
 * order of setId, setType_id and getId calls decides the value.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

/**
 * Serialization works only if every object reachable through the fields is serializable too, which
 * is why DataListBean implements it as well, and the List passed to setDataList must be a
 * serializable implementation such as ArrayList. No serialVersionUID is declared, so the default
 * one is computed from the class shape, and adding, removing or retyping fields stops objects
 * serialized earlier from being read back.
 */
public class PrepareClassCourseMissionModel implements Serializable {

    private String code;
    private String data;
    private String dataEx;
    private String message;
    /**
     * Stored and returned as the same list reference, with no copy; it is null until setDataList
     * is called.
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

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static and Serializable, so entries can be created and serialized on their own, without an
     * outer model.
     */
    public static class DataListBean implements Serializable {
        private String tache_id;
        /**
         * Starts as "2" instead of null, so an entry built without calling setLevel_id still
         * reports that value.
         */
        private String level_id = "2";
        private String course_name;
        private String teacher_id;
        private String questions_con;
        private String questions_setup;
        private String type_id;
        private String del_flag;
        private String school_id;
        private String operater;
        private String id;
        private String index_id;
        private String idNumber;
        private String time_id;
        private String star_num;
        private String create_date;
        private String modify_date;
        private String test_level_name;
        private String test_second_name;
        private String test_third_name;
        /**
         * student_num and the three test_*_id ints have no initializer and so start at 0, because
         * Java zeroes int fields.
         */
        private int student_num;
        /**
         * These int flags have explicit starting values, is_add at 1 and the rest at 0; the
         * setters accept any int, so nothing limits them to 0 and 1.
         */
        private int is_test = 0;
        private int test_type = 0;
        private int test_level_id;
        private int test_second_id;
        private int test_third_id;
        private int is_add = 1;
        private int is_change = 0;
        private int is_random = 0;
        private int number = 0;

        public int getTest_type() {
            return test_type;
        }

        public void setTest_type(int test_type) {
            this.test_type = test_type;
        }

        public String getLevel_id() {
            return level_id;
        }

        public void setLevel_id(String level_id) {
            this.level_id = level_id;
        }

        public String getTache_id() {
            return tache_id;
        }

        public void setTache_id(String tache_id) {
            this.tache_id = tache_id;
        }

        /**
         * number starts at 0 and changes only through setNumber.
         */
        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getStudent_num() {
            return student_num;
        }

        public void setStudent_num(int student_num) {
            this.student_num = student_num;
        }

        /**
         * star_num is a String while student_num and number are ints, so only star_num can be
         * null.
         */
        public String getStar_num() {
            return star_num;
        }

        public void setStar_num(String star_num) {
            this.star_num = star_num;
        }


        public int getIs_random() {
            return is_random;
        }

        public void setIs_random(int is_random) {
            this.is_random = is_random;
        }

        public String getQuestions_setup() {
            return questions_setup;
        }

        public void setQuestions_setup(String questions_setup) {
            this.questions_setup = questions_setup;
        }


        public int getIs_add() {
            return is_add;
        }

        public void setIs_add(int is_add) {
            this.is_add = is_add;
        }

        public String getTest_level_name() {
            return test_level_name;
        }

        public void setTest_level_name(String test_level_name) {
            this.test_level_name = test_level_name;
        }

        public String getTest_second_name() {
            return test_second_name;
        }

        public void setTest_second_name(String test_second_name) {
            this.test_second_name = test_second_name;
        }

        public String getTest_third_name() {
            return test_third_name;
        }

        public void setTest_third_name(String test_third_name) {
            this.test_third_name = test_third_name;
        }

        public int getIs_change() {
            return is_change;
        }

        public void setIs_change(int is_change) {
            this.is_change = is_change;
        }

        public int getTest_level_id() {
            return test_level_id;
        }

        public void setTest_level_id(int test_level_id) {
            this.test_level_id = test_level_id;
        }

        public int getTest_second_id() {
            return test_second_id;
        }

        public void setTest_second_id(int test_second_id) {
            this.test_second_id = test_second_id;
        }

        public int getTest_third_id() {
            return test_third_id;
        }

        public void setTest_third_id(int test_third_id) {
            this.test_third_id = test_third_id;
        }

        public int getIs_test() {
            return is_test;
        }

        public void setIs_test(int is_test) {
            this.is_test = is_test;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getDel_flag() {
            return del_flag;
        }

        public void setDel_flag(String del_flag) {
            this.del_flag = del_flag;
        }

        public String getTime_id() {
            return time_id;
        }

        public void setTime_id(String time_id) {
            this.time_id = time_id;
        }

        public String getSchool_id() {
            return school_id;
        }

        public void setSchool_id(String school_id) {
            this.school_id = school_id;
        }

        public String getOperater() {
            return operater;
        }

        public void setOperater(String operater) {
            this.operater = operater;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getQuestions_con() {
            return questions_con;
        }

        public void setQuestions_con(String questions_con) {
            this.questions_con = questions_con;
        }

        /**
         * Has a side effect on the first call: when id is null it generates and stores one, so
         * later calls, including after serialization, return that same text, and setId(null) makes
         * the next call generate a new value. type_id is read only at that moment, so it must be
         * set before the first getId to appear in the id.
         */
        public String getId() {
            // 没有 id 时生成一个由负随机数和 type_id 拼成的临时 id
            if (id == null) {
                // 0 - nextInt(9999) is evaluated as an int first, giving a value from -9998 to 0,
                // and + then concatenates type_id as text: with 42 drawn and type_id "3" the id is
                // "-423", with 0 drawn it is "03", and with type_id null it is "-42null".
                // Different entries can end up with equal text, since 42 with "3" and 4 with "23"
                // both give "-423".
                id = 0 - new Random().nextInt(9999) + type_id;
            }
            return id;
        }

        /**
         * Any value set here, an empty string included, is returned by getId as is; only null
         * triggers generation.
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * index_id and idNumber are separate from id and are never generated, so they stay null
         * until set.
         */
        public String getIndex_id() {
            return index_id;
        }

        public void setIndex_id(String index_id) {
            this.index_id = index_id;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        /**
         * create_date and modify_date are unparsed text, and no other setter updates modify_date.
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
    }
}
