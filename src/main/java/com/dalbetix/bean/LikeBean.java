/* A page of likes. */
package com.dalbetix.bean;

import java.util.List;

/**
 * Types the BaseBean payload as a list of DataDTO entries, one per like, each a flat record of
 * Strings read and written only through plain accessors.
 */
public class LikeBean extends BaseBean<List<LikeBean.DataDTO>> {

    public static class DataDTO {
        private String id;
        /**
         * userId, userName and avatar are independent fields; setting one leaves the others
         * untouched, so they stay consistent only as far as whoever fills them keeps them so.
         */
        private String userId;
        private String userName;
        private String avatar;
        /**
         * createTime is a String here, unlike the long createTime of MomentBean, so ordering likes
         * by time needs parsing first; comparing the strings directly orders them only as text.
         */
        private String createTime;
        private String momentId;
        private String momentContent;
        /**
         * momentUrls is one String rather than a list, so several links, if present, share a
         * single value.
         */
        private String momentUrls;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMomentId() {
            return momentId;
        }

        public void setMomentId(String momentId) {
            this.momentId = momentId;
        }

        public String getMomentContent() {
            return momentContent;
        }

        public void setMomentContent(String momentContent) {
            this.momentContent = momentContent;
        }

        public String getMomentUrls() {
            return momentUrls;
        }

        public void setMomentUrls(String momentUrls) {
            this.momentUrls = momentUrls;
        }
    }
}
