/*
 * Deposit summary paired with a withdrawal history. DepositBean holds four amounts as doubles,
 * while WithdrawBean holds an int count and a list of withdrawal entries whose amounts are
 * Strings.
 */
package cn.com.welrafen.model.entity.deposit;

import java.util.List;

/**
 * 押金
 */
public class DepositInfo {
    private DepositBean deposit;
    private WithdrawBean withdraw;

    public DepositBean getDeposit() {
        return deposit;
    }

    public WithdrawBean getWithdraw() {
        return withdraw;
    }

    /**
     * Amounts are doubles that default to 0.0 when absent, so a missing value cannot be told apart
     * from a real zero.
     */
    public static class DepositBean {
        private double frozenAmount;
        private double thawAmount;
        private double withdrawAmount;
        private double realDeposit;

        public double getFrozenAmount() {
            return frozenAmount;
        }

        public double getThawAmount() {
            return thawAmount;
        }

        public double getWithdrawAmount() {
            return withdrawAmount;
        }

        public double getRealDeposit() {
            return realDeposit;
        }
    }

    public static class WithdrawBean {
        private int totalCount;
        private List<ListBean> list;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Unlike DepositBean, the amount and apply time here are Strings and pass through
         * unparsed.
         */
        public static class ListBean {
            private String applyTime;
            private String amount;
            private String status;

            public String getApplyTime() {
                return applyTime;
            }

            public String getAmount() {
                return amount;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
