/*
 * Mirrors the three-level bank so one parse yields the whole tree; a caller walks textsList, then
 * each dataList, then each list, reading txt at the leaf.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * A lesson question bank from assets prepare_lessons: level (textsList) → knowledge point
 * (dataList) → questions (list).
 */
public class PrepareLessonsModel {

    /**
     * Saved papers keep indices into these lists (id_1, id_2), so reordering the asset changes
     * which questions they point at.
     */
    private List<TextsListBean> textsList;

    public List<TextsListBean> getTextsList() {
        return textsList;
    }

    public static class TextsListBean {

        private String name;
        private List<DataListBean> dataList;

        public String getName() {
            return name;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {

            private String name;
            private List<ListBean> list;

            public String getName() {
                return name;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                /**
                 * Null when the entry lacks it.
                 */
                private String txt;

                public String getTxt() {
                    return txt;
                }
            }
        }
    }
}
