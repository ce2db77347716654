package com.melvalin.zhuxinsuan.ui.model;

/**
 * The login reply. An error reply has no data, so reading getData() of one fails and the caller
 * parses LoginErrorModel instead.
 */
public class LoginModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;
        /** "0" when the trial is over */
        private String experience;

        public String getToken() {
            return token;
        }

        public String getExperience() {
            return experience;
        }
    }
}
