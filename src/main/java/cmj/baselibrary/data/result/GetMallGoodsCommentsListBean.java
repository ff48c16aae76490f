/*
 * Holds one product review and tells a multi-type list adapter which layout to use. The adapter
 * library calls getItemType on each item. The result depends only on how many images the review
 * has.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * GetGoodsComments 商品评价
 */
public class GetMallGoodsCommentsListBean implements MultiItemEntity {
    private String headimg;
    private String locke;//昵称
    private String addtime;
    private String notes;//评论内容
    private String attr;//购买的规格
    private List<String> images;

    /**
     * A null list, or a size of 0 or 1, gives 0. Two or more images give 1, so three images pick
     * the multi-image layout. The null check comes first so a review with no list does not throw.
     */
    @Override
    public int getItemType() {
        // 0：无图或单图，1：多图
        return images != null && images.size() > 1 ? 1 : 0;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
