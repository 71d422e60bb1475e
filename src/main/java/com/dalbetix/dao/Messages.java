/*
 * Plain holder for one message record: thirteen fields, all public, each with a getter and setter,
 * plus a full constructor, an empty constructor and a toString that covers every field.
 */
package com.dalbetix.dao;

/**
 * 消息数据库
 */
public class Messages {


    /**
     * The fields are public, so callers can read and write them directly without going through the
     * accessors.
     */
    public String magicId;
    public String msgId;
    public String from;
    public String to;
    public String content;
    /**
     * time is kept as a String, unlike the long lastTime in Links, so any numeric use of it needs
     * parsing first.
     */
    public String time;
    public String trans;
    public String userId;
    public String friendId;
    public String type;
    /**
     * The three flags are primitives, so they default to false and can never be null.
     */
    public boolean isRead;
    public boolean isTips;
    public boolean showTime;

    /**
     * Arguments are assigned in declaration order, so callers must pass them in that order; the
     * three booleans come last.
     */
    public Messages(String magicId, String msgId, String from, String to, String content,
            String time, String trans, String userId, String friendId, String type, boolean isRead,
            boolean isTips, boolean showTime) {
        this.magicId = magicId;
        this.msgId = msgId;
        this.from = from;
        this.to = to;
        this.content = content;
        this.time = time;
        this.trans = trans;
        this.userId = userId;
        this.friendId = friendId;
        this.type = type;
        this.isRead = isRead;
        this.isTips = isTips;
        this.showTime = showTime;
    }

    public String getContent() {
        return content;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getFrom() {
        return from;
    }
    /**
     * The boolean accessors use the get prefix with the full field name, so the getter is
     * getIsRead rather than isRead, and the setters follow the same pattern, as in setIsRead.
     */
    public boolean getIsRead() {
        return isRead;
    }

    public boolean getIsTips() {
        return isTips;
    }

    public String getMagicId() {
        return magicId;
    }

    public String getMsgId() {
        return msgId;
    }

    public boolean getShowTime() {
        return showTime;
    }

    public String getTime() {
        return time;
    }

    public String getTo() {
        return to;
    }

    public String getTrans() {
        return trans;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIsRead(boolean read) {
        isRead = read;
    }

    public void setIsTips(boolean tips) {
        isTips = tips;
    }

    public void setMagicId(String magicId) {
        this.magicId = magicId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Leaves every String field null and every flag false.
     */
    public Messages() {
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and booleans are not, so a null string prints as
        // 'null'.
        return "Messages{" + "magicId='" + magicId + '\'' + ", msgId='" + msgId + '\''
                + ", from='" + from + '\'' + ", to='" + to + '\'' + ", content='" + content
                + '\'' + ", time='" + time + '\'' + ", trans='" + trans + '\'' + ", userId='"
                + userId + '\'' + ", friendId='" + friendId + '\'' + ", type='" + type + '\''
                + ", isRead=" + isRead + ", isTips=" + isTips + ", showTime=" + showTime + '}';
    }
}
