package cn.com.welrafen.model.entity.address;

/**
 * 区县
 */
public class Area {
    private String name;
    private String zip;

    public String getName() {
        return name;
    }

    public String getZip() {
        return zip;
    }
}
