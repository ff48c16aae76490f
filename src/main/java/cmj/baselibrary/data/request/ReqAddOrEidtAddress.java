/*
 * JSON body for saving a shipping address; one class serves both adding and editing, chosen by
 * addressid. It carries the user, the receiver's name and phone, province, city, county, street
 * address and the default flag.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：添加或编辑收货地址（addressid 为0时添加，isdefault 1默认）
 */

public class ReqAddOrEidtAddress {
    /**
     * 0, the int default, means add; a non-zero id edits that address, so a fresh instance that
     * only has its other fields filled creates a new one.
     */
    private int addressid;
    private String userid;
    private String receivename;
    private String mobilephone;
    private String province;
    private String city;
    private String county;
    private String address;
    /**
     * 1 marks the address as the default; left unset it stays 0.
     */
    private int isdefault;

    public int getAddressid() {
        return addressid;
    }

    public void setAddressid(int addressid) {
        this.addressid = addressid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getReceivename() {
        return receivename;
    }

    public void setReceivename(String receivename) {
        this.receivename = receivename;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }
}
