/*
 * Promotion slot with link, picture path and text. There are no setters, so the class itself never
 * assigns them.
 */
package cn.com.welrafen.model.entity;

/**
 * 活动位
 */
public class PromotionEntity {
    private String url;
    private String imgPath;
    private String content;

    public String getUrl() {
        return url;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getContent() {
        return content;
    }
}
