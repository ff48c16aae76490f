/*
 * Request holder for the mall class list. Ctype and headid are settable ints that start at 0,
 * which matches the class comment's fill-in of 0 for headid. Source is fixed at "Android".
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能：	•	请求（json）···
 * {
 * ctype
 * Headid ： 头部ID【非必填，填写0】
 */

public class ReqGetMallClassList {
    private int ctype;
    private int headid;
    private String source="Android";

    public String getSource() {
        return source;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public int getHeadid() {
        return headid;
    }

    public void setHeadid(int headid) {
        this.headid = headid;
    }
}
