/* The gift catalogue; check is the app's selection. */
package com.dalbetix.bean;

import java.util.List;

/**
 * Types the BaseBean payload as a list of DataDTO entries, one per gift, each read and written
 * through plain accessors.
 */
public class GiftBean extends BaseBean<List<GiftBean.DataDTO>> {

    public static class DataDTO {
        private String id;
        private String fileUrl;
        /**
         * price is a double, so a whole amount such as 10 comes back as 10.0 from getPrice.
         */
        private double price;
        private String coverUrl;
        private String type;
        /**
         * check is false on a new object and changes only through setCheck; nothing here clears
         * the flag on the other entries, so any rule about how many entries are checked at once
         * lives outside this class.
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
