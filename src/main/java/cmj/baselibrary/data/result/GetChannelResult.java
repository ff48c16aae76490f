/*
 * One channel entry: a title and icon for display, a jump string that may be a web address or
 * JSON, and an int flag for the web title bar.
 */
package cmj.baselibrary.data.result;

/**
 * GetChannel 广场频道
 */
public class GetChannelResult {
    private String title;
    private String icon;
    private String jumpurl;//网页地址，或{"type":..}形式的原生跳转
    /**
     * Stays 0 when unset.
     */
    private int isshowhead;//网页是否显示标题栏 1=是

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public int getIsshowhead() {
        return isshowhead;
    }

    public void setIsshowhead(int isshowhead) {
        this.isshowhead = isshowhead;
    }
}
