/* The products on sale: call minutes, gold and translations. */
package com.dalbetix.bean;

import java.util.List;

/**
 * Holds the product catalogue as three lists that share one item type, with DataDTO as the type
 * argument of BaseBean. Each entry carries a product id, an amount, a price total and an optional
 * save value, and the lists differ only in which field of DataDTO holds them.
 */
public class ProductBean extends BaseBean<ProductBean.DataDTO> {

    public static class DataDTO {
        /**
         * All three lists use TickDTO, so a change to that class changes every category. A list
         * that is never set stays null rather than empty, and iterating it without a check throws
         * NullPointerException.
         */
        private List<TickDTO> tick;
        private List<TickDTO> gold;
        private List<TickDTO> trans;

        public List<TickDTO> getTick() {
            return tick;
        }

        public void setTick(List<TickDTO> tick) {
            this.tick = tick;
        }

        public List<TickDTO> getGold() {
            return gold;
        }

        public void setGold(List<TickDTO> gold) {
            this.gold = gold;
        }

        public List<TickDTO> getTrans() {
            return trans;
        }

        public void setTrans(List<TickDTO> trans) {
            this.trans = trans;
        }

        public static class TickDTO {
            private String productId;
            private int amount;
            private double total;
            /**
             * save is an Integer, unlike the int amount, so it can be null when not set. Passing
             * getSave() where an int is expected unboxes it, and a null then throws
             * NullPointerException.
             */
            private Integer save;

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

            public Integer getSave() {
                return save;
            }

            public void setSave(Integer save) {
                this.save = save;
            }
        }
    }
}
