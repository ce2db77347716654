/*
 * Holds one picture type record: an id, a school number and a type name.
 */
package com.melvalin.zhuxinsuan.ui.entities;

public class PictureTypeEntity {
    public int id;
    public String schoolId;//学校编号
    public String typeName;//分切类型

    public PictureTypeEntity() {
    }

    /**
     * @param typeName 类型
     * @param schoolId 学校编号
     */
    public PictureTypeEntity(int id, String typeName, String schoolId) {
        this.id = id;
        this.typeName = typeName;
        this.schoolId = schoolId;
    }

    @Override
    public String toString() {
        // Only typeName is returned, so widgets that render items through toString show the name.
        return typeName;
    }
}
