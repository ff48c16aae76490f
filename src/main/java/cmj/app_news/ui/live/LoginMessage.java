/*
 * Plain holder for the five login fields passed to its constructor, with a getter and a setter for
 * each.
 */
package cmj.app_news.ui.live;

public class LoginMessage {
    private String token;
    private int type;
    private String liveId;
    private String userId;
    private String clientVersion;

    /**
     * Stores the values as given, with no checks.
     */
    public LoginMessage(String token, int type, String liveId, String userId, String clientVersion) {
        this.token = token;
        this.type = type;
        this.liveId = liveId;
        this.userId = userId;
        this.clientVersion = clientVersion;
    }

    /**
     * Getters drop the get prefix, while setters keep the set prefix.
     */
    public String liveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String token() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int type() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String userId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String clientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }
}
