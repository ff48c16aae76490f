package cmj.baselibrary.data.result;

import java.util.List;

public class GetNewsDetailsResult {

    /**
     * id is an int and newsid a String; the two are stored separately and nothing here keeps them
     * in step.
     */
    private int id;
    private String newsid;
    private String title;
    private String notes;
    /**
     * bodys holds the body as a single String that is not parsed or split here, so whatever markup
     * it carries passes through unchanged.
     */
    private String bodys;
    private String author;
    private String editor;
    private String planer;

    private String newsorigin;
    private String copyright;
    private int linktype;
    private String catename;
    /**
     * The counters clicknum, supportnum and commentnum are plain ints that start at 0; nothing
     * here increments them, so a changed count must be written back through its setter.
     */
    private int clicknum;

    private int setcomment;
    private int supportnum;
    private int commentnum;


    /**
     * connecttype, connectid and connecttitle are three independent fields; setting one does not
     * clear or check the others.
     */
    private int connecttype;
    private String connectid;
    private String connecttitle;

    /**
     * showreadbtn and isbigimgmodal are int switches, not booleans, so readers compare them with a
     * number; in GetNewsListResult an isbigimgmodal of 1 selects the big-image layout.
     */
    private int showreadbtn;

    private int isbigimgmodal;

    private String releasetime;
    /**
     * iscollection, issupport and isread are ints as well and are 0 until set.
     */
    private int iscollection;
    private int issupport;
    private int isread;

    private String url;

    private String gift;
    /**
     * breviaryimges is one String; this class never splits or validates it.
     */
    private String breviaryimges;

    private String shareurl;


    private int iscopyright;
    /**
     * Each related entry is a GetNewsListResult, which picks its own layout through getItemType;
     * this class only stores the list reference.
     */
    private List<GetNewsListResult> relatenews;


    /**
     * Returns the stored list itself, which is null until set; changes made through it affect this
     * object.
     */
    public List<GetNewsListResult> getRelatenews() {
        return relatenews;
    }

    public void setRelatenews(List<GetNewsListResult> relatenews) {
        this.relatenews = relatenews;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getPlaner() {
        return planer;
    }

    public void setPlaner(String planer) {
        this.planer = planer;
    }

    public String getNewsorigin() {
        return newsorigin;
    }

    public void setNewsorigin(String newsorigin) {
        this.newsorigin = newsorigin;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public int getLinktype() {
        return linktype;
    }

    public void setLinktype(int linktype) {
        this.linktype = linktype;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public int getClicknum() {
        return clicknum;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }

    public int getSupportnum() {
        return supportnum;
    }

    public void setSupportnum(int supportnum) {
        this.supportnum = supportnum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getConnecttype() {
        return connecttype;
    }

    public void setConnecttype(int connecttype) {
        this.connecttype = connecttype;
    }

    public String getConnectid() {
        return connectid;
    }

    public void setConnectid(String connectid) {
        this.connectid = connectid;
    }

    public String getConnecttitle() {
        return connecttitle;
    }

    public void setConnecttitle(String connecttitle) {
        this.connecttitle = connecttitle;
    }

    public int getShowreadbtn() {
        return showreadbtn;
    }

    public void setShowreadbtn(int showreadbtn) {
        this.showreadbtn = showreadbtn;
    }

    public int getIsbigimgmodal() {
        return isbigimgmodal;
    }

    public void setIsbigimgmodal(int isbigimgmodal) {
        this.isbigimgmodal = isbigimgmodal;
    }

    public int getSetcomment() {
        return setcomment;
    }

    public void setSetcomment(int setcomment) {
        this.setcomment = setcomment;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }

    public int getIscollection() {
        return iscollection;
    }

    public void setIscollection(int iscollection) {
        this.iscollection = iscollection;
    }

    public int getIssupport() {
        return issupport;
    }

    public void setIssupport(int issupport) {
        this.issupport = issupport;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getBreviaryimges() {
        return breviaryimges;
    }

    public void setBreviaryimges(String breviaryimges) {
        this.breviaryimges = breviaryimges;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getIscopyright() {
        return iscopyright;
    }

    public void setIscopyright(int iscopyright) {
        this.iscopyright = iscopyright;
    }
}
