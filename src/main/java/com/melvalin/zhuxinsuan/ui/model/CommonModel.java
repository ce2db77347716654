package com.melvalin.zhuxinsuan.ui.model;

/**
 * One row of a single-choice list.
 */
public class CommonModel {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
