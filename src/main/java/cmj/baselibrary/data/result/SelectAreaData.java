/*
 * Carries a chosen province, city and district between Android components through Parcelable.
 * writeToParcel and the Parcel constructor must write and read the three strings in the same
 * order, or the values land in the wrong fields.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择的省市区
 */
public class SelectAreaData implements Parcelable {
    private String province;
    private String city;
    private String county;//区县

    public SelectAreaData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: province, then city, then county.
     */
    protected SelectAreaData(Parcel in) {
        province = in.readString();
        city = in.readString();
        county = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract. The system uses it to rebuild single instances and
     * arrays when it unparcels them.
     */
    public static final Creator<SelectAreaData> CREATOR = new Creator<SelectAreaData>() {
        @Override
        public SelectAreaData createFromParcel(Parcel in) {
            return new SelectAreaData(in);
        }

        @Override
        public SelectAreaData[] newArray(int size) {
            return new SelectAreaData[size];
        }
    };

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
}
