/*
 * Holds one homework's results: the reply's code, then rows with a question set's name, score,
 * times and per-answer records, all as text.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * The results of one homework, a row per question set with each answer's record ("right" when
 * correct).
 */
public class HomeWorkModel {

    private String code;
    private List<DataListBean> dataList;

    public String getCode() {
        return code;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String modify_date;
        /** milliseconds as text */
        private String subject_time;
        private String question_name;
        /**
         * Text; parse it before any arithmetic.
         */
        private String score;
        /**
         * An answer counts as right only when its record is exactly "right"; null or any other
         * text counts as wrong.
         */
        private List<AnswerConBean> answer_con;

        public String getModify_date() {
            return modify_date;
        }

        /**
         * Raw text: "65000" parses to 65000 ms, which is 65 seconds.
         */
        public String getSubject_time() {
            return subject_time;
        }

        public String getQuestion_name() {
            return question_name;
        }

        public String getScore() {
            return score;
        }

        public List<AnswerConBean> getAnswer_con() {
            return answer_con;
        }

        public static class AnswerConBean {

            private String record;

            public String getRecord() {
                return record;
            }
        }
    }
}
