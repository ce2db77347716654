/*
 * Holds a school's teachers, each an id, name, simplename and school id as text; the reply's code
 * is not kept.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * The teachers of a school.
 */
public class TeacherListModel {

    /**
     * Null unless the reply sets it; check it before iterating.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String id;
        private String name;
        private String simplename;
        private String school_id;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSimplename() {
            return simplename;
        }

        public String getSchool_id() {
            return school_id;
        }
    }
}
