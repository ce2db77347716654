/*
 * Pairs an int flag with a DragIconInfo or a TestScoreRecordModel payload through three
 * getInstance factories over private constructors. Whichever payload is not passed is filled with
 * a new default object, so neither field is null unless a caller passes null.
 */
package com.melvalin.zhuxinsuan.ui.message;

import com.melvalin.zhuxinsuan.ui.model.TestScoreRecordModel;
import com.wedcel.dragexpandgrid.model.DragIconInfo;

public class MessageWrap {

	public final int flag;

	public final DragIconInfo dragInfo;

	public final TestScoreRecordModel mTestScoreRecordModel;

	public static MessageWrap getInstance(DragIconInfo dragInfo, int flag) {
		return new MessageWrap(dragInfo, flag);
	}

	public static MessageWrap getInstance(TestScoreRecordModel testScoreRecordModel, int flag) {
		return new MessageWrap(testScoreRecordModel, flag);
	}

	public static MessageWrap getInstance(int flag) {
		return new MessageWrap(flag);
	}

	private MessageWrap(DragIconInfo dragInfo, int flag) {
		this.dragInfo = dragInfo;
		this.flag = flag;
		mTestScoreRecordModel = new TestScoreRecordModel();
	}

	/**
	 * Flag-only messages still get both default payload objects.
	 */
	private MessageWrap(int flag) {
		dragInfo = new DragIconInfo();
		mTestScoreRecordModel = new TestScoreRecordModel();
		this.flag = flag;
	}
	
	private MessageWrap(TestScoreRecordModel testScoreRecordModel, int flag) {
		this.mTestScoreRecordModel = testScoreRecordModel;
		dragInfo = new DragIconInfo();
		this.flag = flag;
	}
}
