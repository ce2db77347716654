// Stand-in for the app-customised DragExpandGrid module (not served): one tile of CustomGroup,
// a class row or a student row of the Fx classroom.
package com.wedcel.dragexpandgrid.model;

public class DragIconInfo {

    private int id;
    private String name;
    private String leve_code;
    private String idNumber;
    private int del_flag;
    private String time_name;
    private String student_id;

    public DragIconInfo() {
    }

    public DragIconInfo(int id, String name, String leve_code, String idNumber, int del_flag, String time_name, String student_id) {
        this.id = id;
        this.name = name;
        this.leve_code = leve_code;
        this.idNumber = idNumber;
        this.del_flag = del_flag;
        this.time_name = time_name;
        this.student_id = student_id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLeve_code() {
        return leve_code;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public int getDel_flag() {
        return del_flag;
    }

    public void setDel_flag(int del_flag) {
        this.del_flag = del_flag;
    }

    public String getTime_name() {
        return time_name;
    }

    public String getStudent_id() {
        return student_id;
    }
}
