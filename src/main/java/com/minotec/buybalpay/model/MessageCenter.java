/*
 * Message bean that implements Serializable and declares no serialVersionUID. Java therefore
 * derives that id from the class structure, so adding or removing a field breaks reading forms
 * serialized before the change. Flags and counts such as isRead, isTop, isOther and unreadMsgCount
 * are strings, so callers compare text rather than booleans or numbers.
 */
package com.minotec.buybalpay.model;

import java.io.Serializable;

public class MessageCenter implements Serializable {

    private String title;
    private String content;
    private String isOther;
    private String dateTime;
    private String id;
    /**
     * Stored as text; a caller that needs a number must parse it and handle null.
     */
    private String unreadMsgCount;
    private String isTop;
    private String isRead;


    public String getContent() {
        return content;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getId() {
        return id;
    }

    public String getIsOther() {
        return isOther;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getTitle() {
        return title;
    }

    public String getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsOther(String isOther) {
        this.isOther = isOther;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnreadMsgCount(String unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }
}
