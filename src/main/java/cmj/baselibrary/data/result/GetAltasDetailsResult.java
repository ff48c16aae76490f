/*
 * Details of one image gallery: a title, share link, comment count and collected flag at the top,
 * then an ordered list of images, each with its own title, caption and URL.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * GetAltasDetails 图集详情
 */
public class GetAltasDetailsResult {
    private String title;
    private String shareurl;
    private int commentnum;
    private int iscollection;//是否已收藏 1=是
    /**
     * Null until set. Nothing here sorts the list, so its order is kept as received.
     */
    private List<ImgslistBean> imgslist;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getIscollection() {
        return iscollection;
    }

    public void setIscollection(int iscollection) {
        this.iscollection = iscollection;
    }

    public List<ImgslistBean> getImgslist() {
        return imgslist;
    }

    public void setImgslist(List<ImgslistBean> imgslist) {
        this.imgslist = imgslist;
    }

    /**
     * A static nested class, so each list entry can be created on its own without an enclosing
     * gallery object.
     */
    public static class ImgslistBean {
        private String title;
        private String explain;//图片说明
        private String imgurl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }
}
