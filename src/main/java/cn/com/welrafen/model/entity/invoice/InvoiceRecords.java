/*
 * Wraps a list of InvoiceRecord items. setList stores the given list without copying it, and
 * getList returns null until a list is set.
 */
package cn.com.welrafen.model.entity.invoice;

import cn.com.welrafen.model.entity.InvoiceRecord;

import java.util.List;

/**
 * 发票记录实体
 */

public class InvoiceRecords {

    private List<InvoiceRecord> list;

    public List<InvoiceRecord> getList() {
        return list;
    }

    public void setList(List<InvoiceRecord> list) {
        this.list = list;
    }
}
