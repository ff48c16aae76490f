/*
 * Holds one entry of a next-column list as a serializable bean with plain getters and setters.
 * Equality and the hash use only cateid and catename, so the other fields never affect set or map
 * lookups.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;

public class GetNextcolumnListResult implements Serializable {


    private String icon;
    private int isyun;
    /**
     * Boxed, so it stays null until setCateid runs; getCateid reports that case as 0.
     */
    private Integer cateid;
    private String catename;
    private int contenttype;
    private int guidetype;
    private int son;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIsyun() {
        return isyun;
    }

    public void setIsyun(int isyun) {
        this.isyun = isyun;
    }

    public int getCateid() {
        return cateid == null ? 0 : cateid;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public int getContenttype() {
        return contenttype;
    }

    public void setContenttype(int contenttype) {
        this.contenttype = contenttype;
    }

    public int getGuidetype() {
        return guidetype;
    }

    public void setGuidetype(int guidetype) {
        this.guidetype = guidetype;
    }

    public int getSon() {
        return son;
    }

    public void setSon(int son) {
        this.son = son;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof GetNextcolumnListResult) {
            GetNextcolumnListResult user = (GetNextcolumnListResult) obj;
            // cateid is boxed, so compare by value
            boolean sameCateid = user.cateid == null ? cateid == null : user.cateid.equals(cateid);
            // Only cateid and catename decide equality; icon, isyun, contenttype, guidetype and
            // son are ignored.
            return sameCateid && user.catename.equals(catename);
            //判断这个对象与obj是否相等.
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal objects hash alike. A null or zero
        // cateid gives 0; cateid 3 with a name hash of 10 gives 30.
        return getCateid() * catename.hashCode();
        //重写HashCode方法.
    }
}
