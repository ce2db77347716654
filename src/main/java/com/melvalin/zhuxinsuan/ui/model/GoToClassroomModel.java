/*
 * Mutable holder of ids, state ints, timing values and question strings, exposed only through
 * getters and setters that store and return values unchanged. Until set, the int fields read 0,
 * second reads 0L, and the String and Date fields read null. test_id is an int here while
 * AssignTestHomeworkModel keeps it as a String, so copying between them needs parsing and a null
 * check.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.util.Date;

public class GoToClassroomModel {
    /**
     * stu_id and stu_n are set separately; nothing here keeps them in step.
     */
    private int stu_id;
    private String stu_n;
    private int test_id;
    private int tea_id;


    /**
     * The four state ints default to 0 and accept any value; no constants or range checks restrict
     * them.
     */
    private int video_state;

    private int camera_stat;

    private int audio_state;

    private int other_stat;

    /**
     * Date is mutable and the getter returns the stored reference, so changing the returned Date
     * changes this model too.
     */
    private Date modify_date;

    private String id_mun;
    private String fromId;
    private int time_id;
    /**
     * A long, so second counts beyond Integer.MAX_VALUE fit without overflow; defaults to 0.
     */
    private long second;
    private int id;
    private String rid;
    private int test_t;
    private String p_num;
    private String q_con;
    private String q_t;
    /**
     * speed is text, not a number; parse it before any arithmetic and guard against null.
     */
    private String speed;

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getQ_con() {
        return q_con;
    }

    public void setQ_con(String q_con) {
        this.q_con = q_con;
    }

    public String getQ_t() {
        return q_t;
    }

    public void setQ_t(String q_t) {
        this.q_t = q_t;
    }

    public Date getModify_date() {
        return modify_date;
    }

    public void setModify_date(Date modify_date) {
        this.modify_date = modify_date;
    }

    public int getCamera_stat() {
        return camera_stat;
    }

    public void setCamera_stat(int camera_stat) {
        this.camera_stat = camera_stat;
    }

    public int getAudio_state() {
        return audio_state;
    }

    public void setAudio_state(int audio_state) {
        this.audio_state = audio_state;
    }

    public int getOther_stat() {
        return other_stat;
    }

    public void setOther_stat(int other_stat) {
        this.other_stat = other_stat;
    }

    public int getVideo_state() {
        return video_state;
    }

    public void setVideo_state(int video_state) {
        this.video_state = video_state;
    }


    public String getId_mun() {
        return id_mun;
    }

    public void setId_mun(String id_mun) {
        this.id_mun = id_mun;
    }

    public long getSecond() {
        return second;
    }

    public void setSecond(long second) {
        this.second = second;
    }


    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public int getTest_id() {
        return test_id;
    }

    public void setTest_id(int test_id) {
        this.test_id = test_id;
    }

    public int getTime_id() {
        return time_id;
    }

    public void setTime_id(int time_id) {
        this.time_id = time_id;
    }

    /**
     * id is an int while the rid field beside it is a String; the two are stored separately.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTest_t() {
        return test_t;
    }

    public void setTest_t(int test_t) {
        this.test_t = test_t;
    }


    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getStu_n() {
        return stu_n;
    }

    public void setStu_n(String stu_n) {
        this.stu_n = stu_n;
    }

    public int getStu_id() {
        return stu_id;
    }

    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
    }

    public String getP_num() {
        return p_num;
    }

    public void setP_num(String p_num) {
        this.p_num = p_num;
    }

    public int getTea_id() {
        return tea_id;
    }

    public void setTea_id(int tea_id) {
        this.tea_id = tea_id;
    }


}
