/*
 * Immutable login request: the constructor fixes the account and password, which can only be read
 * afterwards, and the password is held exactly as given.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：账号登录
 */

public class ReqGoLogin {
    private String account;
    private String password;

    public ReqGoLogin(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
