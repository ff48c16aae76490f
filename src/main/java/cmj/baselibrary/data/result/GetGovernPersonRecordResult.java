/*
 * Holds one line of a government figure's career history: a tenure period and the position held,
 * both as plain strings that are not parsed.
 */
package cmj.baselibrary.data.result;

/**
 * 政务人物履历
 */
public class GetGovernPersonRecordResult {
    private String starttime;//任职时间 如2015.06或2015-2018
    private String positions;//职务

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getPositions() {
        return positions;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }
}
