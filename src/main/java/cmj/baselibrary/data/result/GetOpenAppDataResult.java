/*
 * Holds two URL strings and a liveable int, each read and written directly through its accessor
 * with no parsing or checks.
 */
package cmj.baselibrary.data.result;

public class GetOpenAppDataResult {

    private String dzburl;
    private String downurl;
    private int liveable;

    public String getDzburl() {
        return dzburl;
    }

    public void setDzburl(String dzburl) {
        this.dzburl = dzburl;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public int getLiveable() {
        return liveable;
    }

    public void setLiveable(int liveable) {
        this.liveable = liveable;
    }
}
