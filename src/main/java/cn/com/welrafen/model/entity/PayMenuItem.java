/*
 * Holds the text for one payment menu entry, an optional tip line and a flag for the
 * selected-colour style. The three constructors fill progressively more fields. Anything omitted
 * keeps the Java default: menuTips stays null and noSelectColor stays false.
 */
package cn.com.welrafen.model.entity;

public class PayMenuItem {

    private String menuContent;

    private String menuTips;

    private boolean noSelectColor;

    /**
     * Sets only the main text; the tip stays null and noSelectColor stays false.
     */
    public PayMenuItem(String menuContent) {
        this.menuContent = menuContent;
    }

    public PayMenuItem(String menuContent, String menuTips) {
        this.menuContent = menuContent;
        this.menuTips = menuTips;
    }

    public PayMenuItem(String menuContent, String menuTips, boolean noSelectColor) {
        this.menuContent = menuContent;
        this.menuTips = menuTips;
        this.noSelectColor = noSelectColor;
    }

    public String getMenuContent() {
        return menuContent;
    }

    public void setMenuContent(String menuContent) {
        this.menuContent = menuContent;
    }

    public String getMenuTips() {
        return menuTips;
    }

    public void setMenuTips(String menuTips) {
        this.menuTips = menuTips;
    }

    public boolean isNoSelectColor() {
        return noSelectColor;
    }

    public void setNoSelectColor(boolean noSelectColor) {
        this.noSelectColor = noSelectColor;
    }
}
