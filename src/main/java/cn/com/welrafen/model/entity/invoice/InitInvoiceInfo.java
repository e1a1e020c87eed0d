/*
 * Holds initial invoice data: an AddressItem, a flag string and the invoice amount as text. All
 * three stay null until their setters run, and the class only stores them.
 */
package cn.com.welrafen.model.entity.invoice;

import cn.com.welrafen.model.entity.address.AddressItem;

public class InitInvoiceInfo {
    private AddressItem address;
    private String adsFlag;
    private String invoiceAmt;


    public AddressItem getAddress() {
        return address;
    }

    public void setAddress(AddressItem address) {
        this.address = address;
    }

    public String getAdsFlag() {
        return adsFlag;
    }

    public void setAdsFlag(String adsFlag) {
        this.adsFlag = adsFlag;
    }

    public String getInvoiceAmt() {
        return invoiceAmt;
    }

    public void setInvoiceAmt(String invoiceAmt) {
        this.invoiceAmt = invoiceAmt;
    }
}
