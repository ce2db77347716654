package com.melvalin.zhuxinsuan.ui.adapter;

/**
 * The single-choice list of the wrong-question filter; rows are WrongTopicFilterModel.
 */
public class WrongTopicFilterAdapter extends CommonAdapter {
}
