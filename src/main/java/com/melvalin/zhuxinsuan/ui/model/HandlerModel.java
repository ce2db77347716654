/*
 * Holds mutable state for a question session: timer control, elapsed and start seconds, the
 * selected item and sub-question indices, result codes, and the current test's names and id
 * number. The fields have package access, so classes in this package can read or write them
 * directly and bypass these accessors. Defaults are not all zero: itemIndex starts at -1, while
 * stopHandler, stopAll and timer start at 1; the other numbers start at 0, and the Strings and
 * reviseId at null.
 */
package com.melvalin.zhuxinsuan.ui.model;

public class HandlerModel {

    /**
     * 重新开始上一次做的题目
     */
    int again_start;

    /** 主线程开始时的时间戳  */
    long currentStartSecond;

    /** 是否加倍处理  */
    int mIs_double;

    /** 马上写错改正的记录表的Id  */
    Integer reviseId;

    /**
     * 首页点击Item的索引值
     */
    int itemIndex = -1 ;

    /**
     * 按题目子项的索引值
     */
    int dataIndex = 0;

    /**
     * 结果值
     */
    int resultCode = 0;

    /**
     * 是否超时了，0:没 超时,1：超时
     */
    int time_out;

    /**
     * 当前题目的类型
     */
    int currentTestId;

    /**
     * 循环用的结果值
     */
    int resultCodeMain = 0;

    /**
     * 计时器控制，1：继续计时，0：暂停计时
     */
    int stopHandler = 1;

    /**
     * 计时时间，默认1秒
     */
    long timer = 1;

    /**
     * 是否退出整个做题页面，1：退出，0：继续做
     */
    int stopAll = 1 ;

    /**
     * 当前计时器的值，默认：0
     */
    long currentSecond = 0;

    /**
     * 当前题目的乘除级数
     * */
    String testSecondName;

    /**
     * 当前题目的加减乘除级数
     * */
    String testLevelName;

    /**
     * 当前题目的复数
     * */
    String testThirdName;

    /**
     * 唯一的编号
     */
    String currentIdNumber;

    /**
     * Primitive int, so a value never set reads as 0.
     */
    public int getAgain_start() {
        return again_start;
    }

    public void setAgain_start(int again_start) {
        this.again_start = again_start;
    }

    public int getTime_out() {
        return time_out;
    }

    public void setTime_out(int time_out) {
        this.time_out = time_out;
    }

    public int getCurrentTestId() {
        return currentTestId;
    }

    public void setCurrentTestId(int currentTestId) {
        this.currentTestId = currentTestId;
    }

    public String getTestSecondName() {
        return testSecondName;
    }

    public void setTestSecondName(String testSecondName) {
        this.testSecondName = testSecondName;
    }

    public String getTestLevelName() {
        return testLevelName;
    }

    public void setTestLevelName(String testLevelName) {
        this.testLevelName = testLevelName;
    }

    public String getTestThirdName() {
        return testThirdName;
    }

    public void setTestThirdName(String testThirdName) {
        this.testThirdName = testThirdName;
    }

    public String getCurrentIdNumber() {
        return currentIdNumber;
    }

    public void setCurrentIdNumber(String currentIdNumber) {
        this.currentIdNumber = currentIdNumber;
    }

    public int getResultCodeMain() {
        return resultCodeMain;
    }

    public void setResultCodeMain(int resultCodeMain) {
        this.resultCodeMain = resultCodeMain;
    }

    /**
     * Reads 1 on a fresh model, so the timer counts as running under the field's convention until
     * setStopHandler(0) is called.
     */
    public int getStopHandler() {
        return stopHandler;
    }

    public void setStopHandler(int stopHandler) {
        this.stopHandler = stopHandler;
    }

    /**
     * currentStartSecond and currentSecond are stored independently; nothing here derives one from
     * the other, so callers must update both.
     */
    public long getCurrentStartSecond() {
        return currentStartSecond;
    }

    public void setCurrentStartSecond(long currentStartSecond) {
        this.currentStartSecond = currentStartSecond;
    }

    public int getmIs_double() {
        return mIs_double;
    }

    public void setmIs_double(int mIs_double) {
        this.mIs_double = mIs_double;
    }

    /**
     * Returns a boxed Integer that is null until set; unboxing it into an int then throws
     * NullPointerException.
     */
    public Integer getReviseId() {
        return reviseId;
    }

    public void setReviseId(Integer reviseId) {
        this.reviseId = reviseId;
    }

    public long getCurrentSecond() {
        return currentSecond;
    }

    public void setCurrentSecond(long currentSecond) {
        this.currentSecond = currentSecond;
    }

    /**
     * Returns -1 until set, so a caller using it as a list index must check for that first.
     */
    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public int getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
    }

    /**
     * resultCode and resultCodeMain are separate fields; writing one leaves the other unchanged.
     */
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * A long defaulting to 1; nothing here rejects 0 or negative values.
     */
    public long getTimer() {
        return timer;
    }

    public void setTimer(long timer) {
        this.timer = timer;
    }

    /**
     * Reads 1 on a fresh model, not 0.
     */
    public int getStopAll() {
        return stopAll;
    }

    public void setStopAll(int stopAll) {
        this.stopAll = stopAll;
    }


}
