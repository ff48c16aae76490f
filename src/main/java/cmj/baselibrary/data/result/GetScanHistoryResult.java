/*
 * Holds one browsing-history row, which a multi-type list adapter treats as a tip row when time is
 * non-empty and as a content row otherwise.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GetScanHistoryResult implements MultiItemEntity {
    public static final int CONTENT_TYPE = 1;
    public static final int TIP_TYPE = 2;

    public String time;

    public String addtime;       // 浏览时间
    public int conntype;         // 关联类别
    public String connid;        // 关联对象ID
    public String newsid;        // 新闻编号
    public String schemepath;    // 外链路径
    public int number;           // 浏览次数
    public String title;         // 新闻标题

    @Override
    public int getItemType() {
        // Null and the empty string both fall through to CONTENT_TYPE, and no other field affects
        // the type.
        if (time != null && time.length() > 0) return TIP_TYPE;
        return CONTENT_TYPE;
    }
}
