/*
 * Withdrawal request for a distributor, extending the shared mall fields with the account, an
 * amount, and the bank card number and holder name.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：分销-提现（price 金额，bankcardnum 银行卡号，bankusername 持卡人）
 */

public class ReqDistributionWithDraw extends ReqCommonTwo {
    private String account;
    /**
     * Amount held as a double, so values such as 0.1 are binary approximations of the decimal
     * amount.
     */
    private double price;
    private String bankcardnum;
    private String bankusername;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getBankcardnum() {
        return bankcardnum;
    }

    public void setBankcardnum(String bankcardnum) {
        this.bankcardnum = bankcardnum;
    }

    public String getBankusername() {
        return bankusername;
    }

    public void setBankusername(String bankusername) {
        this.bankusername = bankusername;
    }
}
