/* A gift as carried in a chat message's content. */
package com.dalbetix.bean;

/**
 * Holds one gift as a standalone object, not wrapped in BaseBean, with fields close to a GiftBean
 * entry but named giftId instead of id and adding giftCount. Every member is a plain getter or
 * setter.
 */
public class GetGiftBean {
    private String giftId;
    private String coverUrl;
    private String fileUrl;
    private String type;
    /**
     * giftCount is an int and price a double, both 0 until set; nothing here multiplies them into
     * a total.
     */
    private int giftCount;
    private double price;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
