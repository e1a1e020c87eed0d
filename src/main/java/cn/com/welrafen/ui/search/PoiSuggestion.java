/*
 * Holds one place entry for the search screen: the keyword that found it, an optional saved id and
 * code, a title, an address snippet and a longitude/latitude pair. It has only fields, two
 * constructors and plain getters and setters, with no checks on any value.
 */
package cn.com.welrafen.ui.search;

public class PoiSuggestion {
    private String keyword; // 搜索关键字

    private Long id; // 数据保存ID
    private String title; // 建筑名称
    private String snippet; // 建筑地址

    private double longitude; // 经度
    private double latitude; // 纬度
    private Long code;

    /**
     * Leaves keyword null; callers that need it must set it afterwards with setKeyword.
     */
    public PoiSuggestion(Long id, String title, String snippet, double longitude, double latitude, Long code) {
        super();
        this.id = id;
        this.title = title;
        this.snippet = snippet;
        this.longitude = longitude;
        this.latitude = latitude;
        this.code = code;
    }

    /**
     * Starts with null id, title, snippet, code and keyword and both coordinates at 0.0, so
     * SearchActivity fills the fields it needs through the setters.
     */
    public PoiSuggestion() {
        super();
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }


}
