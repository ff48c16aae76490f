/*
 * Parcelable holder of share content: title, description, image address and link, fixed at
 * construction and exposed only through getters.
 */
package cmj.baselibrary.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享的内容：标题、描述、图片地址、链接；只分享图片时标题、描述为空，链接为null
 */
public class ShareData implements Parcelable {
    private String title;
    private String content;//描述
    private String imageUrl;//缩略图或要分享的图片
    private String url;//链接

    public ShareData(String title, String content, String imageUrl, String url) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them; changing one order
     * without the other swaps fields after a round trip through a Parcel.
     */
    protected ShareData(Parcel in) {
        title = in.readString();
        content = in.readString();
        imageUrl = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Static CREATOR that Android requires to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel in) {
            return new ShareData(in);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
