package com.melvalin.zhuxinsuan.ui.model;

/**
 * The reply of register, verification code, password reset and leave-a-message calls.
 */
public class RegisterModel extends ErrorModel {
}
