/*
 * Holds a progress snapshot that screens fill through setters and then serialize. total, currentl,
 * type_id and tache_id have setters only, so they go out in the JSON but cannot be read back
 * through this class.
 */
package com.melvalin.zhuxinsuan.ui.model;

/**
 * One student's live progress in the class: questions in total, answered (currentl) and right
 * (ans), or the position in a lesson video. It travels in MessageWrap and as the "message" JSON.
 */
public class TestScoreRecordModel {

    private int total;
    /**
     * Right answers so far: total 20, currentl 15 and ans 12 mean 15 of 20 answered, 12 of them
     * right.
     */
    private int ans;
    private int currentl;
    private int is_double;
    /**
     * totalTime and currentTime are text for the video position and are separate from the
     * counters, so one snapshot can carry either.
     */
    private String totalTime;
    private String currentTime;
    private String name;
    private String type_id;
    /**
     * Text here, while score record rows hold it as an int.
     */
    private String tache_id;
    private String idNumber;

    public void setTotal(int total) {
        this.total = total;
    }

    public int getAns() {
        return ans;
    }

    public void setAns(int ans) {
        this.ans = ans;
    }

    public void setCurrentl(int currentl) {
        this.currentl = currentl;
    }

    public int getIs_double() {
        return is_double;
    }

    public void setIs_double(int is_double) {
        this.is_double = is_double;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setTache_id(String tache_id) {
        this.tache_id = tache_id;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }
}
