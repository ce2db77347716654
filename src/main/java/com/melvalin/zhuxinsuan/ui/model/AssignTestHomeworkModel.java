/*
 * Holds a response envelope of code, data, dataEx and message strings plus a list of DataListBean
 * rows, each carrying student, class and teacher ids, test names, counts, dates and int flags. All
 * members are getters and setters with no checks, so a String or object field stays null and an
 * int flag stays 0 until set. Counts such as answer_count, score and error are Strings, so callers
 * must parse them and handle null or non-numeric text.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

public class AssignTestHomeworkModel {

	private String code;
	private String data;
	private String dataEx;
	private String message;
	/**
	 * Never initialised here, so getDataList returns null until setDataList is called; check
	 * before iterating.
	 */
	private List<DataListBean> dataList;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getDataEx() {
		return dataEx;
	}
	public void setDataEx(String dataEx) {
		this.dataEx = dataEx;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public List<DataListBean> getDataList() {
		return dataList;
	}
	public void setDataList(List<DataListBean> dataList) {
		this.dataList = dataList;
	}
	/**
	 * Static nested class, so rows can be created as new AssignTestHomeworkModel.DataListBean()
	 * without an outer instance.
	 */
	public static class DataListBean {

		private String student_id;
		private String class_id;
		private String teacher_id;
		private String course_name;

		/**
		 * The three name fields are independent strings; nothing here keeps them consistent with
		 * test_id or with each other.
		 */
		private String test_third_name;//复数
		private String test_second_name;//乘除
		private String test_level_name;//加减乘除

		/**
		 * The getter returns the stored object itself, so changes made through it alter this row.
		 */
		private StartBuildingSenseModel answer_con;

		private String id;
		private String subject_time;
		private String test_id;
		private String del_flag;
		private String operater;
		private String answer_count;//开始按钮数
		/**
		 * A String even though it holds a percentage; convert it before comparing against a
		 * threshold.
		 */
		private String score;//正确率百分比
		private String error; //错误数量
		private String create_date;
		private String modify_date;
		private String correct;
		private String revise;
		/**
		 * idNumber is camelCase unlike its snake_case neighbours, so its accessors are getIdNumber
		 * and setIdNumber.
		 */
		private String idNumber;
		/**
		 * An unset row reads as 0, which under the convention beside it means an exam, not
		 * homework.
		 */
		private int is_test;//1为作业过来，0 考试

		/**
		 * Defaults to 0 when never set; nothing here bounds it to an actual row count.
		 */
		private int is_random;//随机生成到指定在第几行

		/**
		 * Defaults to 0 when never set, so only an explicit setIs_add(1) gives the row the value
		 * described beside it.
		 */
		private int is_add;//1添加生成


		public String getCourse_name() {
			return course_name;
		}

		public void setCourse_name(String course_name) {
			this.course_name = course_name;
		}


		public int getIs_add() {
			return is_add;
		}

		public void setIs_add(int is_add) {
			this.is_add = is_add;
		}

		public int getIs_random() {
			return is_random;
		}

		public void setIs_random(int is_random) {
			this.is_random = is_random;
		}

		public int getIs_test() {
			return is_test;
		}

		public void setIs_test(int is_test) {
			this.is_test = is_test;
		}

		public String getIdNumber() {
			return idNumber;
		}

		public void setIdNumber(String idNumber) {
			this.idNumber = idNumber;
		}

		public String getRevise() {
			return revise;
		}

		public void setRevise(String revise) {
			this.revise = revise;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCreate_date() {
			return create_date;
		}

		public void setCreate_date(String create_date) {
			this.create_date = create_date;
		}

		public String getModify_date() {
			return modify_date;
		}

		public void setModify_date(String modify_date) {
			this.modify_date = modify_date;
		}

		public String getTest_third_name() {
			return test_third_name;
		}

		public void setTest_third_name(String test_third_name) {
			this.test_third_name = test_third_name;
		}

		public String getTest_id() {
			return test_id;
		}

		public void setTest_id(String test_id) {
			this.test_id = test_id;
		}

		public String getDel_flag() {
			return del_flag;
		}

		public void setDel_flag(String del_flag) {
			this.del_flag = del_flag;
		}

		public String getCorrect() {
			return correct;
		}

		public void setCorrect(String correct) {
			this.correct = correct;
		}


		public String getOperater() {
			return operater;
		}

		public void setOperater(String operater) {
			this.operater = operater;
		}

		public String getTeacher_id() {
			return teacher_id;
		}

		public void setTeacher_id(String teacher_id) {
			this.teacher_id = teacher_id;
		}

		public String getClass_id() {
			return class_id;
		}

		public void setClass_id(String class_id) {
			this.class_id = class_id;
		}

		public String getTest_level_name() {
			return test_level_name;
		}

		public void setTest_level_name(String test_level_name) {
			this.test_level_name = test_level_name;
		}

		public String getStudent_id() {
			return student_id;
		}

		public void setStudent_id(String student_id) {
			this.student_id = student_id;
		}

		public String getSubject_time() {
			return subject_time;
		}

		public void setSubject_time(String subject_time) {
			this.subject_time = subject_time;
		}

		public String getAnswer_count() {
			return answer_count;
		}

		public void setAnswer_count(String answer_count) {
			this.answer_count = answer_count;
		}

		public String getError() {
			return error;
		}

		public void setError(String error) {
			this.error = error;
		}

		public String getTest_second_name() {
			return test_second_name;
		}

		public void setTest_second_name(String test_second_name) {
			this.test_second_name = test_second_name;
		}

		public String getScore() {
			return score;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public StartBuildingSenseModel getAnswer_con() {
			return answer_con;
		}

		public void setAnswer_con(StartBuildingSenseModel answer_con) {
			this.answer_con = answer_con;
		}

	}

}
