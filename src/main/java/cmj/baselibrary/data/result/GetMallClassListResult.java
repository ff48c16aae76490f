/*
 * Describes one mall category by id, name and icon. It implements Serializable so instances can be
 * written out with Java serialization.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;

/**
 * GetMallClassBean 商城分类
 */
public class GetMallClassListResult implements Serializable {
    /**
     * Because this is an int, an unset cid is also 0, so an entry built without one reads as the
     * all-categories entry.
     */
    private int cid;//分类id，0=全部
    private String name;
    private String icon;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
