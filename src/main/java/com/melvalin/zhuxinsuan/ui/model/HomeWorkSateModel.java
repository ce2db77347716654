/*
 * Wraps a response of code, data, dataEx and message strings with a list of DataListBean rows
 * describing question sets: value ranges, operator symbol, spacing, counts, dates, student and
 * flags. Each row also nests a list of SubjectConBean entries, each pairing question text with its
 * number. Every member is a getter or setter that stores or returns a value unchanged, so nothing
 * is parsed, defaulted or validated here, and any field may be null.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

public class HomeWorkSateModel {

	private String code;
	private String data;
	private String dataEx;
	private String message;
	/**
	 * Not initialised, so getDataList returns null until setDataList runs; check before iterating.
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
	 * Static nested class, built as new HomeWorkSateModel.DataListBean() with no outer instance.
	 * Every scalar field is a String, including numbers and flags such as min, max, question_type
	 * and is_double, so callers parse them and handle null or non-numeric text.
	 */
	public static class DataListBean {
		/**
		 * Stored apart from subject_con; nothing here keeps it equal to that list's size.
		 */
		private String question_count;

		private String quotient_number;
		private String multiplier;
		private String school_id;
		private String isChangeName;
		private String speed;
		private String type;
		/**
		 * first_num is text; Integer.parseInt on it throws NumberFormatException for null or
		 * non-digit values.
		 */
		private String first_num;
		private String subject_num;
		private String commentName;
		private String id;
		/**
		 * min and max are independent strings; nothing checks that both parse or that min is not
		 * above max.
		 */
		private String max;//最大值
		private String remainder;//余数或被减数
		private String modify_date;//修改时间
		private String subject_second;//级别,个级，十级，曾级
		private String start_date;
		private String questionTypeName;

		public String getQuestionTypeName() {
			return questionTypeName;
		}

		public void setQuestionTypeName(String questionTypeName) {
			this.questionTypeName = questionTypeName;
		}

		public String getSubject_num() {
			return subject_num;
		}

		public void setSubject_num(String subject_num) {
			this.subject_num = subject_num;
		}

		public String getCommentName() {
			return commentName;
		}

		public void setCommentName(String commentName) {
			this.commentName = commentName;
		}

		/**
		 * These accessors appear above the knowledge field's declaration, which Java allows
		 * because field order does not limit where methods may use them.
		 */
		public String getKnowledge() {
			return knowledge;
		}

		public void setKnowledge(String knowledge) {
			this.knowledge = knowledge;
		}

		private String knowledge;
		private String subject_time;//知识点开始时间
		private String answer_num;//循环题的回答
		/**
		 * subject_con is null until set, and the getter returns the stored list itself, so edits
		 * through it change this row.
		 */
		private List<SubjectConBean> subject_con;
		/**
		 * Codes are Strings such as "1", so compare with equals, not ==, which tests identity.
		 */
		private String question_type;//题目类型1:循环子母题练习 2:数量练习  3:等级项目通关
		private String knowledge_type;//知识点类型：乘除、加减乘除、复数等
		private String operater;
		private String create_date;//开始时间
		private String sub_type;//题目的子项,乘除(乘法、除法等)
		/**
		 * Even the 0 used for the looping mode is the String "0", so compare with equals.
		 */
		private String spacing;//间隔，即乘除3位数的乘1，乘2一位数等，通关模式的间隔，循环母题的间隔用0表示
		private String duration;//流畅天数
		private String symbol;//+、-、*、/等符号
		private String student_id;
		private String student_name;//学生姓名
		private String del_flag;
		private String min;//指最小值
		private String mission_id;//闯关id
		/**
		 * As text, values of different lengths do not sort numerically; for instance "9" sorts
		 * after "10".
		 */
		private String day_questionno;//日期+流水（一个日期下流水号递增）
		private String day_groupno;//循环重复组号
		/**
		 * A String here, while HandlerModel stores mIs_double as an int, so copying across needs
		 * Integer.parseInt with null and format checks.
		 */
		private String is_double;//是否加倍
		/**
		 * Compare with equals against the literal values; null means it was never set.
		 */
		private String extend_type;//等级项目类型，mission 通关  number 数量
		private String knowledgeName;
		private String knowledgeTypeName;
		private String questionRecordName;
		public String getQuestion_count() {
			return question_count;
		}

		public void setQuestion_count(String question_count) {
			this.question_count = question_count;
		}

		public String getQuestionRecordName() {
			return questionRecordName;
		}

		public void setQuestionRecordName(String questionRecordName) {
			this.questionRecordName = questionRecordName;
		}

		public String getIsChangeName() {
			return isChangeName;
		}

		public void setIsChangeName(String isChangeName) {
			this.isChangeName = isChangeName;
		}

		public String getKnowledgeName() {
			return knowledgeName;
		}

		public void setKnowledgeName(String knowledgeName) {
			this.knowledgeName = knowledgeName;
		}

		public String getAnswer_num() {
			return answer_num;
		}

		public void setAnswer_num(String answer_num) {
			this.answer_num = answer_num;
		}

		public String getQuestion_type() {
			return question_type;
		}

		public void setQuestion_type(String question_type) {
			this.question_type = question_type;
		}

		public String getKnowledge_type() {
			return knowledge_type;
		}

		public void setKnowledge_type(String knowledge_type) {
			this.knowledge_type = knowledge_type;
		}

		public String getOperater() {
			return operater;
		}

		public void setOperater(String operater) {
			this.operater = operater;
		}

		public String getQuotient_number() {
			return quotient_number;
		}

		public void setQuotient_number(String quotient_number) {
			this.quotient_number = quotient_number;
		}

		public String getMission_id() {
			return mission_id;
		}

		public void setMission_id(String mission_id) {
			this.mission_id = mission_id;
		}

		public String getSpacing() {
			return spacing;
		}

		public void setSpacing(String spacing) {
			this.spacing = spacing;
		}

		public String getSubject_second() {
			return subject_second;
		}

		public void setSubject_second(String subject_second) {
			this.subject_second = subject_second;
		}


		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getSchool_id() {
			return school_id;
		}

		public void setSchool_id(String school_id) {
			this.school_id = school_id;
		}

		public String getSubject_time() {
			return subject_time;
		}

		public void setSubject_time(String subject_time) {
			this.subject_time = subject_time;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getRemainder() {
			return remainder;
		}

		public void setRemainder(String remainder) {
			this.remainder = remainder;
		}

		public String getFirst_num() {
			return first_num;
		}

		public void setFirst_num(String first_num) {
			this.first_num = first_num;
		}

		public String getCreate_date() {
			return create_date;
		}

		public void setCreate_date(String create_date) {
			this.create_date = create_date;
		}

		public String getMin() {
			return min;
		}

		public void setMin(String min) {
			this.min = min;
		}

		public String getMax() {
			return max;
		}

		public void setMax(String max) {
			this.max = max;
		}

		public String getSymbol() {
			return symbol;
		}

		public void setSymbol(String symbol) {
			this.symbol = symbol;
		}

		public String getSpeed() {
			return speed;
		}

		public void setSpeed(String speed) {
			this.speed = speed;
		}

		public String getModify_date() {
			return modify_date;
		}

		public void setModify_date(String modify_date) {
			this.modify_date = modify_date;
		}

		public String getStudent_id() {
			return student_id;
		}

		public void setStudent_id(String student_id) {
			this.student_id = student_id;
		}

		public String getDel_flag() {
			return del_flag;
		}

		public void setDel_flag(String del_flag) {
			this.del_flag = del_flag;
		}

		public String getMultiplier() {
			return multiplier;
		}

		public void setMultiplier(String multiplier) {
			this.multiplier = multiplier;
		}

		public String getDay_questionno() {
			return day_questionno;
		}

		public void setDay_questionno(String day_questionno) {
			this.day_questionno = day_questionno;
		}

		public String getDuration() {
			return duration;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}

		public String getKnowledgeTypeName() {
			return knowledgeTypeName;
		}

		public void setKnowledgeTypeName(String knowledgeTypeName) {
			this.knowledgeTypeName = knowledgeTypeName;
		}



		/**
		 * Returns the raw text, so a caller testing for doubling must decide how to treat null,
		 * empty or unexpected values.
		 */
		public String getIs_double() {
			return is_double;
		}

		public void setIs_double(String is_double) {
			this.is_double = is_double;
		}

		public String getStudent_name() {
			return student_name;
		}

		public void setStudent_name(String student_name) {
			this.student_name = student_name;
		}

		public String getExtend_type() {
			return extend_type;
		}

		public void setExtend_type(String extend_type) {
			this.extend_type = extend_type;
		}

		public String getSub_type() {
			return sub_type;
		}

		public void setSub_type(String sub_type) {
			this.sub_type = sub_type;
		}

		/**
		 * start_date, create_date and modify_date are plain Strings, so ordering or date
		 * arithmetic needs explicit parsing with a known format.
		 */
		public String getStart_date() {
			return start_date;
		}

		public void setStart_date(String start_date) {
			this.start_date = start_date;
		}

		public String getDay_groupno() {
			return day_groupno;
		}

		public void setDay_groupno(String day_groupno) {
			this.day_groupno = day_groupno;
		}

		public List<SubjectConBean> getSubject_con() {
			return subject_con;
		}

		public void setSubject_con(List<SubjectConBean> subject_con) {
			this.subject_con = subject_con;
		}

		/**
		 * Static and nested in DataListBean, created as new
		 * HomeWorkSateModel.DataListBean.SubjectConBean(); both fields are Strings, null until
		 * set.
		 */
		public static class SubjectConBean {
			private String question;
			/**
			 * questionNo is text, so sorting by it is textual unless parsed first.
			 */
			private String questionNo;

			public String getQuestionNo() {
				return questionNo;
			}

			public void setQuestionNo(String questionNo) {
				this.questionNo = questionNo;
			}

			public String getQuestion() {
				return question;
			}

			public void setQuestion(String question) {
				this.question = question;
			}
		}
	}
}
