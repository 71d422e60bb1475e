/* The user's conversations with their last message. */
package com.dalbetix.bean;

import java.util.List;

/**
 * Types the BaseBean payload as a list of DataDTO entries, one per conversation, each a flat
 * record read and written only through plain accessors.
 */
public class LinksBean extends BaseBean<List<LinksBean.DataDTO>> {

    public static class DataDTO {
        private String id;
        private String name;
        private int age;
        private String avatar;
        private int gender;
        private String lastContent;
        /**
         * lastTime is a long and reads 0 when never set; being numeric, entries can be ordered by
         * plain comparison, e.g. 200 after 150, without parsing.
         */
        private long lastTime;
        /**
         * lastType is a String beside lastContent; nothing here checks that the content matches
         * the type.
         */
        private String lastType;
        /**
         * regionCode is a String here but an int in InfoBean, so passing a value between the two
         * needs Integer.parseInt or String.valueOf, and parseInt throws NumberFormatException on
         * non-digit text.
         */
        private String regionCode;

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

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getLastContent() {
            return lastContent;
        }

        public void setLastContent(String lastContent) {
            this.lastContent = lastContent;
        }

        public long getLastTime() {
            return lastTime;
        }

        public void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }

        public String getLastType() {
            return lastType;
        }

        public void setLastType(String lastType) {
            this.lastType = lastType;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }
    }
}
