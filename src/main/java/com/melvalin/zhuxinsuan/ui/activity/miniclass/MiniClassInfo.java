/*
 * Holds a class's name, creator and id as public mutable strings.
 */
package com.melvalin.zhuxinsuan.ui.activity.miniclass;

public class MiniClassInfo {
    public String name;
    public String creator;
    public String id;
}
