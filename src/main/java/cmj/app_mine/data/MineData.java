/*
 * Read-only holder for one row of the Mine page list: display name, right-hand text and an icon
 * resource id, all set only through the constructor.
 */
package cmj.app_mine.data;

/**
 * 我的页面列表的一项：名称、右侧信息(如缓存大小)、图标
 */
public class MineData {
    private String name;
    private String message;
    private int iconId;

    public MineData(String name, String message, int iconId) {
        this.name = name;
        this.message = message;
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public int getIconId() {
        return iconId;
    }
}
