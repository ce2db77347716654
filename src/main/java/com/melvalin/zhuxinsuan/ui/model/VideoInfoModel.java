package com.melvalin.zhuxinsuan.ui.model;

/**
 * The videos of one category: the same video/getVideoType reply as VideoListModel.
 */
public class VideoInfoModel extends VideoListModel {
}
