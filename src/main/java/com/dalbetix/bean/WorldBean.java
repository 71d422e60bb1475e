/* A page of user cards. */
package com.dalbetix.bean;

import java.util.List;

/**
 * Carries a list of user cards as the payload type of BaseBean. Each card holds an id, name, age,
 * gender, vip value, country, avatar and a net value.
 */
public class WorldBean extends BaseBean<List<WorldBean.DataDTO>> {

    public static class DataDTO {
        /**
         * id and the other String fields stay null until they are set.
         */
        private String id;
        private String name;
        private int age;
        /**
         * age, gender, vip and net are ints whose values this class gives no meaning to; an unset
         * one reads as 0.
         */
        private int gender;
        private int vip;
        private String country;
        private String avatar;
        /**
         * net is an int like the other flags, and nothing here limits its range.
         */
        private int net;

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getNet() {
            return net;
        }

        public void setNet(int net) {
            this.net = net;
        }
    }
}
