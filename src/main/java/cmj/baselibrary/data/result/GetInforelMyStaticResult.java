/*
 * Holds three int counts, relasenum, delnum and reportnum, behind plain getters and setters; each
 * is 0 until set, and nothing stops a negative value.
 */
package cmj.baselibrary.data.result;

/**
 * GetInforelMyStatic 获取我的统计数量接口
 */
public class GetInforelMyStaticResult {

    private int relasenum;
    private int delnum;
    private int reportnum;

    public int getRelasenum() {
        return relasenum;
    }

    public void setRelasenum(int relasenum) {
        this.relasenum = relasenum;
    }

    public int getDelnum() {
        return delnum;
    }

    public void setDelnum(int delnum) {
        this.delnum = delnum;
    }

    public int getReportnum() {
        return reportnum;
    }

    public void setReportnum(int reportnum) {
        this.reportnum = reportnum;
    }
}
