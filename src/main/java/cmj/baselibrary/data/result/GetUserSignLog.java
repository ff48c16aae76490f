/*
 * Holds one day's sign-in record as four int fields plus a local isAdd flag, with plain accessors
 * and no serialization interface.
 */
package cmj.baselibrary.data.result;

public class GetUserSignLog {
    private int mouthday;
    private int issign;
    private int istaday;
    private int dayweek;

    public int getMouthday() {
        return mouthday;
    }

    public void setMouthday(int mouthday) {
        this.mouthday = mouthday;
    }

    public int getIssign() {
        return issign;
    }

    public void setIssign(int issign) {
        this.issign = issign;
    }

    public int getIstaday() {
        return istaday;
    }

    public void setIstaday(int istaday) {
        this.istaday = istaday;
    }

    public int getDayweek() {
        return dayweek;
    }

    public void setDayweek(int dayweek) {
        this.dayweek = dayweek;
    }

    /**
     * Starts false for every new instance and changes only through setAdd, independently of the
     * four int fields.
     */
    private boolean isAdd = false;

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
