/* A page of system notices. */
package com.dalbetix.bean;

import java.util.List;

/**
 * Carries a list of notices, each with a timestamp, title and content, as the type argument of
 * BaseBean, so the payload is the list itself.
 */
public class SysMsgBean extends BaseBean<List<SysMsgBean.DataDTO>> {

    public static class DataDTO {
        /**
         * timestamp is a String, not a number, so it is neither parsed nor ordered here.
         */
        private String timestamp;
        private String title;
        private String content;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
