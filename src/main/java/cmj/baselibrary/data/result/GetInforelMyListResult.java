/*
 * Public-field holder for one list row; unlike GetInforelDetailsResult, id is a String and imgs is
 * a single String, not a list.
 */
package cmj.baselibrary.data.result;

/**
 * GetInforelMyList 分页获取发布或报名列表接口
 */
public class GetInforelMyListResult {

    public int hid;
    public String id;
    public String title;
    public String addtime;
    public String serverprice;
    public String address;
    public String imgs;
    public String prices;
    public int release;
    public String ROWID;
}
