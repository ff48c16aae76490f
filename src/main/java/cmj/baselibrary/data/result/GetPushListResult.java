/*
 * Holds one push-history entry and picks its list layout for a multi-type adapter from how many
 * news items the push carried. connid and connecttype point to the linked news item and are stored
 * as given.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * GetPushList 推送历史
 */
public class GetPushListResult implements MultiItemEntity {
    private String sendcontent;//推送内容
    private String readtime;//推送时间
    private int number;//推送新闻条数
    private String connid;//关联新闻id
    private int connecttype;//关联新闻类型(linktype)

    public String getSendcontent() {
        return sendcontent;
    }

    public void setSendcontent(String sendcontent) {
        this.sendcontent = sendcontent;
    }

    public String getReadtime() {
        return readtime;
    }

    public void setReadtime(String readtime) {
        this.readtime = readtime;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getConnid() {
        return connid;
    }

    public void setConnid(String connid) {
        this.connid = connid;
    }

    public int getConnecttype() {
        return connecttype;
    }

    public void setConnecttype(int connecttype) {
        this.connecttype = connecttype;
    }

    /**
     * 推送历史的布局：一次推送了多条新闻的显示时间和条数(2)，单条的只显示内容(1)
     */
    @Override
    public int getItemType() {
        // Returns 2 only when more than one item was pushed. A number of 1, 0 or a negative value
        // gives 1. For example, number 3 gives layout 2. No layout type 0 is ever returned.
        return number > 1 ? 2 : 1;
    }
}
