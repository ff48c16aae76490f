/*
 * Describes one video for the player: its title, cover image and address. The no-argument
 * constructor leaves all three null. The three-argument constructor takes them in the order title,
 * cover, path.
 */
package cmj.baselibrary.data.result;

/**
 * 播放器要播放的视频
 */
public class VideoBean {
    private String displayName;//标题
    private String cover;//封面
    private String path;//视频地址

    public VideoBean() {
    }

    public VideoBean(String displayName, String cover, String path) {
        this.displayName = displayName;
        this.cover = cover;
        this.path = path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
