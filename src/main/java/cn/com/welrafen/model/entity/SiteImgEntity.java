/*
 * Image address with a selection flag. The address is fixed at construction, and the flag can be
 * changed through setSelect.
 */
package cn.com.welrafen.model.entity;

/**
 * 站点图片
 */
public class SiteImgEntity {
    private String imgUrl;
    private boolean select;

    public SiteImgEntity(String imgUrl, boolean select) {
        this.imgUrl = imgUrl;
        this.select = select;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
