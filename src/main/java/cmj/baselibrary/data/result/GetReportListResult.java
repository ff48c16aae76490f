/*
 * Carries one entry of a list of exposed content (clue id, title, summary image, publish time,
 * type and source) and reports a layout type so a multi-type list adapter can pick a view for each
 * item. Only getItemType holds logic; every other member is a plain get/set pair.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GetReportListResult implements MultiItemEntity {
    private String clueid;
    private String title;
    private String listimg;
    private String addtime;
    //    clueid:爆光内容ID
    //    title: 标题
    //    listimg:爆光内容摘要图片
    //    addtime:发布时间
    //    cluesource 爆料者来源
    //    cluetype  爆料类型

    private String cluetype;
    private String cluesource;

    public String getClueid() {
        return clueid;
    }

    public void setClueid(String clueid) {
        this.clueid = clueid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCluetype() {
        return cluetype;
    }

    public void setCluetype(String cluetype) {
        this.cluetype = cluetype;
    }

    public String getCluesource() {
        return cluesource;
    }

    public void setCluesource(String cluesource) {
        this.cluesource = cluesource;
    }

    // 摘要图片地址有效时使用带图布局
    @Override
    public int getItemType() {
        // Returns 1 only when listimg is non-null and longer than 10 characters, otherwise 0. For
        // example, null or a 5-character value gives 0, so short values fall back to the type-0
        // layout.
        return getListimg() != null && getListimg().length() > 10 ? 1 : 0;
    }
}
