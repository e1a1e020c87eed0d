/*
 * Page of transaction records: a total count plus a list of entries, each with ids, type, payment
 * type, amount and creation date, all kept as Strings.
 */
package cn.com.welrafen.model.entity.deal;

import java.util.List;

/**
 * 交易明细
 */
public class DealInfo {
    /**
     * Kept as a String, so callers must parse it before any arithmetic; nothing here ties it to
     * list.size().
     */
    private String totalCount;
    private List<ListBean> list;

    public String getTotalCount() {
        return totalCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String tradeId;
        private String type;
        private String typeName;
        private String payType;
        private String modifier;
        private String money;
        private String createDate;

        public String getTradeId() {
            return tradeId;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getPayType() {
            return payType;
        }

        public String getModifier() {
            return modifier;
        }

        public String getMoney() {
            return money;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
