/*
 * Holds one agreement or notice as a title plus its body text, both strings stored as received.
 */
package cmj.baselibrary.data.result;

/**
 * GetAgreementList 协议、说明
 */
public class GetAgreementResult {
    private String title;
    private String bodys;//内容

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }
}
