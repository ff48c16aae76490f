/*
 * Holds the detail of one lottery campaign. The top-level object carries id, title, share link,
 * HTML introduction, start time, a three-value state and detail images. It also nests two lists:
 * AwardDetail entries for the prize tiers and ShopdetailBean entries for the merchants. All three
 * classes are plain holders. Nothing derives state from begintime or adds up remaining shares
 * across awards.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * GetLotteryDetail 抽奖详情
 */
public class GetLotteryDetailResult {
    private String drawid;//抽奖id
    private String title;
    private String shareurl;
    private String introduce;//活动介绍html
    /**
     * An unparsed string. There is no end time in this class, unlike GetLotteryListResult, so a
     * countdown to the end cannot be derived from this object alone.
     */
    private String begintime;
    /**
     * As an int this defaults to 0, so an object whose state was never set reads as not started.
     */
    private int state;//0=未开始 1=进行中 2=已结束
    private List<String> detailimg;
    /**
     * Null until set. Each element is one prize tier.
     */
    private List<AwardDetail> awardlist;//奖项
    private List<ShopdetailBean> shopdetail;//商家

    public String getDrawid() {
        return drawid;
    }

    public void setDrawid(String drawid) {
        this.drawid = drawid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<String> getDetailimg() {
        return detailimg;
    }

    public void setDetailimg(List<String> detailimg) {
        this.detailimg = detailimg;
    }

    public List<AwardDetail> getAwardlist() {
        return awardlist;
    }

    public void setAwardlist(List<AwardDetail> awardlist) {
        this.awardlist = awardlist;
    }

    public List<ShopdetailBean> getShopdetail() {
        return shopdetail;
    }

    public void setShopdetail(List<ShopdetailBean> shopdetail) {
        this.shopdetail = shopdetail;
    }

    /**
     * One prize tier: grade is the tier number, surplus is how many shares remain, and awardName
     * is the prize. surplus has no decrement method and changes only through setSurplus.
     */
    public static class AwardDetail {
        private int grade;//几等奖
        private int surplus;//剩余份数
        private String awardName;//奖品名称

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getSurplus() {
            return surplus;
        }

        public void setSurplus(int surplus) {
            this.surplus = surplus;
        }

        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }
    }

    /**
     * One merchant linked to the lottery, with name, logo, opening hours, address, phone and
     * description stored as plain strings.
     */
    public static class ShopdetailBean {
        private String name;
        private String logo;
        private String worktime;//营业时间
        private String address;
        /**
         * Because it is a String, leading zeros and separators in the number are kept exactly as
         * given.
         */
        private String tel;
        /**
         * Holds HTML markup, like introduce on the outer class, not plain text.
         */
        private String bewrite;//商家介绍html

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getWorktime() {
            return worktime;
        }

        public void setWorktime(String worktime) {
            this.worktime = worktime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getBewrite() {
            return bewrite;
        }

        public void setBewrite(String bewrite) {
            this.bewrite = bewrite;
        }
    }
}
