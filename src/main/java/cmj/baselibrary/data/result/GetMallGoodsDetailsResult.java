/*
 * Carries the details of one goods item and moves it between Android components as a Parcelable.
 * Four nested Parcelable bean types hold parameter pairs, hidden attribute rows, order entries,
 * and attribute groups with their option values. writeToParcel writes the scalar fields first,
 * then the string list and the four typed lists, and the Parcel constructor reads them back in
 * exactly that order, so the two methods must change together. The delivery, min and max price
 * getters round to two decimals on every read, while the fields and the parcel keep the raw
 * floats.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable is implemented by hand. A field added here is lost in a parcel round trip unless it
 * is also written in writeToParcel and read at the same position in the Parcel constructor.
 */
public class GetMallGoodsDetailsResult implements Parcelable {


    private String goodsid;
    private String name;
    private String subname;
    private float markprice;
    private float deliveryprice;
    private String intro;
    private int maxbuy;
    private int sealnum;
    private int isgroup;
    private int grouppeople;
    private float minprice;
    private float maxprice;
    private String shareurl;
    private String intourl;
    /**
     * Typed as ArrayList. The Parcel constructor rebuilds it with createTypedArrayList, which
     * yields a new ArrayList, or null when a null list was written.
     */
    private ArrayList<ParamsBean> params;
    private ArrayList<HideattrBean> hideattr;
    /**
     * sminprice is returned unrounded by its getter, unlike minprice and maxprice.
     */
    private float sminprice;
    private int comentnum;
    private String servertel;
    /**
     * limitpaytime is an int and nowtime is a String; this class neither parses nor converts
     * either one.
     */
    private int limitpaytime;
    private String nowtime;

    public int getComentnum() {
        return comentnum;
    }

    public void setComentnum(int comentnum) {
        this.comentnum = comentnum;
    }

    public String getServertel() {
        return servertel;
    }

    public void setServertel(String servertel) {
        this.servertel = servertel;
    }

    public int getLimitpaytime() {
        return limitpaytime;
    }

    public void setLimitpaytime(int limitpaytime) {
        this.limitpaytime = limitpaytime;
    }

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    /**
     * These three fields are declared after the first accessors but are still parcelled.
     * detailimgs is written before params and hideattr, while attrs and orderlist follow them.
     */
    private List<String> detailimgs;
    private ArrayList<AttrsBean> attrs;
    private List<OrderlistBean> orderlist;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    /**
     * Returns markprice exactly as stored, with no rounding, unlike the delivery, min and max
     * price getters.
     */
    public float getMarkprice() {
        return markprice;
    }

    public void setMarkprice(float markprice) {
        this.markprice = markprice;
    }

    public float getDeliveryprice() {
        // Multiplying by the double 100.0 widens the float first, so Math.round(double) returns a
        // long rather than an int. For example, 5.678f becomes about 567.8, which rounds to 568,
        // and 568 / 100f gives 5.68f. The field itself, and what gets parcelled, stays unrounded.
        float result=Math.round(deliveryprice * 100.0) / 100f;
        return result;
    }

