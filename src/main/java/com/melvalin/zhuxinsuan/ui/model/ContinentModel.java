package com.melvalin.zhuxinsuan.ui.model;

/**
 * One item of a level map, as the map adapters show it: its name, stage count, star score and
 * the url of its sub-menu, read from the menu item it is made from.
 */
public class ContinentModel {

    private final BuildingSenseModel.DataListBean bean;

    public ContinentModel(BuildingSenseModel.DataListBean bean) {
        this.bean = bean;
    }

    public String getContinentName() {
        return bean.getName();
    }

    public String getName() {
        return bean.getName();
    }

    public String getTitle() {
        return bean.getTitle();
    }

    public String getNumber() {
        return bean.getNumber();
    }

    public String getUrl() {
        return bean.getUrl();
    }

    public int getStarNum() {
        return bean.getStarNum();
    }
}
