/*
 * Describes one entry of a list result: identifier, title, notes, list image, creation time,
 * scheme path and two counters. All of it is exposed through getters and setters with no logic.
 * Each field stands alone: nothing here ties imgcount to any image list or checks a range.
 */
package cmj.baselibrary.data.result;

public class GetAltasListResult
{

    private String atlasid;
    private String title;
    private String notes;
    private String listimg;
    /**
     * The creation time stays as the string it arrives as, with no parsing or format check.
     */
    private String createtime;
    private String schemepath;
    /**
     * Both counts are ints, so they read 0 when never set.
     */
    private int imgcount;
    private int clicknum;

    public String getAtlasid() {
        return atlasid;
    }

    public void setAtlasid(String atlasid) {
        this.atlasid = atlasid;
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

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getSchemepath() {
        return schemepath;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }

    public int getImgcount() {
        return imgcount;
    }

    public void setImgcount(int imgcount) {
        this.imgcount = imgcount;
    }

    public int getClicknum() {
        return clicknum;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }
}
