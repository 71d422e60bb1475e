/* One moment with the user's like state. */
package com.dalbetix.bean;

/**
 * Types the BaseBean payload as one DataDTO that pairs a MomentDTO with the like flag, which sits
 * beside the moment rather than inside it. MomentDTO nests its own ProfileDTO, a smaller record
 * than MomentBean's with only id, name and avatar. These nested classes are distinct types from
 * MomentBean's even where field names match, so an instance of one cannot be used as the other.
 */
public class MomentDetailBean extends BaseBean<MomentDetailBean.DataDTO> {

    public static class DataDTO {
        private MomentDTO moment;
        /**
         * momentPrasie lives on DataDTO, not MomentDTO, so it is read as
         * getData().getMomentPrasie() while the counts sit under getData().getMoment().
         */
        private String momentPrasie;

        public MomentDTO getMoment() {
            return moment;
        }

        public void setMoment(MomentDTO moment) {
            this.moment = moment;
        }

        public String getMomentPrasie() {
            return momentPrasie;
        }

        public void setMomentPrasie(String momentPrasie) {
            this.momentPrasie = momentPrasie;
        }

        public static class MomentDTO {
            private ProfileDTO profile;
            private String content;
            private String playUrl;
            /**
             * createTime is a long like MomentBean's, so the two can be compared without parsing;
             * it reads 0 when never set.
             */
            private long createTime;
            /**
             * likeCount and commentCount are plain stored ints; setting momentPrasie does not
             * change likeCount.
             */
            private int likeCount;
            private int commentCount;
            /**
             * urls is a single String, not a list.
             */
            private String urls;

            public ProfileDTO getProfile() {
                return profile;
            }

            public void setProfile(ProfileDTO profile) {
                this.profile = profile;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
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

            public String getUrls() {
                return urls;
            }

            public void setUrls(String urls) {
                this.urls = urls;
            }

            /**
             * Only id, name and avatar are kept here; the age, gender and vip found on
             * MomentBean's ProfileDTO have no field in this class.
             */
            public static class ProfileDTO {
                private String id;
                private String name;
                private String avatar;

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
            }
        }
    }
}
