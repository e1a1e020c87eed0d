package cn.com.welrafen.model.entity;

/**
 * 发票收件地址
 */
public class InvoiceAddressEntity {
}
