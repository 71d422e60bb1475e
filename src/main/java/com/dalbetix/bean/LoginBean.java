/* Reply of log-in and sign-up: the profile with its token, and the app config. */
package com.dalbetix.bean;

/**
 * Types the BaseBean payload as a DataDTO with two parts, a ProfileDTO and a ConfigDTO, each
 * reached through its own getter, so the token is read as getData().getProfile().getToken().
 * Either part is null until set, so a reply missing it leads to a NullPointerException on the next
 * chained call. All members are plain accessors with no checks.
 */
public class LoginBean extends BaseBean<LoginBean.DataDTO> {

    public static class DataDTO {
        private ProfileDTO profile;
        private ConfigDTO config;

        public ProfileDTO getProfile() {
            return profile;
        }

        public void setProfile(ProfileDTO profile) {
            this.profile = profile;
        }

        public ConfigDTO getConfig() {
            return config;
        }

        public void setConfig(ConfigDTO config) {
            this.config = config;
        }

        public static class ProfileDTO {
            private String id;
            /**
             * token is a plain String with no format checked; it lives in the same object as the
             * rest of the profile, so replacing the profile with setProfile replaces the token
             * too.
             */
            private String token;
            private String name;
            private int age;
            /**
             * birth and age are stored apart; setting one does not recompute the other, so they
             * can disagree.
             */
            private String birth;
            private String avatar;
            private int gender;
            /**
             * isBindTrain is a String read through getIsBindTrain, so a true/false test must
             * compare text.
             */
            private String isBindTrain;
            /**
             * tickCount, transCount and role are ints that read 0 when never set, with no bounds
             * checked.
             */
            private int tickCount;
            private int transCount;
            private int role;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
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

            public String getBirth() {
                return birth;
            }

            public void setBirth(String birth) {
                this.birth = birth;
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

            public String getIsBindTrain() {
                return isBindTrain;
            }

            public void setIsBindTrain(String isBindTrain) {
                this.isBindTrain = isBindTrain;
            }

            public int getTickCount() {
                return tickCount;
            }

            public void setTickCount(int tickCount) {
                this.tickCount = tickCount;
            }

            public int getTransCount() {
                return transCount;
            }

            public void setTransCount(int transCount) {
                this.transCount = transCount;
            }

            public int getRole() {
                return role;
            }

            public void setRole(int role) {
                this.role = role;
            }
        }

        /**
         * ConfigDTO holds a single serviceId String, null until set.
         */
        public static class ConfigDTO {
            private String serviceId;

            public String getServiceId() {
                return serviceId;
            }

            public void setServiceId(String serviceId) {
                this.serviceId = serviceId;
            }
        }
    }
}
