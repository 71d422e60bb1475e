/* A user's profile. */
package com.dalbetix.bean;

/**
 * Types the BaseBean payload as a single DataDTO with the profile fields, read and written only
 * through plain getters and setters that neither check nor convert values. Several fields that
 * look numeric or boolean are kept as Strings, and regionCode is an int here while LinksBean holds
 * its regionCode as a String, so code that moves values between the two needs a conversion.
 */
public class InfoBean extends BaseBean<InfoBean.DataDTO> {

    public static class DataDTO {
        private String id;
        private String name;
        private String avatar;
        /**
         * vip, age and gender read 0 when never set, which cannot be told apart from a real 0.
         */
        private int vip;
        private String country;
        private int age;
        private int gender;
        /**
         * An int keeps no leading zeros, so a code such as 044 is held as 44.
         */
        private int regionCode;
        /**
         * lng is a String, so no range or format is enforced on it here.
         */
        private String lng;
        /**
         * onlineStatus and superPraiseCount are plain ints with no bounds checked, so negative
         * values are stored as given.
         */
        private int onlineStatus;
        private int superPraiseCount;
        private String job;
        private String school;
        private String hobby;
        /**
         * birth is a String and is not tied to age; setting one leaves the other unchanged, so the
         * two can disagree.
         */
        private String birth;
        /**
         * isBindTrain is a String despite its is prefix, so it is read with getIsBindTrain rather
         * than a boolean accessor, and any true/false test must compare text.
         */
        private String isBindTrain;
        private String transCode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getRegionCode() {
            return regionCode;
        }

        public void setRegionCode(int regionCode) {
            this.regionCode = regionCode;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public int getSuperPraiseCount() {
            return superPraiseCount;
        }

        public void setSuperPraiseCount(int superPraiseCount) {
            this.superPraiseCount = superPraiseCount;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getHobby() {
            return hobby;
        }

        public void setHobby(String hobby) {
            this.hobby = hobby;
        }

        public String getBirth() {
            return birth;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public String getIsBindTrain() {
            return isBindTrain;
        }

        public void setIsBindTrain(String isBindTrain) {
            this.isBindTrain = isBindTrain;
        }

        public String getTransCode() {
            return transCode;
        }

        public void setTransCode(String transCode) {
            this.transCode = transCode;
        }
    }
}