    public void setDeliveryprice(float deliveryprice) {
        this.deliveryprice = deliveryprice;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getMaxbuy() {
        return maxbuy;
    }

    public void setMaxbuy(int maxbuy) {
        this.maxbuy = maxbuy;
    }

    public int getSealnum() {
        return sealnum;
    }

    public void setSealnum(int sealnum) {
        this.sealnum = sealnum;
    }

    public int getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(int isgroup) {
        this.isgroup = isgroup;
    }

    public int getGrouppeople() {
        return grouppeople;
    }

    public void setGrouppeople(int grouppeople) {
        this.grouppeople = grouppeople;
    }

    public float getMinprice() {
        // Same double-based two-decimal rounding as getDeliveryprice, applied to minprice.
        float result=Math.round(minprice * 100.0) / 100f;
        return result;
    }

    public void setMinprice(float minprice) {
        this.minprice = minprice;
    }

    public float getMaxprice() {
        // Rounded the same way as getMinprice but independently, so the two getters each return a
        // rounded value of their own field.
        float result=Math.round(maxprice * 100.0) / 100f;
        return result;
    }

    public void setMaxprice(float maxprice) {
        this.maxprice = maxprice;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getIntourl() {
        return intourl;
    }

    public void setIntourl(String intourl) {
        this.intourl = intourl;
    }

    /**
     * Returns the field itself, not a copy, so changes a caller makes to the list show up in this
     * object and in any later parcel.
     */
    public List<String> getDetailimgs() {
        return detailimgs;
    }

    public void setDetailimgs(List<String> detailimgs) {
        this.detailimgs = detailimgs;
    }

    public ArrayList<ParamsBean> getParams() {
        return params;
    }

    public void setParams(ArrayList<ParamsBean> params) {
        this.params = params;
    }

    public ArrayList<HideattrBean> getHideattr() {
        return hideattr;
    }

    public void setHideattr(ArrayList<HideattrBean> hideattr) {
        this.hideattr = hideattr;
    }

    public ArrayList<AttrsBean> getAttrs() {
        return attrs;
    }

    public void setAttrs(ArrayList<AttrsBean> attrs) {
        this.attrs = attrs;
    }

    public List<OrderlistBean> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<OrderlistBean> orderlist) {
        this.orderlist = orderlist;
    }

    /**
     * Name/value string pair. writeToParcel and the Parcel constructor both handle name first and
     * then value, and writeString/readString carry a null through as null.
     */
    public static class ParamsBean implements Parcelable{
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.value);
        }

        @Override
        public int describeContents() {
            // Zero means the flattened contents include no file descriptors.
            return 0;
        }


        private String name;
        private String value;

        public ParamsBean() {
        }

        protected ParamsBean(Parcel in) {
            this.name = in.readString();
            this.value = in.readString();
        }

        /**
         * Parcelable looks for a public static final field named CREATOR. The outer Parcel
         * constructor passes it to createTypedArrayList to rebuild each element of params.
         */
        public static final Creator<ParamsBean> CREATOR = new Creator<ParamsBean>() {
            @Override
            public ParamsBean createFromParcel(Parcel source) {
                return new ParamsBean(source);
            }

            @Override
            public ParamsBean[] newArray(int size) {
                return new ParamsBean[size];
            }
        };

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Row with two string ids, a value, two prices and a stock count. Both sides of the parcel use
     * the order skuid, said, value, price, gprice, stock.
     */
    public static class HideattrBean implements Parcelable {

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.skuid);
            dest.writeString(this.said);
            dest.writeString(this.value);
            // The raw floats are parcelled rather than the rounded getter results, so a round trip
            // keeps full precision.
            dest.writeFloat(this.price);
            dest.writeFloat(this.gprice);
            dest.writeInt(this.stock);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public HideattrBean() {
        }

        protected HideattrBean(Parcel in) {
            this.skuid = in.readString();
            this.said = in.readString();
            this.value = in.readString();
            this.price = in.readFloat();
            this.gprice = in.readFloat();
            this.stock = in.readInt();
        }

        public static final Creator<HideattrBean> CREATOR = new Creator<HideattrBean>() {
            @Override
            public HideattrBean createFromParcel(Parcel source) {
                return new HideattrBean(source);
            }

            @Override
            public HideattrBean[] newArray(int size) {
                return new HideattrBean[size];
            }
        };


        /**
         * Declared below CREATOR. Declaration order has no effect on the parcel; only the write
         * and read order matters.
         */
        private String skuid;
        private String said;
        private String value;
        private float price;
        private float gprice;
        private int stock;

        public String getSkuid() {
            return skuid;
        }

        public void setSkuid(String skuid) {
            this.skuid = skuid;
        }

        public String getSaid() {
            return said;
        }

