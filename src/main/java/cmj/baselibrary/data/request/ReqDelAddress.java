/*
 * JSON body deleting one shipping address by its numeric id for the given user; an unset addressid
 * stays 0.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：删除收货地址
 */

public class ReqDelAddress {
    private String userid;
    private int addressid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getAddressid() {
        return addressid;
    }

    public void setAddressid(int addressid) {
        this.addressid = addressid;
    }
}
