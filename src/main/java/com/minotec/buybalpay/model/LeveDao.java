package com.minotec.buybalpay.model;

/**
 * 一个用户级别（funCode 3007 的 list 元素）。
 */
public class LeveDao {

    private String levelId;		//级别 id
    private String levelName;		//级别名称
    private String is_up;		//0 表示不可升级到此级别

    public String getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    /**
     * A string; "0" marks a level that cannot be upgraded to.
     */
    public String getIs_up() {
        return is_up;
    }
}
