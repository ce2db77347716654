package com.melvalin.zhuxinsuan.ui.model;

/**
 * One item of a level map, as the map adapters show it: its name, stage count, star score and
 * the url of its sub-menu. The values are copied from the menu item when it is made.
 */
public class ContinentModel {

    private String continentName;
    private String name;
    private String title;
    private String number;
    private String url;
    private int starNum;

    public ContinentModel(BuildingSenseModel.DataListBean bean) {
        this.continentName = bean.getName();
        this.name = bean.getName();
        this.title = bean.getTitle();
        this.number = bean.getNumber();
        this.url = bean.getUrl();
        this.starNum = bean.getStarNum();
    }

    public String getContinentName() {
        return continentName;
    }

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
}
