/*
 * Holds one order row for a list and serves two roles. As a Parcelable, the row can be passed
 * between Android components. As a MultiItemEntity, its getItemType tells a multi-type list
 * adapter which layout to use. The item type is worked out from statusid and needpeople on each
 * call, so changing either one through its setter changes the row's type. writeToParcel and the
 * Parcel constructor handle the eleven fields in the same order.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GetMallOrderListResult implements Parcelable, MultiItemEntity {


    private String orderid;
    private int needpeople;
    private int number;
    /**
     * goodsid is a String here, unlike the int goodsid of GetMallOrderDetailsResult.
     */
    private String goodsid;
    private String title;
    private String attrs;
    private float goodsrice;
    private String image;
    private int grouppeople;
    private float orderprice;
    private int statusid;


    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getNeedpeople() {
        return needpeople;
    }

    public void setNeedpeople(int needpeople) {
        this.needpeople = needpeople;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public float getGoodsrice() {
        return goodsrice;
    }

    public void setGoodsrice(float goodsrice) {
        this.goodsrice = goodsrice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getGrouppeople() {
        return grouppeople;
    }

    public void setGrouppeople(int grouppeople) {
        this.grouppeople = grouppeople;
    }

    public float getOrderprice() {
        return orderprice;
    }

    public void setOrderprice(float orderprice) {
        this.orderprice = orderprice;
    }

    public int getStatusid() {
        return statusid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    /**
     * Works out the view type. Status 1 with people still needed maps to the separate type 10;
     * anything else uses statusid as is. For example, statusid 1 with needpeople 2 gives 10,
     * statusid 1 with needpeople 0 gives 1, and statusid 3 with needpeople 2 gives 3.
     */
    @Override
    public int getItemType() {
        if(getStatusid()==1&&getNeedpeople()>0){
            return 10;
        }else{
            return getStatusid();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GetMallOrderListResult() {
    }

    /**
     * The write order here is the parcel layout. The Parcel constructor reads the same eleven
     * values in the same order, and reordering only one side assigns every later value to the
     * wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderid);
        dest.writeInt(this.needpeople);
        dest.writeInt(this.number);
        dest.writeString(this.goodsid);
        dest.writeString(this.title);
        dest.writeString(this.attrs);
        // The raw floats goodsrice and orderprice are parcelled; no rounding happens anywhere in
        // this class.
        dest.writeFloat(this.goodsrice);
        dest.writeString(this.image);
        dest.writeInt(this.grouppeople);
        dest.writeFloat(this.orderprice);
        dest.writeInt(this.statusid);
    }

    /**
     * Called through CREATOR. Reading an int where a string was written, or the reverse, would
     * throw off every read after it, so keep this in step with writeToParcel.
     */
    protected GetMallOrderListResult(Parcel in) {
        this.orderid = in.readString();
        this.needpeople = in.readInt();
        this.number = in.readInt();
        this.goodsid = in.readString();
        this.title = in.readString();
        this.attrs = in.readString();
        this.goodsrice = in.readFloat();
        this.image = in.readString();
        this.grouppeople = in.readInt();
        this.orderprice = in.readFloat();
        this.statusid = in.readInt();
    }

    /**
     * Android looks up this public static final CREATOR by name to rebuild a row from a Parcel,
     * for example when one is passed through a Bundle.
     */
    public static final Parcelable.Creator<GetMallOrderListResult> CREATOR = new Parcelable.Creator<GetMallOrderListResult>() {
        @Override
        public GetMallOrderListResult createFromParcel(Parcel source) {
            return new GetMallOrderListResult(source);
        }

        @Override
        public GetMallOrderListResult[] newArray(int size) {
            return new GetMallOrderListResult[size];
        }
    };
}
