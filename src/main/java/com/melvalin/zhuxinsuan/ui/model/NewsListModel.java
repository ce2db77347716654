package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * The news list. url is the picture; link, when set, is a web page to open instead of the detail.
 */
public class NewsListModel {

    private String code;
    private List<DataListBean> dataList;

    public String getCode() {
        return code;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String url;
        private String newsTitle;
        private String newsContent;
        private String createDate;
        private String link;

        public String getUrl() {
            return url;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getNewsContent() {
            return newsContent;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getLink() {
            return link;
        }
    }
}
