/*
 * Wraps one GoToClassroomModel in a final field; getInstance is the only way to build one, because
 * the constructor is private.
 */
package com.melvalin.zhuxinsuan.ui.message;

import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;

public class GoToClassMessageWrap {

	public final GoToClassroomModel goToClassroomModel;

	public static GoToClassMessageWrap getInstance(GoToClassroomModel goToClassroomModel) {
		return new GoToClassMessageWrap(goToClassroomModel);
	}

	private GoToClassMessageWrap(GoToClassroomModel goToClassroomModel) {
		this.goToClassroomModel = goToClassroomModel;
	}

}
