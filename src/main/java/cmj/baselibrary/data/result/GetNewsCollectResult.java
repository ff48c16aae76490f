/*
 * Holds one collect record: ids, face and list images, a title, a connect id and type, an add
 * time, a livemodel int, and a local isSelect flag. Every field is set and read through plain
 * accessors, and only isSelect uses a boolean getter and setter pair.
 */
package cmj.baselibrary.data.result;

public class GetNewsCollectResult {

    private String collectid;
    private String userid;
    private String locke;
    private String faceimg;
    /**
     * newsid and connectid are separate strings; neither is derived from the other here.
     */
    private String newsid;

    private String conntitle;
    private String listimg;
    private String connectid;

    private int connecttype;
    private String addtime;
    /**
     * isSelect starts false and only changes through setSelect; nothing in this class ties it to
     * the other fields, so selection is state kept on the object itself.
     */
    private boolean isSelect;//是否选择

    private int livemodel;

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The setter drops the is prefix, so the pair isSelect and setSelect reads and writes the same
     * field.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getCollectid() {
        return collectid;
    }

    public void setCollectid(String collectid) {
        this.collectid = collectid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public String getFaceimg() {
        return faceimg;
    }

    public void setFaceimg(String faceimg) {
        this.faceimg = faceimg;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getConntitle() {
        return conntitle;
    }

    public void setConntitle(String conntitle) {
        this.conntitle = conntitle;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public String getConnectid() {
        return connectid;
    }

    public void setConnectid(String connectid) {
        this.connectid = connectid;
    }

    public int getConnecttype() {
        return connecttype;
    }

    public void setConnecttype(int connecttype) {
        this.connecttype = connecttype;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getLivemodel() {
        return livemodel;
    }

    public void setLivemodel(int livemodel) {
        this.livemodel = livemodel;
    }
}
