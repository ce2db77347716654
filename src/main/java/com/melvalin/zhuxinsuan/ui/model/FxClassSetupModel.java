package com.melvalin.zhuxinsuan.ui.model;

/**
 * A student's level in a multi-level class, stored as JSON in time_name.
 */
public class FxClassSetupModel {

    private String level_name;

    public String getLevel_name() {
        return level_name;
    }
}
