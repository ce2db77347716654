package com.melvalin.zhuxinsuan.ui.model;

/**
 * A teacher's prepared question set (questions_con). It is the same paper JSON as
 * StartBuildingSenseModel, so the nested DataListBean and ListBean are that model's.
 */
public class TeacherPrepareClassCourseModel extends StartBuildingSenseModel {
}
