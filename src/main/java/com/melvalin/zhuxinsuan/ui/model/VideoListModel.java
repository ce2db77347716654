package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * The video categories, or the videos of one category (id and name), from video/getVideoType.
 */
public class VideoListModel {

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
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
