/*
 * Holds the lottery draw id for a detail request; it stays null until setDrawid is called.
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能：•	请求（json）
 * {
 * DrawId ：抽奖ID
 * }
 */

public class ReqGetLotteryDetail {
    private String drawid;

    public String getDrawid() {
        return drawid;
    }

    public void setDrawid(String drawid) {
        this.drawid = drawid;
    }
}
