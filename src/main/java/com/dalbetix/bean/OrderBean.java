/* Reply of creating an order: its number. */
package com.dalbetix.bean;

public class OrderBean extends BaseBean<OrderBean.DataDTO> {

    public static class DataDTO {
        private String no;

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }
    }
}
