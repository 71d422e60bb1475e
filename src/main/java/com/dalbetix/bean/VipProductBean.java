/* The VIP products on sale; amount is months. */
package com.dalbetix.bean;

import java.util.List;

/**
 * Wraps one list of VipDTO products as the payload type of BaseBean. Each entry holds a product
 * id, an amount, a price total and a save value.
 */
public class VipProductBean extends BaseBean<VipProductBean.DataDTO> {

    public static class DataDTO {
        /**
         * vip stays null, not empty, until it is set, so iterating it without a check throws
         * NullPointerException.
         */
        private List<VipDTO> vip;

        public List<VipDTO> getVip() {
            return vip;
        }

        public void setVip(List<VipDTO> vip) {
            this.vip = vip;
        }

        public static class VipDTO {
            private String productId;
            private int amount;
            private double total;
            /**
             * save is an int here, while ProductBean.TickDTO keeps save as a nullable Integer. A
             * missing save therefore reads as 0 here and as null there.
             */
            private int save;

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public double getTotal() {
                return total;
            }

            public void setTotal(double total) {
                this.total = total;
            }

            public int getSave() {
                return save;
            }

            public void setSave(int save) {
                this.save = save;
            }
        }
    }
}
