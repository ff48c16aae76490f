/*
 * Holds one distributed goods entry belonging to the user: id, name, list image, lowest price,
 * commission and share link, plus a visibility value kept only on the client for a long-press
 * menu. Getters and setters only read and write the fields, and nothing is computed.
 */
package cmj.baselibrary.data.result;

import android.view.View;

/**
 * GetUserDistributionList 我的分销商品
 */
public class GetDistributionGoodsListOfUser {
    private String fxid;//分销id
    private String name;
    private String listimg;
    private double minprice;
    private double commission;//佣金
    private String shareurl;
    /**
     * Starts as View.GONE, so every new entry has its menu hidden until setVisibility is called
     * with another View visibility constant.
     */
    private int visibility = View.GONE;//长按菜单的显示状态(本地)

    public String getFxid() {
        return fxid;
    }

    public void setFxid(String fxid) {
        this.fxid = fxid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public double getMinprice() {
        return minprice;
    }

    public void setMinprice(double minprice) {
        this.minprice = minprice;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
}
