/* A page of the blacklist. */
package com.dalbetix.bean;

import java.util.List;

/**
 * Types the BaseBean payload as a list of DataDTO entries, one per blocked user, each holding an
 * id, a display name and an avatar string through plain getters and setters with no checks.
 */
public class BlackBean extends BaseBean<List<BlackBean.DataDTO>> {

    public static class DataDTO {
        private String otherId;
        private String name;
        private String avatar;

        public String getOtherId() {
            return otherId;
        }

        public void setOtherId(String otherId) {
            this.otherId = otherId;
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
