/*
 * Plain holder for one sort or filter option: a name, an integer category and a selected flag that
 * callers change through setSelect.
 */
package cn.com.welrafen.model.entity;

/**
 * 排序筛选参数实体类
 */

public class SortFilterEntity {
    //筛选名称
    private String filterName;
    //筛选类别
    private int filterType;
    //是否已选
    private boolean isSelect;

    public SortFilterEntity(String filterName, int filterType, boolean isSelect) {
        this.filterName = filterName;
        this.filterType = filterType;
        this.isSelect = isSelect;
    }

    /**
     * Leaves isSelect at its default of false, so options built this way start unselected.
     */
    public SortFilterEntity(String filterName, int filterType) {
        this.filterName = filterName;
        this.filterType = filterType;
    }

    public String getFilterName() {
        return filterName;
    }

    /**
     * Leaves filterName null and filterType 0 until the setters are called.
     */
    public SortFilterEntity() {
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
