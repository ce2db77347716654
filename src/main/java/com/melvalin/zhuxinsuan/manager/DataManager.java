/*
 * Holds one process-wide set of question settings that screens fill in and later screens read
 * back. getInstance creates the single object on its first call and returns that same object
 * afterwards. Every field therefore keeps the last value written by any caller until something
 * overwrites it. Most settings are kept as the display strings the settings screens show; only the
 * answer count, duration, answer time and two flags are typed as numbers or booleans.
 */
package com.melvalin.zhuxinsuan.manager;

public class DataManager {
    private static DataManager instance = null;

    /**
     * Creates the shared object lazily, and nothing here resets it, so a caller that needs a clean
     * value must set each field itself.
     */
    public static DataManager getInstance() {
        if (instance == null)
            instance = new DataManager();
        return instance;
    }

    private String mission_id;//作业id
    private String questionId;//题目ID
    private String questionTypes;//出题方式
    private int answerNum;


    /**
     * The add-and-subtract settings screen fills max and min from the two sides of a range such as
     * "3~1" (max "3", min "1"). In first-stroke mode it sets both to empty strings, so callers
     * should test for empty as well as null.
     */
    private String max;//最大数
    private String min;//最小数
    /**
     * Set to the typed first-stroke digit count in first-stroke mode and to an empty string
     * otherwise. After the settings screen runs, either firstNum or max/min carries data, not
     * both.
     */
    private String firstNum;//首数
    /**
     * The add-and-subtract settings screen always writes "5" here before starting practice.
     */
    private String questionType;//题型
    private String topicNo;//题号
    private String topic;//题目
    /**
     * Written false by the add-and-subtract settings screen, whose start button only opens a
     * practice run.
     */
    private boolean whetherHomeWork;//是否是作业
    /**
     * The settings screen multiplies the shown seconds by 1000, so a shown value of 1.5 is stored
     * as 1500.
     */
    private int duration;//时长（毫秒）
    /**
     * Holds the selected topic title text itself, not its index; the settings screen passes the
     * index separately as an Intent extra.
     */
    private String knowledgeType;//口诀
    /**
     * Holds either the full range text such as "3~1" or, in first-stroke mode, the single typed
     * digit count, so readers must handle both forms.
     */
    private String digits;//位数
    /**
     * Holds the stroke count as the displayed text; the settings screen only starts practice when
     * this text parses as an integer.
     */
    private String strokeCount;//笔数
    private String questionNumber;//出题数量
    private String speed;
    private String interval;
    /**
     * whetherHaveAdd and whetherHaveRemainder start as "否" rather than null, so their getters
     * return that text until a setter replaces it.
     */
    private String whetherHaveAdd = "否";
    private String whetherDoubleBrain;//是否双脑
    private String questionTypesSelect;
    private String assignQuestionTypes;//指定出题方式
    private String assignMultiplier;//首笔位数
    private String consultDigit;
    private String whetherHaveRemainder = "否";
    private String groupNumber;//组数
    private int answerTime;
    private boolean overdue;


    public String getMission_id() {
        return mission_id;
    }

    public void setMission_id(String mission_id) {
        this.mission_id = mission_id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTypes() {
        return questionTypes;
    }

    public void setQuestionTypes(String questionTypes) {
        this.questionTypes = questionTypes;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getFirstNum() {
        return firstNum;
    }

    public void setFirstNum(String firstNum) {
        this.firstNum = firstNum;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getTopicNo() {
        return topicNo;
    }

    public void setTopicNo(String topicNo) {
        this.topicNo = topicNo;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public boolean isWhetherHomeWork() {
        return whetherHomeWork;
    }

    public void setWhetherHomeWork(boolean whetherHomeWork) {
        this.whetherHomeWork = whetherHomeWork;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getKnowledgeType() {
        return knowledgeType;
    }

    public void setKnowledgeType(String knowledgeType) {
        this.knowledgeType = knowledgeType;
    }

    public String getDigits() {
        return digits;
    }

    public void setDigits(String digits) {
        this.digits = digits;
    }

    public String getStrokeCount() {
        return strokeCount;
    }

    public void setStrokeCount(String strokeCount) {
        this.strokeCount = strokeCount;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getWhetherHaveAdd() {
        return whetherHaveAdd;
    }

    public void setWhetherHaveAdd(String whetherHaveAdd) {
        this.whetherHaveAdd = whetherHaveAdd;
    }

    public String getWhetherDoubleBrain() {
        return whetherDoubleBrain;
    }

    public void setWhetherDoubleBrain(String whetherDoubleBrain) {
        this.whetherDoubleBrain = whetherDoubleBrain;
    }

    public String getQuestionTypesSelect() {
        return questionTypesSelect;
    }

    public void setQuestionTypesSelect(String questionTypesSelect) {
        this.questionTypesSelect = questionTypesSelect;
    }

    public String getAssignQuestionTypes() {
        return assignQuestionTypes;
    }

    public void setAssignQuestionTypes(String assignQuestionTypes) {
        this.assignQuestionTypes = assignQuestionTypes;
    }

    public String getAssignMultiplier() {
        return assignMultiplier;
    }

    public void setAssignMultiplier(String assignMultiplier) {
        this.assignMultiplier = assignMultiplier;
    }

    public String getConsultDigit() {
        return consultDigit;
    }

    public void setConsultDigit(String consultDigit) {
        this.consultDigit = consultDigit;
    }

    public String getWhetherHaveRemainder() {
        return whetherHaveRemainder;
    }

    public void setWhetherHaveRemainder(String whetherHaveRemainder) {
        this.whetherHaveRemainder = whetherHaveRemainder;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }
}
