package com.melvalin.zhuxinsuan.ui.model;

/**
 * The avatar upload reply: the profile's data with only icon_url filled.
 */
public class UserInfoIconModel extends UserInfoModel {
}
