/*
 * Holds a socket message's live id as an int and its dotype as a string, and formats them in
 * toString.
 */
package cmj.app_news.ui.live;

public class SocketMessage {
    private int liveId;
    private String doType;

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getDoType() {
        return doType;
    }

    public void setDoType(String doType) {
        this.doType = doType;
    }

    @Override
    public String toString() {
        return "SocketMessage[" +
                "liveid=" + liveId +
                ", dotype='" + doType +
                ']';
    }
}
