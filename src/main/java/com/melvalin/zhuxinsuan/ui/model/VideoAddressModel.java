package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * The address of a video, with its id and its category's id (numeric text).
 */
public class VideoAddressModel {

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
        private String videoUrl;
        private String categoryId;

        public String getId() {
            return id;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getCategoryId() {
            return categoryId;
        }
    }
}
