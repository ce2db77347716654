package com.melvalin.zhuxinsuan.ui.model;

/**
 * The news list as the "more news" screen reads it: the same reply as NewsListModel.
 */
public class HomeAdapterModel extends NewsListModel {
}
