/*
 * Holds the fields of the live socket's register and heartbeat message: token, message type, live
 * ID, user ID and client source. All are fixed at construction and exposed only through getters.
 */
package cmj.app_news.ui.live;

/**
 * 直播 socket 的注册/心跳消息：连接后发送，之后每 30 秒重发一次
 */
public class SocketSignal {
    private String token;
    private int type;
    private String liveid;
    private String userid;
    private String source;//客户端版本，如 Android-8.0-4.0.0

    public SocketSignal(String token, int type, String liveid, String userid, String source) {
        this.token = token;
        this.type = type;
        this.liveid = liveid;
        this.userid = userid;
        this.source = source;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public String getLiveid() {
        return liveid;
    }

    public String getUserid() {
        return userid;
    }

    public String getSource() {
        return source;
    }
}
