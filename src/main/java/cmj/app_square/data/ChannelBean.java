/*
 * Holds the type parsed from a channel's JSON jump target.
 */
package cmj.app_square.data;

/**
 * 频道图标的原生跳转：jumpurl 为 {"type":"showlist"} 这类JSON时解析成它
 */
public class ChannelBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
