/* A chat socket frame, both ways: req/res tell the channel, cmd the command. */
package com.dalbetix.bean;

import java.util.List;

/**
 * Models one chat socket frame as an envelope of req, res, cmd, sdk and version strings and a
 * single DataDTO body. DataDTO is one flat class that holds the fields for many kinds of frame:
 * session and profile data, balances, message data, a list of ListDTO messages, media links and
 * gift data. A given frame fills some of these fields and leaves the rest at null, 0 or 0.0. Each
 * ListDTO carries one full message, including its content and translation.
 */
public class SocketBean {
    /**
     * Both req and res are kept here, while SendBean has only req. Either one stays null if it is
     * left unset.
     */
    private String req;
    private String res;
    private String cmd;
    private String sdk;
    /**
     * version exists here but not in SendBean, so frames built as SendBean carry no version.
     */
    private String version;
    private DataDTO data;

    public String getReq() {
        return req;
    }

    public void setReq(String req) {
        this.req = req;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getSdk() {
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Because DataDTO serves many commands, a reader cannot tell from an int, long or double field
     * whether the value was sent as zero or never set. The String, object and List fields stay
     * null when unset instead.
     */
    public static class DataDTO {
        private String id;
        private String token;
        /**
         * role, age, gender and vip are ints whose values this class gives no meaning to; an unset
         * one reads as 0.
         */
        private int role;
        private String channel;
        private String name;
        private String avatar;
        private String country;
        private int age;
        private int gender;
        private int vip;
        private String url;
        /**
         * type is a String, so comparisons against it must use equals, not ==.
         */
        private String type;
        /**
         * tickCount and transCount use the same names as in RechargeTelBean.DataDTO, but the gold
         * balance here is named gold, not goldCount.
         */
        private int tickCount;
        private int transCount;
        private int gold;
        /**
         * expireTime is a long, while RechargeTelBean keeps vipExpireTime as a String, so values
         * cannot be copied between the two without a conversion.
         */
        private long expireTime;
        private int count;
        /**
         * time is a String, like time in SendBean and in ListDTO.
         */
        private String time;
        private String msgId;
        /**
         * magicId and msgId together identify a message, matching the two id names that
         * SendBean.DataDTO sends out.
         */
        private String magicId;
        private String from;
        private String to;
        private String content;
        /**
         * trans is a second text field next to content; both are Strings and are null when absent.
         */
        private String trans;
        /**
         * list holds several messages in one frame as ListDTO entries. It stays null, not empty,
         * when the frame has none, so iterating it without a check throws NullPointerException.
         */
        private List<ListDTO> list;
        /**
         * fileUrl and coverUrl are two separate links kept as plain Strings, and neither is
         * checked as a URL here.
         */
        private String fileUrl;
        private String coverUrl;
        /**
         * price is a double, so it holds fractional values and prints with a decimal point; for
         * example, 5 reads as 5.0.
         */
        private double price;
        private String giftId;
        /**
         * keepHit is an int; an unset one reads as 0.
         */
        private int keepHit;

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

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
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

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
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

        public String getMagicId() {
            return magicId;
        }

        public void setMagicId(String magicId) {
            this.magicId = magicId;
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

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getGiftId() {
            return giftId;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public int getKeepHit() {
            return keepHit;
        }

        public void setKeepHit(int keepHit) {
            this.keepHit = keepHit;
        }

        /**
         * Each ListDTO carries a whole message: ids, addresses, content, translation, time and
         * type. SendBean.ListDTO, by contrast, holds only ids and addresses.
         */
        public static class ListDTO {
            private String msgId;
            private String to;
            private String from;
            private String content;
            private String trans;
            private String magicId;
            private String time;
            /**
             * type is a String here, as in the outer DataDTO.
             */
            private String type;

            public String getMsgId() {
                return msgId;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
