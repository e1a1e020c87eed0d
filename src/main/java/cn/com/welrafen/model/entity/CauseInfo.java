/*
 * Selectable list item: a cause name, a selection flag that starts false, and an int type whose
 * values are not interpreted here.
 */
package cn.com.welrafen.model.entity;

public class CauseInfo {

    /**
     * 违例码
     */
    private String causeName;

    /**
     * 是否选择
     */
    private boolean isSelect = false;

    private int type;

    public String getCauseName() {
        return causeName;
    }

    public void setCauseName(String causeName) {
        this.causeName = causeName;
    }

    /**
     * Accessors are named getIsSelect/setIsSelect rather than isSelect/setSelect, unlike
     * CarFilterEntity.Child.
     */
    public boolean getIsSelect() {
        return isSelect;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) { this.type = type; }

    public CauseInfo(String causeName, boolean isSelect,int type) {
        this.causeName = causeName;
        this.isSelect = isSelect;
        this.type = type;
    }

    public CauseInfo() {
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
