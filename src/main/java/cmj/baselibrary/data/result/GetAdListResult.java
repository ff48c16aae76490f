/*
 * One ad entry: a numeric id, name and image, an int display style, and jump data split between a
 * native scheme path and a URL field that may itself hold JSON, plus a flag for the web page title
 * bar.
 */
package cmj.baselibrary.data.result;

/**
 * GetAdList 广告列表
 */
public class GetAdListResult {
    private int pid;//广告id
    private String pname;//广告名称
    private String imgurl;//广告图片
    /**
     * Values other than 1 are simply stored, and no other styles are named here.
     */
    private int adshowstyle;//展示样式 1=大图
    private String schemepath;//原生跳转地址
    /**
     * Nothing here parses this string, so callers must inspect it to tell a web address from the
     * JSON form.
     */
    private String url;//网页地址，或{"type":..,"id":..}形式的原生跳转
    private int isshowhead;//网页是否显示标题栏 1=是

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getAdshowstyle() {
        return adshowstyle;
    }

    public void setAdshowstyle(int adshowstyle) {
        this.adshowstyle = adshowstyle;
    }

    public String getSchemepath() {
        return schemepath;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsshowhead() {
        return isshowhead;
    }

    public void setIsshowhead(int isshowhead) {
        this.isshowhead = isshowhead;
    }
}
