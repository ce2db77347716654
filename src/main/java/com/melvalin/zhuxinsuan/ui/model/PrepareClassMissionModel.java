/*
 * Holds the reply's code and one row per set-up class; unlike most replies here, id and del_flag
 * are parsed as numbers.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * The multi-level classes a teacher has set up, one grid tile each.
 */
public class PrepareClassMissionModel {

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
         * An int, so it is 0 when the reply omits it.
         */
        private int id;
        private String class_name;
        private String idNumber;
        private String leve_code;
        /**
         * Also 0 when absent, so a missing flag cannot be told from a sent 0.
         */
        private int del_flag;

        public int getId() {
            return id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getLeve_code() {
            return leve_code;
        }

        public int getDel_flag() {
            return del_flag;
        }
    }
}
