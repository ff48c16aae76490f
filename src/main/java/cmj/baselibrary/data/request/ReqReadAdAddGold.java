/*
 * Mutable request pairing a numeric ad id with the id of the user who read it. The ad id is 0
 * until set.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：阅读广告得金币（adid 广告ID）
 */

public class ReqReadAdAddGold {
    private int adid;
    private String userid;

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
