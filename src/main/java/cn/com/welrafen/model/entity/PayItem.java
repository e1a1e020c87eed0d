/*
 * Payment option holding display text, an amount, a pay type and a checked flag. payType is fixed
 * at construction, while value, content and checked have setters.
 */
package cn.com.welrafen.model.entity;

/**
 * 支付/充值选项: content is the text the option shows, value the amount it stands for.
 */
public class PayItem {
    private String value;
    private String content;
    private int payType;
    private boolean checked;

    /**
     * Leaves checked at its default of false.
     */
    public PayItem(String content, String value, int payType) {
        this.value = value;
        this.content = content;
        this.payType = payType;
    }

    /**
     * Same as the three-argument constructor but sets the initial checked state.
     */
    public PayItem(String content, String value, int payType, boolean checked) {
        this.value = value;
        this.content = content;
        this.payType = payType;
        this.checked = checked;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPayType() {
        return payType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
