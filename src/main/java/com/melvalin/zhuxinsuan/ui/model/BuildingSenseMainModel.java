/*
 * Holds a menu tree that Gson fills from JSON, using a separate nested class at each of five
 * depths, from DataListBeanX at the top down to DataListBeanJ at the leaves. Fields are read only
 * through getters. Their names must match the JSON keys for Gson to fill them.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * The course / video menu tree. Each level holds name, url and type_id ("1" video, "22"/"99"
 * web page, others folders) and its children in dataList.
 */
public class BuildingSenseMainModel {

    private String code;
    /**
     * Top level of the tree; it is null when the JSON has no dataList.
     */
    private List<DataListBeanX> dataList;

    public String getCode() {
        return code;
    }

    public List<DataListBeanX> getDataList() {
        return dataList;
    }

    /**
     * Depth one; its children are DataListBean.
     */
    public static class DataListBeanX {

        private String name;
        private String type_id;
        private String url;
        private List<DataListBean> dataList;

        public String getName() {
            return name;
        }

        public String getType_id() {
            return type_id;
        }

        public String getUrl() {
            return url;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * Depth two; its children are DataListBeanY.
         */
        public static class DataListBean {

            private String name;
            private String type_id;
            private String url;
            private List<DataListBeanY> dataList;

            public String getName() {
                return name;
            }

            public String getType_id() {
                return type_id;
            }

            public String getUrl() {
                return url;
            }

            public List<DataListBeanY> getDataList() {
                return dataList;
            }

            /**
             * Depth three. Unlike the others it has no type_id field, so Gson ignores a type_id in
             * the JSON at this depth.
             */
            public static class DataListBeanY {

                private String name;
                private String url;
                private List<DataListBeanZ> dataList;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }

                public List<DataListBeanZ> getDataList() {
                    return dataList;
                }

                /**
                 * Depth four; its children are DataListBeanJ.
                 */
                public static class DataListBeanZ {

                    private String name;
                    private String type_id;
                    private String url;
                    private List<DataListBeanJ> dataList;

                    public String getName() {
                        return name;
                    }

                    public String getType_id() {
                        return type_id;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public List<DataListBeanJ> getDataList() {
                        return dataList;
                    }

                    /**
                     * Leaves: there is no dataList field, so the tree ends here whatever the JSON
                     * holds below.
                     */
                    public static class DataListBeanJ {

                        private String name;
                        private String type_id;
                        private String url;

                        public String getName() {
                            return name;
                        }

                        public String getType_id() {
                            return type_id;
                        }

                        public String getUrl() {
                            return url;
                        }
                    }
                }
            }
        }
    }
}
