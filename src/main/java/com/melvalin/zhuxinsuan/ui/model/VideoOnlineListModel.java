package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * The unlock map of an online trial student, per category: each video id with is 0 (open) or 1
 * (locked). It is written back with Gson after a change.
 */
public class VideoOnlineListModel {

    private List<DatalistBean> datalist;

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class DatalistBean {

        private String name;
        private List<LockClassBean> lock_class;

        public String getName() {
            return name;
        }

        public List<LockClassBean> getLock_class() {
            return lock_class;
        }

        public static class LockClassBean {

            private String id;
            private int is;

            public String getId() {
                return id;
            }

            public int getIs() {
                return is;
            }

            public void setIs(int is) {
                this.is = is;
            }
        }
    }
}
