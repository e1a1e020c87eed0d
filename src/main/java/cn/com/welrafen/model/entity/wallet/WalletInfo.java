/*
 * Wallet summary: a cash amount, three further amounts as doubles, and the linked bank account
 * details as Strings.
 */
package cn.com.welrafen.model.entity.wallet;

/**
 * 钱包
 */
public class WalletInfo {
    /**
     * Cash is a String while the frozen, thawed and withdraw amounts are doubles, so they need
     * different handling when summed or formatted; a missing double reads as 0.0.
     */
    private String userCashAmount;
    private double userFrozenAmount;
    private double userThawAmount;
    private double userWithdrawAmount;
    private String bankFlag;
    private String userName;
    private String bankId;
    private String bank;
    private String bankCard;
    private String bankName;

    public String getUserCashAmount() {
        return userCashAmount;
    }

    public double getUserFrozenAmount() {
        return userFrozenAmount;
    }

    public double getUserThawAmount() {
        return userThawAmount;
    }

    public double getUserWithdrawAmount() {
        return userWithdrawAmount;
    }

    public String getBankFlag() {
        return bankFlag;
    }

    public String getUserName() {
        return userName;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBank() {
        return bank;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getBankName() {
        return bankName;
    }
}
