package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * A level-map menu: each item names a level, how many stages it has (number) and the JSON url
 * of the level below. starNum (0-100) is filled from the best score record.
 */
public class BuildingSenseModel {

    private String code;
    private List<DataListBean> dataList;

    public String getCode() {
        return code;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String name;
        private String title;
        private String number;
        private String url;
        private int starNum;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getNumber() {
            return number;
        }

        public String getUrl() {
            return url;
        }

        public int getStarNum() {
            return starNum;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }
    }
}
