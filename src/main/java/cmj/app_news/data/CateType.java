/*
 * Holds a category as an integer id and a name, and makes it Parcelable so it can be passed
 * through an Intent or Bundle.
 */
package cmj.app_news.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CateType implements Parcelable {
    private int cateId;
    private String cateName;

    public CateType(int cateId, String cateName) {
        this.cateId = cateId;
        this.cateName = cateName;
    }

    /**
     * Reads fields in the same order writeToParcel writes them, id then name. Changing one order
     * without the other would misread the parcel.
     */
    protected CateType(Parcel in) {
        cateId = in.readInt();
        cateName = in.readString();
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cateId);
        dest.writeString(cateName);
    }

    /**
     * Android uses this to rebuild instances from a parcel through the protected constructor.
     * newArray returns an array of the given size with every slot null.
     */
    public static final Creator<CateType> CREATOR = new Creator<CateType>() {
        @Override
        public CateType createFromParcel(Parcel in) {
            return new CateType(in);
        }

        @Override
        public CateType[] newArray(int size) {
            return new CateType[size];
        }
    };
}
