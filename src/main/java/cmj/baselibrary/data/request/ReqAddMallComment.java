/*
 * JSON body for reviewing a mall order: the order and user ids, the account and avatar shown with
 * the review, the text, a float score and images. All fields are set through setters and stay null
 * or 0 until then.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：商城-订单评价（fen 评分，images 图片，逗号分隔）
 */

public class ReqAddMallComment {
    private String orderid;
    private String userid;
    private String account;
    private String headimg;
    private String comment;
    /**
     * Float score, so fractional ratings are possible; it stays 0.0 when unset.
     */
    private float fen;
    /**
     * Several image addresses are joined into one comma-separated string rather than sent as a
     * list.
     */
    private String images;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public float getFen() {
        return fen;
    }

    public void setFen(float fen) {
        this.fen = fen;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
