/*
 * Holds the reply's code and a student's homework rows, each an id, a finished flag and a
 * modification date.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * A student's homework list. is_finish is "true" or "false".
 */
public class MyHomeWorkModel {

    private String code;
    private List<DataListBean> dataList;

    public String getCode() {
        return code;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String id;
        /**
         * Text, not boolean: only exactly "true" means finished; null or other text does not.
         */
        private String is_finish;
        private String modify_date;

        public String getId() {
            return id;
        }

        public String getIs_finish() {
            return is_finish;
        }

        public String getModify_date() {
            return modify_date;
        }
    }
}
