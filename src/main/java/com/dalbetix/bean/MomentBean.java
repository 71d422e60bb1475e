/* A page of moments; createTime in epoch ms, momentPrasie "1" when the user liked it. */
package com.dalbetix.bean;

import java.util.List;

/**
 * Types the BaseBean payload as a list of DataDTO entries, one per moment, each holding the
 * moment's own fields plus a nested ProfileDTO. Counts and the time are primitives and read 0 when
 * never set, while text and links are Strings that stay null. Every member is a plain getter or
 * setter, so no value is checked or derived here.
 */
public class MomentBean extends BaseBean<List<MomentBean.DataDTO>> {

    public static class DataDTO {
        /**
         * id and momentId are two separate Strings; nothing here makes them equal or picks one
         * over the other.
         */
        private String id;
        private String momentId;
        private String content;
        private String trans;
        /**
         * Being a String, a test against "1" must use equals, not ==, since two equal strings need
         * not be the same object.
         */
        private String momentPrasie;
        /**
         * likeCount and commentCount are stored, not counted from any list, so changing the like
         * state through setMomentPrasie leaves likeCount as it was; e.g. marking a moment liked
         * keeps 7 at 7 until setLikeCount(8) is called.
         */
        private int likeCount;
        private int commentCount;
        /**
         * createTime is a long, so moments can be ordered by plain numeric comparison; it reads 0
         * when never set.
         */
        private long createTime;
        /**
         * urls is one String rather than a list, so several links share a single value.
         */
        private String urls;
        private String playUrl;
        /**
         * Null until set, so code reading profile fields must check it first.
         */
        private ProfileDTO profile;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMomentId() {
            return momentId;
        }

        public void setMomentId(String momentId) {
            this.momentId = momentId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTrans() {
            return trans;
        }

        public void setTrans(String trans) {
            this.trans = trans;
        }

        public String getMomentPrasie() {
            return momentPrasie;
        }

        public void setMomentPrasie(String momentPrasie) {
            this.momentPrasie = momentPrasie;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getUrls() {
            return urls;
        }

        public void setUrls(String urls) {
            this.urls = urls;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public ProfileDTO getProfile() {
            return profile;
        }

        public void setProfile(ProfileDTO profile) {
            this.profile = profile;
        }

        public static class ProfileDTO {
            private String id;
            private String name;
            private int age;
            private int gender;
            private String avatar;
            private int vip;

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
        }
    }
}
