package cmj.baselibrary.data.request;

/**
 * 类的功能：	•	请求（json）
 * {
 * pagesize ： 每页记录数
 * pageindex ： 现在页数，从1开始 linktype 链接类型【0，1,2】
 * searchkey :  搜索关键字
 * coulmntype: 栏目类型〖1,所有新闻,2,行业新闻,3 本地新闻〗
 * Markname 热词搜索名称
 * Source ：来源
 * }
 */

public class ReqGetNewsContentList {

    public Object coulmntype;
    public Object linktype;
    public Object markname;
    /**
     * Page numbers start at 1 per the note above; as Objects, unset paging fields are null rather
     * than 0.
     */
    public Object pageindex;
    public Object pagesize;
    public Object place;
    public Object searchkey;
    private String source="Android";

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

}