        public void setSaid(String said) {
            this.said = said;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public float getPrice() {
            // Rounds price to two decimals on each read using the same double-and-long path as the
            // outer price getters. For example, 9.999f becomes about 999.9, which rounds to 1000,
            // giving 10.0f.
            float result=Math.round(price * 100.0) / 100f;
            return result;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public float getGprice() {
            // Same rounding as getPrice, applied to gprice.
            float result=Math.round(gprice * 100.0) / 100f;
            return result;
        }

        public void setGprice(float gprice) {
            this.gprice = gprice;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }
    }

    /**
     * Entry with four strings and two int counts. ordertime is written before headimg even though
     * headimg is declared first, and the constructor mirrors that. Changing the order on one side
     * only would put each of those two strings into the other field.
     */
    public static class OrderlistBean implements Parcelable {
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.orderid);
            dest.writeString(this.ordertime);
            dest.writeString(this.headimg);
            dest.writeString(this.account);
            dest.writeInt(this.grouppeople);
            dest.writeInt(this.needpeople);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public OrderlistBean() {
        }

        /**
         * Reads in the same order writeToParcel writes. The strings come first, then grouppeople
         * and needpeople as ints.
         */
        protected OrderlistBean(Parcel in) {
            this.orderid = in.readString();
            this.ordertime = in.readString();
            this.headimg = in.readString();
            this.account = in.readString();
            this.grouppeople = in.readInt();
            this.needpeople = in.readInt();
        }

        public static final Creator<OrderlistBean> CREATOR = new Creator<OrderlistBean>() {
            @Override
            public OrderlistBean createFromParcel(Parcel source) {
                return new OrderlistBean(source);
            }

            @Override
            public OrderlistBean[] newArray(int size) {
                return new OrderlistBean[size];
            }
        };


        private String orderid;
        private String headimg;
        private String ordertime;
        private String account;
        private int grouppeople;
        private int needpeople;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(String ordertime) {
            this.ordertime = ordertime;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public int getGrouppeople() {
            return grouppeople;
        }

        public void setGrouppeople(int grouppeople) {
            this.grouppeople = grouppeople;
        }

        public int getNeedpeople() {
            return needpeople;
        }

        public void setNeedpeople(int needpeople) {
            this.needpeople = needpeople;
        }
    }

    /**
     * Named group holding a list of PvsBean options. The list is written with writeTypedList right
     * after the name, so each PvsBean writes itself inline within the same parcel.
     */
    public static class AttrsBean implements Parcelable {
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeTypedList(this.pvs);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public AttrsBean() {
        }

        protected AttrsBean(Parcel in) {
            this.name = in.readString();
            // Rebuilds the list as an ArrayList using PvsBean.CREATOR. A pvs that was written as
            // null comes back null, and an empty one comes back empty.
            this.pvs = in.createTypedArrayList(PvsBean.CREATOR);
        }

        public static final Creator<AttrsBean> CREATOR = new Creator<AttrsBean>() {
            @Override
            public AttrsBean createFromParcel(Parcel source) {
                return new AttrsBean(source);
            }

            @Override
            public AttrsBean[] newArray(int size) {
                return new AttrsBean[size];
            }
        };


        private String name;
        private List<PvsBean> pvs;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<PvsBean> getPvs() {
            return pvs;
        }

        public void setPvs(List<PvsBean> pvs) {
            this.pvs = pvs;
        }

        /**
         * Option with an int pvid and a name; pvid is parcelled before name on both sides. Because
         * it is nested, outside code refers to it as AttrsBean.PvsBean.
         */
        public static class PvsBean implements Parcelable{
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.pvid);
                dest.writeString(this.name);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public PvsBean() {
            }

            protected PvsBean(Parcel in) {
                this.pvid = in.readInt();
                this.name = in.readString();
            }

            public static final Creator<PvsBean> CREATOR = new Creator<PvsBean>() {
                @Override
                public PvsBean createFromParcel(Parcel source) {
                    return new PvsBean(source);
                }

                @Override
                public PvsBean[] newArray(int size) {
                    return new PvsBean[size];
                }
            };


            private int pvid;
            private String name;

            public int getPvid() {
                return pvid;
            }

            public void setPvid(int pvid) {
                this.pvid = pvid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Writes the scalars in an order that differs from the field declarations: sminprice follows
     * deliveryprice, comentnum follows intro, and limitpaytime and nowtime follow maxprice.
     * servertel and then the lists come after. A Parcel holds no field names, so a read out of
     * step shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsid);
        dest.writeString(this.name);
        dest.writeString(this.subname);
        dest.writeFloat(this.markprice);
        dest.writeFloat(this.deliveryprice);
        dest.writeFloat(this.sminprice);
        dest.writeString(this.intro);
        dest.writeInt(this.comentnum);
        dest.writeInt(this.maxbuy);
        dest.writeInt(this.sealnum);
        dest.writeInt(this.isgroup);
        dest.writeInt(this.grouppeople);
        dest.writeFloat(this.minprice);
        dest.writeFloat(this.maxprice);
        dest.writeInt(this.limitpaytime);
        dest.writeString(this.nowtime);
        dest.writeString(this.shareurl);
        dest.writeString(this.intourl);
        dest.writeString(this.servertel);
        // writeStringList and writeTypedList write a length first, and a null list is written as
        // -1, so null and empty lists come back as null and empty respectively.
        dest.writeStringList(this.detailimgs);
        dest.writeTypedList(this.params);
        dest.writeTypedList(this.hideattr);
        dest.writeTypedList(this.attrs);
        // writeTypedList accepts the List-typed orderlist; on reading it comes back as an
        // ArrayList.
        dest.writeTypedList(this.orderlist);
    }

    public float getSminprice() {
        return sminprice;
    }

    public void setSminprice(float sminprice) {
        this.sminprice = sminprice;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the parcelled contents, nested lists included.
        return 0;
    }

    /**
     * No-argument constructor that leaves strings and lists null and numbers 0 until the setters
     * fill them.
     */
    public GetMallGoodsDetailsResult() {
    }

    /**
     * Called through CREATOR.createFromParcel. Each read must match the type and position of the
     * corresponding write in writeToParcel.
     */
    protected GetMallGoodsDetailsResult(Parcel in) {
        this.goodsid = in.readString();
        this.name = in.readString();
        this.subname = in.readString();
        this.markprice = in.readFloat();
        this.deliveryprice = in.readFloat();
        this.sminprice = in.readFloat();
        this.intro = in.readString();
        this.comentnum = in.readInt();
        this.maxbuy = in.readInt();
        this.sealnum = in.readInt();
        this.isgroup = in.readInt();
        this.grouppeople = in.readInt();
        this.minprice = in.readFloat();
        this.maxprice = in.readFloat();
        this.limitpaytime = in.readInt();
        this.nowtime = in.readString();
        this.shareurl = in.readString();
        this.intourl = in.readString();
        this.servertel = in.readString();
        // A list written as null is read back as null here, so the list getters can return null
        // after unparcelling just as before.
        this.detailimgs = in.createStringArrayList();
        this.params = in.createTypedArrayList(ParamsBean.CREATOR);
        this.hideattr = in.createTypedArrayList(HideattrBean.CREATOR);
        this.attrs = in.createTypedArrayList(AttrsBean.CREATOR);
        this.orderlist = in.createTypedArrayList(OrderlistBean.CREATOR);
    }

    /**
     * Android finds this public static final CREATOR by name when rebuilding the object from a
     * Parcel; newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<GetMallGoodsDetailsResult> CREATOR = new Parcelable.Creator<GetMallGoodsDetailsResult>() {
        @Override
        public GetMallGoodsDetailsResult createFromParcel(Parcel source) {
            return new GetMallGoodsDetailsResult(source);
        }

        @Override
        public GetMallGoodsDetailsResult[] newArray(int size) {
            return new GetMallGoodsDetailsResult[size];
        }
    };
}
