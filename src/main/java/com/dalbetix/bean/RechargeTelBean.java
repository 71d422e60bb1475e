/* Reply of a purchase check: the user's new totals. */
package com.dalbetix.bean;

/**
 * Carries the user's updated balances after a purchase as three int counters, with the VIP expiry
 * as a String, all held in DataDTO as the payload type of BaseBean.
 */
public class RechargeTelBean extends BaseBean<RechargeTelBean.DataDTO> {

    public static class DataDTO {
        /**
         * The counters are ints, so a counter that is never set reads as 0 rather than as missing.
         */
        private int tickCount;
        private int transCount;
        private int goldCount;
        /**
         * The expiry is kept as text and is not parsed here, so callers get the value exactly as
         * it was set.
         */
        private String vipExpireTime;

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

        public int getGoldCount() {
            return goldCount;
        }

        public void setGoldCount(int goldCount) {
            this.goldCount = goldCount;
        }

        public String getVipExpireTime() {
            return vipExpireTime;
        }

        public void setVipExpireTime(String vipExpireTime) {
            this.vipExpireTime = vipExpireTime;
        }
    }
}
