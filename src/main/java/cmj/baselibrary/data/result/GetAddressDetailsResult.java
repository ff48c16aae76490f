/*
 * One shipping address that can cross Android component boundaries as a Parcelable. writeToParcel
 * writes the fields in a fixed order (the int id, six strings, then the int default flag), and the
 * Parcel constructor reads them back in exactly that order. CREATOR lets the framework rebuild
 * single instances and arrays. The no-argument constructor and setters let other code fill an
 * instance field by field.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * GetAddressList 收货地址
 */
public class GetAddressDetailsResult implements Parcelable {
    private int addressid;
    private String receivename;//收件人
    private String mobilephone;
    private String province;
    private String city;
    private String county;//区县
    private String address;//详细地址
    private int isdefault;//是否默认地址 1=是

    public GetAddressDetailsResult() {
    }

    /**
     * Must read in the same order and with the same types that writeToParcel uses. A new field has
     * to be added at the same position in both methods, or every later field is read shifted.
     */
    protected GetAddressDetailsResult(Parcel in) {
        addressid = in.readInt();
        receivename = in.readString();
        mobilephone = in.readString();
        province = in.readString();
        city = in.readString();
        county = in.readString();
        address = in.readString();
        isdefault = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(addressid);
        dest.writeString(receivename);
        dest.writeString(mobilephone);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
        dest.writeString(address);
        dest.writeInt(isdefault);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this public static field by name when unparcelling, so it must keep the
     * name CREATOR.
     */
    public static final Creator<GetAddressDetailsResult> CREATOR = new Creator<GetAddressDetailsResult>() {
        @Override
        public GetAddressDetailsResult createFromParcel(Parcel in) {
            return new GetAddressDetailsResult(in);
        }

        @Override
        public GetAddressDetailsResult[] newArray(int size) {
            // Builds an empty array of the requested size, and its slots stay null.
            return new GetAddressDetailsResult[size];
        }
    };

    public int getAddressid() {
        return addressid;
    }

    public void setAddressid(int addressid) {
        this.addressid = addressid;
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
