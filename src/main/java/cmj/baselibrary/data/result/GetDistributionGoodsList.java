/*
 * Describes one goods item offered for distribution: id, name, list image, commission, minimum
 * price, two int flags and a share URL, each behind a plain getter and setter. No value is
 * computed or checked, so commission is not derived from minprice here.
 */
package cmj.baselibrary.data.result;

public class GetDistributionGoodsList
{
    private String goodsid;
    private String name;
    private String listimg;
    private double commission;
    private double minprice;
    /**
     * An int code with no named constants in this class.
     */
    private int isfx;
    /**
     * Stored as given: the setter does not reject a value other than 0 or 1.
     */
    private int brokerage;//是否固定返利 0=否 1=是
    private String shareurl;
    
    public String getGoodsid()
    {
        return goodsid;
    }
    
    public void setGoodsid(String goodsid)
    {
        this.goodsid = goodsid;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getListimg()
    {
        return listimg;
    }
    
    public void setListimg(String listimg)
    {
        this.listimg = listimg;
    }
    
    public double getCommission()
    {
        return commission;
    }
    
    public void setCommission(double commission)
    {
        this.commission = commission;
    }
    
    public double getMinprice()
    {
        return minprice;
    }
    
    public void setMinprice(double minprice)
    {
        this.minprice = minprice;
    }
    
    public int getIsfx()
    {
        return isfx;
    }
    
    public void setIsfx(int isfx)
    {
        this.isfx = isfx;
    }
    
    public int getBrokerage()
    {
        return brokerage;
    }
    
    public void setBrokerage(int brokerage)
    {
        this.brokerage = brokerage;
    }
    
    public String getShareurl()
    {
        return shareurl;
    }
    
    public void setShareurl(String shareurl)
    {
        this.shareurl = shareurl;
    }
}
