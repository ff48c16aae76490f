/*
 * Mutable request for one information item's details, holding the item's numeric id together with
 * the viewing user's id.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：问政-资讯详情
 */

public class ReqGovernInfoDetail {
    private int infoid;
    private String userid;

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
