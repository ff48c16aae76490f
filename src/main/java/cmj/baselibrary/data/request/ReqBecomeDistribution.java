/*
 * Distributor application body: the account plus the site, user and page fields inherited from
 * ReqCommonTwo.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：分销-申请成为分销商
 */

public class ReqBecomeDistribution extends ReqCommonTwo {
    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
