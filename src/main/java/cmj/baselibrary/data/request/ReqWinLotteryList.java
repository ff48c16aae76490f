/*
 * Holds the draw record id for the lottery win list, whose path template in the class comment also
 * takes a page index.
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能： 活动摇奖记录列表 	•	请求（json）Lottery/MineLottery/{id}/WinList/{pageindex}
 * {
 * DrawId ：抽奖记录ID
 * }
 */

public class ReqWinLotteryList {
    private String drawid;

    public String getDrawid() {
        return drawid;
    }

    public void setDrawid(String drawid) {
        this.drawid = drawid;
    }
}
