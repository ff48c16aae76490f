package cmj.baselibrary.data.request;

/**
 * 请求（json）：供求-信息列表（hid 一级分类，scid 二级分类，address 地区，orderby 排序，searchkey 搜索关键字）
 */

public class ReqGetInforelList {
    public int hid;
    public int scid;
    public String address;
    public int orderby;
    public String searchkey;
    public int pageindex;
    public int pagesize;
}
