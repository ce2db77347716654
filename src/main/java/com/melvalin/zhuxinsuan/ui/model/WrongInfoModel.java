/*
 * Holds a parsed wrong-question reply: a code, then data with two counts kept as strings and the
 * list of questions. Nothing here has a setter or constructor, so values come in only by
 * reflection, as a JSON library fills them, and any field whose key is missing stays null.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * A student's wrong questions: how many there are, how many were corrected, and each question.
 */
public class WrongInfoModel {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both counts are strings, so a caller must parse them before doing arithmetic, and either
         * one is null when the reply omits it.
         */
        private String total_num;
        private String modify_num;
        /**
         * This is null, not an empty list, when the reply carries no detailList, so callers that
         * iterate it must check for null first.
         */
        private List<DetailListBean> detailList;

        public String getTotal_num() {
            return total_num;
        }

        public String getModify_num() {
            return modify_num;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        /**
         * One wrong question. is_double is "是"/"否" (yes/no), is_change "1" once corrected.
         */
        public static class DetailListBean {

            private String id;
            private String subject_con;
            private String question_record;
            private String questionTypeName;
            private String knowledgeTypeName;
            private String sub_type;
            /**
             * This flag and is_change are kept as text rather than booleans, so any comparison
             * must use the exact strings that the doc comment names.
             */
            private String is_double;
            private String is_change;
            private String speed;
            private String symbol;
            private String duration;

            public String getId() {
                return id;
            }

            public String getSubject_con() {
                return subject_con;
            }

            public String getQuestion_record() {
                return question_record;
            }

            public String getQuestionTypeName() {
                return questionTypeName;
            }

            public String getKnowledgeTypeName() {
                return knowledgeTypeName;
            }

            public String getSub_type() {
                return sub_type;
            }

            public String getIs_double() {
                return is_double;
            }

            public String getIs_change() {
                return is_change;
            }

            public String getSpeed() {
                return speed;
            }

            public String getSymbol() {
                return symbol;
            }

            public String getDuration() {
                return duration;
            }
        }
    }
}
