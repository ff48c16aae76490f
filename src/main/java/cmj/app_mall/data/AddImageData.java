package cmj.app_mall.data;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 评价图片列表的一格：path为空是“添加图片”(类型0)，否则是已上传的图片(类型1)
 */
public class AddImageData implements MultiItemEntity {

    private String path;

    public AddImageData(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int getItemType() {
        return TextUtils.isEmpty(path) ? 0 : 1;
    }

    @Override
    public String toString() {
        return path;
    }
}
