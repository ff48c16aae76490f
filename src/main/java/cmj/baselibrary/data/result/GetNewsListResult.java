/*
 * Represents one news list entry whose public fields are read directly. It chooses a display type
 * for a multi-type list through MultiItemEntity.getItemType, using the five constants declared at
 * the top.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class GetNewsListResult implements MultiItemEntity,Serializable {
    public static final int SMALL_IMG=0;
    public static final int BIG_IMG=1;
    public static final int SPECIAL=2;//专题
    public static final int ATLAS=3;//图集
    public static final int VIDEO=4;

    public int categoryid;
    public int livemodel;

    public String schemepath;//跳转的url

    public String newsid;
    public String title;
    public String breviaryimges;
    public String connectid;
    public String veer;
    public String releasetime;
    public int linktype;

    public int isyun;

    public int clicknum;

    public String catename;

    public String connecturl;

    public String articletype;
    public int isbigimgmodal;
    public ColdataBean coldata;

    @Override
    public int getItemType() {
        // Checks run in order, so isbigimgmodal 1 wins over any linktype: linktype 6 with
        // isbigimgmodal 1 gives BIG_IMG. linktype 8 gives SPECIAL only when coldata and its
        // recmdnews are non-null; otherwise it, like any unlisted linktype, falls to SMALL_IMG.
        if (isbigimgmodal==1){
            return BIG_IMG;
        }else if (linktype==8&&coldata!=null&&coldata.recmdnews!=null){
            return SPECIAL;
        }else if (linktype==6){
            return ATLAS;
        }else if (linktype==5){
            return VIDEO;
        }else {
            return SMALL_IMG;
        }
    }


    /**
     * Its recmdnews list holds further entries of the outer type, and a non-null list is what
     * turns linktype 8 into SPECIAL.
     */
    public static class ColdataBean {
        public String title;
        public String stype;
        public int type;

        public List<GetNewsListResult> recmdnews;
    }
}
