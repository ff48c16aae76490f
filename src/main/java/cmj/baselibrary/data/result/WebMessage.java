/*
 * Pairs a URL with a flag for whether a header is shown, set either through the two-argument
 * constructor or through the setters.
 */
package cmj.baselibrary.data.result;

public class WebMessage {
    private String url;
    private boolean isshowhead;

    public WebMessage(String url, boolean isshowhead) {
        this.url = url;
        this.isshowhead = isshowhead;
    }

    /**
     * Leaves url null and isshowhead false until they are set.
     */
    public WebMessage() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowHead() {
        return isshowhead;
    }

    public void setShowHead(boolean showHead) {
        this.isshowhead = showHead;
    }

}
