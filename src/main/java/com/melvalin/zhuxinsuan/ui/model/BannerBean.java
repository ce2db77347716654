package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * The home banners: a picture (imgUrl) and the page it opens (url).
 */
public class BannerBean {

    private String code;
    private List<DataListBean> dataList;

    public String getCode() {
        return code;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String imgUrl;
        private String url;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
