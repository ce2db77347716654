package com.melvalin.zhuxinsuan.ui.model;

/**
 * The reply of a score record or wrong question upload.
 */
public class UploadWrongTopicModel extends ErrorModel {
}
