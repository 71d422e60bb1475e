/* Recent call partners; select is the app's selection. */
package com.dalbetix.bean;

import java.util.List;

/**
 * Types the BaseBean payload as a list of DataDTO entries, one per past call partner, each a flat
 * record read and written only through plain getters and setters.
 */
public class HistoryBean extends BaseBean<List<HistoryBean.DataDTO>> {

    public static class DataDTO {
        private String id;
        private String name;
        private String avatar;
        /**
         * age, gender and vip are ints that read 0 when never set, so a missing value looks the
         * same as a real 0.
         */
        private int age;
        private int gender;
        private int vip;
        private String country;
        /**
         * createTime is kept as a String here, while MomentBean holds its own createTime as a
         * long, so the two cannot be compared without parsing.
         */
        private String createTime;
        /**
         * select starts false and changes only through setSelect; nothing in this class resets it,
         * so a reused list keeps earlier flags until callers clear them.
         */
        private boolean select;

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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
