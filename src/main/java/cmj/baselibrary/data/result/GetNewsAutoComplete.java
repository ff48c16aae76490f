/*
 * Wraps one autocomplete keyword as a Parcelable so it can travel between Android components; the
 * keyword is the only state written and read.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

public class GetNewsAutoComplete implements Parcelable {


    private String keyworld;

    public String getKeyworld() {
        return keyworld;
    }

    public void setKeyworld(String keyworld) {
        this.keyworld = keyworld;
    }

    public GetNewsAutoComplete() {

    }

    /**
     * Reads in the same order writeToParcel writes; any new field must be written and read at the
     * same position in both methods, or later values shift.
     */
    protected GetNewsAutoComplete(Parcel in) {
        keyworld = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyworld);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this static CREATOR to rebuild the object from a Parcel; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<GetNewsAutoComplete> CREATOR = new Creator<GetNewsAutoComplete>() {
        @Override
        public GetNewsAutoComplete createFromParcel(Parcel in) {
            return new GetNewsAutoComplete(in);
        }

        @Override
        public GetNewsAutoComplete[] newArray(int size) {
            return new GetNewsAutoComplete[size];
        }
    };
}
