package com.melvalin.zhuxinsuan.ui.model;

/**
 * One row of a wrong-question filter list.
 */
public class WrongTopicFilterModel extends CommonModel {
}
