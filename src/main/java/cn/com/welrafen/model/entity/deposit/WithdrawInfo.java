/*
 * Withdrawal form data: the amount available, as a String, and the bank account details that go
 * with it.
 */
package cn.com.welrafen.model.entity.deposit;

/**
 * 押金提现
 */
public class WithdrawInfo {
    private String thawAmount;
    private BankInfoBean bankInfo;

    public String getThawAmount() {
        return thawAmount;
    }

    public BankInfoBean getBankInfo() {
        return bankInfo;
    }

    /**
     * All five bank fields are Strings, and any of them is null when not supplied.
     */
    public static class BankInfoBean {
        private String userName;
        private String bankCard;
        private String bankName;
        private String bankId;
        private String bank;

        public String getUserName() {
            return userName;
        }

        public String getBankCard() {
            return bankCard;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankId() {
            return bankId;
        }

        public String getBank() {
            return bank;
        }
    }
}
