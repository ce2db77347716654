package com.melvalin.zhuxinsuan.ui.model;

/**
 * The reply of an update of a wrong question.
 */
public class OperateOkModel extends ErrorModel {
}
