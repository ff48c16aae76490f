/*
 * Data holder for one entry of a paged information list. It carries ids, counts, title, image,
 * time text and icon, plus two boolean display flags. It has no logic: each getter and setter
 * reads or writes one field directly, with no checks on null or range.
 */
package cmj.baselibrary.data.result;

/**
 * 分页获取代表资讯列表
 */
public class GetGovernInsInfoListResult {

    private int infoid;
    private int visitcount;
    private String agname;
    private String title;
    private String indeximg;
    private String createtime;
    private int agencyid;
    private int isorder;
    private String icon;

    /**
     * Both flags start as false, and nothing in this class derives them from infoid, isorder or
     * any other field; they change only through their setters.
     */
    private boolean isFirstItem;
    private boolean isRecommendItem;

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public int getVisitcount() {
        return visitcount;
    }

    public void setVisitcount(int visitcount) {
        this.visitcount = visitcount;
    }

    public String getAgname() {
        return agname;
    }

    public void setAgname(String agname) {
        this.agname = agname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIndeximg() {
        return indeximg;
    }

    public void setIndeximg(String indeximg) {
        this.indeximg = indeximg;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getAgencyid() {
        return agencyid;
    }

    public void setAgencyid(int agencyid) {
        this.agencyid = agencyid;
    }

    public int getIsorder() {
        return isorder;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The boolean accessors use the JavaBeans form, so the property is named firstItem, not
     * isFirstItem, for any tool that maps properties by getter and setter names.
     */
    public boolean isFirstItem() {
        return isFirstItem;
    }

    public void setFirstItem(boolean firstItem) {
        isFirstItem = firstItem;
    }

    public boolean isRecommendItem() {
        return isRecommendItem;
    }

    public void setRecommendItem(boolean recommendItem) {
        isRecommendItem = recommendItem;
    }
}
