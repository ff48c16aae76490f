/*
 * Holds the winner id that fills the path template in the class comment; it stays null until
 * setWinnerid is called.
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能：	•	请求（json）Lottery/MineLottery/{id}
 * {
 * WinnerId ：中奖ID
 * }
 */

public class ReqGetMineLotteryDetail {
    private String winnerid;

    public String getWinnerid() {
        return winnerid;
    }

    public void setWinnerid(String winnerid) {
        this.winnerid = winnerid;
    }
}
