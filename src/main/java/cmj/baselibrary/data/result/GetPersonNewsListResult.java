/*
 * Holds one entry of a person news list: ids, title, image string, veer, release time, link type
 * and click count, all private behind plain accessors. Unlike GetNewsListResult it implements
 * neither MultiItemEntity nor Serializable and has no getItemType, so no layout is chosen from
 * linktype here.
 */
package cmj.baselibrary.data.result;

public class GetPersonNewsListResult {

    private String newsid;
    private String title;
    private String breviaryimges;
    private String connectid;
    private String veer;
    private String releasetime;
    /**
     * linktype and clicknum are ints that default to 0 until set; nothing here interprets
     * linktype.
     */
    private int linktype;
    private int clicknum;

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBreviaryimges() {
        return breviaryimges;
    }

    public void setBreviaryimges(String breviaryimges) {
        this.breviaryimges = breviaryimges;
    }

    public String getConnectid() {
        return connectid;
    }

    public void setConnectid(String connectid) {
        this.connectid = connectid;
    }

    public String getVeer() {
        return veer;
    }

    public void setVeer(String veer) {
        this.veer = veer;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }

    public int getLinktype() {
        return linktype;
    }

    public void setLinktype(int linktype) {
        this.linktype = linktype;
    }

    public int getClicknum() {
        return clicknum;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }
}
