/* A page of comments or replies; page is kept by the app for loading more replies. */
package com.dalbetix.bean;

import java.util.List;

/**
 * Types the BaseBean payload as a list of DataDTO entries, each one comment. A DataDTO can hold
 * its own replies in replayList, which uses the same DataDTO type, so a reply carries the same
 * fields as a top-level comment and the structure can nest as deep as the data goes. Fields are
 * set and read only through plain accessors, and none of them computes or checks anything.
 */
public class CommentBean extends BaseBean<List<CommentBean.DataDTO>> {

    public static class DataDTO {
        private String id;
        private String userId;
        private String userName;
        private String avatar;
        private String content;
        private String createTime;
        private String trans;
        /**
         * toId and toName are separate strings with nothing tying them to the same user; each
         * setter changes only its own field.
         */
        private String toId;
        private String toName;
        /**
         * momentId, momentContent and momentUrls repeat data of a moment next to the comment;
         * momentUrls is one String, not a list, so any splitting into several links is up to the
         * reader.
         */
        private String momentId;
        private String momentContent;
        private String momentUrls;
        /**
         * replayCount is stored apart from replayList and is not derived from its size, so the two
         * can differ, for example a count of 5 beside a list holding 2 loaded replies.
         */
        private int replayCount;
        /**
         * Null until set; the list holds DataDTO objects of this same class, whose own replayList
         * may again be filled.
         */
        private List<DataDTO> replayList;
        /**
         * An int that starts at 0 on a new object and changes only through setPage.
         */
        private int page;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTrans() {
            return trans;
        }

        public void setTrans(String trans) {
            this.trans = trans;
        }

        public String getToId() {
            return toId;
        }

        public void setToId(String toId) {
            this.toId = toId;
        }

        public String getToName() {
            return toName;
        }

        public void setToName(String toName) {
            this.toName = toName;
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

        public int getReplayCount() {
            return replayCount;
        }

        public void setReplayCount(int replayCount) {
            this.replayCount = replayCount;
        }

        public List<DataDTO> getReplayList() {
            return replayList;
        }

        public void setReplayList(List<DataDTO> replayList) {
            this.replayList = replayList;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }
}
