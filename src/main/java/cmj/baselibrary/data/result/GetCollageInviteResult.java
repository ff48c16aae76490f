/*
 * Holds the data for a group-buy invitation: the order and goods, price figures, group size and
 * timing, share and join links, and a list of participants held as the nested UserlistBean. Every
 * field is private behind a plain getter and setter. No method derives one value from another, so
 * needpeople, grouppeople and userlist.size() are not kept in step here. Prices mix types:
 * goodsrice and minprice are doubles, while markprice is an int.
 */
package cmj.baselibrary.data.result;

import java.util.List;

public class GetCollageInviteResult
{
    private String orderid;
    private int    goodsid;
    private String title;
    private double goodsrice;
    private String image;
    private int    grouppeople;
    private String paytime;//开团时间
    private int    sealnum;//已售数量
    private int    markprice;//原价
    private double minprice;//最低标价
    /**
     * An int whose unit this class does not fix. No arithmetic links it to the string fields
     * paytime or nowtime here.
     */
    private int limitgrouptime;//限制结束时间

    private String nowtime;//当前时间
    private String shareurl;//分享链接
    private String intourl;//参团链接
    private int needpeople;//剩余人数

    /**
     * Null until setUserlist runs, not an empty list, so code that iterates it has to handle null.
     */
    private List<UserlistBean> userlist;//头像列表

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getGoodsrice() {
        return goodsrice;
    }

    public void setGoodsrice(double goodsrice) {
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

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public int getSealnum() {
        return sealnum;
    }

    public void setSealnum(int sealnum) {
        this.sealnum = sealnum;
    }

    public int getMarkprice() {
        return markprice;
    }

    public void setMarkprice(int markprice) {
        this.markprice = markprice;
    }

    public double getMinprice() {
        return minprice;
    }

    public void setMinprice(double minprice) {
        this.minprice = minprice;
    }

    public int getLimitgrouptime() {
        return limitgrouptime;
    }

    public void setLimitgrouptime(int limitgrouptime) {
        this.limitgrouptime = limitgrouptime;
    }

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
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

    public int getNeedpeople() {
        return needpeople;
    }

    public void setNeedpeople(int needpeople) {
        this.needpeople = needpeople;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's list.
     */
    public List<UserlistBean> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<UserlistBean> userlist) {
        this.userlist = userlist;
    }

    /**
     * Static, so it can be created without an enclosing GetCollageInviteResult instance. Each
     * element holds a siteid, a userid and a headimg string.
     */
    public static class UserlistBean
    {
        private int siteid;
        private int userid;
        private String headimg;

        public int getSiteid() {
            return siteid;
        }

        public void setSiteid(int siteid) {
            this.siteid = siteid;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }
    }
}
