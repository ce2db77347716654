/*
 * Carries a class's score records, each tying a student (idNumber) to one lesson step and holding
 * both the test paper and a progress snapshot. answer_con is parsed as a whole paper object, while
 * message stays raw text that must be parsed again to get the progress.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * The score records of a multi-level class, one per student and lesson step (tache_id). message
 * holds the student's TestScoreRecordModel JSON; status 0/1 tells unfinished from finished.
 */
public class FxClassStudentScoreRecordListModel {

    private String code;
    private List<DataListBean> dataList;

    public String getCode() {
        return code;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        /**
         * Null when the row has no paper; otherwise it is a full paper tree parsed together with
         * the row.
         */
        private StartBuildingSenseModel answer_con;
        private String idNumber;
        private String test_level_name;
        private String test_second_name;
        private String test_third_name;
        private String course_name;
        private String message;
        /**
         * An absent status stays 0, so it reads as unfinished.
         */
        private int status;
        private int tache_id;
        private long subject_time;
        /**
         * correct and error are 0 when absent; a rate such as correct / (correct + error), e.g. 3
         * / 4, needs a zero check on the sum.
         */
        private int correct;
        private int error;

        public StartBuildingSenseModel getAnswer_con() {
            return answer_con;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getTest_level_name() {
            return test_level_name;
        }

        public String getTest_second_name() {
            return test_second_name;
        }

        public String getTest_third_name() {
            return test_third_name;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getMessage() {
            return message;
        }

        public int getStatus() {
            return status;
        }

        public int getTache_id() {
            return tache_id;
        }

        public long getSubject_time() {
            return subject_time;
        }

        public int getCorrect() {
            return correct;
        }

        public int getError() {
            return error;
        }
    }
}
