/*
 * Holds one system message (id, text and add time) plus a selection flag that exists only on the
 * device.
 */
package cmj.baselibrary.data.result;

/**
 * 系统消息
 */
public class GetSystemMessageResult {
    private int pid;//消息id
    private String message;
    private String addtime;
    /**
     * Defaults to false until setSelect is called. Its getter is named getSelect, not isSelect.
     */
    private boolean select;//是否被选中(本地)

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
