/*
 * Holds one lottery list entry plus two fields marked as local, time and countTime, which back a
 * countdown display. The class only stores them. Whether countTime counts toward begintime or
 * endtime is decided by whoever sets it, since the field comment allows either.
 */
package cmj.baselibrary.data.result;

/**
 * GetLotteryList 抽奖列表
 */
public class GetLotteryListResult {
    private String drawid;//抽奖id
    private String title;
    private String listimg;
    /**
     * Read together with totalcount, the shares left are totalcount minus usecount. For example,
     * 30 drawn out of 100 leaves 70. Neither field is checked against the other.
     */
    private int usecount;//已抽份数
    private int totalcount;//总份数
    private int state;//0=未开始 1=进行中 2=已结束
    private String begintime;
    private String endtime;
    private String time;//倒计时文字(本地)
    /**
     * Milliseconds need a long here. An int would overflow after about 24.8 days, and a countdown
     * to a distant start can exceed that.
     */
    private long countTime;//距开始或截止的毫秒数(本地)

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

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public int getUsecount() {
        return usecount;
    }

    public void setUsecount(int usecount) {
        this.usecount = usecount;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }
}
