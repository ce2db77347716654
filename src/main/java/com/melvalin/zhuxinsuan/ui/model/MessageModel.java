/*
 * Holds the reply's code and a list of messages, each with a title, content and creation date as
 * text.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * A student's messages of one kind (member, teacher or check-in).
 */
public class MessageModel {

    private String code;
    /**
     * Null when the reply has no list; check it before iterating.
     */
    private List<DataListBean> dataList;

    public String getCode() {
        return code;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String msg_title;
        private String msg_content;
        /**
         * Kept as sent; nothing here parses it.
         */
        private String create_date;

        public String getMsg_title() {
            return msg_title;
        }

        public String getMsg_content() {
            return msg_content;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
