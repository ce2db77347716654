package com.melvalin.zhuxinsuan.ui.model;

/**
 * The login error reply: code "400", "401" (trial over) or "402" (login expired).
 */
public class LoginErrorModel extends ErrorModel {
}
