/* A VIP benefit page in the banner. */
package com.dalbetix.bean;

/**
 * Holds one banner page as a title, content text, an int bitmap and an int type; unlike the reply
 * beans, it does not extend BaseBean.
 */
public class VipBannerBean {
    /**
     * bitmap is an int, not an image object, so the page holds no image data itself.
     */
    private int bitmap;
    private String content;
    private String title;
    private int type;

    public int getBitmap() {
        return bitmap;
    }

    public void setBitmap(int bitmap) {
        this.bitmap = bitmap;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
