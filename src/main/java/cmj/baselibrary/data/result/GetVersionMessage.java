/*
 * Holds the latest version info: a speak flag, the version name and code, the update notes and the
 * download link.
 */
package cmj.baselibrary.data.result;

/**
 * GetVersionMessage 版本信息：最新版本的名称、版本号、更新内容和下载地址
 */
public class GetVersionMessage {
    private int speak;//0=清除本地用户数据
    private String version;
    /**
     * Stored as an int so it can be compared as a number. The display name is kept separately as a
     * string in version.
     */
    private int versioncode;
    private String content;
    private String downurl;

    public int getSpeak() {
        return speak;
    }

    public void setSpeak(int speak) {
        this.speak = speak;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }
}
