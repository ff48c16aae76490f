/*
 * Describes one service entry (title, domain, icon, jump address, header flag) that can be passed
 * through an Android Parcel. writeToParcel and the Parcel constructor must stay in step: both
 * handle title, subname, icon and jumpurl as strings and then isshowhead as an int, in that order.
 * CREATOR rebuilds instances through that constructor.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

public class GetServiceListResult implements Parcelable {

    //    title:标题
//    icon:服务图标
//    subname:服务领域
//    jumpurl:跳转地址
//    isshowhead: 是否显示app 的标题栏

    private String title;
    private String subname;
    private String icon;
    private String jumpurl;
    private int isshowhead;

    public GetServiceListResult() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side shifts every later value.
     */
    protected GetServiceListResult(Parcel in) {
        title = in.readString();
        subname = in.readString();
        icon = in.readString();
        jumpurl = in.readString();
        isshowhead = in.readInt();
    }

    public static final Creator<GetServiceListResult> CREATOR = new Creator<GetServiceListResult>() {
        @Override
        public GetServiceListResult createFromParcel(Parcel in) {
            return new GetServiceListResult(in);
        }

        @Override
        public GetServiceListResult[] newArray(int size) {
            return new GetServiceListResult[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public int getIsshowhead() {
        return isshowhead;
    }

    public void setIsshowhead(int isshowhead) {
        this.isshowhead = isshowhead;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel writes a null string as null and reads it back as null, so unset fields survive
        // the round trip.
        dest.writeString(title);
        dest.writeString(subname);
        dest.writeString(icon);
        dest.writeString(jumpurl);
        dest.writeInt(isshowhead);
    }
}
