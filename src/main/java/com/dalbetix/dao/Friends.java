/*
 * Holder for one FRIENDS row as FriendsDao reads and writes it, keyed by userId. FriendsDao hands
 * every entity it attaches its session through __setDaoSession.
 */
package com.dalbetix.dao;

import org.greenrobot.greendao.AbstractDaoSession;

/**
 * Getters and setters copy fields as given, with no checks, so null text and any int value are
 * accepted.
 */
public class Friends {
    private String userId;
    private int gender;
    private String name;
    private String avatar;
    private String country;
    /**
     * Held as an int, while CountryHelper.getRegionCode returns dialling codes as text.
     */
    private int regionCode;
    private int age;
    /**
     * Transient, so Java serialization of a Friends leaves the session out. Only __setDaoSession
     * assigns it.
     */
    private transient AbstractDaoSession daoSession;

    /**
     * The parameter order is the FRIENDS column order that FriendsDao.readEntity passes.
     */
    public Friends(String userId, int gender, String name, String avatar, String country,
            int regionCode, int age) {
        this.userId = userId;
        this.gender = gender;
        this.name = name;
        this.avatar = avatar;
        this.country = country;
        this.regionCode = regionCode;
        this.age = age;
    }

    /**
     * Leaves text fields null and the int fields 0, for code that fills the entity through
     * setters.
     */
    public Friends() {
    }

    /**
     * Stores the session as given. A later call replaces it.
     */
    public void __setDaoSession(AbstractDaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
