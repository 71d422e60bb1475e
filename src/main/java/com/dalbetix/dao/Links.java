/*
 * Plain mutable holder for one LINKS row as LinksDao reads and writes it. It has a getter and
 * setter for each of its ten fields, a full constructor, an empty constructor and a toString, with
 * no other logic of its own.
 */
package com.dalbetix.dao;

public class Links {

    /**
     * This is the primary key for LinksDao: getKey, hasKey and updateKeyAfterInsert all use this
     * field, and a null value means the entity has no key.
     */
    private String friendId;
    private String userId;
    private int gender;
    private String name;
    private String avatar;
    private String lastContent;
    private String lastType;
    /**
     * A long, which is bound and read as a 64-bit integer, unlike the int fields.
     */
    private long lastTime;
    private int regionCode;
    private int age;

    /**
     * The parameter order matches the LINKS column order, which LinksDao.readEntity relies on when
     * it passes cursor values by position.
     */
    public Links(String friendId, String userId, int gender, String name, String avatar,
            String lastContent, String lastType, long lastTime, int regionCode, int age) {
        this.friendId = friendId;
        this.userId = userId;
        this.gender = gender;
        this.name = name;
        this.avatar = avatar;
        this.lastContent = lastContent;
        this.lastType = lastType;
        this.lastTime = lastTime;
        this.regionCode = regionCode;
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFriendId() {
        return friendId;
    }

    public int getGender() {
        return gender;
    }

    public String getLastContent() {
        return lastContent;
    }

    public long getLastTime() {
        return lastTime;
    }

    public String getLastType() {
        return lastType;
    }

    public String getName() {
        return name;
    }

    public int getRegionCode() {
        return regionCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setLastType(String lastType) {
        this.lastType = lastType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Leaves the strings null and the numbers zero, so LinksDao's in-place readEntity can then
     * fill every field.
     */
    public Links() {
    }

    @Override
    public String toString() {
        // userId is printed before friendId, the reverse of the field order.
        return "Links{" + "userId='" + userId + '\'' + ", friendId='" + friendId + '\''
                + ", gender=" + gender + ", name='" + name + '\'' + ", avatar='" + avatar + '\''
                + ", lastContent='" + lastContent + '\'' + ", lastType='" + lastType + '\''
                + ", lastTime=" + lastTime + ", regionCode=" + regionCode + ", age=" + age + '}';
    }
}
