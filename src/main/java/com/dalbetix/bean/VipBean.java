/* A VIP product in the VIP list. */
package com.dalbetix.bean;

/**
 * Describes one VIP product row: the product id, amount, price total and save value, plus a
 * checked flag for the row's selection that VipProductBean.VipDTO does not have.
 */
public class VipBean {
    /**
     * checked defaults to false, so a new instance starts unchecked.
     */
    private boolean checked;
    private int amount;
    private String productId;
    private double total;
    private int save;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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
