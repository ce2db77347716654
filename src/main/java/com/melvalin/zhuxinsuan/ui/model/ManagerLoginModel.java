package com.melvalin.zhuxinsuan.ui.model;

/**
 * The manager login reply. Unlike the other replies code is a number: 10008 means logged in,
 * anything else comes with a tip to show.
 */
public class ManagerLoginModel {

    private int code;
    private String tip;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getTip() {
        return tip;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String address;
        private String name;

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }
    }
}
