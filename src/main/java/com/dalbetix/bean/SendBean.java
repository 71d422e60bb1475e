/* An outgoing chat frame (message, read receipt). */
package com.dalbetix.bean;

import java.util.List;

/**
 * Models an outgoing frame as an envelope of req, sdk and cmd strings plus one DataDTO body.
 * DataDTO carries the sender and receiver ids, message ids, time, content, type, a transCode and a
 * friendId. It can also hold a list of ListDTO entries, each naming one message by magicId, msgId,
 * from and to. Unlike SocketBean, it has no res or version field.
 */
public class SendBean {
    private String req;
    private String sdk;
    /**
     * Every envelope field is a String and stays null until it is set.
     */
    private String cmd;
    /**
     * The body is a single DataDTO; a frame without one leaves data null.
     */
    private DataDTO data;

    public String getReq() {
        return req;
    }

    public void setReq(String req) {
        this.req = req;
    }

    public String getSdk() {
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private String from;
        private String to;
        /**
         * A message is identified by two ids, magicId and msgId, both here and again in each
         * ListDTO entry.
         */
        private String magicId;
        /**
         * time is a String, not a number, unlike the long createTime and expireTime used in other
         * beans.
         */
        private String time;
        private String msgId;
        private String content;
        private String type;
        private String transCode;
        private String friendId;
        /**
         * list holds several message references in one frame and stays null unless it is set.
         */
        private List<ListDTO> list;

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public String getMagicId() {
            return magicId;
        }

        public void setMagicId(String magicId) {
            this.magicId = magicId;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTransCode() {
            return transCode;
        }

        public void setTransCode(String transCode) {
            this.transCode = transCode;
        }

        public String getFriendId() {
            return friendId;
        }

        public void setFriendId(String friendId) {
            this.friendId = friendId;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /**
         * Each entry repeats the addressing fields of DataDTO but has no content or type, so it
         * refers to a message by its ids instead of carrying the message.
         */
        public static class ListDTO {
            private String magicId;
            private String msgId;
            private String from;
            private String to;

            public String getMagicId() {
                return magicId;
            }

            public void setMagicId(String magicId) {
                this.magicId = magicId;
            }

            public String getMsgId() {
                return msgId;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }

            public String getFrom() {
                return from;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public String getTo() {
                return to;
            }

            public void setTo(String to) {
                this.to = to;
            }
        }
    }
}
