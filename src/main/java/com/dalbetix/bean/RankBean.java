/* A page of the ranking. */
package com.dalbetix.bean;

import java.util.List;

/**
 * Carries a ranking page as a list of entries, each with an id, avatar, nickname and total score.
 * The list itself is the type argument given to BaseBean, so the payload is the list and not an
 * object that wraps it.
 */
public class RankBean extends BaseBean<List<RankBean.DataDTO>> {

    public static class DataDTO {
        private String anchorId;
        private String avatar;
        private String nickName;
        /**
         * scoreSum is an int, so an entry with no score reads as 0.
         */
        private int scoreSum;

        public String getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getScoreSum() {
            return scoreSum;
        }

        public void setScoreSum(int scoreSum) {
            this.scoreSum = scoreSum;
        }
    }
}
