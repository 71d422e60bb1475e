/* A page of visits: visiter is who visited, user who was visited. */
package com.dalbetix.bean;

import java.util.List;

/**
 * Carries a list of visit records as the payload type of BaseBean. Each DataDTO names both sides
 * of one visit twice, once as an id string and once as a UserDTO profile, and records when the
 * visit happened as a long. UserDTO is declared at the outer level, so one profile type serves
 * both sides.
 */
public class VisitorListBean extends BaseBean<List<VisitorListBean.DataDTO>> {

    public static class DataDTO {
        /**
         * visiter and user can be null while only the ids are set. Nothing here keeps visiterId
         * and userId in step with those profiles.
         */
        private UserDTO visiter;
        private String visiterId;
        private UserDTO user;
        private String userId;
        /**
         * createTime is a long and reads as 0 if it is never set.
         */
        private long createTime;

        public UserDTO getVisiter() {
            return visiter;
        }

        public void setVisiter(UserDTO visiter) {
            this.visiter = visiter;
        }

        public String getVisiterId() {
            return visiterId;
        }

        public void setVisiterId(String visiterId) {
            this.visiterId = visiterId;
        }

        public UserDTO getUser() {
            return user;
        }

        public void setUser(UserDTO user) {
            this.user = user;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * UserDTO has no id field, so a profile is tied to its user only through visiterId or userId
     * in the enclosing DataDTO.
     */
    public static class UserDTO {
        private String name;
        private int age;
        private int gender;
        private int vip;
        private String avatar;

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
