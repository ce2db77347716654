/*
 * Holds the reply's code and one row per student: id, name, simplename and the last-login text.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * The students of a class with their last login text (data, may be empty).
 */
public class StudentRealityExpendListModel {

    private String code;
    /**
     * Named data rather than dataList as in most replies here.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String simplename;
        /**
         * Empty when no login text exists; check for both null and empty before showing it.
         */
        private String data;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSimplename() {
            return simplename;
        }

        public String getData() {
            return data;
        }
    }
}
