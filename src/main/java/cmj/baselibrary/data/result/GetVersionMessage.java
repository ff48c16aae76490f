package cmj.baselibrary.data.result;

/**
 * GetVersionMessage 版本信息
 */
public class GetVersionMessage {
    private int speak;//0=清除本地用户数据

    public int getSpeak() {
        return speak;
    }

    public void setSpeak(int speak) {
        this.speak = speak;
    }
}
