/*
 * Carries a flag string, a list of strings named images and one more string. It relies on Java
 * serialization rather than Parcelable to be passed around.
 */
package cn.com.welrafen.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 车位详情照片
 */

public class SiteImgListEntity implements Serializable {

    private String haspanoview;
    private List<String> images;
    private String panourl;

    public SiteImgListEntity() {

    }

    public String getHaspanoview() {
        return haspanoview;
    }

    public void setHaspanoview(String haspanoview) {
        this.haspanoview = haspanoview;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Serialization only succeeds if the list given here is itself serializable, as ArrayList is.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getPanourl() {
        return panourl;
    }

    public void setPanourl(String panourl) {
        this.panourl = panourl;
    }


}
