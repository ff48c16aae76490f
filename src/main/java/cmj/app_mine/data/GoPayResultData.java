/*
 * Carries a payment outcome between Android components as a Parcelable: order id, iscollage flag,
 * goods id, amount and success flag, plus a gold price and two BigDecimal gold amounts. The public
 * constructor fills only the first five, so goldPrice stays 0 and the two BigDecimal fields stay
 * null until their setters run. writeToParcel and the Parcel constructor must handle the fields in
 * the same order.
 */
package cmj.app_mine.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class GoPayResultData implements Parcelable
{
    private String orderid;
    private int iscollage;
    private String goodsid;
    private float money;
    private boolean isSuccess;

    private int goldPrice;
    private BigDecimal goldMoney;
    private BigDecimal goldFreight;

    public GoPayResultData(String orderid, int iscollage, String goodsid, float money, boolean isSuccess)
    {
        this.orderid = orderid;
        this.iscollage = iscollage;
        this.goodsid = goodsid;
        this.money = money;
        this.isSuccess = isSuccess;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; adding a field on one side only
     * would shift every later read.
     */
    protected GoPayResultData(Parcel in)
    {
        orderid = in.readString();
        iscollage = in.readInt();
        goodsid = in.readString();
        money = in.readFloat();
        // The flag travels as a byte, 1 for true and 0 for false, matching writeByte below.
        isSuccess = in.readByte() != 0;
        goldPrice = in.readInt();
        // BigDecimal goes through Java serialization; the cast expects the written value to be a
        // BigDecimal or null.
        goldMoney = (BigDecimal) in.readSerializable();
        goldFreight = (BigDecimal) in.readSerializable();
    }

    public String getOrderid()
    {
        return orderid;
    }

    public void setOrderid(String orderid)
    {
        this.orderid = orderid;
    }

    public int getIscollage()
    {
        return iscollage;
    }

    public void setIscollage(int iscollage)
    {
        this.iscollage = iscollage;
    }

    public String getGoodsid()
    {
        return goodsid;
    }

    public void setGoodsid(String goodsid)
    {
        this.goodsid = goodsid;
    }

    public float getMoney()
    {
        return money;
    }

    public void setMoney(float money)
    {
        this.money = money;
    }

    public boolean isSuccess()
    {
        return isSuccess;
    }

    public void setSuccess(boolean success)
    {
        isSuccess = success;
    }

    public int getGoldPrice()
    {
        return goldPrice;
    }

    public void setGoldPrice(int goldPrice)
    {
        this.goldPrice = goldPrice;
    }

    public BigDecimal getGoldMoney()
    {
        return goldMoney;
    }

    public void setGoldMoney(BigDecimal goldMoney)
    {
        this.goldMoney = goldMoney;
    }

    public BigDecimal getGoldFreight()
    {
        return goldFreight;
    }

    public void setGoldFreight(BigDecimal goldFreight)
    {
        this.goldFreight = goldFreight;
    }

    @Override
    public int describeContents()
    {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(orderid);
        dest.writeInt(iscollage);
        dest.writeString(goodsid);
        dest.writeFloat(money);
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeInt(goldPrice);
        dest.writeSerializable(goldMoney);
        dest.writeSerializable(goldFreight);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<GoPayResultData> CREATOR = new Creator<GoPayResultData>()
    {
        @Override
        public GoPayResultData createFromParcel(Parcel in)
        {
            return new GoPayResultData(in);
        }

        @Override
        public GoPayResultData[] newArray(int size)
        {
            return new GoPayResultData[size];
        }
    };
}
