/* A page of chat history, oldest first. */
package com.dalbetix.bean;

import java.util.List;

/**
 * Types the BaseBean payload as a list of DataDTO entries, one per chat message, each a flat
 * record read and written only through plain accessors.
 */
public class MessageBean extends BaseBean<List<MessageBean.DataDTO>> {

    public static class DataDTO {
        /**
         * msgId and magicId are two separate id strings; nothing here ties one to the other or
         * checks either for null.
         */
        private String msgId;
        private String magicId;
        private String to;
        private String from;
        private String content;
        private String trans;
        /**
         * time is a String, so sorting messages by it compares text, where "9" comes after "10";
         * numeric order needs parsing first.
         */
        private String time;
        /**
         * type is free text; no set of allowed values is enforced here.
         */
        private String type;
        /**
         * read is an int, not a boolean, and reads 0 when never set; any value given to setRead is
         * stored unchanged.
         */
        private int read;

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getMagicId() {
            return magicId;
        }

        public void setMagicId(String magicId) {
            this.magicId = magicId;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getRead() {
            return read;
        }

        public void setRead(int read) {
            this.read = read;
        }
    }
}
