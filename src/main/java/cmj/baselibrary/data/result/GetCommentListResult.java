/*
 * Models one comment in a list. Beside its own commentid, userid, userlocke, headimg and bodys it
 * holds a second block of hd-prefixed fields of the same shape, plus ishot and two support values.
 * The accessors are plain, except that support exists twice, as an int field and a boolean
 * isSupport, and both are written through overloads of setSupport.
 */
package cmj.baselibrary.data.result;

public class GetCommentListResult
{
    
    private String commentid;
    private String userid;
    private String userlocke;
    private String headimg;
    private String bodys;
    private String addtime;
    private int    ishot;
    private String hdcommentid;
    private String hduserid;
    private String hdlocke;
    private String hdheadimg;
    private String hdbodys;
    /**
     * Starts at -1 instead of Java's default 0, so it reads -1 rather than 0 until setSupport(int)
     * is called.
     */
    private int    support = -1;
    /**
     * Separate from support: the boolean overload of setSupport writes this field, and isSupport()
     * reads it.
     */
    private boolean isSupport;
    
    public boolean isSupport()
    {
        return isSupport;
    }
    
    /**
     * Overload resolution picks this method for a boolean argument, so setSupport(true) sets
     * isSupport and leaves the int support untouched.
     */
    public void setSupport(boolean support)
    {
        isSupport = support;
    }
    
    public int getSupport()
    {
        return support;
    }
    
    /**
     * Chosen for an int argument, so setSupport(1) changes only support and isSupport() keeps its
     * previous value.
     */
    public void setSupport(int support)
    {
        this.support = support;
    }
    
    public String getCommentid()
    {
        return commentid;
    }
    
    public void setCommentid(String commentid)
    {
        this.commentid = commentid;
    }
    
    public String getUserid()
    {
        return userid;
    }
    
    public void setUserid(String userid)
    {
        this.userid = userid;
    }
    
    public String getUserlocke()
    {
        return userlocke;
    }
    
    public void setUserlocke(String userlocke)
    {
        this.userlocke = userlocke;
    }
    
    public String getHeadimg()
    {
        return headimg;
    }
    
    public void setHeadimg(String headimg)
    {
        this.headimg = headimg;
    }
    
    public String getBodys()
    {
        return bodys;
    }
    
    public void setBodys(String bodys)
    {
        this.bodys = bodys;
    }
    
    public String getAddtime()
    {
        return addtime;
    }
    
    public void setAddtime(String addtime)
    {
        this.addtime = addtime;
    }
    
    public int getIshot()
    {
        return ishot;
    }
    
    public void setIshot(int ishot)
    {
        this.ishot = ishot;
    }
    
    public String getHdcommentid()
    {
        return hdcommentid;
    }
    
    public void setHdcommentid(String hdcommentid)
    {
        this.hdcommentid = hdcommentid;
    }
    
    public String getHduserid()
    {
        return hduserid;
    }
    
    public void setHduserid(String hduserid)
    {
        this.hduserid = hduserid;
    }
    
    public String getHdlocke()
    {
        return hdlocke;
    }
    
    public void setHdlocke(String hdlocke)
    {
        this.hdlocke = hdlocke;
    }
    
    public String getHdheadimg()
    {
        return hdheadimg;
    }
    
    public void setHdheadimg(String hdheadimg)
    {
        this.hdheadimg = hdheadimg;
    }
    
    public String getHdbodys()
    {
        return hdbodys;
    }
    
    public void setHdbodys(String hdbodys)
    {
        this.hdbodys = hdbodys;
    }
}
