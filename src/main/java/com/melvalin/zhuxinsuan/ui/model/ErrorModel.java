package com.melvalin.zhuxinsuan.ui.model;

/**
 * The plain reply of the server: code "200" on success, else a message to show. id carries the
 * id of a record the call made.
 */
public class ErrorModel {

    private String code;
    private String message;
    private String id;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }
}
