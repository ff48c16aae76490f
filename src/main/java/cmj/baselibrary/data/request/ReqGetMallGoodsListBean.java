/*
 * Extends ReqCommonOne with four mall goods list filters: place, cid, scid and searchkey. All four
 * are Object-typed, start as null and are set independently, so any subset can be supplied.
 */
package cmj.baselibrary.data.request;

public class ReqGetMallGoodsListBean extends ReqCommonOne{
    private Object place;
    private Object cid;
    private Object scid;
    private Object searchkey;


    public Object getPlace() {
        return place;
    }

    public void setPlace(Object place) {
        this.place = place;
    }

    public Object getCid() {
        return cid;
    }

    public void setCid(Object cid) {
        this.cid  = cid;
    }

    public Object getScid() {
        return scid;
    }

    public void setScid(Object scid) {
        this.scid = scid;
    }

    public Object getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(Object searchkey) {
        this.searchkey = searchkey;
    }
}
